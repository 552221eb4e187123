/*
 * Stand-in for the app's server and its sign-in, which can't be had here. A small HTTP server on
 * this machine, at the address that ApiClient.BASE_URL names, seeded from stubs/seed.json and
 * keeping its state in memory: the password grant at "token", then, for a live Bearer token, the
 * user's notifications, a station's sensors and the user's alerts (list, create, edit, delete).
 */
package com.dalsarex.agritecgeo.stubs;

import com.dalsarex.agritecgeo.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ServerStandIn {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    private static HttpServer server;
    private static JsonObject seed;
    private static JsonArray alerts;
    private static final Set<String> tokens = new HashSet<>();
    private static int lastAlertId;

    /**
     * Starts the server once and loads the seed afresh: the seed alerts, no live token.
     */
    public static synchronized void start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        alerts = seed.getAsJsonArray("alerts").deepCopy();
        lastAlertId = alerts.size();
        tokens.clear();
        if (server == null) {
            URI uri = URI.create(ApiClient.BASE_URL);
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", ServerStandIn::handle);
            server.start();
        }
    }

    public static synchronized JsonObject seed() {
        return seed;
    }

    /**
     * The alerts the server holds now.
     */
    public static synchronized JsonArray alerts() {
        return alerts.deepCopy();
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path[0].equals("token")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            JsonObject client = seed.getAsJsonObject("client");
            JsonObject user = seed.getAsJsonObject("user");
            if (!"password".equals(form.get("grant_type"))
                    || !client.get("id").getAsString().equals(form.get("client_id"))
                    || !client.get("secret").getAsString().equals(form.get("client_secret"))
                    || !user.get("username").getAsString().equals(form.get("username"))
                    || !user.get("password").getAsString().equals(form.get("password"))) {
                send(exchange, 400, message("invalid_grant"));
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("token_type", "bearer");
            send(exchange, 200, reply);
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            send(exchange, 401, message("Unauthorized"));
            return;
        }
        if (path[0].equals("notifications") && method.equals("GET")) {
            send(exchange, 200, notifications());
        } else if (path[0].equals("stations") && path.length == 3 && path[2].equals("sensors")) {
            JsonObject station = station(path[1]);
            send(exchange, station == null ? 400 : 200, station == null ? message("Unknown station") : sensors(path[1]));
        } else if (path[0].equals("alerts") && path.length == 1 && method.equals("GET")) {
            send(exchange, 200, alertList());
        } else if (path[0].equals("alerts") && path.length == 2 && method.equals("POST")) {
            JsonObject alert = new JsonParser().parse(body).getAsJsonObject();
            String refused = refused(path[1], alert);
            if (refused != null) {
                send(exchange, 400, message(refused));
                return;
            }
            alert.addProperty("id", String.valueOf(++lastAlertId));
            alert.addProperty("nm", path[1]);
            alerts.add(alert);
            send(exchange, 200, alert);
        } else if (path[0].equals("alerts") && path.length == 2 && method.equals("PUT")) {
            JsonObject alert = new JsonParser().parse(body).getAsJsonObject();
            JsonObject old = alert(path[1], alert.get("id").getAsString());
            String refused = old == null ? "Unknown alert" : refused(path[1], alert);
            if (refused != null) {
                send(exchange, 400, message(refused));
                return;
            }
            for (Map.Entry<String, JsonElement> field : alert.entrySet()) {
                old.add(field.getKey(), field.getValue());
            }
            send(exchange, 200, old);
        } else if (path[0].equals("alerts") && path.length == 3 && method.equals("DELETE")) {
            JsonObject old = alert(path[1], path[2]);
            if (old == null || !"rw".equals(station(path[1]).get("rights").getAsString())) {
                send(exchange, 400, message(old == null ? "Unknown alert" : "This station is read-only"));
                return;
            }
            alerts.remove(old);
            send(exchange, 200, message("Alert deleted"));
        } else {
            send(exchange, 404, message("Not found"));
        }
    }

    /**
     * The user's notifications, oldest first, each stamped its age before now.
     */
    private static JsonArray notifications() {
        JsonArray list = new JsonArray();
        Instant now = Instant.now();
        for (JsonElement element : seed.getAsJsonArray("notifications")) {
            JsonObject notification = element.getAsJsonObject().deepCopy();
            long ageHours = notification.remove("ageHours").getAsLong();
            notification.addProperty("time", TIME.format(now.minus(ageHours, ChronoUnit.HOURS)));
            list.add(notification);
        }
        return list;
    }

    private static JsonArray sensors(String stationId) {
        JsonArray sensors = seed.getAsJsonObject("sensors").getAsJsonArray(stationId);
        return sensors == null ? new JsonArray() : sensors;
    }

    private static JsonObject sensor(String stationId, JsonObject alert) {
        for (JsonElement element : sensors(stationId)) {
            JsonObject sensor = element.getAsJsonObject();
            if (sensor.get("ch").getAsString().equals(alert.get("sensorChannel").getAsString())
                    && sensor.get("code").getAsString().equals(alert.get("sensorCode").getAsString())) {
                return sensor;
            }
        }
        return null;
    }

    private static JsonObject station(String stationId) {
        for (JsonElement element : seed.getAsJsonArray("stations")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(stationId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The user's alerts, each with its sensor's name and unit.
     */
    private static JsonArray alertList() {
        JsonArray list = new JsonArray();
        for (JsonElement element : alerts) {
            JsonObject alert = element.getAsJsonObject().deepCopy();
            JsonObject sensor = sensor(alert.get("nm").getAsString(), alert);
            alert.addProperty("sensorName", sensor == null ? "" : sensor.get("name").getAsString());
            alert.addProperty("sensorUnit", sensor == null ? "" : sensor.get("unit").getAsString());
            list.add(alert);
        }
        return list;
    }

    private static JsonObject alert(String stationId, String id) {
        for (JsonElement element : alerts) {
            JsonObject alert = element.getAsJsonObject();
            if (alert.get("nm").getAsString().equals(stationId) && alert.get("id").getAsString().equals(id)) {
                return alert;
            }
        }
        return null;
    }

    /**
     * Why an alert can't be stored on the station, or null when it can.
     */
    private static String refused(String stationId, JsonObject alert) {
        JsonObject station = station(stationId);
        if (station == null) {
            return "Unknown station";
        }
        if (!"rw".equals(station.get("rights").getAsString())) {
            return "This station is read-only";
        }
        if (sensor(stationId, alert) == null) {
            return "Unknown sensor";
        }
        if (!alert.has("thresholds") || alert.getAsJsonArray("thresholds").size() == 0) {
            return "At least one threshold is needed";
        }
        return null;
    }

    private static JsonObject message(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int code, JsonElement reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
