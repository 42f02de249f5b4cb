/*
 * Drives the guard's visitor-registration screen. It loads the signed-in admin from the saved
 * login JSON, uses the admin's type and on-duty flag to decide whether to fetch records, and lists
 * them with per-row actions for exit, marking, dialing, re-registering and blacklisting.
 * onUserAdminBean gates onAdminReleaseList, which stores the server rows in releaseList. While the
 * filter dialog or the search box is active, onScreenVisitData narrows releaseList into
 * filteredList and gives that list to MyReleaseAdapter instead. Pickers opened from the filter
 * dialog, and other screens, report back through EventBus events handled in onEventMainThread.
 * Mark and exit actions record holderPosition first, so their callbacks can patch the record at
 * that index and redraw without a reload.
 */
package com.example.registrytool.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminChangeStatusBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BlueToothBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.CheckCarNumberBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.bean.ReasonBean;
import com.example.registrytool.bean.ReleaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.ImagePicker;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.excel.MyECreator;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.JsonSelectBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.LocationSelector;
import com.example.registrytool.custom.view.GlideLoader;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.ProgressBaseFragment;
import com.example.registrytool.custom.view.ScreenSearchTextView;
import com.example.registrytool.home.EstablishRegisterActivity;
import com.example.registrytool.home.RegistrationDetailsCompletedActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.wxapi.ShareUtils;
import com.haozhang.lib.SlantedTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.write.WriteException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every header control and as the TextWatcher of the search box, so
 * both paths end in the shared onClick and afterTextChanged methods below. Most request results
 * are written back into fields of this fragment rather than returned, and later callbacks read
 * those fields.
 */
public class MineFragment extends ProgressBaseFragment implements View.OnClickListener, TextWatcher {
    /**
     * Sent to the LocationSelector handler right after that selector is built from the community
     * building tree in onAdminBuildingList.
     */
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Passed to ImagePicker.start from both mark dialogs; onActivityResult only handles results
     * that carry this code.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Holds the mark dialog opened most recently. Both mark dialogs assign a new Dialog here on
     * every open, so the confirm and close handlers always dismiss the latest one.
     */
    public Dialog bottomDialog;
    /**
     * Created on the first onScreenSearch and then reused, so radio states and picked rows persist
     * between openings.
     */
    private Dialog bottomScreenSearchDialog;//筛选搜索
    private Unbinder unbinder;
    @BindView(R.id.rv_home_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.rl_mine_install)
    RelativeLayout rlMineInstall;
    @BindView(R.id.rl_search_view)
    RelativeLayout rlSearchView;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;//空数据
    @BindView(R.id.ll_go_on_duty_empty)
    LinearLayout llGoOnDutyEmpty;
    @BindView(R.id.ll_empty_data_refresh)
    ImageView llEmptyDataRefresh;//重新加载
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_go_on_duty)
    LinearLayout llGoOnDuty;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.iv_is_post)
    ImageView ivIsPost;
    @BindView(R.id.tv_screen_view)
    TextView tvScreenView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_data_all_refresh)
    LinearLayout llDataAllRefresh;
    @BindView(R.id.tv_screen_export_data)
    TextView tvScreenExportData;
    /**
     * Both user fields are re-parsed from the saved login JSON at each entry point instead of
     * trusted from a previous call, so a duty change saved by onAdminAdminChangeStatus is seen by
     * the next click or reload.
     */
    private LoginBean.DataBean userBean;
    private LoginBean.DataBean.AdminBean adminBean;
    /**
     * Count of rows being shown. MyReleaseAdapter numbers each row as size minus its layout
     * position; with 5 rows, the top row shows 5 and the bottom row shows 1.
     */
    private int size = 0;
    /**
     * The full list from the last successful admin/releaseList response, and the only source that
     * onScreenVisitData filters from.
     */
    private List<ReleaseBean.DataBean.ReleaseListBean> releaseList = new ArrayList<>();
    /**
     * The subset shown while a filter or search is active. The adapter can hold this very list
     * object, so clearing it also empties what the adapter has until it is refilled.
     */
    private List<ReleaseBean.DataBean.ReleaseListBean> filteredList = new ArrayList<>();
    /**
     * True when the last list request used an empty type. Pull-to-refresh and resume reuse that
     * scope, and the last row's footer depends on it.
     */
    private Boolean showAll = false;
    private MyReleaseAdapter adapterRelease;
    /**
     * Adapter position of the row whose mark or exit button was tapped last. The tag and exit
     * callbacks write the updated record back into adapterRelease.dataBean at this index.
     */
    private int holderPosition = 0;
    /**
     * Filled by onAdminBuildingList. The location row of the filter dialog refuses to open while
     * it is null or empty.
     */
    private List<BuildingBean.DataBean.BuildingListBean> buildingList;
    /**
     * Only the one of these three lists that matches the district type is built in
     * onAdminBuildingList; the other two stay null.
     */
    private List<LocationBean> locationBeans;// 社区地址
    private List<JsonBean> jsonBeans;// 楼宇地址
    private List<OfficeBean> officeBeans;// 写字楼地址
    private List<JsonSelectBean> jsonBeanList;
    private LocationSelector locationSelector;
    /**
     * Its getType value (1, 2 or 3, per the inline notes) selects the address picker and how a
     * picked address is joined. It also supplies the car-timeout switch and limit used when rows
     * are drawn.
     */
    private LoginBean.DataBean.DistrictDetailBean districtDetail;
    /**
     * Entries for the mark dialog's photo grid. While fewer than three photos are chosen, the last
     * entry is the "默认" add-photo placeholder, and the picker and upload logic depend on it being
     * last.
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();
    private MyImageAdapter adapterImage;
    /**
     * The four filter rows are looked up only when the filter dialog is first built, so they stay
     * null until onScreenSearch has run once.
     */
    private ScreenSearchTextView tvVisitTime;
    private ScreenSearchTextView tvVisitLocation;//来访地点
    private ScreenSearchTextView tvVisitCause;//来访事由
    private ScreenSearchTextView tvVisitGate;//进场门岗
    /**
     * These prompt strings double as "no criterion" markers. onScreenVisitData, the show button
     * and the reset button compare against them exactly, so changing one literal means changing
     * every comparison.
     */
    String visitLocation = "选择来访地点";//来访地点
    String visitCause = "选择来访事由";//来访事由
    String visitTime = "选择进场时间";//进场时间
    /**
     * For each of the three radio groups below, "全部" means the criterion is not applied.
     */
    private String statusVisitorType = "全部";//访客类型
    private String statusAppearance = "全部";//当前状态
    private String statusMark = "全部";//标记情况
    /**
     * Set by the filter dialog's show and reset buttons. While it is true, every reload and row
     * update goes through onScreenVisitData instead of showing releaseList directly.
     */
    private Boolean visitFilterOn = false;//筛选开关
    /**
     * Trimmed search text, written by afterTextChanged. It drives both the row filter and the
     * highlighting in MyReleaseAdapter.convert.
     */
    private String search;//搜索名称
    /**
     * Reasons offered by the cause picker of the filter dialog; rebuilt by onReasonsList.
     */
    ArrayList<String> arrayListSelect = new ArrayList<>();// 来访事由选项

    /**
     * Inflates and binds the layout, registers for EventBus, wires every click and the search
     * watcher, and starts the building and reason lookups that the filter dialog needs. The
     * visitor list itself is not requested here; onResume or onHiddenChanged loads it.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_discharged, null);
        unbinder = ButterKnife.bind(this, view);
        // The isRegistered guard keeps a second initView on the same instance from registering
        // twice, which EventBus would reject; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        llSearchView.setOnClickListener(this);
        ivSearchCancel.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llEmptyDataRefresh.setOnClickListener(this);
        llGoOnDuty.setOnClickListener(this);
        llGoOnDutyEmpty.setOnClickListener(this);
        civHeadPortrait.setOnClickListener(this);
        rlMineInstall.setOnClickListener(this);
        tvScreenView.setOnClickListener(this);
        tvScreenExportData.setOnClickListener(this);
        llDataAllRefresh.setOnClickListener(this);
        // Every edit of the search box calls afterTextChanged, which re-runs the row filter.
        etSearch.addTextChangedListener(this);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // The header is closed at once and the reload continues in the background. The spinner
        // does not wait for the request.
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                // Drops stale filter results, leaving the list the adapter shows untouched; the
                // reload refills them if a filter or search is active.
                filteredList = new ArrayList<>();
                // Reloads with the same scope as the last load: an empty type when showAll is set,
                // otherwise "7".
                String type = showAll ? "" : "7";
                onUserAdminBean(type);
            }
        });

        // Both lookups fill fields used later by the filter dialog: buildingList with the address
        // trees, and arrayListSelect with the cause options.
        onAdminBuildingList();
        onReasonsList();

        return view;
    }

    /**
     * Whenever the fragment becomes visible again, the list is reloaded with "7". That clears
     * showAll even if the user had asked for all data before.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserAdminBean("7");
        }
    }

    /**
     * Reloads only while the shared ParamConstant.FragmentView marker names this tab ("我的"); while
     * another tab is named, a resume of the host does not fetch. The scope follows showAll, as in
     * the refresh handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!ParamConstant.FragmentView.equals("我的")) {
            return;
        }
        String type = showAll ? "" : "7";
        onUserAdminBean(type);
    }

    /**
     * 根据类型区分显示人员班次状态、管理员信息和登记列表
     *
     * @param type
     */
    private void onUserAdminBean(String type) {
        // Re-parses the saved login JSON on every call. If the record is missing, cannot be
        // parsed, or has no admin, the token and login are cleared and the WeChat login screen
        // opens, which ends this call.
        userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        adminBean = userBean.getAdmin();
        districtDetail = userBean.getDistrictDetail();
        if (adminBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        // The avatar loads only for a non-empty URL; otherwise the view keeps whatever image it
        // had.
        String headUrl = adminBean.getHeadUrl();
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(mContext).load(headUrl).into(civHeadPortrait);
        }
        // Admin type 3 has no duty state: the duty icon is hidden and the list always loads. Every
        // other type shows the duty icon. Its off-duty flag (isPost 0) shows the off-duty
        // placeholder and skips the request; any other isPost value loads the list. For type 1,
        // the header shows the gate name while on duty and stays blank while off duty.
        int adminType = adminBean.getType();
        int isPost = adminBean.getIsPost();
        if (adminType != 3) {
            ivIsPost.setVisibility(View.VISIBLE);
            if (isPost == 0) {
                if (adminType == 1) {
                    tvLocation.setText("");
                } else {
                    tvLocation.setText("已放行");
                }
                // Hides the no-data view so that the off-duty placeholder is the only empty state
                // on screen.
                llEmptyData.setVisibility(View.GONE);
                llGoOnDutyEmpty.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
            } else {
                if (adminType == 1) {
                    tvLocation.setText(adminBean.getGateName());
                } else {
                    tvLocation.setText("已放行");
                }
                llGoOnDutyEmpty.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                onAdminReleaseList(type);
            }
        } else {
            ivIsPost.setVisibility(View.GONE);
            tvLocation.setText("已放行");
            llGoOnDutyEmpty.setVisibility(View.GONE);
            onAdminReleaseList(type);
        }
    }

    @Override
    public void onClick(View v) {
        // Re-reads the login record on every click so that the switch below acts on the most
        // recently saved duty status and admin type.
        userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        //districtDetail 1 社区 2 楼宇 3 写字楼
        districtDetail = userBean.getDistrictDetail();
        adminBean = userBean.getAdmin();
        switch (v.getId()) {
            // Type 1 admins (the community gate, per the inline note) who are off duty get a toast
            // instead of the search bar. Every other case opens the search bar and the keyboard.
            case R.id.ll_search_view: // 搜索
                if (adminBean.getType() != 1) {//小区门岗
                    llSearchView.setVisibility(View.GONE);
                    rlSearchView.setVisibility(View.VISIBLE);
                    showSoftInput(etSearch);
                    return;
                } else {
                    int isPost = adminBean.getIsPost();
                    if (isPost == 0) {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可搜索信息，可点击右上角头像选择上岗");
                        return;
                    }
                }
                llSearchView.setVisibility(View.GONE);
                rlSearchView.setVisibility(View.VISIBLE);
                showSoftInput(etSearch);
                break;
            case R.id.iv_search_cancel: // 取消搜索
                // Clearing the text fires afterTextChanged, which re-runs the filter with an empty
                // search, so the rows hidden by the search come back.
                etSearch.setText("");
                llSearchView.setVisibility(View.VISIBLE);
                rlSearchView.setVisibility(View.GONE);
                //收起键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed through the decor view's window token, because etSearch
                // may no longer hold focus at this point.
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.ll_empty_data_refresh: // 重新加载/重新查询
                // The retry button asks again with "7". A type 1 admin must be on duty (isPost 1)
                // first; other types may always retry.
                if (adminBean.getType() == 1) {//小区门岗
                    int isPost = adminBean.getIsPost();
                    if (isPost == 1) {
                        onAdminReleaseList("7");
                    } else {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可查看登记信息，可点击右上角头像选择上岗");
                    }
                } else {
                    onAdminReleaseList("7");
                }
                break;
            case R.id.tv_screen_view://筛选
                onScreenSearch();
                break;
            case R.id.tv_screen_export_data://导出数据
                // Only type 3 admins may export. This opens ExportFileActivity; the actual export
                // starts when a "导出文件" event reaches onEventMainThread.
                if (adminBean.getType() != 3) {
                    ToastUtil.showToast(mContext, "您无权操作");
                    return;
                }
                enterActivity(ExportFileActivity.class);
                break;
            case R.id.ll_data_all_refresh://全部数据
                // An empty type asks for all records, so onAdminReleaseList sets showAll.
                onAdminReleaseList("");
                break;
            case R.id.rl_mine_install://设置
                enterActivity(MineInstallActivity.class);
                break;
            case R.id.civ_head_portrait://上岗/下班
                // Type 3 admins have no duty toggle. Other types get the duty dialog, which
                // receives the current isPost value.
                if (adminBean.getType() != 3) {
                    int isPost = adminBean.getIsPost();
                    new BottomDialogBottom().onUpAndOffDutyDialog(mContext, isPost);
                }
                break;
            case R.id.ll_go_on_duty: // 上岗/下班
                // A type 1 admin must first pick a gate through onAdminBindGateList. Other
                // duty-tracking types switch on duty directly with isPost "1".
                int adminType = adminBean.getType();
                if (adminType == 3) {
                    return;
                }
                if (adminType == 1) {//小区门岗
                    onAdminBindGateList();
                } else {
                    onAdminAdminChangeStatus("1");
                }
                break;
        }
    }

    /**
     * Focus is requested before showSoftInput because the input method only opens for a view that
     * can take input focus.
     */
    public void showSoftInput(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
    }

    /**
     * 数据显示管理列表
     *
     * @param type
     */
    private void onAdminReleaseList(String type) {
        // The type argument sets the scope: an empty type sets showAll, any other value clears it.
        // showAll is then passed as the third argument of requestGet.
        if (TextUtils.isEmpty(type)) {
            showAll = true;
        } else {
            showAll = false;
        }
        mapParam.put("type", type);
        requestGet("admin/releaseList", mapParam, showAll, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A non-zero code shows the empty view and the server's message, and leaves
                // releaseList and the adapter as they were.
                ReleaseBean releaseBean = JSON.parseObject(result, ReleaseBean.class);
                if (releaseBean.getCode() != 0) {
                    llEmptyData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, releaseBean.getMsg());
                    return;
                }
                ReleaseBean.DataBean data = releaseBean.getData();
                if (data == null) {
                    onReleaseNull();
                    return;
                }
                // size is updated before the null and empty checks, so a missing or empty list
                // leaves size at 0. All three empty cases go through onReleaseNull.
                releaseList = data.getReleaseList();
                size = releaseList == null ? 0 : releaseList.size();
                if (releaseList == null) {
                    onReleaseNull();
                    return;
                }
                if (releaseList.size() == 0) {
                    onReleaseNull();
                    return;
                }
                llEmptyData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter and its layout manager are created by the first successful response
                // only; later responses reuse that adapter.
                if (adapterRelease == null) {
                    adapterRelease = new MyReleaseAdapter(R.layout.item_home_release_view, releaseList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapterRelease);
                } else {
                    // With no filter and no search, the new releaseList is shown directly.
                    // Otherwise the filter runs again over the fresh releaseList, so the narrowed
                    // view stays in place after a reload.
                    if (!visitFilterOn && TextUtils.isEmpty(search)) {
                        adapterRelease.setNewData(releaseList);
                        adapterRelease.notifyDataSetChanged();
                    } else {
                        onScreenVisitData("");
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Shows the empty state. The "全部数据" button appears only when the last scope was not already
     * all records, so the user can widen the query; after an all-records query it stays hidden.
     */
    private void onReleaseNull() {
        if (showAll) {
            llDataAllRefresh.setVisibility(View.GONE);
        } else {
            llDataAllRefresh.setVisibility(View.VISIBLE);
        }
        llEmptyData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }

    /**
     * 搜索字段变色
     *
     * @param title
     * @param search
     * @return
     */
    public SpannableString matcherSearchTitle(String title, String search) {
        // 关键词匹配
        SpannableString spannableString = new SpannableString(title);

        // An empty search returns the plain text with no spans. Otherwise up to three passes add
        // blue spans. The first pass looks at each title character's pinyin, the second at the
        // remaining search text as a literal, and the third at the title's initials.
        if (TextUtils.isEmpty(search)) {
            return spannableString;
        }

        // 注意数据匹配不区分大小写
        title = title.toLowerCase();
        // 中文
        List<String> hanziList = new ArrayList<>();
        // 拼音
        List<String> pinyinList = new ArrayList<>();

        // 遍历title, 获取一个个汉字
        for (int i = 0; i < title.length(); i++) {
            hanziList.add(String.valueOf(title.charAt(i)));
        }
        // Pass one: a character is highlighted when its pinyin is contained in the search text.
        // For example, with search "zhangsan", a character whose pinyin is "san" is coloured and
        // "san" is kept for removal below.
        for (int i = 0; i < hanziList.size(); i++) {
            // 存储搜索词中的每一个中文对应的拼音
            String pinyin = FormatUtil.getPinyin(hanziList.get(i));
            if (search.contains(pinyin)) {
                pinyinList.add(pinyin);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color359ED5)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // 移除search中对应的全拼
        for (String pinyinReplace : pinyinList) {
            // Each pinyin already matched is removed from the search text, so later passes only
            // look for what is still unmatched. For example, "zhangsan" minus "zhang" and "san"
            // leaves nothing, and the method returns at the next check.
            search = search.replace(pinyinReplace, "");
        }
        // 搜索内容全部匹配完了
        if (TextUtils.isEmpty(search)) {
            return spannableString;
        }

        // 获取汉字的首字母
        String firstLetter = FormatUtil.getInitials(title);
        //关键词在title中的正则表达式，这里使用正则表达式，是因为忽略大小写，contains和indexOf不支持忽略大小写
        String regex = Pattern.quote(search);
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        //完整汉字匹配搜索词
        Matcher m1 = p.matcher(title);
        int start = 0;
        // Each find resumes at the previous match end, so matches do not overlap. For example,
        // "aa" in "aaaa" is coloured as spans 0–2 and 2–4.
        while (m1.find(start)) { // 匹配成功
            start = m1.end(); // 获取下一个开始位置
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color359ED5)), m1.start(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 提取汉字的对应首字母匹配搜索词
        regex = Pattern.quote(search);
        p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        // Pass three matches the same literal against the initials string that
        // FormatUtil.getInitials builds from the title.
        Matcher m2 = p.matcher(firstLetter);
        int startIndex2 = 0;
        while (m2.find(startIndex2)) {
            startIndex2 = m2.end();
            // 此处m2与m1代表的意思是不同的
            // 首字母串与title的下标按码点换算
            int startIndex = title.offsetByCodePoints(0, m2.start());
            int endIndex = title.offsetByCodePoints(startIndex, m2.end() - m2.start());
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color359ED5)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    //检查车牌
    private void onCheckCarNumber(String id, ReleaseBean.DataBean.ReleaseListBean releaseListBean) {
        // Decides whether an exit needs the plate check. Records with userType other than 1 exit
        // directly, and so do all records when the saved camera setting is "0". A type 1 admin
        // also exits directly when no bluetooth devices are known, or when the device listed for
        // its own gate has no "摄像头" in its type. If no device matches the gate, isCamera stays
        // false and the exit is also direct.
        String data = (String) SPUtil.getData(mContext, ParamConstant.CAMERA, "");
        if (releaseListBean.getUserType() != 1) {
            onAdminRegistryOut(id, releaseListBean);
            return;
        }
        if (data.equals("0")) {
            onAdminRegistryOut(id, releaseListBean);
            return;
        }
        if (adminBean.getType() == 1) {//小区门岗
            if (ParamConstant.blueToothLists.size() == 0) {
                onAdminRegistryOut(id, releaseListBean);
                return;
            }
            boolean isCamera = false;
            for (BlueToothBean.DataBean.BlueToothListBean blueToothListBean : ParamConstant.blueToothLists) {
                if (blueToothListBean.getGateId() == adminBean.getGateId()) {
                    isCamera = blueToothListBean.getType().contains("摄像头");
                    break;
                }
            }
            if (!isCamera) {
                onAdminRegistryOut(id, releaseListBean);
                return;
            }
        }
        // The check sends the record's name as the plate number, with the fixed type "摄像头出场".
        mapParam.put("carNumber", releaseListBean.getName());
        mapParam.put("type", "摄像头出场");
        requestGet("admin/checkCarNumber", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                CheckCarNumberBean checkCarBean = JSON.parseObject(result, CheckCarNumberBean.class);
                // Code 301 and every other non-zero code both show only the server message; no
                // exit is recorded.
                if (checkCarBean.getCode() == 301) {
                    ToastUtil.showToast(mContext, checkCarBean.getMsg());
                } else if (checkCarBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, checkCarBean.getMsg());
                } else {
                    CheckCarNumberBean.DataBean data = checkCarBean.getData();
                    // For a type 1 admin, the plate must have been seen at the admin's own gate; a
                    // different gateId in the response blocks the exit.
                    if (adminBean.getType() == 1) {//小区门岗
                        if (data.getGateId() != adminBean.getGateId()) {
                            ToastUtil.showToast(mContext, "不在当前门岗，不可放行");
                            return;
                        }
                    }
                    // A "无牌车辆" result asks for a second confirmation, and the exit is sent only
                    // from that dialog's confirm button. Any other plate exits at once.
                    if (data.getCarNumber().equals("无牌车辆")) {
                        bottomDialogCenter.onBlueConfirmDialog("温馨提示", "请再次确认该无牌车辆", "取消", "放行", mContext).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                onAdminRegistryOut(id, releaseListBean);
                            }
                        });
                    } else {
                        onAdminRegistryOut(id, releaseListBean);
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    //出场登记
    private void onAdminRegistryOut(String id, ReleaseBean.DataBean.ReleaseListBean releaseListBean) {
        // PUTs the exit for one record. On code 0, the row is patched locally instead of reloading
        // the list. A failure shows the server message and leaves the row unchanged.
        mapParam.put("id", id);
        requestPut("admin/registryOut", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                // Stamping outTime with the current time makes convert draw the row as "已出场" with
                // a stay duration, without asking the server again.
                releaseListBean.setOutTime(FormatUtil.currentTime());//供页面跳变
                // Writes at holderPosition into whichever list the adapter holds, full or
                // filtered. Either way, that index was recorded from the row that opened the exit
                // dialog.
                adapterRelease.dataBean.set(holderPosition, releaseListBean);
                // Redraws the same way as a reload. With a filter such as "未出场" active, the re-run
                // filter drops the row that just exited.
                if (!visitFilterOn && TextUtils.isEmpty(search)) {
                    adapterRelease.setNewData(releaseList);
                    adapterRelease.notifyDataSetChanged();
                } else {
                    onScreenVisitData("");
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    //出场登记
    private void onAdminRegistryOut(String id) {
        // Overload used by the automatic-exit event. It has no record object or row to patch, so
        // on success it drops filteredList and reloads the list in the current scope.
        mapParam.put("id", id);
        requestPut("admin/registryOut", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                filteredList = new ArrayList<>();
                String type = showAll ? "" : "7";
                onUserAdminBean(type);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    //获取绑定门岗列表
    private void onAdminBindGateList() {
        // Loads the gates a type 1 admin may go on duty at. Any failure or empty gate list hides
        // the visitor list and opens no dialog.
        requestGet("admin/gateList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                GateBean gateBean = JSON.parseObject(result, GateBean.class);
                if (gateBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                GateBean.DataBean data = gateBean.getData();
                if (data == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (data.getGateList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (data.getGateList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                List<GateBean.DataBean.GateListBean> gateList = data.getGateList();
                // The login record is re-read here because the gate dialog needs the current
                // gateId. A missing record or missing admin logs out, as elsewhere.
                userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (userBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                adminBean = userBean.getAdmin();
                districtDetail = userBean.getDistrictDetail();
                if (adminBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                // A fresh BottomDialogCenter replaces the inherited one before the gate dialog is
                // shown. The current gateId is passed in along with the list.
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onSelectGateSentryDialog(mContext, gateList, adminBean.getGateId());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    //门岗上下岗
    private void onAdminAdminChangeStatus(String isPost) {
        // PUTs the requested duty state. On success, the returned isPost is written into the saved
        // login JSON before onUserAdminBean("7") runs. That order matters because onUserAdminBean
        // re-reads the saved record; if it ran first, it would still see the old state.
        mapParam.put("isPost", isPost);
        requestPut("admin/adminChangeStatus", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                AdminChangeStatusBean adminChangeStatusBean = JSON.parseObject(result, AdminChangeStatusBean.class);
                if (adminChangeStatusBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, adminChangeStatusBean.getMsg());
                    return;
                }
                AdminChangeStatusBean.DataBean data = adminChangeStatusBean.getData();
                if (data == null) {
                    return;
                }
                LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                AdminChangeStatusBean.DataBean.AdminBean admin = data.getAdmin();
                dataBean.getAdmin().setIsPost(admin.getIsPost());
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                // The icon follows the value that was requested, while the saved record takes the
                // value the server returned.
                if (isPost.equals("0")) {
                    Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                }
                onUserAdminBean("7");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Pairs with the register call in initView so the event bus stops delivering events to this
     * instance once it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 车辆标记
    public void onReleaseLabelVehicleDialog(Context mContext, ReleaseBean.DataBean.ReleaseListBean releaseListBean) {
        // The chosen label is kept in a one-element array because Java lets anonymous listeners
        // only capture effectively final locals; the listeners change the element instead of the
        // variable.
        final String[] title = {""};
        View releaseView = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        // A new Dialog is built on every call and stored in the bottomDialog field, replacing the
        // previous reference.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(releaseView);
        CheckBox hookAutomaticRenew = releaseView.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        LinearLayout llThrowOrderConsent = releaseView.findViewById(R.id.ll_throw_order_consent);
        // For a "无牌车辆" record, the limit checkbox row is made INVISIBLE rather than GONE, so the
        // dialog keeps its layout height.
        if (releaseListBean.getName().equals("无牌车辆")) {
            llThrowOrderConsent.setVisibility(View.INVISIBLE);
        }
        // Tapping anywhere on the row flips the checkbox, not just tapping the box itself.
        llThrowOrderConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(true);
                }
            }
        });
        RecyclerView releasePicture = releaseView.findViewById(R.id.rv_image);
        // Every opening starts from a single placeholder entry, so photos picked for an earlier
        // record are discarded.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));// 最后一张添加图片
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        releasePicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        releasePicture.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 添加图片单击操作
                if (imagePaths.get(position).getImagePathOrResId() instanceof File) {
                    return;
                }
                ImagePicker.getInstance()
                        .setTitle("相册")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(3 - (imagePaths.size() - 1))//设置最大选择图片数目
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(MineFragment.this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
            }
        });
        // All six labels start unselected (code 0); code 1 marks the single selected label.
        List<LabelBean> dataList = new ArrayList<>();
        dataList.add(new LabelBean(0, "阻碍消防通道"));
        dataList.add(new LabelBean(0, "虚假登记"));
        dataList.add(new LabelBean(0, "占用他人车位"));
        dataList.add(new LabelBean(0, "跟车入场"));
        dataList.add(new LabelBean(0, "违规超时停放"));
        dataList.add(new LabelBean(0, "其他违规"));
        RecyclerView releaseLabel = releaseView.findViewById(R.id.rv_release);
        MyReleaseLabelAdapter adapterLabel = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, dataList);
        releaseLabel.setLayoutManager(new GridLayoutManager(mContext, 2));
        releaseLabel.setAdapter(adapterLabel);
        adapterLabel.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 单选标签
                if (dataList.get(position).getCode() == 0) {
                    for (LabelBean labelBean : dataList) {
                        if (labelBean.getCode() == 1) {
                            labelBean.setCode(0);
                        }
                    }
                    dataList.get(position).setCode(1);
                    title[0] = dataList.get(position).getTitle();
                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        releaseView.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标记车辆
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                // The limit flag is sent as "1" when the checkbox is ticked and "0" otherwise.
                String isRestLimit = "";
                if (hookAutomaticRenew.isChecked()) {
                    isRestLimit = "1";
                } else {
                    isRestLimit = "0";
                }
                // listBean is the row's own record object, so setting the tag marks the row at
                // once. onUploadingCover or onAdminRegistryTag clears the tag again if the upload
                // or request fails.
                ReleaseBean.DataBean.ReleaseListBean listBean = releaseListBean;
                listBean.setTag("临时标记");
                adapterRelease.dataBean.set(holderPosition, listBean);
                // With no entries, or only the placeholder, the tag is sent without images. Any
                // real photo goes through the upload first; the upload's result becomes the images
                // value.
                if (imagePaths.size() == 0) {
                    onAdminRegistryTag(listBean, title[0], "", isRestLimit);
                } else if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认")) {
                    onAdminRegistryTag(listBean, title[0], "", isRestLimit);
                } else {
                    onUploadingCover(listBean, title[0], isRestLimit);
                }
                bottomDialog.dismiss();
            }
        });
        releaseView.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Zero padding on the decor view, a full-width window and bottom gravity make the dialog a
        // full-width bottom sheet.
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    // 行人登记标签
    public void onReleaseLabelPedestrianDialog(Context mContext, ReleaseBean.DataBean.ReleaseListBean releaseListBean) {
        // Works like the vehicle dialog, except that there are four visitor labels, the limit row
        // is always hidden, and the limit flag is always "0".
        final String[] title = {""};
        View releaseView = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        // Setting the dialog as cancelable lets a back press or an outside tap close it, as well
        // as the close icon.
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(releaseView);
        CheckBox hookAutomaticRenew = releaseView.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        LinearLayout llThrowOrderConsent = releaseView.findViewById(R.id.ll_throw_order_consent);
        llThrowOrderConsent.setVisibility(View.INVISIBLE);
        llThrowOrderConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(false);
                }
            }
        });
        RecyclerView releasePicture = releaseView.findViewById(R.id.rv_image);
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));// 最后一张添加图片
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        releasePicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        releasePicture.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 添加图片单击操作
                if (imagePaths.get(position).getImagePathOrResId() instanceof File) {
                    return;
                }
                ImagePicker.getInstance()
                        .setTitle("相册")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(3 - (imagePaths.size() - 1))//设置最大选择图片数目
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(MineFragment.this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
            }
        });
        List<LabelBean> dataList = new ArrayList<>();
        // The same single-choice codes are used as in the vehicle dialog: all labels start at 0.
        dataList.add(new LabelBean(0, "乱扔垃圾"));
        dataList.add(new LabelBean(0, "虚假登记"));
        dataList.add(new LabelBean(0, "损坏公物"));
        dataList.add(new LabelBean(0, "其他违规"));
        RecyclerView releaseLabel = releaseView.findViewById(R.id.rv_release);
        MyReleaseLabelAdapter adapterLabel = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, dataList);
        releaseLabel.setLayoutManager(new GridLayoutManager(mContext, 2));
        releaseLabel.setAdapter(adapterLabel);
        adapterLabel.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 单选标签
                if (dataList.get(position).getCode() == 0) {
                    for (LabelBean labelBean : dataList) {
                        if (labelBean.getCode() == 1) {
                            labelBean.setCode(0);
                        }
                    }
                    dataList.get(position).setCode(1);
                    title[0] = dataList.get(position).getTitle();
                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        releaseView.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标记访客
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                // The limit flag is fixed at "0" for visitors on foot; the checkbox is never read.
                String isRestLimit = "0";
                ReleaseBean.DataBean.ReleaseListBean listBean = releaseListBean;
                listBean.setTag("临时标记");
                adapterRelease.dataBean.set(holderPosition, listBean);
                if (imagePaths.size() == 0) {
                    onAdminRegistryTag(listBean, title[0], "", isRestLimit);
                } else if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认")) {
                    onAdminRegistryTag(listBean, title[0], "", isRestLimit);
                } else {
                    onUploadingCover(listBean, title[0], isRestLimit);
                }
                bottomDialog.dismiss();
            }
        });
        releaseView.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the image picker with RESULT_OK are handled; a cancelled pick leaves
        // the grid as it was.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            // This local list of picked path strings shadows the field; the grid's list is reached
            // through this.imagePaths below.
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");//获取返回的图片列表
            if (imagePaths == null) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            if (imagePaths.size() == 0) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            // The placeholder is always the last entry, so removing the last item drops it before
            // the new photos are appended after the earlier ones.
            this.imagePaths.remove(this.imagePaths.get(this.imagePaths.size() - 1));// 选择图片后先把默认图去掉
            for (int i = 0; i < imagePaths.size(); i++) {
                // A pick whose path cannot be read stops the loop with a toast. Photos already
                // appended from this pick stay in the list.
                String path = Uri.parse(imagePaths.get(i)).getPath();
                Bitmap bitMap = BitmapFactory.decodeFile(imagePaths.get(i));
                if (path == null) {
                    ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                    return;
                }
                // Each picked file is decoded and written back through BitmapFileUtil.bitmap2File.
                // The resulting File entries are what the grid and the upload use.
                File file = BitmapFileUtil.bitmap2File(bitMap, path);
                this.imagePaths.add(new ImageInfo(file, "选图"));
            }
            // The placeholder comes back only while there are fewer than three photos. For
            // example, one photo gives [photo, 默认], while three photos give no add slot.
            if (this.imagePaths.size() < 3) {
                this.imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));// 未满三张时补回默认图
            }
            adapterImage.setNewData(this.imagePaths);
        }

    }

    //上传图片后提交标记
    private void onUploadingCover(ReleaseBean.DataBean.ReleaseListBean releaseListBean, String title, String isRestLimit) {
        // The upload result is kept in a one-element array because the background step and the
        // completion step are separate anonymous methods.
        final String[] images = {""};
        MyAsyncTask uploadTask = new MyAsyncTask();
        uploadTask.init(MineFragment.this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {

            @Override
            public void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public Integer doInBackground(Object... params) { // 执行一个异步操作
                // If no OSS service is set up, images stays empty, and onPostExecute takes the
                // failure path.
                if (ParamConstant.ossServiceUtil != null) {
                    images[0] = ParamConstant.ossServiceUtil.upFile(imagePaths);
                }
                return 0;
            }

            @Override
            public void onProgressUpdate(Object... progresses) {
            }

            @Override
            public void onPostExecute(Object result) {
                dismissDialog();//关闭对话框
                // An empty result means the upload failed; the tag request is then not sent and the
                // optimistic tag is cleared again.
                if (TextUtils.isEmpty(images[0])) {
                    releaseListBean.setTag("");
                    adapterRelease.dataBean.set(holderPosition, releaseListBean);
                    ToastUtil.showToast(mContext, "上传图片至阿里云失败");
                    try {
                        // The OSS service is only re-created on API 26 and above; an exception
                        // there is printed and otherwise ignored.
                        if (Build.VERSION.SDK_INT >= 26) {
                            initOssService();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    onAdminRegistryTag(releaseListBean, title, images[0], isRestLimit);
                }
            }
        }).execute();
    }

    /**
     * Sends the chosen label, the uploaded image string, sendNotice "1" and the limit flag for one
     * record. A non-zero code clears the tag that was set when the user pressed confirm. The
     * message toast, the analytics event and the redraw happen whatever the code is.
     */
    private void onAdminRegistryTag(ReleaseBean.DataBean.ReleaseListBean releaseListBean,
                                    String tag, String images, String isRestLimit) {
        mapParam.put("id", releaseListBean.getId() + "");
        mapParam.put("content", tag);
        mapParam.put("images", images);
        mapParam.put("sendNotice", "1");
        mapParam.put("isLimit", isRestLimit);

        requestPut("admin/registryTag", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                if (baseBean.getCode() != 0) {
                    releaseListBean.setTag("");
                    adapterRelease.dataBean.set(holderPosition, releaseListBean);
                }
                ToastUtil.showToast(mContext, baseBean.getMsg());
                MobclickAgent.onEvent(mContext, "952708");//标记访客上报
                // The redraw follows the same rule as a reload: releaseList directly when there is
                // no filter or search, otherwise a fresh filter run.
                if (!visitFilterOn && TextUtils.isEmpty(search)) {
                    adapterRelease.setNewData(releaseList);
                    adapterRelease.notifyDataSetChanged();
                } else {
                    onScreenVisitData("");
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    //拉黑
    private void onAddBlack(ReleaseBean.DataBean.ReleaseListBean releaseListBean) {
        // The blacklist request always sends the fixed reason "跟车入场" and uses the record's name as
        // the car.
        mapParam.put("reason", "跟车入场");
        mapParam.put("car", releaseListBean.getName());
        requestPut("admin/blackAdd", mapParam, false, new RequestCallbackData() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit stores the trimmed text and re-runs the filter. Before the first list load,
     * adapterRelease is null and onScreenVisitData returns at once.
     */
    @Override
    public void afterTextChanged(Editable s) {
        search = etSearch.getText().toString().trim();
        onScreenVisitData("");
    }

    /**
     * Dispatches on the event's first string, with one if per event name. A failed check in any
     * branch returns from the whole method, so the branches after it are skipped for that event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // The duty change made from the other tab reloads this list with "7", re-reading the saved
        // duty state.
        if (event != null && event.getDataA().equals("首页切换上下岗")) {
            onUserAdminBean("7");
        }
        if (event != null && event.getDataA().equals("进场门岗")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "进场门岗获取失败，请重试!");
                return;
            }
            // Only the text of the gate row in the filter dialog is set here; no filter field is
            // written.
            tvVisitGate.setRightText(event.getDataB());
        }
        if (event != null && event.getDataA().equals("筛选邀约用户住址")) {
            if (event.getArrayList() == null || event.getArrayList().size() == 0) {
                ToastUtil.showToast(mContext, "邀约用户住址获取失败，请重试!");
                return;
            }
            ArrayList<String> location = event.getArrayList();
            //districtDetail 1 社区 2 楼宇 3 写字楼
            int type = districtDetail.getType();
            switch (type) {
                case 1:
                    String floor = "";
                    if (!location.get(1).equals("—")) {
                        floor = location.get(1);
                    }
                    tvVisitLocation.setRightText(location.get(0) + floor + location.get(2));
                    visitLocation = tvVisitLocation.getTvRight();
                    break;
                case 2:
                case 3:
                    tvVisitLocation.setRightText(location.get(0));
                    visitLocation = tvVisitLocation.getTvRight();
                    break;
            }
        }
        if (event != null && event.getDataA().equals("来访事由")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "来访事由获取失败，请重试!");
                return;
            }
            tvVisitCause.setRightText(event.getDataB());
            // The criterion is read back from the row text, so the filter compares against exactly
            // what the row shows.
            visitCause = tvVisitCause.getTvRight();
        }
        if (event != null && event.getDataA().equals("进场时间")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "进场时间获取失败，请重试!");
                return;
            }
            tvVisitTime.setRightText(event.getDataB());
            visitTime = tvVisitTime.getTvRight();
        }
        if (event != null && event.getDataA().equals("导出文件")) {
            if (event.getArrayLabel() == null || event.getArrayLabel().size() == 0) {
                ToastUtil.showToast(mContext, "导出文件获取失败，请重试!");
                return;
            }
            // The export starts from the label list chosen on the export screen;
            // onScreenReleaseList loads the records and onMakeFile writes them.
            onScreenReleaseList(event.getArrayLabel());
        }
        if (event != null && event.getDataA().equals("自动放行出场")) {
            String boxId = event.getDataB();
            // With the exit bluetooth connected, the gate gets the "出场" signal and the server exit
            // is recorded for the id in the event's second string. Otherwise the list is only
            // reloaded with "7".
            if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                BluetoothUtils.setSendOn("出场");
                onAdminRegistryOut(boxId);
            } else {
                onUserAdminBean("7");
            }
        }
    }

    /**
     * 筛选搜索
     */
    private void onScreenSearch() {
        // The view is inflated on every call, but it is only used the first time. Later calls just
        // show the existing dialog, so all selections and row texts persist.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_screen_search, null);
        if (bottomScreenSearchDialog == null) {
            bottomScreenSearchDialog = new Dialog(mContext, R.style.BottomDialog);
            // The dialog cannot be cancelled, so it closes only through the close icon or the show
            // button.
            bottomScreenSearchDialog.setCancelable(false);
            bottomScreenSearchDialog.setContentView(dialogView);
            tvVisitLocation = dialogView.findViewById(R.id.tv_visit_location);
            tvVisitLocation.setHintLeftText("来访地点");
            tvVisitLocation.setRightText("请选择来访地点");
            tvVisitLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The location picker needs the building data from onAdminBuildingList. Until
                    // that has arrived, a toast is shown instead.
                    if (buildingList == null || buildingList.size() == 0) {
                        ToastUtil.showToast(mContext, "暂无楼座信息");
                        return;
                    }
                    //districtDetail 1 社区 2 楼宇 3 写字楼
                    int type = districtDetail.getType();
                    // The picker matches the district type. All three pickers report back with the
                    // same "筛选邀约用户住址" event.
                    switch (type) {
                        case 1:
                            bottomDialogBottom.onSelectLocationDialog(mContext, locationBeans, "筛选邀约用户住址");
                            break;
                        case 2:
                            bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "筛选邀约用户住址");
                            break;
                        case 3:
                            bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "筛选邀约用户住址");
                            break;
                    }
                }
            });
            tvVisitCause = dialogView.findViewById(R.id.tv_visit_cause);
            tvVisitCause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cause picker offers arrayListSelect; its choice returns as a "来访事由"
                    // event.
                    bottomDialogBottom.onVisitorRegistrationDialog(mContext, arrayListSelect);
                }
            });
            tvVisitGate = dialogView.findViewById(R.id.tv_visit_gate);
            tvVisitGate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gate list is fetched fresh on each tap; the choice returns as a "进场门岗"
                    // event.
                    onAdminGateList();
                }
            });
            tvVisitTime = dialogView.findViewById(R.id.tv_visit_time);
            tvVisitTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The time choice returns as a "进场时间" event; onScreenVisitData reads its text
                    // to get the day range.
                    bottomDialogBottom.onVisitTimeDialog(mContext);
                }
            });
            RadioGroup rgType = dialogView.findViewById(R.id.rg_visitor_type);//类型筛选
            RadioButton rbVisitorTypeAll = dialogView.findViewById(R.id.rb_visitor_type_all);
            RadioButton rbVisitorTypePedestrian = dialogView.findViewById(R.id.rb_visitor_type_pedestrian);
            RadioButton rbVisitorTypeVehicle = dialogView.findViewById(R.id.rb_visitor_type_vehicle);
            // The radio buttons are set from the stored states only when the dialog is first
            // built. After that, the buttons themselves hold the state.
            if (statusVisitorType.equals("行人")) {
                rbVisitorTypePedestrian.setChecked(true);
            } else if (statusVisitorType.equals("车辆")) {
                rbVisitorTypeVehicle.setChecked(true);
            } else {
                rbVisitorTypeAll.setChecked(true);
            }
            // A radio change updates its status field at once, but no filtering happens until the
            // show button is pressed.
            rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb_visitor_type_all:
                            statusVisitorType = "全部";
                            break;
                        case R.id.rb_visitor_type_pedestrian:
                            statusVisitorType = "行人";
                            break;
                        case R.id.rb_visitor_type_vehicle:
                            statusVisitorType = "车辆";
                            break;
                    }
                }
            });

            dialogView.findViewById(R.id.iv_screen_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomScreenSearchDialog.dismiss();
                }
            });

            RadioGroup rgAppearance = dialogView.findViewById(R.id.rg_appearance);//状态筛选
            RadioButton rbAppearanceAll = dialogView.findViewById(R.id.rb_appearance_all);
            RadioButton rbAppearanceOn = dialogView.findViewById(R.id.rb_appearance_on);
            RadioButton rbAppearanceOff = dialogView.findViewById(R.id.rb_appearance_off);
            if (statusAppearance.equals("已出场")) {
                rbAppearanceOn.setChecked(true);
            } else if (statusAppearance.equals("未出场")) {
                rbAppearanceOff.setChecked(true);
            } else {
                rbAppearanceAll.setChecked(true);
            }
            rgAppearance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb_appearance_all:
                            statusAppearance = "全部";
                            break;
                        case R.id.rb_appearance_on:
                            statusAppearance = "已出场";
                            break;
                        case R.id.rb_appearance_off:
                            statusAppearance = "未出场";
                            break;
                    }
                }
            });
            RadioGroup rgMark = dialogView.findViewById(R.id.rg_mark);//标记筛选
            RadioButton rbMarkAll = dialogView.findViewById(R.id.rb_mark_all);
            RadioButton rbMarkOn = dialogView.findViewById(R.id.rb_mark_on);
            RadioButton rbMarkOff = dialogView.findViewById(R.id.rb_mark_off);
            if (statusMark.equals("已出场")) {
                rbMarkOn.setChecked(true);
            } else if (statusMark.equals("未出场")) {
                rbMarkOff.setChecked(true);
            } else {
                rbMarkAll.setChecked(true);
            }
            rgMark.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb_mark_all:
                            statusMark = "全部";
                            break;
                        case R.id.rb_mark_on:
                            statusMark = "已标记";
                            break;
                        case R.id.rb_mark_off:
                            statusMark = "未标记";
                            break;
                    }
                }
            });
            // Reset restores every marker string, row text and radio button, turns the filter icon
            // off, and reloads with "7". Because visitFilterOn is false, that reload shows the
            // plain list unless search text is present.
            dialogView.findViewById(R.id.tv_screen_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    visitLocation = "选择来访地点";
                    visitCause = "选择来访事由";
                    visitTime = "选择进场时间";
                    tvVisitLocation.setRightText("选择来访地点");
                    tvVisitCause.setRightText("选择来访事由");
                    tvVisitGate.setRightText("选择进场门岗");
                    tvVisitTime.setRightText("选择进场时间");
                    statusVisitorType = "全部";
                    statusAppearance = "全部";
                    statusMark = "全部";
                    rbVisitorTypeAll.setChecked(true);
                    rbAppearanceAll.setChecked(true);
                    rbMarkAll.setChecked(true);
                    visitFilterOn = false;
                    tvScreenView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_screen_off), null, null, null);
                    onAdminReleaseList("7");
                }
            });
            dialogView.findViewById(R.id.tv_screen_show).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter counts as on when any one criterion differs from its "unset"
                    // value. The reload with "7" then reaches onScreenVisitData through the
                    // success branch of onAdminReleaseList.
                    bottomScreenSearchDialog.dismiss();//收起筛选面板
                    //是否没有一项筛选条件
                    if (visitLocation.equals("选择来访地点") && visitCause.equals("选择来访事由")
                            && visitTime.equals("选择进场时间")
                            && statusVisitorType.equals("全部")
                            && statusAppearance.equals("全部")
                            && statusMark.equals("全部")) {
                        visitFilterOn = false;
                        tvScreenView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_screen_off), null, null, null);
                    } else {
                        visitFilterOn = true;
                        tvScreenView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_screen_on), null, null, null);
                    }
                    onAdminReleaseList("7");
                }
            });
            Window window = bottomScreenSearchDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            bottomScreenSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomScreenSearchDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            bottomScreenSearchDialog.show();
        } else {
            bottomScreenSearchDialog.show();
        }
    }

    /**
     * 筛选数据
     *
     * @param item
     */
    private void onScreenVisitData(String item) {
        // filteredList is cleared before the early returns, so a call before the first load, or
        // over an empty releaseList, still leaves it empty.
        filteredList.clear();
        if (adapterRelease == null) {
            return;
        }
        if (releaseList.size() == 0) {
            return;
        }
        // 全部、行人、车辆
        Boolean tvVisitorPedestrianB = statusVisitorType.equals("行人");
        Boolean tvVisitorVehicleB = statusVisitorType.equals("车辆");
        // 全部、已出场、未出场
        Boolean tvAppearanceOnB = statusAppearance.equals("已出场");// 已出场
        Boolean tvAppearanceOffB = statusAppearance.equals("未出场");// 未出场
        // 全部、已标记、未标记
        Boolean tvMarkOnB = statusMark.equals("已标记");// 已标记
        Boolean tvMarkOffB = statusMark.equals("未标记");// 未标记
        // 今天、近三天、近七天: the first entry day that passes, today counted as one of the days
        int visitDays = visitTime.equals("近七天") ? 6 : visitTime.equals("近三天") ? 2 : 0;
        // The product is computed as int up to 24 × 3600 and then as long, because of 1000L. With
        // 6 days, that is 518400 × 1000 = 518,400,000 ms. The cutoff day is then formatted with
        // FormatUtil.formatDate and compared as a string.
        String visitDaySince = FormatUtil.formatDate(System.currentTimeMillis() - visitDays * 24 * 3600 * 1000L);
        // The search is lowercased once here; only the names and mobile numbers of the records are
        // lowercased inside the loop.
        String searchLower = TextUtils.isEmpty(search) ? "" : search.toLowerCase();// 全部转成小写
        for (ReleaseBean.DataBean.ReleaseListBean listBean : releaseList) {
            String address = listBean.getAddress();// 来访地点
            String reason = listBean.getReason();// 来访事由
            // Search matching runs in order: lowercase name, full pinyin, initials, then mobile.
            // The first three set order "0" on the record and a mobile match sets "1". A record
            // that matches none of them is skipped before the other criteria are checked.
            if (!TextUtils.isEmpty(search)) {
                String name = listBean.getName().toLowerCase();
                String mobile = listBean.getMobile().toLowerCase();
                String pinyin = FormatUtil.getPinyin(listBean.getName());
                String header = FormatUtil.getInitials(listBean.getName());
                if (name.contains(searchLower)) {
                    listBean.setOrder("0");
                } else {
                    if (pinyin.contains(searchLower)) {
                        listBean.setOrder("0");
                    } else {
                        if (header.contains(searchLower)) {
                            listBean.setOrder("0");
                        } else {
                            if (mobile.contains(searchLower)) {
                                listBean.setOrder("1");
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
            // Each nested test passes when its criterion is unset or the row fits it. 行人 drops
            // userType 1, 车辆 drops userType 2, 已出场 needs an out time, 未出场 needs none, 已标记 needs a
            // tag, 未标记 needs none, and an entry time needs an entry on or after its first day.
            if (visitLocation.equals("选择来访地点") || address.equals(visitLocation)) {
                if (visitCause.equals("选择来访事由") || reason.equals(visitCause)) {// 来访事由
                    if (!tvVisitorPedestrianB || listBean.getUserType() != 1) {
                        if (!tvVisitorVehicleB || listBean.getUserType() != 2) {
                            if (!tvAppearanceOnB || !TextUtils.isEmpty(listBean.getOutTime())) {
                                if (!tvAppearanceOffB || TextUtils.isEmpty(listBean.getOutTime())) {
                                    if (!tvMarkOnB || !TextUtils.isEmpty(listBean.getTag())) {
                                        if (!tvMarkOffB || TextUtils.isEmpty(listBean.getTag())) {
                                            // A record passes the time test when the formatted day
                                            // of its releaseTime compares at or after the cutoff
                                            // string.
                                            if (visitTime.equals("选择进场时间") || FormatUtil.formatDate(listBean.getReleaseTime()).compareTo(visitDaySince) >= 0) {// 进场时间
                                                filteredList.add(listBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // size follows the filtered count, so row numbers count only the visible rows.
        size = filteredList.size();
        // An empty result goes through onReleaseNull, which shows the "全部数据" button unless the
        // scope is already all records.
        if (filteredList.size() == 0) {
            onReleaseNull();
            return;
        }
        llDataAllRefresh.setVisibility(View.GONE);
        llEmptyData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapterRelease.setNewData(filteredList);
        adapterRelease.notifyDataSetChanged();
    }

    /**
     * 获取楼座（门岗）信息
     */
    private void onAdminBuildingList() {
        // Loads the buildings and turns them into the data of the address picker for this
        // district's type. On a non-zero code the server message is shown; null or empty data
        // leaves the earlier lists unchanged.
        requestGet("admin/buildingList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BuildingBean buildingBean = JSON.parseObject(result, BuildingBean.class);
                if (buildingBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, buildingBean.getMsg());
                    return;
                }
                BuildingBean.DataBean data = buildingBean.getData();
                if (data == null) {
                    return;
                }
                if (data.getBuildingList() == null) {
                    return;
                }
                if (data.getBuildingList().size() == 0) {
                    return;
                }
                buildingList = data.getBuildingList();
                // The district type is read from the saved login record. Without that record,
                // buildingList is stored but no picker data is built.
                LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (dataBean != null) {
                    districtDetail = dataBean.getDistrictDetail();
                    adminBean = dataBean.getAdmin();
                    //districtDetail 1 社区 2 楼宇 3 写字楼
                    int type = districtDetail.getType();// 1 社区 2 楼宇 3 写字楼
                    switch (type) {
                        case 1:// 1 社区
                            locationBeans = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                LocationBean locationBean = new LocationBean();// 第一层数据
                                List<LocationBean.CityBean> city = new ArrayList<>();
                                // A building with unit 0 is treated as one unnamed unit, titled
                                // "—" with unit "0"; otherwise units are numbered 1 to n and
                                // titled "n单元".
                                int unit = buildingList.get(i).getUnit();
                                if (unit == 0) {
                                    unit = 1;
                                }
                                for (int j = 0; j < unit; j++) {
                                    LocationBean.CityBean cityBean = new LocationBean.CityBean();// 第二层数据
                                    List<LocationBean.CityBean.AreaBean> area = new ArrayList<>();
                                    // Floors run from minFloor to floor inclusive, and rooms from
                                    // minRoom to room inclusive. For example, 2 units, floors 1–3
                                    // and rooms 1–2 give 2 × 3 × 2 = 12 apartment entries. A room
                                    // number below 10 is zero-padded (room 1 becomes "01户"), and a
                                    // room or floor 0 is titled "—".
                                    for (int k = buildingList.get(i).getMinFloor(); k <= buildingList.get(i).getFloor(); k++) {
                                        LocationBean.CityBean.AreaBean areaBean = new LocationBean.CityBean.AreaBean();// 第三层数据
                                        List<LocationBean.CityBean.AreaBean.Apartment> apartment = new ArrayList<>();
                                        for (int l = buildingList.get(i).getMinRoom(); l <= buildingList.get(i).getRoom(); l++) {
                                            LocationBean.CityBean.AreaBean.Apartment apartmentBean = new LocationBean.CityBean.AreaBean.Apartment();
                                            apartmentBean.setRoom(l + "");
                                            if (l == 0) {
                                                apartmentBean.setTitle("—");
                                            } else if (l < 10) {
                                                apartmentBean.setTitle("0" + l + "户");
                                            } else {
                                                apartmentBean.setTitle(l + "户");
                                            }
                                            apartmentBean.setFloor(k + "");
                                            apartment.add(apartmentBean);
                                        }
                                        if (k == 0) {
                                            areaBean.setTitle("—");
                                        } else {
                                            areaBean.setTitle(k + "层");
                                        }
                                        areaBean.setFloor(k + "");
                                        areaBean.setApartment(apartment);
                                        area.add(areaBean);
                                    }
                                    if (buildingList.get(i).getUnit() == 0) {
                                        cityBean.setTitle("—");
                                        cityBean.setUnit(j + "");
                                    } else {
                                        cityBean.setTitle((j + 1) + "单元");
                                        cityBean.setUnit((j + 1) + "");
                                    }
                                    cityBean.setArea(area);
                                    city.add(cityBean);
                                }
                                locationBean.setCity(city);
                                locationBean.setTitle(buildingList.get(i).getName());
                                locationBean.setBuilding(buildingList.get(i).getId() + "");
                                locationBeans.add(locationBean);
                            }
                            // Community buildings are sorted by BuildingComparator before the
                            // LocationSelector is built and told to load.
                            Collections.sort(locationBeans, new BuildingComparator());
                            locationSelector = new LocationSelector(mContext, locationBeans);
                            locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                            break;
                        case 2:// 2 楼宇
                            // For type 2, the building address is stored through setMobile, and
                            // the list is kept in server order.
                            jsonBeans = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                JsonBean jsonBean = new JsonBean();// 第一层数据
                                jsonBean.setTitle(buildingList.get(i).getName());
                                jsonBean.setBuilding(buildingList.get(i).getId() + "");
                                jsonBean.setMobile(buildingList.get(i).getAddress() + "");
                                jsonBeans.add(jsonBean);
                            }
                            break;
                        case 3:// 3 写字楼
                            officeBeans = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                OfficeBean officeBean = new OfficeBean();// 第一层数据
                                officeBean.setTitle(buildingList.get(i).getName());
                                officeBean.setAddress(buildingList.get(i).getAddress());
                                officeBean.setBuilding(buildingList.get(i).getId() + "");
                                officeBeans.add(officeBean);
                            }
                            // Office buildings are sorted by their address with
                            // BuildingComparatorC, not by their name.
                            Collections.sort(officeBeans, new BuildingComparatorC());
                            break;
                    }

                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });

    }

    /**
     * 获取门岗信息
     */
    private void onAdminGateList() {
        // Supplies the gate choices of the filter dialog. On a non-zero code the server message is
        // shown; null or empty lists open no dialog.
        requestGet("admin/gateList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                GateBean gateBean = JSON.parseObject(result, GateBean.class);
                if (gateBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                GateBean.DataBean data = gateBean.getData();
                if (data == null) {
                    return;
                }
                if (data.getGateList() == null) {
                    return;
                }
                if (data.getGateList().size() == 0) {
                    return;
                }
                List<GateBean.DataBean.GateListBean> gateList = data.getGateList();
                bottomDialogBottom.onGateSentryDialog(mContext, gateList);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 筛选后列 导出文件
     *
     * @param data
     */
    private void onMakeFile(List<ReleaseBean.DataBean.ReleaseListBean> data, ArrayList<LabelBean> arrayLabelBeans) {
        // Output goes into an "android/" folder under the external storage root; the same path is
        // rebuilt below to share the written sheet.
        File sdDir;
        sdDir = Environment.getExternalStorageDirectory();//获取根目录
        String path = sdDir + File.separator + "android/";

        // The columns are the export labels with code 1, kept in the order of the label list.
        final ArrayList<String> dataTitle = new ArrayList<>();
        for (LabelBean labelBean : arrayLabelBeans) {
            if (labelBean.getCode() == 1) {
                dataTitle.add(labelBean.getTitle());
            }
        }

        // The cells are collected into one flat list, record after record, in the order of the
        // checks below. fillAll receives the titles and this flat list together.
        final ArrayList<String> dataContent = new ArrayList<>();
        final ArrayList<String> startTime = new ArrayList<>();

        MyAsyncTask mSaveDataTask = new MyAsyncTask();
        mSaveDataTask.init(this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {

            @Override
            public void onPreExecute() {
                // The dialog's maximum is the record count, and each record then publishes its
                // running count.
                mDialog = new ProgressDialog(mContext);
                ((ProgressDialog) mDialog).setMax(data.size()).setProgress(0).setTitle("正在生成文件").show();
            }

            @Override
            public Integer doInBackground(Object... params) {
                int count = 0;
                for (ReleaseBean.DataBean.ReleaseListBean listBean : data) {
                    count++;
                    mSaveDataTask.onPublishProgress(count);
                    if (dataTitle.contains("车牌/姓名")) {
                        dataContent.add(listBean.getName());
                    }
                    if (dataTitle.contains("联系电话")) {
                        dataContent.add(listBean.getMobile());
                    }
                    if (dataTitle.contains("身份证号")) {// 身份证
                        // Empty text fields become "无", and a missing exit time, exit guard or
                        // stay duration becomes "未知", so no cell is left empty.
                        dataContent.add(TextUtils.isEmpty(listBean.getIdNumber()) ? "无" : listBean.getIdNumber());
                    }
                    if (dataTitle.contains("所属单位")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getDepartment()) ? "无" : listBean.getDepartment());
                    }
                    if (dataTitle.contains("来访地点")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getAddress()) ? "无" : listBean.getAddress());
                    }
                    if (dataTitle.contains("拜访人员")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getVisitPerson()) ? "无" : listBean.getVisitPerson());
                    }
                    if (dataTitle.contains("来访事由")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getReason()) ? "无" : listBean.getReason());
                    }
                    if (dataTitle.contains("备注信息")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getRemark()) ? "无" : listBean.getRemark());
                    }
                    if (dataTitle.contains("审核人")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getExamName()) ? "无" : listBean.getExamName());
                    }
                    if (dataTitle.contains("登记人")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getCreateName()) ? "无" : listBean.getCreateName());
                    }
                    if (dataTitle.contains("入场时间")) {
                        dataContent.add(listBean.getReleaseTime() + "");
                    }
                    if (dataTitle.contains("入场当班人员")) {
                        dataContent.add(listBean.getReleaseName());
                    }
                    if (dataTitle.contains("出场时间")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getOutTime()) ? "未知" : listBean.getOutTime());
                    }
                    if (dataTitle.contains("出场当班人员")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getOutName()) ? "未知" : listBean.getOutName());
                    }
                    if (dataTitle.contains("停留时长")) {
                        String outTime = FormatUtil.dateDiff(listBean.getReleaseTime(), listBean.getOutTime());
                        dataContent.add(TextUtils.isEmpty(outTime) ? "未知" : outTime);
                    }
                    if (dataTitle.contains("标记情况")) {
                        dataContent.add(TextUtils.isEmpty(listBean.getTag()) ? "无" : listBean.getTag());
                    }
                    // The entry time of every record is kept, whatever columns were picked,
                    // because the file name is built from the first and last of these times.
                    startTime.add(listBean.getReleaseTime() + "");
                }
                return data.size();
            }

            @Override
            public void onProgressUpdate(Object... progresses) {
                Object value = progresses[0];
                if (value == null) {
                    return;
                }
                int progress = (Integer) value;
                if (mDialog != null) {
                    ((ProgressDialog) mDialog).setProgress(progress);
                }
            }

            @Override
            public void onPostExecute(Object result) {
                cancelDialog();
                boolean written = true;
                String fileName = "";
                try {
                    // The file name puts the last record's formatted time before the first
                    // record's time, joined with "-". With a single record, both parts come from
                    // the same time.
                    fileName = "访客记录" + FormatUtil.formatFileDate(startTime.get(data.size() - 1)) + "-" + FormatUtil.formatFileDate(startTime.get(0)) + ".xls";
                    MyECreator.getInstance().createExcel(path, fileName)
                            .createSheet("小门官")
                            .fillAll(dataTitle, dataContent)
                            .close();
                } catch (IOException e) {
                    e.printStackTrace();
                    written = false;
                } catch (WriteException e) {
                    e.printStackTrace();
                    written = false;
                }
                // Any IO or sheet error ends with a permission hint instead of sharing.
                if (!written) {
                    ToastUtil.showToast(mContext, "文件生成失败，请检查权限是否开启!");
                    return;
                }
                String url = sdDir + File.separator + "android/" + fileName;
                File file = new File(url);
                // The written sheet is handed to ShareUtils.shareWechatFriend as a File.
                ShareUtils.shareWechatFriend(mContext, file);
            }
        }).execute();
    }

    /**
     * 离场登记
     *
     * @param mContext               上下文
     * @param releaseListBean        记录
     */
    public void onVisitorLeaveDialog(Context mContext, ReleaseBean.DataBean.ReleaseListBean releaseListBean) {
        // The id is taken as a string before the dialog opens, because the confirm button passes
        // it on to onCheckCarNumber.
        String id = releaseListBean.getId() + "";
        View releaseView = LayoutInflater.from(mContext).inflate(R.layout.dialog_visitor_leave, null);
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        CheckBox hookCheckbox = releaseView.findViewById(R.id.hook_login_checkbox);
        LinearLayout llCheckBox = releaseView.findViewById(R.id.ll_checkbox);
        // With the camera setting "1", the bluetooth exit option is hidden and unticked. For
        // vehicles (userType 1) the option is shown and ticked when bluetooth is connected. For
        // every other record it is hidden.
        String data = (String) SPUtil.getData(mContext, ParamConstant.CAMERA, "");
        if (data.equals("1")) {// 摄像头开启时隐藏蓝牙出场选项
            llCheckBox.setVisibility(View.GONE);
            hookCheckbox.setChecked(false);
        } else if (releaseListBean.getUserType() == 1) {
            llCheckBox.setVisibility(View.VISIBLE);
            if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                hookCheckbox.setChecked(true);
            } else {
                hookCheckbox.setChecked(false);
            }
        } else {
            llCheckBox.setVisibility(View.GONE);
            hookCheckbox.setChecked(false);
        }
        // Ticking while bluetooth reads "蓝牙断开" is undone at once, with a hint to connect first.
        hookCheckbox.setOnClickListener(new View.OnClickListener() {// 蓝牙断开时不可勾选
            @Override
            public void onClick(View v) {
                if (ParamConstant.isPostBluetoothB.equals("蓝牙断开")) {
                    hookCheckbox.setChecked(false);
                    ToastUtil.showToast(mContext, "请先链接蓝牙设备");
                }
            }
        });
        releaseView.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        releaseView.findViewById(R.id.tv_bottom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ticked box sends the "出场" signal before the server check when bluetooth is
                // connected; otherwise it only warns. In both cases onCheckCarNumber runs, so the
                // server exit does not depend on the signal.
                bottomDialog.dismiss();
                if (hookCheckbox.isChecked()) {// 车辆离场
                    if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                        BluetoothUtils.setSendOn("出场");
                    } else {
                        ToastUtil.showToast(mContext, "出场蓝牙已断开，请重新连接!");
                    }
                }
                onCheckCarNumber(id, releaseListBean);
            }
        });
        bottomDialog.setContentView(releaseView);
        // setContentView attaches the view first, so its layout params can be read here; the width
        // is then set to the full screen width.
        ViewGroup.LayoutParams layoutParams = releaseView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        releaseView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // The context is cast to Activity, so this dialog must be opened with an Activity context;
        // nothing is shown while that Activity is finishing.
        if (!((Activity) mContext).isFinishing()) {
            bottomDialog.show();//显示对话框
        }
    }

    /**
     * 获取来访原因内容
     */
    private void onReasonsList() {
        // Runs once from initView. A non-zero code keeps the earlier options, while a successful
        // response clears them and rebuilds the list.
        requestGet("admin/reasonList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ReasonBean reasonBean = JSON.parseObject(result, ReasonBean.class);
                if (reasonBean.getCode() != 0) {
                    return;
                }
                ReasonBean.DataBean data = reasonBean.getData();
                List<ReasonBean.DataBean.ReasonListBean> reasonList = data.getReasonList();
                arrayListSelect.clear();
                for (ReasonBean.DataBean.ReasonListBean reasonListBean : reasonList) {
                    // Only reasons with isOpen 1 become filter options. The list is replaced, not
                    // appended to.
                    if (reasonListBean.getIsOpen() == 1) {
                        arrayListSelect.add(reasonListBean.getReason());
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 导出文件
     *
     * @param arrayLabelBeans
     */
    private void onScreenReleaseList(ArrayList<LabelBean> arrayLabelBeans) {
        // Runs the same list request as the screen but puts no type of its own. The result goes
        // into a local list, so the rows on screen are not changed.
        requestGet("admin/releaseList", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ReleaseBean releaseBean = JSON.parseObject(result, ReleaseBean.class);
                // A failed code, missing data, or a null or empty list all show the same "no
                // matching records" toast, and no file is made.
                if (releaseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                    return;
                }
                ReleaseBean.DataBean data = releaseBean.getData();
                if (data == null) {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                    return;
                }
                List<ReleaseBean.DataBean.ReleaseListBean> releaseList = data.getReleaseList();
                if (releaseList == null) {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                    return;
                }
                if (releaseList.size() == 0) {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                    return;
                }
                onMakeFile(releaseList, arrayLabelBeans);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    //楼座比较器
    class BuildingComparator implements Comparator<LocationBean> {

        /**
         * Titles that begin with a digit sort before all others. When both begin with digits, they
         * sort by their leading number: "2号楼" comes before "10号楼" because 2 < 10, which plain
         * string order would reverse. When neither does, they compare the pinyin first letter of
         * their first character, ignoring case. Equal initials return 0, and Collections.sort,
         * which is stable, then keeps their server order.
         */
        @Override
        public int compare(LocationBean o1, LocationBean o2) {
            String title1 = o1.getTitle();
            String title2 = o2.getTitle();

            // 判断第一个字符是否为数字
            boolean isNum1 = Character.isDigit(title1.charAt(0));
            boolean isNum2 = Character.isDigit(title2.charAt(0));
            if (isNum1 && !isNum2) {
                // 第一个为数字，第二个不是
                return -1;
            } else if (!isNum1 && isNum2) {
                // 第二个为数字，第一个不是
                return 1;
            } else if (isNum1 && isNum2) {
                // 两个都是数字，比较大小
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                // 都不是数字，比较拼音首字母
                String initial1 = PinyinUtils.getFirstLetter(title1.substring(0, 1)).toLowerCase();
                String initial2 = PinyinUtils.getFirstLetter(title2.substring(0, 1)).toLowerCase();
                return initial1.compareToIgnoreCase(initial2);
            }

        }


        /**
         * Collects the leading run of digits and stops at the first non-digit, so "12A3" gives
         * "12". The compare method only calls it when the first character is a digit, so the
         * result is never empty there.
         */
        private String extractNumberFromStart(String input) {
            StringBuilder digits = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    digits.append(c);
                } else {
                    break;
                }
            }
            return digits.toString();
        }

    }

    //个人比较器
    class BuildingComparatorB implements Comparator<JsonBean> {

        /**
         * Same ordering rule as BuildingComparator, applied to the JsonBean titles of type 2
         * districts.
         */
        @Override
        public int compare(JsonBean o1, JsonBean o2) {
            String title1 = o1.getTitle();
            String title2 = o2.getTitle();

            // 判断第一个字符是否为数字
            boolean isNum1 = Character.isDigit(title1.charAt(0));
            boolean isNum2 = Character.isDigit(title2.charAt(0));
            if (isNum1 && !isNum2) {
                // 第一个为数字，第二个不是
                return -1;
            } else if (!isNum1 && isNum2) {
                // 第二个为数字，第一个不是
                return 1;
            } else if (isNum1 && isNum2) {
                // 两个都是数字，比较大小
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                // 都不是数字，比较拼音首字母
                String initial1 = PinyinUtils.getFirstLetter(title1.substring(0, 1)).toLowerCase();
                String initial2 = PinyinUtils.getFirstLetter(title2.substring(0, 1)).toLowerCase();
                return initial1.compareToIgnoreCase(initial2);
            }

        }

        private String extractNumberFromStart(String input) {
            StringBuilder digits = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    digits.append(c);
                } else {
                    break;
                }
            }
            return digits.toString();
        }

    }

    //写字楼比较器
    class BuildingComparatorC implements Comparator<OfficeBean> {

        /**
         * Same ordering rule, but keyed on the office address instead of the title, matching how
         * officeBeans is sorted.
         */
        @Override
        public int compare(OfficeBean o1, OfficeBean o2) {
            String address1 = o1.getAddress();
            String address2 = o2.getAddress();

            // 判断第一个字符是否为数字
            boolean isNum1 = Character.isDigit(address1.charAt(0));
            boolean isNum2 = Character.isDigit(address2.charAt(0));
            if (isNum1 && !isNum2) {
                // 第一个为数字，第二个不是
                return -1;
            } else if (!isNum1 && isNum2) {
                // 第二个为数字，第一个不是
                return 1;
            } else if (isNum1 && isNum2) {
                // 两个都是数字，比较大小
                int num1 = Integer.parseInt(extractNumberFromStart(address1));
                int num2 = Integer.parseInt(extractNumberFromStart(address2));
                return Integer.compare(num1, num2);
            } else {
                // 都不是数字，比较拼音首字母
                String initial1 = PinyinUtils.getFirstLetter(address1.substring(0, 1)).toLowerCase();
                String initial2 = PinyinUtils.getFirstLetter(address2.substring(0, 1)).toLowerCase();
                return initial1.compareToIgnoreCase(initial2);
            }

        }


        private String extractNumberFromStart(String input) {
            StringBuilder digits = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    digits.append(c);
                } else {
                    break;
                }
            }
            return digits.toString();
        }

    }

    /**
     * 登记列表适配器
     */
    private class MyReleaseAdapter extends BaseItemDraggableAdapter<ReleaseBean.DataBean.ReleaseListBean, BaseViewHolder> {
        /**
         * Mirrors the adapter's current list. setNewData keeps it in step, so holderPosition
         * always indexes the list that is on screen, whether full or filtered.
         */
        private List<ReleaseBean.DataBean.ReleaseListBean> dataBean;

        public MyReleaseAdapter(int layoutResId, List<ReleaseBean.DataBean.ReleaseListBean> data) {
            super(layoutResId, data);
            this.dataBean = data;
        }

        @Override
        public void setNewData(List<ReleaseBean.DataBean.ReleaseListBean> data) {
            super.setNewData(data);
            this.dataBean = data;
        }

        /**
         * Binds one record row. Rows are recycled, so every branch sets text, state and visibility
         * on both sides; a branch that sets only one side would leave values from an earlier
         * record.
         */
        @Override
        protected void convert(BaseViewHolder holder, ReleaseBean.DataBean.ReleaseListBean listBean) {
            LinearLayout llDataAll = holder.getView(R.id.ll_data_all);
            LinearLayout llDataAllB = holder.getView(R.id.ll_data_all_b);
            llDataAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdminReleaseList("");
                }
            });
            // Only the last row shows a footer. When the scope is not all records, it shows the
            // footer that loads all records; when it is, it shows the other footer. Every other
            // row hides both.
            if (holder.getAdapterPosition() == dataBean.size() - 1 && !showAll) {
                llDataAll.setVisibility(View.VISIBLE);
                llDataAllB.setVisibility(View.GONE);
            } else if (holder.getAdapterPosition() == dataBean.size() - 1 && showAll) {
                llDataAll.setVisibility(View.GONE);
                llDataAllB.setVisibility(View.VISIBLE);
            } else {
                llDataAll.setVisibility(View.GONE);
                llDataAllB.setVisibility(View.GONE);
            }
            LinearLayout llReleaseItem = holder.getView(R.id.ll_release_item);
            llReleaseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record id is stored in the shared ParamConstant.RegisterID before the
                    // details screen opens; no id is passed in an extra.
                    ParamConstant.RegisterID = listBean.getId() + "";
                    enterActivity(RegistrationDetailsCompletedActivity.class);
                }
            });
            MyTextView tvName = holder.getView(R.id.tv_release_name);// 名字
            // Both name and mobile are highlighted with the current search text through
            // matcherSearchTitle.
            tvName.setText(matcherSearchTitle(listBean.getName(), search));
            MyTextView tvMobile = holder.getView(R.id.tv_release_mobile);// 手机号
            tvMobile.setText(matcherSearchTitle(listBean.getMobile(), search));
            TextView tvAddressReason = holder.getView(R.id.tv_release_address_reason);// 地址及事由
            // Address and reason are shown as one line, separated by four spaces, whichever of
            // them is present; the line is hidden when both are empty.
            if (TextUtils.isEmpty(listBean.getAddress()) && TextUtils.isEmpty(listBean.getReason())) {
                tvAddressReason.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(listBean.getAddress())) {
                tvAddressReason.setText(listBean.getReason());
                tvAddressReason.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(listBean.getReason())) {
                tvAddressReason.setText(listBean.getAddress());
                tvAddressReason.setVisibility(View.VISIBLE);
            } else {
                tvAddressReason.setText(listBean.getAddress() + "    " + listBean.getReason());
                tvAddressReason.setVisibility(View.VISIBLE);
            }
            TextView tvDischarged = holder.getView(R.id.tv_release_discharged);
            // A tagged record shows a disabled "已标记" button, so a record can only be marked once
            // from this list.
            if (!TextUtils.isEmpty(listBean.getTag())) {
                tvDischarged.setText("已标记");
                tvDischarged.setEnabled(false);
                tvDischarged.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
            } else {
                tvDischarged.setText("标记访客");
                tvDischarged.setEnabled(true);
                tvDischarged.setTextColor(mContext.getResources().getColor(R.color.color333));
                tvDischarged.setBackgroundResource(R.drawable.rim_five_dddddd);
            }
            tvDischarged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is recorded before the dialog opens so that later tag callbacks
                    // patch this row. Vehicles (userType 1) get the vehicle labels; all other
                    // records get the visitor labels.
                    holderPosition = holder.getAdapterPosition();
                    if (listBean.getUserType() == 1) {
                        onReleaseLabelVehicleDialog(mContext, listBean);// 对话框
                    } else {
                        onReleaseLabelPedestrianDialog(mContext, listBean);
                    }
                    // 距离上一次时间超过一个小时
                    if (ValidatorUtils.getTimeMillis() - ParamConstant.currentTime > 3600000) {
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                initOssService();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            TextView tvReleaser = holder.getView(R.id.tv_release_releaser);
            TextView tvReleaseTime = holder.getView(R.id.tv_release_release_time);
            TextView tvVisitorLeave = holder.getView(R.id.tv_visitor_leave);
            // An exit time switches the row to the disabled "已出场" state, with the stay computed by
            // FormatUtil.dateDiff from entry and exit.
            if (!TextUtils.isEmpty(listBean.getOutTime())) {
                tvVisitorLeave.setText("已出场");
                tvVisitorLeave.setEnabled(false);
                tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvVisitorLeave.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                tvReleaser.setText("");
                tvReleaseTime.setText("停留时长: " + FormatUtil.dateDiff(listBean.getReleaseTime(), listBean.getOutTime()));
                tvReleaseTime.setTextColor(mContext.getResources().getColor(R.color.color999));
            } else {
                tvVisitorLeave.setText("访客出场");
                tvVisitorLeave.setEnabled(true);
                tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.color333));
                tvVisitorLeave.setBackgroundResource(R.drawable.rim_five_dddddd);
                tvReleaser.setText("");
                int textColor = R.color.color999;
                String info = "";
                // For vehicles, arrived "0" shows the entry time in grey, and any other value
                // shows a red "出场待放行". For "0", with the district's car timeout switch on, any
                // calculateOvertime result other than "未超时" replaces the text and turns it red.
                if (listBean.getUserType() == 1) {
                    String arrived = listBean.getArrived();
                    if ("0".equals(arrived)) {
                        textColor = R.color.color999;
                        info = "进场时间: " + FormatUtil.formatMonthDayTime(listBean.getReleaseTime());
                    } else {
                        textColor = R.color.colorD32929;
                        info = "出场待放行";
                    }
                    if ("0".equals(arrived)) {
                        if (districtDetail.getCarRestSwitch() == 1) {// 车辆超时开关开启
                            String overTime = FormatUtil.calculateOvertime(listBean.getReleaseTime(), districtDetail.getCarRestTime());
                            if (!"未超时".equals(overTime)) {
                                info = overTime;
                                textColor = R.color.colorD32929;
                            }
                        }
                    }
                } else {
                    textColor = R.color.color999;
                    info = "进场时间: " + FormatUtil.formatMonthDayTime(listBean.getReleaseTime());
                }

                tvReleaseTime.setText(info);
                tvReleaseTime.setTextColor(mContext.getResources().getColor(textColor));
            }
            tvVisitorLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login record is re-read at tap time. Only admin types 1 and 5 may record
                    // an exit; others get "您无权操作".
                    userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    if (userBean == null) {
                        SPUtil.saveData(mContext, "TOKEN", "");
                        SPUtil.saveData(mContext, "loginBean", "");
                        exit();
                        enterActivity(LoginWeChatActivity.class);
                        return;
                    }
                    adminBean = userBean.getAdmin();
                    if (!(adminBean.getType() == 1 || adminBean.getType() == 5)) {
                        ToastUtil.showToast(mContext, "您无权操作");
                        return;
                    }
                    // The position is recorded before the exit dialog so that onAdminRegistryOut
                    // can patch this row.
                    holderPosition = holder.getAdapterPosition();
                    onVisitorLeaveDialog(mContext, listBean);
                }
            });
            TextView tvContactVisitor = holder.getView(R.id.tv_contact_visitor);// 联系访客
            tvContactVisitor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "952709");
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + listBean.getMobile()));
                    startActivity(intent);
                }
            });
            TextView tvAgainRegister = holder.getView(R.id.tv_again_register);// 再次登记
            tvAgainRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-registering depends on regSwitchAdmin from the userBean loaded most
                    // recently; 0 blocks it. The register screen receives the record id and type
                    // "0".
                    if (userBean.getDistrictDetail().getRegSwitchAdmin() == 0) {
                        ToastUtil.showToast(mContext, "该登记渠道未开启");
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "952710");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", listBean.getId() + "");
                    bundle.putString("type", "0");
                    enterActivity(bundle, EstablishRegisterActivity.class);
                }
            });
            TextView tvAddBlack = holder.getView(R.id.tv_add_black);// 拉黑访客
            // The blacklist button is reset to its enabled look on every bind because rows are
            // recycled.
            tvAddBlack.setText("拉黑访客");
            tvAddBlack.setEnabled(true);
            tvAddBlack.setTextColor(mContext.getResources().getColor(R.color.color333));
            tvAddBlack.setBackgroundResource(R.drawable.rim_five_dddddd);
            tvAddBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blacklist request is sent only from the confirm button of the
                    // confirmation dialog.
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "是否拉黑该访客", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onAddBlack(listBean);
                        }
                    });
                }
            });
            TextView tvReleaseType = holder.getView(R.id.tv_release_type);
            String isFollow = listBean.getIsFollow();
            // isFollow "1" shows the type badge and the blacklist button, hides re-registering and
            // disables the contact button. Any other value reverses all four.
            if (isFollow.equals("1")) {
                tvReleaseType.setVisibility(View.VISIBLE);
                tvAgainRegister.setVisibility(View.GONE);
                tvAddBlack.setVisibility(View.VISIBLE);
                tvContactVisitor.setEnabled(false);
                tvContactVisitor.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvContactVisitor.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
            } else {
                tvReleaseType.setVisibility(View.GONE);
                tvAgainRegister.setVisibility(View.VISIBLE);
                tvAddBlack.setVisibility(View.GONE);
                tvContactVisitor.setEnabled(true);
                tvContactVisitor.setTextColor(mContext.getResources().getColor(R.color.color333));
                tvContactVisitor.setBackgroundResource(R.drawable.rim_five_dddddd);
            }
            SlantedTextView ivReleaseType = holder.getView(R.id.iv_release_create_type);
            // The number counts down from size. With 5 rows, position 0 shows 5 and position 4
            // shows 1.
            ivReleaseType.setText(size - holder.getLayoutPosition() + "");
        }
    }


    /**
     * Draws each mark label; code 1 gets the green text and frame, and every other code gets the
     * grey style. The click listener in the mark dialogs sets the codes.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyReleaseLabelAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView tvName = helper.getView(R.id.tv_name);// 名字
            if (item.getCode() == 1) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                tvName.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvName.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            tvName.setText(item.getTitle());
        }
    }

    /**
     * Draws the photo grid of the mark dialog. File entries are chosen photos that show a delete
     * flag; any other entry is taken as a drawable resource id, which is how the placeholder is
     * stored.
     */
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
        public MyImageAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {
            Object path = item.getImagePathOrResId();
            RoundedImageView iv = helper.getView(R.id.imageItem);
            ImageView imageView = helper.getView(R.id.iv_item_nine_photo_flag);
            // The delete flag is only visible on File entries. Its handler removes the tapped
            // entry from the adapter when that entry is a File. It appends a placeholder when
            // imagePaths then holds two entries and the second is a File, so the grid gets its add
            // slot back after dropping below three photos.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {// 删除图片
                        imagePaths.remove(String.valueOf(path));
                        if (imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId() instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        if (imagePaths.size() == 2 && imagePaths.get(1).getImagePathOrResId() instanceof File) {
                            imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));// 补回默认图片
                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });
            // Glide loads a File for chosen photos and an Integer resource id for the placeholder.
            // The cast assumes that every non-File entry holds a resource id.
            if (path instanceof File) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(path).into(iv);
            } else {
                imageView.setVisibility(View.GONE);
                Glide.with(mContext).load((Integer) path).into(iv);
            }
        }
    }
}
