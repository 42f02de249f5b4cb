/*
 * Drives a visitor or vehicle registration form. It reads the saved login data and shows or hides
 * fields according to the district's switch values. When started with extras, it prefills the form
 * from a release detail, a rebut list entry or a serialized Registry. Reason and building lists
 * come from GET requests, and picker results come back as EventBus events that fill the string
 * fields every method shares. The confirm click validates those fields, runs a blacklist check for
 * plate registrations, uploads any chosen image and then PUTs the registration; with the hook
 * checkbox ticked it goes on to a plate check and a release before finishing.
 */
package com.example.registrytool.home;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BlueToothBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.CarNumberBean;
import com.example.registrytool.bean.CheckCarNumberBean;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.bean.ReasonBean;
import com.example.registrytool.bean.RebutRegistryListBeans;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.bean.RegistryAddBean;
import com.example.registrytool.bean.ReleaseDetailsBean;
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
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.ocr.CameraActivity;
import com.example.registrytool.custom.selector.IndividualSelector;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.LocationSelector;
import com.example.registrytool.custom.selector.ResidentSelector;
import com.example.registrytool.custom.vehicle.VehicleKeyboardHelper;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CollectPhotosShowActivity;
import com.example.registrytool.custom.view.CustomRegisterEditView;
import com.example.registrytool.custom.view.GlideLoader;
import com.example.registrytool.custom.view.MenuStyleTextRegisterView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mContext, mapParam, requestGet, requestPut, bottomDialogBottom, bottomDialogCenter, showDialog,
 * dismissDialog and enterActivity are not declared here, so they come from the superclass chain.
 * The single onClick below serves the five row views wired in onInstantiation. The switch,
 * contact, postscript and ID-number icons use their own anonymous listeners instead.
 */
public class EstablishRegisterActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cet_register_phone)
    CustomRegisterEditView cetRegisterPhone;
    @BindView(R.id.cet_register_plate_number)
    CustomRegisterEditView cetRegisterPlateNumber;
    @BindView(R.id.cet_register_name)
    CustomRegisterEditView cetRegisterName;
    @BindView(R.id.cev_affiliated_unit)
    CustomRegisterEditView cevAffiliatedUnit;
    @BindView(R.id.cev_id_number)
    CustomRegisterEditView cevIdNumber;
    @BindView(R.id.cev_postscript)
    CustomRegisterEditView cevPostscript;

    @BindView(R.id.stv_register_visitor_location)
    MenuStyleTextRegisterView stvRegisterVisitorLocation;

    @BindView(R.id.stv_register_visitor_reasons)
    MenuStyleTextRegisterView stvRegisterVisitorReasons;
    @BindView(R.id.stv_register_visitor_type)
    MenuStyleTextRegisterView stvRegisterVisitorType;
    @BindView(R.id.stv_register_visitor_user_switch)
    MenuStyleTextRegisterView stvRegisterVisitorUserSwitch;
    @BindView(R.id.rv_register_image)
    RecyclerView recyclerView;
    @BindView(R.id.stv_register_visitor_confirm)
    TextView stvRegisterVisitorConfirm;
    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;
    @BindView(R.id.hook_login_checkbox)
    CheckBox hookLoginCheckbox;

    /**
     * These are copied from the saved login bean in onCreate. If that bean cannot be parsed,
     * onCreate returns before they are set. Later methods read them without null checks.
     */
    LoginBean.DataBean.AdminBean adminBean;
    LoginBean.DataBean userBeanRegistered;
    LoginBean.DataBean.DistrictDetailBean districtDetail;
    List<LoginBean.DataBean.GateListBean> gateLists;

    private InputMethodManager imm;
    /**
     * name holds the plate number when userType is "1" and the visitor's name when it is "2". It
     * is read from whichever input is visible at confirm time, or filled by one of the prefill
     * paths. It is sent both to the blacklist check and as the registration name.
     */
    private String name = "";
    private String mobile = "";
    private String reason = "";
    private String type = "";
    private String address = "";
    /**
     * userType is "1" for a plate registration and "2" for a named visitor. The switch icons on
     * the two input rows flip it. It decides which input is validated, whether the blacklist
     * request is made, and it is sent with the registration.
     */
    private String userType = "1";
    private String affiliatedUnit = "";
    private String postscript = "";
    private String idNumber = "";
    /**
     * visitPerson and visitPersonId are set only by the "内部登记拜访人员" event or by prefill. Both are
     * cleared when a new location is picked and when the query mode of onAdminDistrictUserList
     * cannot find the saved id. The confirm step checks visitPerson, not the row's text.
     */
    private String visitPerson = "";
    private String visitPersonId = "";
    /**
     * remarkImageName is filled by the background upload in onUploadingCover, and an empty value
     * after the upload is treated as failure. It is passed through FormatUtil.removeLastCharacter
     * before being sent.
     */
    private String remarkImageName = "";
    /**
     * building starts at "0" and is replaced by the selected building id from the location event
     * or by prefill. onAdminBuildingList sets it to "" when a prefilled address no longer matches
     * the building list.
     */
    private String building = "0";
    /**
     * unitAll, floorAll and roomAll are built with + "" in the prefill paths, so a null source
     * value becomes the text "null". onAdminRegistryAdd sends "" in that case.
     */
    private String unitAll = "";
    private String floorAll = "";
    private String roomAll = "";
    private ResidentSelector unitNumSelector;
    int typeAdmin = 0;
    String ids = "";
    private int idNumberSwitch = 1;//是否填写身份证号，1填写 0不填写
    private int addressSwitch = 1;//是否开启楼栋下的拜访人员开关
    private int reasonSwitch = 1;//是否开启来访事由,1开启 0关闭
    private int userSwitch = 1;//是否开启拜访人员开关
    /**
     * This request code is shared by the ImagePicker start call and onActivityResult. The contact
     * picker uses 9527, which keeps the two results apart.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * imagePaths is static, so it outlives an activity instance; onCreate clears it so each form
     * starts with no image. A single entry whose property contains "默认" is the placeholder set by
     * the adapter's remove icon, and onUploadingCover treats it as no image.
     */
    public static List<ImageInfo> imagePaths = new ArrayList<>();
    private MyImageAdapter adapterImage;
    private LocationSelector locationSelector;
    private IndividualSelector individualSelector;

    private String idBundle = "";
    private String typeBundle = "";
    /**
     * Only one of these three lists is filled, chosen by districtDetail.getType() (1, 2 or 3) in
     * onAdminBuildingList. Each stays null until that request succeeds, and onClick reports a null
     * or empty list as no bound building.
     */
    private List<LocationBean> locationBeans;
    private List<JsonBean> jsonBeans;
    private List<OfficeBean> officeBeans;
    /**
     * bundle is kept so later callbacks can tell a prefilled form from a new one. The "no longer
     * exists" toasts for reasons and locations appear only when it is non-null.
     */
    private Bundle bundle = null;
    /**
     * arrayListSelect holds the reason texts whose isOpen is 1, appended by onReasonsList. It is
     * handed to the reason dialog and used to check whether a prefilled reason still exists.
     */
    ArrayList<String> arrayListSelect = new ArrayList<>();

    /**
     * This message is posted to a selector's mHandler right after the selector is built with fresh
     * building data.
     */
    private final static int MSG_LOAD_DATA = 0x0001;
    /**
     * isAddressFound is set to true in onAdminBuildingList when a prefilled address matches an
     * entry of the fetched building list. If it stays false, the address and building fields are
     * cleared there.
     */
    private Boolean isAddressFound = false;//判断地址是否存在,true存在false不存在


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before any bound view below is touched; otherwise the fields
        // are still null.
        ButterKnife.bind(this);
        showUnderline(true);
        // The guard prevents a second registration for the same subscriber, which EventBus rejects
        // with an exception. The unregister in onDestroy is the matching call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imagePaths.clear();
        // The login bean is stored as JSON under "loginBean". If it cannot be turned into a
        // DataBean, the token and bean are blanked, the user is sent to LoginWeChatActivity, and
        // the return stops the setup below, which would otherwise dereference null.
        userBeanRegistered = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        gateLists = userBeanRegistered.getGateList();
        adminBean = userBeanRegistered.getAdmin();
        typeAdmin = adminBean.getType();
        // Admin types 1 and 5 see the hook checkbox pre-checked; other types have it hidden and
        // unchecked. After a successful registration, a checked box leads to onCheckCarNumber and
        // release instead of simply finishing.
        if (adminBean.getType() == 1 || adminBean.getType() == 5) {
            llCheckbox.setVisibility(View.VISIBLE);
            hookLoginCheckbox.setChecked(true);
        } else {
            llCheckbox.setVisibility(View.GONE);
            hookLoginCheckbox.setChecked(false);
        }

        districtDetail = userBeanRegistered.getDistrictDetail();

        if (districtDetail.getDepartmentSwitch() == 1) {
            cevAffiliatedUnit.setVisibility(View.VISIBLE);
        } else {
            cevAffiliatedUnit.setVisibility(View.GONE);
        }
        if (districtDetail.getRemarkSwitch() == 1) {
            cevPostscript.setVisibility(View.VISIBLE);
        } else {
            cevPostscript.setVisibility(View.GONE);
        }
        // The switch fields keep 1 as their default only until this point. From here on they
        // mirror districtDetail, and the prefill paths read districtDetail again and reassign
        // them.
        idNumberSwitch = districtDetail.getIdNumberSwitch();
        if (idNumberSwitch == 1) {
            cevIdNumber.setVisibility(View.VISIBLE);
        } else {
            cevIdNumber.setVisibility(View.GONE);
        }
        addressSwitch = districtDetail.getAddressSwitch();
        reasonSwitch = districtDetail.getReasonSwitch();
        stvRegisterVisitorReasons.setVisibility(reasonSwitch == 1 ? View.VISIBLE : View.GONE);//是否开启来访原因,1开启 0关闭
        String province = "";
        if (!TextUtils.isEmpty(districtDetail.getProvince())) {
            province = districtDetail.getProvince();
        }
        //车牌号键盘设置
        VehicleKeyboardHelper.bind(cetRegisterPlateNumber.getHintRightEditText(), province);
        userSwitch = districtDetail.getUserSwitch();//是否开启拜访人员开关
        stvRegisterVisitorLocation.setHintLeftText("来访地点");
        stvRegisterVisitorLocation.getHintRightTv().setText("请选择来访地点");
        stvRegisterVisitorUserSwitch.setVisibility(userSwitch == 1 ? View.VISIBLE : View.GONE);

        // Extras select the prefill path. Type "0" loads a release detail by id, type "2" is a
        // correction from a serialized Registry, and any other value treats the id as a registry
        // id for the rebut list. Each path ends up calling onReasonsList and onAdminBuildingList
        // when their switches are on, so the pickers get their data either way.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            idBundle = bundle.getString("id");
            typeBundle = bundle.getString("type");
            if (typeBundle.equals("0")) {//刷新
                onRefreshData(idBundle);
            } else if (typeBundle.equals("2")) {//纠错
                onErrorCorrection(bundle);
            } else {
                ids = idBundle;
                onRebutRegistryList(ids);
            }
        } else {
            // A new registration defaults its visit type to "本日单次". Reason and building lists are
            // loaded only when their switches are 1.
            this.type = "本日单次";
            stvRegisterVisitorType.setRightText("本日单次");
            if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                onReasonsList();//获取来访原因
            }
            if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                onAdminBuildingList();//获取楼栋列表
                stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
            }
        }
        // The plate engine is set up on each onCreate to return at most one plate. A recognition
        // is accepted only at confidence 0.85 or above on the 0 to 1 scale.
        HyperLPRParameter parameter = new HyperLPRParameter()
                .setDetLevel(0)
                //最大识别车牌数量
                .setMaxNum(1)
                //设定车牌置信度阈值。范围 0-1。值越高，车牌编码越准确
                .setRecConfidenceThreshold(0.85f);
        //初始化 HyperLPR 引擎
        HyperLPR3.getInstance().init(EstablishRegisterActivity.this, parameter);

    }


    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // imm is used by onClick to close the soft keyboard before any row action runs.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 车牌号
        Glide.with(mContext).load(R.drawable.icon_switchover).into(cetRegisterPlateNumber.getHintRightIv());
        // Tapping the switch icon on the plate row hides it and shows the name row with userType
        // "2". The name row's icon does the reverse with userType "1". Exactly one of the two rows
        // stays visible, and confirm reads whichever one is.
        cetRegisterPlateNumber.getHintRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "2";
                cetRegisterPlateNumber.setVisibility(View.GONE);
                cetRegisterName.setVisibility(View.VISIBLE);
            }
        });
        // 访客姓名
        Glide.with(mContext).load(R.drawable.icon_switchover).into(cetRegisterName.getHintRightIv());
        cetRegisterName.getHintRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "1";
                cetRegisterPlateNumber.setVisibility(View.VISIBLE);
                cetRegisterName.setVisibility(View.GONE);
            }
        });
        // 手机号
        cetRegisterPhone.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//设置最大输入字符长度为11
        cetRegisterPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);//数字
        Glide.with(mContext).load(R.drawable.icon_address_book).into(cetRegisterPhone.getHintRightIv());
        cetRegisterPhone.getHintRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact picker opens filtered to phone entries with request code 9527.
                // onActivityResult reads the picked number through getPhoneContacts.
                Intent intent = new Intent();
                Uri uri = Uri.parse("content://contacts");//联系人的Uri
                intent.setAction(Intent.ACTION_PICK);//表示获取联系人
                intent.setData(uri);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, 9527);
            }
        });
        // 备注
        Glide.with(mContext).load(R.drawable.icon_postscript_img).into(cevPostscript.getHintRightIv());
        cevPostscript.getHintRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an image already chosen, the icon opens the photo viewer at index 0.
                // Otherwise it starts the picker limited to one image, with the camera option on
                // and videos off.
                if (imagePaths.size() != 0) {
                    ParamConstant.pictureSubscript = 0;
                    enterActivity(CollectPhotosShowActivity.class);
                } else {
                    //选择图片
                    ImagePicker.getInstance()
                            .setTitle("相册")//设置标题
                            .showCamera(true)//是否显示拍照按钮
                            .showImage(true)//是否展示图片
                            .showVideo(false)//是否展示视频
                            .setMaxCount(1)//最大选择图片数量
                            .setSingleType(true)//是否单一类型，如果支持图片+视频，可以设置是否只能同时添加一种
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .start(EstablishRegisterActivity.this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
                    // initOssService runs only when more than 3600000 ms (one hour) have passed
                    // since ParamConstant.currentTime, and only on API 26 or later. Any exception
                    // is caught so that opening the picker is not interrupted.
                    if ((ValidatorUtils.getTimeMillis() - ParamConstant.currentTime) > 3600000L) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                initOssService();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // 身份证号
        Glide.with(mContext).load(R.drawable.icon_id_number_x_not).into(cevIdNumber.getHintRightIv());
        // The X button starts disabled with the "not" icon. The text watcher below enables it only
        // when exactly 17 characters are entered. Tapping it appends X, so 17 digits become 18
        // characters, and the cursor is placed at index 17, just before the new X; if an X is
        // already present, a toast is shown and nothing changes.
        cevIdNumber.getHintRightIv().setEnabled(false);
        cevIdNumber.getHintRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idNumber = cevIdNumber.getHintRightEditText().getText().toString();
                if (idNumber.contains("X")) {
                    ToastUtil.showToast(mContext, "输入失败，请检查输入的身份证号是否正确");
                } else {
                    cevIdNumber.getHintRightEditText().setText(idNumber + "X");
                    cevIdNumber.getHintRightEditText().setSelection(idNumber.length());
                }
            }
        });
        cevIdNumber.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});//设置最大输入字符长度为18
        cevIdNumber.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);//数字
        // Although the input type is numeric, this key listener decides which characters are
        // accepted: the digits 0 to 9 and an uppercase X. Together with the length filter, the
        // field holds at most 18 such characters.
        cevIdNumber.getHintRightEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789X"));
        cevIdNumber.getHintRightEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon state follows the trimmed length. Empty or any length other than 17
                // shows the disabled icon. At 17 the X can be added, and once it is added the
                // length is 18 and the button is disabled again.
                String id = cevIdNumber.getHintRightEditText().getText().toString().trim();
                if (TextUtils.isEmpty(id)) {
                    Glide.with(mContext).load(R.drawable.icon_id_number_x_not).into(cevIdNumber.getHintRightIv());
                    cevIdNumber.getHintRightIv().setEnabled(false);
                } else {
                    if (id.length() == 17) {
                        Glide.with(mContext).load(R.drawable.icon_id_number_x_on).into(cevIdNumber.getHintRightIv());
                        cevIdNumber.getHintRightIv().setEnabled(true);
                    } else {
                        Glide.with(mContext).load(R.drawable.icon_id_number_x_not).into(cevIdNumber.getHintRightIv());
                        cevIdNumber.getHintRightIv().setEnabled(false);
                    }
                }
            }
        });
        // 拜访人员切换
        stvRegisterVisitorUserSwitch.setOnClickListener(this);
        // 地点
        stvRegisterVisitorLocation.setOnClickListener(this);
        // 来访原因
        stvRegisterVisitorReasons.setOnClickListener(this);
        // 来访类型
        stvRegisterVisitorType.setOnClickListener(this);
        // 确认登记
        stvRegisterVisitorConfirm.setOnClickListener(this);
        //备注设置最大输入字符长度
        cevPostscript.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed through the decor view's token before any branch runs, so dialogs
        // and pickers do not open under the keyboard.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (v.getId()) {

            case R.id.stv_register_visitor_user_switch://拜访人员
                // The visit-person list is filtered by address when addressSwitch is 1, so a
                // location must be chosen first. With the switch off, the full user list is shown.
                address = stvRegisterVisitorLocation.getRightText();
                if (TextUtils.isEmpty(address) && addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                    ToastUtil.showToast(mContext, "请选择来访地点");
                } else {
                    onAdminDistrictUserList("弹窗");
                }
                break;
            case R.id.stv_register_visitor_location://来访地点
                // The picker follows the district type. Type 1 uses the cascading LocationSelector
                // built from locationBeans, type 2 a single-level dialog over jsonBeans, and type
                // 3 a dialog over officeBeans. A null list means the building request has not
                // succeeded. Every picker reports back through the "内部登记邀约用户住址" event.
                switch (districtDetail.getType()) {
                    case 1://楼栋-单元-楼层-房间号
                        if (locationBeans == null) {
                            ToastUtil.showToast(mContext, "未查询到楼座信息，请查询是否绑定楼座");
                            return;
                        }
                        if (locationBeans.size() == 0) {
                            ToastUtil.showToast(mContext, "未查询到楼座信息，请查询是否绑定楼座");
                            return;
                        }
                        locationSelector.showPickerView("内部登记邀约用户住址");
                        break;
                    case 2:
                        if (jsonBeans == null) {
                            ToastUtil.showToast(mContext, "未查询到楼座信息，请查询是否绑定楼座");
                            return;
                        }
                        if (jsonBeans.size() == 0) {
                            ToastUtil.showToast(mContext, "未查询到楼座信息，请查询是否绑定楼座");
                            return;
                        }
                        bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "内部登记邀约用户住址");//弹窗选择
                        break;
                    case 3:
                        if (officeBeans == null) {
                            ToastUtil.showToast(mContext, "未查询到楼座信息，请查询是否绑定楼座");
                            return;
                        }
                        if (officeBeans.size() == 0) {
                            ToastUtil.showToast(mContext, "未查询到楼座信息，请查询是否绑定楼座");
                            return;
                        }
                        bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "内部登记邀约用户住址");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.stv_register_visitor_reasons://来访事由
                // The reason dialog receives the open reasons collected by onReasonsList. The
                // choice returns as a "来访事由" event.
                bottomDialogBottom.onVisitorRegistrationDialog(mContext, arrayListSelect);
                break;
            case R.id.stv_register_visitor_type://来访类型
                bottomDialogBottom.onVisitorTypeDialog(mContext);
                break;
            case R.id.stv_register_visitor_confirm:
                // The button is disabled to block a second submit while validation and requests
                // run. Each early return below enables it again, and the request paths enable it
                // once their own outcome is known.
                stvRegisterVisitorConfirm.setEnabled(false);
                // A plate of "无牌车辆" is refused outright. Any other plate must pass
                // ValidatorUtils.isCarNumber.
                if (cetRegisterPlateNumber.getVisibility() == View.VISIBLE) {//车牌
                    name = cetRegisterPlateNumber.getRightEditText();
                    if (name.contains("无牌车辆")) {
                        stvRegisterVisitorConfirm.setEnabled(true);
                        ToastUtil.showToast(mContext, "无法操作");
                        return;
                    }
                    if (!ValidatorUtils.isCarNumber(name)) {
                        stvRegisterVisitorConfirm.setEnabled(true);
                        ToastUtil.showToast(mContext, "请输入正确的车牌号");
                        return;
                    }
                }
                // Only emptiness is checked for a visitor name.
                if (cetRegisterName.getVisibility() == View.VISIBLE) {//姓名
                    name = cetRegisterName.getRightEditText();
                    if (TextUtils.isEmpty(name)) {
                        stvRegisterVisitorConfirm.setEnabled(true);
                        ToastUtil.showToast(mContext, "请输入姓名");
                        return;
                    }
                }
                mobile = cetRegisterPhone.getRightEditText();
                if (!ValidatorUtils.isMobile(mobile)) {
                    stvRegisterVisitorConfirm.setEnabled(true);
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                // The switch is read from districtDetail rather than from idNumberSwitch; both
                // hold the same value. Only emptiness is checked here, not length or the X rule.
                if (districtDetail.getIdNumberSwitch() == 1) {//填写身份证号,1填写 0不填写
                    idNumber = cevIdNumber.getHintRightEditText().getText().toString();
                    if (TextUtils.isEmpty(idNumber)) {
                        stvRegisterVisitorConfirm.setEnabled(true);
                        ToastUtil.showToast(mContext, "请填写身份证号");
                        return;
                    }
                }
                if (districtDetail.getDepartmentSwitch() == 1) {//填写所属单位
                    affiliatedUnit = cevAffiliatedUnit.getHintRightEditText().getText().toString();
                    if (TextUtils.isEmpty(affiliatedUnit)) {
                        stvRegisterVisitorConfirm.setEnabled(true);
                        ToastUtil.showToast(mContext, "请填写所属单位");
                        return;
                    }
                }

                // address is taken from the row's displayed text, not from the value built in the
                // location event. The displayed text is therefore what gets sent.
                address = stvRegisterVisitorLocation.getRightText();
                if (TextUtils.isEmpty(address) && addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                    stvRegisterVisitorConfirm.setEnabled(true);
                    ToastUtil.showToast(mContext, "请选择来访地点");
                    return;
                }
                // Only the visitPerson field is checked, so a name shown by prefill counts only if
                // the field was also set.
                if (TextUtils.isEmpty(visitPerson) && userSwitch == 1) {//是否开启拜访人员开关
                    stvRegisterVisitorConfirm.setEnabled(true);
                    ToastUtil.showToast(mContext, "请选择拜访人员");
                    return;
                }
                reason = stvRegisterVisitorReasons.getRightText();
                if (TextUtils.isEmpty(reason) && reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                    stvRegisterVisitorConfirm.setEnabled(true);
                    ToastUtil.showToast(mContext, "请选择来访事由");
                    return;
                }
                // type comes from the row's text, which defaults to "本日单次" for new forms, so it is
                // empty only if a prefill left it blank.
                type = stvRegisterVisitorType.getRightText();
                if (TextUtils.isEmpty(type)) {
                    stvRegisterVisitorConfirm.setEnabled(true);
                    ToastUtil.showToast(mContext, "请选择来访类型");
                    return;
                }
                // The postscript is optional and limited to 20 characters by its filter.
                postscript = cevPostscript.getHintRightEditText().getText().toString();
                onCheckDistrictBlack();//校验是否为黑名单
                break;
            default:
                break;

        }

    }

    //检测是否可以登记
    private void onCheckDistrictBlack() {
        // Visitor registrations skip the blacklist lookup and go straight to the correction or
        // upload.
        if (userType.equals("2")) {//访客
            if (stvRegisterVisitorConfirm.getText().toString().equals("确认纠错")) {
                onRegistryReError(idBundle);//纠错
            } else {
                onUploadingCover();//上传图片
            }
        } else {
            // For plate registrations, the plate is sent as "name" with the district id. Code 0
            // means registration may go ahead. The button label "确认纠错", set only by
            // onErrorCorrection, then chooses the correction request over a plain upload.
            String districtId = districtDetail.getId() + "";
            mapParam.put("name", name);
            mapParam.put("districtId", districtId);
            //校验是否为黑名单
            requestGet("admin/checkDistrictBlack", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
                @Override
                public void onSuccess(String response) {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getCode() == 0) {
                        if (stvRegisterVisitorConfirm.getText().toString().equals("确认纠错")) {
                            onRegistryReError(idBundle);//纠错
                        } else {
                            onUploadingCover();//上传图片
                        }
                    } else {
                        // A non-zero code means the plate is refused. The server message is shown
                        // and the form stays editable.
                        stvRegisterVisitorConfirm.setEnabled(true);//重新显示
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                    }
                }

                @Override
                public void onError() {
                    // A failed request enables the button again so the user can retry.
                    stvRegisterVisitorConfirm.setEnabled(true);//重新显示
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

//添加登记，登记新用户

    /**
     * userType	1车主 2访客
     */

    private void onAdminRegistryAdd() {
        // The button is enabled first because the reply either finishes the activity or leaves the
        // form for another attempt. Every field gathered by onClick and the prefill paths is
        // copied into mapParam.
        stvRegisterVisitorConfirm.setEnabled(true);
        mapParam.put("name", name);
        mapParam.put("mobile", mobile);
        mapParam.put("reason", reason);
        mapParam.put("type", type);
        mapParam.put("address", address);
        mapParam.put("userType", userType);
        mapParam.put("building", building);
        // Each of these three values becomes "" when it holds the literal text "null" produced by
        // the prefill paths.
        mapParam.put("unit", unitAll.equals("null") ? "" : unitAll);
        mapParam.put("floor", floorAll.equals("null") ? "" : floorAll);
        mapParam.put("room", roomAll.equals("null") ? "" : roomAll);
        mapParam.put("department", affiliatedUnit);
        mapParam.put("remark", postscript);
        mapParam.put("idNumber", idNumber);
        mapParam.put("visitPerson", visitPerson);
        mapParam.put("visitPersonId", visitPersonId);
        mapParam.put("remarkImageName", FormatUtil.removeLastCharacter(remarkImageName));
        //添加登记，登记新用户
        requestPut("admin/registryAdd", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                RegistryAddBean registryBean = JSON.parseObject(response, RegistryAddBean.class);
                // On code 0 the toast depends on the button label, and an analytics event is
                // recorded via MobclickAgent. With the hook checkbox ticked, the new registry's id
                // and user type go to onCheckCarNumber; otherwise the activity finishes at once.
                if (registryBean.getCode() == 0) {//成功获取到数据
                    if (stvRegisterVisitorConfirm.getText().toString().equals("确认纠错")) {
                        ToastUtil.showToast(mContext, "纠错成功");
                    } else {
                        ToastUtil.showToast(mContext, registryBean.getMsg());
                    }
                    MobclickAgent.onEvent(mContext, "952704");
                    if (hookLoginCheckbox.isChecked()) {//选中
                        RegistryAddBean.DataBean dataBean = registryBean.getData();
                        int registryId = dataBean.getRegistry().getId();
                        onCheckCarNumber(registryId + "", dataBean.getRegistry().getUserType(), name);
                    } else {
                        finish();
                    }
                } else if (registryBean.getCode() == 500) {//后台返回的code码
                    bottomDialogCenter.onRedConfirmDialog("温馨提示", registryBean.getMsg(), "重新填写", "替换登记", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onRegistryExpired(registryBean.getData().getId());//过期
                        }
                    });
                } else {
                    // Any other code only shows the message. The button was already enabled above.
                    ToastUtil.showToast(mContext, registryBean.getMsg());
                }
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

    //上传图片
    private void onUploadingCover() {
        // No entry, or only the placeholder, means there is nothing to upload, so registration
        // goes ahead with remarkImageName unchanged.
        if (imagePaths.size() == 0) {
            onAdminRegistryAdd();
        } else if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认")) {
            onAdminRegistryAdd();
        } else {
            // The upload runs off the main thread. The progress dialog is shown in onPreExecute
            // and dismissed in onPostExecute. Registration starts only after onPostExecute has
            // seen the result.
            new MyAsyncTask().init(this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                @Override
                public void onPreExecute() {
                    mDialog = new ProgressDialog(mContext);
                    showDialog();
                }

                @Override
                public Object doInBackground(Object... params) {
                    // remarkImageName is written on the background thread and read in
                    // onPostExecute. The returned 0 is not used.
                    remarkImageName = ParamConstant.ossServiceUtil.upRegisterFile(imagePaths);
                    return 0;
                }

                @Override
                public void onProgressUpdate(Object... options) {
                }

                @Override
                public void onPostExecute(Object result) {
                    dismissDialog();
                    // An empty name after upload counts as failure. The button is enabled again,
                    // and initOssService is called on API 26 or later before the next try, with
                    // any exception only logged.
                    if (!TextUtils.isEmpty(remarkImageName)) {
                        onAdminRegistryAdd();//去登记
                    } else {
                        stvRegisterVisitorConfirm.setEnabled(true);
                        ToastUtil.showToast(mContext, "上传图片至阿里云失败,请重试!");
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                initOssService();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).execute();
        }
    }

    /**
     * Each branch compares getDataA with one label, so a single event is handled by at most one
     * branch. Invalid payloads end in a toast and return without touching state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType != null && anyEventType.getDataA().equals("来访事由")) {//EventBus发出的事件消息
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "来访事由获取失败，请重试!");
                return;
            }
            // The field and the row are both set. At confirm the row's text is read again, so both
            // hold the same value.
            reason = anyEventType.getDataB();
            stvRegisterVisitorReasons.setRightText(anyEventType.getDataB());
        }
        if (anyEventType != null && anyEventType.getDataA().equals("来访类型")) {//EventBus发出的事件消息
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "来访类型获取失败，请重试!");
                return;
            }
            type = anyEventType.getDataB();
            stvRegisterVisitorType.setRightText(anyEventType.getDataB());
        }
        if (anyEventType != null && anyEventType.getDataA().equals("内部登记邀约用户住址")) {//EventBus发出的事件消息
            if (anyEventType.getArrayList() == null) {
                ToastUtil.showToast(mContext, "邀约用户住址获取失败，请重试!");
                return;
            }
            if (anyEventType.getArrayList().size() == 0) {
                ToastUtil.showToast(mContext, "邀约用户住址获取失败，请重试!");
                return;
            }
            // For type 1 the list carries display parts at indices 0 to 2 and ids at 3 to 6:
            // building id, unit, floor and room. The address field keeps index 1 even when it is
            // "—", but the shown text drops it. Confirm re-reads the shown text, so that form is
            // what gets sent.
            ArrayList<String> list = anyEventType.getArrayList();
            switch (districtDetail.getType()) {
                case 1://楼栋-单元-楼层-房间号
                    building = list.get(3);//楼栋id
                    unitAll = list.get(4);//单元
                    floorAll = list.get(5);//楼层
                    roomAll = list.get(6);//房间
                    address = list.get(0) + list.get(1) + list.get(2);//楼栋
                    String unit;
                    if (!list.get(1).equals("—")) {
                        unit = list.get(1);
                    } else {
                        unit = "";
                    }
                    stvRegisterVisitorLocation.setRightText(list.get(0) + unit + list.get(2));
                    break;
                case 2:
                    // Types 2 and 3 carry the building title at index 0 and its id at index 1. The
                    // unit, floor and room fields are left as they were.
                    building = list.get(1);//楼栋id
                    stvRegisterVisitorLocation.setRightText(list.get(0));
                    break;
                case 3:
                    building = list.get(1);//楼栋id
                    stvRegisterVisitorLocation.setRightText(list.get(0));
                    break;
                default:
                    break;
            }
            // Changing the location resets the chosen visit person, because that person was picked
            // from a list filtered by the previous address.
            visitPerson = "";
            visitPersonId = "";
            stvRegisterVisitorUserSwitch.setHintRightText("请选择拜访人员");
        }
        // Before scanning a plate, the explanatory dialog appears only when storage or camera
        // permission is missing. The Acp request itself asks for the camera only. Either outcome
        // dismisses the dialog if one was shown.
        if (anyEventType != null && anyEventType.getDataA().equals("识别车牌")) {//EventBus发出的事件消息
            Dialog dialog = null;
            //获取权限
            String[] reqPerm = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            if (!checkSelfPermission(reqPerm)) {//申请双项
                dialog = bottomDialogBottom.onPermissionDialog(mContext, "获取相机权限，用于识别车牌号");
            }
            final Dialog finalDialog = dialog;
            Acp.getInstance(mContext).request(new AcpOptions.Builder()//权限申请
                            .setPermissions(Manifest.permission.CAMERA)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            if (finalDialog != null) {
                                finalDialog.dismiss();
                            }
                            // On API 30 and later, CameraActivity opens only when all-files access
                            // is granted; otherwise the system settings page for that access is
                            // opened with request code 1024. Older versions open the camera right
                            // away.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    enterActivity(CameraActivity.class);
                                } else {
                                    //申请权限
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                                    startActivityForResult(intent, 1024);
                                }
                            } else {
                                enterActivity(CameraActivity.class);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            if (finalDialog != null) {
                                finalDialog.dismiss();
                            }
                            ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拍照功能");
                        }
                    });
        }
        // The recognized plate replaces the plate input, and the cursor moves to its end.
        if (anyEventType != null && anyEventType.getDataA().equals("号码车牌")) {//EventBus发出的事件消息
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "号码车牌获取失败，请重试!");
                return;
            }
            cetRegisterPlateNumber.getHintRightEditText().setText(anyEventType.getDataB());
            cetRegisterPlateNumber.getHintRightEditText().setSelection(cetRegisterPlateNumber.getHintRightEditText().getText().length());
        }
        // Index 0 is the person's name and index 1 the user id, matching the title and building
        // fields that onAdminDistrictUserList puts into the dialog's JsonBeans.
        if (anyEventType != null && anyEventType.getDataA().equals("内部登记拜访人员")) {//EventBus发出的事件消息
            if (anyEventType.getArrayList() == null || anyEventType.getArrayList().size() == 0) {
                ToastUtil.showToast(mContext, "内部登记拜访人员获取失败，请重试!");
                return;
            }

            ArrayList<String> list = anyEventType.getArrayList();
            visitPerson = list.get(0);
            visitPersonId = list.get(1);
            stvRegisterVisitorUserSwitch.setRightText(list.get(0));
        }
    }

    /**
     * 处理选择图片和选择联系人的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns file paths under "selectItems". A null or empty list leaves
        // imagePaths untouched.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {//选图
            ArrayList<String> result = data.getStringArrayListExtra("selectItems");//上一页传值
            if (result == null) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            if (result.size() == 0) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            // imagePaths is cleared first so the new choice replaces the old one. The picker
            // limits selection to one image, so the loop normally runs once. A null path stops
            // with a toast, keeping whatever was added before it.
            imagePaths.clear();
            for (int i = 0; i < result.size(); i++) {
                Uri uri = Uri.parse(result.get(i));
                String path = uri.getPath();
                // Each image is decoded and written through BitmapFileUtil.bitmap2File. It is
                // stored with the property "选图", which the upload check treats as a real image,
                // and shown as the postscript icon.
                Bitmap bitmap = BitmapFactory.decodeFile(result.get(i));
                if (path == null) {
                    ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                    return;
                } else {
                    File file = BitmapFileUtil.bitmap2File(bitmap, path);
                    imagePaths.add(new ImageInfo(file, "选图"));
                    Glide.with(mContext).load(file).into(cevPostscript.getHintRightIv());
                }
            }
        } else if (requestCode == 9527 && resultCode == RESULT_OK) {//联系人
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            // Spaces are removed from the number, so "130 0000 0000" becomes "13000000000". A null
            // or empty result asks for manual entry.
            String contacts = getPhoneContacts(mContext, uri);
            contacts = contacts == null ? "" : contacts.replace(" ", "");
            if (TextUtils.isEmpty(contacts)) {
                ToastUtil.showToast(mContext, "获取电话号码失败，请重试或手动输入电话号码");
                return;
            }
            cetRegisterPhone.setRightEditText(contacts);
        }
    }

    //返回所选联系人的电话号码
    public static String getPhoneContacts(Context context, Uri uri) {
        // The picked URI is queried with display name and number columns, and index 1 is the
        // number. If several rows come back, the loop leaves the last row's number. An empty
        // cursor gives "", and a null cursor gives null. The cursor is closed in the non-null
        // case.
        String phone = "";
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                phone = cursor.getString(1);
                while (cursor.moveToNext()) {
                    phone = cursor.getString(1);
                }
            }
            cursor.close();
            return phone;
        }
        return null;
    }

    //车牌号判断，supportType为0时控制器不支持车牌
    private void onCheckCarNumber(String registryId, int userType, String carNumber) {
        // supportType is read from SPUtil under ParamConstant.CAMERA and defaults to "".
        // Registrations that are not plate registrations go straight to release.
        String supportType = (String) SPUtil.getData(mContext, ParamConstant.CAMERA, "");
        if (userType != 1) {//不是车主
            onAdminRegistryRelease(registryId);//去放行
            return;
        }
        // "0" releases without a plate check. If the Bluetooth state text is "蓝牙连接", an "入场"
        // command is sent first.
        if (supportType.equals("0")) {//控制器不支持车牌
            if (ParamConstant.isPostBluetoothA.equals("蓝牙连接")) {
                BluetoothUtils.setSendOn("入场");
            }
            onAdminRegistryRelease(registryId);//去放行
        } else {
            // A gate admin (type 1) with no Bluetooth devices releases directly. Otherwise the
            // first device on the admin's gate decides: a type containing "摄像头" leads to the plate
            // check, and anything else, including no device for that gate, releases directly.
            // Other admin types always go to the plate check.
            if (adminBean.getType() == 1) {//门岗
                if (ParamConstant.blueToothLists.size() == 0) {//无蓝牙设备
                    onAdminRegistryRelease(registryId);//去放行
                    return;
                }
                boolean isCamera = false;
                for (BlueToothBean.DataBean.BlueToothListBean device : ParamConstant.blueToothLists) {
                    if (device.getGateId() == adminBean.getGateId()) {
                        isCamera = device.getType().contains("摄像头");
                        break;
                    }
                }
                if (!isCamera) {
                    onAdminRegistryRelease(registryId);//去放行
                    return;
                }
            }
            // The check runs without a progress dialog. Code 301 and any other non-zero code only
            // show the server message, so the registration stays saved but unreleased and the
            // activity stays open.
            mapParam.put("carNumber", carNumber);
            mapParam.put("type", "摄像头入场");
            //校验车牌号
            requestGet("admin/checkCarNumber", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
                @Override
                public void onSuccess(String response) {
                    CheckCarNumberBean baseBean = JSON.parseObject(response, CheckCarNumberBean.class);
                    if (baseBean.getCode() == 301) {
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                    } else if (baseBean.getCode() != 0) {//0 操作成功
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                    } else {
                        // When the server reports "无牌车辆", the release waits for a second
                        // confirmation in a dialog; any other plate is released at once.
                        if (baseBean.getData().getCarNumber().equals("无牌车辆")) {
                            bottomDialogCenter.onBlueConfirmDialog("温馨提示", "请再次确认该无牌车辆", "取消", "放行", mContext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminRegistryRelease(registryId);//去放行
                                }
                            });
                        } else {
                            onAdminRegistryRelease(registryId);//去放行
                        }
                    }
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

    //放行,
    private void onAdminRegistryRelease(String registryId) {
        // The server message is shown whatever the code. Only code 0 records the release analytics
        // event and finishes the activity.
        mapParam.put("id", registryId);
        //登记放行操作
        requestPut("admin/registryRelease", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {//0 操作成功
                    MobclickAgent.onEvent(mContext, "952706");
                    finish();
                }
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

    //根据ID刷新当前登记数据 刷新详情
    private void onRefreshData(String id) {
        // The release detail is fetched by the id from the extras. Field values must be set before
        // onReasonsList and onAdminBuildingList run, because those callbacks compare the prefilled
        // reason and address against the fresh lists.
        mapParam.put("id", id);
        //登记详情
        requestGet("admin/releaseDetail", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                ReleaseDetailsBean baseBean = JSON.parseObject(response, ReleaseDetailsBean.class);
                // A failed lookup still loads the reason and building lists, so the form can be
                // filled by hand.
                if (baseBean.getCode() != 0) {//0 操作成功
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                        onReasonsList();//获取来访原因
                    }
                    if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                        onAdminBuildingList();//获取楼栋列表
                        stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                ReleaseDetailsBean.DataBean data = baseBean.getData();
                ReleaseDetailsBean.DataBean.ReleaseDetailBean release = data.getReleaseDetail();//更新当前登记详情
                name = release.getName();//姓名
                mobile = release.getMobile();//手机号
                // "夜间场景" is shown as "本日单次". Any other type is kept, and the numeric userType
                // becomes "1" or "2" text.
                if (release.getType().equals("夜间场景")) {
                    type = "本日单次";
                } else {
                    type = release.getType();//登记类型
                }
                userType = release.getUserType() + "";//登记类型
                userSwitch = districtDetail.getUserSwitch();//是否开启拜访人员开关
                int districtType = districtDetail.getType();
                // The visit person is restored only for district types 1 and 3 with the user
                // switch on. Query mode then confirms the saved id still exists and clears it
                // otherwise.
                if ((districtType == 1 || districtType == 3) && userSwitch == 1) {
                    visitPerson = release.getVisitPerson();//拜访人员
                    visitPersonId = release.getVisitPersonID();//拜访人员ID
                    onAdminDistrictUserList("查询");//获取拜访人员,获取拜访人员姓名
                }
                addressSwitch = districtDetail.getAddressSwitch();
                // Address parts are restored only when the address switch is on, so
                // onAdminBuildingList can check them against the building list.
                if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                    address = release.getAddress();//地址
                    building = release.getBuilding() + "";//楼栋
                    unitAll = release.getUnit() + "";
                    floorAll = release.getFloor() + "";
                    roomAll = release.getRoom() + "";
                }
                reasonSwitch = districtDetail.getReasonSwitch();//是否开启来访原因,1开启 0关闭
                if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                    reason = release.getReason();//原因
                    onReasonsList();//获取来访原因
                }
                if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                    onAdminBuildingList();//获取楼栋列表
                    stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                }
                // The phone always fills; the name goes into the plate or the name row by
                // userType, and that row becomes the visible one.
                cetRegisterPhone.getHintRightEditText().setText(mobile);//显示手机号
                if (userType.equals("1")) {//车牌
                    cetRegisterPlateNumber.getHintRightEditText().setText(name);
                    cetRegisterPlateNumber.setVisibility(View.VISIBLE);
                    cetRegisterName.setVisibility(View.GONE);
                } else {//访客
                    cetRegisterName.getHintRightEditText().setText(name);
                    cetRegisterPlateNumber.setVisibility(View.GONE);
                    cetRegisterName.setVisibility(View.VISIBLE);
                }
                stvRegisterVisitorType.setRightText(type);
                if (districtDetail.getDepartmentSwitch() == 1) {//所属单位
                    cevAffiliatedUnit.setVisibility(View.VISIBLE);
                    affiliatedUnit = release.getDepartment();//所属单位
                    cevAffiliatedUnit.setRightEditText(affiliatedUnit);
                } else {
                    cevAffiliatedUnit.setVisibility(View.GONE);
                }
                idNumberSwitch = districtDetail.getIdNumberSwitch();//填写身份证号,1填写 0不填写
                if (idNumberSwitch == 1) {//填写身份证号,1填写 0不填写
                    cevIdNumber.setVisibility(View.VISIBLE);
                    idNumber = release.getIdNumber();//身份证号
                    cevIdNumber.setRightEditText(idNumber);
                } else {
                    cevIdNumber.setVisibility(View.GONE);
                }
                if (districtDetail.getRemarkSwitch() == 1) {//填写后台备注，1可以填写备注
                    cevPostscript.setVisibility(View.VISIBLE);
                } else {
                    cevPostscript.setVisibility(View.GONE);
                }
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


    //根据registryId查询详情
    private void onRebutRegistryList(String registryId) {
        //查询登记记录
        requestGet("admin/rebutRegistryList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                // The request sends mapParam as it is, and registryId is used only to pick the
                // matching entry from the returned list. A non-zero code, null data or an empty
                // list each fall back to loading the reason and building lists without prefill.
                RebutRegistryListBeans baseBean = JSON.parseObject(response, RebutRegistryListBeans.class);
                if (baseBean.getCode() != 0) {//0 操作成功
                    if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                        onReasonsList();//获取来访原因
                    }
                    if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                        onAdminBuildingList();//获取楼栋列表
                        stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                if (baseBean.getData() == null) {
                    if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                        onReasonsList();//获取来访原因
                    }
                    if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                        onAdminBuildingList();//获取楼栋列表
                        stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                RebutRegistryListBeans.DataBean data = baseBean.getData();
                List<RebutRegistryListBeans.DataBean.RebutRegistryListBean> listBeans = data.getRebutRegistryList();
                if (listBeans.size() == 0) {
                    if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                        onReasonsList();//获取来访原因
                    }
                    if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                        onAdminBuildingList();//获取楼栋列表
                        stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Ids are compared as text, so id 42 matches "42". Only the first match fills the
                // form. No match leaves every field at its default, while the lists below still
                // load.
                for (RebutRegistryListBeans.DataBean.RebutRegistryListBean release : listBeans) {
                    if (!(release.getId() + "").equals(registryId)) {
                        continue;
                    }
                    name = release.getName();//姓名
                    mobile = release.getMobile();//手机号
                    reason = release.getReason();//来访事由
                    if (release.getType().equals("夜间场景")) {
                        type = "本日单次";
                    } else {
                        type = release.getType();//来访类型
                    }
                    address = release.getAddress();
                    userType = release.getUserType() + "";//登记类型
                    building = release.getBuilding() + "";//楼栋
                    unitAll = release.getUnit() + "";
                    floorAll = release.getFloor() + "";
                    roomAll = release.getRoom() + "";
                    cetRegisterPhone.getHintRightEditText().setText(mobile);//显示手机号
                    if (userType.equals("1")) {//车牌
                        cetRegisterPlateNumber.getHintRightEditText().setText(name);
                        cetRegisterPlateNumber.setVisibility(View.VISIBLE);
                        cetRegisterName.setVisibility(View.GONE);
                    } else {//访客
                        cetRegisterName.getHintRightEditText().setText(name);
                        cetRegisterPlateNumber.setVisibility(View.GONE);
                        cetRegisterName.setVisibility(View.VISIBLE);

                    }
                    stvRegisterVisitorType.setRightText(type);
                    break;
                }
                // The lists load after the loop so the callbacks see the prefilled reason and
                // address parts.
                if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                    onReasonsList();//获取来访原因
                }
                if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                    onAdminBuildingList();//获取楼栋列表
                    stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                }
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

    //更新过期一键操作的状态
    private void onRegistryExpired(String ids) {
        // After the old registry is marked expired, the flow restarts at onCheckDistrictBlack. The
        // same field values go through the blacklist check and registration again. A failed reply
        // does nothing further.
        mapParam.put("ids", ids);
        //一键过期操作
        requestPut("admin/registryExpired", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if (baseBean.getCode() == 0) {//0 操作成功
                    onCheckDistrictBlack();
                }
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

    //登记纠错
    private void onRegistryReError(String id) {
        // The button is enabled before the request, so a rejected correction leaves it usable. On
        // code 0, onUploadingCover runs and then onAdminRegistryAdd, which creates the corrected
        // record and shows "纠错成功" because of the button label.
        stvRegisterVisitorConfirm.setEnabled(true);
        mapParam.put("id", id);
        //登记纠错
        requestPut("admin/registryReError", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if (baseBean.getCode() == 0) {//0 操作成功
                    onUploadingCover();//上传图片
                } else {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                }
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
    public void onDestroy() {
        super.onDestroy();
        // This unregister matches the registration in onCreate, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }

    //隐藏键盘
    //获取触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. getCurrentFocus may return null; isShouldHideKeyboard
        // returns false for null, so the token is never read from a null view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前有焦点的View
            View view = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideKeyboard(view, ev)) {
                //隐藏键盘
                hideKeyboard(view.getWindowToken());
            }
        }
        //必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    //判断焦点位置，隐藏输入法
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The EditText's window position is compared with the event's window coordinates, and the
        // bounds are strict. Example: a field at left 40, top 300, size 600 by 100 keeps the
        // keyboard for a touch at (100, 350). It hides the keyboard for (100, 450), and also for
        // (100, 300), which lies exactly on the edge.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText不隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //隐藏键盘
    private void hideKeyboard(IBinder token) {
        // Focus is cleared from the plate field whichever field was focused. The keyboard is
        // hidden only when a token is present.
        cetRegisterPlateNumber.clearFocus();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 将16进制字符串转换为byte数组
     *
     * @param hexString 要转换的16进制字符串
     * @return 转换后的byte数组
     */
    private static byte[] getHexBytes(String hexString) {
        //合成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Characters are read two at a time and parsed in base 16. For example, "0A1F" gives two
        // bytes, 10 and 31, and "FF" parses to 255, which the cast turns into -1. With odd length
        // the last character is not read.
        int len = hexString.length() / 2;
        String[] strings = new String[len];
        byte[] btData = new byte[len];
        char[] caData = hexString.toCharArray();
        //循环转换字符
        for (int i = 0, j = 0; i < len; i++, j += 2) {
            stringBuilder.append(caData[j]).append(caData[j + 1]);
            strings[i] = stringBuilder.toString();
            stringBuilder.setLength(0);
            btData[i] = (byte) Integer.parseInt(strings[i], 16);
        }
        return btData;
    }

    /**
     * Only reasons with isOpen 1 are added. Afterwards a prefilled reason is shown only if it is
     * among them; otherwise the row is cleared, with a toast when the form came from extras.
     */
    private void onReasonsList() {
        //来访原因列表
        requestGet("admin/reasonList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                ReasonBean baseBean = JSON.parseObject(response, ReasonBean.class);
                if (baseBean.getCode() != 0) {//0 操作成功
                    return;
                }
                ReasonBean.DataBean data = baseBean.getData();
                List<ReasonBean.DataBean.ReasonListBean> list = data.getReasonList();
                for (ReasonBean.DataBean.ReasonListBean bean : list) {
                    if (bean.getIsOpen() == 1) {
                        arrayListSelect.add(bean.getReason());
                    }
                }
                if (!TextUtils.isEmpty(reason)) {
                    if (!arrayListSelect.contains(reason)) {
                        stvRegisterVisitorReasons.setRightText("");
                        if (bundle != null) {
                            ToastUtil.showToast(mContext, "该来访事由已不存在");
                        }
                    } else {
                        stvRegisterVisitorReasons.setRightText(reason);//赋值来访原因
                    }
                }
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

    /**
     * The title and the button text "确认纠错" are set first. onCheckDistrictBlack and
     * onAdminRegistryAdd branch on that text. A missing Registry still loads the lists, so the
     * form can be filled by hand.
     */
    private void onErrorCorrection(Bundle bundle) {//纠错
        setAppBarTitle("纠错");//标题
        stvRegisterVisitorConfirm.setText("确认纠错");
        Registry registry = (Registry) bundle.getSerializable("registry");
        if (registry == null) {
            if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
                onReasonsList();//获取来访原因
            }
            if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                onAdminBuildingList();//获取楼栋列表
                stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
            }
            return;
        }

        name = registry.getName();
        mobile = registry.getMobile();
        // The values mirror onRefreshData. "夜间场景" becomes "本日单次", and the address parts, visit
        // person, reason, department and ID number are copied only where their district switch
        // allows.
        if (registry.getType().equals("夜间场景")) {
            type = "本日单次";
        } else {
            type = registry.getType();//登记类型
        }
        userType = registry.getUserType() + "";//登记类型
        addressSwitch = districtDetail.getAddressSwitch();//是否开启楼栋下的拜访人员开关
        if (addressSwitch == 1) {
            address = registry.getAddress();
            building = registry.getBuilding() + "";//楼栋
            unitAll = registry.getUnit() + "";
            floorAll = registry.getFloor() + "";
            roomAll = registry.getRoom() + "";
        }
        userSwitch = districtDetail.getUserSwitch();//是否开启拜访人员开关
        int districtType = districtDetail.getType();
        if ((districtType == 1 || districtType == 3) && userSwitch == 1) {
            visitPerson = registry.getVisitPerson();//拜访人员
            visitPersonId = registry.getVisitPersonID();//拜访人员ID
            onAdminDistrictUserList("查询");//获取拜访人员
        }
        reasonSwitch = districtDetail.getReasonSwitch();//是否开启来访原因,1开启 0关闭
        if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
            reason = registry.getReason();//原因
        }
        if (districtDetail.getDepartmentSwitch() == 1) {//所属单位
            cevAffiliatedUnit.setVisibility(View.VISIBLE);
            affiliatedUnit = registry.getDepartment();//所属单位
            cevAffiliatedUnit.setRightEditText(affiliatedUnit);
        } else {
            cevAffiliatedUnit.setVisibility(View.GONE);
        }
        if (districtDetail.getRemarkSwitch() == 1) {//填写后台备注，1可以填写备注
            cevPostscript.setVisibility(View.VISIBLE);
        } else {
            cevPostscript.setVisibility(View.GONE);
        }
        idNumberSwitch = districtDetail.getIdNumberSwitch();//填写身份证号,1填写 0不填写
        if (idNumberSwitch == 1) {//填写身份证号,1填写 0不填写
            cevIdNumber.setVisibility(View.VISIBLE);
            idNumber = registry.getIdNumber();//身份证号
            cevIdNumber.setRightEditText(idNumber);
        } else {
            cevIdNumber.setVisibility(View.GONE);
        }
        cetRegisterPhone.getHintRightEditText().setText(mobile);//显示手机号
        if (userType.equals("1")) {//车牌
            cetRegisterPlateNumber.getHintRightEditText().setText(name);
            cetRegisterPlateNumber.setVisibility(View.VISIBLE);
            cetRegisterName.setVisibility(View.GONE);
        } else {//访客
            cetRegisterName.getHintRightEditText().setText(name);
            cetRegisterPlateNumber.setVisibility(View.GONE);
            cetRegisterName.setVisibility(View.VISIBLE);
        }
        stvRegisterVisitorType.setRightText(type);

        // The lists load last so their callbacks can check the reason and address restored above.
        if (reasonSwitch == 1) {//是否开启来访原因,1开启 0关闭
            onReasonsList();//获取来访原因
        }
        if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
            onAdminBuildingList();//获取楼栋列表
            stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Titles starting with a digit sort before all others and compare by their leading number, so
     * "2号楼" comes before "10号楼". The rest compare by the first letter PinyinUtils returns for
     * their first character, ignoring case. Each title must be non-null and non-empty because
     * charAt(0) is read.
     */
    class BuildingComparator implements Comparator<LocationBean> {
        @Override
        public int compare(LocationBean s1, LocationBean s2) {
            // 使用中文和英文比较规则
            String title1 = s1.getTitle();
            String title2 = s2.getTitle();
            // The numeric case is chosen only when both first characters are digits. Mixed pairs
            // are settled by the two branches above without parsing.
            boolean isNumeric1 = Character.isDigit(title1.charAt(0));
            boolean isNumeric2 = Character.isDigit(title2.charAt(0));
            if (isNumeric1 && !isNumeric2) {
                return -1;
            } else if (!isNumeric1 && isNumeric2) {
                return 1;
            } else if (isNumeric1 && isNumeric2) {
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                String pinyin1 = PinyinUtils.getFirstLetter(title1.substring(0, 1));
                String pinyin2 = PinyinUtils.getFirstLetter(title2.substring(0, 1));
                return pinyin1.compareToIgnoreCase(pinyin2);
            }
        }


        // 从字符串的开头提取连续的数字部分
        private String extractNumberFromStart(String input) {
            // Collection stops at the first non-digit, so "12A座" gives "12". The caller calls this
            // only when the first character is a digit, so the result is never empty there.
            StringBuilder sb = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    /**
     * This applies the same ordering rule as BuildingComparator to JsonBean titles.
     */
    class BuildingComparatorB implements Comparator<JsonBean> {
        @Override
        public int compare(JsonBean s1, JsonBean s2) {
            // 使用中文和英文比较规则
            String title1 = s1.getTitle();
            String title2 = s2.getTitle();
            boolean isNumeric1 = Character.isDigit(title1.charAt(0));
            boolean isNumeric2 = Character.isDigit(title2.charAt(0));
            if (isNumeric1 && !isNumeric2) {
                return -1;
            } else if (!isNumeric1 && isNumeric2) {
                return 1;
            } else if (isNumeric1 && isNumeric2) {
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                String pinyin1 = PinyinUtils.getFirstLetter(title1.substring(0, 1));
                String pinyin2 = PinyinUtils.getFirstLetter(title2.substring(0, 1));
                return pinyin1.compareToIgnoreCase(pinyin2);
            }
        }


        // 从字符串的开头提取连续的数字部分
        private String extractNumberFromStart(String input) {
            StringBuilder sb = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    /**
     * This applies the same ordering rule to OfficeBean, but keyed on the address text rather than
     * the title.
     */
    class BuildingComparatorC implements Comparator<OfficeBean> {
        @Override
        public int compare(OfficeBean s1, OfficeBean s2) {
            // 使用中文和英文比较规则
            String title1 = s1.getAddress();
            String title2 = s2.getAddress();
            boolean isNumeric1 = Character.isDigit(title1.charAt(0));
            boolean isNumeric2 = Character.isDigit(title2.charAt(0));
            if (isNumeric1 && !isNumeric2) {
                return -1;
            } else if (!isNumeric1 && isNumeric2) {
                return 1;
            } else if (isNumeric1 && isNumeric2) {
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                String pinyin1 = PinyinUtils.getFirstLetter(title1.substring(0, 1));
                String pinyin2 = PinyinUtils.getFirstLetter(title2.substring(0, 1));
                return pinyin1.compareToIgnoreCase(pinyin2);
            }
        }


        // 从字符串的开头提取连续的数字部分
        private String extractNumberFromStart(String input) {
            StringBuilder sb = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    //获取楼栋
    private void onAdminBuildingList() {
        // This local int type shadows the String field type, so the callback's type == 1 tests the
        // admin type. For a gate admin, the bound gate's comma-separated building ids, for example
        // "3,7", become the list ["3","7"]. An empty list means no filter.
        int type = adminBean.getType();
        String buildingIds;
        List<String> gateBuildingIds = new ArrayList<>();
        if (type == 1) {//门岗
            int gateId = adminBean.getGateId();
            for (LoginBean.DataBean.GateListBean gate : gateLists) {
                if (gate.getId() != gateId) {
                    continue;
                }
                buildingIds = gate.getBuildingIds();
                if (!TextUtils.isEmpty(buildingIds)) {
                    gateBuildingIds = Arrays.asList(buildingIds.split(","));
                }
                break;
            }
        }
        // gateBuildingIds may be reassigned above, so an unchanging copy is needed for the
        // anonymous callback to capture.
        List<String> finalBuildingId = gateBuildingIds;
        //楼栋列表
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BuildingBean baseBean = JSON.parseObject(response, BuildingBean.class);
                if (baseBean.getCode() != 0) {//0 操作成功
                    return;
                }
                BuildingBean.DataBean data = baseBean.getData();
                if (data == null) {
                    return;
                }
                if (data.getBuildingList() == null) {
                    return;
                }
                if (data.getBuildingList().size() == 0) {
                    return;
                }
                List<BuildingBean.DataBean.BuildingListBean> buildingList = data.getBuildingList();
                switch (districtDetail.getType()) {
                    case 1://楼栋-单元-楼层-房间号
                        // Type 1 builds a building, unit, floor and room tree. For example, two
                        // units, floors 1 to 3 and rooms 1 to 2 give 2 × 3 × 2 = 12 rooms for that
                        // building. Buildings not bound to a gate admin's gate are skipped.
                        locationBeans = new ArrayList<>();
                        for (int i = 0, length = buildingList.size(); i < length; i++) {
                            //门岗只显示绑定的楼栋，未绑定时显示全部
                            if (type == 1 && finalBuildingId.size() != 0
                                    && !finalBuildingId.contains(buildingList.get(i).getId() + "")) {
                                continue;
                            }
                            LocationBean itemBean = new LocationBean();
                            List<LocationBean.CityBean> cityList = new ArrayList<>();
                            int unit = buildingList.get(i).getUnit();
                            // A unit count of 0 still makes one unit, titled "—" with unit value
                            // "0". Otherwise units are numbered from 1, so the unit ids match the
                            // values sent when picking.
                            if (unit == 0) {
                                unit = 1;
                            }
                            for (int j = 0; j < unit; j++) {
                                LocationBean.CityBean cityBean = new LocationBean.CityBean();
                                List<LocationBean.CityBean.AreaBean> area = new ArrayList<>();
                                for (int floor = buildingList.get(i).getMinFloor(); floor <= buildingList.get(i).getFloor(); floor++) {   //楼层
                                    LocationBean.CityBean.AreaBean areaBean = new LocationBean.CityBean.AreaBean();
                                    List<LocationBean.CityBean.AreaBean.Apartment> apartList = new ArrayList<>();
                                    for (int room = buildingList.get(i).getMinRoom(); room <= buildingList.get(i).getRoom(); room++) {  //房间号
                                        LocationBean.CityBean.AreaBean.Apartment apartBean = new LocationBean.CityBean.AreaBean.Apartment();
                                        apartBean.setRoom(room + "");
                                        // Room titles pad numbers below 10, so 3 becomes "03户" and
                                        // 12 becomes "12户", while 0 becomes "—". Floor 0 is titled
                                        // "—" and other floors "5层".
                                        if (room == 0) {
                                            apartBean.setTitle("—");//房间号
                                        } else if (room < 10) {
                                            apartBean.setTitle("0" + room + "户");//房间号
                                        } else {
                                            apartBean.setTitle(room + "户");//房间号
                                        }
                                        apartBean.setFloor(floor + "");
                                        apartList.add(apartBean);
                                    }
                                    if (floor == 0) {
                                        areaBean.setTitle("—"); //楼层
                                    } else {
                                        areaBean.setTitle(floor + "层"); //楼层
                                    }
                                    areaBean.setFloor(floor + "");//楼层
                                    areaBean.setApartment(apartList);
                                    area.add(areaBean);
                                }
                                //单元
                                if (buildingList.get(i).getUnit() == 0) {
                                    cityBean.setTitle("—");
                                    cityBean.setUnit(j + "");//单元
                                } else {
                                    cityBean.setTitle((j + 1) + "单元");
                                    cityBean.setUnit((j + 1) + "");//单元
                                }
                                cityBean.setArea(area);
                                cityList.add(cityBean);
                            }
                            itemBean.setCity(cityList);
                            itemBean.setTitle(buildingList.get(i).getName());//楼栋名称
                            itemBean.setBuilding(buildingList.get(i).getId() + "");//楼栋ID
                            locationBeans.add(itemBean);
                        }
                        // For a prefilled address, the display text is rebuilt from the matching
                        // building, unit, floor and room and compared with it. Example: "5号楼",
                        // "2单元", floor "3" and room 4 give "5号楼2单元304". Floor "0" gives
                        // "5号楼2单元04户", room 0 gives "5号楼2单元3层", and a "—" unit title is left out.
                        if (!TextUtils.isEmpty(address)) {
                            for (LocationBean loc : locationBeans) {
                                if (!building.equals(loc.getBuilding())) {
                                    continue;
                                }
                                for (LocationBean.CityBean u : loc.getCity()) {
                                    if (!unitAll.equals(u.getUnit())) {
                                        continue;
                                    }
                                    for (LocationBean.CityBean.AreaBean f : u.getArea()) {
                                        if (!floorAll.equals(f.getFloor())) {
                                            continue;
                                        }
                                        for (LocationBean.CityBean.AreaBean.Apartment r : f.getApartment()) {
                                            if (roomAll.equals(r.getRoom())) {
                                                String item = "";
                                                if (loc.getTitle() != null) {
                                                    item = loc.getTitle();
                                                }
                                                String unitTitle = u.getTitle();

                                                if (!"—".equals(unitTitle)) {
                                                    item = item + unitTitle;
                                                }
                                                String floor = f.getFloor();

                                                int room = 0;
                                                try {
                                                    room = Integer.parseInt(r.getRoom());
                                                } catch (NumberFormatException ignored) {
                                                }
                                                StringBuilder roomNumber = new StringBuilder(item);

                                                if ("0".equals(floor) && room == 0) {

                                                    // 楼层是0，且房间号是0，不需要处理任何内容，roomNumber保持不变
                                                } else if ("0".equals(floor)) {

                                                    // 楼层是0，添加房间号
                                                    roomNumber.append(room < 10 ? "0" + room : room).append("户");

                                                } else if (room == 0) {
                                                    // 房间号是0，添加楼层
                                                    roomNumber.append(floor).append("层");
                                                } else {
                                                    // 常规处理，添加楼层和房间号
                                                    roomNumber.append(floor).append(room < 10 ? "0" + room : room);
                                                }
                                                if (address.equals(roomNumber.toString())) {
                                                    isAddressFound = true;
                                                }
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // A found address is shown again. Otherwise the address parts are cleared
                        // so a stale location cannot be sent, with a toast only for forms started
                        // from extras.
                        if (isAddressFound) {//地址查询到了
                            stvRegisterVisitorLocation.setRightText(address);//赋值来访地点
                        } else {
                            address = "";//清空地址
                            building = "";//楼栋
                            unitAll = "";
                            floorAll = "";
                            roomAll = "";
                            if (bundle != null) {
                                ToastUtil.showToast(mContext, "该来访地点已不存在");
                            }
                        }
                        if (locationBeans.size() == 0) {
                            return;
                        }
                        // Sorting happens after the address check, so it does not affect matching.
                        // The selector is built on the sorted list, and MSG_LOAD_DATA tells it to
                        // load.
                        Collections.sort(locationBeans, new BuildingComparator()); // 楼栋排序

                        locationSelector = new LocationSelector(mContext, locationBeans);
                        locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    case 2:
                        JsonBean jsonBean;
                        jsonBeans = new ArrayList<>();
                        for (int i = 0, length = buildingList.size(); i < length; i++) {
                            //门岗只显示绑定的楼栋，未绑定时显示全部
                            if (type == 1 && finalBuildingId.size() != 0
                                    && !finalBuildingId.contains(buildingList.get(i).getId() + "")) {
                                continue;
                            }
                            jsonBean = new JsonBean();
                            jsonBean.setTitle(buildingList.get(i).getName());
                            jsonBean.setBuilding(buildingList.get(i).getId() + "");
                            // The building's address text is stored in the mobile field for
                            // display, and a null address becomes "null". A prefilled address
                            // matches only if both the title and the id agree.
                            jsonBean.setMobile(buildingList.get(i).getAddress() + "");
                            jsonBeans.add(jsonBean);
                            if (!TextUtils.isEmpty(address)) {
                                if (address.equals(jsonBean.getTitle()) && building.equals(jsonBean.getBuilding() + "")) {
                                    isAddressFound = true;
                                }
                            }
                        }
                        if (jsonBeans.size() == 0) {
                            return;
                        }
                        // The IndividualSelector is built here, but the type 2 branch of onClick
                        // opens bottomDialogBottom with jsonBeans directly.
                        individualSelector = new IndividualSelector(jsonBeans);
                        individualSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        if (isAddressFound) {//地址查询到了
                            stvRegisterVisitorLocation.setRightText(address);//赋值来访地点
                        } else {
                            address = "";//清空地址
                            building = "";//楼栋
                            unitAll = "";
                            floorAll = "";
                            roomAll = "";
                            if (bundle != null) {
                                ToastUtil.showToast(mContext, "该来访地点已不存在");
                            }
                        }
                        break;
                    case 3://楼栋
                        officeBeans = new ArrayList<>();
                        for (int i = 0, length = buildingList.size(); i < length; i++) {
                            //门岗只显示绑定的楼栋，未绑定时显示全部
                            if (type == 1 && finalBuildingId.size() != 0
                                    && !finalBuildingId.contains(buildingList.get(i).getId() + "")) {
                                continue;
                            }
                            OfficeBean officeBean = new OfficeBean();
                            officeBean.setTitle(buildingList.get(i).getName());
                            officeBean.setAddress(buildingList.get(i).getAddress());
                            officeBean.setBuilding(buildingList.get(i).getId() + "");
                            officeBeans.add(officeBean);
                            if (!TextUtils.isEmpty(address)) {
                                if (address.equals(officeBean.getTitle()) && building.equals(officeBean.getBuilding())) {
                                    isAddressFound = true;
                                }
                            }
                        }
                        if (officeBeans.size() == 0) {
                            return;
                        }
                        // Office entries are sorted by address with BuildingComparatorC. A
                        // prefilled address must match both the title and the building id.
                        Collections.sort(officeBeans, new BuildingComparatorC()); // 按地址排序
                        if (isAddressFound) {//地址查询到了
                            stvRegisterVisitorLocation.setRightText(address);//赋值来访地点
                        } else {
                            address = "";//清空地址
                            building = "";//楼栋
                            unitAll = "";
                            floorAll = "";
                            roomAll = "";
                            if (bundle != null) {
                                ToastUtil.showToast(mContext, "该来访地点已不存在");
                            }
                        }
                        break;
                    default:
                        break;
                }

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

    //查询
    private void onAdminDistrictUserList(String mode) {//查询
        //拜访人员列表
        requestGet("admin/districtUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                // The reply builds JsonBeans with the name as title, user id as building and the
                // mobile. The mode decides the result: "查询" checks the prefilled visitPersonId,
                // and any other mode opens the person dialog. A failed or empty reply goes to
                // onAdminAdminUserError.
                DistrictUserBean baseBean = JSON.parseObject(response, DistrictUserBean.class);
                if (baseBean.getCode() != 0) {//0 操作成功
                    onAdminAdminUserError();
                    return;
                }
                List<JsonBean> jsonBeans;
                List<String> visitPersonIds = new ArrayList<>();
                DistrictUserBean.DataBean data = baseBean.getData();
                if (data == null) {
                    onAdminAdminUserError();
                    return;
                }
                if (data.getDistrictUserList() == null) {
                    onAdminAdminUserError();
                    return;
                }
                if (data.getDistrictUserList().size() == 0) {
                    onAdminAdminUserError();
                    return;
                }
                List<DistrictUserBean.DataBean.DistrictUserListBean> list = data.getDistrictUserList();
                jsonBeans = new ArrayList<>();
                JsonBean jsonBean;
                HashMap<String, String> userIdsByName = new HashMap<>();
                // With the address switch on, only users whose address text equals the chosen
                // address are kept, so the dialog lists people at that location. If none match,
                // the dialog opens empty.
                if (addressSwitch == 1) {//是否开启楼栋下的拜访人员开关
                    for (DistrictUserBean.DataBean.DistrictUserListBean user : list) {
                        if (!address.equals(user.getAddress())) {
                            continue;
                        }
                        jsonBean = new JsonBean();
                        jsonBean.setTitle(user.getName());
                        jsonBean.setBuilding(user.getUserId());
                        jsonBean.setMobile(user.getMobile());
                        jsonBeans.add(jsonBean);
                        userIdsByName.put(user.getName(), user.getUserId());
                        visitPersonIds.add(user.getUserId());
                    }
                } else {
                    for (DistrictUserBean.DataBean.DistrictUserListBean user : list) {
                        jsonBean = new JsonBean();
                        jsonBean.setTitle(user.getName());
                        jsonBean.setBuilding(user.getUserId());
                        jsonBean.setMobile(user.getMobile());
                        jsonBeans.add(jsonBean);
                        userIdsByName.put(user.getName(), user.getUserId());
                        visitPersonIds.add(user.getUserId());
                    }
                }
                // In query mode the saved person is shown only when the id is still in the fetched
                // list; an empty or unknown id clears it.
                if (mode.equals("查询")) {
                    if (TextUtils.isEmpty(visitPersonId)) {
                        onAdminAdminUserError();
                        return;
                    }
                    if (!visitPersonIds.contains(visitPersonId)) {
                        onAdminAdminUserError();
                    } else {
                        stvRegisterVisitorUserSwitch.setRightText(visitPerson);//赋值拜访人
                    }
                } else {
                    bottomDialogBottom.onUserSwitchAllDialog(mContext, jsonBeans, "内部登记拜访人员");

                }

            }

            // Query mode clears the saved person and resets the row hint. Dialog mode only reports
            // that the location has no people.
            private void onAdminAdminUserError() {
                if (mode.equals("查询")) {
                    stvRegisterVisitorUserSwitch.setHintRightText("请选择拜访人员");//拜访人员
                    ToastUtil.showToast(mContext, "该拜访人员暂无注册");
                    visitPerson = "";//清空拜访人员
                    visitPersonId = "";//清空拜访人员ID
                } else {
                    ToastUtil.showToast(mContext, "该楼座下暂无拜访人员");

                }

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

    //获取蓝牙设备列表，门岗有设备时获取门岗设置的车牌
    private void onAdminBlueToothList() {
        // Only a gate admin with a non-zero isPost and a gateId other than 0 goes on. gateId is
        // built from an int, so its text is never empty.
        if (adminBean.getType() != 1) {
            return;
        }
        if (adminBean.getIsPost() == 0) {
            return;
        }
        String gateId = adminBean.getGateId() + "";
        if (TextUtils.isEmpty(gateId)) {
            return;
        }
        if (gateId.equals("0")) {
            return;
        }
        //蓝牙设备列表
        requestGet("admin/blueToothList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BlueToothBean baseBean = JSON.parseObject(response, BlueToothBean.class);
                if (baseBean.getCode() != 0) {//0 操作成功
                    return;
                }
                BlueToothBean.DataBean dataBean = baseBean.getData();
                List<BlueToothBean.DataBean.BlueToothListBean> blueToothList = dataBean.getBlueToothList();
                if (blueToothList == null) {
                    return;
                }
                if (blueToothList.size() == 0) {
                    return;
                }
                for (BlueToothBean.DataBean.BlueToothListBean device : blueToothList) {
                    // The first device on this gate triggers one call to onGateCarNumber, which
                    // fills the plate input with the gate's configured plate.
                    if (!gateId.equals(device.getGateId() + "")) {
                        continue;
                    }
                    onGateCarNumber(gateId);//获取门岗设置的车牌
                    break;
                }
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

    //获取门岗设置的车牌
    private void onGateCarNumber(String gateId) {
        // The district and gate ids are sent together, and a code 0 reply overwrites the plate
        // input.
        String districtId = districtDetail.getId() + "";
        mapParam.put("districtId", districtId);//小区ID
        mapParam.put("gateId", gateId);//门岗ID
        //门岗配置车牌
        requestGet("admin/gateCarNumber", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                CarNumberBean baseBean = JSON.parseObject(response, CarNumberBean.class);
                if (baseBean.getCode() == 0) {//0 操作成功
                    cetRegisterPlateNumber.setRightEditText(baseBean.getData().getCarNumber());
                }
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
    protected int getLayoutResId() {
        // The layout must contain every id bound with @BindView above, or binding fails.
        return R.layout.activity_establish_register;
    }

    @Override
    protected String getAppBarTitle() {
        return "访客登记";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When no image is chosen, the postscript icon is reset to the default; otherwise the
        // thumbnail set in onActivityResult is kept.
        if (imagePaths.size() == 0) {
            Glide.with(mContext).load(R.drawable.icon_postscript_img).into(cevPostscript.getHintRightIv());
        }
    }

    //相册
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
        public MyImageAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {
            // Each item holds either a File or a drawable id. The remove flag is shown only for
            // files, and clicking it replaces the list with the "默认" placeholder, which
            // onUploadingCover treats as no image.
            Object object = item.getImagePathOrResId();
            //判断是文件还是资源id
            RoundedImageView roundedImageView = helper.getView(R.id.imageItem);
            ImageView ivItemNinePhotoFlag = helper.getView(R.id.iv_item_nine_photo_flag);
            ivItemNinePhotoFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imagePaths.clear();
                    imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                    adapterImage.setNewData(imagePaths);

                }
            });
            if (object instanceof File) {
                ivItemNinePhotoFlag.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(object).into(roundedImageView);
            } else {
                ivItemNinePhotoFlag.setVisibility(View.GONE);
                int resId = (int) object;
                Glide.with(mContext).load(resId).into(roundedImageView);
            }

        }
    }
}
