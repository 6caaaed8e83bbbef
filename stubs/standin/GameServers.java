// Stand-in for the game's servers (cross-promotion config and images, level sets, the daily-bonus
// notification server, level analytics): one HTTP server on 127.0.0.1 that serves what is put on
// it (with 200, or the status put with it), answers every POST with 200 and records every
// request. It starts with a cross-promotion config and its poster.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class GameServers {
    private static GameServers running;

    private final HttpServer server;
    /** GET path (or path prefix ending in "/") to the body served */
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** GET path to the status it is answered with, when not 200 */
    private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();
    private final List<Request> requests = new CopyOnWriteArrayList<Request>();

    public static final class Request {
        public final String method;
        public final String path;
        /** the query, as sent (null without one) */
        public final String query;
        public final String contentType;
        public final String body;

        Request(String method, String path, String query, String contentType, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The running server, started on a free port on first use. */
    public static synchronized GameServers get() throws IOException {
        if (running == null) {
            running = new GameServers();
        }
        return running;
    }

    private GameServers() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        put("/promo/poster.png", poster());
        put("/cross-promotion/", ("{\"all_probability\":1.0,\"cache_time\":3600000,\"ads\":[{"
                + "\"target_url\":\"" + url() + "/promo\",\"ad_probability\":1.0,"
                + "\"campaign_name\":\"standin\",\"tags\":[\"arcade_begin\",\"puzzle_begin\","
                + "\"blaster_begin\",\"classic_begin\"],"
                + "\"images\":[\"" + url() + "/promo/poster.png\"]}]}").getBytes(StandardCharsets.UTF_8));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves body on GET path; a path ending in "/" serves every path below it. */
    public void put(String path, byte[] body) {
        files.put(path, body);
        statuses.remove(path);
    }

    /** Answers GET path with the status and body, until removed. */
    public void put(String path, int status, byte[] body) {
        files.put(path, body);
        statuses.put(path, status);
    }

    public void remove(String path) {
        files.remove(path);
        statuses.remove(path);
    }

    /** The requests that arrived at path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<Request>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), text));
        byte[] body;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            body = new byte[0];
        } else {
            body = find(path);
            status = statuses.getOrDefault(path, status);
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] find(String path) {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            if (file.getKey().endsWith("/") && path.startsWith(file.getKey())) {
                return file.getValue();
            }
        }
        return null;
    }

    /** A plain poster: one solid colour. */
    private static byte[] poster() throws IOException {
        BufferedImage image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(0x3070C0));
        g.fillRect(0, 0, 200, 300);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
