/*
 * Shows one visitor registration in full and lets a gate admin act on it: mark it with a violation
 * tag, record the visitor's exit, phone them, register them again or blacklist them. onResume
 * takes the record id from ParamConstant.RegisterID and the saved login, then onRefreshData
 * fetches admin/releaseDetail and sets the text, visibility and enabled state of every row and
 * button from the reply. The tag dialogs, exit dialog and blacklist prompt end in PUT requests;
 * successful tag and exit requests call onRefreshData again, so the screen is rebuilt from the
 * server instead of being patched by hand. The click handlers read the registry field that the
 * last load stored, and every request puts its keys into the one shared mapParam. The photos a
 * user picks for a tag are held in imagePaths, which the picker result, the thumbnail adapter and
 * the upload task all work on.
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

import androidx.annotation.Nullable;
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
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.GlideLoader;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;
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
 * 访客登记详情
 */
public class RegistrationDetailsMoreActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.tv_visitor_marker_b)
    TextView tvVisitorMarkerB;
    @BindView(R.id.tv_right_a)
    TextView tvRightA;
    @BindView(R.id.tv_release_discharged)
    TextView tvReleaseDischarged;
    @BindView(R.id.tv_contact_visitor)
    TextView tvContactVisitor;
    @BindView(R.id.mtv_affiliated_unit)
    MenuCentreTextView mtvAffiliatedUnit;
    @BindView(R.id.tv_again_register)
    TextView tvAgainRegister;
    @BindView(R.id.tv_undone_name)
    MenuCentreTextView tvUndoneName;
    @BindView(R.id.tv_undone_post_release_name)
    MenuStyleTextView tvUndonePostReleaseName;
    @BindView(R.id.tv_undone_plate_number)
    MenuCentreTextView tvUndonePlateNumber;
    @BindView(R.id.tv_undone_phone)
    MenuCentreTextView tvUndonePhone;
    @BindView(R.id.tv_undone_location)
    MenuCentreTextView tvUndoneLocation;
    @BindView(R.id.tv_undone_visitor)
    MenuCentreTextView tvUndoneVisitor;
    @BindView(R.id.tv_undone_reasons)
    MenuCentreTextView tvUndoneReasons;
    @BindView(R.id.tv_undone_type)
    MenuCentreTextView tvUndoneType;
    @BindView(R.id.tv_undone_post)
    TextView tvUndonePost;
    @BindView(R.id.tv_undone_post_exam_name)
    TextView tvUndonePostExamName;
    @BindView(R.id.tv_undone_post_create_name)
    TextView tvUndonePostCreateName;
    @BindView(R.id.tv_undone_post_release_time)
    MenuStyleTextView tvUndonePostReleaseTime;
    @BindView(R.id.mtv_id_number)
    MenuCentreTextView mtvIdNumber;
    @BindView(R.id.tv_approach_condition)
    MenuCentreTextView tvApproachCondition;
    @BindView(R.id.tv_leave_condition)
    MenuCentreTextView tvLeaveCondition;
    @BindView(R.id.tv_length_stay)
    MenuCentreTextView tvLengthStay;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_add_black)
    TextView tvAddBlack;
    @BindView(R.id.tv_undone_historical_visit)
    TextView tvUndoneHistoricalVisit;
    @BindView(R.id.tv_visitor_leave)
    TextView tvVisitorLeave;
    /**
     * Read-only grid of the registration's own photos, built in onRefreshData from the
     * comma-separated images string; it is separate from the upload grid inside the tag dialogs.
     */
    @BindView(R.id.rv_images)
    RecyclerView recyclerView;
    @BindView(R.id.mtv_postscript)
    MenuCentreTextView mtvPostscript;
    @BindView(R.id.rl_images)
    RelativeLayout rlImages;
    @BindView(R.id.rl_postscript)
    RelativeLayout rlPostscript;
    /**
     * Thumbnail of the remark image; tapping it opens the shared photo viewer over
     * imagePathsRemark, starting at index 0.
     */
    @BindView(R.id.imageItem)
    RoundedImageView imageItem;

    /**
     * Read again from userBeanRegistered before the exit checks; its type decides who may record
     * an exit (1 or 5), and its gateId is compared with device and camera gate ids.
     */
    private LoginBean.DataBean.AdminBean adminBean;
    /**
     * Login data parsed from the "loginBean" preference in onResume; a null result sends the user
     * back to login before any other field is set.
     */
    private LoginBean.DataBean userBeanRegistered;

    /**
     * The last loaded registration detail, null until the first successful admin/releaseDetail
     * reply; the click handlers and dialogs read it without checking for null.
     */
    private ReleaseDetailsBean.DataBean.ReleaseDetailBean registry;

    //所传id
    private String id;
    /**
     * Adapter for the photo grid in whichever tag dialog was opened last; onActivityResult and the
     * delete handler in MyImageAdapter push imagePaths back into it.
     */
    private MyImageAdapter adapterImage;
    /**
     * Holds the tag dialog that is open; each of the two label dialog methods puts a new Dialog
     * here, and their submit and close handlers dismiss whatever this field holds at that moment.
     */
    public Dialog bottomDialog;
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    /**
     * Request code given to the image picker and checked in onActivityResult, so that only results
     * from that picker are used as tag photos.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Photos for the tag being written, plus an optional trailing placeholder entry whose property
     * is "默认" and whose payload is a drawable id; the list never holds more than three real
     * photos, and the placeholder is the last entry whenever it is present.
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();
    /**
     * Holds at most one URL, the remark image, because onRefreshData adds to it only while it is
     * empty; later refreshes do not replace that first URL.
     */
    private List<String> imagePathsRemark = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_details_completed;
    }

    @Override
    protected String getAppBarTitle() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    /**
     * Runs on every return to this screen, so after coming back from re-registration or the photo
     * viewer the detail is fetched and drawn again; setting the listeners again each time only
     * replaces the same listener.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The record id is handed over through the static ParamConstant.RegisterID, not through
        // the Intent, so whatever screen opens this one must set it first.
        id = ParamConstant.RegisterID;

        tvReleaseDischarged.setOnClickListener(this);
        tvContactVisitor.setOnClickListener(this);
        tvAgainRegister.setOnClickListener(this);
        tvVisitorLeave.setOnClickListener(this);
        imageItem.setOnClickListener(this);
        tvAddBlack.setOnClickListener(this);
        // The listener is attached, but the next line hides the row, so the history screen cannot
        // be reached from here while it stays GONE.
        tvUndoneHistoricalVisit.setOnClickListener(this);
        //隐藏近1年来访次数
        tvUndoneHistoricalVisit.setVisibility(View.GONE);

        //用户信息
        userBeanRegistered = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        // A missing or unparsable login means no session: the token and the stored login are
        // cleared, the activity stack is closed with exit(), and the login screen is opened before
        // any request is made.
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        adminBean = userBeanRegistered.getAdmin();
        // The detail load starts only after adminBean is set, because the exit and camera checks
        // that follow from this screen read adminBean.
        onRefreshData();

        setRightBarColor();
    }

    /**
     * Fetches the registration by id and rebuilds the whole screen from the reply; each action
     * that succeeds calls it again so that buttons and rows show the new server state.
     */
    private void onRefreshData() {
        // mapParam is the shared request map that the other request methods here also fill, so
        // keys they put in, such as carNumber or content, stay beside "id" unless the request
        // helpers clear them.
        mapParam.put("id", id);
        requestGet("admin/releaseDetail", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                ReleaseDetailsBean releaseDetailsBean = JSON.parseObject(result, ReleaseDetailsBean.class);
                // A non-zero code shows the server message and keeps the views exactly as they
                // were; registry is left with its earlier value, or null on the first load.
                if (releaseDetailsBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, releaseDetailsBean.getMsg());
                    return;
                }
                ReleaseDetailsBean.DataBean dataBean = releaseDetailsBean.getData();
                registry = dataBean.getReleaseDetail();
                // userType 1 is a vehicle visitor, so the name field holds a plate and goes in the
                // plate row; every other type shows it in the person-name row, and one of the two
                // rows is always hidden.
                if (registry.getUserType() == 1) {
                    tvUndoneName.setVisibility(View.GONE);
                    tvUndonePlateNumber.setVisibility(View.VISIBLE);
                    tvUndonePlateNumber.setRightText(registry.getName());
                } else {
                    tvUndonePlateNumber.setVisibility(View.GONE);
                    tvUndoneName.setVisibility(View.VISIBLE);
                    tvUndoneName.setRightText(registry.getName());
                }

                // The registration channel label comes from createType: 1 is visitor registration,
                // 2 and 3 both read as internal registration, and any other value, 0 or unknown
                // codes included, reads as invitation registration.
                if (registry.getCreateType() == 1) {
                    tvUndonePost.setText("访客登记");
                } else if (registry.getCreateType() == 2) {
                    tvUndonePost.setText("内部登记");
                } else if (registry.getCreateType() == 3) {
                    tvUndonePost.setText("内部登记");
                } else {
                    tvUndonePost.setText("邀约登记");
                }

                // A non-empty tag means the visitor has already been marked: the tag text is
                // shown, and the mark button is greyed and disabled so only one tag can be sent;
                // an empty tag restores the button.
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

                // The entry row joins the releasing person and the release time with a single
                // space, for example a name and a timestamp as "name time"; a null from either
                // getter would appear as the text "null".
                tvApproachCondition.setRightText(registry.getReleaseName() + " " + registry.getReleaseTime());

                // A non-empty exit time means the visitor has left. The stay length is computed
                // from release time to exit time by FormatUtil.dateDiffOrUnknown.
                if (!TextUtils.isEmpty(registry.getOutTime())) {
                    tvVisitorLeave.setText("已出场");
                    tvVisitorLeave.setEnabled(false);
                    tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvVisitorLeave.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                    tvLeaveCondition.setRightText(registry.getOutName() + " " + registry.getOutTime());
                    tvLengthStay.setRightText(FormatUtil.dateDiffOrUnknown(registry.getReleaseTime(), registry.getOutTime()) + "");
                    tvLeaveCondition.setVisibility(View.VISIBLE);
                    tvLengthStay.setVisibility(View.VISIBLE);
                } else {
                    tvVisitorLeave.setText("访客出场");
                    tvVisitorLeave.setEnabled(true);
                    tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvVisitorLeave.setBackgroundResource(R.drawable.button_e7b7e2_blue_five_button);
                    tvLeaveCondition.setVisibility(View.VISIBLE);
                    tvLengthStay.setVisibility(View.VISIBLE);
                    tvLeaveCondition.setRightText("未知");
                    tvLengthStay.setRightText("未知");
                }

                // The blacklist button is reset to its enabled look on every load; only its
                // visibility depends on the follow state below.
                tvAddBlack.setText("拉黑访客");
                tvAddBlack.setEnabled(true);
                tvAddBlack.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                tvAddBlack.setBackgroundResource(R.drawable.button_88abda_five_button);
                // isFollow must be the exact string "1" to count as followed; then re-registration
                // is hidden, blacklisting is offered and calling is disabled, and any other value
                // reverses all three.
                if (registry.getIsFollow().equals("1")) {
                    tvAgainRegister.setVisibility(View.GONE);
                    tvAddBlack.setVisibility(View.VISIBLE);
                    //已关注时隐藏再次登记并禁用联系访客
                    tvContactVisitor.setEnabled(false);
                    tvContactVisitor.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                } else {
                    tvAgainRegister.setVisibility(View.VISIBLE);
                    tvAddBlack.setVisibility(View.GONE);
                    tvContactVisitor.setEnabled(true);
                    tvContactVisitor.setBackgroundResource(R.drawable.button_7ecef4_five_button);
                }

                tvUndonePhone.setRightText(registry.getMobile());
                // An empty address hides the location row; a non-empty one only sets its text, so
                // the row's visibility depends on its layout default or an earlier load.
                if (TextUtils.isEmpty(registry.getAddress())) {
                    tvUndoneLocation.setVisibility(View.GONE);
                } else {
                    tvUndoneLocation.setRightText(registry.getAddress());
                }

                if (TextUtils.isEmpty(registry.getVisitPerson())) {
                    tvUndoneVisitor.setVisibility(View.GONE);
                } else {
                    tvUndoneVisitor.setRightText(registry.getVisitPerson());
                    tvUndoneVisitor.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(registry.getReason())) {
                    tvUndoneReasons.setVisibility(View.GONE);
                } else {
                    tvUndoneReasons.setRightText(registry.getReason());
                }

                tvUndoneType.setRightText(registry.getType());
                // The yearly visit count is still written into the history row, even though
                // onResume hides that row.
                tvUndoneHistoricalVisit.setText("近1年来访" + registry.getRegHistoryNum() + "次");
                // An empty reviewer name is shown as "无", so the line never ends in a bare label.
                tvUndonePostExamName.setText("审核人：" + (TextUtils.isEmpty(registry.getExamName()) ? "无" : registry.getExamName()));
                if (!TextUtils.isEmpty(registry.getCreateName())) {
                    tvUndonePostCreateName.setText("(" + registry.getCreateName() + ")");
                }
                tvUndonePostReleaseName.setRightText(registry.getReleaseName());
                tvUndonePostReleaseTime.setRightText(registry.getReleaseTime());

                // The department row is shown only when the reply carries a non-empty department;
                // appending "" turns the value into a String.
                if (TextUtils.isEmpty(registry.getDepartment())){
                    mtvAffiliatedUnit.setVisibility(View.GONE);
                }else {
                    mtvAffiliatedUnit.setVisibility(View.VISIBLE);
                    mtvAffiliatedUnit.setRightText(registry.getDepartment()+"");
                }

                //用户信息
                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                // The stored login is parsed again here, because the reply can arrive after the
                // stored login has been cleared; a null result runs the same logout path as
                // onResume.
                if (userBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    BaseActivity.exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                // The district's remarkSwitch controls the whole remark block: with 1 the remark
                // text is shown, or "无" when it is empty, together with its image if one exists;
                // any other value hides the block.
                if (userBean.getDistrictDetail().getRemarkSwitch() == 1) {
                    rlPostscript.setVisibility(View.VISIBLE);
                    mtvPostscript.setRightText(TextUtils.isEmpty(registry.getRemark()) ? "无" : registry.getRemark());
                    if (TextUtils.isEmpty(registry.getRemarkImage())) {
                        //备注的图片
                        imageItem.setVisibility(View.GONE);
                    } else {
                        // Adding only when the list is empty keeps a repeated refresh from adding
                        // the same URL twice, so the viewer always receives exactly one remark
                        // image.
                        if (imagePathsRemark.size() == 0) {
                            imagePathsRemark.add(registry.getRemarkImage());
                        }
                        imageItem.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(registry.getRemarkImage())
                                .into(imageItem);
                    }
                } else {
                    rlPostscript.setVisibility(View.GONE);
                }
                // The ID-number row follows the district idNumberSwitch the same way: shown with
                // "无" for an empty number when the switch is 1, hidden otherwise.
                if (userBean.getDistrictDetail().getIdNumberSwitch() == 1) {
                    mtvIdNumber.setVisibility(View.VISIBLE);
                    mtvIdNumber.setRightText(TextUtils.isEmpty(registry.getIdNumber()) ? "无" : registry.getIdNumber());
                } else {
                    mtvIdNumber.setVisibility(View.GONE);
                }

                //展示多张图片
                if (TextUtils.isEmpty(registry.getImages())) {
                    rlImages.setVisibility(View.GONE);
                } else {
                    rlImages.setVisibility(View.VISIBLE);
                    // The images string is split on commas, for example "a.jpg,b.jpg" gives two
                    // entries, shown three per row; a new adapter is made on every refresh.
                    List<String> imagePaths = Arrays.asList(registry.getImages().split(","));
                    //图片
                    MyImagesAdapter adapter = new MyImagesAdapter(R.layout.item_publish_forum, imagePaths);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The photo viewer takes its list and start index from static
                            // ParamConstant fields, so both must be set before the activity is
                            // started.
                            ParamConstant.pictureSubscript = position;
                            ParamConstant.arrayListAll = imagePaths;
                            enterActivity(PhotosListShowActivity.class);
                        }
                    });
                }
            }

            @Override
            public void onStart() {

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
     * Sends each bound button to its action; every branch except the history and remark-image ones
     * reads registry, so those taps assume a detail has already loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release_discharged:
                // Vehicles get the six vehicle violation labels and the renewal-limit option;
                // every other visitor type gets the pedestrian dialog with four labels.
                if (registry.getUserType() == 1) {
                    onReleaseLabelDialog(mContext, registry);
                } else {
                    onReleaseLabelPedestrianDialog(mContext, registry);
                }
                // The elapsed time is measured from ParamConstant.currentTime. Only after more
                // than one hour (1000 * 60 * 60 = 3,600,000 ms), and only on API 26 or later, is
                // initOssService called. Any exception it throws is printed and ignored.
                long elapsed = ValidatorUtils.getTimeMillis() - ParamConstant.currentTime;
                if (elapsed > 1000 * 60 * 60) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            initOssService();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_contact_visitor: //联系访客
                MobclickAgent.onEvent(mContext, "952709");
                // ACTION_DIAL opens the phone dialer with the number filled in and leaves placing
                // the call to the user, so the app needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + registry.getMobile());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_visitor_leave: //访客离场
                // Only admin types 1 and 5 may record an exit; any other type gets a no-permission
                // toast and no dialog.
                adminBean = userBeanRegistered.getAdmin();
                if (adminBean.getType() == 1 || adminBean.getType() == 5) {
                    onVisitorLeaveDialog(mContext, registry);
                } else {
                    ToastUtil.showToast(mContext, "您无权操作");
                }
                break;
            case R.id.tv_again_register: //再次登记
                // regSwitchAdmin 0 means the district has closed this registration channel;
                // otherwise the registration id is passed with type "0" to the registration form.
                if (userBeanRegistered.getDistrictDetail().getRegSwitchAdmin() == 0) {
                    ToastUtil.showToast(mContext, "该登记渠道未开启");
                } else {
                    MobclickAgent.onEvent(mContext, "952710");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", registry.getId() + "");
                    bundle.putString("type", "0");
                    enterActivity(bundle, EstablishRegisterActivity.class);
                }
                break;
            case R.id.tv_undone_historical_visit: //查看所有来访记录
                // Passes the record id from ParamConstant.RegisterID, not the visitor's id, to the
                // visit-history list.
                Bundle history = new Bundle();
                history.putString("id", id);
                enterActivity(history, RegisterMoreActivity.class);
                break;
            case R.id.tv_add_black: //拉黑访客
                // Blacklisting needs a second confirmation; the confirm handler closes the shared
                // center dialog before sending the request.
                bottomDialogCenter.onBlueConfirmDialog("温馨提示", "是否拉黑该访客", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        onAddBlack();
                    }
                });
                break;
            case R.id.imageItem: //备注的图片
                // Nothing opens while no remark image has been loaded, which also covers a tap
                // that comes before the first reply.
                if (imagePathsRemark.size() == 0) {
                    return;
                }
                ParamConstant.pictureSubscript = 0;
                ParamConstant.arrayListAll = imagePathsRemark;
                enterActivity(PhotosListShowActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 发布标记车辆
     *
     * @param context
     */
    public void onReleaseLabelDialog(final Context context, ReleaseDetailsBean.DataBean.ReleaseDetailBean registryChecks) {
        // A one-element array holds the chosen label text, because the anonymous listeners below
        // can only capture effectively final locals, yet the label must change as the user taps.
        String[] title = {""};
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        final CheckBox hookAutomaticRenew = view.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        LinearLayout llThrowOrderConsent = view.findViewById(R.id.ll_throw_order_consent);
        // The renewal-limit option only makes sense for a real plate, so it is made INVISIBLE,
        // keeping its space, for non-vehicle records and for the "无牌车辆" placeholder plate.
        if (registryChecks.getUserType() != 1 || registryChecks.getName().equals("无牌车辆")) {
            llThrowOrderConsent.setVisibility(View.INVISIBLE);
        }
        // Tapping anywhere in the row flips the checkbox, so the user does not have to hit the
        // small box itself.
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
        RecyclerView rvImage = view.findViewById(R.id.rv_image);
        // Each time the dialog opens, photos from an earlier dialog are dropped and the list is
        // left with only the add-photo placeholder.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进入相册
                if (imagePaths.get(position).getImagePathOrResId() instanceof File) {
                    return;
                } else {
                    ImagePicker.getInstance().setTitle("相册")
                            .showCamera(true)
                            .showImage(true)
                            .showVideo(false)
                            .setMaxCount(3 - (imagePaths.size() - 1))
                            .setSingleType(true)
                            .setImageLoader(new GlideLoader())
                            .start(RegistrationDetailsMoreActivity.this, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });

        RecyclerView rvRelease = view.findViewById(R.id.rv_release);
        ArrayList<LabelBean> arrayList = new ArrayList<>();
        arrayList.add(new LabelBean(0, "阻碍消防通道"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "占用他人车位"));
        arrayList.add(new LabelBean(0, "跟车入场"));
        arrayList.add(new LabelBean(0, "违规超时停放"));
        arrayList.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter releaseLabelAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(releaseLabelAdapter);
        releaseLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: tapping an unselected label clears any selected one, selects it
                // and stores its text in title[0]; tapping the label that is already selected
                // changes nothing, so a label cannot be deselected.
                if (arrayList.get(position).getCode() == 0) {
                    for (LabelBean label : arrayList) {
                        if (label.getCode() == 1) {
                            label.setCode(0);
                        }
                    }
                    arrayList.get(position).setCode(1);
                    title[0] = arrayList.get(position).getTitle();
                    adapter.setNewData(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting without a chosen label shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                // isLimit goes to the server as the string "1" when the renewal-limit box is
                // checked and "0" otherwise.
                String isLimit = "0";
                if (hookAutomaticRenew.isChecked()) {
                    isLimit = "1";
                } else {
                    isLimit = "0";
                }

                // When no photo has been picked, meaning an empty list or only the "默认"
                // placeholder, the tag is sent straight away with an empty images value; otherwise
                // the photos are uploaded first and the tag is sent from the upload callback.
                if (imagePaths.size() == 0) {
                    //发布
                    onAdminRegistryTag("" + registryChecks.getId(), title[0], "", isLimit);
                } else if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认")) {
                    //发布
                    onAdminRegistryTag("" + registryChecks.getId(), title[0], "", isLimit);
                } else {
                    //发布
                    onUploadingCover("" + registryChecks.getId(), title[0], isLimit);
                }
                // The dialog closes as soon as the request or upload starts, before any result
                // arrives; imagePaths still holds the picks for the background upload.
                bottomDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Clearing the decor padding and setting MATCH_PARENT width lets the sheet fill the screen
        // width, pinned to the bottom with the slide animation.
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

    /**
     * 发布标记行人
     *
     * @param context
     */
    public void onReleaseLabelPedestrianDialog(final Context context, ReleaseDetailsBean.DataBean.ReleaseDetailBean registryChecks) {
        // Same flow as the vehicle dialog, but with pedestrian labels and with the renewal-limit
        // row always hidden.
        String[] title = {""};
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        final CheckBox hookAutomaticRenew = view.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        LinearLayout llThrowOrderConsent = view.findViewById(R.id.ll_throw_order_consent);
        // The row is hidden for every pedestrian record whatever its plate or name, so the renewal
        // option is not offered here.
        llThrowOrderConsent.setVisibility(View.INVISIBLE);
        llThrowOrderConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches uncheck the box, so tapping the row can never turn the option on;
                // isLimit therefore stays "0" unless the box is checked some other way.
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(false);
                }
            }
        });
        RecyclerView rvImage = view.findViewById(R.id.rv_image);

        // Resets the photo list to the placeholder alone, exactly as the vehicle dialog does,
        // since both dialogs share imagePaths and adapterImage.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进入相册
                if (imagePaths.get(position).getImagePathOrResId() instanceof File) {
                    return;
                } else {
                    ImagePicker.getInstance().setTitle("相册")
                            .showCamera(true)
                            .showImage(true)
                            .showVideo(false)
                            .setMaxCount(3 - (imagePaths.size() - 1))
                            .setSingleType(true)
                            .setImageLoader(new GlideLoader())
                            .start(RegistrationDetailsMoreActivity.this, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });

        RecyclerView rvRelease = view.findViewById(R.id.rv_release);
        ArrayList<LabelBean> arrayList = new ArrayList<>();
        arrayList.add(new LabelBean(0, "乱扔垃圾"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "损坏公物"));
        arrayList.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter releaseLabelAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(releaseLabelAdapter);
        releaseLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (arrayList.get(position).getCode() == 0) {
                    for (LabelBean label : arrayList) {
                        if (label.getCode() == 1) {
                            label.setCode(0);
                        }
                    }
                    arrayList.get(position).setCode(1);
                    title[0] = arrayList.get(position).getTitle();
                    adapter.setNewData(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                String isLimit = "0";
                if (hookAutomaticRenew.isChecked()) {
                    isLimit = "1";
                } else {
                    isLimit = "0";
                }

                if (imagePaths.size() == 0) {
                    //发布
                    onAdminRegistryTag("" + registryChecks.getId(), title[0], "", isLimit);
                } else if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认")) {
                    //发布
                    onAdminRegistryTag("" + registryChecks.getId(), title[0], "", isLimit);
                } else {
                    //发布
                    onUploadingCover("" + registryChecks.getId(), title[0], isLimit);
                }
                bottomDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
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

    /**
     * Draws the violation labels in the tag dialogs; a label's code is 1 when it is selected and 0
     * when it is not, and the click handlers keep at most one label at 1.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {

        public MyReleaseLabelAdapter(int layoutResId, @Nullable List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            // The selected label gets green text and a green frame; every other label is grey.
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
     * Turns the picker's chosen file paths into File entries in imagePaths and redraws the tag
     * dialog's photo grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns its choices under the "selectItems" key; a null or empty list
            // shows a retry toast and leaves imagePaths unchanged.
            ArrayList<String> selectedImages = data.getStringArrayListExtra("selectItems");
            if (selectedImages == null) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            if (selectedImages.size() == 0) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            // Removes the last entry, which is the placeholder, because the picker can only be
            // opened by tapping it; new photos then go at the end and the placeholder can be added
            // back after them.
            imagePaths.remove(imagePaths.get(imagePaths.size() - 1));
            for (int i = 0; i < selectedImages.size(); i++) {
                Uri uri = Uri.parse(selectedImages.get(i));
                String path = uri.getPath();
                // Each chosen path is decoded straight from disk; the Uri is parsed only to get a
                // path, and bitmap2File is given the decoded Bitmap with that path.
                Bitmap bitmap = BitmapFactory.decodeFile(selectedImages.get(i));

                // A path the Uri cannot yield stops the loop with a toast; photos added earlier in
                // this pass stay in imagePaths.
                if (path == null) {
                    //相册异常处理
                    ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                    return;
                }
                File file = BitmapFileUtil.bitmap2File(bitmap, path);
                imagePaths.add(new ImageInfo(file, "选图"));
            }
            // The placeholder comes back only while fewer than three entries exist: one photo
            // gives [photo, placeholder], three photos give no placeholder, so no fourth can be
            // added.
            if (imagePaths.size() < 3) {
                imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
            }
            // setNewData is given imagePaths itself, so the grid and the upload read the same
            // list.
            adapterImage.setNewData(imagePaths);
        }

    }

    /**
     * Draws each photo-grid entry in a tag dialog: a picked File shows with a delete badge, and
     * the placeholder's drawable id shows without one.
     */
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

        public MyImageAdapter(int layoutResId, @Nullable List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {
            Object imagePathOrResId = item.getImagePathOrResId();
            RoundedImageView imageView = helper.getView(R.id.imageItem);
            ImageView ivFlag = helper.getView(R.id.iv_item_nine_photo_flag);

            ivFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete badge works on imagePaths and on the adapter by the row's current
                    // layout position, so the position must still match the list when the badge is
                    // tapped.
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(imagePathOrResId + "");
                        if (imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId() instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        // After a delete, if two entries remain and the second is a photo, neither
                        // is the placeholder, so one is appended to let the user add a photo
                        // again.
                        if (imagePaths.size() == 2) {
                            if (imagePaths.get(1).getImagePathOrResId() instanceof File) {
                                imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                            }
                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });

            // Picked photos are Files and get the delete badge; the placeholder is the only
            // non-File entry, so the else branch treats the payload as an int drawable id.
            if (imagePathOrResId instanceof File) {
                ivFlag.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(imagePathOrResId)
                        .into(imageView);
            } else {
                ivFlag.setVisibility(View.GONE);
                int resId = (int) imagePathOrResId;
                Glide.with(mContext)
                        .load(resId)
                        .into(imageView);
            }
        }
    }

    /**
     * Writes a Bitmap as a JPEG at quality 50 into an "Ask" folder on external storage and returns
     * the File; an open or write failure is thrown to the caller as IOException.
     */
    public File saveFile(Bitmap bm, String picName) throws IOException {
        //获取sd卡的路径
        String sdCardDir = Environment.getExternalStorageDirectory() + "/Ask";
        //创建一个新的文件夹
        File file = new File(sdCardDir);
        //判断文件夹是否存在，不存在则创建
        if (!file.exists()) {
            // mkdir creates only this one folder level, and its result is not checked, so a
            // failure shows up when the FileOutputStream below opens.
            file.mkdir();
        }
        //文件输出流
        File picFile = new File(file, picName);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(picFile));
        // The finally block closes the stream even when compress or flush throws, so no file
        // handle is left open.
        try {
            //压缩图片，把bitmap输出到指定的文件流中
            bm.compress(Bitmap.CompressFormat.JPEG, 50, bufferedOutputStream);
            //刷新缓冲
            bufferedOutputStream.flush();
        } finally {
            //关闭流
            bufferedOutputStream.close();
        }
        return picFile;
    }

    /**
     * 判断sd是否存在
     *
     * @return
     */
    public static boolean hasSdcard() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount or
        // a missing card both give false.
        String state = Environment.getExternalStorageState();
        //判断SDcard是否存在
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //1.上传图片至阿里云
    private void onUploadingCover(String id, String content, String isLimit) {
        // Uploads the picked photos in the background and then sends the tag with the returned
        // image string; the one-element array carries that result from the worker thread to
        // onPostExecute.
        String[] images = {""};
        new MyAsyncTask().init(this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {

                    // The progress dialog is made and shown on the UI thread before the upload
                    // starts and is dismissed first thing in onPostExecute.
                    @Override
                    public void onPreExecute() {
                        //实例化对象dialog
                        mDialog = new ProgressDialog(mContext);
                        showDialog();
                    }

                    @Override
                    public Integer doInBackground(Object... objects) {
                        //上传图片至阿里云
                        images[0] = ParamConstant.ossServiceUtil.upFile(imagePaths);
                        return 0;
                    }

                    @Override
                    public void onProgressUpdate(Object... values) {

                    }

                    @Override
                    public void onPostExecute(Object o) {
                        dismissDialog();
                        // An empty upload result counts as failure. The tag is not sent, and on
                        // API 26 or later initOssService is tried with its exceptions ignored.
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
                        // Only a non-empty upload result reaches the tag request, passed on with
                        // the same id, label and isLimit the dialog collected.
                        onAdminRegistryTag(id, content, images[0], isLimit);
                    }
                }).execute();
    }

    /**
     * Sends the tag for a registration; sendNotice is always "1" here.
     */
    private void onAdminRegistryTag(String id, String content, String images, String isLimit) {
        mapParam.put("id", id);
        mapParam.put("content", content);
        mapParam.put("images", images);
        mapParam.put("sendNotice", "1");
        mapParam.put("isLimit", isLimit);
        requestPut("admin/registryTag", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The tag is also written into registry at once, whatever the server code, and
                // then onRefreshData reloads the record and sets the button state from the reply.
                registry.setTag(content);
                MobclickAgent.onEvent(mContext, "952708");
                rlImages.setVisibility(View.VISIBLE);
                // The refresh redraws the image grid and sets its visibility again from the images
                // string, so showing rlImages just before does not last when the string is empty.
                onRefreshData();
            }

            @Override
            public void onStart() {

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
     * 访客出场确认Dialog
     */
    public void onVisitorLeaveDialog(Context mContext, ReleaseDetailsBean.DataBean.ReleaseDetailBean registry) {
        // Builds the exit confirmation; this method's mContext parameter hides the activity field
        // of the same name, so it must be an Activity for the isFinishing check below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_visitor_leave, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final CheckBox hookLoginCheckbox = view.findViewById(R.id.hook_login_checkbox);
        LinearLayout llCheckbox = view.findViewById(R.id.ll_checkbox);

        // A CAMERA preference of "1" hides the Bluetooth option entirely; otherwise only vehicle
        // visitors see it, checked in advance when the global Bluetooth state reads "蓝牙连接".
        if (((String) SPUtil.getData(mContext, ParamConstant.CAMERA, "")).equals("1")) {
            llCheckbox.setVisibility(View.GONE);
            hookLoginCheckbox.setChecked(false);
        } else {
            if (registry.getUserType() == 1) {
                //车辆访客显示蓝牙复选框，蓝牙已连接时默认勾选
                llCheckbox.setVisibility(View.VISIBLE);
                hookLoginCheckbox.setChecked(ParamConstant.isPostBluetoothB.equals("蓝牙连接"));
            } else {
                llCheckbox.setVisibility(View.GONE);
                hookLoginCheckbox.setChecked(false);
            }
        }


        // While the Bluetooth state reads "蓝牙断开", checking the box is undone at once with a toast;
        // any other state leaves the user's tap as it is.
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
        view.findViewById(R.id.tv_bottom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; if the box is checked the Bluetooth exit command is
                // sent only while connected, and onCheckCarNumber then runs in every case, so the
                // exit is recorded even when the signal was not sent.
                bottomDialog.dismiss();
                if (hookLoginCheckbox.isChecked()) {
                    if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                        BluetoothUtils.setSendOn("出场");
                    } else {
                        ToastUtil.showToast(mContext, "出场蓝牙已断开，请重新连接!");
                    }

                }
                // The exit uses the activity's id field from ParamConstant.RegisterID, not
                // registry.getId(), while registry supplies the visitor type and plate.
                onCheckCarNumber(id, registry);
            }
        });
        // The content view is set before getLayoutParams because a view inflated with a null
        // parent has no layout params until it is attached; reading them first would give null.
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Showing a dialog for an activity that is finishing fails with a bad window token, so the
        // dialog is skipped in that case.
        if (!((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }

    //出场前按摄像头设置校验车牌
    private void onCheckCarNumber(String id, ReleaseDetailsBean.DataBean.ReleaseDetailBean registry) {
        // Decides between a plain exit and a camera plate check, depending on the visitor type,
        // the camera preference and, for gate admins, whether their gate has a camera.
        String cameraSetting = (String) SPUtil.getData(mContext, ParamConstant.CAMERA, "");
        // Pedestrians never need a plate check, so their exit is recorded at once.
        if (registry.getUserType() != 1) {
            onAdminRegistryOut(id);
        } else {
            // Only the exact value "0" means manual exit; any other value, an unset empty string
            // included, goes on to the camera path.
            if (cameraSetting.equals("0")) {
                //开启手动出场
                onAdminRegistryOut(id);
            } else {
                // Admin type 1 is bound to a gate, so its gate's devices decide whether a camera
                // exists; other admin types skip this check and always go through the camera
                // request.
                if (adminBean.getType() == 1) {
                    //当前门岗是否配置了摄像头
                    boolean isCamera = false;
                    // With no devices loaded there is nothing to confirm the plate against, so the
                    // exit is recorded directly.
                    if (ParamConstant.blueToothLists.size() == 0) {
                        onAdminRegistryOut(id);
                        return;
                    }
                    // Only the first device whose gateId matches the admin's gate is checked; if
                    // none matches, isCamera stays false and the exit is recorded without a camera
                    // check.
                    for (BlueToothBean.DataBean.BlueToothListBean blueToothBean : ParamConstant.blueToothLists) {
                        if (blueToothBean.getGateId() == adminBean.getGateId()) {
                            isCamera = blueToothBean.getType().contains("摄像头");
                            break;
                        }
                    }
                    if (!isCamera) {
                        onAdminRegistryOut(id);
                        return;
                    }
                }
                //摄像头出场
                mapParam.put("carNumber", registry.getName());
                // The plate sent is registry.getName(), which holds the plate for vehicle
                // visitors, and the type string asks the server for a camera-exit check.
                mapParam.put("type", "摄像头出场");
                requestGet("admin/checkCarNumber", mapParam, false, new RequestCallbackData() {
                    @Override
                    public void onSuccess(String result) {
                        CheckCarNumberBean checkCarNumberBean = JSON.parseObject(result, CheckCarNumberBean.class);
                        // Code 301 and every other non-zero code are handled the same way: the
                        // server message is shown and no exit is recorded.
                        if (checkCarNumberBean.getCode() == 301) {
                            ToastUtil.showToast(mContext, checkCarNumberBean.getMsg());
                            return;
                        }
                        if (checkCarNumberBean.getCode() != 0) {
                            ToastUtil.showToast(mContext, checkCarNumberBean.getMsg());
                            return;
                        }
                        CheckCarNumberBean.DataBean dataBean = checkCarNumberBean.getData();
                        adminBean = userBeanRegistered.getAdmin();
                        // A gate admin may only release a car the camera saw at their own gate;
                        // other admin types skip this gate match.
                        if (adminBean.getType() == 1 && (dataBean.getGateId() != adminBean.getGateId())) {
                            ToastUtil.showToast(mContext, "不在当前门岗，不可放行");
                            return;
                        }
                        // An unlicensed car needs one more confirmation before the exit is
                        // recorded; a recognised plate is released at once.
                        if (dataBean.getCarNumber().equals("无牌车辆")) {
                            //提醒
                            bottomDialogCenter.onBlueConfirmDialog("温馨提示", "请再次确认该无牌车辆", "取消", "放行", mContext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    //手动出场
                                    onAdminRegistryOut(id);
                                }
                            });
                        } else {
                            onAdminRegistryOut(id);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }

    private void onAdminRegistryOut(String id) {
        // Records the visitor's exit; the server message is shown in every case, and the screen
        // reloads only when the code is 0.
        mapParam.put("id", id);
        requestPut("admin/registryOut", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                onRefreshData();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onAddBlack() {
        // The blacklist reason is fixed to "跟车入场", whichever violation was tagged, and the
        // record's name, the plate for vehicles, is sent as the car; the reply only produces a
        // toast, and the screen is not reloaded.
        mapParam.put("reason", "跟车入场");
        mapParam.put("car", registry.getName());
        requestPut("admin/blackAdd", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
            }

            @Override
            public void onStart() {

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
     * Shows the registration's own photo URLs in a read-only grid, sharing the upload grid's item
     * layout.
     */
    public class MyImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyImagesAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.imageItem);
            ImageView ivFlag = helper.getView(R.id.iv_item_nine_photo_flag);
            // The item layout contains the delete badge from the upload grid, so it is hidden here
            // because these photos belong to the server record and cannot be removed.
            ivFlag.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(item)
                    .into(imageView);
        }
    }
}
