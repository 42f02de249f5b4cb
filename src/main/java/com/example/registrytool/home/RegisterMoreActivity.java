/*
 * Lists the visitor release records that admin/releaseListMore returns for the id in the launching
 * intent, and lets a gate admin act on each row: mark the visitor with a reason and up to three
 * photos, record the exit, dial the visitor, register again, or blacklist. onCreate restores the
 * logged-in user from stored JSON and then loads the list; every tag response and every exit with
 * code 0 reloads it through onAdminReleaseList. Marking runs from a dialog, through optional photo
 * picking in onActivityResult, to onUploadingCover and then onAdminRegistryTag. imagePaths and
 * adapterImage are shared by the dialog, the picker result and the image adapter. Recording an
 * exit runs onVisitorLeaveDialog, then onCheckCarNumber, then onAdminRegistryOut; the camera
 * setting, the admin's gate and the paired Bluetooth devices decide whether the server checks the
 * plate first. All requests reuse the inherited mapParam, so each method puts its keys just before
 * sending.
 */
package com.example.registrytool.home;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BlueToothBean;
import com.example.registrytool.bean.CheckCarNumberBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.ReleaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.ImagePicker;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.GlideLoader;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.login.LoginWeChatActivity;
import com.haozhang.lib.SlantedTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterMoreActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.rv_search)  RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout) SmartRefreshLayout swipeRefreshLayout;

    /**
     * Passed to setSpecifiedTextsColor to highlight names; nothing in this class changes it from
     * the empty string.
     */
    private String search="";
    /**
     * Set from the last load and set to 0 when the list is null. Rows are numbered size minus
     * position, so with 5 records the top row shows 5 and the last row shows 1.
     */
    private int size=0;//列表索引数

    /**
     * Record id read from the intent extras in onCreate and sent as the id parameter of every list
     * request.
     */
    private String id;
    private MyReleaseAdapter adapter;
    /**
     * Most recent list from the server, given to MyReleaseAdapter either when it is created or
     * through setNewData.
     */
    private List<ReleaseBean.DataBean.ReleaseListBean> unionLists;
    /**
     * Logged-in user restored from the stored loginBean JSON. Its admin part gives the type and
     * gate used by the leave and plate checks, and its district detail decides whether
     * re-registration is allowed.
     */
    private LoginBean.DataBean userBean;//返回参数
    private LoginBean.DataBean.AdminBean adminBean;//返回参数

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_more;
    }

    @Override
    protected String getAppBarTitle() {
        return "更多来访";
    }

    @Override
    protected String getAppBarRight() {
        // The app bar has no right-side action, so both right-button hooks return null.
        return null;
    }
    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before any @BindView field is used, which is why it comes
        // before the refresh layout setup.
        ButterKnife.bind(this);
        showUnderline(true);
        // EventBus throws if a subscriber registers twice, so the isRegistered check lets a second
        // onCreate pass on the same instance go through.
        if(!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // The launching intent must carry extras holding an id string; a null getExtras() would
        // throw here.
        id=getIntent().getExtras().getString("id");
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once instead of when the request ends; the
                // reload reports its result through toasts and list visibility.
                refreshLayout.finishRefresh();
                onAdminReleaseList();//查询列表
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging: load-more only closes the footer, because the whole list
                // arrives in one request.
                refreshLayout.finishLoadMore();
            }
        });
        userBean = GsonUtils.gsonToBean((String)SPUtil.getData(mContext,"loginBean",""), LoginBean.DataBean.class);
        // When gsonToBean gives null, the token and stored login data are cleared, this screen is
        // exited and the login screen is opened, so no list is requested.
        if (userBean==null){
            SPUtil.saveData(mContext,"TOKEN","");
            SPUtil.saveData(mContext,"loginBean","");
            exit();
            enterActivity(LoginWeChatActivity.class);
        }else {
            // adminBean is cached here, but the click handlers read it again from userBean before
            // their permission checks.
            adminBean=userBean.getAdmin();
            onAdminReleaseList();//查询列表
        }
    }
    //列表
    private void onAdminReleaseList() {
        // The id key is also written by onAdminRegistryTag and onAdminRegistryOut on the shared
        // mapParam, so it is put again before each list request.
        mapParam.put("id",id);
        requestGet("admin/releaseListMore", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(String json) {
                ReleaseBean releaseBean = JSON.parseObject(json, ReleaseBean.class);
                // A non-zero code hides the list and shows the server message; the old rows stay
                // in the adapter but are not visible.
                if (releaseBean.getCode()!=0){
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext,releaseBean.getMsg());
                    return;
                }
                ReleaseBean.DataBean data = releaseBean.getData();
                if (data==null){
                    onReleaseNull();//空判断
                    return;
                }
                unionLists = data.getReleaseList();
                // size is computed before the null check, so a null list leaves it at 0 instead of
                // the previous count.
                size=unionLists==null?0:unionLists.size();
                if (unionLists==null){
                    onReleaseNull();//空判断
                    return;
                }else if (unionLists.size()==0){
                    onReleaseNull();//空判断
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is built once with a vertical LinearLayoutManager. Later loads swap
                // its data with setNewData, so row numbering follows the new size.
                if (adapter==null){
                    adapter = new MyReleaseAdapter(R.layout.item_home_release_view, unionLists);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(unionLists);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                }
            }
            @Override
            public void onError() {
            }
        });
    }

    //空判断
    private void onReleaseNull() {
        // Used for both a missing data object and a null or empty list; it hides the RecyclerView
        // rather than clearing the adapter.
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext,"暂无内容");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }
    //主线程执行函数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event){
    }
    //操作
    private class MyReleaseAdapter extends BaseItemDraggableAdapter<ReleaseBean.DataBean.ReleaseListBean, BaseViewHolder> {
        /**
         * Binds each release record to item_home_release_view. Rows are recycled, so every branch
         * below sets text, enabled state, colour and background explicitly; this keeps a reused
         * row from carrying over another record's state.
         */
        public MyReleaseAdapter(int layoutResId, List<ReleaseBean.DataBean.ReleaseListBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, final ReleaseBean.DataBean.ReleaseListBean item) {
            LinearLayout llReleaseItem = helper.getView(R.id.ll_release_item);
            llReleaseItem.setOnClickListener(new View.OnClickListener(){//注册事件
                @Override
                public void onClick(View v) {
                    // The details screen gets the record id through the static
                    // ParamConstant.RegisterID, not through intent extras, so it must be set
                    // before enterActivity.
                    ParamConstant.RegisterID=""+item.getId();
                    enterActivity(RegistrationDetailsMoreActivity.class);
                }
            });
            MyTextView release_name = helper.getView(R.id.tv_release_name);
            release_name.setText(item.getName());
            release_name.setSpecifiedTextsColor(item.getName(),search);//修改字体颜色
            MyTextView release_mobile = helper.getView(R.id.tv_release_mobile);
            release_mobile.setText(item.getMobile());
            TextView release_address_reason = helper.getView(R.id.tv_release_address_reason);//详细地址
            // Address and reason are joined with four spaces when both exist: address "A" and
            // reason "B" give "A    B". When only one is present, that one is shown; when neither
            // is, the line is hidden.
            if (TextUtils.isEmpty(item.getAddress())&&TextUtils.isEmpty(item.getReason())){
                release_address_reason.setVisibility(View.GONE);
            }else {
                if (TextUtils.isEmpty(item.getAddress())){
                    release_address_reason.setText(item.getReason());
                    release_address_reason.setVisibility(View.VISIBLE);
                }else if (TextUtils.isEmpty(item.getReason())){
                    release_address_reason.setText(item.getAddress());
                    release_address_reason.setVisibility(View.VISIBLE);
                }else {
                    release_address_reason.setText(item.getAddress()+"    "+item.getReason());
                    release_address_reason.setVisibility(View.VISIBLE);
                }
            }
            TextView release_discharged = helper.getView(R.id.tv_release_discharged);
            // A non-empty tag means the visitor is already marked. The button is then disabled,
            // and a disabled view does not deliver the click listener attached below.
            if (!TextUtils.isEmpty(item.getTag())){
                release_discharged.setText("已标记");
                release_discharged.setEnabled(false);//按钮可否点击true表示可点击，false表示不可点击
                release_discharged.setTextColor(mContext.getResources().getColor(R.color.color999));
                release_discharged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
            }else {
                release_discharged.setText("标记访客");
                release_discharged.setEnabled(true);//按钮可否点击true表示可点击，false表示不可点击
                release_discharged.setTextColor(mContext.getResources().getColor(R.color.color333));
                release_discharged.setBackgroundResource(R.drawable.rim_five_dddddd);
            }
            release_discharged.setOnClickListener(new View.OnClickListener(){//注册事件
                @Override
                public void onClick(View v) {
                    //标记访客
                    if (item.getUserType()==1){
                        // userType 1 opens the vehicle dialog, which has six reasons and the
                        // renewal banner; any other value opens the pedestrian dialog, which has
                        // four reasons.
                        onReleaseLabelDialog(mContext,item);
                    }else {
                        onReleaseLabelPedestrianDialog(mContext,item);
                    }
                    // If more than 1000*60*60 (3,600,000, one hour in milliseconds) has passed
                    // since ParamConstant.currentTime, the OSS client is set up again before any
                    // upload. This only runs on API 26 and up, and any exception is only printed.
                    long ts = ValidatorUtils.getTimeMillis();//时间戳
                    long cur=ts-ParamConstant.currentTime;
                    if (cur>1000*60*60){
                        try {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                initOssService();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
            TextView release_releaser = helper.getView(R.id.tv_release_releaser);//放行人
            TextView release_release_time = helper.getView(R.id.tv_release_release_time);//放行时间
            TextView leave = helper.getView(R.id.tv_visitor_leave);//访客离开
            // When an exit time exists, the row switches to the exited state and shows the stay
            // length from releaseTime to outTime. Otherwise it shows the formatted entry time and
            // keeps the exit button active. The releaser text is cleared in both cases.
            if (!TextUtils.isEmpty(item.getOutTime())){
                leave.setText("已出场");
                leave.setEnabled(false);//按钮可否点击true表示可点击，false表示不可点击
                leave.setTextColor(mContext.getResources().getColor(R.color.color999));
                leave.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                release_releaser.setText("");
                release_release_time.setText("停留时长: "+ FormatUtil.dateDiff(item.getReleaseTime(),item.getOutTime()));
            }else {
                leave.setText("访客出场");
                leave.setEnabled(true);//按钮可否点击true表示可点击，false表示不可点击
                leave.setTextColor(mContext.getResources().getColor(R.color.color333));
                leave.setBackgroundResource(R.drawable.rim_five_dddddd);
                release_releaser.setText("");
                release_release_time.setText("进场时间: "+ FormatUtil.formatMonthDayTime(item.getReleaseTime()));
            }
            leave.setOnClickListener(new View.OnClickListener(){//注册事件
                @Override
                public void onClick(View v) {
                    //访客离开
                    adminBean=userBean.getAdmin();
                    // Only admin types 1 and 5 may record an exit; the admin is read again from
                    // userBean on each click.
                    if (adminBean.getType()==1||adminBean.getType()==5){
                        onVisitorLeaveDialog(mContext,item);
                    }else {
                        ToastUtil.showToast(mContext,"您无权操作");
                    }
                }
            });
            //拨打电话
            TextView contact_visitor = helper.getView(R.id.tv_contact_visitor);//拨打电话
            contact_visitor.setOnClickListener(new View.OnClickListener(){//注册事件
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "952709");//拨打电话埋点
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+item.getMobile()));//添加号码
                    startActivity(intent);
                }
            });
            //再次登记
            TextView again_register = helper.getView(R.id.tv_again_register);//再次登记
            again_register.setOnClickListener(new View.OnClickListener(){//注册事件
                @Override
                public void onClick(View v) {
                    // When regSwitchAdmin is 0 the registration is refused with a toast. Otherwise
                    // the record id and type "0" are passed to EstablishRegisterActivity.
                    if (userBean.getDistrictDetail().getRegSwitchAdmin()==0){
                        ToastUtil.showToast(mContext,"该登记渠道未开启");
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "952710");//再次登记次数埋点
                    Bundle bundle=new Bundle();
                    bundle.putString("id",""+item.getId());
                    bundle.putString("type","0");
                    enterActivity(bundle, EstablishRegisterActivity.class);
                }
            });
            //加入黑名单
            TextView tvAddBlack = helper.getView(R.id.tv_add_black);
            // Reset on every bind because the row may be recycled; whether the button is visible
            // is decided further down by isFollow.
            tvAddBlack.setText("拉黑访客");
            tvAddBlack.setEnabled(true);//按钮可否点击true表示可点击，false表示不可点击
            tvAddBlack.setTextColor(mContext.getResources().getColor(R.color.color333));
            tvAddBlack.setBackgroundResource(R.drawable.rim_five_dddddd);
            tvAddBlack.setOnClickListener(new View.OnClickListener(){//注册事件
                @Override
                public void onClick(View v) {
                    //温馨提示
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示","是否拉黑该访客", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The confirm dialog is closed before the blacklist request is
                                    // sent.
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAddBlack(item);
                                }
                            });
                }
            });

            TextView release_type = helper.getView(R.id.tv_release_type);//类型
            // isFollow "1" shows the type label and the blacklist button, hides re-registration
            // and disables dialing; any other value does the reverse. getIsFollow must not be
            // null, since equals is called on it.
            if (item.getIsFollow().equals("1")){
                release_type.setVisibility(View.VISIBLE);
                again_register.setVisibility(View.GONE);
                tvAddBlack.setVisibility(View.VISIBLE);
                contact_visitor.setEnabled(false);//按钮可否点击true表示可点击，false表示不可点击
                contact_visitor.setTextColor(mContext.getResources().getColor(R.color.color999));
                contact_visitor.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
            }else {
                release_type.setVisibility(View.GONE);
                again_register.setVisibility(View.VISIBLE);
                tvAddBlack.setVisibility(View.GONE);
                contact_visitor.setEnabled(true);//按钮可否点击true表示可点击，false表示不可点击
                contact_visitor.setTextColor(mContext.getResources().getColor(R.color.color333));
                contact_visitor.setBackgroundResource(R.drawable.rim_five_dddddd);
            }
            SlantedTextView release_create_type = helper.getView(R.id.iv_release_create_type);
            // Rows count down from the size of the last load to 1: size 4 gives 4, 3, 2, 1 for
            // positions 0 to 3.
            release_create_type.setText(""+(size-helper.getLayoutPosition()));
        }
    }
    //标记车牌弹窗
    public Dialog  bottomDialog;
    /**
     * Matched in onActivityResult so that only the picker's result is merged into imagePaths.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;//选择图片成功标志
    /**
     * Builds the vehicle marking dialog and stores it in the bottomDialog field, replacing any
     * earlier one; the confirm and close buttons dismiss whatever that field holds when they are
     * clicked. The chosen reason lives in titles[0], a one-element array, so the anonymous
     * listeners can write to it.
     */
    public void onReleaseLabelDialog(Context mContext, ReleaseBean.DataBean.ReleaseListBean item) {
        String [] titles={""};
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);//引用布局文件
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);//引用主题样式
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(bottomView);

        CheckBox hook_automatic_renew=bottomView.findViewById(R.id.hook_automatic_renew);//是否同意自动续费——勾选框
        hook_automatic_renew.setChecked(false);
        LinearLayout ll_throw_order_consent=bottomView.findViewById(R.id.ll_throw_order_consent);//是否周期订单——条幅
        // The renewal banner is hidden for non-vehicle records and for vehicles named 无牌车辆.
        // INVISIBLE keeps its space in the layout, and an invisible banner receives no taps.
        if (item.getUserType()!=1||item.getName().equals("无牌车辆")){
            ll_throw_order_consent.setVisibility(View.INVISIBLE);
        }
        ll_throw_order_consent.setOnClickListener(new View.OnClickListener() {//附加勾选：是否同意自动续费
            @Override
            public void onClick(View v) {//附加勾选：是否同意自动续费
                if (hook_automatic_renew.isChecked()){
                    hook_automatic_renew.setChecked(false);
                }else {
                    hook_automatic_renew.setChecked(true);
                }
            }
        });
        //配图
        RecyclerView rv_image = bottomView.findViewById(R.id.rv_image);
        // imagePaths is reset for each dialog to a single 默认 placeholder; the image adapter, the
        // picker result and the upload all read this same list.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rv_image.setLayoutManager(new GridLayoutManager(mContext , 3));
        rv_image.setAdapter(adapterImage);
        // recyclerview 点击事件
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a chosen image does nothing; only the placeholder opens the picker.
                // maxCount is 3 minus the chosen images: with only the placeholder (size 1) it
                // allows 3, and with two images plus the placeholder (size 3) it allows 1.
                if (imagePaths.get(position).getImagePathOrResId() instanceof File){
                    return;
                }else {// 打开相册
                    ImagePicker.getInstance()
                            .setTitle("相册")
                            .showCamera(true)
                            .showImage(true)
                            .showVideo(false)
                            .setMaxCount(3 - (imagePaths.size() - 1))
                            .setSingleType(true)//设置true可以单独选择图片,不能选择视频,false图片视频一起选择
                            .setImageLoader(new GlideLoader())
                            .start(RegisterMoreActivity.this, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });

        //标记原因
        RecyclerView rv_release = bottomView.findViewById(R.id.rv_release);
        // Reasons start unselected with code 0; code 1 marks the one that is picked.
        List<LabelBean> labelBeans = new ArrayList<>();
        labelBeans.add(new LabelBean(0,"阻碍消防通道"));
        labelBeans.add(new LabelBean(0,"虚假登记"));
        labelBeans.add(new LabelBean(0,"占用他人车位"));
        labelBeans.add(new LabelBean(0,"跟车入场"));
        labelBeans.add(new LabelBean(0,"违规超时停放"));
        labelBeans.add(new LabelBean(0,"其他违规"));
        MyReleaseLabelAdapter labelAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, labelBeans);
        rv_release.setLayoutManager(new GridLayoutManager(mContext, 2));//第二个参数为每行显示数量
        rv_release.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one reason can be picked, and a pick cannot be cleared. Tapping an
                // unselected reason resets any code 1 entry to 0, marks this one and stores its
                // title; tapping the selected one changes nothing. Picking 虚假登记 and then 跟车入场
                // leaves only 跟车入场 at 1 and in titles[0].
                if (labelBeans.get(position).getCode()==0){
                    for (LabelBean label : labelBeans) {
                        if (label.getCode() == 1) {
                            label.setCode(0);
                        }
                    }
                    labelBeans.get(position).setCode(1);
                    titles[0] =labelBeans.get(position).getTitle();
                    adapter.setNewData(labelBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        bottomView.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {//注册事件
            @Override
            public void onClick(View view) {
                // An empty titles[0] means no reason was picked, so nothing is sent.
                if (TextUtils.isEmpty(titles[0])){
                    ToastUtil.showToast(mContext,"请先进行标记");
                    return;
                }
                String isLimit;//是否同意自动续费
                if (hook_automatic_renew.isChecked()){
                    isLimit="1";
                }else {
                    isLimit="0";
                }
                //标记
                if (imagePaths.size()==0){
                    // Images are uploaded only when the list holds more than the placeholder; with
                    // no images, or only 默认, the tag is sent with an empty images value. The
                    // dialog closes right after either request starts, without waiting for its
                    // result.
                    onAdminRegistryTag(""+item.getId(), titles[0],"",isLimit);
                }else if (imagePaths.size()==1&&imagePaths.get(0).getProperty().contains("默认")){
                    onAdminRegistryTag(""+item.getId(), titles[0],"",isLimit);
                }else {
                    onUploadingCover(""+item.getId(),titles[0],isLimit);//上传图片后标记
                }

                bottomDialog.dismiss();
            }
        });
        bottomView.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {//注册事件
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        Window dialogWindow = bottomDialog.getWindow();
        // Zero decor padding and a MATCH_PARENT width let the sheet span the screen edge to edge,
        // and BOTTOM gravity anchors it to the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);//校正位置问题
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
    //标记行人弹窗
    public void onReleaseLabelPedestrianDialog(Context mContext, ReleaseBean.DataBean.ReleaseListBean item) {
        // Follows the same flow as the vehicle dialog but with pedestrian reasons; it also
        // replaces the bottomDialog field.
        String [] titles={""};
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);//引用布局文件
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);//引用主题样式
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(bottomView);

        CheckBox hook_automatic_renew=bottomView.findViewById(R.id.hook_automatic_renew);//是否同意自动续费——勾选框
        hook_automatic_renew.setChecked(false);
        LinearLayout ll_throw_order_consent=bottomView.findViewById(R.id.ll_throw_order_consent);//是否周期订单——条幅
        // The renewal banner is always invisible here, and its handler sets the box to unchecked
        // in both branches.
        ll_throw_order_consent.setVisibility(View.INVISIBLE);
        ll_throw_order_consent.setOnClickListener(new View.OnClickListener() {//附加勾选：是否同意自动续费
            @Override
            public void onClick(View v) {
                if (hook_automatic_renew.isChecked()){
                    hook_automatic_renew.setChecked(false);
                }else {
                    hook_automatic_renew.setChecked(false);
                }
            }
        });
        //配图
        RecyclerView rv_image = bottomView.findViewById(R.id.rv_image);
        // Shares imagePaths and adapterImage with the vehicle dialog, so opening either dialog
        // discards images picked in the other.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rv_image.setLayoutManager(new GridLayoutManager(mContext , 3));
        rv_image.setAdapter(adapterImage);
        // recyclerview 点击事件
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (imagePaths.get(position).getImagePathOrResId() instanceof File){
                    return;
                }else {// 打开相册
                    ImagePicker.getInstance()
                            .setTitle("相册")
                            .showCamera(true)
                            .showImage(true)
                            .showVideo(false)
                            .setMaxCount(3 - (imagePaths.size() - 1))
                            .setSingleType(true)//设置true可以单独选择图片,不能选择视频,false图片视频一起选择
                            .setImageLoader(new GlideLoader())
                            .start(RegisterMoreActivity.this, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });

        //标记原因
        RecyclerView rv_release = bottomView.findViewById(R.id.rv_release);
        List<LabelBean> labelBeans = new ArrayList<>();
        // Four pedestrian reasons; only one can be picked, by the same rule as the vehicle list.
        labelBeans.add(new LabelBean(0,"乱扔垃圾"));
        labelBeans.add(new LabelBean(0,"虚假登记"));
        labelBeans.add(new LabelBean(0,"损坏公物"));
        labelBeans.add(new LabelBean(0,"其他违规"));
        MyReleaseLabelAdapter labelAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, labelBeans);
        rv_release.setLayoutManager(new GridLayoutManager(mContext, 2));//第二个参数为每行显示数量
        rv_release.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (labelBeans.get(position).getCode()==0){
                    for (LabelBean label : labelBeans) {
                        if (label.getCode() == 1) {
                            label.setCode(0);
                        }
                    }
                    labelBeans.get(position).setCode(1);
                    titles[0] =labelBeans.get(position).getTitle();
                    adapter.setNewData(labelBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        bottomView.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {//注册事件
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(titles[0])){
                    ToastUtil.showToast(mContext,"请先进行标记");
                    return;
                }
                String isLimit;//是否同意自动续费
                if (hook_automatic_renew.isChecked()){
                    isLimit="1";
                }else {
                    isLimit="0";
                }
                //标记
                if (imagePaths.size()==0){
                    onAdminRegistryTag(""+item.getId(), titles[0],"",isLimit);
                }else if (imagePaths.size()==1&&imagePaths.get(0).getProperty().contains("默认")){
                    onAdminRegistryTag(""+item.getId(), titles[0],"",isLimit);
                }else {
                    onUploadingCover(""+item.getId(),titles[0],isLimit);//上传图片后标记
                }

                bottomDialog.dismiss();
            }
        });
        bottomView.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {//注册事件
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);//校正位置问题
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
    //label
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        /**
         * Draws the reason chips: code 1 gives green text in a green frame, and any other code
         * gives grey text on a grey button. The adapter holds no selection of its own; the
         * dialog's click handler edits the beans and refreshes it.
         */
        public MyReleaseLabelAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, final LabelBean item) {
            TextView title = helper.getView(R.id.tv_name);
            if (item.getCode()==1){
                title.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                title.setBackgroundResource(R.drawable.button_frame_5fc290);
            }else {
                title.setTextColor(mContext.getResources().getColor(R.color.color999));
                title.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            title.setText(item.getTitle());
        }
    }
    private Uri uriTempFile;// 创建File对象，用于存储拍照后的图片
    private static String IMAGE_FILE_NAME = "fileImg.jpg";//文件路径
    public static final int SELECT_AUTH = 513;
    private static final int PICK_FROM_CAMERA = 258;
    private static final int PICK_FROM_ALBUM = 257;
    private static final int PICK_FROM_CROP = 259;
    /**
     * 判断sdCard是否存在
     *
     * @return
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and returns
        // false.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true; // SD卡存在
        }
        return false;
    }
    /////配图
    private MyImageAdapter adapterImage;
    /**
     * Holds the picked images as File entries, followed by a 默认 placeholder while fewer than three
     * are picked, for example [a, b, 默认] or [a, b, c].
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();
    /**
     * Merges picker results into imagePaths. The last entry is dropped first because it is taken
     * to be the placeholder, each selected path is decoded and written to a File, and the
     * placeholder is added back if fewer than three entries result. [默认] plus two picks becomes
     * [a, b, 默认]; plus three picks it becomes [a, b, c].
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
            // A null or empty selection leaves imagePaths untouched and only shows a retry toast.
            if (selectItems == null){
                ToastUtil.showToast(mContext,"选择失败，请重试");
                return;
            }else if (selectItems.size()==0) {
                ToastUtil.showToast(mContext,"选择失败，请重试");
                return;
            }
            imagePaths.remove(imagePaths.get(imagePaths.size()-1));//去除默认选图
            for (int i = 0; i <selectItems.size() ; i++) {
                Uri mImageCaptureUri=Uri.parse(selectItems.get(i));
                String path = mImageCaptureUri.getPath();
                Bitmap bitmap = BitmapFactory.decodeFile(selectItems.get(i));
                if (path==null){
                    ToastUtil.showToast(mContext,"图片存在未知错误，请选择其他图片!");
                    return;
                }
                File file = BitmapFileUtil.bitmap2File(bitmap, path);
                imagePaths.add(new ImageInfo(file, "选图"));
            }
            if (imagePaths.size()<3){
                imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
            }
            adapterImage.setNewData(imagePaths);
        }
    }

    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
        /**
         * Draws each imagePaths entry. A File gets the delete badge and Glide loads it from the
         * file; any other entry is cast to an int resource id and loaded as the placeholder image.
         */
        public MyImageAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, ImageInfo item) {
            final Object imagePathOrResId = item.getImagePathOrResId();
            RoundedImageView imageItem = helper.getView(R.id.imageItem);
            ImageView iv_item_nine_photo_flag = helper.getView(R.id.iv_item_nine_photo_flag);//删除图
            iv_item_nine_photo_flag.setOnClickListener(new View.OnClickListener() {//删除
                @Override
                public void onClick(View view) {
                    if (imagePaths.size()>0){
                        imagePaths.remove(String.valueOf(imagePathOrResId));
                        if (imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId() instanceof File){//是否是文件
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        // Two remaining entries with a file in second place mean no placeholder is
                        // present, so one is appended and picking is possible again.
                        if(imagePaths.size()==2&&imagePaths.get(1).getImagePathOrResId() instanceof File){
                            imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });
            if (imagePathOrResId instanceof File){
                iv_item_nine_photo_flag.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePathOrResId).into(imageItem);
            }else {
                iv_item_nine_photo_flag.setVisibility(View.GONE);
                // Non-File entries must hold an Integer resource id; this cast would fail for any
                // other type.
                int imageId = (int) imagePathOrResId;
                Glide.with(mContext).load(imageId).into(imageItem);
            }
        }
    }
    /**
     * 上传凭证图片并更新备注信息
     * @param id
     */
    private void onUploadingCover(String id, String title,String isLimit) {
        // images is a one-element array so the background step can hand the upload result to
        // onPostExecute. The progress dialog is created and shown on the UI thread before the
        // upload and dismissed after it.
        final String[] images = {""};
        new MyAsyncTask().init(RegisterMoreActivity.this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
            @Override
            public void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }
            @Override
            public Integer doInBackground(Object... objects) {
                // upFile receives the whole imagePaths list, and its string result becomes the
                // images parameter of the tag request; the Integer returned here is not used.
                images[0] = ParamConstant.ossServiceUtil.upFile(imagePaths);
                return 0;
            }
            @Override
            public void onProgressUpdate(Object... objects) {}
            @Override
            public void onPostExecute(Object o) {
                dismissDialog();
                // On upload failure no tag request is sent. initOssService runs only on API 26 and
                // up, and any exception from it is only printed.
                if (TextUtils.isEmpty(images[0])){
                    ToastUtil.showToast(mContext,"上传图片至阿里云失败,请重试!");
                    try {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            initOssService();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return;
                }
                //上传凭证
                onAdminRegistryTag(id,title,images[0],isLimit);
            }
        }).execute();
    }
    //跟访客标记
    private void onAdminRegistryTag(String id, String title,String images,String isLimit) {
        // Overwrites the shared mapParam keys for the tag request: id is the record id as a
        // decimal string, and images is empty when no picture was chosen.
        mapParam.put("id",id);
        mapParam.put("content",title);
        mapParam.put("images",images);
        mapParam.put("sendNotice","1");//是否推送消息1是0否
        mapParam.put("isLimit",isLimit);//是否同意生成周期订单1是0否
        requestPut("admin/registryTag", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(String json) {
                // The server message is shown, the analytics event sent and the list reloaded for
                // every response code, unlike onAdminRegistryOut, which reloads only on code 0.
                BaseBean bean = JSON.parseObject(json, BaseBean.class);
                ToastUtil.showToast(mContext,bean.getMsg());
                MobclickAgent.onEvent(mContext, "952708");//标记访客
                //刷新
                onAdminReleaseList();
            }
            @Override
            public void onError() {
            }
        });
    }
    //访客离开
    public void onVisitorLeaveDialog(Context mContext, ReleaseBean.DataBean.ReleaseListBean item) {
        // Uses a local dialog, unlike the marking dialogs, so it leaves the bottomDialog field
        // alone.
        final Dialog bottomDialog;
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.dialog_visitor_leave, null);//引用布局文件
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);//引用主题样式
        bottomDialog.setCancelable(true);
        CheckBox hook_login_checkbox=bottomView.findViewById(R.id.hook_login_checkbox);
        LinearLayout ll_checkbox=bottomView.findViewById(R.id.ll_checkbox);
        // Camera setting "1" hides the Bluetooth option. Otherwise the option is shown only for
        // vehicles (userType 1), and it starts checked when the stored Bluetooth status equals
        // 蓝牙连接.
        String cameraSetting=(String)SPUtil.getData(mContext, ParamConstant.CAMERA,"");
        if(cameraSetting.equals("1")){
            ll_checkbox.setVisibility(View.GONE);
            hook_login_checkbox.setChecked(false);
        }else {
            if (item.getUserType()==1){
                ll_checkbox.setVisibility(View.VISIBLE);
                hook_login_checkbox.setChecked(ParamConstant.isPostBluetoothB.equals("蓝牙连接"));
            }else {
                ll_checkbox.setVisibility(View.GONE);
                hook_login_checkbox.setChecked(false);
            }
        }
        hook_login_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//蓝牙断开时不可勾选
                // Status 蓝牙断开 forces the box back off; with any other status a tap keeps its new
                // value.
                if(ParamConstant.isPostBluetoothB.equals("蓝牙断开")){
                    hook_login_checkbox.setChecked(false);
                    ToastUtil.showToast(mContext,"请先链接蓝牙设备");
                }
            }
        });
        bottomView.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {//注册事件
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        bottomView.findViewById(R.id.tv_bottom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();//隐藏对话框
                // The exit signal goes over Bluetooth only when the box is checked and the status
                // still reads 蓝牙连接. In every case the flow continues to onCheckCarNumber, so the
                // server record is updated even when no signal was sent.
                if(hook_login_checkbox.isChecked()){
                    if(ParamConstant.isPostBluetoothB.equals("蓝牙连接")){
                        BluetoothUtils.setSendOn("出场");
                    }else {
                        ToastUtil.showToast(mContext,"出场蓝牙已断开，请重新连接!");
                    }
                }
                //查询车牌号
                onCheckCarNumber(""+item.getId(),item);
            }
        });
        bottomDialog.setContentView(bottomView);
        // bottomView was inflated with a null parent, so it has layout params only after
        // setContentView attaches it. Its width is then set to the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        bottomView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);//校正位置问题
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // mContext must be an Activity for this cast. The dialog is not shown while the activity
        // is finishing, so no window is attached to a closing screen.
        if (!((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }
    /**
     * 登记查询车牌
     * @param id
     */
    private void onCheckCarNumber(String id,ReleaseBean.DataBean.ReleaseListBean item) {
        // Decides whether the plate is checked before the exit. Pedestrians exit directly, and so
        // do vehicles with camera setting "0". For admin type 1, an empty device list, or a first
        // same-gate device whose type lacks 摄像头, also exits directly. Every other case queries
        // admin/checkCarNumber first, for example a vehicle with setting "1" under an admin of
        // type 5.
        String cameraSetting=(String)SPUtil.getData(mContext, ParamConstant.CAMERA,"");
        if (item.getUserType()!=1){
            onAdminRegistryOut(id);
            return;
        }else {
            if (cameraSetting.equals("0")){
                onAdminRegistryOut(id);
                return;
            }
        }
        //判断当前门岗是否绑定了摄像头
        if (adminBean.getType()==1){
            if (ParamConstant.blueToothLists.size()==0){//无设备直接操作
                onAdminRegistryOut(id);
                return;
            }else {
                // Only the first device on the admin's gate decides. If no device matches the
                // gate, isCamera stays false and the exit is sent directly.
                boolean isCamera=false;//只看当前门岗的第一台设备
                for (BlueToothBean.DataBean.BlueToothListBean bean:ParamConstant.blueToothLists){
                    if (bean.getGateId()==adminBean.getGateId()) {
                        isCamera=bean.getType().contains("摄像头");
                        break;
                    }
                }
                if (!isCamera){
                    onAdminRegistryOut(id);
                    return;
                }
            }
        }
        mapParam.put("carNumber",item.getName());
        mapParam.put("type","摄像头出场");
        requestGet("admin/checkCarNumber", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(String json) {
                CheckCarNumberBean checkCarNumber = JSON.parseObject(json, CheckCarNumberBean.class);
                // Code 301 and any other non-zero code both stop with the server message; only
                // code 0 continues.
                if (checkCarNumber.getCode()==301) {
                    ToastUtil.showToast(mContext,checkCarNumber.getMsg());
                    return;
                }
                if (checkCarNumber.getCode()!=0) {
                    ToastUtil.showToast(mContext,checkCarNumber.getMsg());
                    return;
                }
                CheckCarNumberBean.DataBean data =checkCarNumber.getData();
                adminBean=userBean.getAdmin();
                // An admin of type 1 may only release vehicles that the server places at the same
                // gate; other admin types skip this check.
                if (adminBean.getType()==1){
                    if (data.getGateId()!=adminBean.getGateId()) {
                        ToastUtil.showToast(mContext,"不在当前门岗，不可放行");
                        return;
                    }
                }
                // A vehicle named 无牌车辆 needs a second confirmation before the exit request; any
                // other plate exits at once.
                if (data.getCarNumber().equals("无牌车辆")){
                    //温馨提示
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示","请再次确认该无牌车辆", "取消", "放行", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    //登记出场
                                    onAdminRegistryOut(id);
                                }
                            });
                }else {
                    //操作出场
                    onAdminRegistryOut(id);
                }
            }
            @Override
            public void onError() {
            }
        });
    }
    //登记出场
    private void onAdminRegistryOut(String id) {//刷新
        // Records the exit for the record id. The message is shown for every response, but the
        // list is reloaded only when the code is 0.
        mapParam.put("id",id);
        requestPut("admin/registryOut", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(String json) {
                BaseBean bean = JSON.parseObject(json, BaseBean.class);
                ToastUtil.showToast(mContext,bean.getMsg());
                if (bean.getCode()!=0) return;//判断是否成功再执行其他方法
                onAdminReleaseList();//刷新页面
            }
            @Override
            public void onError() {
            }
        });
    }

    //加入黑名单
    private void onAddBlack(ReleaseBean.DataBean.ReleaseListBean item) {
        // The reason is always 跟车入场, and the record name is sent as car. Any response only shows
        // the server message; the list is not reloaded.
        mapParam.put("reason","跟车入场");
        mapParam.put("car",item.getName());
        requestPut("admin/blackAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {
                BaseBean bean = JSON.parseObject(json, BaseBean.class);
                ToastUtil.showToast(mContext,bean.getMsg());
            }

            @Override
            public void onError() {
            }
        });
    }

}
