package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.protocol.Event;
import com.corundumstudio.socketio.protocol.JacksonJsonSupport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, which can't be had here: the HTTP API (old style
 * /api/index.php?...&c_id=API and new style /index/API), the data-count host, the image and web hosts,
 * and the socket.io servers (score, chat/help, live, red packet, video live, running ball). It runs on this machine's
 * loopback only, on port 443 with the self-signed key the build makes (-Dstub.keystore); the app reaches
 * it through -Djdk.net.hosts.file=stubs/server/hosts, its host names unchanged.
 *
 * Replies come from the run's data folder (-Dstub.data or the start argument), not from this code:
 * - api/NAME.json (NAME = the api with '/' as '_', e.g. center_tips_.json): the whole reply
 *   {"code":1,"msg":"","data":...}. Optional keys: "$by": a request parameter, with "$cases":
 *   {value: reply, "*": reply}; "$save": a store key (the request's parameters are kept there);
 *   "$login": "password" or "code" (checks username/mobile against users.json and the password, or the
 *   code that an api with "$issueCode" gave that phone); "$patch": a store key whose kept parameters
 *   overwrite the same-named fields of "data" (a read that shows earlier writes). In "data", the string
 *   "$saved:KEY" becomes the list kept under KEY and "$last:KEY" the last one kept (an empty object before
 *   any).
 * - users.json: [{"uid","username","phone","password","usercheck","headimg",...}]
 * - socket/NAME.json (score, chat, live, redpacket, videolive, runball): [{"event","data"}] sent to each
 *   client that connects, and [{"on","event","data"}] sent to a client that emits the event "on" (its
 *   answer); with no answer held, nothing is answered. Every event a client emits on every namespace is
 *   recorded (requests("socket:NAME:EVENT")) and reaches the other clients of that namespace.
 * - web/PATH: the files of the web and image hosts, sent as bytes with a content type by their extension
 *   (other paths: an image host answers a plain PNG, a web host a page naming the address).
 * - An upload (a multipart body) is kept under /upload/N/FILENAME on the image host; "$upload" in its
 *   reply's data becomes that path.
 * The running-ball socket has the score host under its own path (/footballmatchinfo/socket.io): the
 * score server hands a request of that path to the runball server's handlers.
 * An api with no data answers code 0 with a message, as the real server answers an unknown call. Some
 * upload URLs give their parameters after a '&' with no '?': the api ends at the first '&' there.
 */
public final class StubServer {
    /** Loopback prefix of this run (-Dstub.net, as in the hosts file the build writes from stubs/server/hosts). */
    static final String NET = System.getProperty("stub.net", "127.0.0.");
    public static final String[][] SOCKETS = {{"score", NET + "2"}, {"chat", NET + "3"},
            {"live", NET + "4"}, {"redpacket", NET + "5"}, {"videolive", NET + "6"},
            {"runball", NET + "7", "/footballmatchinfo/socket.io"}};
    /** Handlers of the servers reached through the score host, by their path. */
    private final Map<String, ByPath> scoreHost = new ConcurrentHashMap<>();

    private final File dataDir;
    private final Map<String, JSONObject> replies = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> saved = new ConcurrentHashMap<>();
    private final Map<String, String> issuedCodes = new ConcurrentHashMap<>();
    private final Map<String, SocketIOServer> sockets = new LinkedHashMap<>();
    /** Uploaded files by their path on the image host. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger uploadCount = new java.util.concurrent.atomic.AtomicInteger();
    private HttpsServer http;
    /** The same API in plain HTTP on port 80, for the test environment (its URLs turn https into http). */
    private com.sun.net.httpserver.HttpServer plain;

    private StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts every stand-in server on loopback with the data folder given. */
    public static StubServer start(File dataDir) throws Exception {
        StubServer s = new StubServer(dataDir);
        s.startHttp();
        for (String[] sock : SOCKETS) {
            s.startSocket(sock[0], sock[1], sock.length > 2 ? sock[2] : null);
        }
        return s;
    }

    /** Starts with -Dstub.data. */
    public static StubServer start() throws Exception {
        return start(new File(System.getProperty("stub.data", "stubs/server/data")));
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (plain != null) plain.stop(0);
        for (SocketIOServer s : sockets.values()) s.stop();
    }

    /** Sets the reply of one api for this run (as an api/NAME.json file would). */
    public void reply(String api, String json) {
        replies.put(api, JSON.parseObject(json));
    }

    /** The parameters (query and form) of each request the app sent to api, oldest first. */
    public List<Map<String, String>> requests(String api) {
        List<Map<String, String>> list = requests.getOrDefault(api, Collections.emptyList());
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** The code the stand-in issued to a phone (an api with "$issueCode"), as an SMS would bring it. */
    public String issuedCode(String phone) {
        return issuedCodes.get(phone);
    }

    public SocketIOServer socket(String name) {
        return sockets.get(name);
    }

    // ------------------------------------------------------------------ HTTP
    private SSLContext ssl() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void startHttp() throws Exception {
        http = HttpsServer.create(new InetSocketAddress(NET + "1", 443), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
        http.start();
        plain = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(NET + "1", 80), 0);
        plain.createContext("/", this::handle);
        plain.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        plain.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            // "//index/..." (a base URL ending in '/') would read as an authority: split the raw text
            String uri = ex.getRequestURI().toString();
            int q = uri.indexOf('?') < 0 ? uri.indexOf('&') : uri.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? uri : uri.substring(0, q), "UTF-8").replaceAll("^/+", "/");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(q < 0 ? null : uri.substring(q + 1), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            if (type.startsWith("multipart/form-data")) {
                keepUploads(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), body, params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String api = null;
            if (path.startsWith("/api/")) {
                api = params.get("c_id");
            } else if (path.startsWith("/index/")) {
                api = path.substring("/index/".length());
            }
            if (host.startsWith("log")) {
                record("datacount", params);
                send(ex, 200, "application/json", "{\"code\":1,\"msg\":\"\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8));
            } else if (api != null) {
                record(api, params);
                send(ex, 200, "application/json", answer(api, params).getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(dataDir, "web" + path);
                byte[] bytes = upload(path);
                if (bytes == null && file.isFile()) bytes = Files.readAllBytes(file.toPath());
                String kind = java.net.URLConnection.guessContentTypeFromName(path);
                kind = kind == null ? "application/octet-stream" : kind.startsWith("text/") ? kind + "; charset=utf-8" : kind;
                if (bytes != null) {
                    send(ex, 200, kind, bytes);
                } else if (host.startsWith("cache")) {
                    send(ex, 200, "image/png", placeholderPng(path));
                } else {
                    String html = "<html><body><h3>" + host + path + "</h3></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Keeps each file part of a multipart body under /upload/N/FILENAME; params get the part's name with
     * its file name, and "$upload" the path kept.
     */
    private void keepUploads(String boundary, byte[] body, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\";\\s*filename=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !m.find() || m.start() > head) continue;
            String name = new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String kept = "/upload/" + uploadCount.incrementAndGet() + "/" + name;
            uploads.put(kept, part.substring(head + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1));
            params.put(m.group(1), name);
            params.put("$upload", kept);
        }
    }

    /** The bytes of the upload whose path the request's path starts with (the app adds a size: PATH_580.jpg). */
    private byte[] upload(String path) {
        for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
            if (path.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    private void record(String api, Map<String, String> params) {
        requests.computeIfAbsent(api, k -> Collections.synchronizedList(new ArrayList<>())).add(params);
    }

    String answer(String api, Map<String, String> params) throws IOException {
        JSONObject rule = rule(api);
        if (rule == null) {
            return "{\"code\":0,\"msg\":\"stub: no data for " + api + "\",\"data\":\"\"}";
        }
        while (rule.containsKey("$by")) {
            JSONObject cases = rule.getJSONObject("$cases");
            JSONObject next = cases.getJSONObject(String.valueOf(params.get(rule.getString("$by"))));
            rule = next != null ? next : cases.getJSONObject("*");
            if (rule == null) return "{\"code\":0,\"msg\":\"not found\",\"data\":\"\"}";
        }
        if (rule.containsKey("$save")) {
            saved.computeIfAbsent(rule.getString("$save"), k -> Collections.synchronizedList(new ArrayList<>())).add(params);
        }
        if (rule.containsKey("$issueCode")) {
            String phone = params.getOrDefault("mobile", params.get("phone"));
            issuedCodes.put(String.valueOf(phone), String.format("%06d", new Random().nextInt(1000000)));
        }
        if (rule.containsKey("$login")) {
            JSONObject user = login(rule.getString("$login"), params);
            if (user == null) {
                return JSON.toJSONString(rule.getOrDefault("$fail", JSON.parseObject("{\"code\":-1,\"msg\":\"账号或密码错误\",\"data\":\"\"}")));
            }
            JSONObject out = new JSONObject();
            out.put("code", 1);
            out.put("msg", rule.getString("msg"));
            out.put("data", user);
            return out.toJSONString();
        }
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        for (Map.Entry<String, Object> e : rule.entrySet()) {
            if (!e.getKey().startsWith("$")) out.put(e.getKey(), expand(e.getValue(), params));
        }
        List<Map<String, String>> writes = saved.get(String.valueOf(rule.get("$patch")));
        if (writes != null && out.get("data") instanceof JSONObject) {
            JSONObject data = out.getJSONObject("data");
            for (Map<String, String> w : writes) {
                for (Map.Entry<String, String> e : w.entrySet()) {
                    if (data.containsKey(e.getKey())) data.put(e.getKey(), e.getValue());
                }
            }
        }
        return out.toJSONString();
    }

    private JSONObject rule(String api) throws IOException {
        JSONObject r = replies.get(api);
        if (r != null) return r;
        File f = new File(dataDir, "api/" + api.replace('/', '_') + ".json");
        return f.isFile() ? JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null;
    }

    private Object expand(Object v, Map<String, String> params) {
        if (v instanceof String) {
            String s = (String) v;
            if (s.equals("$upload")) return params.get("$upload");
            if (s.startsWith("$saved:")) {
                return new JSONArray(new ArrayList<>(saved.getOrDefault(s.substring(7), Collections.emptyList())));
            }
            if (s.startsWith("$last:")) {
                List<Map<String, String>> l = saved.getOrDefault(s.substring(6), Collections.emptyList());
                return l.isEmpty() ? new JSONObject() : new JSONObject(new LinkedHashMap<>(l.get(l.size() - 1)));
            }
        } else if (v instanceof JSONObject) {
            JSONObject o = new JSONObject(new LinkedHashMap<>());
            for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) o.put(e.getKey(), expand(e.getValue(), params));
            return o;
        } else if (v instanceof JSONArray) {
            JSONArray a = new JSONArray();
            for (Object o : (JSONArray) v) a.add(expand(o, params));
            return a;
        }
        return v;
    }

    private JSONObject login(String by, Map<String, String> params) throws IOException {
        String phone = params.getOrDefault("username", params.get("mobile"));
        File f = new File(dataDir, "users.json");
        if (phone == null || !f.isFile()) return null;
        JSONArray users = JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (!phone.equals(u.getString("phone"))) continue;
            boolean ok = "code".equals(by)
                    ? params.get("code") != null && params.get("code").equals(issuedCodes.get(phone))
                    : params.get("password") != null && params.get("password").equals(u.getString("password"));
            if (!ok) return null;
            JSONObject out = new JSONObject(new LinkedHashMap<>(u));
            out.remove("password");
            return out;
        }
        return null;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.contains("charset") || !type.startsWith("application/json") ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A plain 32x32 PNG in one colour taken from the image's path. */
    static byte[] placeholderPng(String path) throws IOException {
        int rgb = path.hashCode() | 0x808080;
        int w = 32;
        byte[] raw = new byte[w * (w * 3 + 1)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int p = y * (w * 3 + 1) + 1 + x * 3;
                raw[p] = (byte) (rgb >> 16);
                raw[p + 1] = (byte) (rgb >> 8);
                raw[p + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zl = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(z, zl));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ------------------------------------------------------------------ socket.io
    private void startSocket(String name, String address, String context) throws Exception {
        Configuration config = new Configuration();
        config.setHostname(address);
        if (context != null) config.setContext(context);
        config.setPort(443);
        config.getSocketConfig().setReuseAddress(true);
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            config.setKeyStore(new java.io.ByteArrayInputStream(readAll(in)));
        }
        config.setKeyStoreFormat("PKCS12");
        config.setKeyStorePassword("changeit");
        boolean onScoreHost = "score".equals(name) || context != null;
        // on the score host other paths pass the checks on to "byPath", which hands them over
        config.setAllowCustomRequests(onScoreHost);
        // netty-socketio decodes an event's data and hands it on only when a listener has its name: each
        // name a client emits gets one as it comes in
        Set<String> heard = ConcurrentHashMap.newKeySet();
        SocketIOServer[] self = new SocketIOServer[1];
        config.setJsonSupport(new JacksonJsonSupport() {
            @Override
            public <T> T readValue(String nsp, ByteBufInputStream in, Class<T> type) throws IOException {
                if (type != Event.class) return super.readValue(nsp, in, type);
                byte[] event = readAll(in);
                String id = JSON.parseArray(new String(event, StandardCharsets.UTF_8)).getString(0);
                if (heard.add(nsp + ":" + id)) self[0].getNamespace(nsp).addEventListener(id, Object.class, (c, d, ack) -> { });
                return super.readValue(nsp, new ByteBufInputStream(Unpooled.wrappedBuffer(event)), type);
            }
        });
        SocketIOServer server = self[0] = new SocketIOServer(config);
        if (onScoreHost) {
            // the default handlers it replaces have a timer netty would report as leaked: stop it
            java.lang.reflect.Field f = SocketIOServer.class.getDeclaredField("pipelineFactory");
            f.setAccessible(true);
            java.lang.reflect.Field timer = SocketIOChannelInitializer.class.getDeclaredField("scheduler");
            timer.setAccessible(true);
            ((com.corundumstudio.socketio.scheduler.CancelableScheduler) timer.get(f.get(server))).shutdown();
            scoreHost.put(config.getContext(), new ByPath());
            server.setPipelineFactory(scoreHost.get(config.getContext()));
        }
        // the app's namespace: the red packet socket has its own, the others the main one
        SocketIONamespace app = "redpacket".equals(name) ? server.addNamespace("/redpacket") : server.getNamespace("");
        app.addConnectListener(client -> {
            for (JSONObject e : socketData(name)) {
                if (!e.containsKey("on")) client.sendEvent(e.getString("event"), payload(e.get("data")));
            }
        });
        for (SocketIONamespace ns : server.getAllNamespaces()) {
            ns.addEventInterceptor((client, event, args, ack) -> {
                Object data = args.isEmpty() ? "" : args.get(0);
                record("socket:" + name + ":" + event, Collections.singletonMap("data", data instanceof String ? (String) data : JSON.toJSONString(data)));
                ns.getBroadcastOperations().sendEvent(event, client, args.toArray());
                for (JSONObject e : socketData(name)) {
                    if (event.equals(e.getString("on"))) client.sendEvent(e.getString("event"), payload(e.get("data")));
                }
            });
        }
        server.start();
        sockets.put(name, server);
    }

    /** The entries of socket/NAME.json in the data folder (none without the file). */
    private List<JSONObject> socketData(String name) {
        File f = new File(dataDir, "socket/" + name + ".json");
        try {
            return f.isFile() ? JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JSONObject.class)
                    : Collections.emptyList();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A text as it is, other data as JSON text (the app's sockets read text). */
    private static Object payload(Object data) {
        return data instanceof String ? data : JSON.toJSONString(data);
    }

    /** A request for another server of the score host goes on in that server's handlers. */
    private final class ByPath extends SocketIOChannelInitializer {
        @Override
        protected void addSocketioHandlers(ChannelPipeline p) {
            super.addSocketioHandlers(p);
            p.addAfter(AUTHORIZE_HANDLER, "byPath", new ChannelInboundHandlerAdapter() {
                @Override
                public void channelRead(ChannelHandlerContext ctx, Object msg) {
                    for (Map.Entry<String, ByPath> e : scoreHost.entrySet()) {
                        if (msg instanceof HttpRequest && e.getValue() != ByPath.this
                                && ((HttpRequest) msg).uri().startsWith(e.getKey() + "/")) {
                            while (p.last() != p.get(SSL_HANDLER)) p.removeLast();
                            e.getValue().addSocketioHandlers(p);
                            p.context(HTTP_AGGREGATOR).fireChannelRead(msg);
                            return;
                        }
                    }
                    ctx.fireChannelRead(msg);
                }
            });
        }
    }
}
