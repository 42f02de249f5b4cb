package com.example.registrytool.mine.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screens of 访客管理: each change goes to the district record and the session cache
 * and is still there after a new getAdminInfo.
 */
public class RegisterSettingsTest extends AppTest {

    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The district record the backend holds. */
    private static JSONObject district() {
        return backend().store().table("district").get(0);
    }

    /** The district settings the app has cached. */
    private static LoginBean.DataBean.DistrictDetailBean cached() {
        return GsonUtils.gsonToBean((String) SPUtil.getData(context(), "loginBean", ""),
                LoginBean.DataBean.class).getDistrictDetail();
    }

    @Test
    public void noticeIsKept() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterNoticeManageActivity activity = open(RegisterNoticeManageActivity.class);
        ((EditText) activity.findViewById(R.id.et_visitor_notice)).setText("请出示健康码");
        click(activity, R.id.tv_number_reminder);
        assertTrue(activity.isFinishing());
        assertEquals("请出示健康码", district().getString("notice"));
        assertEquals("测试小区", district().getString("name"));
        assertEquals("请出示健康码", cached().getNotice());
        refreshSession();
        assertEquals("请出示健康码", cached().getNotice());

        activity = open(RegisterNoticeManageActivity.class);
        ((EditText) activity.findViewById(R.id.et_visitor_notice)).setText("");
        click(activity, R.id.tv_number_reminder);
        assertEquals("请输入访客须知", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("请出示健康码", district().getString("notice"));
    }
}
