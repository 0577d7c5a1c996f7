// Stand-in for the maker's feed server and for the store's app pages, serving on this machine:
//   POST /api/<endpoint>  {"api":[{"image":URL,"name":text,"path":URL}, ...]}, the rows of feeds.tsv
//   GET  /images/<file>   the image files in images/
//   GET  /store?id=<pkg>  the app page of pkg with the version and size given in store.tsv, 404 if
//                         store.tsv does not list pkg
// Start it from the project root: java -cp target/classes stubserver.StubServer [port]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StubServer {
    private static final File DIR = new File("stubs/stubserver");
    private final HttpServer server;

    /** Starts serving on 127.0.0.1 at port (0: any free port). */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::feed);
        server.createContext("/images/", this::image);
        server.createContext("/store", this::store);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving. Settings: -Dfeeds.url=" + server.url() + "api/ -Dstore.url="
                + server.url() + "store?id=");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void feed(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        List<String> items = new ArrayList<String>();
        for (String[] row : rows("feeds.tsv")) {
            if (row[0].equals(endpoint)) {
                items.add("{\"image\":\"" + url() + "images/" + row[2] + "\",\"name\":\"" + row[1]
                        + "\",\"path\":\"" + row[3] + "\"}");
            }
        }
        send(exchange, 200, "application/json", "{\"api\":[" + String.join(",", items) + "]}");
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(DIR, "images/" + new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "no such image");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private void store(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String packageName = query == null ? "" : query.substring(query.indexOf('=') + 1);
        for (String[] row : rows("store.tsv")) {
            if (row[0].equals(packageName)) {
                send(exchange, 200, "text/html", "<html><body><h1>" + packageName + "</h1>"
                        + "<div itemprop=\"softwareVersion\"> " + row[1] + " </div>"
                        + "<div itemprop=\"fileSize\"> " + row[2] + " </div></body></html>");
                return;
            }
        }
        send(exchange, 404, "text/html", "<html><body>Not found</body></html>");
    }

    /** The tab-separated rows of a data file, without blank lines and # comments. */
    private static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(DIR, name).toPath())) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
