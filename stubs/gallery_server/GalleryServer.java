// Stand-in for the public gallery's server (database and file storage): see the class comment below.
package gallery_server;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the public gallery's server (its database and file storage), which can't be had.
 * A small HTTP server on 127.0.0.1, all state in memory: users with unique names, paintings
 * (status, likes, views, date, author), each user's likes and the uploaded files. The app finds
 * it through the string resource public_gallery_url; start it on the port that names.
 *
 * Start: java gallery_server.GalleryServer PORT [MIN_VERSION_CODE] [--auto-accept]
 * An upload waits for acceptance (status 1) until it is accepted on the server side: by
 * POST paintings/{key}/status?value=2 (0 rejects), or at once with --auto-accept (autoAccept true). Requests (paths relative to the base URL, JSON answers):
 * GET app-version, paintings/new|top|month, paintings/{key}, users/{uid}/paintings[?all=1],
 * users/{uid}/liked (lists take ?limit=N), files/{name}; POST users?uid&userName, files?ext
 * (raw bytes), paintings (record), paintings/{key}/likes?uid&liked, paintings/{key}/views.
 */
public class GalleryServer {

    static class Painting {
        String dataKey;
        String projectName;
        String projectAuthor;
        String projectAuthorUID;
        String thumbnailUrl;
        String projectJsonUrl;
        String templateUrl;
        String localTemplatePath;
        long date;
        long likesCount;
        long downloadsCount;
        int projectStatusId;
        transient Set<String> likedBy = new HashSet<>();
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final int minimumVersionCode;
    private final boolean autoAccept;
    private final Map<String, Painting> paintings = new LinkedHashMap<>();
    private final Map<String, String> uidByName = new HashMap<>();
    private final Map<String, String> nameByUid = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastDate;

    public GalleryServer(int port, int minimumVersionCode, boolean autoAccept) throws IOException {
        this.minimumVersionCode = minimumVersionCode;
        this.autoAccept = autoAccept;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int minimum = args.length > 1 && !args[1].startsWith("--") ? Integer.parseInt(args[1]) : 0;
        GalleryServer gallery = new GalleryServer(Integer.parseInt(args[0]), minimum, List.of(args).contains("--auto-accept"));
        gallery.start();
        System.out.println("gallery server on 127.0.0.1:" + args[0]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            synchronized (this) {
                route(exchange, exchange.getRequestURI().getPath().substring(1).split("/"), query(exchange));
            }
        } catch (JsonSyntaxException | NumberFormatException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String[] path, Map<String, String> query) throws IOException {
        String request = exchange.getRequestMethod() + " " + path[0] + "/" + path.length;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
        Comparator<Painting> newest = Comparator.comparingLong(p -> -p.date);
        Comparator<Painting> top = Comparator.<Painting>comparingLong(p -> -p.likesCount).thenComparing(newest);
        switch (request) {
            case "GET app-version/1":
                value(exchange, minimumVersionCode);
                return;
            case "GET paintings/2":
                long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                switch (path[1]) {
                    case "new":
                        list(exchange, p -> p.projectStatusId == 2, newest, limit);
                        return;
                    case "top":
                        list(exchange, p -> p.projectStatusId == 2, top, limit);
                        return;
                    case "month":
                        list(exchange, p -> p.projectStatusId == 2 && p.date >= monthStart, top, limit);
                        return;
                    default:
                        list(exchange, p -> p.dataKey.equals(path[1]), newest, 1);
                        return;
                }
            case "GET users/3":
                boolean all = "1".equals(query.get("all"));
                if (path[2].equals("paintings")) {
                    list(exchange, p -> p.projectAuthorUID.equals(path[1]) && (all || p.projectStatusId == 2), newest, limit);
                } else if (path[2].equals("liked")) {
                    list(exchange, p -> p.likedBy.contains(path[1]) && p.projectStatusId == 2, newest, limit);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                return;
            case "GET files/2":
                byte[] content = files.get(path[1]);
                if (content == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    send(exchange, path[1].endsWith(".json") ? "application/json" : "image/" + path[1].substring(path[1].lastIndexOf('.') + 1), content);
                }
                return;
            case "POST users/1":
                claimName(exchange, query.get("uid"), query.get("userName"));
                return;
            case "POST files/1":
                byte[] upload = exchange.getRequestBody().readAllBytes();
                String ext = query.get("ext");
                if (upload.length == 0 || ext == null || !ext.matches("[a-z0-9]{1,5}")) {
                    exchange.sendResponseHeaders(400, -1);
                    return;
                }
                String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
                files.put(name, upload);
                value(exchange, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name);
                return;
            case "POST paintings/1":
                addPainting(exchange);
                return;
            case "POST paintings/3":
                Painting painting = paintings.get(path[1]);
                if (painting == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else if (path[2].equals("views")) {
                    value(exchange, ++painting.downloadsCount);
                } else if (path[2].equals("likes") && query.get("uid") != null) {
                    if (Boolean.parseBoolean(query.get("liked"))) {
                        painting.likedBy.add(query.get("uid"));
                    } else {
                        painting.likedBy.remove(query.get("uid"));
                    }
                    painting.likesCount = painting.likedBy.size();
                    value(exchange, painting.likesCount);
                } else if (path[2].equals("status") && query.get("value") != null) {
                    painting.projectStatusId = Integer.parseInt(query.get("value"));
                    value(exchange, painting.projectStatusId);
                } else {
                    exchange.sendResponseHeaders(400, -1);
                }
                return;
            default:
                exchange.sendResponseHeaders(404, -1);
        }
    }

    /** A name of 3-10 characters without . # $ [ ] / or blanks, held by at most one user. */
    private void claimName(HttpExchange exchange, String uid, String name) throws IOException {
        if (uid == null || name == null || !name.matches("[^.#$\\[\\]/\\s]{3,10}")) {
            exchange.sendResponseHeaders(400, -1);
            return;
        }
        String holder = uidByName.get(name.toLowerCase());
        if (holder != null && !holder.equals(uid)) {
            exchange.sendResponseHeaders(409, -1);
            return;
        }
        String previous = nameByUid.put(uid, name);
        if (previous != null) {
            uidByName.remove(previous.toLowerCase());
        }
        uidByName.put(name.toLowerCase(), uid);
        json(exchange, Map.of("uid", uid, "userName", name));
    }

    private void addPainting(HttpExchange exchange) throws IOException {
        Painting painting = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Painting.class);
        if (painting == null || painting.projectName == null || painting.projectAuthorUID == null
                || painting.thumbnailUrl == null || painting.projectJsonUrl == null) {
            exchange.sendResponseHeaders(400, -1);
            return;
        }
        painting.dataKey = UUID.randomUUID().toString().replace("-", "");
        painting.date = lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
        painting.likesCount = 0;
        painting.downloadsCount = 0;
        painting.projectStatusId = autoAccept ? 2 : 1;
        painting.templateUrl = null;
        painting.localTemplatePath = null;
        painting.likedBy = new HashSet<>();
        paintings.put(painting.dataKey, painting);
        value(exchange, painting.dataKey);
    }

    private void list(HttpExchange exchange, Predicate<Painting> filter, Comparator<Painting> order, int limit) throws IOException {
        List<Painting> answer = new ArrayList<>();
        for (Painting painting : paintings.values()) {
            if (filter.test(painting)) {
                answer.add(painting);
            }
        }
        answer.sort(order);
        json(exchange, answer.subList(0, Math.min(limit, answer.size())));
    }

    private void value(HttpExchange exchange, Object value) throws IOException {
        json(exchange, Collections.singletonMap("value", String.valueOf(value)));
    }

    private void json(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Always a non-empty body with its exact Content-Length (a length of 0 would mean chunked). */
    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
