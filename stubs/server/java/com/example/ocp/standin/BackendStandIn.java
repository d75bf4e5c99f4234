/*
 * Stand-in for the app's back-end: the portal/gateway/platform and qms servers (sign-in, user and
 * menu permissions, to-do and to-read flow, notices, project tree, workbench menus, versions), the
 * file upload/download hosts and the usage-report and log collectors. A small JDK HttpServer on a
 * free 127.0.0.1 port; every reply is computed from the data set standin/backend.json and the state
 * the calls change (logins, done/read items, uploads, saved projects, ...). Not part of the app: it
 * is on the test class path only. start() points every host the app names (system properties
 * ocp.host.<host>, read by com.example.ocp.global.HostSettings) at it.
 */
package com.example.ocp.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStandIn {

    /** Every host the app names (scheme://host[:port] without the scheme). */
    private static final String[] HOSTS = {"portal.example", "platform.example", "ocp.corp.example", "pre-ocp.corp.example",
            "uat-ocp.corp.example", "sit-ocp.corp.example", "sit-ocp.example", "uat-ocp.example", "pre-ocp.example",
            "ocp.company.example", "prd-ocp.company.example", "dtpoint-uat.company.example", "ocp.example", "api.example",
            "gateway.example", "report-uat.example", "stream.collector.example", "upload.example", "login.example",
            "ssplogin.example", "apphub.example:8000", "yunzhijia.com", "www.baidu.com", "ping.example", "login.company.example",
            "ssplogin.company.example"};
    /** The key and iv com.evlenor.octbusinesssdk.utils.AES encrypts BIP passwords with. */
    private static final byte[] AES_KEY = "abcdef0123456789".getBytes(), AES_IV = "9iuj87y2hbi5wxl1".getBytes();
    private static final String DOWNLOAD = "/gateway/channel/v1/fileInfo/downloadFile?fileId=";

    interface H {
        Object handle(Req r) throws Exception;
    }

    private static final Map<String, H> EXACT = new HashMap<>(), PREFIX = new LinkedHashMap<>();
    private static final Set<String> PUBLIC = new LinkedHashSet<>();
    private static HttpServer server;
    private static String base;
    private static JsonObject db;
    private static final Map<String, String> tokens = new ConcurrentHashMap<>(), tokenSid = new ConcurrentHashMap<>(), sessions = new ConcurrentHashMap<>();
    private static final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    /** While set, every request is dropped unanswered, as when the network is down (start() clears it). */
    public static volatile boolean offline;
    /** What the calls left behind that no reply shows: submits, events, logs, device reports. */
    public static final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());

    /** Starts the server (once per JVM), loads a fresh data set and points every host at it. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", BackendStandIn::serve);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/standin/backend.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        offline = false;
        tokens.clear();
        tokenSid.clear();
        sessions.clear();
        failures.clear();
        blobs.clear();
        received.clear();
        for (JsonElement f : db.getAsJsonArray("files")) {
            JsonObject o = f.getAsJsonObject();
            blobs.put(s(o, "fileId"), o.has("zip") ? zip(o.getAsJsonObject("zip")) : o.has("base64") ? Base64.getDecoder().decode(s(o, "base64"))
                    : s(o, "text").getBytes(StandardCharsets.UTF_8));
        }
        for (String h : HOSTS) {
            System.setProperty("ocp.host." + h, base);
        }
        return base;
    }

    /** Reads a part of the current state, e.g. for checks: state("flow"), state("users"). */
    public static synchronized JsonElement state(String key) {
        return db.get(key);
    }

    // ------------------------------------------------------------------ request plumbing

    static final class Req {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> q = new LinkedHashMap<>();
        final byte[] body;
        JsonObject user;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            path = p.replaceFirst("^/OperPlatformAppServer/qms(pro|v1)/proxy(?=/)", "").replaceFirst("^/qms/app(?=/)", "");
            parseForm(ex.getRequestURI().getRawQuery(), q);
            InputStream in = "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody();
            body = readAll(in);
        }

        String header(String n) {
            String v = ex.getRequestHeaders().getFirst(n);
            return v == null ? "" : v.trim();
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The path's last segment (the id of a "/.../{id}" path). */
        String last() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        JsonElement json() {
            String t = text().trim();
            return t.isEmpty() ? new JsonObject() : JsonParser.parseString(t);
        }

        JsonObject obj() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        Map<String, String> form() throws Exception {
            Map<String, String> m = new LinkedHashMap<>();
            parseForm(text(), m);
            return m;
        }

        /** Multipart parts by name: {name, filename, type, data}. */
        Map<String, Object[]> parts() {
            Map<String, Object[]> m = new LinkedHashMap<>();
            String ct = header("Content-Type");
            int b = ct.indexOf("boundary=");
            if (b < 0) {
                return m;
            }
            byte[] sep = ("--" + ct.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, sep, 0);
            while (at >= 0) {
                int start = at + sep.length + 2, next = indexOf(body, sep, start);
                if (next < 0) {
                    break;
                }
                int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
                String head = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[Math.max(0, next - 2 - (hdrEnd + 4))];
                System.arraycopy(body, hdrEnd + 4, data, 0, data.length);
                String name = attr(head, "name"), type = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                m.put(name, new Object[]{name, attr(head, "filename"), type.equals(head) ? "" : type.trim(), data});
                at = next;
            }
            return m;
        }
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void parseForm(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A reply other than 200 JSON. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static void serve(HttpExchange ex) {
        if (offline) {
            ex.close();
            return;
        }
        Reply reply;
        try {
            Req r = new Req(ex);
            String key = r.method + " " + r.path;
            H h = EXACT.get(key);
            String route = key;
            if (h == null) {
                for (Map.Entry<String, H> e : PREFIX.entrySet()) {
                    if (key.startsWith(e.getKey()) && (h == null || e.getKey().length() > route.length())) {
                        h = e.getValue();
                        route = e.getKey();
                    }
                }
            }
            if (h == null) {
                reply = err(404, "404", "no such path: " + r.method + " " + ex.getRequestURI().getPath());
            } else {
                synchronized (BackendStandIn.class) {
                    r.user = caller(r);
                    reply = r.user == null && !PUBLIC.contains(route) ? err(401, 401, "login expired") : toReply(h.handle(r));
                }
            }
        } catch (Exception e) {
            reply = err(500, "500", String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            // JSON goes chunked (no Content-Length): the app reads a known length with one read().
            boolean chunked = reply.type.startsWith("application/json") && reply.bytes.length > 0;
            ex.sendResponseHeaders(reply.status, chunked ? 0 : reply.bytes.length == 0 ? -1 : reply.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.bytes);
            }
        } catch (Exception ignored) {
            ex.close();
        }
    }

    private static Reply toReply(Object o) {
        return o instanceof Reply ? (Reply) o : json(200, o);
    }

    private static Reply json(int status, Object o) {
        String t = o instanceof JsonElement ? o.toString() : new Gson().toJson(o);
        return new Reply(status, "application/json;charset=UTF-8", t.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply err(int status, Object code, String message) {
        JsonObject o = new JsonObject();
        o.add("code", new Gson().toJsonTree(code));
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return json(status, o);
    }

    /** The user of the token (Authorization / globalTokenId, with or without "bearer") or of the SESSION cookie. */
    private static JsonObject caller(Req r) {
        String t = tokenOf(r);
        if (!t.isEmpty()) {
            return user(tokens.get(t));
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|;\\s*)SESSION=([^;]+)").matcher(r.header("Cookie"));
        return m.find() && sessions.containsKey(m.group(1)) ? user(sessions.get(m.group(1))) : null;
    }

    // ------------------------------------------------------------------ data helpers

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean b(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private static int num(JsonObject o, String k, int otherwise) {
        return o.has(k) ? o.get(k).getAsInt() : otherwise;
    }

    private static List<JsonObject> list(String key) {
        return list(db, key);
    }

    private static List<JsonObject> offline(String key) {
        return list(db.getAsJsonObject("offline"), key);
    }

    private static List<JsonObject> list(JsonObject in, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : in.getAsJsonArray(key)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static JsonObject user(String username) {
        for (JsonObject u : list("users")) {
            if (s(u, "username").equals(username)) {
                return u;
            }
        }
        return null;
    }

    private static Set<String> strings(JsonObject o, String k) {
        Set<String> set = new LinkedHashSet<>();
        if (o != null && o.has(k)) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    private static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            a.add(i instanceof JsonElement ? (JsonElement) i : new JsonPrimitive(String.valueOf(i)));
        }
        return a;
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        return o;
    }

    /** {"code":"S0000","msg":"success","obj":obj}, the gateway's success shape. */
    private static JsonObject ok(Object obj) {
        return o("code", "S0000", "msg", "success", "obj", obj == null ? new JsonObject() : obj);
    }

    /** {"code":"200","message":"success","data":data}, the qms services' success shape. */
    private static JsonObject c200(Object data) {
        return o("code", "200", "message", "success", "data", data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** Items whose fields equal the given criteria (keys the item lacks are not compared; "xxxList"/"ids" match any). */
    private static List<JsonObject> where(List<JsonObject> items, JsonObject criteria) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : items) {
            boolean keep = true;
            for (Map.Entry<String, JsonElement> c : criteria.entrySet()) {
                JsonElement v = c.getValue();
                String k = c.getKey().equals("ids") ? (it.has("pileId") ? "pileId" : "id") : c.getKey().replaceFirst("List$", "");
                if (v.isJsonObject()) {
                    keep &= where(Collections.singletonList(it), v.getAsJsonObject()).size() == 1;
                } else if (it.has(k) && v.isJsonArray()) {
                    keep &= v.getAsJsonArray().contains(it.get(k));
                } else if (it.has(k) && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                    keep &= s(it, k).equals(v.getAsString());
                }
            }
            if (keep) {
                out.add(it);
            }
        }
        return out;
    }

    private static JsonObject page(List<JsonObject> items, int current, int size) {
        current = Math.max(current, 1);
        size = size <= 0 ? 10 : size;
        int from = Math.min((current - 1) * size, items.size()), to = Math.min(from + size, items.size());
        return o("records", arr(items.subList(from, to)), "total", items.size(), "size", size, "current", current,
                "pages", (items.size() + size - 1) / size);
    }

    private static JsonObject file(String id) {
        for (JsonObject f : list("files")) {
            if (s(f, "fileId").equals(id)) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject storeFile(Object[] part, String businessId, String businessType) {
        String id = "F-" + UUID.randomUUID().toString().substring(0, 8);
        byte[] data = (byte[]) part[3];
        JsonObject f = o("fileId", id, "businessId", businessId, "businessType", businessType,
                "fileName", part[1] == null ? id : part[1], "contentType", part[2], "uploadTime", now());
        db.getAsJsonArray("files").add(f);
        blobs.put(id, data);
        return f;
    }

    private static Reply download(String id) {
        JsonObject f = file(id);
        return f == null ? err(404, "A0404", "no such file") : new Reply(200, s(f, "contentType").isEmpty() ? "application/octet-stream" : s(f, "contentType"), blobs.get(id));
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ sign-in and permissions

    /** Checks a user's password: null when it matches, else A0201 (wrong), A0202 (locked, also after 5 misses), A0204 (expired). */
    private static String checkPassword(JsonObject u, String password) {
        if (u == null) {
            return "A0201";
        }
        String name = s(u, "username");
        if (b(u, "locked") || failures.getOrDefault(name, 0) >= 5) {
            return "A0202";
        }
        if (!s(u, "password").equals(password)) {
            failures.merge(name, 1, Integer::sum);
            return failures.get(name) >= 5 ? "A0202" : "A0201";
        }
        failures.remove(name);
        return b(u, "passwordExpired") ? "A0204" : null;
    }

    private static String decryptBip(String p) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
            return new String(c.doFinal(Base64.getDecoder().decode(p.substring(4))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String signIn(JsonObject u) {
        String token = UUID.randomUUID().toString(), sid = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "username"));
        sessions.put(sid, s(u, "username"));
        tokenSid.put(token, sid);
        return token;
    }

    private static Object oauthToken(Req r) throws Exception {
        Map<String, String> f = r.form();
        String client = s(db.getAsJsonObject("clients"), f.getOrDefault("client_id", ""));
        if (client.isEmpty() || !client.equals(f.get("client_secret"))) {
            return err(401, "A0301", "invalid client");
        }
        boolean supplier = "ssp-UsernamePassword".equals(f.get("grant_type"));
        if (!supplier && !"sso-UsernamePassword".equals(f.get("grant_type"))) {
            return err(400, "A0400", "unsupported grant_type");
        }
        JsonObject u = user(f.getOrDefault("username", ""));
        for (JsonObject p : list("users")) {
            if (u == null && supplier && s(p, "phoneNo").equals(f.get("username"))) {
                u = p;
            }
        }
        if (u != null && supplier != "3rd".equals(s(u, "type"))) {
            u = null;
        }
        String password = f.getOrDefault("password", "");
        String refused = checkPassword(u, supplier ? password : password.startsWith("idp_") ? decryptBip(password) : null);
        if (refused != null) {
            return err(400, refused, refused.equals("A0204") ? "密码已过期，请修改密码" : refused.equals("A0202") ? "账号已锁定" : "用户名或密码错误");
        }
        String token = signIn(u);
        return o("access_token", token, "token_type", "bearer", "refresh_token", UUID.randomUUID().toString(), "expires_in", 43199,
                "scope", "read", "user_id", s(u, "userId"), "user_name", s(u, "username"), "name", s(u, "name"));
    }

    /** The legacy BIP form login: errcode 8888 (wrong password, tries left), 004 locked, 9999 unknown. */
    private static Object idpLogin(Req r) {
        JsonObject b = r.obj();
        JsonObject u = user(s(b, "username"));
        if (u == null || !"bip".equals(s(u, "type"))) {
            return o("errcode", "9999", "globalMsg", o("content", "unknown user", "count", "0", "name", s(b, "username")));
        }
        String refused = checkPassword(u, s(b, "password"));
        if ("A0202".equals(refused)) {
            return o("errcode", "004", "globalMsg", o("content", "locked", "count", "0", "name", s(u, "username")));
        } else if ("A0201".equals(refused)) {
            return o("errcode", "8888", "globalMsg", o("content", "wrong password", "name", s(u, "username"),
                    "count", String.valueOf(5 - failures.getOrDefault(s(u, "username"), 0))));
        }
        String token = signIn(u);
        return o("access_token", token, "userType", "bip", "sessionId", tokenSid.get(token), "userId", s(u, "userId"));
    }

    private static String tokenOf(Req r) {
        for (String h : new String[]{"Authorization", "globalTokenId"}) {
            String t = r.header(h).replaceFirst("(?i)^bearer\\s*", "");
            if (tokens.containsKey(t)) {
                return t;
            }
        }
        return "";
    }

    /** The caller's session: the token check of the SDK and of the legacy login. */
    private static JsonObject me(Req r) {
        return o("sessionId", tokenSid.get(tokenOf(r)), "userId", s(r.user, "userId"), "userName", s(r.user, "username"));
    }

    private static Object menuAuthority(Req r) {
        JsonObject u = r.user;
        Set<String> appFuncs = new LinkedHashSet<>(), funcs = new LinkedHashSet<>();
        JsonObject roleMap = new JsonObject();
        for (String key : strings(u, "roles")) {
            JsonObject role = db.getAsJsonObject("roles").getAsJsonObject(key);
            appFuncs.addAll(strings(role, "appFuncs"));
            funcs.addAll(strings(role, "funcs"));
            roleMap.add(key, o("roleKey", key, "roleName", s(role, "roleName"), "description", s(role, "description")));
        }
        JsonArray projects = new JsonArray();
        for (JsonObject[] ap : myProjects(u)) {
            JsonObject p = ap[1];
            JsonArray permits = new JsonArray();
            for (JsonElement pm : p.getAsJsonArray("permits")) {
                JsonArray bs = new JsonArray();
                for (String bn : strings(pm.getAsJsonObject(), "buildings")) {
                    bs.add(o("buildingName", bn, "projectId", s(p, "projectId")));
                }
                permits.add(o("projectId", s(p, "projectId"), "permitName", s(pm.getAsJsonObject(), "permitName"), "buildings", bs));
            }
            projects.add(o("projectId", s(p, "projectId"), "projectName", s(p, "projectName"), "permitList", permits));
        }
        int all = 0;
        for (JsonObject a : list("areas")) {
            all += a.getAsJsonArray("projects").size();
        }
        String companyId = s(u, "companyId"), companyName = s(u, "groupName");
        for (JsonObject c : list("companies")) {
            if (s(c, "supplierCode").equals(companyId)) {
                companyName = s(c, "supplierName");
            }
        }
        JsonObject a = o("all", projects.size() == all, "name", s(u, "name"), "now", System.currentTimeMillis(), "userId", s(u, "userId"),
                "userType", s(u, "type"), "appFuncStr", String.join(",", appFuncs), "funcStr", String.join(",", funcs),
                "collabType", s(u, "collabType"), "lineNames", s(u, "lineNames"), "groupName", s(u, "groupName"),
                "phoneNo", s(u, "phoneNo"), "companyName", companyName, "companyId", companyId, "roleMap", roleMap);
        if ("3rd".equals(s(u, "type"))) {
            a.add("allProjectsVOs", projects);
        }
        return a;
    }

    private static JsonArray menus(JsonArray items, Set<String> roles) {
        JsonArray out = new JsonArray();
        JsonObject limits = db.getAsJsonObject("menuRoles");
        for (JsonElement e : items) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            Set<String> need = strings(limits, s(m, "menuId"));
            need.retainAll(roles);
            if (limits.has(s(m, "menuId")) && need.isEmpty()) {
                continue;
            }
            if (m.has("children")) {
                m.add("children", menus(m.getAsJsonArray("children"), roles));
            }
            out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ projects and posts

    private static List<JsonObject[]> myProjects(JsonObject u) {
        List<JsonObject[]> l = new ArrayList<>();
        Set<String> mine = strings(u, "projects");
        for (JsonObject a : list("areas")) {
            for (JsonElement p : a.getAsJsonArray("projects")) {
                if (mine.contains(s(p.getAsJsonObject(), "projectId"))) {
                    l.add(new JsonObject[]{a, p.getAsJsonObject()});
                }
            }
        }
        return l;
    }

    private static JsonObject projectTree(Req r) {
        Map<String, JsonObject> areas = new LinkedHashMap<>();
        for (JsonObject[] ap : myProjects(r.user)) {
            JsonObject a = ap[0], p = ap[1];
            JsonObject node = areas.computeIfAbsent(s(a, "areaId"), k -> o("id", k, "leaf", false, "data", o("orgId", k, "orgName", s(a, "areaName"),
                    "orgType", "00", "orgTypeName", "area", "parentId", "root", "planOrgId", s(a, "areaCode"), "convertId", k), "children", new JsonArray()));
            node.getAsJsonArray("children").add(o("id", s(p, "projectId"), "leaf", true, "data", o("orgId", s(p, "projectId"),
                    "orgName", s(p, "projectName"), "orgType", "01", "orgTypeName", "project", "parentId", s(a, "areaId"),
                    "planOrgId", s(p, "projectCode"), "convertId", s(p, "projectId"))));
        }
        return o("code", "200", "rootNode", o("id", "root", "leaf", false, "children", arr(areas.values())));
    }

    private static JsonObject areaProjectList(Req r) {
        Map<String, JsonObject> areas = new LinkedHashMap<>();
        for (JsonObject[] ap : myProjects(r.user)) {
            JsonObject a = ap[0], p = ap[1];
            areas.computeIfAbsent(s(a, "areaId"), k -> o("areaId", k, "areaCode", s(a, "areaCode"), "areaName", s(a, "areaName"), "projectList", new JsonArray()))
                    .getAsJsonArray("projectList").add(o("projectId", s(p, "projectId"), "projectCode", s(p, "projectCode"),
                            "projectName", s(p, "projectName"), "areaId", s(a, "areaId")));
        }
        return ok(arr(areas.values()));
    }

    private static JsonObject dataOrg(String id, String name, String parentId, String pathId, String endTime) {
        return o("id", id, "deleteTag", "0", "createTime", "2024-01-01T00:00:00", "updateTime", "2024-01-01T00:00:00", "tenantId", "T1",
                "versionNumber", 1, "name", name, "mdgId", id, "groupType", parentId.isEmpty() ? "AREA" : "PROJECT", "parentId", parentId,
                "state", "1", "wwId", id, "pathId", pathId, "addType", "MANUAL", "sourceType", "WW", "endTime", endTime);
    }

    private static JsonObject userPosts(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject post : list("posts")) {
            if (!s(post, "userId").equals(s(r.user, "userId"))) {
                continue;
            }
            JsonArray parents = new JsonArray(), children = new JsonArray();
            for (JsonObject a : list("areas")) {
                if (strings(post, "areas").contains(s(a, "areaId"))) {
                    parents.add(dataOrg(s(a, "areaId"), s(a, "areaName"), "", "/" + s(a, "areaId"), s(post, "endTime")));
                }
                for (JsonElement pe : a.getAsJsonArray("projects")) {
                    JsonObject p = pe.getAsJsonObject();
                    if (strings(post, "projects").contains(s(p, "projectId"))) {
                        children.add(dataOrg(s(p, "projectId"), s(p, "projectName"), s(a, "areaId"), "/" + s(a, "areaId") + "/" + s(p, "projectId"), s(post, "endTime")));
                    }
                }
            }
            JsonObject item = o("id", s(post, "id"), "flowStatus", s(post, "flowStatus"), "systemTime", now(), "postName", s(post, "postName"),
                    "projectDataOrgList", parents, "dataOrgList", children);
            if (post.has("supplierCode")) {
                item.addProperty("supplierCode", s(post, "supplierCode"));
                item.addProperty("supplierName", s(post, "supplierName"));
            }
            out.add(item);
        }
        return ok(out);
    }

    private static Object removeCompany(Req r) {
        String code = r.last();
        boolean removed = false;
        for (java.util.Iterator<JsonElement> it = db.getAsJsonArray("posts").iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            if (s(p, "userId").equals(s(r.user, "userId")) && s(p, "supplierCode").equals(code)) {
                it.remove();
                removed = true;
            }
        }
        return removed ? ok(true) : o("code", "A0400", "msg", "not bound to company " + code);
    }

    /** The array under key, created empty when missing. */
    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    // ------------------------------------------------------------------ to-do / to-read flow

    /** An item of the given kind sent to u, done or still waiting. */
    private static boolean sentTo(JsonObject it, String kind, JsonObject u, boolean done) {
        return s(it, "kind").equals(kind) && s(it, "to").equals(s(u, "username")) && b(it, "done") == done;
    }

    private static Predicate<JsonObject> listOf(String path, JsonObject u) {
        if (path.endsWith("flowTaskToDo/pageList")) {
            return it -> sentTo(it, "todo", u, false);
        } else if (path.endsWith("flowTaskRead/pageList")) {
            return it -> sentTo(it, "read", u, false);
        } else if (path.endsWith("flowTaskToDoDone/pageList")) {
            return it -> sentTo(it, "todo", u, true);
        } else if (path.endsWith("flowTaskReadDone/pageList")) {
            return it -> sentTo(it, "read", u, true);
        }
        return it -> s(it, "from").equals(s(u, "username"));
    }

    /** The query of a list or count request: flowTitle, busiType, hasWw, start/endLaunchTime. */
    private static Predicate<JsonObject> query(JsonObject q) {
        Set<String> ww = strings(db, "weiwoSources");
        return it -> (s(q, "flowTitle").isEmpty() || s(it, "title").contains(s(q, "flowTitle")))
                && (s(q, "busiType").isEmpty() || s(it, "busiType").equals(s(q, "busiType")))
                && (s(q, "hasWw").isEmpty() || ww.contains(s(it, "sourceId")) == "YES".equals(s(q, "hasWw")))
                && (s(q, "startLaunchTime").isEmpty() || s(it, "launchTime").compareTo(s(q, "startLaunchTime").replace(' ', 'T')) >= 0)
                && (s(q, "endLaunchTime").isEmpty() || s(it, "launchTime").compareTo(s(q, "endLaunchTime").replace(' ', 'T')) <= 0);
    }

    private static List<JsonObject> items(Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject it : list("flow")) {
            if (p.test(it)) {
                l.add(it);
            }
        }
        l.sort((x, y) -> s(y, "launchTime").compareTo(s(x, "launchTime")));
        return l;
    }

    /** A flow row; ext1 only when the item has one (the app parses any ext1 it is given). */
    private static JsonObject record(JsonObject it) {
        JsonObject from = user(s(it, "from")), to = user(s(it, "to"));
        JsonObject rec = o("id", s(it, "id"), "deleteTag", "0", "createUser", s(from, "userId"), "createTime", s(it, "launchTime"), "tenantId", "T1",
                "versionNumber", "1", "flowTitle", s(it, "title"), "launchUser", s(from, "name"), "launchBip", s(from, "username"),
                "launchTime", s(it, "launchTime"), "busiType", s(it, "busiType"), "startTime", s(it, "launchTime"), "sourceId", s(it, "sourceId"),
                "sourceTaskId", s(it, "id"), "receivceUser", s(to, "name"), "receivceBip", s(to, "username"), "pcUrl", "",
                "mobileUrl", s(it, "mobileUrl"), "appCode", s(it, "busiType"), "moduleCode", s(it, "busiType"), "appName", s(it, "ext3"),
                "moduleName", s(it, "ext3"), "ordNo", s(it, "id"), "flowCode", s(it, "kind"), "receivceCode", s(to, "userId"),
                "activityName", s(it, "title"), "ext3", s(it, "ext3"), "ext1", it.has("ext1") ? it.get("ext1").toString() : "");
        if (!it.has("ext1")) {
            rec.remove("ext1");
        }
        return rec;
    }

    private static Object flowPage(Req r) {
        JsonObject b = r.obj(), q = b.has("query") ? b.getAsJsonObject("query") : new JsonObject();
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject it : items(listOf(r.path, r.user).and(query(q)))) {
            records.add(record(it));
        }
        return ok(page(records, num(b, "current", 1), num(b, "size", 10)));
    }

    private static Object flowCount(Req r) {
        Predicate<JsonObject> q = query(r.obj());
        JsonArray out = new JsonArray();
        String[][] keys = {{"WAIT_DO_WAIT", "flowTaskToDo/pageList"}, {"WAIT_READ_WAIT", "flowTaskRead/pageList"},
                {"CUR_USER_LAUNCH", "launchPageList"}, {"WAIT_DO_FINISH", "flowTaskToDoDone/pageList"}, {"WAIT_READ_FINISH", "flowTaskReadDone/pageList"}};
        for (String[] k : keys) {
            out.add(o("countKey", k[0], "totalNum", items(listOf(k[1], r.user).and(q)).size()));
        }
        return ok(out);
    }

    private static Object homeCount(Req r) {
        Set<String> ww = strings(db, "weiwoSources");
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject it : items(x -> sentTo(x, "todo", r.user, false) || sentTo(x, "read", r.user, false))) {
            int[] c = counts.computeIfAbsent(ww.contains(s(it, "sourceId")) ? s(it, "busiType") : "NOT_WW_TODO", k -> new int[2]);
            c[s(it, "kind").equals("todo") ? 0 : 1]++;
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            String name = "NOT_WW_TODO".equals(e.getKey()) ? "Other systems" : e.getKey();
            for (JsonObject m : list("modules")) {
                if (s(m, "dictKey").equals(e.getKey())) {
                    name = s(m, "dictName");
                }
            }
            out.add(o("busiType", e.getKey(), "busiName", name, "todoNum", e.getValue()[0], "todoRead", e.getValue()[1],
                    "totalNum", e.getValue()[0] + e.getValue()[1]));
        }
        return ok(out);
    }

    /** Marks the caller's items of a kind done (to-do) or read (to-read); items already done count as done again. */
    private static JsonObject finish(JsonObject u, String kind, Set<String> ids, String idField) {
        int n = 0;
        for (JsonObject it : list("flow")) {
            String id = idField.equals("id") ? s(it, "id") : it.has("ext1") ? s(it.getAsJsonObject("ext1").entrySet().iterator().next().getValue().getAsJsonObject(), idField) : "";
            if ((kind == null || s(it, "kind").equals(kind)) && s(it, "to").equals(s(u, "username")) && ids.contains(id)) {
                it.addProperty("done", true);
                n++;
            }
        }
        return n > 0 ? o("code", "S0000", "msg", "success", "obj", n) : o("code", "A0400", "msg", "no item among " + ids);
    }

    private static Set<String> ids(JsonElement e) {
        Set<String> ids = new LinkedHashSet<>();
        JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().has("ids") ? e.getAsJsonObject().getAsJsonArray("ids") : new JsonArray();
        for (JsonElement x : a) {
            ids.add(x.isJsonObject() ? s(x.getAsJsonObject(), "todoId") : x.getAsString());
        }
        if (e.isJsonObject() && e.getAsJsonObject().has("todoId")) {
            ids.add(s(e.getAsJsonObject(), "todoId"));
        }
        return ids;
    }

    /** {pageIndex, pageSize, businessType?, startTime? (ms), doneFlag?} → {result: [task], hasNext}. */
    private static Object qmsTodos(Req r) {
        JsonObject b = r.obj();
        String me = s(r.user, "username"), list = r.last();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject t : list("qmsTodos")) {
            boolean read = s(t, "kind").equals("read"), done = t.get("doneFlag").getAsInt() == 1;
            boolean inList = list.equals("queryTodoFromMe") ? s(t, "from").equals(me) : s(t, "to").equals(me)
                    && (list.equals("queryTodoForRead") ? read : !read && done == list.equals("queryTodoForMeDone"));
            if (inList && (!b.has("doneFlag") || b.get("doneFlag").getAsInt() == t.get("doneFlag").getAsInt())
                    && (!b.has("businessType") || s(b, "businessType").equals(s(t, "businessType")))
                    && (!b.has("startTime") || t.get("createTime").getAsLong() >= b.get("startTime").getAsLong())) {
                JsonObject c = t.deepCopy();
                c.remove("kind");
                c.remove("to");
                c.remove("from");
                result.add(c);
            }
        }
        return qmsPage(result, b);
    }

    /** A page of the qms services' lists: {code, result, hasNext, total, pageIndex, pageSize} for {pageIndex, pageSize}. */
    private static JsonObject qmsPage(List<JsonObject> items, JsonObject b) {
        JsonObject p = page(items, num(b, "pageIndex", 1), num(b, "pageSize", 10));
        return o("code", "200", "result", p.get("records"), "hasNext", p.get("current").getAsInt() < p.get("pages").getAsInt(),
                "total", p.get("total"), "pageIndex", p.get("current"), "pageSize", p.get("size"));
    }

    // ------------------------------------------------------------------ notices

    private static Object notices(Req r) {
        JsonObject b = r.obj(), in = b.has("input") ? b.getAsJsonObject("input") : new JsonObject();
        String me = s(r.user, "username");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject n : list("notices")) {
            String read = strings(n, "readBy").contains(me) ? "Y" : "N";
            if (strings(n, "to").contains(me) && (s(in, "announcementType").isEmpty() || s(n, "announcementType").equals(s(in, "announcementType")))
                    && (s(in, "readStatus").isEmpty() || read.equals(s(in, "readStatus")))
                    && (s(in, "notificationTitle").isEmpty() || s(n, "notificationTitle").contains(s(in, "notificationTitle")))) {
                JsonObject c = n.deepCopy();
                c.remove("to");
                c.remove("readBy");
                c.addProperty("noticeId", s(n, "informationId"));
                c.addProperty("readingStatus", read);
                result.add(c);
            }
        }
        return qmsPage(result, b);
    }

    private static Object readNotices(Req r, boolean all) {
        Set<String> ids = all ? null : ids(r.json());
        String me = s(r.user, "username");
        for (JsonObject n : list("notices")) {
            if (strings(n, "to").contains(me) && (all || ids.contains(s(n, "informationId"))) && !strings(n, "readBy").contains(me)) {
                array(n, "readBy").add(me);
            }
        }
        return c200(true);
    }

    // ------------------------------------------------------------------ files and versions

    /** A file's record; a "fileSize" of the entry is a record that does not match the stored bytes. */
    private static JsonObject fileInfo(JsonObject f) {
        String id = s(f, "fileId");
        return o("id", id, "fileId", id, "businessId", s(f, "businessId"), "businessType", s(f, "businessType"), "fileName", s(f, "fileName"),
                "fileSize", f.has("fileSize") ? f.get("fileSize") : new JsonPrimitive(blobs.get(id).length), "downloadUrl", base + DOWNLOAD + id);
    }

    private static Object filesByBusiness(Req r) {
        JsonObject b = r.obj();
        JsonArray out = new JsonArray();
        for (JsonObject f : list("files")) {
            if (s(f, "businessId").equals(s(b, "businessId")) && s(f, "businessType").equals(s(b, "businessType"))
                    && (s(b, "fileId").isEmpty() || s(f, "fileId").equals(s(b, "fileId")))) {
                out.add(fileInfo(f));
            }
        }
        return ok(out);
    }

    private static Object upload(Req r, boolean ret) {
        Map<String, Object[]> parts = r.parts();
        Object[] file = parts.containsKey("files") ? parts.get("files") : parts.get("file");
        if (file == null || file[1] == null) {
            return ret ? o("ret", "0", "msg", "no file") : err(400, "A0400", "no file");
        }
        JsonObject f = storeFile(file, field(parts, "businessId", ""), field(parts, "businessType", "OFFLINE"));
        if (!ret) {
            return ok(s(f, "fileId"));
        }
        return o("ret", "1", "files", arr(Collections.singletonList(o("fileId", s(f, "fileId"), "fileName", s(f, "fileName"), "saveType", "local",
                "filePath", DOWNLOAD + s(f, "fileId"), "fileSize", ((byte[]) file[3]).length, "fileContentType", s(f, "contentType"),
                "uploadTime", s(f, "uploadTime"), "sysCode", "QMS", "moduleCode", "offline", "hashKey", field(parts, "hashKey", "")))));
    }

    /** The text of a multipart form field. */
    private static String field(Map<String, Object[]> parts, String name, String otherwise) {
        return parts.containsKey(name) ? new String((byte[]) parts.get(name)[3], StandardCharsets.UTF_8) : otherwise;
    }

    /** The version list; a "versionMd5" of the entry is a record that does not match the stored bytes. */
    private static JsonArray cordovaVersions() throws Exception {
        JsonArray out = new JsonArray();
        for (JsonObject v : list("cordovaVersions")) {
            String id = s(v, "fileId");
            out.add(o("upgradeType", s(v, "upgradeType"), "versionNumber", v.get("versionNumber"), "versionName", s(v, "versionName"),
                    "downUrl", "/coframe/compserver/file/download/" + id, "versionMd5", v.has("versionMd5") ? s(v, "versionMd5") : md5(blobs.get(id))));
        }
        return out;
    }

    /** A zip of the given entries (name: text, or JSON written as its text). */
    private static byte[] zip(JsonObject entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write((e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A usage report (form field content: the events): kept, and their count answered. */
    private static JsonObject usage(Req r) throws Exception {
        JsonArray events = JsonParser.parseString(r.form().getOrDefault("content", "[]")).getAsJsonArray();
        remember("usage", r, events);
        return o("code", 200, "msg", "success", "count", events.size());
    }

    private static JsonObject remember(String what, Req r, Object content) {
        JsonObject e = o("what", what, "path", r.path, "user", s(r.user, "username"), "time", now(), "content", content);
        received.add(e);
        return e;
    }

    // ------------------------------------------------------------------ the paths

    private static void on(String route, H h) {
        if (route.endsWith("/")) {
            PREFIX.put(route, h);
        } else {
            EXACT.put(route, h);
        }
    }

    private static void pub(String route, H h) {
        PUBLIC.add(route);
        on(route, h);
    }

    static {
        // sign-in (SDK: token, check, user info, config; legacy form login; logout)
        pub("POST /gateway/auth/oauth/token", BackendStandIn::oauthToken);
        pub("POST /coframe/oauth2global/restfulIDPAuthenticate", BackendStandIn::idpLogin);
        on("GET /coframe/user/me", BackendStandIn::me);
        on("GET /login/check", BackendStandIn::me);
        on("POST /qms-setting/bgyqms/setting/companyuser/queryMyUserInfo", BackendStandIn::menuAuthority);
        on("POST /user/commonLogout", r -> {
            sessions.values().remove(s(r.user, "username"));
            tokens.values().removeIf(v -> v.equals(s(r.user, "username")));
            return ok(true);
        });
        on("GET /gateway/auth/authorize/buildLogoutUrl", r -> ok(base + "/gateway/auth/logout?token=" + tokenOf(r)));
        on("GET /gateway/auth/v1/ssoTokenId/tokenId", r -> ok(tokenSid.get(tokenOf(r))));
        on("POST /qms-setting/bgyqms/setting/companyuser/updateName", r -> {
            r.user.addProperty("name", r.q.get("name"));
            return c200(true);
        });
        // configuration and dictionaries
        pub("GET /reconfig/api/app-pedestal/v1/sys/config/get/common", r -> {
            JsonObject c = db.getAsJsonObject("config").deepCopy();
            c.remove("todoListRefresh");
            return ok(c);
        });
        on("GET /reconfig/api/app-pedestal/v1/sys/config/get/todoListRefresh", r -> ok(db.getAsJsonObject("config").get("todoListRefresh")));
        on("POST /qms-basedata/bgyqms/basedata/dictionary/queryEntry", r -> {
            JsonObject out = new JsonObject();
            JsonArray entries = db.getAsJsonObject("dictionary").getAsJsonArray(r.q.getOrDefault("typeCode", ""));
            for (JsonElement e : entries == null ? new JsonArray() : entries) {
                out.add(s(e.getAsJsonObject(), "dictCode"), e);
            }
            return out;
        });
        on("GET /reconfig/api/basic/v1/dataDict/listByTypeCode/", r -> {
            JsonArray entries = db.getAsJsonObject("dictionary").getAsJsonArray(r.last());
            return ok(entries == null ? new JsonArray() : entries);
        });
        on("GET /reconfig/api/basic/v1/testingOrg/checkUserIsNotTesing/PILE", r -> ok(!b(r.user, "pileTesting")));
        on("GET /reconfig/api/basic/v1/testingOrg/checkUserIsTesing/PILE", r -> ok(b(r.user, "pileTesting")));
        on("GET /reconfig/api/auth/auth/resource/findResourceByUser", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject res : list("resources")) {
                Set<String> roles = strings(res, "roles");
                roles.retainAll(strings(r.user, "roles"));
                if (!roles.isEmpty()) {
                    JsonObject c = res.deepCopy();
                    c.remove("roles");
                    out.add(c);
                }
            }
            return ok(out);
        });
        on("GET /reconfig/api/engineering/v1/pileFouondationRecordForm/findBuildIdPost", r -> {
            JsonObject out = new JsonObject();
            for (JsonObject[] ap : myProjects(r.user)) {
                JsonArray ids = db.getAsJsonObject("buildIds").getAsJsonArray(s(ap[1], "projectId"));
                if (ids != null) {
                    out.add(s(ap[1], "projectId"), ids);
                }
            }
            return ok(out);
        });
        on("GET /qms-inspect/bgyqms/inspect/water/getProjectClassificationTree", r -> db.get("categories"));
        // menus, tree, posts, companies, medals, face check
        on("POST /qms-basedata/bgyqms/basedata/cofMenu/listMenusApp", r -> o("code", 200, "message", "success",
                "data", menus(db.getAsJsonArray("menus"), strings(r.user, "roles"))));
        on("POST /qms-projectprogress/bgyqms/dailycheck/safety/queryMyProjectTree", BackendStandIn::projectTree);
        on("POST /qms-projectprogress/bgyqms/dailycheck/plan/queryMyDataProjectTree", BackendStandIn::projectTree);
        on("GET /reconfig/api/auth/v1/dataOrg/getAreaProjectTree", BackendStandIn::areaProjectList);
        on("GET /reconfig-base/api/auth/v1/userPostRelation/geUserPost", BackendStandIn::userPosts);
        on("GET /reconfig-base/api/auth/v1/supplierCompany/removeSupplierCompany/", BackendStandIn::removeCompany);
        on("GET /qms-extension/bgyqms/extension/knowledgeUserMadel/countMedalByBip", r -> c200(o("passNum", r.user.get("medals"))));
        on("GET /qms-projectprogress/bgyqms/patrol/face/hasFaceCheck", r -> c200(o("imageId", s(r.user, "faceImageId"))));
        // project favourites and search history (per user)
        on("POST /qms-basedata/bgyqms/basedata/collect/save", r -> {
            r.user.add("savedProjects", r.json());
            return c200(o("projectIds", r.user.get("savedProjects")));
        });
        on("POST /qms-basedata/bgyqms/basedata/collect/getAll", r -> c200(o("projectIds", array(r.user, "savedProjects"))));
        on("POST /qms-basedata/bgyqms/basedata/keyword/save", r -> {
            JsonArray k = array(r.user, "keyWords");
            for (JsonElement e : r.json().getAsJsonArray()) {
                k.remove(e);
                k.add(e);
            }
            return c200(o("keyWords", k));
        });
        on("POST /qms-basedata/bgyqms/basedata/keyword/getAll", r -> c200(o("keyWords", array(r.user, "keyWords"))));
        on("POST /qms-basedata/bgyqms/basedata/keyword/deleteAll", r -> {
            r.user.add("keyWords", new JsonArray());
            return c200(o("keyWords", r.user.get("keyWords")));
        });
        // to-do and to-read flow
        for (String p : new String[]{"flowTaskToDo/pageList", "flowTaskRead/pageList", "flowTaskToDoDone/pageList", "flowTaskReadDone/pageList", "flowTaskToDo/launchPageList"}) {
            on("POST /gateway/flow/v1/" + p, BackendStandIn::flowPage);
        }
        on("POST /gateway/flow/v1/flowTaskToDo/todoCount", BackendStandIn::flowCount);
        on("POST /gateway/flow/v1/flowTaskToDo/homeCount", BackendStandIn::homeCount);
        on("POST /gateway/flow/v1/flowTaskToDo/toDoDone", r -> finish(r.user, "todo", ids(r.json()), "id"));
        on("POST /gateway/flow/v1/flowTaskRead/read", r -> finish(r.user, "read", ids(r.json()), "id"));
        on("GET /gateway/flow/v1/flowTaskToDo/findModule", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : list("modules")) {
                JsonObject c = m.deepCopy();
                c.add("tenantId", new JsonPrimitive("T1"));
                c.addProperty("enable", 1);
                out.add(c);
            }
            return ok(out);
        });
        on("GET /gateway/flow/v1/flowSourceSystem/querySourceId", r -> ok(db.getAsJsonArray("weiwoSources")));
        on("POST /qms-projectprogress/bgyqms/projectprogress/qmstodo/updateQmsTodo", r -> {
            for (JsonObject t : list("qmsTodos")) {
                if (s(t, "to").equals(s(r.user, "username")) && ids(r.json()).contains(s(t, "todoId"))) {
                    t.addProperty("doneFlag", 1);
                }
            }
            return finish(r.user, null, ids(r.json()), "todoId");
        });
        // the qms to-do lists kept from before 2023-02-20
        for (String p : new String[]{"queryTodoForMeTodo", "queryTodoForMeDone", "queryTodoFromMe", "queryTodoForRead"}) {
            on("POST /qms-projectprogress/bgyqms/projectprogress/qmstodo/" + p, BackendStandIn::qmsTodos);
        }
        on("POST /OperPlatformAppServer/UpdateToRead/updateToRead", r -> finish(r.user, "read", ids(r.json()), "todoId"));
        on("POST /qms-meeting/MeetingServer/k2flow/clickTodo2Done", r -> finish(r.user, "read", Collections.singleton(s(r.obj(), "refId")), "refId"));
        on("POST /qms-meeting/MeetingServer/meeting/t-meeting/getMeetingDetailInfoByMeetingId/", r -> {
            JsonObject m = db.getAsJsonObject("meetings").getAsJsonObject(r.last());
            return m == null ? o("code", 404, "message", "no such meeting") : o("code", 200, "message", "success", "data", m);
        });
        on("POST /qms-inspect/bgyqms/inspect/jointAcceptance/startAcceptance", r -> c200(remember("acceptance", r, o("acceptId", r.q.get("acceptId"), "todoId", r.q.get("todoId")))));
        on("POST /qms-inspect/bgyqms/inspect/jointAcceptance/saveToDoControlByCardApprove", r -> c200(remember("cardApprove", r, r.q.get("acceptId"))));
        // notices
        on("POST /qms-projectprogress/bgyqms/projectprogress/qmsInformation/queryQmsInformationList", BackendStandIn::notices);
        on("POST /qms-projectprogress/bgyqms/projectprogress/qmsInformation/haveReads", r -> readNotices(r, false));
        on("POST /qms-projectprogress/bgyqms/projectprogress/qmsInformation/cleanAllUnReads", r -> readNotices(r, true));
        // versions, files
        on("GET /reconfig/api/app-pedestal/v1/native/version/last/update", r -> {
            List<JsonObject> v = list("nativeVersions");
            return ok(v.get(v.size() - 1));
        });
        on("GET /reconfig/api/app-pedestal/v1/app/version/latest", r -> ok(o("appList", db.getAsJsonArray("uniApps"))));
        on("PUT /reconfig/api/app-pedestal/v1/device/info/reported/", r -> ok(s(remember("device", r, r.json()), "time")));
        pub("POST /qms-setting/bgyqms/setting/appversion/queryMultiLatestVersion", r -> cordovaVersions());
        pub("POST /qms-setting/bgyqms/setting/appversion/queryLatestVersion", r -> cordovaVersions().get(0));
        on("POST /qms-setting/bgyqms/setting/appversion/saveGrayTestUser", r -> ok(remember("grayTestUser", r, r.json())));
        on("POST /gateway/channel/v1/fileInfo/getDownloadUrlByBusiness", BackendStandIn::filesByBusiness);
        on("POST /gateway/channel/v1/fileInfo/findFileInfoByBusiness", BackendStandIn::filesByBusiness);
        pub("GET /gateway/channel/v1/fileInfo/downloadFile", r -> download(r.q.getOrDefault("fileId", "")));
        pub("GET /coframe/compserver/file/download/", r -> download(r.last()));
        pub("GET /docrest/file/downloadfile/", r -> download(r.last()));
        pub("GET /qms-projectprogress/bgyqms/projectprogress/offline/default/downloadFileById/", r -> download(r.last()));
        on("POST /gateway/channel/v1/fileInfo/uploadFile", r -> upload(r, false));
        on("POST /reconfig/api/channel/v1/fileInfo/uploadFile", r -> upload(r, false));
        on("POST /coframe/compserver/file/multiupload", r -> upload(r, true));
        on("POST /qms-projectprogress/bgyqms/projectprogress/offline/default/upload", r -> upload(r, true));
        on("POST /reconfig/api/engineering/v1/dynamicForm/getAllFormField2Zip", r -> new Reply(200, "application/octet-stream",
                zip(db.getAsJsonObject("offline").getAsJsonObject("pileForms"))));
        // offline cache fills (BGYDataManagerModule)
        on("POST /gateway/plan-base/v1/executionItemManagement/findAllNew", r -> ok(arr(where(offline("matterForms"), r.obj()))));
        on("GET /gateway/plan-base/v1/administrativeBehaviorApp/getDeliveryStage/", r -> ok(arr(where(offline("stages"), o("projectId", r.last())))));
        on("GET /gateway/basic/v1/basicPlanFacade/getSecondaryBuildingByMdgCode/", r -> {
            List<JsonObject> st = where(offline("stages"), o("mdgCode", r.last()));
            return ok(st.isEmpty() ? new JsonArray() : st.get(0).get("buildingList"));
        });
        on("POST /gateway/plan-base/v1/administrativeBehaviorApp/taskExecuteListOffLine", r -> ok(arr(where(offline("behaviors"), o("projectId", s(r.obj(), "projectId"))))));
        on("GET /reconfig/api/basic/v1/project/getSuppliers", r -> ok(arr(where(offline("suppliers"), o("projectId", r.q.getOrDefault("projectId", "-"))))));
        on("GET /reconfig/api/maintenance/v1/inspectionQuestionOrder/building/houses", r -> ok(arr(where(offline("houses"), o("buildingId", r.q.getOrDefault("buildingId", "-"))))));
        on("GET /reconfig/api/maintenance/v1/inspectionQuestionOrder/building/questions", r -> ok(arr(where(offline("questions"), o("buildingId", r.q.getOrDefault("buildingId", "-"), "area", "building")))));
        on("GET /reconfig/api/maintenance/v1/inspectionQuestionOrder/publicArea/questions", r -> ok(arr(where(offline("questions"), o("buildingId", r.q.getOrDefault("buildingId", "-"), "area", "publicArea")))));
        on("POST /reconfig/api/engineering/v1/pilingRecord/getBuildingPileDetail", r -> {
            JsonObject b = r.obj();
            return ok(page(where(offline("piles"), o("projectId", s(b, "projectId"), "query", b.get("query"))), num(b, "current", 1), 50));
        });
        on("GET /reconfig/api/engineering/v1/pilingRecord/getBuilding/", r -> ok(arr(where(offline("buildings"), o("projectId", r.last())))));
        on("POST /reconfig/api/engineering/v1/pileSetting/getByIds", r -> ok(arr(where(offline("piles"), r.obj()))));
        on("POST /reconfig/api/engineering/v1/pileFouondationRecordForm/findListByQuery", r -> ok(arr(where(offline("pileRecords"), r.obj()))));
        // offline-queue submits: the form apis of the data set store what they get
        on("POST /", r -> {
            if (!strings(db, "submitApis").contains(r.path)) {
                return err(404, "404", "no such path: POST " + r.path);
            }
            JsonObject e = remember("submit", r, r.body.length > 0 ? r.json() : arr(r.q.entrySet()));
            return ok(o("id", received.indexOf(e), "path", r.path));
        });
        // logs, usage reports, connectivity probe
        on("POST /qms-setting/bgyqms/setting/oplog/writeErrorLog", r -> ok(s(remember("errorLog", r, r.form().get("context")), "time")));
        on("POST /qms-setting/bgyqms/setting/oplog/writeErrorDetailLog", r -> ok(s(remember("errorLog", r, r.json()), "time")));
        pub("POST /dw/report/action", BackendStandIn::usage);
        pub("POST /gather/app/report", BackendStandIn::usage);
        pub("GET /app/msg/v1/device/config/desired/", r -> c200(db.get("mlogConfig")));
        pub("POST /basic/log/v1/log", r -> ok(s(remember("mlog", r, r.text()), "time")));
        // updates: the browser download of a native version (its NATIVE_PACKAGE file)
        pub("GET /reconfig/open/downloadApp", r -> {
            List<JsonObject> apk = where(list("files"), o("businessType", "NATIVE_PACKAGE", "businessId", r.q.getOrDefault("versionId", "-")));
            return apk.isEmpty() ? err(404, "A0404", "no such version") : download(s(apk.get(0), "fileId"));
        });
        // the web pages the app opens (agreements, sign-up, password reset, ...) and the bare host its connectivity checks read
        pub("GET /", r -> {
            String title = s(db.getAsJsonObject("pages"), r.path);
            return title.isEmpty() ? err(404, "404", "no such path: GET " + r.path) : new Reply(200, "text/html;charset=UTF-8",
                    ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }
}
