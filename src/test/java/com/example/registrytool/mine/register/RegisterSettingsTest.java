package com.example.registrytool.mine.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.AppTest;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.MenuStyleTextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings screens of 访客管理: each change goes to the district record and the session cache
 * and is still there after a new getAdminInfo.
 */
public class RegisterSettingsTest extends AppTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        screens.add(controller);
        settle();
        return controller.get();
    }

    /** Ends the screens opened, so none stays subscribed to the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Types the text into the number dialog shown last and confirms it. */
    private void answerNumber(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(text);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
    }

    private static String rightText(Activity activity, int id) {
        return ((MenuStyleTextView) activity.findViewById(id)).getRightText();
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

    @Test
    public void limitsAreKept() throws Exception {
        logIn("13800138000", 1, 3);
        RegisterAstrictManageActivity activity = open(RegisterAstrictManageActivity.class);
        click(activity, R.id.stv_number_present);
        answerNumber("5");
        click(activity, R.id.stv_number_visit_person);
        answerNumber("3");
        click(activity, R.id.stv_number_visit_house);
        answerNumber("2");
        click(activity, R.id.stv_number_visit_vehicle);
        answerNumber("4");
        assertEquals("不超过5辆", rightText(activity, R.id.stv_number_present));
        LoginBean.DataBean.DistrictDetailBean saved = cached();
        refreshSession();
        for (LoginBean.DataBean.DistrictDetailBean detail : Arrays.asList(saved, cached())) {
            assertEquals(5, detail.getMaxCar());
            assertEquals(3, detail.getUserMaxMonth());
            assertEquals(2, detail.getInviteMaxMonth());
            assertEquals(4, detail.getCarMaxMonth());
        }
        assertEquals(5, district().getIntValue("maxCar"));
        assertEquals(4, district().getIntValue("carMaxMonth"));
    }

    @Test
    public void aNumberDialogLeftEmptyMeansNoLimitAndABadNumberChangesNothing() throws Exception {
        logIn("13800138000", 1, 3);
        district().put("maxCar", 5);
        district().put("userMaxMonth", 3);
        refreshSession();
        RegisterAstrictManageActivity activity = open(RegisterAstrictManageActivity.class);
        assertEquals("不超过5辆", rightText(activity, R.id.stv_number_present));
        click(activity, R.id.stv_number_present);
        answerNumber("");
        assertEquals(0, district().getIntValue("maxCar"));
        assertEquals(0, cached().getMaxCar());
        assertEquals("无限制", rightText(activity, R.id.stv_number_present));

        click(activity, R.id.stv_number_visit_person);
        answerNumber("-1");
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        assertEquals(3, district().getIntValue("userMaxMonth"));
        assertEquals(3, cached().getUserMaxMonth());
        assertEquals("不超过3次", rightText(activity, R.id.stv_number_visit_person));
    }
}
