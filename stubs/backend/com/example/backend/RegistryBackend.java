package com.example.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (UrlConstant.BaseUrl, which can't be had): a plain HTTP
 * server on 127.0.0.1 that serves the paths as the app sends them (base "/djb/" + "admin/...")
 * from the data in its Store. Every answer is HTTP 200 with {"code":int,"msg":String,"data":...}:
 * code 0 and msg "操作成功" on success, else the Fail's code and msg (401 = lost session).
 * Parameters come from the query string and from form bodies (UTF-8) for every verb; the token
 * from the header "token" (or a "token" parameter). Calls are handled one at a time.
 * <p>
 * Run by hand: main [port] (default 8080) prints the base URL to give the app as
 * -Dregistrytool.baseUrl; verification codes show on this console (SmsGateway).
 * <p>
 * For the endpoint modules (one class per screen area, e.g. SessionEndpoints):
 * <ul>
 * <li>A module is a class with {@code static void register(RegistryBackend backend)} that calls
 *     {@code backend.route("admin/xxx", call -> ...)} for each of its paths; it is switched on by
 *     its one line under its area in {@link #registerModules()}.</li>
 * <li>{@link Call}: param(name), param(name, default), has(name), require(name), intParam(name),
 *     intParam(name, default), method(), admin() (401 without a session), district(), store(),
 *     msg(text). The returned object becomes "data" (null gives {}).</li>
 * <li>{@link Fail}: new Fail("msg") refuses with code 1; new Fail(code, "msg").data(x).</li>
 * <li>{@link Store}: table, insert (gives the id), find, where, first, delete, deleteWhere,
 *     Store.record(key, value, ...). Records are fastjson JSONObjects keyed by the app's JSON names.</li>
 * <li>Tables of the core: "admin" (id, name, mobile, type, status, token, gateId, gateName, isPost,
 *     headUrl, districtId, openId; districtId 0 = none yet), "district" (id and the settings of
 *     loginBean.districtDetail, see {@link #newDistrict}), "smsCode" (mobile, code, createTime).
 *     {@link #loginData} also reads "gate" records (their "districtId") for the gateList.</li>
 * <li>Helpers: {@link #now()} / {@link #time(long)} give the time text "yyyy-MM-dd HH:mm:ss";
 *     {@link #loginData} the LoginBean data of an admin as it is now; {@link #newAdmin},
 *     {@link #newDistrict}, {@link #newToken}, {@link #districtOf}.</li>
 * <li>Pushes to the app: {@link #push()} keeps what the backend would push (PushGateway); a
 *     tester or a test hands it to the app through the JPush stand-in.</li>
 * <li>Images: the app uploads them to {@link ImageStorage} and sends the stored names to the
 *     endpoints; an answer gives them back as addresses with ImageStorage.url(backend, names).</li>
 * </ul>
 */
public class RegistryBackend {

    public static final String BASE_PATH = "/djb/";
    public static final String OK = "操作成功";
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The server's checks of a mainland mobile number and of a Chinese number plate (a new-energy
     * plate included), the same as the app's ValidatorUtils; shared by the modules.
     */
    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    public static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z]"
                    + "(?:[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[DF][A-HJ-NP-Z0-9]{5}|[A-HJ-NP-Z0-9]{5}[DF])$");

    private final Store store = new Store();
    private final SmsGateway sms = new SmsGateway();
    private final WeChatSignIn weChat = new WeChatSignIn();
    private final PushGateway push = new PushGateway();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, HttpHandler> rawRoutes = new HashMap<>();
    private final AtomicInteger callsInProgress = new AtomicInteger();
    private HttpServer server;

    public RegistryBackend() {
        registerModules();
    }

    /**
     * The endpoint modules: each area adds its one line under its heading.
     */
    private void registerModules() {
        // session: sendMsg, LoginPhone, Login, getAdminInfo
        SessionEndpoints.register(this);

        // gates, staff, blacklist, buildings
        GateEndpoints.register(this);
        ManagementEndpoints.register(this);

        // residents, cars, parking
        ResidentEndpoints.register(this);

        // district rules and visit reasons
        RuleEndpoints.register(this);

        // paid extras
        PayEndpoints.register(this);

        // district join and create
        DistrictEndpoints.register(this);

        // registrations and releases
        RegistryEndpoints.register(this);

        // image storage
        ImageStorage.register(this);

        // home: the gate cameras, which push to the app through the PushGateway
        CameraEndpoints.register(this);

        // settings hub
        MineEndpoints.register(this);
    }

    /** Serves a path ("admin/xxx") with that endpoint. */
    public void route(String path, Endpoint endpoint) {
        if (routes.put(path, endpoint) != null) {
            throw new IllegalStateException("two endpoints for " + path);
        }
    }

    /**
     * Serves every path under a prefix ("image/") with a handler that writes its own answer (bytes,
     * not the JSON envelope); its calls count in callsInProgress like the others.
     */
    public void routeRaw(String prefix, HttpHandler handler) {
        rawRoutes.put(prefix, handler);
    }

    /** Starts a backend on 127.0.0.1 and that port (0 = any free one). */
    public static RegistryBackend start(int port) throws IOException {
        RegistryBackend backend = new RegistryBackend();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext(BASE_PATH, backend::serve);
        for (Map.Entry<String, HttpHandler> raw : backend.rawRoutes.entrySet()) {
            backend.server.createContext(BASE_PATH + raw.getKey(), exchange -> backend.serveRaw(raw.getValue(), exchange));
        }
        backend.server.start();
        return backend;
    }

    /** The base the app joins its paths to: "http://127.0.0.1:port/djb/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Drops all data (the store, the codes sent, the WeChat codes issued). */
    public void reset() {
        synchronized (store) {
            store.clear();
            sms.reset();
            weChat.reset();
            push.reset();
        }
    }

    public Store store() {
        return store;
    }

    public SmsGateway sms() {
        return sms;
    }

    public WeChatSignIn weChat() {
        return weChat;
    }

    public PushGateway push() {
        return push;
    }

    /** Calls received and not answered yet. */
    public int callsInProgress() {
        return callsInProgress.get();
    }

    public static void main(String[] args) throws IOException {
        RegistryBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Registry backend at " + backend.baseUrl());
        System.out.println("run the app with -Dregistrytool.baseUrl=" + backend.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        callsInProgress.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            Map<String, String> params = new LinkedHashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                readForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) {
                token = params.get("token");
            }
            byte[] answer = answer(new Call(this, exchange.getRequestMethod(), path, params, token))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            exchange.close();
            callsInProgress.decrementAndGet();
        }
    }

    private void serveRaw(HttpHandler handler, HttpExchange exchange) throws IOException {
        callsInProgress.incrementAndGet();
        try {
            handler.handle(exchange);
        } finally {
            exchange.close();
            callsInProgress.decrementAndGet();
        }
    }

    private static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** The JSON text of the answer; the endpoint runs and its data is written under the store's lock. */
    private String answer(Call call) {
        JSONObject envelope;
        synchronized (store) {
            try {
                Endpoint endpoint = routes.get(call.path());
                if (endpoint == null) {
                    throw new Fail(404, "接口不存在: " + call.path());
                }
                Object data = endpoint.handle(call);
                envelope = Store.record("code", 0, "msg", call.msg, "data", data == null ? new JSONObject() : data);
            } catch (Fail fail) {
                envelope = Store.record("code", fail.code, "msg", fail.getMessage());
                if (fail.data != null) {
                    envelope.put("data", fail.data);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope = Store.record("code", -1, "msg", "服务器错误: " + e);
            }
            return JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
        }
    }

    // ---- shared helpers for the modules ----

    /** The time now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return time(System.currentTimeMillis());
    }

    /** A time as "yyyy-MM-dd HH:mm:ss". */
    public static String time(long millis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(millis));
    }

    /** The admin whose token this is, or null. */
    public JSONObject adminByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return store.first("admin", admin -> token.equals(admin.getString("token")));
    }

    /** The admin's district record, or null while they have none. */
    public JSONObject districtOf(JSONObject admin) {
        int id = admin.getIntValue("districtId");
        return id > 0 ? store.find("district", id) : null;
    }

    /** A new admin (table "admin") in no district, not approved, off duty, without a session. */
    public JSONObject newAdmin(String name, String mobile) {
        JSONObject admin = Store.record("name", name, "mobile", mobile, "type", 0, "status", 0,
                "token", "", "gateId", 0, "gateName", "", "isPost", 0, "headUrl", "", "districtId", 0,
                "openId", "");
        store.insert("admin", admin);
        return admin;
    }

    /** Gives the admin a new session token (the old one stops working) and returns it. */
    public String newToken(JSONObject admin) {
        String token = UUID.randomUUID().toString().replace("-", "");
        admin.put("token", token);
        return token;
    }

    /**
     * A new district (table "district") with every setting the app reads from
     * loginBean.districtDetail at its starting value: a placeholder cover; the form asks for visit
     * address, reason and person and a remark; every registration channel is open; nothing needs
     * review; no auto-release, quick barrier, limit, stay-length rule or paid extra; balance 0 fen.
     */
    public JSONObject newDistrict(String name, int type) {
        JSONObject district = Store.record("name", name, "type", type, "address", "", "province", "",
                "mobile", "", "coverUrl", ImageStorage.districtCover(this), "notice", "",
                "latitude", "", "longitude", "",
                "addressSwitch", 1, "reasonSwitch", 1, "userSwitch", 1, "idNumberSwitch", 0,
                "departmentSwitch", 0, "remarkSwitch", 1,
                "regSwitchUserScan", 1, "regSwitchUserScanVoice", 1, "regSwitchUserRemote", 1,
                "regSwitchUserRemoteVoice", 1, "regSwitchUserInvite", 1, "regSwitchAdmin", 1,
                "manualReview", "0", "conditons", "1", "noReviewTime", "0",
                "manualReviewUser", "0", "conditionsUser", "1", "noReviewTimeUser", "0",
                "nightScene", "0", "conditionsNightScene", "",
                "autoReleaseSwitchMan", 0, "autoReleaseSwitchManFirst", 0, "autoReleaseSwitchManTag", 0,
                "autoReleaseSwitchManBeginHour", "8", "autoReleaseSwitchManBeginMinute", "0",
                "autoReleaseSwitchManEndHour", "18", "autoReleaseSwitchManEndMinute", "0",
                "autoReleaseSwitch", 0, "autoReleaseSwitchFirst", 0, "autoReleaseSwitchTag", 0,
                "autoReleaseSwitchBeginHour", "8", "autoReleaseSwitchBeginMinute", "0",
                "autoReleaseSwitchEndHour", "18", "autoReleaseSwitchEndMinute", "0",
                "outAutoReleaseSwitch", 0, "outAutoReleaseSwitchExpire", 0, "outAutoReleaseSwitchFlag", 0,
                "outAutoReleaseSwitchBeginHour", "8", "outAutoReleaseSwitchBeginMinute", "0",
                "outAutoReleaseSwitchEndHour", "18", "outAutoReleaseSwitchEndMinute", "0",
                "fastOpenSwitchIn", "0", "fastOpenSwitchOut", "0",
                "maxCar", 0, "userMaxMonth", 0, "inviteMaxMonth", 0, "carMaxMonth", 0,
                "carRestSwitch", 0, "carRestTime", 120, "carRestFlag", 0, "carRestSms", 0,
                "balance", 0, "vipNoAd", 0, "vipCheckPhone", 0, "vipCheckId", 0, "vipOutTimeSms", 0,
                "vipOutSmsWord", "", "vipIncomeSmsId", "", "vipOutSmsId", "");
        store.insert("district", district);
        return district;
    }

    /**
     * The LoginBean data of an admin as the store holds it now: {admin (with token and
     * districtName), districtDetail (the district's record, {} while none), gateList (the
     * district's "gate" records)}. The logins and getAdminInfo answer with it.
     */
    public JSONObject loginData(JSONObject admin) {
        JSONObject district = districtOf(admin);
        JSONObject adminData = new JSONObject(true);
        adminData.putAll(admin);
        adminData.put("districtName", district == null ? "" : district.getString("name"));
        JSONObject districtDetail = new JSONObject(true);
        List<JSONObject> gateList = new ArrayList<>();
        if (district != null) {
            districtDetail.putAll(district);
            int districtId = district.getIntValue("id");
            gateList = store.where("gate", gate -> gate.getIntValue("districtId") == districtId);
        }
        return Store.record("admin", adminData, "districtDetail", districtDetail, "gateList", gateList);
    }
}
