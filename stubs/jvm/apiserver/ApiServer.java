/*
 * Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 that
 * serves the endpoints the app calls from the data files beside it.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement of the app's API server, which can't be had: a small HTTP server on 127.0.0.1 that
 * serves the endpoints of rest/service/ApiService under the same path as the real address, in the
 * shapes the app parses ({"error": null, "data": ...}, or an "error" object with a "code"). It
 * reads its data from the JSON files in data/ beside it and keeps what the app sends (farmers,
 * favourites, over-HTTP calls) for the rest of its run. Relative media paths of the data ("media/")
 * are answered as absolute addresses under this server's API path, because the app loads images
 * from path + name as they are; any name under media/ gets data/media/placeholder.png unless
 * data/media holds a file of that name.
 */
public class ApiServer {
    public static final String PATH = "/example-cms/public/api/v2/";
    // Keeps "error": null in the answers; the app reads that key before anything else
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // Guides per page of GET guide
    private static final int GUIDE_PAGE_SIZE = 3;
    private static final DateTimeFormatter WEATHER_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
    private static ApiServer running;
    // while set, every connection is dropped unanswered, as by a server that can't be reached
    private static volatile boolean down;
    private static final AtomicInteger BUSY = new AtomicInteger();
    private static final AtomicInteger ANSWERED = new AtomicInteger();

    private final File dataDir;
    private final Map<Integer, JsonObject> farmers = new LinkedHashMap<>();
    // guide ids per farmer id, in the order they were added
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    // dates (yyyy-MM-dd) of the over-HTTP calls per farmer id
    private final Map<Integer, List<String>> overHttpCalls = new HashMap<>();
    private HttpServer http;

    public ApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts one server for this JVM and points the app's "magri.api.url" setting at it. */
    public static synchronized ApiServer startOnce() {
        if (running == null) {
            running = new ApiServer(new File(System.getProperty("magri.server.data", "stubs/jvm/apiserver/data")));
            running.start(Integer.getInteger("magri.server.port", 0));
            System.setProperty("magri.api.url", running.url());
        }
        return running;
    }

    /** Drops (true) or answers (false) every request from now on. */
    public static void setDown(boolean unreachable) {
        down = unreachable;
    }

    /** The number of requests being answered now. */
    public static int busy() {
        return BUSY.get();
    }

    /** The number of requests answered since the server started. */
    public static int answered() {
        return ANSWERED.get();
    }

    /** A copy of what the running server holds for the farmer, or null. */
    public static JsonObject farmer(int id) {
        synchronized (running) {
            JsonObject farmer = running.farmers.get(id);
            return farmer == null ? null : farmer.deepCopy();
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(new File(System.getProperty("magri.server.data", "stubs/jvm/apiserver/data")));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving " + server.url());
    }

    public void start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext(PATH, this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    private void handle(HttpExchange exchange) throws IOException {
        BUSY.incrementAndGet();
        try {
            if (down) {
                exchange.close();
                return;
            }
            String route = exchange.getRequestURI().getPath().substring(PATH.length());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (exchange.getRequestMethod().equals("GET") && route.startsWith("media/")) {
                send(exchange, 200, media(route.substring(route.lastIndexOf('/') + 1)), "image/png");
                return;
            }
            JsonObject answer;
            int status = 200;
            try {
                Request request = new Request(exchange.getRequestMethod(), route.split("/"),
                        exchange.getRequestURI().getQuery(), exchange.getRequestHeaders().getFirst("X-API-FARMER-ID"),
                        exchange.getRequestHeaders().getFirst("X-API-IMEI"), body);
                answer = data(absoluteMedia(answer(request)));
            } catch (NotFound e) {
                status = 404;
                answer = error(404, e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = error(500, String.valueOf(e));
            }
            send(exchange, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
        } finally {
            BUSY.decrementAndGet();
        }
    }

    /** The data of the answer to one request; NotFound where no endpoint or record matches. */
    synchronized JsonElement answer(Request r) {
        String[] p = r.path;
        if (r.is("GET", "msisdn", "3g")) {
            return sim(r.imei);
        }
        if (r.is("GET", "msisdn", "wifi", null)) {
            return sim(p[2]);
        }
        if (r.is("GET", "initiate")) {
            JsonObject farmer = new JsonObject();
            int id = nextFarmerId();
            farmer.addProperty("id", id);
            farmer.addProperty("register_step", 0);
            farmers.put(id, farmer);
            return farmer.deepCopy();
        }
        if (r.is("GET", "msisdn", "overHttp")) {
            List<String> calls = overHttpCalls.computeIfAbsent(farmerId(r), id -> new ArrayList<>());
            calls.add(LocalDate.now().toString());
            JsonObject answer = new JsonObject();
            answer.addProperty("id", r.farmerId);
            answer.addProperty("calls", calls.size());
            return answer;
        }
        if (r.is("POST", "farmer", "profile", "edit")) {
            return editProfile(r);
        }
        if (r.is("GET", "weather", null, null, null)) {
            return weather(Double.parseDouble(p[1]), Double.parseDouble(p[2]), Integer.parseInt(p[3]));
        }
        if (r.is("GET", "village", null, null)) {
            return villages(Double.parseDouble(p[1]), Double.parseDouble(p[2]));
        }
        if (r.is("GET", "alert")) {
            return alerts(r.farmerId);
        }
        if (r.is("GET", "alert", "all")) {
            List<JsonObject> alerts = alertList(null, true);
            alerts.sort(Comparator.comparing((JsonObject alert) -> alert.get("published_date").getAsString()).reversed());
            return toArray(alerts);
        }
        if (r.is("GET", "tip")) {
            JsonArray tips = new JsonArray();
            for (JsonElement element : load("tips.json").getAsJsonArray()) {
                JsonObject tip = element.getAsJsonObject();
                tip.add("guide", guide(tip.remove("guide_id").getAsInt()));
                tips.add(tip);
            }
            return tips;
        }
        if (r.is("GET", "category")) {
            return load("categories.json");
        }
        if (r.is("GET", "crop")) {
            int status = Integer.parseInt(r.query.get("status"));
            JsonArray crops = new JsonArray();
            for (JsonElement crop : load("crops.json").getAsJsonArray()) {
                if (status == 0 || crop.getAsJsonObject().get("status").getAsInt() == status) {
                    crops.add(crop);
                }
            }
            return crops;
        }
        if (r.is("GET", "guide")) {
            return guides(Integer.parseInt(r.query.get("category_id")), Integer.parseInt(r.query.get("crop_id")),
                    Integer.parseInt(r.query.get("page")));
        }
        if (r.is("GET", "guide", null)) {
            return guide(Integer.parseInt(p[1]));
        }
        if (r.is("POST", "farmer", "favourite", null, "store")) {
            int guideId = guide(Integer.parseInt(p[2])).get("id").getAsInt();
            favourites.computeIfAbsent(farmerId(r), id -> new LinkedHashSet<>()).add(guideId);
            return favouriteIds(r.farmerId);
        }
        if (r.is("POST", "farmer", "favourite", null, "destroy")) {
            int guideId = guide(Integer.parseInt(p[2])).get("id").getAsInt();
            favourites.computeIfAbsent(farmerId(r), id -> new LinkedHashSet<>()).remove(guideId);
            return favouriteIds(r.farmerId);
        }
        if (r.is("GET", "farmer", "favourite")) {
            JsonArray guides = new JsonArray();
            for (int guideId : favourites.getOrDefault(farmerId(r), new LinkedHashSet<>())) {
                guides.add(guide(guideId));
            }
            return guides;
        }
        throw new NotFound("no endpoint " + r.method + " " + String.join("/", p));
    }

    private int nextFarmerId() {
        int id = 1;
        while (farmers.containsKey(id)) {
            id++;
        }
        return id;
    }

    /** The calling farmer's id; the farmer's own endpoints need one. */
    private static int farmerId(Request r) {
        if (r.farmerId == null) {
            throw new NotFound("no farmer id");
        }
        return r.farmerId;
    }

    /**
     * Merges the sent Farmer fields into the calling farmer (the header's id, else the body's),
     * creating it when unknown, and answers it. Its register_step is 1 once it has a name. An edit
     * that names no farmer is refused: there is no one to store it for.
     */
    private JsonObject editProfile(Request r) {
        JsonObject sent = JsonParser.parseString(r.body).getAsJsonObject();
        Integer id = r.farmerId;
        if (id == null && sent.has("id") && sent.get("id").getAsInt() > 0) {
            id = sent.get("id").getAsInt();
        }
        if (id == null) {
            throw new NotFound("no farmer id");
        }
        JsonObject farmer = farmers.computeIfAbsent(id, key -> new JsonObject());
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            farmer.add(field.getKey(), field.getValue());
        }
        farmer.addProperty("id", id);
        JsonElement name = farmer.get("name");
        boolean named = name != null && !name.isJsonNull() && !name.getAsString().trim().isEmpty();
        farmer.addProperty("register_step", named ? 1 : 0);
        // a copy: the answer is written out after the lock is released
        return farmer.deepCopy();
    }

    /**
     * The weather of the area nearest the point: its day records from data/weather.json, dated
     * from today, starting at the record of the given day offset. The current condition is today's
     * record: its day code, high and wind from 6:00 to 18:00, else its night code and low.
     */
    private JsonObject weather(double latitude, double longitude, int day) {
        JsonObject area = nearest(load("weather.json").getAsJsonArray(), latitude, longitude, 1).get(0);
        JsonArray days = area.getAsJsonArray("days");
        LocalDate today = LocalDate.now();

        JsonArray forecast = new JsonArray();
        for (int i = day; i < days.size(); i++) {
            JsonObject record = days.get(i).getAsJsonObject();
            JsonObject dated = new JsonObject();
            dated.addProperty("date", today.plusDays(i).format(WEATHER_DATE));
            for (Map.Entry<String, JsonElement> field : record.entrySet()) {
                dated.add(field.getKey(), field.getValue());
            }
            forecast.add(dated);
        }

        JsonObject first = days.get(0).getAsJsonObject();
        int hour = LocalTime.now().getHour();
        boolean daytime = hour >= 6 && hour < 18;
        JsonObject current = new JsonObject();
        current.addProperty("date", today.format(WEATHER_DATE));
        current.add("condition_code", first.getAsJsonObject("condition").getAsJsonObject(daytime ? "day" : "night").get("condition_code"));
        current.addProperty("temperature", first.getAsJsonObject("temperature").get(daytime ? "high" : "low").getAsString());
        current.add("wind", first.get("wind"));

        JsonObject location = new JsonObject();
        location.add("area_mm", area.get("area_mm"));
        JsonObject weather = new JsonObject();
        weather.add("location", location);
        weather.add("current_condition", current);
        weather.add("forecast", forecast);
        return weather;
    }

    /** The five villages of data/villages.json nearest the point, nearest first. */
    private JsonArray villages(double latitude, double longitude) {
        JsonArray villages = new JsonArray();
        for (JsonObject place : nearest(load("villages.json").getAsJsonArray(), latitude, longitude, 5)) {
            JsonObject village = new JsonObject();
            village.add("village_code", place.get("village_code"));
            village.add("village_mya", place.get("village_mya"));
            villages.add(village);
        }
        return villages;
    }

    /** At most count of the places (objects with latitude and longitude), nearest the point first. */
    private static List<JsonObject> nearest(JsonArray places, double latitude, double longitude, int count) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement place : places) {
            list.add(place.getAsJsonObject());
        }
        list.sort(Comparator.comparingDouble(place -> distance(latitude, longitude,
                place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble())));
        return list.subList(0, Math.min(count, list.size()));
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The farmer's alerts (those for all farmers and those naming the farmer), oldest first: the
     * home screen's card shows the last one.
     */
    private JsonArray alerts(Integer farmerId) {
        List<JsonObject> alerts = alertList(farmerId, false);
        alerts.sort(Comparator.comparing(alert -> alert.get("published_date").getAsString()));
        return toArray(alerts);
    }

    /**
     * The alerts of data/alerts.json without their "farmer_ids": all of them, or those without
     * farmer ids (for every farmer) and those naming the farmer.
     */
    private List<JsonObject> alertList(Integer farmerId, boolean all) {
        List<JsonObject> alerts = new ArrayList<>();
        for (JsonElement element : load("alerts.json").getAsJsonArray()) {
            JsonObject alert = element.getAsJsonObject();
            JsonElement farmerIds = alert.remove("farmer_ids");
            if (all || farmerIds == null || farmerId != null && farmerIds.getAsJsonArray().contains(new JsonPrimitive(farmerId))) {
                alerts.add(alert);
            }
        }
        return alerts;
    }

    /**
     * One page (0-based) of the guides of the category and crop (crop 0: any), by id; an empty
     * page after the last.
     */
    private JsonArray guides(int categoryId, int cropId, int page) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : load("guides.json").getAsJsonArray()) {
            JsonObject guide = element.getAsJsonObject();
            if (guide.get("category_id").getAsInt() == categoryId && (cropId == 0 || guide.get("crop_id").getAsInt() == cropId)) {
                matching.add(guide);
            }
        }
        matching.sort(Comparator.comparingInt(guide -> guide.get("id").getAsInt()));
        int from = Math.min(page * GUIDE_PAGE_SIZE, matching.size());
        return toArray(matching.subList(from, Math.min(from + GUIDE_PAGE_SIZE, matching.size())));
    }

    private JsonObject guide(int id) {
        for (JsonElement guide : load("guides.json").getAsJsonArray()) {
            if (guide.getAsJsonObject().get("id").getAsInt() == id) {
                return guide.getAsJsonObject();
            }
        }
        throw new NotFound("no guide " + id);
    }

    private JsonArray favouriteIds(Integer farmerId) {
        JsonArray ids = new JsonArray();
        for (int id : favourites.get(farmerId)) {
            ids.add(id);
        }
        return ids;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject element : list) {
            array.add(element);
        }
        return array;
    }

    /** Makes relative media folders ("path" of media, "thumb_path" of crops) absolute on this server. */
    private JsonElement absoluteMedia(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                absoluteMedia(item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if ((field.getKey().equals("path") || field.getKey().equals("thumb_path"))
                        && value.isJsonPrimitive() && !value.getAsString().contains("://")) {
                    field.setValue(new JsonPrimitive(url() + value.getAsString()));
                } else {
                    absoluteMedia(value);
                }
            }
        }
        return element;
    }

    /** The image of that name in data/media, else the placeholder image. */
    private byte[] media(String name) throws IOException {
        File file = new File(dataDir, "media/" + name);
        if (!file.isFile()) {
            file = new File(dataDir, "media/placeholder.png");
        }
        return Files.readAllBytes(file.toPath());
    }

    /** The phone number of the device with the given IMEI; an unknown one gets an empty number. */
    private JsonObject sim(String imei) {
        JsonObject sim = new JsonObject();
        JsonElement number = load("devices.json").getAsJsonObject().get(imei == null ? "" : imei);
        sim.addProperty("mobile_no", number == null ? "" : number.getAsString());
        return sim;
    }

    JsonElement load(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("error", JsonNull.INSTANCE);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(code));
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        answer.add("data", new JsonArray());
        return answer;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        ANSWERED.incrementAndGet();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its method, path parts, query, calling farmer id and IMEI, and body. */
    static final class Request {
        final String method;
        final String[] path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Integer farmerId;
        final String imei;
        final String body;

        Request(String method, String[] path, String query, String farmerId, String imei, String body) {
            this.method = method;
            this.path = path;
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    this.query.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
            }
            this.farmerId = farmerId == null || farmerId.isEmpty() ? null : Integer.valueOf(farmerId);
            this.imei = imei;
            this.body = body;
        }

        /** Whether this is the given method on a path of these parts (null matches any part). */
        boolean is(String method, String... parts) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] != null && !parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    static final class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }
}
