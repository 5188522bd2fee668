// Replacement of the app's backend, written for this project: an HTTP server on 127.0.0.1 answering the app's api paths from in-memory state.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {

    /** Each part of the app registers its endpoints here: one line per part. */
    private static final List<Consumer<BackendServer>> PARTS = List.of(
            AccountRoutes::register,
            AttendanceRoutes::register,
            WorkbenchRoutes::register,
            ContactsRoutes::register,
            MessageRoutes::register,
            MineRoutes::register,
            LogoutRoutes::register);

    public interface Handler {
        /** Returns the answer's data (Map, List, Boolean, Integer, or null); throws Refusal to refuse. */
        Object handle(Request req) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>协议</title></head><body>"
            + "<h2 id=\"privacy-agreement\">隐私保护政策</h2><p>本应用仅为考勤与办公服务收集必要的信息（手机号、姓名、打卡位置与照片），不向第三方提供。</p>"
            + "<h2 id=\"service-agreement\">服务使用协议</h2><p>使用本应用即表示你同意按所在公司的考勤规则使用打卡、审批、通讯录与消息功能。</p>"
            + "</body></html>";

    public final State state;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the state of seed.json. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), State.load());
        for (Consumer<BackendServer> part : PARTS) {
            part.accept(s);
        }
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String fileUrl(String uploadId) {
        return url() + "files/" + uploadId;
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds an endpoint: "a/b" exact, or "a/b/{x}" where the last segment comes as Request.param. */
    public void route(String path, Handler handler) {
        routes.put(path.replaceAll("\\{[^/]*}$", "*"), handler);
    }

    /** The endpoint's handler, as route added it (tests wrap it). */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** The last SMS code made for the phone (any purpose), or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            State.Sms last = null;
            for (State.Sms s : state.sms.values()) {
                if (s.phone.equals(phone) && (last == null || s.time >= last.time)) {
                    last = s;
                }
            }
            return last == null ? null : last.code;
        }
    }

    /** A JSON object from key/value pairs, in that order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                State.Upload u = path.startsWith("/files/") ? state.uploads.get(path.substring(7)) : null;
                if (u != null) {
                    send(ex, 200, u.contentType, u.bytes);
                } else if (path.startsWith("/webviews")) {
                    send(ex, 200, "text/html; charset=utf-8", PAGE.getBytes(UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                }
                return;
            }
            Map<String, Object> answer;
            synchronized (state) {
                answer = answer(ex, path.substring(1));
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answer(HttpExchange ex, String path) {
        try {
            String param = null;
            Handler h = routes.get(path);
            int slash = path.lastIndexOf('/');
            if (h == null && slash >= 0) {
                h = routes.get(path.substring(0, slash + 1) + "*");
                param = URLDecoder.decode(path.substring(slash + 1), UTF_8);
            }
            if (h == null) {
                throw new Refusal(404, "接口不存在: " + path);
            }
            JsonObject body = new JsonObject();
            List<State.Upload> uploads = new ArrayList<>();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                readParts(raw, type, body, uploads);
            } else if (raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, UTF_8));
                if (e.isJsonObject()) {
                    body = e.getAsJsonObject();
                }
            }
            String token = ex.getRequestHeaders().getFirst("Authorization");
            State.User user = state.userByToken(token);
            return obj("code", 200, "msg", "成功", "data", h.handle(new Request(this, body, param, uploads, user, token)));
        } catch (Refusal r) {
            return obj("code", r.code, "msg", r.getMessage());
        } catch (Exception e) {
            return obj("code", 500, "msg", "服务器错误: " + e);
        }
    }

    /** Splits multipart/form-data: file parts become uploads, the others body fields. */
    private void readParts(byte[] raw, String type, JsonObject body, List<State.Upload> uploads) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(raw, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String file = headerValue(head, "[; ]filename=\"([^\"]*)\"");
            if (file == null) {
                body.addProperty(headerValue(head, "[; ]name=\"([^\"]*)\""), new String(content.getBytes(ISO_8859_1), UTF_8));
            } else {
                String ct = headerValue(head, "(?i)content-type: *([^\r\n]+)");
                uploads.add(state.addUpload(URLDecoder.decode(file, UTF_8), ct == null ? "application/octet-stream" : ct,
                        content.getBytes(ISO_8859_1)));
            }
        }
    }

    private static String headerValue(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Manual run: java -cp ... server.BackendServer [port] (default 8080). SMS codes are printed. */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening at " + s.url());
        Thread.currentThread().join();
    }
}
