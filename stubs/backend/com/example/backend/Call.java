package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): one request as an
 * endpoint sees it. Parameters are merged from the query string and the form body, whatever the
 * verb. The app sends leftovers of earlier calls on the same screen: read only the parameters the
 * endpoint takes. admin() is the caller named by the token (header "token" or parameter "token");
 * without one it throws the 401 Fail that sends the app back to its login.
 */
public class Call {

    private final RegistryBackend backend;
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final String token;
    String msg = RegistryBackend.OK;

    Call(RegistryBackend backend, String method, String path, Map<String, String> params, String token) {
        this.backend = backend;
        this.method = method;
        this.path = path;
        this.params = params;
        this.token = token;
    }

    public RegistryBackend backend() {
        return backend;
    }

    public Store store() {
        return backend.store();
    }

    /** GET, PUT, DELETE or POST. */
    public String method() {
        return method;
    }

    /** The path after the base, e.g. "admin/gateList". */
    public String path() {
        return path;
    }

    /** The parameter's value, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter's value, or the default when it was not sent. */
    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null ? defaultValue : value;
    }

    /** True when the parameter was sent and is not empty. */
    public boolean has(String name) {
        String value = params.get(name);
        return value != null && !value.isEmpty();
    }

    /** The parameter's value; refused with "缺少参数 name" when it is absent or empty. */
    public String require(String name) throws Fail {
        if (!has(name)) {
            throw new Fail("缺少参数 " + name);
        }
        return params.get(name).trim();
    }

    /** The parameter as a whole number; refused when it is absent, empty or not a number. */
    public int intParam(String name) throws Fail {
        try {
            return Integer.parseInt(require(name));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误 " + name);
        }
    }

    /** The parameter as a whole number, or the default when it is absent or empty. */
    public int intParam(String name, int defaultValue) throws Fail {
        return has(name) ? intParam(name) : defaultValue;
    }

    /** The token the call carries, or null. */
    public String token() {
        return token;
    }

    /** The logged-in admin record (table "admin"); a missing or unknown token gets code 401. */
    public JSONObject admin() throws Fail {
        JSONObject admin = backend.adminByToken(token);
        if (admin == null) {
            throw new Fail(Fail.SESSION, "登录已失效，请重新登录");
        }
        return admin;
    }

    /** The logged-in admin's district record (table "district"); refused when they have none. */
    public JSONObject district() throws Fail {
        JSONObject district = backend.districtOf(admin());
        if (district == null) {
            throw new Fail("请先加入或创建小区");
        }
        return district;
    }

    /** Replaces the answer's msg on success (default "操作成功"). */
    public void msg(String msg) {
        this.msg = msg;
    }
}
