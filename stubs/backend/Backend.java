/*
 * Stand-in for the backend server that the programs talk XML to, which can't be had: a small HTTP
 * server on loopback. A request is POSTed to /<REQUEST_NAME>?client=<id>; the reply is computed
 * from the state it keeps in memory, loaded at start from the seed file stubs/backend/seed.xml and
 * changed by the requests that write. GET / serves the main page.
 * Start: java backend.Backend [port] (default 8085).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Backend {

    /** A request handler: the reply to the request body sent by that client. */
    public interface Handler {
        String handle(Backend state, String clientId, String xml);
    }

    public static final String SEED = "stubs/backend/seed.xml";

    /** The records of each kind, by the seed's element names; handlers read and change them. */
    public final Map<String, List<Map<String, String>>> tables = new TreeMap<>();
    public final Map<String, Handler> handlers = new TreeMap<>();
    public final long startedAt = System.currentTimeMillis();
    public HttpServer server;

    public Backend(String seedFile) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(seedFile)).getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Map<String, String> record = new LinkedHashMap<>();
                for (Node f = n.getFirstChild(); f != null; f = f.getNextSibling()) {
                    if (f instanceof Element) {
                        record.put(f.getNodeName(), f.getTextContent().trim());
                    }
                }
                table(n.getNodeName()).add(record);
            }
        }
        Verifier.register(this);
        Monitor.register(this);
        ClientAccounts.register(this);
        Agent.register(this);
    }

    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first record of the table whose field holds the value, or null. */
    public Map<String, String> find(String table, String field, String value) {
        return table(table).stream().filter(r -> value.equals(r.get(field))).findFirst().orElse(null);
    }

    public static String tag(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    /** The record's fields as tags, in seed order, but for the fields named. */
    public static String tags(Map<String, String> record, String... except) {
        StringBuilder xml = new StringBuilder();
        record.forEach((k, v) -> {
            if (!List.of(except).contains(k)) {
                xml.append(tag(k, v));
            }
        });
        return xml.toString();
    }

    /** Every value of the tag in the text, in order. */
    public static List<String> values(String tag, String text) {
        List<String> found = new ArrayList<>();
        for (String piece : text.split("</" + tag + ">")) {
            if (piece.contains("<" + tag + ">")) {
                found.add(piece.substring(piece.indexOf("<" + tag + ">") + tag.length() + 2));
            }
        }
        return found;
    }

    /** The reply to one request: the handler's answer, or an error that names an unknown request. */
    public synchronized String answer(String request, String clientId, String xml) {
        Handler h = handlers.get(request);
        return h == null ? null : h.handle(this, clientId, xml);
    }

    public String mainPage() {
        StringBuilder page = new StringBuilder("<html><body><h1>Backend</h1><p>Requests served:</p><ul>");
        handlers.keySet().forEach(r -> page.append("<li>").append(r).append("</li>"));
        page.append("</ul><p>Records held:</p><ul>");
        tables.forEach((k, v) -> page.append("<li>").append(k).append(": ").append(v.size()).append("</li>"));
        return page.append("</ul></body></html>").toString();
    }

    /** Starts the server on loopback; port 0 takes a free one (server.getAddress tells which). */
    public static Backend start(int port, String seedFile) throws Exception {
        Backend backend = new Backend(seedFile);
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", exchange -> backend.serve(exchange));
        backend.server.start();
        return backend;
    }

    void serve(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        String clientId = query != null && query.startsWith("client=")
                ? URLDecoder.decode(query.substring(7), StandardCharsets.UTF_8) : "";
        String xml = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply = request.isEmpty() ? mainPage() : answer(request, clientId, xml);
        int status = 200;
        if (reply == null) {
            status = 404;
            reply = "<response><MESSAGE>UNKNOWN REQUEST " + request + "</MESSAGE></response>";
        }
        System.out.println(request + " from " + clientId + ": " + xml + "\n  -> " + reply);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", request.isEmpty() ? "text/html" : "text/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Backend backend = start(port, SEED);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.server.getAddress().getPort() + "/");
    }
}
