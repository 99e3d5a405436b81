// Stand-in for the app's API, live-templates and more-apps servers: answers every APIInterface call from its data folder.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Collectors;

/**
 * java stubs/server/ApiServer.java [PORT (8085)] [DATA_DIR (stubs/server/data)]
 * The app's base is http://127.0.0.1:PORT/mapi/, the more-apps base http://127.0.0.1:PORT/.
 * Tables are tab-separated, the header names the JSON fields; "{base}" in a value becomes
 * http://127.0.0.1:PORT. Files under DATA_DIR/files are served at /files/.
 */
public class ApiServer {
    /**
     * Videos per get-video page: page n returns indexes n*3 to n*3+2, clipped to the list, so with
     * 7 videos page 2 returns only index 6 and page 3 returns an empty list.
     */
    static final int PAGE = 3;
    /** sort_by of get-cat-templates, numbered as the sort sheet stores its choice; 0: data order. */
    static final String[] SORTS = {"", "random", "popular", "latest", "oldest"};
    /**
     * Both maps live only in memory for the server's lifetime; uses counts use-video calls per
     * video_id and drives the "popular" order, tokens numbers each device_token in first-seen
     * order.
     */
    static final Map<String, Integer> uses = new HashMap<>(), tokens = new HashMap<>();
    /**
     * Shared by every request so a "random" listing keeps the same order across its pages; only a
     * get-video request for page 0 replaces it.
     */
    static long seed = new Random().nextLong();
    /**
     * Both are set by main before the server starts, and json needs base to expand "{base}".
     */
    static Path dir;
    static String base;

    public static void main(String[] a) throws IOException {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8085;
        dir = Paths.get(a.length > 1 ? a[1] : "stubs/server/data").toAbsolutePath();
        base = "http://127.0.0.1:" + port;
        // Bound to the loopback address only, so other machines cannot reach it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API server at " + base + "/mapi/ with data " + dir);
    }

    /**
     * Every route reads the body as a form first; any exception, such as Integer.parseInt(null)
     * when page_id is absent, ends as a 500 reply carrying the exception text.
     */
    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        try {
            Map<String, String> f = form(x);
            Object out;
            switch (path) {
                case "/mapi/setting":
                    Properties p = new Properties();
                    // Read on every request, so edits to settings.properties show without a
                    // restart.
                    try (Reader r = Files.newBufferedReader(dir.resolve("settings.properties"))) {
                        p.load(r);
                    }
                    out = Map.of("success", "true", "message", "", "data", p);
                    break;
                case "/mapi/grid":
                    out = Map.of("grid_category", table("grid.tsv"));
                    break;
                case "/mapi/get-video": {
                    int page = Integer.parseInt(f.get("page_id"));
                    if (page == 0) seed = new Random().nextLong();
                    List<Map<String, String>> v = videos(Set.of(f.get("grid_id")), f.get("filter"));
                    // Both ends are clamped to the list size, so a page past the end gives an
                    // empty list rather than an exception.
                    out = Map.of("video", v.subList(Math.min(page * PAGE, v.size()), Math.min(page * PAGE + PAGE, v.size())));
                    break;
                }
                case "/mapi/get-cat-templates": {
                    // A live category's templates are the videos of every grid row whose live_id
                    // equals cat_id; a sort_by outside 0..4 throws and becomes a 500.
                    Set<String> grids = table("grid.tsv").stream().filter(c -> c.get("live_id").equals(f.get("cat_id")))
                            .map(c -> c.get("id")).collect(Collectors.toSet());
                    out = Map.of("data", Map.of("templates", videos(grids, SORTS[Integer.parseInt(f.get("sort_by"))])));
                    break;
                }
                case "/mapi/use-video":
                    // merge starts a new video at 1, so the first call answers "uses 1".
                    out = Map.of("success", "true", "message", "uses " + uses.merge(f.get("video_id"), 1, Integer::sum));
                    break;
                case "/mapi/login": {
                    String t = f.getOrDefault("device_token", "");
                    // A new token gets size()+1, so the first is 1 and the second 2; a repeated
                    // token keeps its id, and an absent token is stored under "".
                    out = List.of(Map.of("id", tokens.computeIfAbsent(t, k -> tokens.size() + 1), "device_token", t));
                    break;
                }
                case "/mapi/purchase-list":
                    out = table("plans.tsv");
                    break;
                case "/mapi/VideoMaker/api/purchase-item":
                    out = Map.of("success", "false", "message", "Not purchased", "video", List.of());
                    break;
                case "/api/moreapp":
                    out = Map.of("recent_game", table("moreapp.tsv"));
                    break;
                default:
                    // After normalize, a path such as /files/../videos.tsv leaves the files folder
                    // and gets a 404.
                    Path file = dir.resolve(path.substring(1)).normalize();
                    if (!file.startsWith(dir.resolve("files")) || !Files.isRegularFile(file)) {
                        send(x, 404, "text/plain", ("No " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    send(x, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                    return;
            }
            send(x, 200, "application/json", json(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The videos of the given categories in the filter's order (random: a new order on each page 0). */
    static List<Map<String, String>> videos(Set<String> grids, String filter) throws IOException {
        // Rows keep file order unless the filter names a sort; an unknown or absent filter returns
        // them unsorted.
        List<Map<String, String>> v = table("videos.tsv").stream().filter(r -> grids.contains(r.get("grid_id"))).collect(Collectors.toList());
        Comparator<Map<String, String>> byId = Comparator.comparingInt(r -> Integer.parseInt(r.get("id")));
        switch (filter == null ? "" : filter) {
            case "random":
                Collections.shuffle(v, new Random(seed));
                break;
            case "popular":
                // Uses are negated to put the most used first; ties fall back to ascending id.
                v.sort(Comparator.comparing((Map<String, String> r) -> -uses.getOrDefault(r.get("id"), 0)).thenComparing(byId));
                break;
            case "latest":
                v.sort(byId.reversed());
                break;
            case "oldest":
                v.sort(byId);
                break;
        }
        return v;
    }

    static List<Map<String, String>> table(String name) throws IOException {
        List<String> lines = Files.readAllLines(dir.resolve(name));
        // The first line is the header; an empty file throws here.
        String[] head = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            // The -1 limit keeps trailing empty fields, so a row may end in blank values; a row
            // with fewer fields than the header throws, extra fields are dropped.
            String[] v = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i], v[i]);
            rows.add(row);
        }
        return rows;
    }

    static Map<String, String> form(HttpExchange x) throws IOException {
        Map<String, String> f = new HashMap<>();
        // Only the urlencoded body is read, never the query string; pairs without '=' or with an
        // empty name are skipped, and a repeated name keeps its last value.
        for (String kv : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    /** Whole numbers and true/false go out bare, other text as strings. */
    static String json(Object o) {
        if (o instanceof Map) return ((Map<?, ?>) o).entrySet().stream().map(e -> str(e.getKey().toString()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (o instanceof List) return ((List<?>) o).stream().map(ApiServer::json).collect(Collectors.joining(",", "[", "]"));
        String s = o.toString();
        // Strings of one to nine digits, with an optional minus, are sent bare: "42" gives 42,
        // while a ten-digit "1234567890" stays quoted.
        return s.matches("-?\\d{1,9}|true|false") ? s : str(s.replace("{base}", base));
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        System.out.println(x.getRequestMethod() + " " + x.getRequestURI().getPath() + " " + code);
        x.getResponseHeaders().set("Content-Type", type);
        // The length is known up front, so the reply is sent with a fixed Content-Length; close
        // ends the exchange.
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
