// Stand-in for the REST gateway at NEW_SONO_ETS_GATEWAY_URL (JSON over HTTP): the declaration service's recalls
// (POST /fno/ets/328.00/recall and recallEasy) and its outgoing declarations journal (POST /fno/ets/328.00/findDecls: the
// declarations kept, filled by POST /fno/ets/328.00 of DeclarationData entries, that match each field the filter sets, a page
// of them as its pagingData asks), the waybill goods directories (POST /<sna|snn|snti>/ets/list of pins,
// filled by POST /<kind>/ets of entries) and the mobile users register (GET /esb/mobile/users/check/<iin>, filled by
// POST on the same path). It keeps what it is sent and answers from that.
package peers;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RestGatewayPeer implements AutoCloseable {

    /** recall requests by recalled declaration: "recall:<origDocId>" or "recallEasy:<regNum>" */
    public final Map<String, JsonObject> recalls = new ConcurrentHashMap<>();
    /** directory entries by "<kind>:<pinCode>" */
    public final Map<String, JsonObject> directory = new ConcurrentHashMap<>();
    /** declarations by id, as the gateway's findDecls answers them */
    public final Map<String, JsonObject> declarations = new ConcurrentHashMap<>();
    public final Set<String> mobileUsers = ConcurrentHashMap.newKeySet();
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
                }
                answer = response.toString();
            } else if (path.equals("/fno/ets/328.00")) {
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    declarations.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
                }
                answer = String.valueOf(declarations.size());
            } else if (path.equals("/fno/ets/328.00/findDecls")) {
                answer = findDecls(JsonParser.parseString(body).getAsJsonObject());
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
