/* Stand-in of the company backend and the vendor API: an HTTP server on 127.0.0.1 that the app
 * reaches as its HTTP proxy (useAsProxy), so the URLs in ApiUrl stay as written. It answers each
 * action from a data file: path /Home/X (any host) -> <dataDir>/Home/X.json (200, JSON as-is),
 * (<path>.all.json instead for a request with no parameters, where it exists: a whole list),
 * <path>.status sets the HTTP status, <path>.cookie is sent as Set-Cookie, any other file at the
 * path is served as-is (images), else 404. Every request is kept for tests to read. */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers from fixed data files instead of doing the backend's or the vendor API's work. What a
 * request sends is only kept in the request list and never changes a later answer, so a test that
 * needs a different reply must change the files or call setDataDir between requests.
 */
public class BackendServer {

    /** One request as it arrived. */
    public static class Request {
        public String method;
        public String url;
        public String path;
        public Map<String, String> headers = new LinkedHashMap<String, String>();
        /** Query, urlencoded form and multipart text parts. */
        public Map<String, String> fields = new LinkedHashMap<String, String>();
        /** Multipart file parts, by field name. */
        public Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        @Override
        public String toString() {
            return method + " " + url + " " + fields;
        }
    }

    private volatile File dataDir;
    private HttpServer server;
    private boolean log;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        bind(0);
    }

    private void bind(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    answer(ex);
                    if (log) System.out.println(ex.getResponseCode() + " " + ex.getRequestMethod() + " " + ex.getRequestURI());
                } finally {
                    ex.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Sends the JVM's plain HTTP traffic here. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void setDataDir(File dataDir) {
        this.dataDir = dataDir;
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.url = uri.toString();
        r.path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : decode(uri.getRawPath());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) r.headers.put(h.getKey(), h.getValue().get(0));
        }
        parseUrlencoded(uri.getRawQuery(), r.fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else if (body.length > 0 && (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
            parseUrlencoded(new String(body, StandardCharsets.UTF_8), r.fields);
        }
        requests.add(r);

        File dir = dataDir;
        File base = new File(dir, r.path);
        if (!inside(dir, base)) {
            send(ex, 404, null, null);
            return;
        }
        Headers out = ex.getResponseHeaders();
        File cookie = new File(base.getPath() + ".cookie");
        if (cookie.isFile()) out.add("Set-Cookie", read(cookie).trim());
        File status = new File(base.getPath() + ".status");
        int code = status.isFile() ? Integer.parseInt(read(status).trim()) : 0;
        File json = new File(base.getPath() + ".all.json");
        // Parameter values never choose the answer. Only whether any query, form or multipart text
        // field exists picks <path>.all.json over <path>.json, so /Home/X?id=1 and /Home/X?id=2
        // both get X.json.
        if (!r.fields.isEmpty() || !json.isFile()) json = new File(base.getPath() + ".json");
        if (json.isFile()) {
            send(ex, code == 0 ? 200 : code, Files.readAllBytes(json.toPath()), "application/json; charset=utf-8");
        } else if (base.isFile()) {
            String n = base.getName().toLowerCase();
            String ct = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            send(ex, code == 0 ? 200 : code, Files.readAllBytes(base.toPath()), ct);
        } else {
            send(ex, code == 0 ? 404 : code, null, null);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (data == null || data.length == 0 || "HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static boolean inside(File dir, File f) throws IOException {
        return f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
    }

    private static void parseUrlencoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Parts lie between "--boundary" lines; each has headers, a blank line, then its data. */
    private static void parseMultipart(byte[] body, String type, Request r) {
        Matcher m = BOUNDARY.matcher(type);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            Matcher n = NAME.matcher(head);
            if (n.find()) {
                // Uploaded files are only stored in the Request; nothing is written to the data
                // directory, so a later request for the uploaded image still gets whatever file
                // the data directory already holds at that path, or 404.
                if (FILENAME.matcher(head).find()) r.files.put(n.group(1), data);
                else r.fields.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Manual run: BackendServer [dataDir [port]]. */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        BackendServer s = new BackendServer(dir);
        s.log = true;
        s.bind(port);
        System.out.println("Stand-in backend on 127.0.0.1:" + s.getPort() + " serving " + dir.getAbsolutePath());
    }
}
