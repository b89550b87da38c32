// Stand-in for the REST gateway at NEW_SONO_ETS_GATEWAY_URL (JSON over HTTP): the declaration service's recalls
// (POST /fno/ets/328.00/recall and recallEasy; a recall of a kept declaration's document marks it recalled) and its outgoing
// declarations journal (POST /fno/ets/328.00/findDecls: the declarations kept, filled by POST /fno/ets/328.00 of
// DeclarationData entries, that match each field the filter sets, a page of them as its pagingData asks), a declaration's
// look-ups (getDecl, getDeclByNum, getCommByDeclId: the "commodities" it was sent with, getDeclErrors: its FLK texts), the
// operations its status allows (getOpers), their processing (receiveDeclOnPaper, confirmDecl, rejectDecl: a new status and
// the values given, kept as a step of its history), its history (getHist, createHist) and motivated refusal (processRefusal,
// getRefusal), the waybill goods directories (POST /<sna|snn|snti>/ets/list of pins,
// filled by POST /<kind>/ets of entries) and the mobile users register (GET /esb/mobile/users/check/<iin>, filled by
// POST on the same path). It keeps what it is sent and answers from that.
package peers;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class RestGatewayPeer implements AutoCloseable {

    /** recall requests by recalled declaration: "recall:<origDocId>" or "recallEasy:<regNum>" */
    public final Map<String, JsonObject> recalls = new ConcurrentHashMap<>();
    /** directory entries by "<kind>:<pinCode>" */
    public final Map<String, JsonObject> directory = new ConcurrentHashMap<>();
    /** declarations by id, as the gateway's findDecls answers them */
    public final Map<String, JsonObject> declarations = new ConcurrentHashMap<>();
    /** each declaration's history (DeclarationHistoryData entries) and motivated refusal, by declaration id */
    public final Map<String, JsonArray> history = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> refusals = new ConcurrentHashMap<>();
    public final Set<String> mobileUsers = ConcurrentHashMap.newKeySet();
    /** the status each operation leaves a declaration in */
    private static final Map<String, String> STATUS = Map.of("RECEIVE_ON_PAPER", "PAPER_RECEIVED", "CONFIRM", "CONFIRMED", "REJECT",
            "CONFIRM_REJECTED", "TREAT_AS_NOT_PRESENTED", "NOT_PRESENTED");
    /** the parameters an operation keeps in the declaration's fields */
    private static final String[][] FIELDS = {{"parentRegNumber", "intParentRegNumber"}, {"taxPeriodStart", "intTaxPeriodStart"},
            {"taxPeriodEnd", "intTaxPeriodEnd"}, {"inspectorFullName", "intProcessInspectorName"}, {"inspectorPosition",
            "intProcessInspectorPosition"}, {"ndsSum", "ndsSumAll"}, {"exciseSum", "exciseSumAll"}, {"ndsFreedSum", "intNdsFreedSum"},
            {"ndsReckonedSum", "intNdsReckonedSum"}, {"ndsPostponedSum", "intNdsPostponedSum"}, {"ndsWarrantyImportSum",
            "ndsWarrantyImportSum"}, {"ndsConcessionImportSum", "ndsConcessionImportSum"}, {"ndsSubsoilImportSum",
            "ndsSubsoilUseImportSum"}, {"ndsOtherImportSum", "ndsOtherImportSum"}, {"exciseFreedSum", "intExciseFreedSum"},
            {"rejectReason", "intProcessRejectReason"}, {"markDate", "markDate"}};
    private final HttpServer http;

    public static AutoCloseable start(Properties settings) throws Exception {
        return new RestGatewayPeer(new URL(settings.getProperty("NEW_SONO_ETS_GATEWAY_URL")));
    }

    private RestGatewayPeer(URL url) throws Exception {
        String base = url.getPath();
        http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        http.createContext(base.isEmpty() ? "/" : base, exchange -> {
            String path = exchange.getRequestURI().getPath().substring(base.length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String[] p = path.split("/");
            String answer = null;
            if (path.startsWith("/esb/mobile/users/check/")) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    mobileUsers.add(p[5]);
                }
                answer = String.valueOf(mobileUsers.contains(p[5]));
            } else if (path.matches("/fno/ets/328\\.00/recall(Easy)?")) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String key = p[4] + ":" + request.get(p[4].equals("recall") ? "origDocId" : "regNum");
                JsonObject response = new JsonObject();
                response.addProperty("success", recalls.putIfAbsent(key, request) == null);
                if (!response.get("success").getAsBoolean()) {
                    response.addProperty("errorMessage", "The declaration is already recalled: " + key);
                } else if (p[4].equals("recall")) {
                    for (JsonObject d : declarations.values()) {
                        if (d.has("docId") && d.get("docId").equals(request.get("origDocId"))) {
                            d.addProperty("status", request.has("newDocId") ? "RECALLED_BY_REPLACE" : "RECALLED_BY_DELETE");
                            step(d, request.has("login") ? request.get("login").getAsString() : null, null);
                        }
                    }
                }
                answer = response.toString();
            } else if (path.equals("/fno/ets/328.00")) {
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    declarations.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
                    step(e.getAsJsonObject(), "SYSTEM_SOTO_USER", e.getAsJsonObject().get("intSubmitDate"));
                }
                answer = String.valueOf(declarations.size());
            } else if (path.equals("/fno/ets/328.00/findDecls")) {
                answer = findDecls(JsonParser.parseString(body).getAsJsonObject());
            } else if (path.startsWith("/fno/ets/328.00/")) {
                answer = declarationMethod(p[4], JsonParser.parseString(body));
            } else if (path.matches("/\\w+/ets(/list)?")) {
                JsonArray found = new JsonArray();
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    if (p.length == 3) {
                        directory.put(p[1] + ":" + e.getAsJsonObject().get("pinCode").getAsString(), e.getAsJsonObject());
                    } else if (directory.containsKey(p[1] + ":" + e.getAsString())) {
                        found.add(directory.get(p[1] + ":" + e.getAsString()));
                    }
                }
                answer = found.toString();
            }
            System.out.println("RestGatewayPeer: " + exchange.getRequestMethod() + " " + path + " " + body + " -> " + answer);
            byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        http.start();
    }

    /** A declaration's look-ups, operations, history and refusal; null (not found) for a declaration not kept or an operation its
     *  status does not allow. */
    private String declarationMethod(String method, JsonElement request) {
        String id = request.isJsonObject() && request.getAsJsonObject().has("declarationId")
                ? request.getAsJsonObject().get("declarationId").getAsString() : request.isJsonObject()
                ? (request.getAsJsonObject().has("id") ? request.getAsJsonObject().get("id").getAsString() : null)
                : request.isJsonNull() ? null : request.getAsString();
        JsonObject d = id == null ? null : declarations.get(id);
        switch (method) {
            case "getDecl":
                return String.valueOf(d);
            case "getDeclByNum":
            case "getDeclErrors":
                String value = request.getAsJsonObject().get("stringValue").getAsString();
                d = declarations.values().stream().filter(k -> value.equals(text(k, method.equals("getDeclByNum") ? "intFnoRegNumber" : "xmlId")))
                        .max((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong())).orElse(null);
                if (d == null || method.equals("getDeclByNum")) {
                    return String.valueOf(d);
                }
                JsonObject errors = new JsonObject();
                JsonArray flk = new JsonArray();
                for (String name : new String[] {"intFlkError", "intFlkWarning"}) {
                    if (text(d, name) != null) {
                        flk.add(text(d, name));
                    }
                }
                errors.add("localizeFlkErrors", flk);
                errors.add("localizeIdentifiactionErrors", new JsonArray());
                return errors.toString();
            case "getCommByDeclId":
                return d == null ? null : String.valueOf(d.has("commodities") ? d.get("commodities") : new JsonArray());
            case "getOpers":
                JsonArray operations = new JsonArray();
                if (d != null) {
                    operations(d).forEach(operations::add);
                }
                return operations.toString();
            case "getHist":
                return String.valueOf(history.getOrDefault(id, new JsonArray()));
            case "createHist":
                if (d == null) {
                    return null;
                }
                JsonObject entry = new JsonObject();
                entry.add("status", d.get("status"));
                entry.add("timeStamp", request.getAsJsonObject().get("createDate"));
                entry.add("historyActionType", request.getAsJsonObject().get("actionType"));
                history.computeIfAbsent(id, k -> new JsonArray()).add(entry);
                return entry.toString();
            case "getRefusal":
                return String.valueOf(refusals.get(id));
            case "processRefusal":
                JsonObject refusal = request.getAsJsonObject().deepCopy();
                refusal.addProperty("id", Long.parseLong(id));
                refusal.add("declId", refusal.remove("declarationId"));
                JsonArray records = new JsonArray();
                for (JsonElement type : refusal.has("reasonsOfRefusalList") ? refusal.remove("reasonsOfRefusalList").getAsJsonArray() : new JsonArray()) {
                    JsonObject record = new JsonObject();
                    record.addProperty("refusalId", Long.parseLong(id));
                    record.add("refusalType", type);
                    records.add(record);
                }
                refusal.add("motivatedRefusalRecords", records);
                refusals.put(id, refusal);
                return refusal.toString();
            default:
                return d == null ? null : process(method, d, request.getAsJsonObject());
        }
    }

    /**
     * The operations the TS system allows on a declaration in its status: a registered paper declaration is first received
     * on paper; a registered electronic one, or one received on paper, is confirmed (unless its format check found errors),
     * rejected or treated as not presented; the format check's errors and warnings can be viewed.
     */
    static List<String> operations(JsonObject d) {
        List<String> operations = new ArrayList<>();
        boolean errors = d.has("intFlkErrorPresent") && d.get("intFlkErrorPresent").getAsBoolean();
        if ("REGISTERED".equals(text(d, "status")) && !"ELECTRONIC".equals(text(d, "presentType"))) {
            operations.add("RECEIVE_ON_PAPER");
        } else if ("REGISTERED".equals(text(d, "status")) || "PAPER_RECEIVED".equals(text(d, "status"))) {
            operations.addAll(errors ? List.of("REJECT", "TREAT_AS_NOT_PRESENTED") : List.of("CONFIRM", "REJECT", "TREAT_AS_NOT_PRESENTED"));
        }
        if (errors || d.has("intFlkWarningPresent") && d.get("intFlkWarningPresent").getAsBoolean()) {
            operations.add("VIEW_DECLARATION_ERRORS");
        }
        return operations;
    }

    /** receiveDeclOnPaper, confirmDecl (its VAT and excise sums must be the declared totals) or rejectDecl as a ProcessDeclarationResult */
    private String process(String method, JsonObject d, JsonObject parameters) {
        String operation = method.equals("confirmDecl") ? "CONFIRM" : method.equals("receiveDeclOnPaper") ? "RECEIVE_ON_PAPER"
                : method.equals("rejectDecl") ? text(parameters, "operation") : null;
        if (!operations(d).contains(operation)) {
            return null;
        }
        JsonArray errors = new JsonArray();
        if (operation.equals("CONFIRM")) {
            for (String[] sum : new String[][] {{"ndsSum", "intNdsSumTotal", "NDS_NOT_EQUAL"}, {"exciseSum", "intExciseSumTotal", "EXCISE_NOT_EQUAL"}}) {
                if (text(d, sum[1]) != null && (text(parameters, sum[0]) == null
                        || new BigDecimal(text(parameters, sum[0])).compareTo(new BigDecimal(text(d, sum[1]))) != 0)) {
                    errors.add(sum[2]);
                }
            }
        }
        if (errors.size() == 0) {
            d.addProperty("status", STATUS.get(operation));
            for (String[] field : FIELDS) {
                if (parameters.has(field[0])) {
                    d.add(field[1], parameters.get(field[0]));
                }
            }
            if (operation.equals("CONFIRM")) {
                d.addProperty("okMarkDate", now());
            } else if (operation.equals("RECEIVE_ON_PAPER")) {
                d.add("intAcceptInspectorName", parameters.get("inspectorFullName"));
            }
            step(d, text(parameters, "inspectorLogin"), null);
        }
        JsonObject result = new JsonObject();
        result.add("declaration", d);
        result.add("errors", errors);
        result.addProperty("chargeOnSono", false);
        return result.toString();
    }

    /** the declaration as it now is, a step of its history by the login at the time given (else now) */
    private void step(JsonObject d, String login, JsonElement time) {
        JsonObject entry = d.deepCopy();
        entry.addProperty("login", login);
        entry.add("timeStamp", time != null ? time : new JsonPrimitive(now()));
        history.computeIfAbsent(d.get("id").getAsString(), k -> new JsonArray()).add(entry);
    }

    /** now, as the dates it exchanges are written: in the program's zone, GMT+6 */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+06:00"));
        return format.format(new Date());
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private String findDecls(JsonObject filter) {
        JsonArray found = new JsonArray();
        declarations.values().stream().filter(d -> filter.entrySet().stream().allMatch(e -> matches(d, e.getKey(), e.getValue())))
                .sorted((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong())).forEach(found::add);
        JsonObject paging = filter.has("pagingData") ? filter.getAsJsonObject("pagingData") : new JsonObject();
        int size = paging.has("pageSize") ? paging.get("pageSize").getAsInt() : 0;
        int from = size * (paging.has("pageNumber") ? paging.get("pageNumber").getAsInt() : 0);
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && (size == 0 || i < from + size); i++) {
            page.add(found.get(i));
        }
        paging.addProperty("total", found.size());
        JsonObject list = new JsonObject();
        list.add("pagingData", paging);
        list.add("list", page);
        return list.toString();
    }

    /**
     * A filter field names the declaration's field itself or with the "int" prefix, a range bound (...Min/Max, ...Start/End,
     * ...StartDate/EndDate) the field of its stem (ndsSumTotalMin: intNdsSumTotal, submitStartDate: intSubmitDate); names
     * match as a part, other text as a whole. An empty filter field, or one with no declaration field, restricts nothing.
     */
    static boolean matches(JsonObject d, String key, JsonElement value) {
        if (!value.isJsonPrimitive() || value.getAsString().isEmpty() || key.endsWith("SearchConstraint")) {
            return true;
        }
        String stem = key.replaceFirst("(Min|Max|StartDate|EndDate|Start|End)$", "");
        String bound = key.substring(stem.length());
        for (String name : new String[] {key, "int" + cap(key), stem, "int" + cap(stem), stem + "Date", "int" + cap(stem) + "Date"}) {
            Field field;
            try {
                field = DeclarationData.class.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                continue;
            }
            JsonElement own = d.get(name);
            if (own == null || own.isJsonNull()) {
                return false;
            }
            if (!bound.isEmpty() && !name.equals(key)) {
                int c = compare(field.getType(), own.getAsString(), value.getAsString());
                return bound.startsWith("Min") || bound.startsWith("Start") ? c >= 0 : c <= 0;
            }
            return key.startsWith("name") ? own.getAsString().toLowerCase().contains(value.getAsString().toLowerCase())
                    : own.getAsString().equals(value.getAsString());
        }
        return true;
    }

    private static int compare(Class<?> type, String a, String b) {
        try {
            if (type == BigDecimal.class) {
                return new BigDecimal(a).compareTo(new BigDecimal(b));
            }
            SimpleDateFormat dates = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            return dates.parse(a).compareTo(dates.parse(b));
        } catch (Exception e) {
            throw new IllegalArgumentException(a + " / " + b, e);
        }
    }

    private static String cap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
