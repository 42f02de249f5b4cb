/*
 * Shows the administrator's balance and a list of paid add-on services, each with an on/off
 * switch. Every onResume fetches admin/getAdminInfo, stores the returned login data and token,
 * records the balance and the car-rest flag in fields, and rebuilds the list adapter from the
 * district details. Turning a switch on first checks those fields. If a check fails, the switch is
 * reset and a dialog offers a route to recharge or to duration settings; otherwise admin/vipSet is
 * sent via PUT. The header icons open the recharge, tariff and statement screens.
 */
package com.example.registrytool.mine.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LabelList;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.mine.register.RegisterDurationManageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员增值服务
 */
public class AdditionalServiceActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.iv_recharge_return)
    ImageView ivRechargeReturn;
    @BindView(R.id.icon_balance_statement)
    TextView iconBalanceStatement;
    @BindView(R.id.tv_balance_a)
    TextView tvBalanceA;
    @BindView(R.id.tv_balance_b)
    TextView tvBalanceB;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.iv_question_mark)
    ImageView ivQuestionMark;

    @BindView(R.id.rv_additional_service)
    RecyclerView recyclerView;

    /**
     * Copied from the district details on each successful fetch; 0 means the stay-duration limit
     * is off, which blocks turning on the overtime SMS service.
     */
    private int carRestSwitch;
    /**
     * Balance in fen as returned by the server; yuan and fen below are its split and feed both the
     * display and the balance checks when a switch is turned on.
     */
    private int totalFen;
    private int yuan;
    private int fen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_service);
        //绑定控件
        ButterKnife.bind(this);
        setStatusBarColor("activity");

        tvGoPay.setOnClickListener(this);
        ivQuestionMark.setOnClickListener(this);
        ivRechargeReturn.setOnClickListener(this);
        iconBalanceStatement.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching here, not only in onCreate, means a return from the recharge or
        // duration-settings screens picks up the new balance and car-rest flag before any switch
        // check.
        onAdminGetAdminInfo();
    }

    private void onAdminGetAdminInfo() {
        // Only success is handled; a non-zero code shows the server message and leaves the list
        // and fields as they were.
        requestGet("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                LoginBean dataObject = JSON.parseObject(result, LoginBean.class);
                //弹出信息
                if (dataObject.getCode() != 0) {
                    ToastUtil.showToast(mContext, dataObject.getMsg());
                    return;
                }

                LoginBean.DataBean dataBean = dataObject.getData();
                LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();
                //保存登陆返回信息
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                //保存到本地token
                SPUtil.saveData(mContext, "TOKEN", admin.getToken());

                LoginBean.DataBean.DistrictDetailBean districtDetail = dataBean.getDistrictDetail();

                carRestSwitch = districtDetail.getCarRestSwitch();
                totalFen = districtDetail.getBalance();

                // Integer split of the fen total, e.g. 1234 gives yuan 12 and fen 34, shown as
                // "12" and ".34"; 5 gives 0 and ".05" because of the %02d padding.
                yuan = totalFen / 100;   //元
                fen = totalFen % 100;   //分
                String balanceFen = String.format("%02d", fen);

                tvBalanceA.setText(String.valueOf(yuan));
                tvBalanceB.setText("." + balanceFen);

                // Each row pairs the server type key sent to admin/vipSet, a title, a price label
                // that the balance check matches on, optional SMS text, and the on state taken
                // from a non-zero server flag; only the overtime SMS row carries content.
                List<LabelList> list = new ArrayList<>();
                LabelList vipNoAd = new LabelList("vipNoAd", "访客登记免广告服务","(1元/天)", "", districtDetail.getVipNoAd() != 0);
                list.add(vipNoAd);
                LabelList vipCheckPhone = new LabelList("vipCheckPhone", "手机号码真实性校验服务","(0.1元/次)",  "", districtDetail.getVipCheckPhone() != 0);
                list.add(vipCheckPhone);
                LabelList vipCheckId = new LabelList("vipCheckId", "身份信息一致性校验服务", "(0.1元/次)", "", districtDetail.getVipCheckId() != 0);
                list.add(vipCheckId);
                LabelList vipOutTimeSms = new LabelList("vipOutTimeSms", "访客车辆超时停放短信提醒服务", "(0.1元/条)", districtDetail.getVipOutSmsWord(),districtDetail.getVipOutTimeSms() != 0);
                list.add(vipOutTimeSms);

                // A new adapter is built on every fetch, so the rows reflect the latest server
                // flags.
                MyAdapter myAdapter = new MyAdapter(R.layout.item_label_view, list);

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(myAdapter);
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

    /**
     * Turns a switch state into "1" or "0" and writes it with the service key into the shared
     * mapParam before the PUT; on a non-zero code only the server message is shown.
     */
    private void onAdminVipSet(String s, boolean b) {
        String flag;
        if (b) {
            flag = "1";
        } else {
            flag = "0";
        }

        mapParam.put("type", s);
        mapParam.put("switchOnOff", flag);
        requestPut("admin/vipSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean dataObject = JSON.parseObject(result, BaseBean.class);
                //弹出信息
                if (dataObject.getCode() != 0) {
                    ToastUtil.showToast(mContext, dataObject.getMsg());
                }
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

    @Override
    public void onClick(View view) {
        // Routes header clicks: back closes the screen, the pay text opens recharge, the question
        // mark opens the tariff screen, and the balance icon opens the statement list.
        switch (view.getId()) {
            case R.id.iv_recharge_return:
                finish();
                break;
            case R.id.tv_go_pay:
                enterActivity(VoucherCenterActivity.class);
                break;
            case R.id.iv_question_mark:    //问号
                enterActivity(MineSetTariffActivity.class);
                break;
            case R.id.icon_balance_statement:    //余额收支明细
                enterActivity(BalanceStatementActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * RecyclerView - Adapter
     */
    private class MyAdapter extends BaseItemDraggableAdapter<LabelList, BaseViewHolder> {
        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<LabelList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelList item) {

            TextView tvTitle = helper.getView(R.id.tv_label_title);
            TextView tvPrice = helper.getView(R.id.tv_label_price);
            Switch switchType = helper.getView(R.id.switch_label_type);
            LinearLayout llContent = helper.getView(R.id.ll_label_content);
            TextView tvContent = helper.getView(R.id.tv_label_content);

            tvTitle.setText(item.getTitle());
            tvPrice.setText(item.getPrice());
            tvContent.setText(item.getContent());

            if (TextUtils.isEmpty(item.getContent())) {
                llContent.setVisibility(View.GONE);
            } else {
                llContent.setVisibility(View.VISIBLE);
            }

            // Set before the new listener is attached; a recycled view may still carry an earlier
            // listener, which the isPressed guard below keeps from sending a request.
            switchType.setChecked(item.getType());

            switchType.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only touches by the user pass; programmatic setChecked calls return here
                    // without a request.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    // Only turning on is checked against the balance and flag; turning off updates
                    // the item and sends "0" directly. The item state is set before the request
                    // returns.
                    if (isChecked) {
                        String s = checkAvailabilityConditions();
                        if (s != null) {
                            safelyResetSwitch(s);
                            return;
                        }
                        item.setType(true);
                        onAdminVipSet(item.getSwitchType(), true);
                    } else {
                        item.setType(false);
                        //管理员增值服务
                        onAdminVipSet(item.getSwitchType(), false);
                    }
                }

                /**
                 * 开启前检查：超时短信需先开启访客停留时长限制，余额需足够支付费用
                 * @return 不满足时的提示，满足时为 null
                 */
                private String checkAvailabilityConditions() {
                    // Checks run in order and the first match wins. The overtime SMS row needs
                    // carRestSwitch non-zero. The per-day price needs at least 1 yuan, i.e. 100
                    // fen, and the 0.1 yuan prices need at least 10 fen; e.g. a balance of 9 fen
                    // gives yuan 0 and fen 9 and is refused.
                    if (carRestSwitch == 0 && item.getTitle().equals("访客车辆超时停放短信提醒服务")){
                        return "未开启访客停留时长限制";
                    } else if (item.getPrice().contains("(1元/天)") && yuan == 0) {
                        return "余额不足无法开启";
                    } else if (item.getPrice().contains("(0.1元/") && yuan == 0 && fen < 10) {
                        return "余额不足无法开启";
                    }
                    return null;
                }

                /**
                 * 安全重置Switch开关
                 */
                private void safelyResetSwitch(String s) {
                    //禁止掉监听
                    switchType.setOnCheckedChangeListener(null);
                    switchType.setChecked(false);
                    //放开监听
                    switchType.setOnCheckedChangeListener(this);

                    // The dialog's action text follows the message: a balance shortfall offers
                    // recharge, and any other message offers the duration settings screen.
                    String a;
                    if (s.equals("余额不足无法开启")) {
                        a = "去充值";
                    } else {
                        a = "去开启";
                    }
                    String finalA = a;
                    bottomDialogCenter.onOrangeConfirmDialog("温馨提示", s, "在想想", a, mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses before navigating and chooses the target from the captured
                            // action text.
                            bottomDialogCenter.bottomDialog.dismiss();
                            if (finalA.equals("去充值")) {
                                enterActivity(VoucherCenterActivity.class);
                            } else {
                                enterActivity(RegisterDurationManageActivity.class);
                            }
                        }
                    });
                }

            });

            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // None of the four rows built in this class has this title, so for them the
                    // bundle always carries "出场".
                    if (item.getTitle().equals("入场短信提醒服务")) {
                        bundle.putString("type", "入场");
                    } else {
                        bundle.putString("type", "出场");
                    }
                    //短信警示内容
                    enterActivity(bundle, NoteTemplateActivity.class);
                }
            });
        }
    }

}
