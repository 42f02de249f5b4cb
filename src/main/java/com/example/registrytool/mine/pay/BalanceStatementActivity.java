/*
 * Shows a user's balance history as a list of days, each with its own nested list of trades.
 * onChargeConsumeList fetches admin/tradeList, groups the response by formatted day into arrayList
 * and gives it to MyAdapter. onPresentData then narrows each shown day's trades to the chosen
 * trade type, and the EventBus handler narrows the days to those whose date text contains two
 * given strings. arrayList holds the full grouped data, arrayListScreen holds the narrowed copy
 * handed to the adapter, and type is the selected label shared by the type dialog and
 * onPresentData. Pull-to-refresh reloads from the server, while load-more only closes its footer.
 */
package com.example.registrytool.mine.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.ChargeConsumeBean;
import com.example.registrytool.bean.ChargeConsumeDataBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.CommunitySelector;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceStatementActivity extends BaseRecedeActivity implements View.OnClickListener{

    /**
     * Message code sent to the month selector's handler right after the selector is created in
     * onCreate.
     */
    private static final int MSG_LOAD_DATA = 1;

    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.tv_trade_type)
    TextView tvTradeType;
    @BindView(R.id.rl_trade_type)
    RelativeLayout rlTradeType;
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Picker that opens when a day's date label is tapped; it is created at the end of onCreate.
     */
    private CommunitySelector monthSelector;
    /**
     * Full grouped result of the last successful load, one entry per day, in the order each day
     * first appears in the response. It stays null until a load succeeds.
     */
    private ArrayList<ChargeConsumeDataBean> arrayList;
    /**
     * Outer list adapter, replaced on every successful load; onPresentData returns early while it
     * is still null.
     */
    private MyAdapter adapter;
    /**
     * Holds only the nested adapter made by the most recent MyAdapter.convert call; each day row
     * keeps its own adapter through its RecyclerView.
     */
    private MyDetailAdapter detailAdapter;
    /**
     * Selected trade type label. The default value 全部交易类型 means no filtering, and onPresentData
     * checks for it by exact string match.
     */
    private String type = "全部交易类型";
    /**
     * Type choices offered in the dialog below the all-types item. They are filled once in
     * onCreate and compared with each trade's tradeType.
     */
    private ArrayList<String> arrayListType = new ArrayList<>();
    /**
     * Narrowed copy of arrayList given to the adapter. onPresentData clears and refills it, and
     * the EventBus handler replaces it with a new list.
     */
    private ArrayList<ChargeConsumeDataBean> arrayListScreen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before onChargeConsumeList or the listeners below use them.
        ButterKnife.bind(this);
        onChargeConsumeList();
        // The check avoids a second register call when this instance is already subscribed;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册
            EventBus.getDefault().register(this);
        }
        
        rlTradeType.setOnClickListener(this);

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The current rows are redrawn and the spinner is closed at once. The list is then
                // rebuilt by a fresh request, so the spinner does not stay open while that request
                // runs.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh();
                onChargeConsumeList();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Nothing is paged here: the footer is closed without loading more data.
                refreshLayout.finishLoadMore();
            }
        });

        //余额明细
        MobclickAgent.onEvent(mContext, "071311");

        // These labels must equal the tradeType values exactly, because onPresentData compares
        // them with equals.
        arrayListType.add("收入");
        arrayListType.add("支出");
        arrayListType.add("充值");

        //初始化日期选择器
        monthSelector = new CommunitySelector(mContext);
        monthSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private void onChargeConsumeList() {
        // mapParam is the request parameter map inherited from the base activity. onError and
        // onFinish are empty, so a failed request leaves the current list and adapter as they
        // were.
        requestGet("admin/tradeList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // Each success rebuilds everything from the full response: trades are grouped into
                // one ChargeConsumeDataBean per day, a new adapter is set at the end and the
                // chosen trade type is applied to it again. A non-zero code only shows the message
                // and leaves the current list as it is.
                ChargeConsumeBean chargeConsumeBean = JSON.parseObject(data, ChargeConsumeBean.class);
                if (chargeConsumeBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, chargeConsumeBean.getMsg());
                } else {
                    List<ChargeConsumeBean.DataBean> dataBeans = chargeConsumeBean.getData();
                    arrayList = new ArrayList<ChargeConsumeDataBean>();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        // The formatted day string is the grouping key: trades whose times format
                        // to the same text share one ChargeConsumeDataBean.
                        String time = FormatUtil.formatTimeBalance(dataBeans.get(i).getTime());
                        // The first trade always starts a new day. Totals start at zero, and
                        // recharge is never changed afterwards, so it stays 0.0 for every day.
                        if (arrayList.size() == 0) {
                            ChargeConsumeDataBean dataBean = new ChargeConsumeDataBean();
                            dataBean.setTime(time);
                            dataBean.setIncome(0.0);
                            dataBean.setExpenditure(0.0);
                            dataBean.setRecharge(0.0);

                            ArrayList<ChargeConsumeDataBean.DataBean> listBean = new ArrayList<>();
                            ChargeConsumeDataBean.DataBean bean = new ChargeConsumeDataBean.DataBean();
                            bean.setId(dataBeans.get(i).getId());
                            bean.setUserId(dataBeans.get(i).getId());
                            bean.setName(dataBeans.get(i).getName());
                            bean.setDirect(dataBeans.get(i).getDirect());
                            bean.setMoney(dataBeans.get(i).getMoney());
                            bean.setTradeType(dataBeans.get(i).getPayType());
                            bean.setTradeTime(dataBeans.get(i).getTime());
                            bean.setRemainder(dataBeans.get(i).getBalance());
                            bean.setGoldenBean(dataBeans.get(i).getMoney());
                            listBean.add(bean);

                            // A direct value of 出 adds to the day's expenditure, and any other
                            // value counts as income. For a first trade of 出 with money 300, the
                            // new day has expenditure 300 and income 0.
                            if (dataBeans.get(i).getDirect().equals("出")) { //出即消费
                                dataBean.setExpenditure(dataBeans.get(i).getMoney());
                            } else {
                                dataBean.setIncome(dataBeans.get(i).getMoney());
                            }
                            dataBean.setData(listBean);

                            arrayList.add(dataBean);
                        } else {
                            boolean containsTime = false;//是否包含同一时间的某一天
                            ChargeConsumeDataBean dataBean = new ChargeConsumeDataBean();
                            // Scans every day built so far. If several days had the same key, the
                            // last match would be used.
                            for (int j = 0; j < arrayList.size(); j++) {
                                if (arrayList.get(j).getTime().equals(FormatUtil.formatTimeBalance(dataBeans.get(i).getTime()))) {
                                    containsTime = true;
                                    dataBean = arrayList.get(j);
                                }
                            }

                            // For a trade on a day already seen, the trade is appended to that
                            // day's list and its money is added to the matching total. For
                            // example, a later 入 of 1000 on that day raises income from 0 to 1000.
                            if (containsTime) {
                                List<ChargeConsumeDataBean.DataBean> dataBeanDate = dataBean.getData();
                                ChargeConsumeDataBean.DataBean bean = new ChargeConsumeDataBean.DataBean();
                                bean.setId(dataBeans.get(i).getId());
                                bean.setUserId(dataBeans.get(i).getId());
                                bean.setName(dataBeans.get(i).getName());
                                bean.setDirect(dataBeans.get(i).getDirect());
                                bean.setTradeType(dataBeans.get(i).getPayType());
                                bean.setTradeTime(dataBeans.get(i).getTime());
                                bean.setRemainder(dataBeans.get(i).getBalance());
                                bean.setGoldenBean(dataBeans.get(i).getMoney());

                                dataBeanDate.add(bean);

                                if (dataBeans.get(i).getDirect().equals("出")) { //出即消费
                                    dataBean.setExpenditure(dataBean.getExpenditure() + dataBeans.get(i).getMoney());
                                } else {
                                    dataBean.setIncome(dataBean.getIncome() + dataBeans.get(i).getMoney());
                                }

                            } else {
                                // No existing day matched, so a new day is started with this trade
                                // as its only entry.
                                ChargeConsumeDataBean dayBean = new ChargeConsumeDataBean();
                                dayBean.setTime(time);
                                dayBean.setIncome(0.0);
                                dayBean.setExpenditure(0.0);
                                dayBean.setRecharge(0.0);

                                ArrayList<ChargeConsumeDataBean.DataBean> listBeans = new ArrayList<>();
                                ChargeConsumeDataBean.DataBean beans = new ChargeConsumeDataBean.DataBean();
                                beans.setId(dataBeans.get(i).getId());
                                beans.setUserId(dataBeans.get(i).getId());
                                beans.setName(dataBeans.get(i).getName());
                                beans.setDirect(dataBeans.get(i).getDirect());
                                beans.setTradeType(dataBeans.get(i).getPayType());
                                beans.setTradeTime(dataBeans.get(i).getTime());
                                beans.setRemainder(dataBeans.get(i).getBalance());
                                beans.setGoldenBean(dataBeans.get(i).getMoney());
                                listBeans.add(beans);

                                if (dataBeans.get(i).getDirect().equals("出")) { //出即消费
                                    dayBean.setExpenditure(dayBean.getExpenditure() + dataBeans.get(i).getMoney());
                                } else {
                                    dayBean.setIncome(dayBean.getIncome() + dataBeans.get(i).getMoney());
                                }

                                dayBean.setData(listBeans);
                                arrayList.add(dayBean);
                            }
                        }

                    }

                    // A new adapter and layout manager are set on each load, so the previous
                    // scroll position and the filtered view are discarded. onPresentData then
                    // applies the current type again.
                    adapter = new MyAdapter(R.layout.item_customer_balance_view, arrayList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                    onPresentData();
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
    public void onClick(View view) {
        // Only the trade-type row is registered with this listener, in onCreate.
        switch (view.getId()){
            case R.id.rl_trade_type:
                onSelectType();
                break;
        }
    }

    //--------------选择交易类型--------------//
    public void onSelectType() {
        // A new bottom dialog is built each time it opens. Choosing 全部交易类型 or one of arrayListType
        // sets type and calls onPresentData, while the dismiss item only closes the dialog.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_select_type, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(inflate);

        inflate.findViewById(R.id.tv_select_type_all).setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "全部交易类型";
                bottomDialog.dismiss();
                onPresentData();
            }
        });

        RecyclerView recyclerView = inflate.findViewById(R.id.rv_select_type);
        // This local adapter and recyclerView shadow the activity's fields of the same names and
        // serve only the dialog.
        MySelectAdapter adapter = new MySelectAdapter(R.layout.item_select_type_text, arrayListType);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                type = arrayListType.get(position);
                bottomDialog.dismiss();
                onPresentData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        inflate.findViewById(R.id.tv_select_picture_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Zero decor padding together with MATCH_PARENT width lets the sheet span the screen edge
        // to edge along the bottom.
        Window window = bottomDialog.getWindow();
        //去除dialog边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Showing a dialog for an activity that is already finishing can fail with a window token
        // error, so the dialog is not shown in that case.
        if (!isFinishing())
            bottomDialog.show();
    }

    /**
     * This is called after the trade type changes and after each load. The label is updated even
     * before the first load finishes, but filtering needs the adapter, so nothing is filtered until
     * data has arrived.
     */
    private void onPresentData() {
        arrayListScreen.clear();
        tvTradeType.setText(type);
        if (adapter == null) return;
        // With no type chosen, the full grouped list is shown as it is.
        if (type.equals("全部交易类型")) {
            adapter.setNewData(arrayList);
            adapter.notifyDataSetChanged();
        } else {
            // Every day is kept even when none of its trades match, so a day can appear with an
            // empty nested list.
            for (int i = 0; i < arrayList.size(); i++) {
                ChargeConsumeDataBean arrayListBean = new ChargeConsumeDataBean();
                ChargeConsumeDataBean dataBean = arrayList.get(i);
                List<ChargeConsumeDataBean.DataBean> data = new ArrayList<>();
                for (int j = 0; j < dataBean.getData().size(); j++) {
                    ChargeConsumeDataBean.DataBean trade = dataBean.getData().get(j);
                    // Compares the trade's tradeType, which was taken from the response's payType,
                    // with the selected label by exact match.
                    if (trade.getTradeType().equals(type)) {
                        data.add(trade);
                    }
                }
                // Totals are copied from the unfiltered day. A day with 入 500 and 出 200 therefore
                // still shows 5.00元 and 2.00元 when only part of its trades is listed.
                arrayListBean.setIncome(dataBean.getIncome());
                arrayListBean.setExpenditure(dataBean.getExpenditure());
                arrayListBean.setTime(dataBean.getTime());
                arrayListBean.setRecharge(dataBean.getRecharge());
                arrayListBean.setData(data);
                arrayListScreen.add(arrayListBean);
            }
            // The trade objects are shared with arrayList; only the day wrappers and their lists
            // are new.
            adapter.setNewData(arrayListScreen);
            adapter.notifyDataSetChanged();
        }
    }

    //--------------接收EventBus消息--------------//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event){
        // The handler reacts only to events whose dataA is 余额明细. Both dataB and dataC must be
        // non-empty, otherwise a retry toast is shown.
        if (event != null) {
            if (event.getDataA().equals("余额明细")) {
                if (!TextUtils.isEmpty(event.getDataB()) && !TextUtils.isEmpty(event.getDataC())) {
                    // A fresh list replaces arrayListScreen, and days are matched from the full
                    // arrayList, so the trade-type filter is not applied here.
                    arrayListScreen = new ArrayList<>();
                    boolean contains = false;
                    for (ChargeConsumeDataBean arrayListBean : arrayList) {
                        // A day matches when its formatted time text contains both dataB and dataC
                        // as substrings.
                        if (arrayListBean.getTime().contains(event.getDataB()) && arrayListBean.getTime().contains(event.getDataC())) {
                            contains = true;
                            ChargeConsumeDataBean chargeConsumeDataBean = new ChargeConsumeDataBean();
                            List<ChargeConsumeDataBean.DataBean> dataBeans = new ArrayList<>();
                            for (int i = 0; i < arrayListBean.getData().size(); i++) {
                                ChargeConsumeDataBean.DataBean dataBean = arrayListBean.getData().get(i);
                                dataBeans.add(dataBean);
                            }
                            chargeConsumeDataBean.setIncome(arrayListBean.getIncome());
                            chargeConsumeDataBean.setExpenditure(arrayListBean.getExpenditure());
                            chargeConsumeDataBean.setTime(arrayListBean.getTime());
                            chargeConsumeDataBean.setRecharge(arrayListBean.getRecharge());
                            chargeConsumeDataBean.setData(dataBeans);

                            arrayListScreen.add(chargeConsumeDataBean);
                            // The adapter is given the growing list after every match, so it ends
                            // up showing all matching days. If nothing matches, the shown list is
                            // left unchanged and a toast reports that there is no detail for that
                            // date.
                            adapter.setNewData(arrayListScreen);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (!contains) {
                        ToastUtil.showToast(mContext, "暂无此日期的余额明细");
                    }
                } else {
                    ToastUtil.showToast(mContext, "余额明细获取失败，请重试!");
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops holding this activity.
        super.onDestroy();
        //解注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Outer rows, one per day, showing the day text, the two totals and a nested list of that
     * day's trades.
     */
    private class MyAdapter extends BaseQuickAdapter<ChargeConsumeDataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable ArrayList<ChargeConsumeDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeConsumeDataBean item) {
            TextView tv_balance_time = helper.getView(R.id.tv_balance_time);
            tv_balance_time.setText(item.getTime());
            // Amounts are divided by 100 and shown with two decimals in the default locale, so an
            // income of 1000 prints as 10.00元. The 充值 label shows the income total and the 消费
            // label shows the expenditure total.
            helper.setText(R.id.tv_balance_data, "充值：" + String.format(Locale.getDefault(),"%.2f元", item.getIncome() / 100.00) + "       消费：" + String.format(Locale.getDefault(),"%.2f元", item.getExpenditure() / 100.00));
            RecyclerView rv_customer_balance = helper.getView(R.id.rv_customer_balance);
            // A new nested adapter is built on every bind, so a recycled row always shows the
            // trades of the day now bound to it.
            detailAdapter = new MyDetailAdapter(R.layout.item_withdrawal_record, item.getData());
            rv_customer_balance.setLayoutManager(new LinearLayoutManager(mContext));
            rv_customer_balance.setAdapter(detailAdapter);

            // Tapping a day's date text opens the month selector's picker.
            tv_balance_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthSelector.showPickerView();
                }
            });

        }
    }

    /**
     * Nested rows, one per trade, showing the name, the trade time, the balance after the trade
     * and the signed amount.
     */
    private class MyDetailAdapter extends BaseItemDraggableAdapter<ChargeConsumeDataBean.DataBean, BaseViewHolder> {

        public MyDetailAdapter(int layoutResId, @Nullable List<ChargeConsumeDataBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeConsumeDataBean.DataBean item){
            ImageView iv_withdraw = helper.getView(R.id.iv_withdraw);
            TextView tv_withdraw_account = helper.getView(R.id.tv_withdraw_account);
            TextView tv_withdraw_cashTime = helper.getView(R.id.tv_withdraw_cashTime);
            TextView tv_withdraw_money = helper.getView(R.id.tv_withdraw_money);
            TextView tv_withdraw_status = helper.getView(R.id.tv_withdraw_status);

            tv_withdraw_account.setText(item.getName());
            tv_withdraw_cashTime.setText(item.getTradeTime());
            // Remainder holds the trade's balance, scaled the same way: a value of 8800 shows
            // 余额：88.00元.
            tv_withdraw_status.setText("余额：" + String.format(Locale.getDefault(),"%.2f元", item.getRemainder() / 100.00));

            // Only 入 gets a plus sign and the icon_withdrawal_expense image. Every other direct
            // value gets a minus sign, so a goldenBean of 1250 shows -12.50元.
            if (item.getDirect().equals("入")) {
                iv_withdraw.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_withdrawal_expense));
                tv_withdraw_money.setText("+" + String.format(Locale.getDefault(),"%.2f元", item.getGoldenBean() / 100.00));
            } else {
                iv_withdraw.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_withdrawal));
                tv_withdraw_money.setText("-" + String.format(Locale.getDefault(),"%.2f元", item.getGoldenBean() / 100.00));
            }
        }
    }

    /**
     * Plain text rows for the trade-type choices in the dialog.
     */
    private class MySelectAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public MySelectAdapter(int layoutResId, @Nullable ArrayList<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item){
            TextView tv_select_type = helper.getView(R.id.tv_select_type);
            tv_select_type.setText(item);
        }
    }

    /**
     * These hooks supply the base activity with this layout, null for both right-hand app bar
     * hooks, and the title 明细.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_balance_detail;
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
        return "明细";
    }
}
