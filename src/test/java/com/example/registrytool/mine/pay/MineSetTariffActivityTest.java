package com.example.registrytool.mine.pay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.registrytool.AppTest;
import com.example.registrytool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class MineSetTariffActivityTest extends AppTest {

    @Test
    public void opensWithItsHelpPage() {
        MineSetTariffActivity activity = Robolectric.buildActivity(MineSetTariffActivity.class).setup().get();

        assertEquals("帮助", ((TextView) activity.findViewById(R.id.tv_app_bar_title)).getText().toString());
        ArrayList<View> pages = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(pages, "访客车辆超时停放短信提醒服务：0.1元/条", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, pages.size());
    }
}
