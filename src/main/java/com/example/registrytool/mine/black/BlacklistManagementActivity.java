/*
 * Shows the blacklist, refetched from admin/blackList on every resume and after each delete, and
 * filters it locally by plate as the search text changes. arrayList keeps the last fetched rows,
 * arrayListScreen the rows that match, and search the query itself, which the row adapter also
 * reads when drawing plates. Each text change runs afterTextChanged, which shows the full list for
 * an empty query and otherwise calls onScreenData; pull-to-refresh clears the query and refetches.
 * Each row's delete button sends that row's id to admin/blackDelete, and the add button opens
 * BlacklistAddActivity, whose entry appears when this screen resumes.
 */
package com.example.registrytool.mine.black;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BlacklistManageBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.login.LoginWeChatActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 黑名单管理
 * */
public class BlacklistManagementActivity extends BaseRecedeActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.iv_empty_data)
    ImageView ivEmptyData;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_blacklist_add)
    TextView tvBlacklistAdd;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Created by whichever comes first, a successful fetch or the first text change, then reused
     * and given new lists.
     */
    private MyAdapter adapter;
    LoginBean.DataBean userBeanRegistered;
    LoginBean.DataBean.DistrictDetailBean districtDetail;
    private ArrayList<BlacklistManageBean.DataBean.BlackListBean> arrayList = new ArrayList<>();//所有数据的集合
    private ArrayList<BlacklistManageBean.DataBean.BlackListBean> arrayListScreen = new ArrayList<>(); //筛选过以后的数据的集合
    /**
     * Trimmed search text from the last text change, null before any typing. onAdminBlackList
     * reads it to reapply a filter, and the adapter reads it when drawing plates.
     */
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(false);
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userBeanRegistered = GsonUtils.gsonToBean(
                (String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        // Same login check as the add screen: without a readable stored login, the token and login
        // are cleared and the login screen is opened.
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        districtDetail = userBeanRegistered.getDistrictDetail();
        // Text and image for the empty state, which the fetch shows in place of the list.
        tvEmptyData.setText("暂无数据");
        ivEmptyData.setImageResource(R.drawable.icon_audit_not);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_register;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvSearchCancel.setOnClickListener(this);
        tvBlacklistAdd.setOnClickListener(this);
        etSearch.addTextChangedListener(this);
        // The search box takes focus at once. HideReturnsTransformationMethod shows carriage
        // returns as zero-width characters, so they do not break the line.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes at once instead of waiting for the reply. Clearing the text
                // runs afterTextChanged with an empty query, which puts the previous full list
                // back before the refetch replaces it.
                refreshLayout.finishRefresh();
                etSearch.setText("");
                onAdminBlackList();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The whole list comes in one request, so the footer is only closed and nothing
                // more is loaded.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, so an entry added in BlacklistAddActivity
        // shows up with no further wiring.
        onAdminBlackList();
    }

    private void onAdminBlackList() {
        // arrayList is replaced by an empty list before the request, so the adapter keeps the rows
        // it was given. Until a response arrives, searching filters nothing.
        arrayList = new ArrayList<>();
        requestGet("admin/blackList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BlacklistManageBean blacklistManageBean = JSON.parseObject(response, BlacklistManageBean.class);
                // A non-zero code, missing data or an empty list each show the empty state and
                // leave arrayList empty, so later searches match nothing. Only the non-zero code
                // shows the server message.
                if (blacklistManageBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(mContext, blacklistManageBean.getMsg());
                    return;
                }
                BlacklistManageBean.DataBean data = blacklistManageBean.getData();
                if (data == null) {
                    recyclerView.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                    return;
                }
                List<BlacklistManageBean.DataBean.BlackListBean> blackList = data.getBlackList();
                if (blackList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                    return;
                }
                llEmptyData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The rows are copied into arrayList, which is a separate list from blackList, the
                // one handed to the adapter. Filtering can then swap the adapter's list without
                // losing the full set.
                for (int i = 0; i < blackList.size(); i++) {
                    arrayList.add(blackList.get(i));
                }
                if (adapter == null) {
                    // The first successful fetch creates the adapter and layout manager; later
                    // fetches only replace its data.
                    adapter = new MyAdapter(R.layout.item_black_list_data, blackList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(blackList);
                }
                // A search still in the box filters the new list.
                if (!TextUtils.isEmpty(search)) {
                    onScreenData(search);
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

    private class MyAdapter extends BaseQuickAdapter<BlacklistManageBean.DataBean.BlackListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<BlacklistManageBean.DataBean.BlackListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlacklistManageBean.DataBean.BlackListBean item) {
            MyTextView tv_withdraw_account = helper.getView(R.id.tv_withdraw_account);
            // The plate is drawn together with the current search string, so rows redrawn after a
            // filter get the query that selected them.
            tv_withdraw_account.setSpecifiedTextsColor(item.getCar(), search);
            TextView tv_withdraw_cashTime = helper.getView(R.id.tv_withdraw_cashTime);
            // The second line joins reason, formatted creation time and admin with slashes. For
            // example, a row with reason 跟车入场 starts with 跟车入场/ followed by the time and the
            // admin.
            tv_withdraw_cashTime.setText(item.getReason() + "/" + FormatUtil.formatDate(item.getCreateTime()) + "/" + item.getAdmin());
            helper.getView(R.id.tv_withdraw_money).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind sets a fresh listener that captures this row's item, so a recycled
                    // row view deletes the row it currently shows.
                    onBlackDelete(item.getId());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add id is matched here.
        if (v.getId() == R.id.tv_blacklist_add) {//添加黑名单
            enterActivity(BlacklistAddActivity.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a query of only spaces counts as empty and shows the whole list.
        search = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            // If no fetch has finished yet, the adapter is created here over arrayList, which may
            // still be empty.
            if (adapter == null) {
                adapter = new MyAdapter(R.layout.item_black_list_data, arrayList);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(arrayList);
            }
            return;
        }
        onScreenData(search);
    }

    /**
     * Filters arrayList into arrayListScreen with a case-insensitive substring match on the plate,
     * then hands the result to the adapter. Example: the query b12 matches 粤B12345 (lowercased to
     * 粤b12345) but not 粤C54321.
     */
    private void onScreenData(String search) {
        // arrayListScreen is one reused list that the adapter may still hold, so it is cleared
        // before refilling. If the adapter was last given this list, the refresh below then shows
        // no rows.
        arrayListScreen.clear();
        // Nothing is on screen before the adapter exists, so there is nothing to filter.
        if (adapter == null) {
            return;
        }
        if (arrayList.size() == 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        for (BlacklistManageBean.DataBean.BlackListBean blackListBean : arrayList) {//车牌
            if (blackListBean.getCar().toLowerCase().contains(search.toLowerCase())) {
                arrayListScreen.add(blackListBean);
            }
        }
        adapter.setNewData(arrayListScreen);
    }

    private void onBlackDelete(int id) {
        // The id is sent as a string in the inherited parameter map. A success code triggers a
        // full refetch, which also reapplies any search still typed.
        mapParam.put("id", id + "");//Integer 是 id
        requestDelete("admin/blackDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    onAdminBlackList();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            event.getDataA().equals("楼层数");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops holding this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same outside-tap rule as the add screen: a press outside the focused EditText hides the
        // keyboard, and the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                IBinder token = view.getWindowToken();
                hideKeyboard(token);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The bounds are the EditText's rectangle in window coordinates, compared strictly, so a touch
     * on the border counts as outside. Any other focused view, or none, returns false.
     */
    private boolean isShouldHideKeyboard(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Here the search box loses focus, and a null token skips the hide call.
     */
    private void hideKeyboard(IBinder token) {
        etSearch.clearFocus();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "黑名单管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
