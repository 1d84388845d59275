/*
 * Stand-in for the book service (server stand-in, not the real service): the REST API that the
 * app's Retrofit interfaces call, the file converter behind ConverterApi, and plain HTML versions
 * of the web pages the app opens. It keeps accounts, sessions and uploaded books in memory and in a
 * temp folder, builds the catalog from what it holds, and refuses to verify any purchase (unpaid).
 * It listens on the loopback interface only.
 */
package bookservice;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entry of the stand-in: {@link #start()} for tests (a free port), {@link #startAt(String)} for a
 * base URL taken from the app's setting, and {@link #main(String[])} for the start command.
 */
public final class BookServiceStub {

    /** System property naming the port a stand-in of this JVM (of any class loader) listens on. */
    private static final String RUNNING_PROPERTY = "bookservice.running.";

    private static final Map<Integer, BookServiceStub> RUNNING = new HashMap<>();

    private final HttpServer server;
    final BookStore store;
    final Converter converter;
    private final List<Route> routes = new ArrayList<>();

    private BookServiceStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new BookStore();
        converter = new Converter(store);
        Api.register(this);
        OlderStore.register(this);
        Pages.register(this);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "book-service-stub");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts a stand-in on a free loopback port and returns its base URL (ending in '/'). */
    public static String start() throws IOException {
        return start(0);
    }

    /**
     * Starts the stand-in on the port of the given base URL (e.g. the app's media365_base_url) and
     * returns that base URL. Already running there, in this JVM, it is left as it is.
     */
    public static String startAt(String baseUrl) throws IOException {
        start(URI.create(baseUrl).getPort());
        return baseUrl;
    }

    private static synchronized String start(int port) throws IOException {
        if (port > 0 && RUNNING.containsKey(port)) {
            return baseUrl(port);
        }
        try {
            BookServiceStub stub = new BookServiceStub(port);
            int bound = stub.server.getAddress().getPort();
            RUNNING.put(bound, stub);
            System.setProperty(RUNNING_PROPERTY + bound, "true");
            return baseUrl(bound);
        } catch (BindException e) {
            // Robolectric loads this class again in each sandbox: the first copy keeps the port.
            if (Boolean.getBoolean(RUNNING_PROPERTY + port)) {
                return baseUrl(port);
            }
            throw e;
        }
    }

    private static String baseUrl(int port) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
    }

    /** Start command: {@code BookServiceStub <port>} (0 or none: a free port); runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println("Book service stand-in listening at " + start(port));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------
    // Routing and HTTP plumbing
    // ---------------------------------------------------------------------------------------------

    interface Handler {
        Reply handle(Request request, Matcher path) throws IOException;
    }

    private static final class Route {
        final Pattern pattern;
        final Handler handler;

        Route(Pattern pattern, Handler handler) {
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Routes a path pattern (a regular expression over the whole path) to a handler. */
    void route(String pathRegex, Handler handler) {
        routes.add(new Route(Pattern.compile(pathRegex), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            reply = Reply.text(404, "Not found: " + request.path);
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(request.path);
                if (matcher.matches()) {
                    // one call at a time: handlers read the store's users and books as they go
                    synchronized (store) {
                        reply = route.handler.handle(request, matcher);
                    }
                    break;
                }
            }
        } catch (IllegalArgumentException e) {
            reply = Reply.text(400, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        try (exchange) {
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            byte[] body = reply.body;
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }

    /** One incoming call: path, query and form fields in one map, uploaded files, headers. */
    static final class Request {
        final String method;
        final String path;
        final String baseUrl;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Multipart.Part> files = new HashMap<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            path = uri.getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
            }
            baseUrl = "http://" + host + "/";
            parseUrlEncoded(uri.getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = header("Content-Type");
            if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                for (Multipart.Part part : Multipart.parse(contentType, body)) {
                    if (part.fileName != null) {
                        files.put(part.name, part);
                    } else {
                        params.put(part.name, part.text());
                    }
                }
            } else if (contentType != null && contentType.contains("xml")) {
                OlderStore.readFields(body, params);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseUrlEncoded(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return params.get(name);
        }

        /** The session token: the X-AUTH-TOKEN header (app calls, web views) or the session cookie. */
        String sessionToken() {
            String token = header("X-AUTH-TOKEN");
            if (token != null && !token.isEmpty()) {
                return token;
            }
            String cookies = header("Cookie");
            if (cookies != null) {
                for (String cookie : cookies.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(Pages.SESSION_COOKIE)) {
                        return pair[1];
                    }
                }
            }
            return null;
        }

        /** The locale from the locale header or field, "en" when none is sent. */
        String locale() {
            String locale = header("locale");
            if (locale == null || locale.isEmpty()) {
                locale = param("locale");
            }
            return locale == null || locale.isEmpty() ? "en" : locale;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** A reply: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonObject json) {
            return new Reply(status, "application/json; charset=utf-8",
                    json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
            reply.headers.put("Location", location);
            return reply;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
