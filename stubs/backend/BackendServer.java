// Stand-in for the app's backend: a small HTTP server on this machine whose answers are computed
// from its JSON data file (stubs/backend/data.json or a file of the caller's) and the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    private static BackendServer running;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private JsonObject data;
    /**
     * The devices registered through the app: "id360/idDevice" -> {"active", "municipality"}.
     */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    private BackendServer(URI address) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Serves at baseUrl (the app's backend_url) from dataFile. A server already running there is
     * kept and answers from dataFile from now on, with no devices registered.
     */
    public static synchronized BackendServer start(String baseUrl, String dataFile) throws IOException {
        if (running == null) {
            running = new BackendServer(URI.create(baseUrl));
        }
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            running.data = new Gson().fromJson(reader, JsonObject.class);
        }
        running.devices.clear();
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        final Map<String, String> query = new HashMap<>();
        final String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                final String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        final JsonElement answer = answer(exchange.getRequestURI().getPath(), query);
        final byte[] body = (answer == null ? "{\"message\":\"not found\"}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The answer to a request, or null for an unknown path or user (HTTP 404).
     */
    private synchronized JsonElement answer(String path, Map<String, String> query) {
        final JsonObject answer = new JsonObject();
        switch (path) {
            case "/usuarios/existe-correo":
                boolean registered = false;
                for (JsonElement email : data.getAsJsonArray("emails")) {
                    registered |= email.getAsString().equalsIgnoreCase(query.get("correo"));
                }
                answer.addProperty("success", registered);
                return answer;
            case "/invitaciones/validar":
                final boolean valid = data.getAsJsonArray("invitationCodes").contains(gson.toJsonTree(query.get("codigo")));
                answer.addProperty("valid", valid);
                if (!valid) {
                    answer.addProperty("message", "El código de invitación no es válido");
                }
                return answer;
            case "/mas-buscados":
                return data.getAsJsonArray("mostWanted");
            case "/denuncias":
                final JsonArray complaints = data.getAsJsonObject("complaints").getAsJsonArray(query.get("id360"));
                return complaints == null ? new JsonArray() : complaints;
            case "/centros/ubicacion":
                return centre(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
            case "/dispositivos/activo":
                return device(query, "active", query.get("active"));
            case "/dispositivos/logout":
                return device(query, "active", "0");
            case "/dispositivos/ubicacion":
                return device(query, "municipality", query.get("municipality"));
            default:
                return null;
        }
    }

    /**
     * The first centre whose area holds the point; where none does, the service is unavailable
     * and the phone is the national emergency number.
     */
    private JsonObject centre(double latitude, double longitude) {
        for (JsonElement element : data.getAsJsonArray("centres")) {
            final JsonObject centre = element.getAsJsonObject();
            final JsonObject area = centre.getAsJsonObject("area");
            if (latitude >= area.get("south").getAsDouble() && latitude <= area.get("north").getAsDouble()
                    && longitude >= area.get("west").getAsDouble() && longitude <= area.get("east").getAsDouble()) {
                final JsonObject answer = centre.deepCopy();
                answer.remove("area");
                return answer;
            }
        }
        final JsonObject none = new JsonObject();
        none.addProperty("available", false);
        none.add("phone", data.get("nationalEmergencyPhone"));
        return none;
    }

    /**
     * Changes a device of a known user.
     */
    private JsonObject device(Map<String, String> query, String field, String value) {
        if (!data.getAsJsonArray("users").contains(gson.toJsonTree(query.get("id360")))) {
            return null;
        }
        final JsonObject device = devices.computeIfAbsent(query.get("id360") + "/" + query.get("idDevice"), key -> new JsonObject());
        device.addProperty(field, value);
        return device;
    }
}
