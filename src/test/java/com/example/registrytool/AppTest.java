package com.example.registrytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.backend.RegistryBackend;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base of the screen tests: one backend replacement (com.example.backend.RegistryBackend) per
 * JVM on a free port, the app pointed at it, its data dropped before each test.
 * <ul>
 * <li>settle(): lets the app's requests go to the backend and their answers come back on the
 *     main looper, until all is quiet (fails after 10 s).</li>
 * <li>backend(): the backend, its store() and its SMS and WeChat stand-ins.</li>
 * <li>logIn(mobile): a session as the app keeps it, through the real endpoints (sendMsg and
 *     LoginPhone), saved as "TOKEN" and "loginBean"; logIn(mobile, districtType, adminType) puts the
 *     admin (approved) into a new district of that type first. Both return the live admin record.</li>
 * <li>refreshSession(): after store-level changes, saves the getAdminInfo answer as the app does.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final long SETTLE_TIMEOUT_MS = 10000;
    private static final long QUIET_MS = 250;

    private static RegistryBackend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = RegistryBackend.start(0);
        }
        backend.reset();
        System.setProperty(MyProgressBaseActivity.BASE_URL_PROPERTY, backend.baseUrl());
        // EventBus's default bus outlives each test's application: start every test with a new one,
        // so screens left registered by an earlier test don't take this test's events.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    protected static RegistryBackend backend() {
        return backend;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until no call is at the backend, no request or background task of the
     * app is running and the looper has had nothing to do for a short while (the app's requests
     * run on a background executor and post back).
     */
    protected void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        long quietSince = System.currentTimeMillis();
        while (true) {
            main.idle();
            long now = System.currentTimeMillis();
            if (backend.callsInProgress() > 0 || !main.isIdle() || appBusy()) {
                quietSince = now;
            } else if (now - quietSince >= QUIET_MS) {
                return;
            }
            if (now > deadline) {
                fail("the app did not settle within " + SETTLE_TIMEOUT_MS + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean appBusy() {
        try {
            Field requests = MyProgressBaseActivity.class.getDeclaredField("EXECUTOR");
            requests.setAccessible(true);
            return ((ThreadPoolExecutor) requests.get(null)).getActiveCount() > 0
                    || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    /** Runs the layout's pull-to-refresh; the reload's answer is not taken in yet. */
    protected static void pull(SmartRefreshLayout layout) throws Exception {
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
    }

    /**
     * The WeChat SDK got a request to send (without the WeChat app here it reaches nobody), within
     * the settle timeout: a share may wait for a picture that Glide loads on threads of its own.
     */
    protected boolean handedToWeChat() {
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        while (ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().noneMatch(item -> item.msg.startsWith("sendReq failed"))) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            settle();
        }
        return true;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view of a list's row, the list laid out on a tall phone-sized area first. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Logs in by phone through the backend and keeps the session as the app does. */
    protected JSONObject logIn(String mobile) throws Exception {
        assertEquals(0, call("admin/sendMsg", "", "mobile", mobile).getIntValue("code"));
        JSONObject answer = call("admin/LoginPhone", "", "mobile", mobile, "code", backend.sms().lastCode(mobile));
        saveSession(answer);
        return backend.adminByToken(answer.getJSONObject("data").getJSONObject("admin").getString("token"));
    }

    /** Logs in by phone as an approved admin of that type in a new district of that type. */
    protected JSONObject logIn(String mobile, int districtType, int adminType) throws Exception {
        JSONObject admin = logIn(mobile);
        JSONObject district = backend.newDistrict("测试小区", districtType);
        admin.put("districtId", district.getIntValue("id"));
        admin.put("type", adminType);
        admin.put("status", 1);
        refreshSession();
        return admin;
    }

    /** Saves the backend's current LoginBean data of the session's admin (admin/getAdminInfo). */
    protected void refreshSession() throws Exception {
        saveSession(call("admin/getAdminInfo", (String) SPUtil.getData(context(), "TOKEN", "")));
    }

    private static void saveSession(JSONObject answer) {
        assertEquals(answer.getString("msg"), 0, answer.getIntValue("code"));
        LoginBean.DataBean dataBean = JSON.parseObject(answer.toJSONString(), LoginBean.class).getData();
        SPUtil.saveData(context(), "loginBean", GsonUtils.toGsonString(dataBean));
        SPUtil.saveData(context(), "TOKEN", dataBean.getAdmin().getToken());
    }

    /** One form POST to the backend with that token; the answer's envelope. */
    protected static JSONObject call(String path, String token, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("token", token);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return JSON.parseObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
