/*
 * Plain stand-in for the app's backend, which can't be had here: one small JDK HTTP server that
 * routes on the path alone (the host is ignored), answers each path from a file in a data folder
 * (the file at <data>/<path>.json holds the whole response body) and otherwise with the path
 * family's empty success. It keeps every request it got. Point the app at it with the system
 * property alliance.server (NoHttp.SERVER_PROPERTY).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BackendServer {
    /** Paths of the older screens, whose success code is "0000". */
    private static final String[] OLDER = {"/superURest", "/appRest", "/rest", "/api"};

    /** One request as the server got it. */
    public static class Received {
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Received(String path, Map<String, List<String>> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private final HttpServer server;
    private final File data;
    private final List<Received> requests = Collections.synchronizedList(new ArrayList<Received>());
    private volatile long lastAnswer;

    public BackendServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    /**
     * Waits until the app's requests have settled (none answered for a moment since the call, at
     * most five seconds), so that their answers reach the app before it goes, then stops.
     */
    public void stop() {
        lastAnswer = System.currentTimeMillis();
        long end = lastAnswer + 5000;
        while (System.currentTimeMillis() - lastAnswer < 150 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        server.stop(0);
    }

    /** The address to give the app: http://127.0.0.1:port */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File data() {
        return data;
    }

    public List<Received> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to the path, or null. */
    public Received last(String path) {
        List<Received> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Sets the whole response body of a path. */
    public void answer(String path, String body) throws IOException {
        File file = new File(data, path.replaceAll("^/+", "") + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Received received = new Received(path, exchange.getRequestHeaders(), body);
        requests.add(received);
        System.out.println("[server] " + received);
        byte[] reply = reply(path).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
        lastAnswer = System.currentTimeMillis();
    }

    private String reply(String path) throws IOException {
        File file = new File(data, path.replaceAll("^/+", "") + ".json");
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        for (String prefix : OLDER) {
            if (path.startsWith(prefix + "/")) {
                return "{\"code\":\"0000\",\"message\":\"\",\"data\":{}}";
            }
        }
        return "{\"code\":\"1\",\"message\":\"\",\"data\":{}}";
    }

    /** java standin.BackendServer PORT DATA_FOLDER */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("[server] listening on " + server.address() + ", data in " + args[1]);
    }
}
