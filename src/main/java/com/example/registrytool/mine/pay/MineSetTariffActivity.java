/*
 * Shows the help screen: it binds views, turns on the app bar underline, and supplies the layout,
 * null right-bar hooks and the title 帮助 to the base activity.
 */
package com.example.registrytool.mine.pay;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseRecedeActivity;

public class MineSetTariffActivity extends BaseRecedeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, once the base activity has had its chance to set
        // the layout.
        ButterKnife.bind(this);

        showUnderline(true);
    }

    @Override
    protected void onInstantiation() {
        // Adds nothing to the base setup.
        super.onInstantiation();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_tariff;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "帮助";
    }
}
