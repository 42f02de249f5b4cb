package com.example.registrytool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.bean.BlueToothBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.home.EstablishRegisterActivity;
import com.example.registrytool.home.HomeFragment;
import com.example.registrytool.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The home screen after a login: the "登记" tab (HomeFragment: the registrations waiting) and the
 * "我的" tab (MineFragment: the releases), switched from the tab bar, whose middle buttons open a
 * new registration and the invitation registration ("邀约登记入口", which HomeFragment takes).
 * <p>
 * Both fragments stay added; the tab bar hides one and shows the other, after setting
 * ParamConstant.FragmentView to the tab shown, so that each refreshes in onHiddenChanged when
 * shown and in onResume only while it is the tab on show.
 * <p>
 * While the screen is away, a Bluetooth connection run's countdown (HomeFragment's) holds.
 * Each time the screen comes back it also reloads the district's devices (admin/blueToothList)
 * into ParamConstant.blueToothLists and saves the ParamConstant.CAMERA flag: "1" when one of
 * them is a camera, else "0". The registration screens read both before letting a vehicle in or
 * out.
 */
public class HomeActivity extends BaseMapActivity implements View.OnClickListener {

    public static final String TAB_REGISTER = "登记";
    public static final String TAB_MINE = "我的";

    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private TextView tvTabRegister;
    private TextView tvTabMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setStatusBarColor("colorF4");
        tvTabRegister = findViewById(R.id.tv_home_tab_register);
        tvTabMine = findViewById(R.id.tv_home_tab_mine);
        tvTabRegister.setOnClickListener(this);
        tvTabMine.setOnClickListener(this);
        findViewById(R.id.tv_home_new_register).setOnClickListener(this);
        findViewById(R.id.tv_home_invite_register).setOnClickListener(this);

        // Fragments restored with the activity are taken back rather than added twice.
        FragmentManager manager = getSupportFragmentManager();
        homeFragment = (HomeFragment) manager.findFragmentByTag(TAB_REGISTER);
        mineFragment = (MineFragment) manager.findFragmentByTag(TAB_MINE);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            mineFragment = new MineFragment();
            manager.beginTransaction()
                    .add(R.id.fl_home_content, homeFragment, TAB_REGISTER)
                    .add(R.id.fl_home_content, mineFragment, TAB_MINE)
                    .hide(mineFragment)
                    .commitNow();
            ParamConstant.FragmentView = TAB_REGISTER;
        }
        showTab(ParamConstant.FragmentView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onAdminBlueToothList();
        // A Bluetooth connection run that was under way when the screen went away goes on with
        // the time it had left.
        if ("连接中".equals(ParamConstant.BLUETOOTH)) {
            homeFragment.pause(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ("连接中".equals(ParamConstant.BLUETOOTH)) {
            homeFragment.pause(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_home_tab_register) {
            onTabSelected(TAB_REGISTER);
        } else if (id == R.id.tv_home_tab_mine) {
            onTabSelected(TAB_MINE);
        } else if (id == R.id.tv_home_new_register) {
            enterActivity(EstablishRegisterActivity.class);
        } else if (id == R.id.tv_home_invite_register) {
            EventBus.getDefault().post(new AnyEventType("邀约登记入口"));
        }
    }

    /**
     * Shows the tab ("登记" or "我的") and hides the other; nothing happens when it is on show.
     */
    public void onTabSelected(String tab) {
        if (tab.equals(ParamConstant.FragmentView)) {
            return;
        }
        ParamConstant.FragmentView = tab;
        showTab(tab);
    }

    private void showTab(String tab) {
        boolean register = TAB_REGISTER.equals(tab);
        Fragment shown = register ? homeFragment : mineFragment;
        Fragment hidden = register ? mineFragment : homeFragment;
        if (shown.isHidden() || !hidden.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(hidden).show(shown).commitNow();
        }
        tvTabRegister.setTextColor(getResources().getColor(register ? R.color.color319BD5 : R.color.color999));
        tvTabMine.setTextColor(getResources().getColor(register ? R.color.color999 : R.color.color319BD5));
    }

    /**
     * The district's devices: fills ParamConstant.blueToothLists and saves the CAMERA flag.
     */
    private void onAdminBlueToothList() {
        requestGet("admin/blueToothList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BlueToothBean blueToothBean = JSON.parseObject(result, BlueToothBean.class);
                if (blueToothBean.getCode() != 0 || blueToothBean.getData() == null
                        || blueToothBean.getData().getBlueToothList() == null) {
                    return;
                }
                ParamConstant.blueToothLists.clear();
                ParamConstant.blueToothLists.addAll(blueToothBean.getData().getBlueToothList());
                String camera = "0";
                for (BlueToothBean.DataBean.BlueToothListBean device : ParamConstant.blueToothLists) {
                    if (device.getType() != null && device.getType().contains("摄像头")) {
                        camera = "1";
                    }
                }
                SPUtil.saveData(mContext, ParamConstant.CAMERA, camera);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }
}
