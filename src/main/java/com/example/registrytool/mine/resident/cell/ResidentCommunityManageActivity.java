/*
 * Shows one of four fragments inside a single FrameLayout, chosen by a four-button RadioGroup.
 * onCreate binds the views and builds the fragment list, then installs the listener. The listener
 * maps the checked button to a list index and hands that fragment to switchFragment. Each fragment
 * is added once and afterwards only hidden or shown, so it keeps its state across tab changes.
 */
package com.example.registrytool.mine.resident.cell;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseFragment;
import com.example.registrytool.custom.view.BaseRecedeActivity;

import java.util.ArrayList;

/**   认证管理：人员、车辆、车位、门牌四个页面切换
 */

public class ResidentCommunityManageActivity extends BaseRecedeActivity {

    @BindView(R.id.view_manage)
    FrameLayout viewFrame;
    @BindView(R.id.rg_manage_recyclerview)
    RadioGroup rgMain;
    @BindView(R.id.rb_manage_community)
    RadioButton rb_manage_community;
    @BindView(R.id.rb_manage_vehicle)
    RadioButton rb_manage_vehicle;
    @BindView(R.id.rb_manage_carport)
    RadioButton rb_manage_carport;
    @BindView(R.id.rb_manage_doorplate)
    RadioButton rb_manage_doorplate;

    /**
     * Index into fragments, 0 to 3. It starts at 0, so the first switch in initListenerB shows the
     * first fragment.
     */
    private int position;//选择的fragment
    /**
     * The fragment now on screen, null before the first switch; switchFragment hides it and skips
     * a switch to the same instance.
     */
    private Fragment currentFragment;
    private FragmentTransaction transaction;
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview_cell;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    /**
     * initFragmentB and ButterKnife.bind must both run before initListenerB, which reads the list
     * and rgMain and shows fragment 0 at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(false);
        initFragmentB();
        initListenerB();
    }

    /**
     * Indices 0 to 3 are the person, vehicle, carport and doorplate tabs, matching the cases in
     * initListenerB; each fragment receives its tab label.
     */
    private void initFragmentB() {
        fragments = new ArrayList<>();
        fragments.add(new ForumCommunityFragment("人员"));
        fragments.add(new ForumVehicleFragment("车辆"));
        fragments.add(new ForumCarportFragment("车位"));
        fragments.add(new ForumDoorplateFragment("门牌"));

    }

    private void initListenerB() {
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An unrecognised button id falls back to index 0.
                switch (checkedId) {
                    case R.id.rb_manage_community:
                        position = 0;
                        break;
                    case R.id.rb_manage_vehicle:
                        position = 1;
                        break;
                    case R.id.rb_manage_carport:
                        position = 2;
                        break;
                    case R.id.rb_manage_doorplate:
                        position = 3;
                        break;
                    default:
                        position = 0;
                        break;
                }
                BaseFragment baseFragment = getFragment(position);
                switchFragment(currentFragment, baseFragment);
            }
        });
        // Shows fragment 0 directly, since position is 0 and currentFragment is null. The check
        // call below fires the listener only if the first button was not already checked. Even
        // then it resolves to the same instance, so switchFragment returns without adding it a
        // second time.
        BaseFragment baseFragment = getFragment(position);
        switchFragment(currentFragment, baseFragment);
        rgMain.check(R.id.rb_manage_community);
    }

    /**
     * Returns null when the list is null or empty. Otherwise position must be 0 to 3, or get
     * throws IndexOutOfBoundsException.
     */
    private BaseFragment getFragment(int position) {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return null;
    }

    /**
     * Compares against the currentFragment field, not fromFragment; callers pass currentFragment,
     * so the two agree. The field is set before the null check, so a null target clears it and
     * leaves the screen unchanged.
     */
    private void switchFragment(Fragment fromFragment, BaseFragment nextFragment) {
        if (currentFragment != nextFragment) {
            currentFragment = nextFragment;
            if (nextFragment != null) {
                //开启事务
                transaction = getSupportFragmentManager().beginTransaction();
                //判断nextFragment是否添加
                if (!nextFragment.isAdded()) {
                    if (fromFragment != null) {
                        transaction.hide(fromFragment);
                    }
                    transaction.add(R.id.view_manage,nextFragment).commit();
                } else {
                    if (fromFragment != null) {
                        transaction.hide(fromFragment);
                    }
                    transaction.show(nextFragment).commit();
                }
            }
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "认证管理";
    }

    @Override
    protected String getAppBarRight() {
        return "";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
