/*
 * Shows recharge options from the server in a three-column grid and starts a WeChat payment for
 * the chosen option. onChargeList loads the options and preselects the first one. Tapping a cell
 * changes chargeId and redraws the grid, and binding the selected cell also writes its amount into
 * the total view. The buy button calls onCharge, after a package-query permission step on Android
 * 11 and above; onCharge requests a prepay, remembers the returned order id and passes the payment
 * parameters to WXPayHelper. A later EventBus event carrying "err_ok" triggers
 * onQueryChargeResult, which asks the server for that order's outcome and closes the screen on
 * success.
 */
package com.example.registrytool.mine.pay;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.ChargeBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SpaceItemDecoration;
import com.example.registrytool.wxapi.WXParam;
import com.example.registrytool.wxapi.WXPayHelper;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoucherCenterActivity extends BaseRecedeActivity implements View.OnClickListener {

    private MyAdapter adapter;
    /**
     * Order id taken from the prepay response's msg field; onQueryChargeResult sends it, so a
     * successful prepay has to come first.
     */
    private String order_id;
    /**
     * Id of the selected option: 0 until the list loads, then the first option's id, then the id
     * of whichever cell was tapped.
     */
    private int chargeId;
    @BindView(R.id.rv_recharge)
    RecyclerView recyclerView;
    @BindView(R.id.tv_recharge_gold_sum)
    TextView tvRechargeGoldSum;
    @BindView(R.id.btn_input_by_place)
    TextView btnInputByPlace;
    @BindView(R.id.tv_pay_phone)
    TextView tvPayPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voucher_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        btnInputByPlace.setOnClickListener(this);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The district name is shown in tvPayPhone only when a login record is stored.
        LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean != null) {
            String districtName = userBean.getAdmin().getDistrictName();
            tvPayPhone.setText(districtName);
        }

        onChargeList();
    }

    private void onChargeList() {
        requestGet("admin/chargeList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                ChargeBean chargeBean = JSON.parseObject(data, ChargeBean.class);
                // A nonzero code, or data that is null or empty, leaves the grid without an
                // adapter and chargeId at 0.
                if (chargeBean.getCode() != 0) return;
                List<ChargeBean.DataBean> dataBeanList = chargeBean.getData();
                if (dataBeanList == null) return;
                if (dataBeanList.size() == 0) return;

                // Preselecting the first option means a purchase made without tapping still sends
                // a real option id.
                chargeId = dataBeanList.get(0).getId();

                adapter = new MyAdapter(R.layout.item_wechat_document_b, dataBeanList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        chargeId = dataBeanList.get(position).getId();
                        adapter.notifyDataSetChanged();
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(adapter);
                // The spacing decoration is added once per successful load of the list.
                recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected String getAppBarTitle() {
        return "充值";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    private class MyAdapter extends BaseQuickAdapter<ChargeBean.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<ChargeBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeBean.DataBean item) {
            RelativeLayout relativeLayout = helper.getView(R.id.ll_mission);
            TextView textView = helper.getView(R.id.tv_task_name);
            ImageView imageView = helper.getView(R.id.tlv_recharge);
            textView.setText(item.getName());
            if (chargeId == item.getId()) {
                tvRechargeGoldSum.setText(item.getMoney() / 100 + "");
                imageView.setVisibility(View.VISIBLE);
                relativeLayout.setBackgroundResource(R.drawable.item_scorecard_frame);
                textView.setTextColor(mContext.getResources().getColor(R.color.color359ED5));
            } else {
                imageView.setVisibility(View.GONE);
                relativeLayout.setBackgroundResource(R.drawable.item_scorecard_frame_ee);
                textView.setTextColor(mContext.getResources().getColor(R.color.color333));
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so this handler can start a request
     * and show toasts. Every AnyEventType posted to the bus arrives here, but only a dataA of
     * "err_ok" leads to the result query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event == null) return;
        if (event.getDataA().equals("err_ok")) {
            onQueryChargeResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops holding a reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_input_by_place:
                //点击购买
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!checkSelfPermission(new String[]{"android.permission.QUERY_ALL_PACKAGES"})) {
                        bottomDialogCenter.onPermissionDialog(mContext, "获取查询其他应用权限，获取支付APP是否存在");
                    }
                    Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions("android.permission.QUERY_ALL_PACKAGES").build(), new AcpListener() {
                        @Override
                        public void onGranted() {
                            if (bottomDialogCenter.bottomDialog != null) bottomDialogCenter.bottomDialog.dismiss();
                            onCharge();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            if (bottomDialogCenter.bottomDialog != null) bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
                } else {
                    // Below API 30 there is no permission step, and payment starts straight away.
                    onCharge();
                }
                break;
        }
    }


    private void onCharge() {
        // chargeId is sent as a string together with a fixed payType literal; both values stay in
        // the shared mapParam.
        mapParam.put("chargeID", chargeId + "");
        mapParam.put("payType", "微信");
        requestPostToken("admin/prepay", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                WXParam wxParam = JSON.parseObject(data, WXParam.class);
                if (wxParam.getCode() != 0) {
                    ToastUtil.showToast(mContext, wxParam.getMsg());
                    return;
                }
                WXParam.DataBean.ResultBean result = wxParam.getData().getResult();
                // The order id comes from the msg field, while data.result holds the payment
                // parameters.
                order_id = wxParam.getMsg();
                createOrder(result);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void createOrder(WXParam.DataBean.ResultBean bean) {
        // The payment outcome comes back later through the EventBus event handled in
        // onEventMainThread, not as a return value here.
        WXPayHelper.pay(mContext, bean);
    }

    private void onQueryChargeResult() {
        // Uses the order id saved by the most recent successful onCharge.
        mapParam.put("orderID", order_id);
        requestGet("admin/chargeResult", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                // The server message is shown for both success and failure, and only code 0 closes
                // the screen.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) return;
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
