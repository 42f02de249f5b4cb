/*
 * Runs the home screen of a visitor-registration tool. It reads the logged-in admin from the
 * cached "loginBean" JSON, shows whether that admin is on or off duty, and loads the registry list
 * from "admin/registryList" into MyRegistryAdapter. Each row can be approved through
 * "admin/ExamRegistryPass" or released through "admin/registryRelease", and a release may first
 * pass a district car-limit check and a camera plate check. Gate-barrier Bluetooth links are
 * driven through BluetoothUtils, and their progress is kept in static ParamConstant strings
 * (BLUETOOTH, isPostBluetooth, isPostBluetoothA/B) that other classes share. EventBus messages
 * switch gates, toggle duty, report Bluetooth connects and drops, trigger automatic releases and
 * queue spoken prompts for TextToSpeech.
 */
package com.example.registrytool.home;

import static com.example.registrytool.custom.ParamConstant.BLUETOOTH;
import static com.example.registrytool.custom.ParamConstant.CAMERA;
import static com.example.registrytool.custom.ParamConstant.FragmentView;
import static com.example.registrytool.custom.ParamConstant.blueToothLists;
import static com.example.registrytool.custom.ParamConstant.isPostBluetooth;
import static com.example.registrytool.custom.ParamConstant.isPostBluetoothA;
import static com.example.registrytool.custom.ParamConstant.isPostBluetoothB;
import static com.example.registrytool.custom.bluetooth.BluetoothUtils.setSendOff;
import static com.example.registrytool.custom.bluetooth.BluetoothUtils.setSendOn;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.BleManager;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminChangeGateBean;
import com.example.registrytool.bean.AdminChangeStatusBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BlueToothBean;
import com.example.registrytool.bean.BlueToothManageBean;
import com.example.registrytool.bean.CheckCarNumberBean;
import com.example.registrytool.bean.DistrictMaxCarCheckBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.bean.RegistryBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.CountDownTimerUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.AlphaAnimationUtil;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.ProgressBaseFragment;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.mine.MineInstallActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that binds the home layout and reacts to its own clicks and search edits. It keeps the
 * server list, the search result and the TTS queue as instance state, and Bluetooth progress in
 * shared static flags. Most server replies end by calling onAdminRegistryList or onUserAdminBean,
 * so the screen is rebuilt from the server list and the cached login state after each action.
 */
public class HomeFragment extends ProgressBaseFragment implements View.OnClickListener, TextWatcher {
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.iv_is_post)
    ImageView ivIsPost;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rl_search_view)
    RelativeLayout rlSearchView;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.rv_home_list)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.ll_go_on_duty)
    LinearLayout llGoOnDuty;
    @BindView(R.id.ll_go_on_duty_empty)
    LinearLayout llGoOnDutyEmpty;
    @BindView(R.id.rl_mine_install)
    RelativeLayout rlMineInstall;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_screen)
    LinearLayout llSearchScreen;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_in_on)
    TextView tvInOn;
    @BindView(R.id.tv_in_off)
    TextView tvInOff;
    @BindView(R.id.tv_out_on)
    TextView tvOutOn;
    @BindView(R.id.tv_out_off)
    TextView tvOutOff;
    @BindView(R.id.ll_in)
    LinearLayout llIn;
    @BindView(R.id.ll_out)
    LinearLayout llOut;
    private Unbinder unbinder;
    private MyRegistryAdapter adapter;
    /**
     * Holds the last list returned by "admin/registryList". It is replaced on every successful
     * load, and onScreenData always filters from it, so a search never narrows an earlier search
     * result.
     */
    private List<RegistryBean.DataBean.RegistryListBean> registryList = new ArrayList<>();
    /**
     * Search result that onScreenData hands to the adapter. It is rebuilt from registryList on
     * every keystroke, and pull-to-refresh clears it.
     */
    private List<RegistryBean.DataBean.RegistryListBean> filteredList = new ArrayList<>();
    private LoginBean.DataBean.AdminBean adminBean;
    public CountDownTimerUtil downTimer;
    /**
     * search is the trimmed text of etSearch, written in afterTextChanged. onHiddenChanged uses it
     * to choose between a reload and a local re-filter, and the adapter uses it to highlight
     * matches in names and mobiles.
     */
    private String search, blueToothInMac = "", blueToothOutMac = "";


    private TextToSpeech textToSpeech;
    /**
     * Pending spoken prompts. The head entry stays in the queue while it is being spoken and is
     * removed only in onDone or onError, so the head is always the utterance in progress or the
     * next one to start.
     */
    private final LinkedList<String> speechQueue = new LinkedList<>();
    /**
     * Set only after the TTS engine reports SUCCESS. Until then, prompts are queued but not
     * spoken.
     */
    private boolean isTTSInitialized = false;

    /**
     * Last BluetoothUtils created by onBluetoothPermission. A non-null value is the only condition
     * under which duty or gate changes call the static BluetoothUtils.onBluetoothDisable.
     */
    BluetoothUtils bluetoothUtils = null;


    /**
     * Builds the view once per creation: it binds views, registers for events, prepares TTS and
     * the connection timer, and wires all click and refresh listeners.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again without failing. onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The TTS engine is created only once per fragment instance. Later calls keep the existing
        // engine and its queue.
        if (textToSpeech == null) {
            initTextToSpeech();
        }
        tvInOn.setOnClickListener(this);
        tvInOff.setOnClickListener(this);
        tvOutOn.setOnClickListener(this);
        tvOutOff.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llSearchView.setOnClickListener(this);
        ivSearchCancel.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llEmptyData.setOnClickListener(this);
        llGoOnDuty.setOnClickListener(this);
        llGoOnDutyEmpty.setOnClickListener(this);
        civHeadPortrait.setOnClickListener(this);
        rlMineInstall.setOnClickListener(this);
        // The search bar starts collapsed. The ll_search_view and iv_search_cancel clicks swap it
        // with rlSearchView.
        llSearchScreen.setVisibility(View.GONE);
        etSearch.addTextChangedListener(this);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();


        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        // Refresh closes the spinner at once and resets the search. setText("") fires
        // afterTextChanged, which calls onScreenData(""), and an empty keyword matches every row.
        // The new server list then arrives asynchronously and replaces the adapter data.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                etSearch.setText("");
                onAdminRegistryList();
                filteredList.clear();
                llSearchView.setVisibility(View.VISIBLE);
                rlSearchView.setVisibility(View.GONE);
            }
        });
        // Load-more only closes the footer, because the whole list comes from one request and
        // nothing more is fetched.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        // The timer must exist before startTimer is called from a permission grant, so it is
        // created here and not when a connection starts.
        onTimer();
        return view;
    }

    /**
     * fragment 的显示与影藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible with no search text, admin state and the list are
        // reloaded from the server. With a kept keyword, the current registryList is only
        // re-filtered locally, so the user's search stays on screen. The hidden branch does
        // nothing.
        super.onHiddenChanged(hidden);
        if (hidden) {

        } else {
            if (TextUtils.isEmpty(search)) {
                onUserAdminBean();
            } else {
                onScreenData(this.search);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static FragmentView names the tab currently shown. The refresh runs only when it is
        // "登记", so resuming while another tab is active costs no request.
        if (!FragmentView.equals("登记")) {
            return;
        }
        onUserAdminBean();
    }


    /**
     * Rebuilds the top bar and the list from the cached login JSON. A missing user or admin clears
     * TOKEN and loginBean and sends the user to the login activity. Type 3 skips all duty and
     * Bluetooth handling. Other types show the off-duty prompt without loading the list when
     * isPost is 0; otherwise they show the gate and load the list.
     */
    private void onUserAdminBean() {
        LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        adminBean = userBean.getAdmin();
        if (adminBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        if (!TextUtils.isEmpty(adminBean.getHeadUrl())) {
            Glide.with(mContext).load(adminBean.getHeadUrl()).into(civHeadPortrait);
        }

        // Type 3 admins never see the duty icon or the go-on-duty prompt, and their list loads
        // whatever isPost holds.
        int type = adminBean.getType();
        if (type == 3) {
            ivIsPost.setVisibility(View.GONE);
            tvLocation.setText("已登记");
            llGoOnDutyEmpty.setVisibility(View.GONE);
            onAdminRegistryList();
            return;
        }

        ivIsPost.setVisibility(View.VISIBLE);
        // Off duty: both barrier button rows and the empty-list view are hidden, and only the
        // go-on-duty prompt remains. No list request is made in this branch.
        if (adminBean.getIsPost() == 0) {
            if (type == 1 || type == 5) {
                // Loading an empty string clears whatever Bluetooth or camera icon ivLocation held
                // from an earlier on-duty session.
                Glide.with(mContext).load("").into(ivLocation);
            }

            if (type == 1) {
                tvLocation.setText("");
            } else {
                tvLocation.setText("已登记");
            }
            llIn.setVisibility(View.GONE);
            llOut.setVisibility(View.GONE);

            llEmptyData.setVisibility(View.GONE);
            llGoOnDutyEmpty.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
        } else {
            if (type == 1) {
                tvLocation.setText(adminBean.getGateName());
            } else {
                tvLocation.setText("已登记");
            }

            // isPostBluetooth works as a one-shot flag. Setting "完成" before connecting means later
            // calls from onResume or onHiddenChanged do not reconnect until some path sets "首次"
            // again. Only type 1 connects here, directly to its own gate with the "zl" tag. Type 5
            // just consumes the flag.
            if (type == 1 || type == 5) {
                if (isPostBluetooth.equals("首次")) {
                    isPostBluetooth = "完成";
                    if (type == 1) {
                        onAdminBlueToothList(adminBean.getGateId(), "zl");
                    }
                }
            }

            Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
            llGoOnDutyEmpty.setVisibility(View.GONE);
            onAdminRegistryList();
        }
    }

    @Override
    public void onClick(View view) {
        // The admin is reread from preferences on every click, so each branch uses the duty and
        // gate values last saved by onAdminAdminChangeStatus or onAdminAdminChangeGate.
        LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        adminBean = userBean.getAdmin();
        switch (view.getId()) {
            case R.id.rl_mine_install: {
                enterActivity(MineInstallActivity.class);
                break;
            }
            // Type 3 has no duty state, so only other types get the up/off-duty dialog. The dialog
            // receives the current isPost value.
            case R.id.civ_head_portrait: {
                if (adminBean.getType() != 3) {
                    int isPost = adminBean.getIsPost();
                    new BottomDialogBottom().onUpAndOffDutyDialog(mContext, isPost);
                }
                break;
            }
            case R.id.iv_search_cancel: {
                // Clearing the text also runs afterTextChanged, which re-filters with an empty
                // keyword. The keyboard is then hidden through the activity's decor-view window
                // token.
                etSearch.setText("");
                llSearchView.setVisibility(View.VISIBLE);
                rlSearchView.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                break;
            }
            // Opens Bluetooth device selection through a chain of guards: only types 5 and 1 pass,
            // the admin must be on duty, the phone adapter must be on, and no timed connection may
            // be running ("连接中" is set by startTimer). Type 5 always opens the picker. Type 1
            // opens it only when BLUETOOTH is "连接完成". For example, after a duty change,
            // cancelTimer("蓝牙") leaves BLUETOOTH at "蓝牙", and a type 1 tap falls through and does
            // nothing.
            case R.id.tv_location: {
                if (adminBean.getType() != 5 && adminBean.getType() != 1) {
                    return;
                }
                if (adminBean.getIsPost() == 0) {
                    ToastUtil.showToast(mContext, "当前为离岗状态不可设置蓝牙，可点击右上角头像选择上岗");
                    return;
                }

                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    ToastUtil.showToast(mContext, "请手动开启本机蓝牙");
                    return;
                }

                if (BLUETOOTH.equals("连接中")) {
                    return;
                }

                if (adminBean.getType() == 5) {
                    onAdminBlueToothList(adminBean.getGateId(), "弹窗");
                    return;
                }

                if (BLUETOOTH.equals("连接完成")) {
                    onAdminBlueToothList(adminBean.getGateId(), "弹窗");
                }

                break;
            }

            // The four barrier buttons send a raise or lower command to the entry ("入场") or exit
            // ("出场") device. They act only when the matching side flag is "蓝牙连接", which the
            // "蓝牙连接完成" event sets. The success toast follows the send directly; no reply from the
            // device is awaited.
            case R.id.tv_in_on: {
                if (isPostBluetoothA.equals("蓝牙连接")) {
                    setSendOn("入场");
                    ToastUtil.showToast(mContext, "起杆成功");
                } else {
                    ToastUtil.showToast(mContext, "请先连接蓝牙设备");
                }
                break;
            }

            case R.id.tv_in_off: {
                if (isPostBluetoothA.equals("蓝牙连接")) {
                    setSendOff("入场");
                    ToastUtil.showToast(mContext, "落杆成功");
                } else {
                    ToastUtil.showToast(mContext, "请先连接蓝牙设备");
                }
                break;
            }
            case R.id.tv_out_on: {
                if (isPostBluetoothB.equals("蓝牙连接")) {
                    setSendOn("出场");
                    ToastUtil.showToast(mContext, "起杆成功");
                } else {
                    ToastUtil.showToast(mContext, "请先连接蓝牙设备");
                }
                break;
            }

            case R.id.tv_out_off: {
                if (isPostBluetoothB.equals("蓝牙连接")) {
                    setSendOff("出场");
                    ToastUtil.showToast(mContext, "落杆成功");
                } else {
                    ToastUtil.showToast(mContext, "请先连接蓝牙设备");
                }

                break;
            }

            // Admins of any type other than 1 may search even while off duty. Type 1 must be on
            // duty before the search bar opens.
            case R.id.ll_search_view: {
                if (adminBean.getType() != 1) {
                    llSearchView.setVisibility(View.GONE);
                    rlSearchView.setVisibility(View.VISIBLE);
                    showSoftInput(etSearch);
                    return;
                }

                if (adminBean.getIsPost() == 0) {
                    ToastUtil.showToast(mContext, "当前为离岗状态不可搜索信息，可点击右上角头像选择上岗");
                    return;
                }

                llSearchView.setVisibility(View.GONE);
                rlSearchView.setVisibility(View.VISIBLE);
                showSoftInput(etSearch);

                break;
            }
            // Type 1 must first pick a gate: onAdminGateList leads to onAdminAdminChangeGate,
            // which itself requests status "1". Other types set isPostBluetooth to "首次" before the
            // status request, so the onUserAdminBean that follows a successful change runs its
            // first-time Bluetooth step.
            case R.id.ll_go_on_duty: {
                if (adminBean.getType() == 3) {
                    return;
                }
                if (adminBean.getType() == 1) {
                    onAdminGateList();
                    return;
                }
                isPostBluetooth = "首次";
                onAdminAdminChangeStatus("1");
                break;
            }

            // Tapping the empty view retries. An on-duty type 1 reloads only the list, and other
            // types redo the full admin refresh.
            case R.id.ll_empty_data: {
                if (adminBean.getType() == 1) {
                    if (adminBean.getIsPost() == 1) {
                        onAdminRegistryList();
                    } else {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可查看登记信息，可点击右上角头像选择上岗");
                        return;
                    }
                } else {
                    onUserAdminBean();
                }

                break;
            }
        }
    }

    /**
     * Focus is requested before showSoftInput because the keyboard is shown for the focused view.
     */
    public void showSoftInput(EditText etSearch) {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etSearch, 0);
    }

    /**
     * 登记列表
     */
    private void onAdminRegistryList() {
        // Parses the reply twice. The first parse fills RegistryBean. The second parse, with
        // Feature.OrderedField, keeps each item's "tags" keys in server order, and the adapter
        // relies on that order when it shows tagKeys.get(0). Index i pairs the two parses, which
        // assumes both read the same array in the same order. A non-zero code shows the empty view
        // with the server message, and null or empty data goes through onRegistryNull.
        requestGet("admin/registryList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String string) {
                RegistryBean registryBean = JSON.parseObject(string, RegistryBean.class);
                if (registryBean.getCode() != 0) {
                    llEmptyData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, registryBean.getMsg());
                    return;
                }
                RegistryBean.DataBean dataBean = registryBean.getData();
                if (dataBean == null) {
                    onRegistryNull();
                    return;
                }
                registryList = dataBean.getRegistryList();
                if (registryList == null) {
                    onRegistryNull();
                    return;
                }
                if (registryList.size() == 0) {
                    onRegistryNull();
                    return;
                }
                llEmptyData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                JSONObject jsonObj = JSONObject.parseObject(string, Feature.OrderedField);
                JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("registryList");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    JSONObject tagsObject = jsonObject.getJSONObject("tags");
                    //获取到JSONObject对象后，遍历即将数据添加入Bean列表
                    registryList.get(i).setTags(tagsObject);
                }
                // The adapter and layout manager are created on the first successful load only.
                // Later loads swap in the new list with setNewData, which also replaces a filtered
                // list that was on screen.
                if (adapter == null) {
                    adapter = new MyRegistryAdapter(R.layout.item_home_registry_a_view, registryList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(registryList);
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
     * Shared empty state for a missing data object, a missing list or an empty list.
     */
    private void onRegistryNull() {
        llEmptyData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }


    /**
     * Approves one registry by id, records an analytics event, and reloads the list on both
     * success and failure, so the row's button matches the server state.
     */
    private void onExamRegistryPass(String id) {
        mapParam.put("id", id);
        requestPut("admin/ExamRegistryPass", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                MobclickAgent.onEvent(mContext, "952705");
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    onAdminRegistryList();
                    return;
                }
                ToastUtil.showToast(mContext, "审核成功");
                onAdminRegistryList();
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
     * Releases one registry. The server message is shown whatever the code, and the list is
     * reloaded afterwards.
     */
    private void onAdminRegistryRelease(String id) {
        mapParam.put("id", id);
        requestPut("admin/registryRelease", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                MobclickAgent.onEvent(mContext, "952706");
                onAdminRegistryList();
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
     * 检查车牌号
     */
    private void onCheckCarNumber(final String id, int userType, final String carNumber) {
        // Decides whether a release needs the camera plate check. userType other than 1 releases
        // at once. A cached CAMERA value of "0" raises the entry barrier when it is connected,
        // then releases; the default "" never matches "0". A type 1 admin releases directly when
        // blueToothLists is empty or when its own gate's entry lacks "摄像头" in its type; a gate not
        // found in the list also counts as no camera. Everything else calls "admin/checkCarNumber"
        // with type "摄像头入场".
        String cameraToken = (String) SPUtil.getData(mContext, CAMERA, "");
        if (userType != 1) {
            onAdminRegistryRelease(id);
            return;
        }
        if (cameraToken.equals("0")) {
            if (isPostBluetoothA.equals("蓝牙连接")) {
                setSendOn("入场");
            }
            onAdminRegistryRelease(id);
            return;
        }

        if (adminBean.getType() == 1) {
            if (blueToothLists.size() == 0) {
                onAdminRegistryRelease(id);
                return;
            }
            boolean isCamera = false;
            for (BlueToothBean.DataBean.BlueToothListBean blueToothBean : blueToothLists) {
                if (blueToothBean.getGateId() == adminBean.getGateId()) {
                    isCamera = blueToothBean.getType().contains("摄像头");
                    break;
                }
            }

            if (!isCamera) {
                onAdminRegistryRelease(id);
                return;
            }
        }

        // Callers pass the row's name as carNumber, so the plate sent here is the registry name.
        mapParam.put("carNumber", carNumber);
        mapParam.put("type", "摄像头入场");
        requestGet("admin/checkCarNumber", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String string) {
                CheckCarNumberBean checkCarNumberBean = JSON.parseObject(string, CheckCarNumberBean.class);
                // Code 301 and every other non-zero code are handled alike: reload the list and
                // show the server message.
                if (checkCarNumberBean.getCode() == 301) {
                    onAdminRegistryList();
                    ToastUtil.showToast(mContext, checkCarNumberBean.getMsg());
                    return;
                } else if (checkCarNumberBean.getCode() != 0) {
                    onAdminRegistryList();
                    ToastUtil.showToast(mContext, checkCarNumberBean.getMsg());
                    return;
                } else {
                    // A returned plate of "无牌车辆" needs a second confirmation in a dialog before
                    // release. Any other plate releases straight away.
                    if (checkCarNumberBean.getData().getCarNumber().equals("无牌车辆")) {
                        bottomDialogCenter.onBlueConfirmDialog("温馨提示", "请再次确认该无牌车辆", "取消", "放行", mContext)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialogCenter.bottomDialog.dismiss();
                                        onAdminRegistryRelease(id);
                                    }
                                });
                    } else {
                        onAdminRegistryRelease(id);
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
     * 哨所列表
     */
    private void onAdminGateList() {
        // Fetches the gates a type 1 admin can take. A failed or empty reply hides the list. With
        // exactly one gate, that gate is switched to without asking. With several, a selection
        // dialog opens and receives the current gate id.
        requestGet("admin/gateList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String string) {
                GateBean gateBean = JSON.parseObject(string, GateBean.class);
                if (gateBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                GateBean.DataBean dataBean = gateBean.getData();
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getGateList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getGateList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                List<GateBean.DataBean.GateListBean> gateLists = dataBean.getGateList();

                // The login bean is reread here because the outcome depends on the cached gate id.
                // The local adminBean shadows the field.
                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (userBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                LoginBean.DataBean.AdminBean adminBean = userBean.getAdmin();
                if (adminBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                if (gateLists.size() == 1) {
                    onAdminAdminChangeGate(gateLists.get(0).getId() + "");
                } else {
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onSelectGateSentryDialog(mContext, gateLists, adminBean.getGateId());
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
     * Handles app-wide AnyEventType messages on the main thread, keyed by getDataA(). Each key is
     * a distinct string, so at most one branch matches one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // dataB carries the chosen gate id. Empty means the selection failed, and nothing is
        // changed.
        if (event != null && event.getDataA().equals("切换门岗")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "切换门岗失败，请重试!");
                return;
            }

            onAdminAdminChangeGate(event.getDataB());
        }
        // dataB is the requested isPost value. A type 1 going on duty must choose a gate first, so
        // the status request comes later from onAdminAdminChangeGate. A type 1 going off duty, and
        // a type 5 in either direction, stops the connection blink and sets BLUETOOTH to "蓝牙"
        // through cancelTimer. Every path that reaches the status request re-arms the first-time
        // Bluetooth flag first.
        if (event != null && event.getDataA().equals("切换上下岗")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "切换上下岗失败，请重试!");
                return;
            }

            if (adminBean.getType() == 1) {
                if ("1".equals(event.getDataB())) {
                    onAdminGateList();
                    return;
                } else {
                    AlphaAnimationUtil.stopFlick(ivLocation);
                    cancelTimer("蓝牙");
                }
            }

            if (adminBean.getType() == 5) {
                AlphaAnimationUtil.stopFlick(ivLocation);
                cancelTimer("蓝牙");
            }
            isPostBluetooth = "首次";
            onAdminAdminChangeStatus(event.getDataB());
        }
        if (event != null && event.getDataA().equals("邀约登记入口")) {
            onReleaseTenement();
        }
        // One barrier side reports connected: dataB "入场" marks the entry side, and any other value
        // marks the exit side. For example, if entry connects first, its buttons turn green and
        // red while the icon keeps blinking. When exit also connects, the blink stops, the
        // connected icon shows, BLUETOOTH becomes "连接完成" and the BLE scan is cancelled. Without
        // the second side, the 10-second timer ends the blink.
        if (event != null && event.getDataA().equals("蓝牙连接完成")) {
            if (event.getDataB().equals("入场")) {
                isPostBluetoothA = "蓝牙连接";
                tvInOn.setBackgroundResource(R.drawable.button_home_bluetooth_green);
                tvInOff.setBackgroundResource(R.drawable.button_home_bluetooth_red);
            } else {
                isPostBluetoothB = "蓝牙连接";
                tvOutOn.setBackgroundResource(R.drawable.button_home_bluetooth_green);
                tvOutOff.setBackgroundResource(R.drawable.button_home_bluetooth_red);
            }

            if (isPostBluetoothA.equals("蓝牙连接") && isPostBluetoothB.equals("蓝牙连接")) {
                AlphaAnimationUtil.stopFlick(ivLocation);
                Glide.with(mContext).load(R.drawable.icon_bluetooth_use).into(ivLocation);
                cancelTimer("连接完成");
                BleManager.getInstance().cancelScan();
            }

        }
        // Marks one side as dropped and greys its buttons. The off icon appears only after both
        // sides are down.
        if (event != null && event.getDataA().equals("蓝牙连接中断")) {
            if (event.getDataB().equals("入场")) {
                isPostBluetoothA = "蓝牙断开";
                tvInOn.setBackgroundResource(R.drawable.button_home_bluetooth_gray);
                tvInOff.setBackgroundResource(R.drawable.button_home_bluetooth_gray);
            } else {
                isPostBluetoothB = "蓝牙断开";
                tvOutOn.setBackgroundResource(R.drawable.button_home_bluetooth_gray);
                tvOutOff.setBackgroundResource(R.drawable.button_home_bluetooth_gray);
            }

            if (isPostBluetoothA.equals("蓝牙断开") && isPostBluetoothB.equals("蓝牙断开")) {
                Glide.with(mContext).load(R.drawable.icon_bluetooth_use_off).into(ivLocation);
            }

        }
        // Automatic release needs the entry barrier connected. In that case the barrier is raised
        // and the registry whose id is in dataB is released. Otherwise the list is only reloaded,
        // so the visitor stays pending for manual release.
        if (event != null && event.getDataA().equals("自动放行")) {
            String registryId = event.getDataB();
            if (isPostBluetoothA.equals("蓝牙连接")) {
                setSendOn("入场");
                onAdminRegistryRelease(registryId);
            } else {
                onAdminRegistryList();
            }
        }

        // The "访客进场需人工放行" prompt also reloads the list. The text is queued, and playback starts
        // only if the engine is ready and idle. Otherwise the onDone chain or the init callback
        // picks it up later.
        if (event != null && event.getDataA().equals("声音提醒")) {
            String text = event.getDataB();
            if (text.equals("访客进场需人工放行")) {
                onAdminRegistryList();
            }

            synchronized (speechQueue) {
                speechQueue.addLast(text);
                if (isTTSInitialized && !textToSpeech.isSpeaking()) {
                    playNext();
                }
            }
        }
    }


    /**
     * Opens the release build of the WeChat mini program's share-registration page. The query
     * string carries the admin's district id and name, the district cover image URL and type=2. A
     * missing cached login goes back to the login screen first.
     */
    private void onReleaseTenement() {
        LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        LoginBean.DataBean.AdminBean adminBean = userBean.getAdmin();
        LoginBean.DataBean.DistrictDetailBean districtDetail = userBean.getDistrictDetail();
        req.path = "pages/ShareRegistration2/ShareRegistration2?districtId=" + adminBean.getDistrictId() + "&districtName=" + adminBean.getDistrictName() + "&imageUrl=" + districtDetail.getCoverUrl() + "&type=" + 2;//拉起小程序页面的可带参路径，不填默认拉起小程
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * Saves a new gate for the admin. On success, the returned gate id and name are written into
     * the cached login bean and shown. Any existing Bluetooth link is dropped, the new gate is
     * connected with "zl", and the admin is set on duty. id must be numeric text because it is
     * parsed with Integer.parseInt.
     */
    private void onAdminAdminChangeGate(String id) {
        mapParam.put("id", id);
        requestPut("admin/adminChangeGate", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String string) {
                AdminChangeGateBean adminChangeGateBean = JSON.parseObject(string, AdminChangeGateBean.class);
                if (adminChangeGateBean.getCode() != 0) {
                    return;
                }
                if (adminChangeGateBean.getData() == null) {
                    return;
                }
                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                AdminChangeGateBean.DataBean.AdminBean adminBean = adminChangeGateBean.getData().getAdmin();
                userBean.getAdmin().setGateId(adminBean.getGateId());
                userBean.getAdmin().setGateName(adminBean.getGateName());
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(userBean));
                tvLocation.setText(adminBean.getGateName());
                if (bluetoothUtils != null) {
                    BluetoothUtils.onBluetoothDisable();
                }
                // "完成" must be set before the status request. That request's success calls
                // onUserAdminBean, which would otherwise see "首次" and connect the same gate a
                // second time.
                isPostBluetooth = "完成";
                onAdminBlueToothList(Integer.parseInt(id), "zl");
                onAdminAdminChangeStatus("1");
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
     * 上岗离岗
     *
     * @param isPost 0离岗 1上岗
     */
    private void onAdminAdminChangeStatus(final String isPost) {
        // isPost is "0" or "1". On success, only the server's isPost is copied into the cached
        // login bean. Going off duty also drops Bluetooth. onUserAdminBean then redraws the whole
        // top bar and list from that saved state, and other subscribers are notified through
        // EventBus.
        mapParam.put("isPost", isPost);
        requestPut("admin/adminChangeStatus", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String string) {
                AdminChangeStatusBean adminChangeStatusBean = JSON.parseObject(string, AdminChangeStatusBean.class);
                if (adminChangeStatusBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, adminChangeStatusBean.getMsg());
                    return;
                }
                if (adminChangeStatusBean.getData() == null) {
                    return;
                }
                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                AdminChangeStatusBean.DataBean dataBean = adminChangeStatusBean.getData();
                AdminChangeStatusBean.DataBean.AdminBean adminBean = dataBean.getAdmin();
                userBean.getAdmin().setIsPost(adminBean.getIsPost());
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(userBean));

                if (isPost.equals("0")) {
                    if (bluetoothUtils != null) {
                        BluetoothUtils.onBluetoothDisable();
                    }
                    Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                }
                onUserAdminBean();

                EventBus.getDefault().post(new AnyEventType("首页切换上下岗"));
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
     * 搜索过滤数据
     */
    private void onScreenData(final String keyword) {
        // Clearing first means an early return leaves no stale result behind. Nothing is filtered
        // before the adapter exists or when registryList is empty.
        filteredList.clear();
        if (adapter == null) {
            return;
        }
        if (registryList.size() == 0) {
            return;
        }
        for (RegistryBean.DataBean.RegistryListBean registryListBean : registryList) {
            final String name = registryListBean.getName();
            String mobile = registryListBean.getMobile();

            // The value FormatUtil.retainedDigitString returns for the name is checked first, and
            // the mobile only when that fails. Name hits get order "0" and mobile hits "1", so
            // after sorting the name hits lead. For example, keyword "123" with name-derived
            // "123A" ranks above a row matched only through mobile "13812345678". An empty keyword
            // matches every row as "0".
            String nameDigits = FormatUtil.retainedDigitString(name);
            if (nameDigits.contains(keyword)) {
                registryListBean.setOrder("0");
                filteredList.add(registryListBean);
            } else {
                if (mobile.contains(keyword)) {
                    registryListBean.setOrder("1");
                    filteredList.add(registryListBean);
                }
            }
        }
        //对集合进行排序
        Collections.sort(filteredList, new OrderComparator());
        adapter.setNewData(filteredList);
        adapter.notifyDataSetChanged();
    }

    //对recycleview进行排序的方法和对象类
    class OrderComparator implements Comparator<RegistryBean.DataBean.RegistryListBean> {
        @Override
        public int compare(RegistryBean.DataBean.RegistryListBean registryListBean, RegistryBean.DataBean.RegistryListBean other) {
            return registryListBean.getOrder().compareTo(other.getOrder());
        }
    }


    /**
     * 打开蓝牙定时器
     */
    public void onTimer() {
        // A 10-second window (10 × 1000 ms) with a 1 s tick that does nothing. When it ends
        // without cancelTimer, the blink stops and BLUETOOTH returns to "连接完成", so a type 1 tap on
        // tv_location opens the picker again. The icon shows connected if at least one side is up
        // and off if neither is.
        downTimer = new CountDownTimerUtil(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AlphaAnimationUtil.stopFlick(ivLocation);
                //连接完成
                BLUETOOTH = "连接完成";
                if (!isPostBluetoothA.equals("蓝牙连接") && !isPostBluetoothB.equals("蓝牙连接")) {
                    Glide.with(mContext).load(R.drawable.icon_bluetooth_use_off).into(ivLocation);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_bluetooth_use).into(ivLocation);
                }
            }
        };
    }

    //启动定时器
    public void startTimer() {
        // BLUETOOTH becomes "连接中" even when no timer exists. While it holds, tv_location clicks
        // are ignored.
        if (downTimer != null) {
            downTimer.start();
        }
        //连接中
        BLUETOOTH = "连接中";
    }

    //停止定时器
    public void cancelTimer(String state) {
        // Stops the countdown so its onFinish never runs, and stores the given state in BLUETOOTH:
        // "连接完成" after both sides connect, "蓝牙" after a duty change.
        if (downTimer != null) {
            downTimer.cancel();
        }
        BLUETOOTH = state;
    }

    //暂停和继续定时器
    public void pause(Boolean isResume) {
        // Passes the pause or resume flag to the countdown. Without a timer it does nothing.
        if (downTimer != null) {
            downTimer.pause(isResume);
        }
    }

    /**
     * Reads the gate list from the same "admin/gateList" endpoint and builds entry and exit
     * BlueToothManageBean entries from each gate's MACs. Tag "zl" uses only the gate matching
     * gateId, "zx" uses every gate, and any other tag builds a picker list passed on as "tc". The
     * result goes to onBluetoothPermission, which starts the connection after permissions are
     * granted.
     */
    private void onAdminBlueToothList(int gateId, String tag) {
        requestGet("admin/gateList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String string) {
                GateBean gateBean = JSON.parseObject(string, GateBean.class);
                if (gateBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                GateBean.DataBean dataBean = gateBean.getData();
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getGateList() == null) {

                    return;
                }
                if (dataBean.getGateList().size() == 0) {
                    return;
                }
                List<GateBean.DataBean.GateListBean> gateLists = dataBean.getGateList();
                if (gateLists.size() == 0) {
                    return;
                }

                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (userBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }

                LoginBean.DataBean.DistrictDetailBean districtDetailBean = userBean.getDistrictDetail();

                // "zl" with the admin's gate: no device type clears the icon, and a device type
                // containing "摄像头" shows the camera icon. Neither case creates a Bluetooth link.
                // If neither MAC is set, both button rows are hidden. A gate id missing from the
                // list returns without any change.
                if (tag.equals("zl")) {
                    for (GateBean.DataBean.GateListBean gateListBean : gateLists) {
                        if (gateListBean.getId() == gateId) {
                            if (TextUtils.isEmpty(gateListBean.getDeviceType())) {
                                llIn.setVisibility(View.GONE);
                                llOut.setVisibility(View.GONE);
                                Glide.with(mContext).load("").into(ivLocation);
                                return;
                            }

                            if (gateListBean.getDeviceType().contains("摄像头")) {
                                llIn.setVisibility(View.GONE);
                                llOut.setVisibility(View.GONE);
                                Glide.with(mContext).load(R.drawable.icon_camera_use_off).into(ivLocation);
                                return;
                            }

                            String bluetoothInMac = gateListBean.getBluetoothInMac();
                            String bluetoothOutMac = gateListBean.getBluetoothOutMac();
                            if (TextUtils.isEmpty(bluetoothInMac) && TextUtils.isEmpty(bluetoothOutMac)) {
                                llIn.setVisibility(View.GONE);
                                llOut.setVisibility(View.GONE);
                                return;
                            }

                            ArrayList<BlueToothManageBean> list = new ArrayList<>();
                            if (!TextUtils.isEmpty(bluetoothInMac)) {
                                list.add(new BlueToothManageBean("入场", bluetoothInMac, gateListBean.getName() + "入口蓝牙设备"));
                            }
                            if (!TextUtils.isEmpty(bluetoothOutMac)) {
                                list.add(new BlueToothManageBean("出场", bluetoothOutMac, gateListBean.getName() + "出口蓝牙设备"));
                            }
                            if (list.size() == 0) {
                                llIn.setVisibility(View.GONE);
                                llOut.setVisibility(View.GONE);
                                return;
                            }

                            // Each barrier row appears only when the district's fast-open switch
                            // for that side is "1". Rows that are already hidden stay hidden
                            // otherwise.
                            if (districtDetailBean.getFastOpenSwitchIn().equals("1")) {
                                llIn.setVisibility(View.VISIBLE);
                            }
                            if (districtDetailBean.getFastOpenSwitchOut().equals("1")) {
                                llOut.setVisibility(View.VISIBLE);
                            }
                            onBluetoothPermission("zl", list);
                            return;
                        }
                    }
                    return;
                }


                if (tag.equals("zx")) {
                    ArrayList<BlueToothManageBean> list = new ArrayList<>();
                    for (GateBean.DataBean.GateListBean gateListBean : gateLists) {
                        String bluetoothInMac = gateListBean.getBluetoothInMac();
                        String bluetoothOutMac = gateListBean.getBluetoothOutMac();
                        if (!TextUtils.isEmpty(bluetoothInMac)) {
                            list.add(new BlueToothManageBean("入场", bluetoothInMac, gateListBean.getName() + "入口蓝牙设备"));
                        }
                        if (!TextUtils.isEmpty(bluetoothOutMac)) {
                            list.add(new BlueToothManageBean("出场", bluetoothOutMac, gateListBean.getName() + "出口蓝牙设备"));
                        }
                    }
                    if (list.size() == 0) {
                        llIn.setVisibility(View.GONE);
                        llOut.setVisibility(View.GONE);
                        return;
                    }
                    if (districtDetailBean.getFastOpenSwitchIn().equals("1")) {
                        llIn.setVisibility(View.VISIBLE);
                    }
                    if (districtDetailBean.getFastOpenSwitchOut().equals("1")) {
                        llOut.setVisibility(View.VISIBLE);
                    }
                    onBluetoothPermission("zx", list);
                    return;
                }

                ArrayList<BlueToothManageBean> list = new ArrayList<>();


                // Picker list: types other than 1 get every MAC of every gate. Type 1 gets only
                // its own gate, and both entries are added even when one MAC is empty; the method
                // returns only when both are empty. A type 1 whose gate is missing still reaches
                // onBluetoothPermission with an empty list.
                for (GateBean.DataBean.GateListBean gateListBean : gateLists) {
                    if (adminBean.getType() != 1) {
                        String bluetoothInMac = gateListBean.getBluetoothInMac();
                        String bluetoothOutMac = gateListBean.getBluetoothOutMac();
                        if (!TextUtils.isEmpty(bluetoothInMac)) {
                            list.add(new BlueToothManageBean("入场", bluetoothInMac, gateListBean.getName() + "入口蓝牙设备"));
                        }
                        if (!TextUtils.isEmpty(bluetoothOutMac)) {
                            list.add(new BlueToothManageBean("出场", bluetoothOutMac, gateListBean.getName() + "出口蓝牙设备"));
                        }
                    } else {
                        if (gateListBean.getId() == gateId) {
                            String bluetoothInMac = gateListBean.getBluetoothInMac();
                            String bluetoothOutMac = gateListBean.getBluetoothOutMac();
                            if (TextUtils.isEmpty(bluetoothInMac) && TextUtils.isEmpty(bluetoothOutMac)) {
                                return;
                            }
                            list.add(new BlueToothManageBean("入场", bluetoothInMac, gateListBean.getName() + "入口蓝牙设备"));
                            list.add(new BlueToothManageBean("出场", bluetoothOutMac, gateListBean.getName() + "出口蓝牙设备"));
                            break;
                        }
                    }
                }

                onBluetoothPermission("tc", list);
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
     * Android 12 (API 31) and later need the runtime BLUETOOTH_CONNECT and BLUETOOTH_SCAN
     * permissions instead of the storage ones, which Android 13 refuses to a runtime request; older
     * versions request the rest only. Both branches otherwise behave the same.
     */
    private void onBluetoothPermission(String tag, ArrayList<BlueToothManageBean> list) {
        //Android 12或更高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The granted callback first sets BLUETOOTH to "连接完成". A switched-off adapter is
            // turned on and a plain BluetoothUtils is built, and no device from list is connected
            // in this pass, so the user has to try again. "zl" and "zx" start the blink and the
            // timer, which moves BLUETOOTH to "连接中". Each tag then creates its own BluetoothUtils
            // mode. Picker ("tc") links get no timer.
            Acp.getInstance(mContext).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.BLUETOOTH,
                                    Manifest.permission.BLUETOOTH_ADMIN,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.BLUETOOTH_CONNECT,
                                    Manifest.permission.BLUETOOTH_SCAN)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            BLUETOOTH = "连接完成";
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            if (!adapter.isEnabled()) {
                                adapter.enable();
                                new BluetoothUtils(mContext);
                                return;
                            }

                            if (tag.equals("zl") || tag.equals("zx")) {
                                ToastUtil.showToast(mContext, "开始连接蓝牙设备");
                                //调用定时函数
                                Glide.with(mContext).load(R.drawable.icon_bluetooth_use_off).into(ivLocation);
                                AlphaAnimationUtil.startFlick(ivLocation);
                                startTimer();
                            }

                            if (tag.equals("zl")) {
                                bluetoothUtils = new BluetoothUtils(mContext, "直连", list);
                            } else if (tag.equals("zx")) {
                                bluetoothUtils = new BluetoothUtils(mContext, list);
                            } else {
                                bluetoothUtils = new BluetoothUtils(mContext, list, "弹窗", ivLocation);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                        }
                    });
        } else {
            // The same flow as the branch above, with the storage permissions in place of
            // BLUETOOTH_CONNECT and BLUETOOTH_SCAN.
            Acp.getInstance(mContext).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.BLUETOOTH,
                                    Manifest.permission.BLUETOOTH_ADMIN,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            BLUETOOTH = "连接完成";
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            if (!adapter.isEnabled()) {
                                adapter.enable();
                                new BluetoothUtils(mContext);
                                return;
                            }

                            if (tag.equals("zl") || tag.equals("zx")) {
                                ToastUtil.showToast(mContext, "开始连接蓝牙设备");
                                //调用定时函数
                                Glide.with(mContext).load(R.drawable.icon_bluetooth_use_off).into(ivLocation);
                                AlphaAnimationUtil.startFlick(ivLocation);
                                startTimer();
                            }

                            if (tag.equals("zl")) {
                                bluetoothUtils = new BluetoothUtils(mContext, "直连", list);
                            } else if (tag.equals("zx")) {
                                bluetoothUtils = new BluetoothUtils(mContext, list);
                            } else {
                                bluetoothUtils = new BluetoothUtils(mContext, list, "弹窗", ivLocation);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                        }
                    });
        }

    }

    /**
     * 在场车辆数量检查
     */
    private void onDistrictMaxCarCheck(String id, int userType, String carNumber) {
        // Checks the district's visitor-car limit before the plate check. Below the limit it goes
        // on directly. At or above it, for example currentCar 50 with maxCar 50, a warning dialog
        // opens, and only its "继续放行" choice dismisses the dialog and goes on to onCheckCarNumber.
        // A non-zero reply shows the message and stops.
        requestGet("admin/districtMaxCarCheck", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String string) {
                DistrictMaxCarCheckBean bean = JSON.parseObject(string, DistrictMaxCarCheckBean.class);
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }

                DistrictMaxCarCheckBean.DataBean dataBean = bean.getData();
                if (dataBean.getCurrentCar() < dataBean.getMaxCar()) {
                    onCheckCarNumber(id, userType, carNumber);
                } else {
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "场内访客车辆已超限", "我知道了", "继续放行", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onCheckCarNumber(id, userType, carNumber);
                                }
                            });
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

    private void initTextToSpeech() {
        // Engine setup is asynchronous. The listener is attached only after SUCCESS, and playNext
        // then speaks any prompt queued during setup. On failure the flag stays false and queued
        // prompts are never spoken.
        textToSpeech = new TextToSpeech(getContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                isTTSInitialized = true;
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Progress callbacks may run off the main thread, so the queue is touched
                        // only under its lock. The finished head is removed before playNext so the
                        // next prompt becomes the head. For example, with ["A","B"], A is spoken,
                        // onDone drops A and starts B, and onDone drops B, leaving the queue
                        // empty.
                        synchronized (speechQueue) {
                            if (!speechQueue.isEmpty()) {
                                speechQueue.removeFirst();
                                playNext();
                            }
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                        synchronized (speechQueue) {
                            speechQueue.removeFirst();
                            playNext();
                        }
                    }
                });
                playNext();
            }
        });
    }

    private void playNext() {
        // Only peeks at the head; removal waits for onDone or onError. QUEUE_FLUSH with one fixed
        // utterance id is enough because the isSpeaking check starts a new prompt only after the
        // previous one has ended. Before Lollipop, the id goes through the params map form of
        // speak.
        synchronized (speechQueue) {
            if (!speechQueue.isEmpty() && isTTSInitialized && !textToSpeech.isSpeaking()) {
                String nextText = speechQueue.getFirst();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textToSpeech.speak(nextText, TextToSpeech.QUEUE_FLUSH, null, "tts_utterance");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "tts_utterance");
                    textToSpeech.speak(nextText, TextToSpeech.QUEUE_FLUSH, params);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the TTS engine, stops the countdown so its onFinish cannot touch views after
        // destruction, and ends the EventBus registration made in initView.
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (downTimer != null) {
            downTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //文本改变之前会执行的方法
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //文本改变会执行的方法
    }

    /**
     * Every edit, including the setText("") calls in refresh and cancel, re-filters with the
     * trimmed text and stores it in search.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //文本改变之后会执行的方法
        search = etSearch.getText().toString().trim();
        onScreenData(search);
    }

    /**
     * Draws one registry row. It shows the tag chips, a time or pending state, a type label,
     * highlighted name and mobile, address and reason, and an action button. The button's label
     * decides what a tap does, and the labels depend on the row's status and on the admin's type
     * from the enclosing fragment.
     */
    private class MyRegistryAdapter extends BaseItemDraggableAdapter<RegistryBean.DataBean.RegistryListBean, BaseViewHolder> {

        public MyRegistryAdapter(int layoutResId, List<RegistryBean.DataBean.RegistryListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegistryBean.DataBean.RegistryListBean item) {
            // Tag keys are collected in the map's order, which follows the server order through
            // the OrderedField parse in onAdminRegistryList. The row's detail page and the tag
            // chips both use them.
            ArrayList<String> tagKeys = new ArrayList<>();
            Set<Map.Entry<String, Object>> set = item.getTags().entrySet();

            for (Map.Entry<String, Object> entry : set) {
                String key = entry.getKey();
                tagKeys.add(key);
            }

            LinearLayout llRegisterItem = helper.getView(R.id.ll_register_item);
            // A row tap opens the undone-registration detail screen with a serialisable Registry
            // built from the item. The name goes into two constructor slots, and the tag keys are
            // attached separately.
            llRegisterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Registry registry = new Registry(item.getId() + "", item.getCreateType(), item.getName(), item.getName(),
                            item.getMobile(), item.getAddress(), item.getReason(), item.getType(), item.getRegHistoryNum() + "",
                            item.getCreateName(), item.getReleaseName(), item.getReleaseTime(), item.getUserType(), item.getStatus() + "",
                            item.getExamName(), item.getBuilding(), item.getUnit(), item.getFloor(), item.getRoom(),
                            item.getDepartment(),item.getRemark(),item.getIdNumber(), item.getVisitPerson(),item.getVisitPersonID(),item.getRemarkImage());
                    registry.setArrayList(tagKeys);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("registry", registry);
                    enterActivity(bundle, RegistrationDetailsUndoneActivity.class);
                }
            });

            TextView tvRegistryCreationTime = helper.getView(R.id.tv_registry_creation_time);
            // Arrived "0" shows the formatted creation time in grey. Any other value shows "入场待放行"
            // in red. A ParseException only logs, leaving the text the recycled view already had.
            if (item.getArrived().equals("0")) {
                try {
                    tvRegistryCreationTime.setText(FormatUtil.format(Long.parseLong(FormatUtil.dateToStamp(item.getCreateTime()))));
                    tvRegistryCreationTime.setTextColor(mContext.getResources().getColor(R.color.color999));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                tvRegistryCreationTime.setText("入场待放行");
                tvRegistryCreationTime.setTextColor(mContext.getResources().getColor(R.color.colorEB4141));
            }

            MyTextView tvRegistryName = helper.getView(R.id.tv_registry_name);
            tvRegistryName.setText(item.getName());
            tvRegistryName.setSpecifiedTextsColor(item.getName(), HomeFragment.this.search);


            TextView tvRegistryType = helper.getView(R.id.tv_registry_type);
            tvRegistryType.setText(item.getType());
            // "单次" is checked before "夜间", so a type containing both gets the orange style.
            // Everything else gets the default style.
            if (item.getType().contains("单次")) {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
                tvRegistryType.setBackgroundResource(R.drawable.button_light_orange_five_button);
            } else if (item.getType().contains("夜间")) {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                tvRegistryType.setBackgroundResource(R.drawable.button_light_red_a_five_button);
            } else {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorF87B59));
                tvRegistryType.setBackgroundResource(R.drawable.button_ffeee9_five_button);
            }
            MyTextView tvRegistryMobile = helper.getView(R.id.tv_registry_mobile);
            tvRegistryMobile.setText(item.getMobile());
            tvRegistryMobile.setSpecifiedTextsColor(item.getMobile(), HomeFragment.this.search);

            TextView tvRegistryAddressReason = helper.getView(R.id.tv_registry_address_reason);
            // Address and reason share one line joined by four spaces. Either one alone is shown
            // by itself, and the line is hidden when both are empty.
            if (TextUtils.isEmpty(item.getAddress()) && TextUtils.isEmpty(item.getReason())) {
                tvRegistryAddressReason.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(item.getAddress())) {
                tvRegistryAddressReason.setText(item.getReason());
                tvRegistryAddressReason.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(item.getReason())) {
                tvRegistryAddressReason.setText(item.getAddress());
                tvRegistryAddressReason.setVisibility(View.VISIBLE);
            } else {
                tvRegistryAddressReason.setText(item.getAddress() + "    " + item.getReason());
                tvRegistryAddressReason.setVisibility(View.VISIBLE);
            }
            TextView tvRegistryDischarged = helper.getView(R.id.tv_registry_discharged_home);

            // Status 0 gives a "放行" button to types 1, 5 and 3 and a passive "待放行" to others.
            // Status 2 gives a passive "待审核" to types 1 and 5 and an "审核" button to others. The
            // active labels use the larger 18 sp text.
            int status = item.getStatus();
            switch (status) {
                case 0:
                    if (adminBean.getType() == 1 || adminBean.getType() == 5 || adminBean.getType() == 3) {
                        tvRegistryDischarged.setText("放行");
                        tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                        tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_blue_five_button);
                        tvRegistryDischarged.setTextSize(18);
                    } else {
                        tvRegistryDischarged.setText("待放行");
                        tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                        tvRegistryDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                        tvRegistryDischarged.setTextSize(15);
                    }
                    break;

                case 2:
                    if (adminBean.getType() == 1 || adminBean.getType() == 5) {
                        tvRegistryDischarged.setText("待审核");
                        tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                        tvRegistryDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                        tvRegistryDischarged.setTextSize(15);
                    } else {
                        tvRegistryDischarged.setText("审核");
                        tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.color56CA1E));
                        tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_pass_five_button);
                        tvRegistryDischarged.setTextSize(18);
                    }
                    break;
            }

            tvRegistryDischarged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visible label is the state the click handler works from. Passive labels
                    // only show a toast and reload the list.
                    if (tvRegistryDischarged.getText().toString().equals("待审核")) {
                        ToastUtil.showToast(mContext, "无法操作");
                        onAdminRegistryList();
                        return;
                    }
                    if (tvRegistryDischarged.getText().toString().equals("待放行")) {
                        ToastUtil.showToast(mContext, "无法操作");
                        onAdminRegistryList();
                        return;
                    }

                    // Both axes scale 1 → 0 → 1 together over 300 ms as tap feedback, while the
                    // request is sent at once.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0f, 1.0f);
                    animatorX.setDuration(300);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0f, 1.0f);
                    animatorY.setDuration(300);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(animatorX, animatorY);
                    set.start();
                    if (tvRegistryDischarged.getText().toString().equals("审核")) {
                        onExamRegistryPass(item.getId() + "");
                    } else if (tvRegistryDischarged.getText().toString().equals("放行")) {
                        // Release routing: create types 2 and 3, and any userType other than 1, go
                        // straight to the plate check. userType 1 reads the cached district:
                        // maxCar 0 skips the limit check, and any other value runs
                        // onDistrictMaxCarCheck first. For example, create type 1, userType 1 and
                        // maxCar 50 leads to the limit check.
                        if (item.getCreateType() == 2 || item.getCreateType() == 3) {
                            onCheckCarNumber(item.getId() + "", item.getUserType(), item.getName());
                        } else {
                            if (item.getUserType() != 1) {
                                onCheckCarNumber(item.getId() + "", item.getUserType(), item.getName());
                            } else {
                                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                                if (userBean == null) {
                                    SPUtil.saveData(mContext, "TOKEN", "");
                                    SPUtil.saveData(mContext, "loginBean", "");
                                    exit();
                                    enterActivity(LoginWeChatActivity.class);
                                    return;
                                }
                                LoginBean.DataBean.DistrictDetailBean districtDetailBean = userBean.getDistrictDetail();
                                if (districtDetailBean.getMaxCar() == 0) {
                                    onCheckCarNumber(item.getId() + "", item.getUserType(), item.getName());
                                } else {
                                    onDistrictMaxCarCheck(item.getId() + "", item.getUserType(), item.getName());
                                }
                            }
                        }
                    }
                }
            });

            ImageView ivRegistryCreateType = helper.getView(R.id.iv_registry_create_type);
            // Create types 2 and 3 share one icon, and every value other than 1, 2 and 3 gets the
            // fourth icon.
            if (item.getCreateType() == 1) {
                Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivRegistryCreateType);
            } else if (item.getCreateType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
            } else if (item.getCreateType() == 3) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
            } else {
                Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivRegistryCreateType);
            }
            TextView tvVisitorMarker = helper.getView(R.id.tv_visitor_marker);
            TextView tvVisitorMarkerB = helper.getView(R.id.tv_visitor_marker_b);
            TextView tvVisitorMarkerC = helper.getView(R.id.tv_visitor_marker_c);
            // A history count of 0 reads "首次来访". Otherwise the count follows "历史来访:".
            if (item.getRegHistoryNum() == 0) {
                tvVisitorMarker.setText("首次来访");
            } else {
                tvVisitorMarker.setText("历史来访:" + item.getRegHistoryNum());
            }
            // The first tag key goes into marker B. With two or more keys, marker C is also shown,
            // keeping the text it has in the layout. One key shows B only, and no keys hides both.
            if (tagKeys.size() > 1) {
                tvVisitorMarkerB.setText(tagKeys.get(0));
                tvVisitorMarkerB.setVisibility(View.VISIBLE);
                tvVisitorMarkerC.setVisibility(View.VISIBLE);
            } else if (tagKeys.size() == 1) {
                tvVisitorMarkerB.setText(tagKeys.get(0));
                tvVisitorMarkerB.setVisibility(View.VISIBLE);
                tvVisitorMarkerC.setVisibility(View.GONE);
            } else {
                tvVisitorMarkerB.setVisibility(View.GONE);
                tvVisitorMarkerC.setVisibility(View.GONE);
            }
        }
    }
}
