/*
 * Follows the question-mark icon of the additional-services screen to its help page, and checks
 * that the page shows the title "帮助" and exactly one view holding the given tariff line.
 */
package com.example.registrytool.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.registrytool.AppTest;
import com.example.registrytool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class MineSetTariffActivityTest extends AppTest {

    @Test
    public void theQuestionMarkOpensTheHelpPage() throws Exception {
        logIn("13800138000", 1, 3);
        AdditionalServiceActivity services = Robolectric.buildActivity(AdditionalServiceActivity.class).setup().get();
        settle();
        services.findViewById(R.id.iv_question_mark).performClick();
        // getNextStartedActivity hands back the Intent that the click started, so the help screen
        // is built the way the real navigation opens it.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        MineSetTariffActivity activity = Robolectric.buildActivity(MineSetTariffActivity.class, help).setup().get();

        assertEquals("帮助", ((TextView) activity.findViewById(R.id.tv_app_bar_title)).getText().toString());
        ArrayList<View> pages = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(pages, "访客车辆超时停放短信提醒服务：0.1元/条", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, pages.size());
    }
}
