package com.example.registrytool.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.okgo.UrlConstant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the backend and the progress dialog. A request goes to the base address plus the
 * path, with the saved "TOKEN" in the header "token" and the parameters as a query (GET, DELETE)
 * or a form body (PUT, POST). The callbacks run on the main thread: onStart, then onSuccess with
 * the answer's body or onError on a failed transport, then onFinish.
 */
public abstract class MyProgressBaseActivity extends BaseActivity {

    /**
     * The setting that points the app at another backend (for example the replacement on
     * 127.0.0.1); without it the app talks to UrlConstant.BaseUrl.
     */
    public static final String BASE_URL_PROPERTY = "registrytool.baseUrl";

    /**
     * The backend's answer when the token is missing or unknown: the session is gone.
     */
    public static final int CODE_SESSION_INVALID = 401;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public Dialog mDialog;

    public interface RequestCallbackData {
        void onStart();

        void onSuccess(String data);

        void onError();

        void onFinish();
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, UrlConstant.BaseUrl);
    }

    public void requestGet(String url, Map<String, String> params, boolean showProgress, RequestCallbackData callback) {
        request(this, "GET", url, params, showProgress, callback);
    }

    public void requestPut(String url, Map<String, String> params, boolean showProgress, RequestCallbackData callback) {
        request(this, "PUT", url, params, showProgress, callback);
    }

    public void requestDelete(String url, Map<String, String> params, boolean showProgress, RequestCallbackData callback) {
        request(this, "DELETE", url, params, showProgress, callback);
    }

    public void requestPostToken(String url, Map<String, String> params, boolean showProgress, RequestCallbackData callback) {
        request(this, "POST", url, params, showProgress, callback);
    }

    /**
     * Sends one request off the main thread and answers on it. Null values are left out. An answer
     * with CODE_SESSION_INVALID clears the session and opens the login instead of onSuccess, once
     * for the token that it carried.
     */
    static void request(Context context, String method, String path, Map<String, String> params,
                        boolean showProgress, RequestCallbackData callback) {
        Map<String, String> form = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.put(e.getKey(), e.getValue());
                }
            }
        }
        String token = (String) SPUtil.getData(context, "TOKEN", "");
        Dialog progress = showProgress ? new ProgressDialog(context) : null;
        if (progress != null) {
            progress.show();
        }
        callback.onStart();
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String body;
            try {
                body = send(method, getBaseUrl() + path, form, token);
            } catch (Exception e) {
                body = null;
            }
            String result = body;
            main.post(() -> {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (result == null) {
                    callback.onError();
                } else if (isSessionInvalid(result)) {
                    // Several requests may carry the lost token: only the first answer, while it is still saved, acts.
                    if (!token.equals(SPUtil.getData(context, "TOKEN", ""))) {
                        callback.onFinish();
                        return;
                    }
                    ToastUtil.showToast(context, JSON.parseObject(result).getString("msg"));
                    SPUtil.saveData(context, "TOKEN", "");
                    SPUtil.saveData(context, "loginBean", "");
                    BaseActivity.exit();
                    context.startActivity(new Intent(context, LoginWeChatActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    callback.onSuccess(result);
                }
                callback.onFinish();
            });
        });
    }

    private static boolean isSessionInvalid(String body) {
        try {
            JSONObject json = JSON.parseObject(body);
            return json != null && json.getIntValue("code") == CODE_SESSION_INVALID;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String send(String method, String url, Map<String, String> form, String token) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        boolean inBody = method.equals("PUT") || method.equals("POST");
        if (!inBody && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("token", token);
        }
        if (inBody) {
            byte[] bytes = query.toString().getBytes(StandardCharsets.UTF_8);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void cancelDialog() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }
}
