/*
 * Shows one completed visitor registration and lets gate staff act on it: mark the visitor with a
 * violation label and optional photos, record the exit, dial the visitor, register again, open the
 * visit history or add the visitor to the blacklist. onResume takes the registration id from
 * ParamConstant.RegisterID and the login record from SPUtil, then onRefreshData loads
 * admin/releaseDetail, fills the views and stores the result in registry. The click handlers read
 * registry, so they rely on that load having succeeded. The inherited mapParam is shared by every
 * request on this screen, and imagePaths is shared by the label dialogs, the picker result, the
 * photo adapter and the upload task. A successful mark or exit calls onRefreshData again, so the
 * screen is always redrawn from the server's copy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.example.registrytool.bean.ReleaseDetailsBean;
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
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Detail screen for a finished registration. Views are bound by ButterKnife, network calls go
 * through the inherited requestGet and requestPut, and clicks on every action view come to the
 * single onClick below.
 */
public class RegistrationDetailsCompletedActivity extends BaseRecedeActivity implements View.OnClickListener {
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    @BindView(R.id.rv_images)
    RecyclerView recyclerView;
    /**
     * Registration id, copied from ParamConstant.RegisterID on each onResume. It is sent as "id"
     * to admin/releaseDetail and admin/registryOut, and is passed on to the history screen.
     */
    private String id;
    /**
     * Adapter for the photo grid in the label dialog. A new one is made each time a label dialog
     * opens, and onActivityResult and the delete flag push imagePaths into it.
     */
    private MyImageAdapter adapterImage;
    /**
     * Request code handed to ImagePicker. onActivityResult handles only results that carry this
     * code.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Last registration loaded by onRefreshData. It stays null until the first successful load,
     * and the click handlers and dialogs read it without a null check.
     */
    private ReleaseDetailsBean.DataBean.ReleaseDetailBean registry;
    @BindView(R.id.rl_images)
    RelativeLayout rlImages;
    @BindView(R.id.rl_postscript)
    RelativeLayout rlPostscript;
    @BindView(R.id.tv_again_register)
    TextView tvAgainRegister;
    @BindView(R.id.tv_release_discharged)
    TextView tvReleaseDischarged;
    @BindView(R.id.tv_contact_visitor)
    TextView tvContactVisitor;
    @BindView(R.id.tv_right_a)
    TextView tvRightA;
    @BindView(R.id.tv_visitor_marker_b)
    TextView tvVisitorMarkerB;
    @BindView(R.id.tv_visitor_leave)
    TextView tvVisitorLeave;   //出场
    @BindView(R.id.tv_approach_condition)
    MenuCentreTextView tvApproachCondition;
    @BindView(R.id.tv_leave_condition)
    MenuCentreTextView tvLeaveCondition; //离场状况
    @BindView(R.id.tv_length_stay)
    MenuCentreTextView tvLengthStay;
    @BindView(R.id.tv_undone_name)
    MenuCentreTextView tvUndoneName;
    @BindView(R.id.tv_undone_plate_number)
    MenuCentreTextView tvUndonePlateNumber;
    @BindView(R.id.tv_undone_type)
    MenuCentreTextView tvUndoneType;
    @BindView(R.id.tv_undone_post)
    TextView tvUndonePost;
    @BindView(R.id.tv_undone_post_create_name)
    TextView tvUndonePostCreateName;
    @BindView(R.id.tv_undone_post_exam_name)
    TextView tvUndonePostExamName;
    @BindView(R.id.tv_undone_post_release_name)
    MenuStyleTextView tvUndonePostReleaseName; //公布人
    @BindView(R.id.tv_undone_post_release_time)
    MenuStyleTextView tvUndonePostReleaseTime; //公布时间
    @BindView(R.id.tv_undone_phone)
    MenuCentreTextView tvUndonePhone;
    @BindView(R.id.tv_undone_location)
    MenuCentreTextView tvUndoneLocation;
    @BindView(R.id.tv_undone_visitor)
    MenuCentreTextView tvUndoneVisitor; //走访人
    @BindView(R.id.tv_undone_historical_visit)
    TextView tvUndoneHistoricalVisit;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_add_black)
    TextView tvAddBlack;
    @BindView(R.id.tv_undone_reasons)
    MenuCentreTextView tvUndoneReasons;
    @BindView(R.id.mtv_affiliated_unit)
    MenuCentreTextView mtvAffiliatedUnit;
    @BindView(R.id.mtv_postscript)
    MenuCentreTextView mtvPostscript;
    @BindView(R.id.mtv_id_number)
    MenuCentreTextView mtvIdNumber;
    @BindView(R.id.imageItem)
    RoundedImageView imageItem;
    /**
     * Holds the remark image URL for the full-screen viewer. onRefreshData adds a URL only while
     * the list is empty, so repeated refreshes keep it at a single entry.
     */
    private List<String> imagePathsRemark = new ArrayList<>(); //备注插入图片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields. onResume and the request callbacks use those fields, and
        // onResume always runs after onCreate.
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    @Override
    protected String getAppBarTitle() {
        // Title shown in the app bar ("详情", details).
        return "详情";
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
    protected int getLayoutResId() {
        // Layout that holds every view bound by the @BindView fields above.
        return R.layout.activity_registration_details_completed;
    }

    @Override
    protected void onResume() {
        // All setup work happens here rather than in onCreate, so the id and the login are read
        // again each time the screen comes back to the front. For example, returning from the edit
        // or history screens reloads the details.
        super.onResume();
        // The id comes from a static shared value. The screen therefore shows whichever
        // registration was stored there last, not a value carried in this activity's intent.
        id = ParamConstant.RegisterID;
        tvReleaseDischarged.setOnClickListener(this);
        tvContactVisitor.setOnClickListener(this);
        tvAgainRegister.setOnClickListener(this);
        tvVisitorLeave.setOnClickListener(this); //出场
        imageItem.setOnClickListener(this);
        tvAddBlack.setOnClickListener(this);
        tvUndoneHistoricalVisit.setOnClickListener(this);
        // The login record is kept in SPUtil as JSON under "loginBean". If it is empty or cannot
        // be parsed, gsonToBean's null result leads to a forced logout.
        String registerJson = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(registerJson, LoginBean.DataBean.class);
        // On a forced logout, TOKEN and loginBean are cleared and the activity finishes before the
        // WeChat login screen opens. onRefreshData is not called in that case.
        if (null == userBeanRegistered) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
        } else {
            // adminBean gives the staff type and gate id. The exit permission check in onClick and
            // the plate-check routing in onCheckCarNumber both use it.
            adminBean = userBeanRegistered.getAdmin();
            onRefreshData();
            setRightBarColor();
        }
    }

    private LoginBean.DataBean.AdminBean adminBean;
    /**
     * Parsed login record. Its district settings control the re-register channel switch, and its
     * admin part is read again before exit checks.
     */
    private LoginBean.DataBean userBeanRegistered;

    //获取列表
    private void onRefreshData() {
        // Only "id" is set here. Keys put by earlier requests on this screen, such as content,
        // images or carNumber, are not removed from mapParam and stay in it alongside id.
        mapParam.put("id", id);
        requestGet("admin/releaseDetail", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String json) {
                // The response is parsed with fastjson. Code 0 means success and every view is
                // redrawn from the new data. Any other code only shows the server message, further
                // down.
                ReleaseDetailsBean bean = JSON.parseObject(json, ReleaseDetailsBean.class);
                if (bean.getCode() == 0) {
                    ReleaseDetailsBean.DataBean dataBean = bean.getData();
                    registry = dataBean.getReleaseDetail();
                    // userType 1 is a vehicle, and for vehicles the name field holds the plate, so
                    // the plate row is shown. Any other type shows the same field in the
                    // person-name row.
                    if (registry.getUserType() == 1) {    //车辆
                        tvUndoneName.setVisibility(View.GONE);
                        tvUndonePlateNumber.setVisibility(View.VISIBLE);
                        tvUndonePlateNumber.setRightText(registry.getName());
                    } else {
                        tvUndonePlateNumber.setVisibility(View.GONE);
                        tvUndoneName.setVisibility(View.VISIBLE);    //访客 , 步行
                        tvUndoneName.setRightText(registry.getName());
                    }
                    // Maps createType to a channel label. 1 is visitor registration ("访客登记"), 2
                    // and 3 are both internal ("内部登记"), and every other value, including 0, is an
                    // invitation ("邀约登记").
                    if (registry.getCreateType() == 1) {
                        tvUndonePost.setText("访客登记");
                    } else if (registry.getCreateType() == 2) {
                        tvUndonePost.setText("内部登记");
                    } else if (registry.getCreateType() == 3) {
                        tvUndonePost.setText("内部登记");
                    } else {
                        tvUndonePost.setText("邀约登记");
                    }
                    // A non-empty tag means a label was already published. The tag is then shown
                    // on the right and the mark button is greyed and disabled, so a visitor can
                    // only be marked once from here.
                    if (!TextUtils.isEmpty(registry.getTag())) {
                        tvVisitorMarkerB.setText(registry.getTag());
                        tvRightA.setVisibility(View.GONE);
                        llRight.setVisibility(View.VISIBLE);
                        tvReleaseDischarged.setText("已标记");
                        tvReleaseDischarged.setEnabled(false);
                        tvReleaseDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                    } else {
                        llRight.setVisibility(View.GONE);
                        tvRightA.setVisibility(View.VISIBLE);
                        tvReleaseDischarged.setText("标记访客");
                        tvReleaseDischarged.setEnabled(true);
                        tvReleaseDischarged.setBackgroundResource(R.drawable.button_cce198_five_button);
                    }
                    // Entry line is the releasing staff name, a space, then the release time. For
                    // example, name "A" and time "2020-01-01 10:00" show as "A 2020-01-01 10:00".
                    tvApproachCondition.setRightText(registry.getReleaseName() + " " + registry.getReleaseTime());//出入场
                    // A non-empty outTime means the exit is already recorded. The exit button is
                    // then disabled, and both the exit line and the stay length are filled in.
                    if (!TextUtils.isEmpty(registry.getOutTime())) {
                        tvVisitorLeave.setText("已出场");
                        tvVisitorLeave.setEnabled(false);
                        tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                        tvVisitorLeave.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                        tvLeaveCondition.setRightText(registry.getOutName() + " " + registry.getOutTime());
                        // The stay length is worked out from releaseTime to outTime by
                        // FormatUtil.dateDiffOrUnknown. Appending "" turns the result into the
                        // String that setRightText takes.
                        tvLengthStay.setRightText(FormatUtil.dateDiffOrUnknown(registry.getReleaseTime(), registry.getOutTime()) + "");
                        tvLeaveCondition.setVisibility(View.VISIBLE);
                        tvLengthStay.setVisibility(View.VISIBLE);
                    } else {
                        // No exit yet, so the button stays active. Both the exit line and the stay
                        // length show "未知" (unknown).
                        tvVisitorLeave.setText("访客出场");
                        tvVisitorLeave.setEnabled(true);
                        tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                        tvVisitorLeave.setBackgroundResource(R.drawable.button_e7b7e2_blue_five_button);
                        tvLeaveCondition.setVisibility(View.VISIBLE);
                        tvLengthStay.setVisibility(View.VISIBLE);
                        tvLeaveCondition.setRightText("未知");
                        tvLengthStay.setRightText("未知");
                    }
                    //是否拉黑
                    tvAddBlack.setText("拉黑访客");
                    // The blacklist button is reset to its active style on every refresh. Only its
                    // visibility depends on isFollow below.
                    tvAddBlack.setEnabled(true);
                    tvAddBlack.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvAddBlack.setBackgroundResource(R.drawable.button_88abda_five_button);
                    // isFollow is compared as the string "1". When it matches, re-registering is
                    // hidden, blacklisting is offered, and the dial button is disabled. A null
                    // isFollow would throw here.
                    if ((registry.getIsFollow()).equals("1")) {
                        tvAgainRegister.setVisibility(View.GONE);
                        tvAddBlack.setVisibility(View.VISIBLE);
                        tvContactVisitor.setEnabled(false);
                        tvContactVisitor.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                    } else {
                        tvAgainRegister.setVisibility(View.VISIBLE);
                        tvAddBlack.setVisibility(View.GONE);
                        tvContactVisitor.setEnabled(true);
                        tvContactVisitor.setBackgroundResource(R.drawable.button_7ecef4_five_button);
                    }
                    tvUndonePhone.setRightText(registry.getMobile());
                    // An empty address hides the location row. The else branch only sets the text
                    // and does not change the row's visibility.
                    if (TextUtils.isEmpty(registry.getAddress())) {
                        tvUndoneLocation.setVisibility(View.GONE);
                    } else {
                        tvUndoneLocation.setRightText(registry.getAddress());
                    }
                    // The visited-person row is shown only when the value is non-empty. Its
                    // visibility is set in both branches.
                    if (TextUtils.isEmpty(registry.getVisitPerson())) {  //走访人
                        tvUndoneVisitor.setVisibility(View.GONE);
                    } else {
                        tvUndoneVisitor.setRightText(registry.getVisitPerson());
                        tvUndoneVisitor.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(registry.getReason())) {   //拜访事由
                        tvUndoneReasons.setVisibility(View.GONE);
                    } else {
                        tvUndoneReasons.setRightText(registry.getReason());
                    }
                    tvUndoneType.setRightText(registry.getType());
                    // Shows the visit count from the last year, for example regHistoryNum 4 shows
                    // "近1年来访4次". Tapping the row opens RegisterMoreActivity.
                    tvUndoneHistoricalVisit.setText("近1年来访" + registry.getRegHistoryNum() + "次");
                    // The reviewer line shows "无" (none) when no reviewer name was returned.
                    tvUndonePostExamName.setText("审核人：" + (TextUtils.isEmpty(registry.getExamName()) ? "无" : registry.getExamName()));
                    // The creator name is wrapped in parentheses and is only written when present.
                    // Otherwise the view keeps whatever text it already had.
                    if (!TextUtils.isEmpty(registry.getCreateName())) {
                        tvUndonePostCreateName.setText("(" + registry.getCreateName() + ")");
                    }
                    tvUndonePostReleaseName.setRightText(registry.getReleaseName());
                    tvUndonePostReleaseTime.setRightText(registry.getReleaseTime());
                    // The department row is hidden when the value is empty and shown otherwise.
                    // The leading "" turns the value into a String.
                    if (TextUtils.isEmpty(registry.getDepartment())) {  //所属单位
                        mtvAffiliatedUnit.setVisibility(View.GONE);
                    } else {
                        mtvAffiliatedUnit.setVisibility(View.VISIBLE);
                        mtvAffiliatedUnit.setRightText("" + registry.getDepartment());
                    }
                    // The login record is read again inside the callback because the remark and
                    // ID-number switches come from its district settings. A missing record causes
                    // the same forced logout as in onResume.
                    String loginSucc = (String) SPUtil.getData(mContext, "loginBean", "");
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean(loginSucc, LoginBean.DataBean.class);
                    if (null == loginBean) {
                        SPUtil.saveData(mContext, "TOKEN", "");
                        SPUtil.saveData(mContext, "loginBean", "");
                        exit();
                        enterActivity(LoginWeChatActivity.class);
                    } else {
                        // remarkSwitch 1 turns on the remark section. Any other value hides it,
                        // along with the remark image.
                        if (loginBean.getDistrictDetail().getRemarkSwitch() == 1) {//备注
                            rlPostscript.setVisibility(View.VISIBLE);
                            // An empty or missing remark shows "无".
                            mtvPostscript.setRightText(TextUtils.isEmpty(registry.getRemark()) ? "无" : registry.getRemark());
                            if (TextUtils.isEmpty(registry.getRemarkImage())) {
                                imageItem.setVisibility(View.GONE);
                            } else {
                                // The remark image URL is added only once. A click on imageItem
                                // then opens the viewer at index 0 with this one-item list.
                                if (imagePathsRemark.size() == 0) {
                                    imagePathsRemark.add(registry.getRemarkImage());
                                }
                                imageItem.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(registry.getRemarkImage()).into(imageItem);
                            }
                        } else {
                            rlPostscript.setVisibility(View.GONE);
                        }
                        if (loginBean.getDistrictDetail().getIdNumberSwitch() == 1) {//身份证
                            mtvIdNumber.setVisibility(View.VISIBLE);
                            // An empty or missing value shows "无".
                            mtvIdNumber.setRightText(TextUtils.isEmpty(registry.getIdNumber()) ? "无" : registry.getIdNumber());
                        } else {
                            mtvIdNumber.setVisibility(View.GONE);
                        }
                        // images is a comma-joined list of URLs. An empty value hides the grid,
                        // and otherwise a new read-only three-column adapter is built on each
                        // refresh.
                        if (TextUtils.isEmpty(registry.getImages())) {    //插入图片
                            rlImages.setVisibility(View.GONE);
                        } else {
                            rlImages.setVisibility(View.VISIBLE);
                            // For example, "u1.jpg,u2.jpg,u3.jpg,u4.jpg" splits into four cells,
                            // laid out as two rows of three and one. Arrays.asList gives a
                            // fixed-size list, which is also handed to the viewer.
                            List<String> imagePaths = Arrays.asList(registry.getImages().split(","));
                            MyImagesAdapter myImage = new MyImagesAdapter(R.layout.item_publish_forum, imagePaths);
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                            recyclerView.setAdapter(myImage);
                            // A tapped cell stores its index and the whole URL list in
                            // ParamConstant, then opens PhotosListShowActivity, which reads them
                            // from there.
                            myImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    ParamConstant.pictureSubscript = position;
                                    ParamConstant.arrayListAll = imagePaths;
                                    enterActivity(PhotosListShowActivity.class);
                                }
                            });
                        }
                    }
                }else{
                    // A non-zero code leaves every view unchanged and only shows the server
                    // message.
                    ToastUtil.showToast(mContext,bean.getMsg());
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
    public void onClick(View v) {
        // Every clickable view on the screen lands here, since onResume registered this activity
        // as their listener.
        switch (v.getId()) {
            case R.id.tv_add_black:    //拉黑
                // Only the confirm button gets a listener. It closes the shared centre dialog
                // before sending the blacklist request.
                bottomDialogCenter.onBlueConfirmDialog("温馨提示", "是否拉黑该访客", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        onAddBlack();
                    }
                });
                break;
            case R.id.imageItem:   //图片
                // With no remark image, the tap does nothing. Otherwise the viewer opens at the
                // first image.
                if (imagePathsRemark.size() == 0) {
                    return;
                }
                ParamConstant.pictureSubscript = 0;
                ParamConstant.arrayListAll = imagePathsRemark;
                enterActivity(PhotosListShowActivity.class);
                break;
            case R.id.tv_contact_visitor:
                MobclickAgent.onEvent(mContext, "952709");
                Intent intent = new Intent(Intent.ACTION_DIAL); //拨号盘（无自动拨号权限）
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. The number is the mobile from the last load.
                Uri data = Uri.parse("tel:" + registry.getMobile());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_again_register:    //再次登记
                // A district regSwitchAdmin of 0 means the staff re-register channel is off. In
                // that case only a toast is shown and no screen opens.
                if (userBeanRegistered.getDistrictDetail().getRegSwitchAdmin() == 0) {
                    ToastUtil.showToast(mContext, "该登记渠道未开启");
                    return;
                }
                MobclickAgent.onEvent(mContext, "952710");
                // EstablishRegisterActivity gets the registration id as a string and type "0".
                Bundle bundle = new Bundle();
                bundle.putString("id", registry.getId() + "");
                bundle.putString("type", "0");
                enterActivity(bundle, EstablishRegisterActivity.class);
                break;
            case R.id.tv_undone_historical_visit:    //历史来访
                // History is looked up with this screen's id, not registry.getId().
                Bundle history = new Bundle();
                history.putString("id", id);
                enterActivity(history, RegisterMoreActivity.class);
                break;
            case R.id.tv_release_discharged:    //标记访客
                // Vehicles get the six vehicle violation labels and pedestrians or visitors get
                // four, chosen by the same userType rule used for the name rows.
                if (registry.getUserType() == 1) {
                    onReleaseLabelDialog(mContext, registry);
                } else {
                    onReleaseLabelPedestrianDialog(mContext, registry);
                }
                // After the dialog is shown, initOssService runs if more than one hour (60 * 60 *
                // 1000 = 3,600,000 ms) has passed since ParamConstant.currentTime. This happens
                // only on API 26 or later. Any exception is printed and swallowed, so the open
                // dialog is not affected.
                long timeMillis = ValidatorUtils.getTimeMillis();
                if ((timeMillis - ParamConstant.currentTime) > (60 * 60 * 1000L)) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            initOssService();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_visitor_leave:  //出场打卡
                // adminBean is re-read before the check. Only staff types 1 and 5 may record an
                // exit, and any other type gets "您无权操作" (no permission).
                adminBean = userBeanRegistered.getAdmin();
                if ((adminBean.getType() == 1) || (adminBean.getType() == 5)) {
                    onVisitorLeaveDialog(mContext, registry);
                } else {
                    ToastUtil.showToast(mContext, "您无权操作");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each label dialog overwrites this field. Its publish and close buttons dismiss whichever
     * dialog was stored here last.
     */
    public Dialog bottomDialog;

    /**
     * Builds the vehicle label bottom sheet with three parts: a "received" checkbox row, a photo
     * grid backed by the shared imagePaths, and a single-choice grid of six labels. Publish sends
     * the chosen label, either straight away or after uploading photos.
     */
    public void onReleaseLabelDialog(Context mContext, ReleaseDetailsBean.DataBean.ReleaseDetailBean registry) {
        // A one-item array lets the anonymous click listeners write the selected label text into a
        // captured local.
        final String[] title = {""};
        //加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        //设置内容
        bottomDialog.setContentView(view);
        //标记已接收
        CheckBox hookAutomaticRenew = view.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        //是否已接收
        LinearLayout llThrowOrderConsent = view.findViewById(R.id.ll_throw_order_consent);
        // The received row is made INVISIBLE, keeping its space in the layout, for non-vehicles
        // and for the plate value "无牌车辆" (no-plate vehicle). The checkbox then stays unchecked, so
        // isLimit is sent as "0".
        if ((registry.getUserType() != 1) || (registry.getName()).equals("无牌车辆")) {
            llThrowOrderConsent.setVisibility(View.INVISIBLE);
        }
        // A tap anywhere on the row flips the checkbox, so the whole row acts as the checkbox's
        // hit area.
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
        //图片
        RecyclerView rvImage = view.findViewById(R.id.rv_image);
        // Each time the dialog opens, imagePaths is reset to the single "默认" add-photo
        // placeholder. While fewer than three photos are chosen, the placeholder stays as the last
        // item.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object imagePathOrResId = imagePaths.get(position).getImagePathOrResId();
                if (imagePathOrResId instanceof File) {
                    return;
                }
                // The picker allows 3 minus the photo count. For example, one photo plus the
                // placeholder gives a size of 2, so 3 - (2 - 1) = 2 more. File items return above,
                // so only the placeholder opens the picker.
                ImagePicker.getInstance().setTitle("相册").showCamera(true).showImage(true).showVideo(false)
                        .setMaxCount(3 - (imagePaths.size() - 1)).setSingleType(true)
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(RegistrationDetailsCompletedActivity.this, REQUEST_SELECT_IMAGES_CODE);
            }
        });
        //标记
        RecyclerView rvRelease = view.findViewById(R.id.rv_release);
        // Code 0 marks an unselected label. The adapter draws code 1 as the selected style.
        ArrayList<LabelBean> arrayList = new ArrayList<>();
        arrayList.add(new LabelBean(0, "阻碍消防通道"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "占用他人车位"));
        arrayList.add(new LabelBean(0, "跟车入场"));
        arrayList.add(new LabelBean(0, "违规超时停放"));
        arrayList.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter rlAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(rlAdapter);
        rlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Works as single choice. Tapping the selected label does nothing; tapping another
                // clears every code 1, selects the tapped one and stores its title for publishing.
                if (arrayList.get(position).getCode() == 0) {
                    for (LabelBean bean : arrayList) {
                        if (bean.getCode() == 1) {
                            bean.setCode(0);
                        }
                    }
                    arrayList.get(position).setCode(1);
                    title[0] = arrayList.get(position).getTitle();
                    adapter.setNewData(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //发布标记
        view.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing without a chosen label only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                String isLimit;  //是否已接收
                // isLimit is "1" when the received box is ticked and "0" otherwise.
                if (hookAutomaticRenew.isChecked()) {
                    isLimit = "1";
                } else {
                    isLimit = "0";
                }
                // An empty list, or one holding only the "默认" placeholder, publishes with an empty
                // images value. Any photo sends the request through onUploadingCover first.
                if (imagePaths.size() == 0) {
                    onAdminRegistryTag(registry.getId() + "", title[0], "", isLimit);
                } else if ((imagePaths.size() == 1) && imagePaths.get(0).getProperty().contains("默认")) {
                    onAdminRegistryTag(registry.getId() + "", title[0], "", isLimit);
                } else {
                    onUploadingCover(registry.getId() + "", title[0], isLimit);
                }
                // The dialog closes at once, while the upload or the request carries on in the
                // background.
                bottomDialog.dismiss();
            }
        });
        //关闭
        view.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // The dialog window has its padding removed, spans the full width and sits at the bottom
        // with the slide animation.
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Pedestrian version of the label sheet. It has the same photo grid and publish logic, but the
     * received row is always hidden and only four labels are offered.
     */
    public void onReleaseLabelPedestrianDialog(Context mContext, ReleaseDetailsBean.DataBean.ReleaseDetailBean registry) {
        final String[] title = {""};
        //加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        //设置内容
        bottomDialog.setContentView(view);
        //标记已接收
        CheckBox hookAutomaticRenew = view.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        //是否已接收
        LinearLayout llThrowOrderConsent = view.findViewById(R.id.ll_throw_order_consent);
        // The received row is hidden for every pedestrian, whatever the name.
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
        //图片
        RecyclerView rvImage = view.findViewById(R.id.rv_image);
        // The photo state is reset the same way as in the vehicle dialog, so the two sheets never
        // keep each other's photos.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object imagePathOrResId = imagePaths.get(position).getImagePathOrResId();
                if (imagePathOrResId instanceof File) {
                    return;
                }
                ImagePicker.getInstance().setTitle("相册").showCamera(true).showImage(true).showVideo(false)
                        .setMaxCount(3 - (imagePaths.size() - 1)).setSingleType(true)
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(RegistrationDetailsCompletedActivity.this, REQUEST_SELECT_IMAGES_CODE);
            }
        });
        //标记
        RecyclerView rvRelease = view.findViewById(R.id.rv_release);
        // Pedestrian labels are litter, false registration, damaged property and other, all
        // starting unselected.
        ArrayList<LabelBean> arrayList = new ArrayList<>();
        arrayList.add(new LabelBean(0, "乱扔垃圾"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "损坏公物"));
        arrayList.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter rlAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(rlAdapter);
        rlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same single-choice rule as the vehicle labels: only an unselected label
                // changes the choice.
                if (arrayList.get(position).getCode() == 0) {
                    for (LabelBean bean : arrayList) {
                        if (bean.getCode() == 1) {
                            bean.setCode(0);
                        }
                    }
                    arrayList.get(position).setCode(1);
                    title[0] = arrayList.get(position).getTitle();
                    adapter.setNewData(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //发布标记
        view.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                String isLimit;  //是否已接收
                if (hookAutomaticRenew.isChecked()) {
                    isLimit = "1";
                } else {
                    isLimit = "0";
                }
                // Uses the same three-way rule as the vehicle sheet: no photos, placeholder only,
                // or upload first.
                if (imagePaths.size() == 0) {
                    onAdminRegistryTag(registry.getId() + "", title[0], "", isLimit);
                } else if ((imagePaths.size() == 1) && imagePaths.get(0).getProperty().contains("默认")) {
                    onAdminRegistryTag(registry.getId() + "", title[0], "", isLimit);
                } else {
                    onUploadingCover(registry.getId() + "", title[0], isLimit);
                }
                bottomDialog.dismiss();
            }
        });
        //关闭
        view.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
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
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Renders one label cell. Selection lives in LabelBean.code, so notifyDataSetChanged after a
     * code change is enough to restyle the grid.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {

        public MyReleaseLabelAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }

        /**
         * Code 1 draws green text with a green frame, and any other code draws grey text on a grey
         * button.
         */
        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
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
     * Photo list shared by both label dialogs, the picker result and MyImageAdapter. Items are
     * either a File for a chosen photo or a drawable id for the "默认" placeholder.
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this screen's picker request is handled. A cancel leaves
        // the grid as it was.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // The picker returns the chosen paths under "selectItems". A null or empty list shows
            // a retry toast and changes nothing.
            ArrayList<String> imageList = data.getStringArrayListExtra("selectItems");
            if (imageList == null) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            if (imageList.size() == 0) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            // The last item, which is the placeholder, is removed before the photos are appended.
            // For example, [photo, placeholder] plus two picks becomes three photos and no
            // placeholder.
            imagePaths.remove(imagePaths.get(imagePaths.size() - 1));
            for (int i = 0; i < imageList.size(); i++) {
                // Uri.parse supplies the path for bitmap2File, while the raw string is decoded
                // into a Bitmap. A null path stops the loop with a toast.
                Uri uri = Uri.parse(imageList.get(i));
                String path = uri.getPath();
                Bitmap bitmap = BitmapFactory.decodeFile(imageList.get(i));
                if (path == null) {
                    ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                    return;
                }
                File file = BitmapFileUtil.bitmap2File(bitmap, path);
                imagePaths.add(new ImageInfo(file, "选图"));
            }
            // The placeholder is added back only while there are fewer than three items, which
            // keeps the three-photo limit on the grid.
            if (imagePaths.size() < 3) {  //默认
                imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
            }
            // setNewData hands the updated shared list to the dialog's adapter so the grid
            // redraws.
            adapterImage.setNewData(imagePaths);
        }
    }

    /**
     * Photo grid cell for the label dialogs. File items show a delete flag and load the file; the
     * placeholder hides the flag and loads its drawable.
     */
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
        public MyImageAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ImageInfo item) {
            // The item is either a File or an int drawable id, which decides both the delete flag
            // and how Glide loads it.
            final Object imagePathOrResId = item.getImagePathOrResId();
            RoundedImageView iv = helper.getView(R.id.imageItem);
            ImageView ivItemNinePhotoFlag = helper.getView(R.id.iv_item_nine_photo_flag);
            // The delete flag works on the shared imagePaths and then pushes the list back into
            // adapterImage.
            ivItemNinePhotoFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(String.valueOf(imagePathOrResId));
                        Object imagePathOrResId2 = imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId();
                        if (imagePathOrResId2 instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        if ((imagePaths.size() == 2) && (imagePaths.get(1).getImagePathOrResId() instanceof File)) {
                            imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });
            // Only chosen photos can be deleted, so the flag is shown for File items alone.
            if (imagePathOrResId instanceof File) {
                ivItemNinePhotoFlag.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePathOrResId).into(iv);
            } else {
                ivItemNinePhotoFlag.setVisibility(View.GONE);
                // Every non-File item is cast to int, as the placeholder is created with a
                // drawable id.
                int resId = (int) imagePathOrResId;
                Glide.with(mContext).load(resId).into(iv);
            }
        }
    }

    /**
     * Read-only grid for the registration's image URLs. The delete flag is always hidden and each
     * URL is loaded by Glide.
     */
    public class MyImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            ImageView iv = helper.getView(R.id.imageItem);
            ImageView ivItemNinePhotoFlag = helper.getView(R.id.iv_item_nine_photo_flag);
            ivItemNinePhotoFlag.setVisibility(View.GONE);
            Glide.with(mContext).load(item).into(iv);
        }
    }

    /**
     * Writes the bitmap as a quality-50 JPEG into an "Ask" folder on external storage and returns
     * the file. An IOException is thrown if the file cannot be opened.
     */
    public File saveFile(Bitmap bm, String path)
            throws IOException {
        // The path is appended directly, so it needs a leading slash. For example, "/a.jpg" gives
        // ".../Ask/a.jpg", while "a.jpg" gives ".../Aska.jpg".
        String storage = Environment.getExternalStorageDirectory() + "/Ask";
        File dirFile = new File(storage);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // mkdir above creates only the last folder level and its result is not checked.
        File myCaptureFile = new File(storage + path);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return myCaptureFile;
    }

    /**
     * Returns true only for MEDIA_MOUNTED. Read-only, removed and every other state returns false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /*上传封面*/
    private void onUploadingCover(final String id, final String content, final String isLimit) {
        // A one-item array carries the upload result from doInBackground to onPostExecute.
        final String[] images = {""};
        // Runs the upload off the main thread. A progress dialog shows from onPreExecute until
        // onPostExecute.
        new MyAsyncTask().init(this).build(new MyAsyncTask.MyAsyncTaskListener() {
            @Override
            public void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public Integer doInBackground(Object[] params) {
                images[0] = ParamConstant.ossServiceUtil.upFile(imagePaths);
                return 0;
            }

            @Override
            public void onPostExecute(Object result) {
                // The progress dialog is closed before either outcome is handled.
                dismissDialog();
                // On upload failure the mark is not sent. After the toast, initOssService runs on
                // API 26 or later, and any exception from it is swallowed.
                if (TextUtils.isEmpty(images[0])) {
                    ToastUtil.showToast(mContext, "上传图片至阿里云失败");
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            initOssService();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // On success, the uploaded image string is sent with the mark, along with the id,
                // label and isLimit captured when publish was tapped.
                onAdminRegistryTag(id, content, images[0], isLimit);
            }

            @Override
            public void onProgressUpdate(Object[] values) {
            }
        }).execute();
    }

    /*标记*/
    private void onAdminRegistryTag(String id, final String content, String images, String isLimit) {
        // These values are written into the shared mapParam. sendNotice is always "1", and id
        // comes from the caller, which here is registry.getId().
        mapParam.put("id", id);
        mapParam.put("content", content);
        mapParam.put("images", images);
        mapParam.put("sendNotice", "1");//默认接收
        mapParam.put("isLimit", isLimit);
        requestPut("admin/registryTag", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String json) {
                // The server message is shown whatever the code. The local tag is then set and the
                // details are reloaded, which redraws the mark button from the server's data.
                BaseBean bean = JSON.parseObject(json, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                registry.setTag(content);
                MobclickAgent.onEvent(mContext, "952708");
                rlImages.setVisibility(View.VISIBLE);
                onRefreshData();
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

    /*出场*/
    public void onVisitorLeaveDialog(Context mContext, ReleaseDetailsBean.DataBean.ReleaseDetailBean detailBean) {
        //加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_visitor_leave, null);
        //实例化底部弹出框
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        CheckBox hookLoginCheckbox = view.findViewById(R.id.hook_login_checkbox);
        LinearLayout llCheckbox = view.findViewById(R.id.ll_checkbox);
        // When the CAMERA setting is "1", the Bluetooth option is hidden and left unchecked.
        // Otherwise only vehicles see it, ticked by default when ParamConstant.isPostBluetoothB
        // equals "蓝牙连接" (connected).
        if (((String) SPUtil.getData(mContext, ParamConstant.CAMERA, "")).equals("1")) {
            llCheckbox.setVisibility(View.GONE);
            hookLoginCheckbox.setChecked(false);
        } else {
            if (detailBean.getUserType() == 1) {
                llCheckbox.setVisibility(View.VISIBLE);
                hookLoginCheckbox.setChecked((ParamConstant.isPostBluetoothB).equals("蓝牙连接"));
            } else {
                llCheckbox.setVisibility(View.GONE);
                hookLoginCheckbox.setChecked(false);
            }
        }
        // While the state is "蓝牙断开" (disconnected), ticking the box is undone at once and the user
        // is asked to connect first.
        hookLoginCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ParamConstant.isPostBluetoothB.equals("蓝牙断开")) {
                    hookLoginCheckbox.setChecked(false);
                    ToastUtil.showToast(mContext, "请先链接蓝牙设备");
                }
            }
        });
        view.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Confirm closes the dialog first. The exit check then always runs, whether or not the
        // Bluetooth signal could be sent.
        view.findViewById(R.id.tv_bottom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // The "出场" signal goes out through BluetoothUtils only when the box is ticked and
                // the link reads as connected. A ticked box with a lost link only shows a toast.
                if (hookLoginCheckbox.isChecked()) {
                    if ((ParamConstant.isPostBluetoothB).equals("蓝牙连接")) {
                        BluetoothUtils.setSendOn("出场");
                    } else {
                        ToastUtil.showToast(mContext, "出场蓝牙已断开，请重新连接!");
                    }
                }
                // Uses this screen's id rather than detailBean's id.
                onCheckCarNumber(id, detailBean);
            }
        });
        //设置内容
        bottomDialog.setContentView(view);
        // The layout params are read after setContentView, which has attached the view, so the
        // width can be set to the screen width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // The cast assumes the passed Context is an Activity. The dialog is skipped if that
        // activity is already finishing.
        if (!((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }

    /**
     * Decides whether an exit needs a camera plate check before admin/registryOut is sent.
     * Non-vehicles and a CAMERA setting of "0" go straight to the exit request.
     */
    private void onCheckCarNumber(final String id, ReleaseDetailsBean.DataBean.ReleaseDetailBean detailBean) {
        String checkCar = (String) SPUtil.getData(mContext, ParamConstant.CAMERA, "");
        // The routing is non-vehicle first, then the "0" camera setting, then gate staff of type
        // 1. Every other staff type always does the plate check.
        if (detailBean.getUserType() != 1) {
            onAdminRegistryOut(id);
        } else if (checkCar.equals("0")) {
            onAdminRegistryOut(id);
        } else if (adminBean.getType() == 1) {
            // A type 1 staff member with no known Bluetooth devices skips the plate check.
            if (ParamConstant.blueToothLists.size() == 0) {
                onAdminRegistryOut(id);
            } else {
                // Only the first device on the staff member's gate is examined. For example, with
                // gate 7 and a device on gate 7 whose type contains "摄像头" (camera), the plate is
                // checked; with no device on gate 7, the exit is sent directly.
                boolean isCamera = false;
                for (BlueToothBean.DataBean.BlueToothListBean bean : ParamConstant.blueToothLists) {
                    if (!(bean.getGateId() == adminBean.getGateId())) {
                        continue;
                    }
                    isCamera = bean.getType().contains("摄像头");
                    break;
                }
                if (isCamera == false) {
                    onAdminRegistryOut(id);
                } else {
                    // The plate and the type "摄像头出场" are sent to admin/checkCarNumber.
                    mapParam.put("carNumber", detailBean.getName());
                    mapParam.put("type", "摄像头出场");
                    requestGet("admin/checkCarNumber", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
                        @Override
                        public void onSuccess(String json) {
                            CheckCarNumberBean checkBean = JSON.parseObject(json, CheckCarNumberBean.class);
                            // Code 301 and any other non-zero code only show the server message.
                            // Only code 0 can lead to the exit request.
                            if (checkBean.getCode() == 301) {
                                ToastUtil.showToast(mContext, checkBean.getMsg());
                            } else if (checkBean.getCode() == 0) {
                                CheckCarNumberBean.DataBean dataBean = checkBean.getData();
                                adminBean = userBeanRegistered.getAdmin();
                                // For type 1 staff, the gate returned for the plate must match
                                // their own gate, or the exit is refused with a toast.
                                if (adminBean.getType() == 1) {
                                    if (!(dataBean.getGateId() == adminBean.getGateId())) {
                                        ToastUtil.showToast(mContext, "不在当前门岗，不可放行");
                                        return;
                                    }
                                }
                                // A "无牌车辆" (no-plate) result needs a second confirmation in the
                                // centre dialog before the exit is sent. Any real plate goes
                                // straight through.
                                if ((dataBean.getCarNumber()).equals("无牌车辆")) {
                                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "请再次确认该无牌车辆", "取消", "放行", mContext).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bottomDialogCenter.bottomDialog.dismiss();
                                            onAdminRegistryOut(id);
                                        }
                                    });
                                } else {
                                    onAdminRegistryOut(id);
                                }
                            } else {
                                ToastUtil.showToast(mContext, checkBean.getMsg());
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
            }
        } else {
            // Staff types other than 1 are sent to the same plate check, with the same handling of
            // the response.
            mapParam.put("carNumber", detailBean.getName());
            mapParam.put("type", "摄像头出场");
            requestGet("admin/checkCarNumber", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
                @Override
                public void onSuccess(String json) {
                    CheckCarNumberBean checkBean = JSON.parseObject(json, CheckCarNumberBean.class);
                    if (checkBean.getCode() == 301) {
                        ToastUtil.showToast(mContext, checkBean.getMsg());
                    } else if (checkBean.getCode() == 0) {
                        CheckCarNumberBean.DataBean dataBean = checkBean.getData();
                        adminBean = userBeanRegistered.getAdmin();
                        // The gate match is enforced only for type 1 staff.
                        if (adminBean.getType() == 1) {
                            if (!(dataBean.getGateId() == adminBean.getGateId())) {
                                ToastUtil.showToast(mContext, "不在当前门岗，不可放行");
                                return;
                            }
                        }
                        if ((dataBean.getCarNumber()).equals("无牌车辆")) {
                            bottomDialogCenter.onBlueConfirmDialog("温馨提示", "请再次确认该无牌车辆", "取消", "放行", mContext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminRegistryOut(id);
                                }
                            });
                        } else {
                            onAdminRegistryOut(id);
                        }
                    } else {
                        ToastUtil.showToast(mContext, checkBean.getMsg());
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
    }

    //出场
    private void onAdminRegistryOut(String id) {
        // Only "id" is set, and other keys already in mapParam go along with it. The server
        // message is always shown.
        mapParam.put("id", id);
        requestPut("admin/registryOut", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String json) {
                BaseBean baseBean = JSON.parseObject(json, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // A non-zero code keeps the current view. Code 0 reloads the details so the exit
                // line, the stay length and the button state update.
                if (baseBean.getCode() != 0) {
                    return;
                }
                onRefreshData();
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

    /*访客拉黑*/
    private void onAddBlack() {
        // The reason is fixed as "跟车入场" (entered by following another car), and the registration
        // name, which is the plate for vehicles, is sent as car.
        mapParam.put("reason", "跟车入场");
        mapParam.put("car", registry.getName());
        requestPut("admin/blackAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String json) {
                // Only the server message is shown. The details are not reloaded, so the buttons
                // keep their current state.
                BaseBean baseBean = JSON.parseObject(json, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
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
