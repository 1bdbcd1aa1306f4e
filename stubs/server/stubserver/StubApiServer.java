/*
 * Stand-in for the radio API server the app talks to (its "index.php/endpoint/..." JSON API, the
 * "/upload/" station and category logos, and the station audio streams). It listens on
 * 127.0.0.1:8765 (ApiConfig.BASE_URL), accepts only ApiConfig.API_KEY in the X-API-KEY query
 * parameter, and computes every answer from stubs/server/stations.json (or the file named by the
 * system property "stubserver.data") and the request. Play counts live in memory: the tracking
 * call raises them and they order the trending list. Logos are generated PNG squares, streams are
 * generated 16-bit PCM WAV tones; a station marked "broken" answers 404, one marked "hls" has an
 * .m3u8 URL.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubApiServer {

    public static final int PORT = 8765;
    private static final String API_KEY = "stub-local-key";
    private static final String BASE = "http://127.0.0.1:" + PORT;
    private static final String API = "/index.php/endpoint/";
    private static final int SAMPLE_RATE = 22050;
    private static final int SECONDS = 30;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private record Category(String id, String name, String file) {}

    private record Station(String id, String name, String categoryId, String logo,
                           boolean broken, boolean hls) {}

    private static final List<Category> categories = new ArrayList<>();
    private static final List<Station> stations = new ArrayList<>();
    // Guarded by itself: the tracking call writes it while other requests read it.
    private static final Map<String, Integer> plays = new HashMap<>();
    private static HttpServer server;

    private StubApiServer() {
    }

    /** Starts the server (later calls do nothing while it runs) and returns its port. */
    public static synchronized int start() throws IOException {
        // The system property also covers a second copy of this class in another class loader.
        if (server != null || System.getProperty("stubserver.running") != null) return PORT;
        System.setProperty("java.awt.headless", "true");
        if (stations.isEmpty()) load(System.getProperty("stubserver.data", "stubs/server/stations.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", StubApiServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        }));
        // Threads inherit the daemon flag, so the dispatcher is started from a daemon thread.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = http;
        System.setProperty("stubserver.running", "true");
        return PORT;
    }

    /** Takes the server down (open connections drop, new ones are refused); start() brings it back. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        System.clearProperty("stubserver.running");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stub API server on " + BASE + "/ (Ctrl-C to stop)");
        new CountDownLatch(1).await();
    }

    private static void load(String file) throws IOException {
        JsonObject root = GSON.fromJson(Files.readString(Paths.get(file)), JsonObject.class);
        for (JsonElement c : root.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            String categoryId = cat.get("id").getAsString();
            categories.add(new Category(categoryId, cat.get("name").getAsString(),
                    cat.get("file").getAsString()));
            for (JsonElement s : cat.getAsJsonArray("stations")) {
                JsonObject st = s.getAsJsonObject();
                String id = st.get("id").getAsString();
                stations.add(new Station(id, st.get("name").getAsString(), categoryId,
                        st.get("logo").getAsString(), flag(st, "broken"), flag(st, "hls")));
                plays.put(id, st.has("plays") ? st.get("plays").getAsInt() : 0);
            }
        }
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("/upload/")) {
                // Only the last segment names the file, so a full logo URL appended to
                // "<base>/upload/" still finds it.
                logo(ex, path.substring(path.lastIndexOf('/') + 1));
            } else if (path.startsWith("/stream/")) {
                stream(ex, path.substring("/stream/".length()));
            } else if (!path.startsWith(API)) {
                sendJson(ex, 404, status("error", "not found"));
            } else {
                api(ex, path.substring(API.length()), query(ex.getRequestURI().getRawQuery()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Parses "&a=1&b=x+y" style queries; empty pieces (the app's leading '&') are skipped. */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void api(HttpExchange ex, String endpoint, Map<String, String> q)
            throws IOException {
        if (!API_KEY.equals(q.get("X-API-KEY"))) {
            sendJson(ex, 401, status("error", "invalid API key"));
            return;
        }
        switch (endpoint) {
            case "categories/get": {
                JsonArray out = new JsonArray();
                for (Category c : categories) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.id());
                    o.addProperty("name", c.name());
                    o.addProperty("url_covercat", BASE + "/upload/" + c.file());
                    o.addProperty("file", c.file());
                    out.add(o);
                }
                sendJson(ex, 200, out);
                break;
            }
            case "radio/getall": {
                JsonArray out = new JsonArray();
                for (Station s : stations) {
                    if (s.categoryId().equals(q.get("id"))) out.add(stationJson(s));
                }
                sendJson(ex, 200, out);
                break;
            }
            case "trend/all": {
                List<Station> sorted = new ArrayList<>(stations);
                JsonArray out = new JsonArray();
                synchronized (plays) {
                    sorted.sort(Comparator.comparing((Station s) -> plays.get(s.id())).reversed());
                    for (Station s : sorted) {
                        JsonObject trend = new JsonObject();
                        trend.addProperty("count", String.valueOf(plays.get(s.id())));
                        JsonObject o = new JsonObject();
                        o.add("trend", trend);
                        o.add("radio", stationJson(s));
                        out.add(o);
                    }
                }
                sendJson(ex, 200, out);
                break;
            }
            case "radio/track": {
                String id = q.get("id");
                JsonObject out = status("ok", null);
                synchronized (plays) {
                    if (id == null || !plays.containsKey(id)) {
                        sendJson(ex, 404, status("error", "unknown station"));
                        return;
                    }
                    plays.merge(id, 1, Integer::sum);
                    out.addProperty("id", id);
                    out.addProperty("count", String.valueOf(plays.get(id)));
                }
                sendJson(ex, 200, out);
                break;
            }
            case "radio/search": {
                int limit = Integer.parseInt(q.getOrDefault("limit", "100"));
                String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                JsonArray out = new JsonArray();
                for (Station s : stations) {
                    if (out.size() >= limit) break;
                    if (s.name().toLowerCase(Locale.ROOT).contains(text)) out.add(stationJson(s));
                }
                sendJson(ex, 200, out);
                break;
            }
            default:
                sendJson(ex, 404, status("error", "not found"));
        }
    }

    private static JsonObject stationJson(Station s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id());
        o.addProperty("name", s.name());
        o.addProperty("image_url", s.logo().isEmpty() ? "" : BASE + "/upload/" + s.logo());
        o.addProperty("radio_url", BASE + "/stream/" + s.id() + (s.hls() ? ".m3u8" : ".wav"));
        return o;
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    /** A solid square whose colour follows the file name; only files named in the data exist. */
    private static void logo(HttpExchange ex, String file) throws IOException {
        boolean known = categories.stream().anyMatch(c -> c.file().equals(file))
                || stations.stream().anyMatch(s -> !s.logo().isEmpty() && s.logo().equals(file));
        if (!known) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((file.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** "<id>.wav": a tone per station. */
    private static void stream(HttpExchange ex, String name) throws IOException {
        int dot = name.lastIndexOf('.');
        String id = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        Station station = stations.stream().filter(s -> s.id().equals(id)).findFirst().orElse(null);
        if (station == null || station.broken() || !ext.equals("wav")) {
            send(ex, 404, "text/plain", "no such stream".getBytes(StandardCharsets.UTF_8));
        } else {
            sendLive(ex, wav(220 + Math.floorMod(id.hashCode(), 40) * 15));
        }
    }

    /** Like a live stream: the first seconds at once, then a second of audio each second. */
    private static void sendLive(HttpExchange ex, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, body.length);
        int quarter = SAMPLE_RATE / 2;
        try (OutputStream out = ex.getResponseBody()) {
            int at = Math.min(body.length, 44 + 12 * quarter);
            out.write(body, 0, at);
            while (at < body.length) {
                out.flush();
                Thread.sleep(250);
                int n = Math.min(quarter, body.length - at);
                out.write(body, at, n);
                at += n;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** 16-bit PCM mono WAV of a sine tone at the given frequency. */
    private static byte[] wav(int frequency) {
        int dataBytes = SAMPLE_RATE * SECONDS * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes);
        b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        b.putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2);
        b.putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        for (int i = 0; i < SAMPLE_RATE * SECONDS; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 8000));
        }
        return b.array();
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
