// Stand-in for the push and user-account server behind PrefsStore.getMirrorAddresses (the paths of
// network/ApiEndpoints) and for the upload host of ApiEndpoints.uploadUrl: JDK HTTP server on 127.0.0.1, in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import ir.lansatec.android.slspush.Models.PushModel;
import ir.lansatec.android.slspush.network.ApiEndpoints;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * new StandInServer().start(); url() is the mirror address to store; stop() ends it. Every answer
 * is computed from the request and the state the earlier requests left. A code the real server would
 * send by SMS or mail (verification, password recovery, password-less login, and the new password
 * after a recovery) is printed and kept: lastCode(mobileOrEmail).
 */
public class StandInServer {
    public static final int ERR_INVALID = 101, ERR_USER_TAKEN = 102, ERR_LOGIN = 103, ERR_SESSION = 104,
            ERR_VALUE_TAKEN = 105, ERR_CODE = 106, ERR_OLD_PASS = 107, ERR_NOT_FOUND = 108;
    private static final String[] MESSAGES = {"The request is not valid", "This user name is taken",
            "The user name or the password is wrong", "The session is not valid", "This value belongs to another user",
            "The code is not valid", "The old password is wrong", "Nothing was found for this value"};
    private static final String NIL = "00000000-0000-0000-0000-000000000000";
    public static final String UPLOAD_PATH = "cloud/v1/upload";
    private static final List<String> SESSION_PATHS = Arrays.asList(ApiEndpoints.logoutPath,
            ApiEndpoints.logoutOtherSessionsPath, ApiEndpoints.activeSessionsPath, ApiEndpoints.verifiedByMobilePath,
            ApiEndpoints.verifiedByEmailPath, ApiEndpoints.addExtraFieldPath, ApiEndpoints.addUniqueExtraFieldPath,
            ApiEndpoints.addFieldPath, ApiEndpoints.addAliasPath, ApiEndpoints.updateAliasPath,
            ApiEndpoints.getUserProfilePath, ApiEndpoints.changePasswordPath, ApiEndpoints.updateUserPropertyPath);

    /** What getConfig answers, in BaasConfig's JSON keys; MirrorAddresses defaults to this server. */
    public final JsonObject config = new JsonObject();

    private HttpServer http;
    private final Random random = new Random();
    private long nextId = 1;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Long> openIds = new HashMap<>();
    private final Map<String, Object[]> pending = new HashMap<>(); // code -> {kind, user, prop or address}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // registration id -> token
    private final Map<Long, String[]> pushes = new LinkedHashMap<>(); // request id -> {token, push json}
    private final Map<Long, String> extras = new HashMap<>();
    private final Map<Long, byte[]> files = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final List<String[]> reports = Collections.synchronizedList(new ArrayList<String[]>());

    private static class Prop {
        int type; // 1 email, 2 mobile, 3 extra field, 4 unique field
        String name, value;
        boolean verified;
    }

    private static class User {
        long id;
        String userName, password;
        final List<Prop> props = new ArrayList<>();
        final List<String> aliases = new ArrayList<>();
    }

    private static class Session {
        long sid, userId;
        String loginDate;
    }

    public StandInServer() {
        config.addProperty("BackgroundSendInterval", 15 * 60 * 1000L);
        config.addProperty("PollInterval", 15 * 60 * 1000L);
        config.addProperty("SyncInterval", 24 * 60 * 60 * 1000L);
        config.addProperty("GscInterval", 24 * 60 * 60 * 1000L);
        config.addProperty("Timeout", 10 * 60 * 1000L);
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastCode(String mobileOrEmail) {
        return lastCodes.get(mobileOrEmail);
    }

    /** A push waiting for the device with that token; a request id of 0 gets a new one. */
    public synchronized void queuePush(String token, PushModel push) {
        if (push.getRequestId() == 0)
            push.setRequestId(1000 + nextId++);
        pushes.put(push.getRequestId(), new String[]{token, new Gson().toJson(push)});
    }

    public synchronized void setExtraData(long requestId, String extraJson) {
        extras.put(requestId, extraJson);
    }

    /** {path, body, TokenId} of every status, location, poll, exception and failed-register report. */
    public List<String[]> reports() {
        return reports;
    }

    /** How many requests reached that path. */
    public synchronized int count(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    private void serve(HttpExchange ex) throws IOException {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        InputStream is = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = is.read(buf)) > 0; )
            in.write(buf, 0, n);
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            synchronized (this) {
                Integer n = hits.get(path);
                hits.put(path, n == null ? 1 : n + 1);
            }
            if (path.startsWith("files/")) {
                out = file(Long.parseLong(path.substring(6)));
                type = "application/octet-stream";
            } else if (path.equals(UPLOAD_PATH)) {
                out = upload(ex.getRequestHeaders(), in.toByteArray()).getBytes(StandardCharsets.UTF_8);
            } else {
                String body = new String(in.toByteArray(), StandardCharsets.UTF_8);
                out = answer(path, ex.getRequestHeaders(), body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused e) {
            status = e.status;
            out = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized String answer(String path, Headers headers, String body) {
        JsonElement json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        User me = caller(headers, o);
        switch (path) {
            case ApiEndpoints.registerClientPath:
                if (str(o, "t").isEmpty())
                    throw new Refused(400, "no registration id");
                if (!tokens.containsKey(str(o, "t")))
                    tokens.put(str(o, "t"), UUID.randomUUID().toString());
                return token(tokens.get(str(o, "t")));
            case ApiEndpoints.failedRegisteringPath:
                report(path, body, headers);
                return token(UUID.randomUUID().toString());
            case ApiEndpoints.sendStatusPath:
            case ApiEndpoints.sendLocationPath:
            case ApiEndpoints.updatePushResultPath:
            case ApiEndpoints.sendEventPath:
                report(path, body, headers);
                return "true";
            case ApiEndpoints.getConfigPath: {
                JsonObject c = config.deepCopy();
                if (!c.has("MirrorAddresses")) {
                    JsonArray mirrors = new JsonArray();
                    mirrors.add(url());
                    c.add("MirrorAddresses", mirrors);
                }
                return c.toString();
            }
            case ApiEndpoints.getPushesPath:
                return pull(headers.getFirst("TokenId"), num(o, "RequestId"));
            case ApiEndpoints.getEventPath:
                if (!extras.containsKey(num(o, "RequestId")))
                    throw new Refused(404, "no extra data");
                return extras.get(num(o, "RequestId"));
            case ApiEndpoints.getAllErrorMessagesPath: {
                JsonArray all = new JsonArray();
                for (int i = 0; i < MESSAGES.length; i++)
                    all.add(obj("ErrorNumber", ERR_INVALID + i, "ErrorMessage", MESSAGES[i]));
                return all.toString();
            }
            case ApiEndpoints.registerPath:
                return register(o).toString();
            case ApiEndpoints.loginPath: {
                for (User u : users.values())
                    if (u.password != null && u.password.equals(str(o, "Password")) && !str(o, "UserName").isEmpty()
                            && (str(o, "UserName").equalsIgnoreCase(u.userName) || find(u, 0, str(o, "UserName")) != null))
                        return login(u, "IsEmailVerified", "IsMobileVerified").toString();
                return rs(ERR_LOGIN).toString();
            }
            case ApiEndpoints.loginByTokenPath:
            case ApiEndpoints.verifyPassLessTokenPath: {
                Session s = sessions.get(str(o, "LoginToken"));
                if (s == null)
                    return rs(ERR_SESSION).toString();
                User u = users.get(s.userId);
                return obj("ErrorCode", 0, "MonoUserId", u.id, "IsVerified", verified(u, 1) || verified(u, 2)).toString();
            }
            case ApiEndpoints.registerByOpenIdPath:
                return openId(o).toString();
            case ApiEndpoints.passLessLoginPath:
                return passLess(o).toString();
            case ApiEndpoints.uniqueExistsPath:
                return obj("ErrorCode", 0, "Exists", holder(4, str(o, "PropertyName"), str(o, "PropertyValue"), null) != null).toString();
            case ApiEndpoints.verificationCallbackPath:
            case ApiEndpoints.passLessVerificationCallbackPath:
            case ApiEndpoints.passRecoveryCallbackPath:
                return code(path, str(o, path.equals(ApiEndpoints.passRecoveryCallbackPath) ? "RecoveryCode" : "VerificationCode")).toString();
            case ApiEndpoints.sendPasswordRecoveryCodePath:
            case ApiEndpoints.resendVerificationCodePath: {
                Prop p = null;
                User u = null;
                for (User each : users.values())
                    if ((p = find(each, (int) num(o, "Type"), str(o, "Value"))) != null) {
                        u = each;
                        break;
                    }
                boolean recover = path.equals(ApiEndpoints.sendPasswordRecoveryCodePath);
                if (u == null || (!recover && p.verified))
                    return rs(ERR_NOT_FOUND).toString();
                send(p.value, recover ? "recover" : "verify", u, recover ? p.value : p);
                JsonObject r = rs(0);
                if (recover) {
                    JsonArray options = new JsonArray();
                    for (Prop each : u.props)
                        if (each.type <= 2)
                            options.add(obj("Type", each.type, "Value", each.value));
                    r.add("options", options);
                }
                return r.toString();
            }
        }
        // Everything below acts for the user of the session header.
        if (!SESSION_PATHS.contains(path))
            throw new Refused(404, "unknown path " + path);
        if (me == null) {
            if (path.equals(ApiEndpoints.getUserProfilePath))
                throw new Refused(403, "no session");
            if (path.equals(ApiEndpoints.updateUserPropertyPath))
                return items(array(o, "UserProperties"), ERR_SESSION);
            return json.isJsonArray() ? items(json.getAsJsonArray(), ERR_SESSION) : rs(ERR_SESSION).toString();
        }
        switch (path) {
            case ApiEndpoints.logoutPath:
                if (!me.equals(sessionUser(str(o, "LoginToken"))))
                    return rs(ERR_SESSION).toString();
                sessions.remove(str(o, "LoginToken"));
                return rs(0).toString();
            case ApiEndpoints.logoutOtherSessionsPath: {
                if (!me.equals(sessionUser(str(o, "CurrentSessionToken"))))
                    return rs(ERR_SESSION).toString();
                for (Iterator<Map.Entry<String, Session>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, Session> e = it.next();
                    if (e.getValue().userId == me.id && !e.getKey().equals(str(o, "CurrentSessionToken")))
                        it.remove();
                }
                return rs(0).toString();
            }
            case ApiEndpoints.activeSessionsPath: {
                JsonArray list = new JsonArray();
                for (Session s : sessions.values())
                    if (s.userId == me.id)
                        list.add(obj("SId", s.sid, "DeviceId", 0, "LoginDate", s.loginDate, "MonoUserId", me.id));
                JsonObject r = rs(0);
                r.add("sessions", list);
                return r.toString();
            }
            case ApiEndpoints.verifiedByMobilePath:
            case ApiEndpoints.verifiedByEmailPath: {
                boolean mobile = path.equals(ApiEndpoints.verifiedByMobilePath);
                Prop p = find(me, mobile ? 2 : 1, str(o, mobile ? "Mobile" : "Email"));
                return p == null ? rs(ERR_NOT_FOUND).toString() : obj("ErrorCode", 0, "IsVerified", p.verified).toString();
            }
            case ApiEndpoints.addExtraFieldPath:
            case ApiEndpoints.addUniqueExtraFieldPath:
            case ApiEndpoints.addFieldPath: {
                JsonArray list = new JsonArray();
                for (JsonElement e : json.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    if (path.equals(ApiEndpoints.addFieldPath)) {
                        int code = addProp(me, (int) num(item, "Type"), null, str(item, "Value"), bool(item, "DoVerification"));
                        list.add(obj("Type", num(item, "Type"), "Value", str(item, "Value"), "ErrorCode", code));
                    } else {
                        int type = path.equals(ApiEndpoints.addExtraFieldPath) ? 3 : 4;
                        int code = addProp(me, type, str(item, "PropertyName"), str(item, "Value"), false);
                        list.add(obj("PropertyName", str(item, "PropertyName"), "ErrorCode", code));
                    }
                }
                return list.toString();
            }
            case ApiEndpoints.addAliasPath:
            case ApiEndpoints.updateAliasPath: {
                boolean add = path.equals(ApiEndpoints.addAliasPath);
                String alias = str(o, add ? "Alias" : "NewAlias");
                if (alias.isEmpty())
                    return rs(ERR_INVALID).toString();
                if (!add && !me.aliases.contains(str(o, "OldAlias")))
                    return rs(ERR_NOT_FOUND).toString();
                for (User u : users.values())
                    if (u.aliases.contains(alias))
                        return rs(ERR_VALUE_TAKEN).toString();
                me.aliases.remove(str(o, "OldAlias"));
                me.aliases.add(alias);
                return rs(0).toString();
            }
            case ApiEndpoints.getUserProfilePath: {
                JsonArray list = new JsonArray();
                for (Prop p : me.props)
                    list.add(obj("Type", p.type, "PropertyName", p.name, "Value", p.value));
                return list.toString();
            }
            case ApiEndpoints.changePasswordPath:
                if (me.password == null || !me.password.equals(str(o, "OldPass")))
                    return rs(ERR_OLD_PASS).toString();
                if (str(o, "NewPass").isEmpty())
                    return rs(ERR_INVALID).toString();
                me.password = str(o, "NewPass");
                return rs(0).toString();
            case ApiEndpoints.updateUserPropertyPath: {
                JsonArray list = new JsonArray();
                for (JsonElement e : array(o, "UserProperties")) {
                    JsonObject item = e.getAsJsonObject();
                    int type = (int) num(item, "Type"), code = ERR_INVALID;
                    if (type == 1 || type == 2) {
                        Prop old = find(me, type, null);
                        me.props.remove(old);
                        code = addProp(me, type, null, str(item, "Value"), false);
                        if (code != 0 && old != null)
                            me.props.add(old);
                    }
                    list.add(obj("Type", type, "TagId", num(item, "TagId"), "ErrorCode", code));
                }
                return list.toString();
            }
        }
        throw new Refused(404, "unknown path " + path);
    }

    private JsonObject register(JsonObject o) {
        String userName = str(o, "UserName");
        if (str(o, "Password").isEmpty() || (userName.isEmpty() && str(o, "Mobile").isEmpty() && str(o, "Email").isEmpty()))
            return rs(ERR_INVALID);
        for (User u : users.values())
            if (!userName.isEmpty() && userName.equalsIgnoreCase(u.userName))
                return rs(ERR_USER_TAKEN);
        if (holder(2, null, str(o, "Mobile"), null) != null || holder(1, null, str(o, "Email"), null) != null)
            return rs(ERR_VALUE_TAKEN);
        User u = newUser(userName, str(o, "Mobile"), str(o, "Email"));
        u.password = str(o, "Password");
        JsonArray props = new JsonArray(), extra = new JsonArray();
        for (JsonElement e : array(o, "UserProperties")) {
            JsonObject item = e.getAsJsonObject();
            int code = addProp(u, (int) num(item, "Type"), null, str(item, "Value"), bool(item, "DoVerification"));
            props.add(obj("Type", num(item, "Type"), "Value", str(item, "Value"), "ErrorCode", code));
        }
        for (JsonElement e : array(o, "ExtraUserProperties")) {
            JsonObject item = e.getAsJsonObject();
            extra.add(obj("PropertyName", str(item, "PropertyName"),
                    "ErrorCode", addProp(u, 3, str(item, "PropertyName"), str(item, "Value"), false)));
        }
        JsonObject r = login(u, "VerifiedByEmail", "VerifiedByMobile");
        r.add("UserProperties", props);
        r.add("ExtraUserProperties", extra);
        return r;
    }

    private JsonObject openId(JsonObject o) {
        User u = null;
        for (JsonElement e : array(o, "OpenIdProperties"))
            if (openIds.containsKey(e.toString()))
                u = users.get(openIds.get(e.toString()));
        if (u == null)
            u = holder(1, null, str(o, "Email"), null);
        if (u == null) {
            if (holder(2, null, str(o, "Mobile"), null) != null)
                return rs(ERR_VALUE_TAKEN);
            u = newUser(str(o, "UserName"), str(o, "Mobile"), str(o, "Email"));
        }
        for (JsonElement e : array(o, "OpenIdProperties"))
            openIds.put(e.toString(), u.id);
        return login(u, "VerifiedByEmail", "VerifiedByMobile");
    }

    private JsonObject passLess(JsonObject o) {
        String mobile = str(o, "Mobile"), email = str(o, "Email");
        if (mobile.isEmpty() && email.isEmpty())
            return rs(ERR_INVALID);
        User u = mobile.isEmpty() ? holder(1, null, email, null) : holder(2, null, mobile, null);
        if (u == null)
            u = newUser("", mobile, email);
        Prop p = find(u, mobile.isEmpty() ? 1 : 2, mobile.isEmpty() ? email : mobile);
        if (p == null)
            return rs(ERR_VALUE_TAKEN);
        send(p.value, "passless", u, p);
        return obj("ErrorCode", 0, "MonoUserId", 0, "LoginToken", NIL, "VerifiedByEmail", verified(u, 1), "VerifiedByMobile", verified(u, 2));
    }

    private JsonObject code(String path, String code) {
        Object[] entry = pending.get(code);
        String kind = path.equals(ApiEndpoints.verificationCallbackPath) ? "verify"
                : path.equals(ApiEndpoints.passRecoveryCallbackPath) ? "recover" : "passless";
        if (code.isEmpty() || entry == null || !entry[0].equals(kind))
            return rs(ERR_CODE);
        pending.remove(code);
        User u = (User) entry[1];
        if (kind.equals("recover")) {
            // The new password goes where the recovery code went.
            u.password = newCode() + "Pw";
            keep((String) entry[2], u.password);
            return rs(0);
        }
        ((Prop) entry[2]).verified = true;
        return kind.equals("verify") ? rs(0) : login(u, "VerifiedByEmail", "VerifiedByMobile");
    }

    private String pull(String token, long requestId) {
        JsonArray requests = new JsonArray(), list = new JsonArray();
        for (Iterator<Map.Entry<Long, String[]>> it = pushes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, String[]> e = it.next();
            if (!e.getValue()[0].equals(token))
                continue;
            if (requestId == 0) {
                requests.add(obj("RequestId", e.getKey()));
            } else if (requestId == e.getKey()) {
                list.add(JsonParser.parseString(e.getValue()[1]));
                it.remove();
            }
        }
        JsonObject r = new JsonObject();
        r.add("Requests", requests);
        r.add("Pushes", list);
        return r.toString();
    }

    private synchronized String upload(Headers headers, byte[] body) {
        if (isEmpty(headers.getFirst("securitykey")))
            throw new Refused(401, "no security key");
        String contentType = headers.getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        JsonArray list = new JsonArray();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.contains("Content-Disposition"))
                continue;
            String head = part.substring(0, end);
            String name = attribute(head, "filename");
            if (name == null)
                name = attribute(head, "name");
            long id = nextId++;
            files.put(id, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            list.add(obj("FileId", id, "FileName", name, "DownloadLink", url() + "files/" + id, "ShortDownloadLink", "files/" + id));
        }
        return list.toString();
    }

    private synchronized byte[] file(long id) {
        if (!files.containsKey(id))
            throw new Refused(404, "no such file");
        return files.get(id);
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0)
            i = head.indexOf(";" + key + "=\"");
        if (i < 0)
            return null;
        int start = i + key.length() + 3;
        return new String(head.substring(start, head.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // Users, properties, sessions and codes

    private User newUser(String userName, String mobile, String email) {
        User u = new User();
        u.id = nextId++;
        u.userName = userName;
        users.put(u.id, u);
        if (!mobile.isEmpty())
            addProp(u, 2, null, mobile, false);
        if (!email.isEmpty())
            addProp(u, 1, null, email, false);
        return u;
    }

    /** 0 when stored (or already held by this user), otherwise the error code. */
    private int addProp(User u, int type, String name, String value, boolean verify) {
        if (value.isEmpty() || type < 1 || type > 4 || (type >= 3 && isEmpty(name)))
            return ERR_INVALID;
        if (type != 3 && holder(type, name, value, u) != null)
            return ERR_VALUE_TAKEN;
        Prop p = type >= 3 ? findNamed(u, type, name) : find(u, type, value);
        if (p == null) {
            p = new Prop();
            u.props.add(p);
        }
        p.type = type;
        p.name = type == 1 ? "Email" : type == 2 ? "Mobile" : name;
        p.value = value;
        if (verify && type <= 2)
            send(value, "verify", u, p);
        return 0;
    }

    private User holder(int type, String name, String value, User except) {
        for (User u : users.values())
            if (u != except)
                for (Prop p : u.props)
                    if (p.type == type && p.value.equals(value) && (type <= 2 || p.name.equals(name)))
                        return u;
        return null;
    }

    /** type 0 matches email or mobile; a null value matches any. */
    private static Prop find(User u, int type, String value) {
        for (Prop p : u.props)
            if ((type == 0 ? p.type <= 2 : p.type == type) && (value == null || p.value.equals(value)))
                return p;
        return null;
    }

    private static Prop findNamed(User u, int type, String name) {
        for (Prop p : u.props)
            if (p.type == type && p.name.equals(name))
                return p;
        return null;
    }

    private static boolean verified(User u, int type) {
        for (Prop p : u.props)
            if (p.type == type && p.verified)
                return true;
        return false;
    }

    private JsonObject login(User u, String emailKey, String mobileKey) {
        Session s = new Session();
        s.sid = nextId++;
        s.userId = u.id;
        s.loginDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        String token = UUID.randomUUID().toString();
        sessions.put(token, s);
        return obj("ErrorCode", 0, "MonoUserId", u.id, "LoginToken", token, emailKey, verified(u, 1), mobileKey, verified(u, 2));
    }

    private User sessionUser(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : users.get(s.userId);
    }

    /** The user of the session header; a MonoUserId in the body must be that user's. */
    private User caller(Headers headers, JsonObject o) {
        User u = sessionUser(headers.getFirst("session"));
        return u == null || (num(o, "MonoUserId") > 0 && num(o, "MonoUserId") != u.id) ? null : u;
    }

    private String newCode() {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (pending.containsKey(code));
        return code;
    }

    private void send(String address, String kind, User u, Object target) {
        // A new code replaces the one sent before for the same thing.
        for (Iterator<Object[]> it = pending.values().iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (entry[0].equals(kind) && entry[2].equals(target))
                it.remove();
        }
        String code = newCode();
        pending.put(code, new Object[]{kind, u, target});
        keep(address, code);
    }

    private void keep(String address, String code) {
        lastCodes.put(address, code);
        System.out.println("[stand-in server] message to " + address + ": " + code);
    }

    private void report(String path, String body, Headers headers) {
        reports.add(new String[]{path, body, headers.getFirst("TokenId")});
    }

    // JSON helpers

    private static String token(String token) {
        return obj("Token", token, "TokenId", Math.abs((long) token.hashCode())).toString();
    }

    private static String items(JsonArray in, int code) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("ErrorCode", code);
            out.add(item);
        }
        return out.toString();
    }

    private static JsonObject rs(int code) {
        return obj("ErrorCode", code);
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Number)
                o.addProperty((String) keyValues[i], (Number) v);
            else if (v instanceof Boolean)
                o.addProperty((String) keyValues[i], (Boolean) v);
            else
                o.addProperty((String) keyValues[i], (String) v);
        }
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
