// Stand-in for the REST gateway at NEW_SONO_ETS_GATEWAY_URL (JSON over HTTP): the declaration service's recalls
// (POST /fno/ets/328.00/recall and recallEasy), the waybill goods directories (POST /<sna|snn|snti>/ets/list of pins,
// filled by POST /<kind>/ets of entries) and the mobile users register (GET /esb/mobile/users/check/<iin>, filled by
// POST on the same path). It keeps what it is sent and answers from that.
package peers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RestGatewayPeer implements AutoCloseable {

    /** recall requests by recalled declaration: "recall:<origDocId>" or "recallEasy:<regNum>" */
    public final Map<String, JsonObject> recalls = new ConcurrentHashMap<>();
    /** directory entries by "<kind>:<pinCode>" */
    public final Map<String, JsonObject> directory = new ConcurrentHashMap<>();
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

    @Override
    public void close() {
        http.stop(0);
    }
}
