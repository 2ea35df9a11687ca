/*
 * Stands in for the app's back end (the server behind framworks/http/ApiService), which cannot be had here.
 * Own code, in memory, on 127.0.0.1 at a free port; started by the tests and by the start command, which point the
 * app's setting (system property bee.server) at url(). It answers in the app's envelopes ({result,msg,data},
 * result 200 = success) with answers computed from what the app sent before. Each area adds its endpoints in its own
 * class of this package, registered in registerApis().
 */
package com.obdania.bee.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BeeServer {

    public static final int OK = 200;
    /** Access token missing, unknown or expired (HttpObserver refreshes on it). */
    public static final int TOKEN_INVALID = 400301;
    /** Any other refused request; the app shows msg. */
    public static final int FAILED = 400001;

    static final long ACCESS_TTL = 2 * 24 * 3600;      // seconds
    static final long REFRESH_TTL = 30 * 24 * 3600;
    static final long SMS_TTL = 5 * 60;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    final SecureRandom random = new SecureRandom();

    private HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private long clockOffsetMs;

    // ---- state shared by the areas ----
    final Map<String, Account> accounts = new LinkedHashMap<>();   // by id
    final Map<String, Token> tokens = new HashMap<>();             // by access token
    final Map<String, Sms> smsCodes = new HashMap<>();             // by purpose + ":" + phone
    final Map<String, String> lastSms = new HashMap<>();           // phone -> last code sent
    final Map<String, byte[]> files = new HashMap<>();             // served under files/<name>

    public BeeServer() {
        registerApis();
        route("GET", "files/{name}", req -> {
            byte[] bytes = files.get(req.pathVar("name"));
            return bytes == null ? null : new Raw(bytes, "application/octet-stream");
        });
    }

    /** One line per area class. */
    private void registerApis() {
        new AccountApi(this);
        new SportApi(this);
        new BandApi(this);
        new WebApi(this);
        new AskApi(this);
        new ActiveApi(this);
        new MessageApi(this);
        new HomeApi(this);
        new HealthApi(this);
    }

    // ---- life cycle ----

    public BeeServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        http.start();
        return this;
    }

    /** Base URL ending in "/", e.g. http://127.0.0.1:41234/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    // ---- for tests (and tries): what a real back end's operators could see or do ----

    /** Creates an account with this phone and password (empty profile). */
    public synchronized Account addUser(String phone, String password) {
        return newAccount(phone, password);
    }

    public synchronized Account account(String phone) {
        return findByPhone(phone);
    }

    /** The last SMS code the back end would have sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Lets time pass on the server's clock (token and SMS code expiry). */
    public synchronized void advanceSeconds(long seconds) {
        clockOffsetMs += seconds * 1000;
    }

    /** Ages every issued access token past its expiry (refresh tokens stay valid). */
    public synchronized void expireAccessTokens() {
        for (Token t : tokens.values()) {
            t.accessExpiry = now() - 1;
        }
    }

    // ---- routing ----

    public interface Handler {
        /** Returns an envelope (ok()/fail()), a Raw body, or null for 404. May throw Fail. */
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            String[] parts = path.split("/", -1);
            if (!this.method.equals(method) || parts.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    vars.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** path as in ApiService (no leading slash); "{name}" segments are path variables. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            Object reply = null;
            for (Route route : routes) {
                Map<String, String> vars = route.match(ex.getRequestMethod(), path);
                if (vars != null) {
                    Req req = new Req(this, ex, path, vars);
                    synchronized (this) {
                        try {
                            reply = route.handler.handle(req);
                        } catch (Fail f) {
                            reply = fail(f.result, f.getMessage());
                        }
                    }
                    break;
                }
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + ex.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof Raw) {
                send(ex, 200, ((Raw) reply).contentType, ((Raw) reply).bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- envelopes ----

    /** {result:200, msg:"success", data} — data is always present (HttpObserver reads it). */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", OK);
        o.addProperty("msg", "success");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    /** Authored content: the JSON object of resources/<name>. */
    static JsonObject content(String name) {
        return new JsonParser().parse(new InputStreamReader(BeeServer.class.getResourceAsStream("/" + name),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The page a list request asks for: pages count from 1; 0, none or blank give the first. */
    static int page(Req req) {
        String p = req.param("page");
        return Math.max(1, p == null || p.trim().isEmpty() ? 1 : Integer.parseInt(p.trim()));
    }

    /** One page of a list's rows as the app's pages read it: content, totalPages, number, totalElements. */
    static JsonObject pageOf(JsonArray all, int page, int size) {
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            content.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("totalPages", (all.size() + size - 1) / size);
        o.addProperty("number", page);
        o.addProperty("totalElements", all.size());
        return o;
    }

    /** Thrown by a handler to answer with an error envelope. */
    public static class Fail extends RuntimeException {
        final int result;

        public Fail(int result, String msg) {
            super(msg);
            this.result = result;
        }

        public Fail(String msg) {
            this(FAILED, msg);
        }
    }

    public static class Raw {
        final byte[] bytes;
        final String contentType;

        public Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    // ---- request ----

    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: query, form and multipart fields, files, JSON body, headers. */
    public static class Req {
        final BeeServer server;
        public final String method;
        public final String path;
        final Map<String, String> vars;
        final Map<String, String> params = new LinkedHashMap<>();
        /** The file parts in the order sent (several may share a name). */
        public final List<Part> files = new ArrayList<>();
        public final JsonElement json;
        final String authorization;

        Req(BeeServer server, HttpExchange ex, String path, Map<String, String> vars) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.vars = vars;
            this.authorization = ex.getRequestHeaders().getFirst("Authorization");
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String header = ex.getRequestHeaders().getFirst("Content-Type");
            String type = header == null ? "" : header.toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(text, params);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, header.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
            }
            this.json = type.startsWith("application/json") && !text.trim().isEmpty() ? new JsonParser().parse(text) : null;
        }

        /** A query, form or multipart field; null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        /** A field that must be present and not empty, else an error with msg. */
        public String require(String name, String msg) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(msg);
            }
            return v.trim();
        }

        /** The picture in a field: the file part of this name, else the Base64 form field; Fail when none or bad. */
        public byte[] picture(String name) {
            byte[] bytes;
            if (file(name) != null) {
                bytes = file(name).bytes;
            } else {
                try {
                    bytes = Base64.getMimeDecoder().decode(require(name, "请选择图片"));
                } catch (IllegalArgumentException e) {
                    throw new Fail("图片格式错误");
                }
            }
            if (bytes.length == 0) {
                throw new Fail("请选择图片");
            }
            return bytes;
        }

        /** The first file part of this name, or null. */
        public Part file(String name) {
            for (Part part : files) {
                if (name.equals(part.name)) {
                    return part;
                }
            }
            return null;
        }

        public String pathVar(String name) {
            return vars.get(name);
        }

        /** The account behind "Authorization: Bearer <access_token>", or Fail(TOKEN_INVALID). */
        public Account account() {
            Token t = token();
            if (t.account == null) {
                throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return t.account;
        }

        /** The valid token of this request (may be a pending WeChat one), or Fail(TOKEN_INVALID). */
        Token token() {
            String a = authorization == null ? "" : authorization.trim();
            Token t = a.startsWith("Bearer ") ? server.tokens.get(a.substring(7).trim()) : null;
            if (t == null || t.accessExpiry < server.now()) {
                throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return t;
        }

        private static void parseUrlEncoded(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = headerValue(headers, "name");
                String filename = headerValue(headers, "filename");
                String ctype = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        ctype = line.substring(13).trim();
                    }
                }
                if (filename != null) {
                    files.add(new Part(name, filename, ctype, content));
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerValue(String headers, String key) {
            int i = headers.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = headers.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int s = i + key.length() + 3;
            return headers.substring(s, headers.indexOf('"', s));
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = from; i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    // ---- accounts, tokens, SMS codes ----

    public static class Account {
        public final String id;
        String password;
        /** The profile as the app reads it (mvp.model.User fields); "phone" is the login name. */
        public final JsonObject profile = new JsonObject();
        /** user/healthfile key/values (e.g. height). */
        public final Map<String, String> healthFile = new LinkedHashMap<>();
        /** WeChat identities bound to this account. */
        final List<String> wechat = new ArrayList<>();
        /** IM token issued to this account, once asked for. */
        String imToken;

        Account(String id) {
            this.id = id;
        }

        public String phone() {
            return profile.has("phone") ? profile.get("phone").getAsString() : null;
        }

        public boolean checkPassword(String given) {
            return password != null && password.equals(given);
        }
    }

    static class Token {
        final String access = UUID.randomUUID().toString().replace("-", "");
        final String refresh = UUID.randomUUID().toString().replace("-", "");
        final Account account;   // null for a pending WeChat login
        final String wechat;     // the WeChat identity of a pending login
        long accessExpiry;
        long refreshExpiry;

        Token(Account account, String wechat, long now) {
            this.account = account;
            this.wechat = wechat;
            this.accessExpiry = now + ACCESS_TTL * 1000;
            this.refreshExpiry = now + REFRESH_TTL * 1000;
        }

        /** As mvp.model.Token: access_token, refresh_token, hid, expires_in (s). */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("access_token", access);
            o.addProperty("refresh_token", refresh);
            o.addProperty("hid", account == null ? null : account.id);
            o.addProperty("expires_in", ACCESS_TTL);
            return o;
        }
    }

    static class Sms {
        final String code;
        final long expiry;

        Sms(String code, long expiry) {
            this.code = code;
            this.expiry = expiry;
        }
    }

    long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    Account newAccount(String phone, String password) {
        Account a = new Account(String.valueOf(10001 + accounts.size()));
        a.password = password;
        a.profile.addProperty("id", a.id);
        a.profile.addProperty("phone", phone);
        a.profile.addProperty("gender", "未知");
        accounts.put(a.id, a);
        return a;
    }

    Account findByPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone())) {
                return a;
            }
        }
        return null;
    }

    Token issueToken(Account account, String wechat) {
        Token t = new Token(account, wechat, now());
        tokens.put(t.access, t);
        return t;
    }

    /** Generates a 6-digit code for purpose and phone; it is what the SMS would carry. */
    String sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, new Sms(code, now() + SMS_TTL * 1000));
        lastSms.put(phone, code);
        return code;
    }

    /** Checks and uses up the code sent for purpose to phone; Fail when wrong or stale. */
    void useSms(String purpose, String phone, String code) {
        Sms sms = smsCodes.get(purpose + ":" + phone);
        if (sms == null || code == null || !sms.code.equals(code.trim())) {
            throw new Fail("验证码错误");
        }
        if (sms.expiry < now()) {
            smsCodes.remove(purpose + ":" + phone);
            throw new Fail("验证码已过期，请重新获取");
        }
        smsCodes.remove(purpose + ":" + phone);
    }

    /** A copy of authored content with each "h5/..." path (the stand-in's own H5 files) made a URL under url(). */
    JsonElement local(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("h5/")) {
            return new JsonPrimitive(url() + e.getAsString());
        }
        JsonElement copy = e.deepCopy();
        if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : copy.getAsJsonObject().entrySet()) {
                entry.setValue(local(entry.getValue()));
            }
        } else if (copy.isJsonArray()) {
            for (int i = 0; i < copy.getAsJsonArray().size(); i++) {
                copy.getAsJsonArray().set(i, local(copy.getAsJsonArray().get(i)));
            }
        }
        return copy;
    }

    /** Stores bytes and returns the URL it is served at. */
    String storeFile(byte[] bytes, String extension) {
        String name = UUID.randomUUID().toString().replace("-", "") + extension;
        files.put(name, bytes);
        return url() + "files/" + name;
    }
}
