/*
 * Shows and edits four registration limits for the user's district: vehicles on site at once, and
 * monthly visits per person, invitations per house number and visits per vehicle. On setup it
 * reads the cached login record from SPUtil, copies each limit into a string field and labels its
 * row, where 0 means no limit. Tapping a row opens a number dialog seeded with that field.
 * onEventMainThread accepts an AnyEventType whose dataA equals one of the dialog titles, stores
 * dataB and sends a PUT. On success code 0, the cached login record and the row label are updated
 * to match.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登记限制管理
 */
public class RegisterAstrictManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_number_visit_house)
    MenuStyleTextView stvNumberVisitHouse;
    @BindView(R.id.stv_number_present)
    MenuStyleTextView stvNumberPresent;
    @BindView(R.id.stv_number_visit_person)
    MenuStyleTextView stvNumberVisitPerson;
    @BindView(R.id.stv_number_visit_vehicle)
    MenuStyleTextView stvNumberVisitVehicle;
    @BindView(R.id.tv_number_reminder)
    TextView tvNumberReminder;

    /**
     * Current limits as decimal strings, seeded from the cached district details and replaced by
     * event values; "0" means no limit. They seed the edit dialogs and are sent as request values.
     * On success they are parsed with Integer.parseInt, so they must hold integer text.
     */
    private String maxCar = "0", userMaxMonth = "0", carMaxMonth = "0", maxInvite = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_astrict_manage;
    }

    @Override
    protected String getAppBarTitle() {
        return "登记限制管理";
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's window through the generated binding
        // class.
        ButterKnife.bind(this);
        showUnderline(true);
        // EventBus rejects registering the same subscriber twice with an exception, so
        // registration is skipped if it already happened; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅事件
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvNumberPresent.setLeftTextColor();
        stvNumberPresent.setOnClickListener(this);
        stvNumberVisitPerson.setLeftTextColor();
        stvNumberVisitPerson.setOnClickListener(this);
        stvNumberVisitHouse.setLeftTextColor();
        stvNumberVisitHouse.setOnClickListener(this);
        stvNumberVisitVehicle.setLeftTextColor();
        stvNumberVisitVehicle.setOnClickListener(this);
        // The HTML font tag renders the leading asterisk in red. The note says visitor and
        // invitation registration fail once these limits are met, while internal registration is
        // not limited.
        String str = "<font color='#E11717'>*</font>当满足上述条件时，访客登记和邀约登记将无法登记成功\n内部登记不受限制";
        tvNumberReminder.setText(Html.fromHtml(str));
        // The limits come from the login record cached as a JSON string under "loginBean", with ""
        // as the default when nothing is stored.
        String data = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean(data, LoginBean.DataBean.class);
        // Without a login record, the token and record are emptied, this screen exits and login
        // opens. The return skips the limit setup below, which needs getDistrictDetail.
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        LoginBean.DataBean.DistrictDetailBean districtDetailBean = loginBean.getDistrictDetail();
        // Each limit is kept as its integer's text; 0 shows the no-limit label and any other value
        // a "not more than N" label. For example, getMaxCar() 5 gives maxCar "5" and the row text
        // 不超过5辆 (at most 5 vehicles).
        maxCar = districtDetailBean.getMaxCar() + "";
        //maxCar: 园区访客最大车辆在场数量
        if (districtDetailBean.getMaxCar() == 0) {
            stvNumberPresent.setRightText("无限制");
        } else {
            stvNumberPresent.setRightText6("不超过" + maxCar + "辆");
        }
        //userMaxMonth: 同一行人月度来访次数限制
        userMaxMonth = districtDetailBean.getUserMaxMonth() + "";
        // Same rule as above for the monthly visit limit per person.
        if (districtDetailBean.getUserMaxMonth() == 0) {
            stvNumberVisitPerson.setRightText("无限制");
        } else {
            stvNumberVisitPerson.setRightText6("不超过" + userMaxMonth + "次");
        }
        //maxInvite: 同一门牌月度邀约次数限制
        maxInvite = districtDetailBean.getInviteMaxMonth() + "";
        // getInviteMaxMonth feeds the field named maxInvite, which is also the request key
        // onInviteMaxMonthSet sends.
        if (districtDetailBean.getInviteMaxMonth() == 0) {
            stvNumberVisitHouse.setRightText("无限制");
        } else {
            stvNumberVisitHouse.setRightText6("不超过" + maxInvite + "次");
        }
        //carMaxMonth: 同一车辆月度来访次数限制
        carMaxMonth = districtDetailBean.getCarMaxMonth() + "";
        // Same rule for the monthly visit limit per vehicle.
        if (districtDetailBean.getCarMaxMonth() == 0) {
            stvNumberVisitVehicle.setRightText("无限制");
        } else {
            stvNumberVisitVehicle.setRightText6("不超过" + carMaxMonth + "次");
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens the same number dialog with its current value, a title and a hint. The
        // titles are the exact strings onEventMainThread compares with getDataA, so a title
        // changed here must also change there.
        switch (v.getId()) {
            case R.id.stv_number_present://园区访客最大车辆在场数量
                bottomDialogCenter.onPresentNumberDialog(mContext, maxCar, "访客车辆在场数量", "请输入访客车辆最大在场数量");
                break;
            case R.id.stv_number_visit_house://同一门牌月度邀约次数限制
                bottomDialogCenter.onPresentNumberDialog(mContext, maxInvite, "同一门牌月度邀约次数限制", "请输入同一门牌月度邀约次数最大数量");
                break;
            case R.id.stv_number_visit_person://同一行人月度来访次数限制
                bottomDialogCenter.onPresentNumberDialog(mContext, userMaxMonth, "同一行人月度来访次数限制", "请输入同一行人月度来访次数最大数量");
                break;
            case R.id.stv_number_visit_vehicle://同一车辆月度来访次数限制
                bottomDialogCenter.onPresentNumberDialog(mContext, carMaxMonth, "同一车辆月度来访次数限制", "请输入同一车辆月度来访最大数量");
                break;
        }
    }

    /**
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // These are four independent checks, but the titles differ, so an event matches at most
        // one and starts at most one request. Events with any other dataA are ignored.
        if (event != null && event.getDataA().equals("访客车辆在场数量")) {
            // In each branch, an empty value is stored as "0", which means no limit, before its
            // request is sent.
            if (TextUtils.isEmpty(event.getDataB())) {
                maxCar = "0";
            } else {
                maxCar = event.getDataB();
            }
            onDistrictMaxCarSet();
        }
        if (event != null && event.getDataA().equals("同一行人月度来访次数限制")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                userMaxMonth = "0";
            } else {
                userMaxMonth = event.getDataB();
            }
            onUserMaxMonthSet();
        }
        if (event != null && event.getDataA().equals("同一车辆月度来访次数限制")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                carMaxMonth = "0";
            } else {
                carMaxMonth = event.getDataB();
            }
            onCarMaxMonthSet();
        }
        if (event != null && event.getDataA().equals("同一门牌月度邀约次数限制")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                maxInvite = "0";
            } else {
                maxInvite = event.getDataB();
            }
            onInviteMaxMonthSet();
        }
    }

    /**
     * 修改邀约最大月度数量
     */
    private void onInviteMaxMonthSet() {
        // mapParam is an inherited map shared by all four setters. Each setter puts its own key
        // before the PUT, and the value sent is the string field as received, not yet parsed.
        mapParam.put("maxInvite", maxInvite);
        // Only onSuccess does any work. On error, the field keeps the new value while the cached
        // record and row label keep the old one.
        requestPut("admin/inviteMaxMonthSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean data = JSON.parseObject(response, BaseBean.class);
                // The server message is shown whatever the code; only code 0 is treated as
                // success.
                ToastUtil.showToast(mContext, data.getMsg());
                if (data.getCode() == 0) {
                    // The cached record is read again instead of being held in a field, so this
                    // change is applied to the latest stored copy. One limit is changed and the
                    // whole record is rewritten as JSON.
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    // The stored string is parsed here; "5" becomes 5, while non-integer text
                    // throws NumberFormatException.
                    loginBean.getDistrictDetail().setInviteMaxMonth(Integer.parseInt(maxInvite));
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                    // The label follows the same 0-means-no-limit rule as onInstantiation, so
                    // reopening the screen shows the same text.
                    if (maxInvite.equals("0")) {
                        stvNumberVisitHouse.setRightText("无限制");
                    } else {
                        stvNumberVisitHouse.setRightText6("不超过" + maxInvite + "次");
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 修改园区访客最大车辆在场数量
     */
    private void onDistrictMaxCarSet() {
        // Same flow as onInviteMaxMonthSet, with key "maxCar" and endpoint
        // admin/districtMaxCarSet. On success it updates the on-site vehicle limit in the cache
        // and its row.
        mapParam.put("maxCar", maxCar);
        requestPut("admin/districtMaxCarSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean data = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, data.getMsg());
                if (data.getCode() == 0) {
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    loginBean.getDistrictDetail().setMaxCar(Integer.parseInt(maxCar));
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                    if (maxCar.equals("0")) {
                        stvNumberPresent.setRightText("无限制");
                    } else {
                        stvNumberPresent.setRightText6("不超过" + maxCar + "辆");
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 修改同一行人来访次数月度限制
     */
    private void onUserMaxMonthSet() {
        // Sends userMaxMonth under the key "maxUser" to admin/userMaxMonthSet. Success updates the
        // per-person monthly limit in the cache and its row.
        mapParam.put("maxUser", userMaxMonth);
        requestPut("admin/userMaxMonthSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean data = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, data.getMsg());
                if (data.getCode() == 0) {
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    loginBean.getDistrictDetail().setUserMaxMonth(Integer.parseInt(userMaxMonth));
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                    if (userMaxMonth.equals("0")) {
                        stvNumberVisitPerson.setRightText("无限制");
                    } else {
                        stvNumberVisitPerson.setRightText6("不超过" + userMaxMonth + "次");
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 修改同一车辆来访次数月度限制
     */
    private void onCarMaxMonthSet() {
        // The per-vehicle monthly limit is sent under "maxCar", the same key onDistrictMaxCarSet
        // uses in the shared mapParam. The map therefore holds whichever of the two values was put
        // last.
        mapParam.put("maxCar", carMaxMonth);
        requestPut("admin/carMaxMonthSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean data = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, data.getMsg());
                if (data.getCode() == 0) {
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    // Only the per-vehicle field of the cached district details changes; maxCar in
                    // the cache is left as it was.
                    loginBean.getDistrictDetail().setCarMaxMonth(Integer.parseInt(carMaxMonth));
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                    if (carMaxMonth.equals("0")) {
                        stvNumberVisitVehicle.setRightText("无限制");
                    } else {
                        stvNumberVisitVehicle.setRightText6("不超过" + carMaxMonth + "次");
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after destruction are no longer delivered to this
        // activity or its released views.
        EventBus.getDefault().unregister(this);
    }

}
