// Stand-in for the app's backend (test code, not part of the app). The app's own server cannot be
// had, so this small working replacement speaks HTTP on a free loopback port (okhttp3
// MockWebServer with one Dispatcher):
//   POST .../graphql        the app's GraphQL requests ({"query": ..., "variables"?: ...}),
//                           executed with graphql-java against schema.graphqls (see Api)
//   GET  .../subscriptions  websocket, graphql-ws protocol: live_notify_message
//   POST /admin1/upload     the avatar upload (form field "image", base64): stored, URL answered
//   GET  /files/<name>      stored uploads; /download/<name>.apk the update package;
//   GET  /img/<name>.png    images the answers name; /pay/... payment pages that never pay;
//                           any other GET a small HTML page (a match's when it names ?gameid=)
// The caller is the session of the "sid" cookie the server sets (a persistent one, as the app
// hands on only the cookies its store keeps; login binds it to the user), or
// the user whose token a "token" header / "Authorization: Bearer" / ?token= names.
package server;

import graphql.ExecutionResult;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** MockWebServer logs every request at INFO; kept strongly so the quieter level holds. */
    private static final java.util.logging.Logger MOCK_WEB_SERVER_LOGGER =
            java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    private final Store store;
    private final Api api;
    private MockWebServer server;
    private String url;

    public BackendServer() {
        this(Store.seeded());
    }

    public BackendServer(Store store) {
        this.store = store;
        this.api = new Api(store);
    }

    /** Starts on a free loopback port. */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        MOCK_WEB_SERVER_LOGGER.setLevel(java.util.logging.Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Routes());
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        url = "http://127.0.0.1:" + server.getPort();
        store.setBaseUrl(url);
    }

    /** The server's address, e.g. "http://127.0.0.1:40123" (what the app's server.url is set to). */
    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    public synchronized void shutdown() {
        if (server == null) {
            return;
        }
        for (WebSocket ws : new ArrayList<>(sockets.keySet())) {
            ws.close(1001, "server shutdown");
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            // the port is released either way
        }
        server = null;
    }

    /** Drops every open connection at once, as a lost network would (the app's websocket should reconnect). */
    @SuppressWarnings("unchecked")
    public synchronized void dropConnections() throws Exception {
        java.lang.reflect.Field open = MockWebServer.class.getDeclaredField("openClientSockets");
        open.setAccessible(true);
        for (java.net.Socket socket : new ArrayList<>((java.util.Set<java.net.Socket>) open.get(server))) {
            socket.close();
        }
    }

    /** How many websocket connections have been initialised (connection_init) so far. */
    public int socketInits() {
        return socketInits.get();
    }

    /** The session (sid cookie) that the latest websocket connection came with, or null. */
    public String socketSession() {
        return socketSession;
    }

    /** Runs one GraphQL request as the given caller (for tests that want an answer directly). */
    public Map<String, Object> graphql(String query, String token) {
        Store.Caller caller = store.caller(null, token);
        return Api.answer(api.execute(query, null, null, caller));
    }

    /** Starts the server and keeps it running; prints its address. */
    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer();
        backend.start();
        System.out.println("backend stand-in listening on " + backend.url());
        Thread.currentThread().join();
    }

    // =========================================================================================
    // HTTP
    // =========================================================================================

    private final class Routes extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            try {
                return route(request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return json(500, Json.map("errors", List.of(Json.map("message", "server error: " + e))));
            }
        }
    }

    private MockResponse route(RecordedRequest request) {
        String target = request.getPath() == null ? "/" : request.getPath();
        int q = target.indexOf('?');
        String path = q >= 0 ? target.substring(0, q) : target;
        Map<String, String> params = form(q >= 0 ? target.substring(q + 1) : "");
        String method = request.getMethod();

        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade")) && path.endsWith("/subscriptions")) {
            return new MockResponse().setHeader("Sec-WebSocket-Protocol", "graphql-ws")
                    .withWebSocketUpgrade(new LiveSocket(cookie(request.getHeader("Cookie"))));
        }
        if ("POST".equals(method) && path.endsWith("/graphql")) {
            return graphql(request, params);
        }
        if ("POST".equals(method) && path.endsWith("/admin1/upload")) {
            return upload(request);
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            if (path.startsWith("/files/")) {
                byte[] bytes = store.files().get(path.substring("/files/".length()));
                return bytes == null ? notFound() : bytes(bytes, path.endsWith(".png") ? "image/png" : "image/jpeg");
            }
            if (path.startsWith("/download/") && path.endsWith(".apk")) {
                return bytes(store.apkBytes(), "application/vnd.android.package-archive")
                        .setHeader("Content-Disposition", "attachment; filename=\"" + path.substring(path.lastIndexOf('/') + 1) + "\"");
            }
            if (path.startsWith("/img/")) {
                return bytes(Views.PNG, "image/png");
            }
            if (path.startsWith("/pay/")) {
                return payPage(path, params);
            }
            return page(path, params);
        }
        if ("POST".equals(method) && path.startsWith("/pay/")) {
            return payPage(path, params);
        }
        return notFound();
    }

    private MockResponse graphql(RecordedRequest request, Map<String, String> params) {
        String body = request.getBody().readUtf8();
        String query = null;
        Map<String, Object> variables = null;
        String operation = null;
        Map<String, Object> parsed = null;
        try {
            parsed = Json.parseObject(body);
        } catch (RuntimeException e) {
            // not JSON: the body is the query itself
        }
        if (parsed != null) {
            query = Json.s(parsed.get("query"));
            Object v = parsed.get("variables");
            if (v instanceof String && !((String) v).isEmpty()) {
                v = Json.parse((String) v);
            }
            variables = v instanceof Map ? Json.obj(v) : null;
            operation = Json.s(parsed.get("operationName"));
        } else if (!body.trim().isEmpty()) {
            query = body;
        }
        String token = request.getHeader("token");
        String auth = request.getHeader("Authorization");
        if (Json.empty(token) && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring("Bearer ".length()).trim();
        }
        if (Json.empty(token)) {
            token = params.get("token");
        }
        Store.Caller caller = store.caller(cookie(request.getHeader("Cookie")), token);
        MockResponse response;
        if (Json.empty(query)) {
            response = json(400, Json.map("errors", List.of(Json.map("message", "Must provide query string."))));
        } else {
            ExecutionResult result = api.execute(query, variables, operation, caller);
            response = json(200, Api.answer(result));
        }
        // A new session is handed out by the session query or a login; the app's other first
        // requests, sent at the same time, stay anonymous so their answers replace no session.
        if (caller.newSession && (caller.userId != null || query.contains("info_get_session"))) {
            response.addHeader("Set-Cookie", "sid=" + caller.sessionId + "; Path=/; Max-Age=2592000; HttpOnly");
        }
        return response;
    }

    private MockResponse upload(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        byte[] raw = request.getBody().readByteArray();
        byte[] image = null;
        if (type != null && type.startsWith("multipart/")) {
            image = multipartPart(raw, type, "image");
        } else if (type != null && (type.startsWith("image/") || type.startsWith("application/octet-stream"))) {
            image = raw;
        } else {
            String encoded = form(new String(raw, StandardCharsets.UTF_8)).get("image");
            image = Store.decodeBase64(encoded);
        }
        if (image == null || image.length == 0) {
            return json(400, Json.map("error", "没有收到图片", "success", null));
        }
        String fileUrl = store.saveFile("upload_" + store.nextId() + ".jpg", image);
        return json(200, Json.map("error", null, "success", "上传成功", "url", fileUrl));
    }

    /** The payment pages: they show the order and wait; nothing here ever pays. */
    private MockResponse payPage(String path, Map<String, String> params) {
        Map<String, Object> charge = store.charge(params.get("order"));
        if (charge == null) {
            return html("<p>订单不存在</p>", "支付");
        }
        String channel = path.contains("lianlian") ? "连连支付" : "快捷支付";
        return html("<h3>" + channel + "</h3><p>订单号：" + charge.get("order_no") + "</p><p>金额：" + charge.get("money")
                + " 元</p><p id=\"state\">" + charge.get("status") + "，请在支付机构完成付款</p>", channel);
    }

    /** Any other page (/pages/..., /live/<id>, match pages with ?gameid=): a small HTML answer. */
    private MockResponse page(String path, Map<String, String> params) {
        String title = path.substring(path.lastIndexOf('/') + 1);
        String id = params.containsKey("gameid") ? params.get("gameid")
                : path.startsWith("/live/") ? title : null;
        Map<String, Object> m = id == null ? null : store.match(Json.i(id, -1));
        if (m == null) {
            return html("<h3>" + (title.isEmpty() ? "易球体育" : title) + "</h3><p>易球体育</p>", title);
        }
        Map<String, Object> row;
        synchronized (store) {
            row = Views.liveRow(store, m, 0);
        }
        String score = Json.empty(Json.s(row.get("QcBf"))) ? "VS" : Json.s(row.get("QcBf"));
        return html("<h3>" + row.get("GameName") + " " + row.get("MatchNumber") + "</h3><p><span id=\"host\">"
                + row.get("HostName") + "</span> <b id=\"score\">" + score + "</b> <span id=\"guest\">"
                + row.get("GuestName") + "</span></p><p id=\"state\">" + row.get("MatchState") + "</p>", title);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Json.write(body));
    }

    private static MockResponse html(String body, String title) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                        + body + "</body></html>");
    }

    private static MockResponse bytes(byte[] bytes, String type) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    private static MockResponse notFound() {
        return json(404, Json.map("error", "not found"));
    }

    static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("sid=")) {
                return p.substring(4);
            }
        }
        return null;
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                out.put(k, v);
            }
        }
        return out;
    }

    /** The body of a multipart part named {@code name} (base64 text is decoded), else the first part. */
    static byte[] multipartPart(byte[] raw, String contentType, String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        byte[] first = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (!head.contains("filename=")) {
                byte[] decoded = Store.decodeBase64(new String(data, StandardCharsets.UTF_8));
                if (decoded != null && decoded.length > 0) {
                    data = decoded;
                }
            }
            if (head.contains("name=\"" + name + "\"")) {
                return data;
            }
            if (first == null) {
                first = data;
            }
        }
        return first;
    }

    // =========================================================================================
    // websocket: graphql-ws (connection_init/ack, start/data, stop; also subscribe/next/complete)
    // =========================================================================================

    private final Map<WebSocket, Map<String, Subscription>> sockets = new ConcurrentHashMap<>();
    private final Map<String, String> started = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger socketInits = new java.util.concurrent.atomic.AtomicInteger();
    private volatile String socketSession;

    private final class LiveSocket extends WebSocketListener {
        private final String sessionId;

        LiveSocket(String sessionId) {
            this.sessionId = sessionId;
            socketSession = sessionId;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.put(webSocket, new ConcurrentHashMap<>());
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            Map<String, Object> msg;
            try {
                msg = Json.parseObject(text);
            } catch (RuntimeException e) {
                msg = null;
            }
            if (msg == null) {
                ws.send(Json.write(Json.map("type", "error", "payload", Json.map("message", "bad message"))));
                return;
            }
            String type = Json.s(msg.get("type"));
            Object id = msg.get("id");
            String key = String.valueOf(id);
            if ("connection_init".equals(type)) {
                socketInits.incrementAndGet();
                ws.send(Json.write(Json.map("type", "connection_ack")));
            } else if ("ping".equals(type)) {
                ws.send(Json.write(Json.map("type", "pong")));
            } else if ("start".equals(type) || "subscribe".equals(type)) {
                start(ws, id, key, msg.get("payload"), "subscribe".equals(type));
            } else if ("stop".equals(type) || "complete".equals(type)) {
                stop(ws, key);
            } else if ("connection_terminate".equals(type)) {
                ws.close(1000, "terminated");
            }
        }

        private void start(WebSocket ws, Object id, String key, Object payload, boolean newProtocol) {
            if (payload instanceof String) {
                payload = Json.parse((String) payload);
            }
            Map<String, Object> p = Json.obj(payload);
            // The app sends "start" again every 15 s as a heartbeat: the same subscription is kept.
            String signature = Json.write(p);
            if (signature.equals(started.get(ws.hashCode() + "/" + key)) && sockets.containsKey(ws)
                    && sockets.get(ws).containsKey(key)) {
                return;
            }
            stop(ws, key);
            started.put(ws.hashCode() + "/" + key, signature);
            Store.Caller caller = store.caller(sessionId, null);
            ExecutionResult r = api.execute(Json.s(p.get("query")), Json.obj(p.get("variables")),
                    Json.s(p.get("operationName")), caller);
            String dataType = newProtocol ? "next" : "data";
            Object data = r.getData();
            if (!r.getErrors().isEmpty() || !(data instanceof Publisher)) {
                ws.send(Json.write(Json.map("type", "error", "id", id,
                        "payload", newProtocol ? Api.answer(r).get("errors") : Api.answer(r))));
                return;
            }
            @SuppressWarnings("unchecked")
            Publisher<ExecutionResult> events = (Publisher<ExecutionResult>) data;
            events.subscribe(new Subscriber<ExecutionResult>() {
                @Override
                public void onSubscribe(Subscription s) {
                    Map<String, Subscription> subs = sockets.computeIfAbsent(ws, w -> new ConcurrentHashMap<>());
                    subs.put(key, s);
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(ExecutionResult er) {
                    ws.send(Json.write(Json.map("type", dataType, "id", id, "payload", Api.answer(er))));
                }

                @Override
                public void onError(Throwable t) {
                    ws.send(Json.write(Json.map("type", "error", "id", id, "payload", Json.map("message", String.valueOf(t)))));
                }

                @Override
                public void onComplete() {
                    ws.send(Json.write(Json.map("type", "complete", "id", id)));
                }
            });
        }

        private void stop(WebSocket ws, String key) {
            started.remove(ws.hashCode() + "/" + key);
            Map<String, Subscription> subs = sockets.get(ws);
            Subscription s = subs == null ? null : subs.remove(key);
            if (s != null) {
                s.cancel();
            }
        }

        private void closeAll(WebSocket ws) {
            started.keySet().removeIf(k -> k.startsWith(ws.hashCode() + "/"));
            Map<String, Subscription> subs = sockets.remove(ws);
            if (subs != null) {
                for (Subscription s : subs.values()) {
                    s.cancel();
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            closeAll(ws);
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            closeAll(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            closeAll(ws);
        }
    }
}
