/*
 * Shows one pending registration passed in the launching intent and lets the signed-in admin act
 * on it. onInstantiation reads the serialized Registry and the cached login record, sets the
 * action button's label from the status and admin type, and fills or hides each detail row.
 * onClick routes each tap: reject, open the photo viewer, reopen the record for correction, or act
 * on the main button. The button's text is the state onClick reads back: it refuses, approves, or
 * starts a release chain that may run the district car-limit check and the plate check before
 * onAdminRegistryRelease sends the release.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BlueToothBean;
import com.example.registrytool.bean.CheckCarNumberBean;
import com.example.registrytool.bean.DistrictMaxCarCheckBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 未完结详情
 */
public class RegistrationDetailsUndoneActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Login data parsed from the "loginBean" preference; its district detail controls the remark
     * block, the correction entry and the car-limit step.
     */
    LoginBean.DataBean userBean;
    /**
     * Admin part of userBean, set only after the login check passes; its type picks the button
     * state and whether devices are looked up, and its gateId is matched against the Bluetooth
     * device list.
     */
    private LoginBean.DataBean.AdminBean adminBean;
    @BindView(R.id.tv_undone_post)    //入场登记类型
            TextView tvUndonePost;
    @BindView(R.id.tv_undone_post_create_name)    //登记人
            TextView tvUndonePostCreateName;
    @BindView(R.id.tv_undone_post_exam_name)    //审核人
            TextView tvUndonePostExamName;
    @BindView(R.id.tv_undone_permit_through)    //放行按钮
            TextView tvUndonePermitThrough;
    @BindView(R.id.tv_details_reject)    //撤销登记/审核驳回
            TextView tvDetailsReject;

    @BindView(R.id.tv_undone_plate_number)
    MenuCentreTextView tvUndonePlateNumber;    //车牌
    @BindView(R.id.tv_undone_name)
    MenuCentreTextView tvUndoneName;    //姓名
    @BindView(R.id.tv_undone_phone)
    MenuCentreTextView tvUndonePhone;    //手机号
    @BindView(R.id.tv_undone_location)
    MenuCentreTextView tvUndoneLocation;    //前往地点
    @BindView(R.id.tv_undone_reasons)
    MenuCentreTextView tvUndoneReasons;    //入场事由
    @BindView(R.id.tv_undone_visitor)
    MenuCentreTextView tvUndoneVisitor;    //拜访人
    @BindView(R.id.tv_undone_type)
    MenuCentreTextView tvUndoneType;    //访客类型
    @BindView(R.id.mtv_id_number)
    MenuCentreTextView mtvIdNumber;    //安检证件号
    @BindView(R.id.tv_undone_historical_visit)
    MenuCentreTextView tvUndoneHistoricalVisit;    //历史拜访
    @BindView(R.id.mtv_postscript)
    MenuCentreTextView mtvPostscript;    //备注
    @BindView(R.id.rl_postscript)
    RelativeLayout rlPostscript;    //备注整体
    @BindView(R.id.mtv_affiliated_unit)
    MenuCentreTextView mtvAffiliatedUnit;    //所属单位
    @BindView(R.id.imageItem)
    RoundedImageView imageItem;    //图片
    /**
     * Gets the remark image URL when there is one; while it is empty, tapping the image does
     * nothing.
     */
    private List<String> imagePaths = new ArrayList<>();
    @BindView(R.id.rv_registration_details_undone)
    RecyclerView recyclerView;

    @BindView(R.id.tv_error_correction)
    TextView tvErrorCorrection;    //纠错登记

    /**
     * Read from the "registry" intent extra; when absent, onInstantiation returns before filling
     * views or attaching listeners.
     */
    private Registry registry; //详情对象

    /**
     * id is sent as the "id" parameter by the reject, release and approve requests; status picks
     * the button state.
     */
    private String id, status; //登记id，状态值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; they are null until this runs.
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected String getAppBarTitle() {
        return "详情";
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // The launcher must put a Registry under the "registry" key; if that key holds nothing,
        // the method returns here.
        registry = (Registry) getIntent().getExtras().getSerializable("registry");
        if (registry == null) {
            return;
        }

        id = registry.getId();
        status = registry.getStatus();//状态值

        // The preference defaults to "", so a missing record parses to null and is treated as
        // logged out.
        userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {//无登录信息
            // Clears both stored values, closes this screen and opens the login screen; the return
            // leaves adminBean null and no listeners attached.
            SPUtil.saveData(mContext, "TOKEN", "");//将TOKEN值设为空
            SPUtil.saveData(mContext, "loginBean", "");//将登录对象设为空
            exit();
            enterActivity(LoginWeChatActivity.class);//跳转登陆界面
            return;
        }

        adminBean = userBean.getAdmin();
        // Status "0": admin types 1, 5 and 3 get the active "放行" button and the reject row; other
        // types see the inactive "待放行". Status "2": types 1 and 5 see the inactive "待审核"; others
        // get "审核通过". Any other status keeps the layout's label. onClick compares these exact
        // strings, so changing a label here changes what a tap does. Example: status "2" with type
        // 3 gives "审核通过", and a tap calls onExamRegistryPass.
        switch (status) {
            case "0":
                if (adminBean.getType() == 1 || adminBean.getType() == 5 || adminBean.getType() == 3) {
                    tvDetailsReject.setVisibility(View.VISIBLE);
                    tvUndonePermitThrough.setText("放行");
                    tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvUndonePermitThrough.setBackgroundResource(R.drawable.button_blue_five_button);
                } else {
                    tvDetailsReject.setVisibility(View.GONE);
                    tvUndonePermitThrough.setText("待放行");
                    tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvUndonePermitThrough.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                }
                break;

            case "2":
                if (adminBean.getType() == 1 || adminBean.getType() == 5) {
                    tvDetailsReject.setVisibility(View.GONE);
                    tvUndonePermitThrough.setText("待审核");
                    tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvUndonePermitThrough.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                } else {
                    tvDetailsReject.setVisibility(View.GONE);
                    tvUndonePermitThrough.setText("审核通过");
                    tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvUndonePermitThrough.setBackgroundResource(R.drawable.button_light_pass_five_b_button);
                }
                break;
        }
        // Only userType 1 shows the plate row, filled from the vehicle name; every other value
        // shows the name row.
        if (registry.getUserType() == 1) {//判断什么身份
            tvUndonePlateNumber.setVisibility(View.VISIBLE);
            tvUndonePlateNumber.setRightText(registry.getVehicleName());
        } else {
            tvUndoneName.setVisibility(View.VISIBLE);
            tvUndoneName.setRightText(registry.getName());
        }
        // createType 2 and 3 both read as internal registration, and any value other than 1, 2 or
        // 3 reads as invitation. Types 2 and 3 also skip the car-limit step in onClick.
        if (registry.getCreateType() == 1) {//进场登记类型
            tvUndonePost.setText("访客登记");
        } else if (registry.getCreateType() == 2) {
            tvUndonePost.setText("内部登记");
        } else if (registry.getCreateType() == 3) {
            tvUndonePost.setText("内部登记");
        } else {
            tvUndonePost.setText("邀约登记");
        }
        tvUndonePhone.setRightText(registry.getMobile());
        if (TextUtils.isEmpty(registry.getAddress())) {
            tvUndoneLocation.setVisibility(View.GONE);
        } else {
            tvUndoneLocation.setRightText(registry.getAddress());
        }

        if (TextUtils.isEmpty(registry.getReason())) {
            tvUndoneReasons.setVisibility(View.GONE);
        } else {
            tvUndoneReasons.setRightText(registry.getReason());
        }

        // Visibility is set in both branches so the row's state does not depend on the layout
        // default.
        if (TextUtils.isEmpty(registry.getVisitPerson())) {
            tvUndoneVisitor.setVisibility(View.GONE);
        } else {
            tvUndoneVisitor.setRightText(registry.getVisitPerson());
            tvUndoneVisitor.setVisibility(View.VISIBLE);
        }

        tvUndoneType.setRightText(registry.getType());
        // The count gets a "次" suffix, so 3 shows as "3次".
        tvUndoneHistoricalVisit.setRightText(registry.getRegHistoryNum() + "次");//历史拜访

        if (!TextUtils.isEmpty(registry.getCreateName())) {
            tvUndonePostCreateName.setText("(" + registry.getCreateName() + ")");//登记人
        }
        // An empty exam name is shown as "无".
        tvUndonePostExamName.setText("审核人：" + (TextUtils.isEmpty(registry.getExamName()) ? "无" : registry.getExamName()));//审核人

        if (TextUtils.isEmpty(registry.getDepartment())) {//所属单位
            mtvAffiliatedUnit.setVisibility(View.GONE);
        } else {
            mtvAffiliatedUnit.setVisibility(View.VISIBLE);
            mtvAffiliatedUnit.setRightText("" + registry.getDepartment());
        }

        // The remark block appears only when remarkSwitch is 1. The remark text falls back to "无".
        // A remark image URL is loaded into the thumbnail with Glide and also stored in imagePaths
        // for the full-screen viewer.
        if (userBean.getDistrictDetail().getRemarkSwitch() == 1) {//备注开关
            rlPostscript.setVisibility(View.VISIBLE);//备注整体
            mtvPostscript.setRightText(TextUtils.isEmpty(registry.getRemark()) ? "无" : registry.getRemark());//备注
            if (!TextUtils.isEmpty(registry.getRemarkImage())) {//图片
                imagePaths.add(registry.getRemarkImage());
                imageItem.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(registry.getRemarkImage()).into(imageItem);
            } else {
                imageItem.setVisibility(View.GONE);
            }
        } else {
            rlPostscript.setVisibility(View.GONE);//备注整体
        }

        // The ID-number row is shown only when the registration has an ID number.
        if (TextUtils.isEmpty(registry.getIdNumber())) {//安检证件号
            mtvIdNumber.setVisibility(View.GONE);
        } else {
            mtvIdNumber.setVisibility(View.VISIBLE);
            mtvIdNumber.setRightText("" + registry.getIdNumber());
        }


        // Listeners are attached only after every row is filled, so either early return above
        // leaves the buttons inert.
        tvUndonePermitThrough.setOnClickListener(this);
        tvDetailsReject.setOnClickListener(this);
        tvErrorCorrection.setOnClickListener(this);
        imageItem.setOnClickListener(this);
        // Each tag string in the registration's list becomes a cell in a 3-column grid; 7 tags
        // give 3 rows.
        MyDataAdapter myDataAdapter = new MyDataAdapter(R.layout.item_home_data_label_view, registry.getArrayList());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(myDataAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_details_undone;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_details_reject://驳回----撤销/审核
                onRegistryRebut();
                break;

            case R.id.imageItem://图片
                if (imagePaths.size() == 0) {
                    return;
                }
                // Hands the image list and a start index of 0 to the viewer through
                // ParamConstant's static fields before starting it.
                ParamConstant.pictureSubscript = 0;
                ParamConstant.arrayListAll = imagePaths;
                enterActivity(PhotosListShowActivity.class);
                break;

            case R.id.tv_error_correction://纠错登记
                // When regSwitchAdmin is 0, correction is refused with a toast and nothing opens.
                if (userBean.getDistrictDetail().getRegSwitchAdmin() == 0) {
                    ToastUtil.showToast(mContext, "该登记渠道未开启");
                    return;
                }
                // Reopens the record in the registration form with type "2" plus its id and
                // object, then closes this screen so it does not stay behind in a stale state.
                Bundle bundle = new Bundle();
                bundle.putString("id", registry.getId());
                bundle.putString("type", "2");
                bundle.putSerializable("registry", registry);//传递对象
                enterActivity(bundle, EstablishRegisterActivity.class);
                finish();
                break;

            case R.id.tv_undone_permit_through://放行
                // The two inactive labels only toast. "审核通过" approves instead of releasing. Any
                // other text, such as "放行" or the layout's own label, falls through to the release
                // chain below.
                if (tvUndonePermitThrough.getText().toString().equals("待审核")) {
                    ToastUtil.showToast(mContext, "无法操作");
                    return;
                } else if (tvUndonePermitThrough.getText().toString().equals("待放行")) {
                    ToastUtil.showToast(mContext, "无法操作");
                    return;
                } else if (tvUndonePermitThrough.getText().toString().equals("审核通过")) {
                    onExamRegistryPass();
                    return;
                }


                // createType 2 or 3, and any userType other than 1, go straight to the plate step.
                // Only userType 1 on other create types can hit the car limit.
                if (!(registry.getCreateType() == 2 || registry.getCreateType() == 3)) {
                    if (registry.getUserType() != 1) {
                        onCheckCarNumber(registry.getUserType(), registry.getName());//放行----判断车辆是否放行
                    } else {
                        // Re-reads the login record at tap time and logs out the same way as
                        // onInstantiation if it is gone.
                        LoginBean.DataBean bean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                        if (bean == null) {//无登录信息
                            SPUtil.saveData(mContext, "TOKEN", "");//将TOKEN值设为空
                            SPUtil.saveData(mContext, "loginBean", "");//将登录对象设为空
                            exit();
                            enterActivity(LoginWeChatActivity.class);//跳转登陆界面
                            return;
                        }

                        //场内车辆上限，0：不限制
                        if (bean.getDistrictDetail().getMaxCar() == 0) {//放行----判断车辆是否放行
                            onCheckCarNumber(registry.getUserType(), registry.getName());
                        } else {
                            onDistrictMaxCarCheck(registry.getUserType(), registry.getName());//放行前判断场内车辆是否已超限
                        }
                    }
                } else {//放行----判断车辆是否放行
                    onCheckCarNumber(registry.getUserType(), registry.getName());
                }
                break;
        }
    }

    /**
     * Grid adapter for the registration's tag strings; each item's text goes into
     * tv_visitor_marker_b, which is forced visible.
     */
    private class MyDataAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public MyDataAdapter(int layoutResId, ArrayList<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_visitor_marker_b);
            textView.setText(item);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a PUT to admin/registryRebut with the registration id, shows the server message,
     * records an analytics event only on code 0, and closes the screen whatever the code. onError
     * does nothing, so a failed request leaves the screen open.
     */
    private void onRegistryRebut() {
        mapParam.put("id", id);
        requestPut("admin/registryRebut", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    MobclickAgent.onEvent(mContext, "952707");//点击次数
                }
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param hexString 16进制表示的字符串
     * @return byte[] 字节数组
     */
    private static byte[] getHexBytes(String hexString) {
        // Each pair of characters becomes one byte, so an odd trailing character is dropped.
        // Example: "0aFF" gives length 2 and the bytes {10, -1}, because 255 cast to byte wraps to
        // -1. A non-hex pair makes parseInt throw NumberFormatException.
        int len = hexString.length() / 2;
        char[] chars = hexString.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }

    /**
     * Only userType 1 can query the plate. A camera preference of "0" releases at once. Admin type
     * 1 releases at once when no Bluetooth devices are known. Otherwise the first device with the
     * admin's gateId decides: a type containing "摄像头" leads to the query, anything else releases,
     * and no match also releases. Other admin types skip the device lookup and query.
     */
    private void onCheckCarNumber(final int userType, final String carNumber) {//放行----判断车辆是否放行
        String cameraValue = (String) SPUtil.getData(mContext, ParamConstant.CAMERA, "");
        if (userType == 1) {
            if (cameraValue.equals("0")) {//关闭
                onAdminRegistryRelease();//放行
                return;
            }
            //摄像头出入口
            if (adminBean.getType() == 1) {
                if (ParamConstant.blueToothLists.size() == 0) {
                    onAdminRegistryRelease();//放行
                    return;
                }
                // 以第一个与当前闸口匹配的设备为准
                boolean isCamera = false;
                for (BlueToothBean.DataBean.BlueToothListBean blueToothListBean : ParamConstant.blueToothLists) {
                    if (blueToothListBean.getGateId() == adminBean.getGateId()) {
                        isCamera = blueToothListBean.getType().contains("摄像头");
                        break;
                    }
                }

                if (!isCamera) {
                    onAdminRegistryRelease();//放行
                    return;
                }
            }

            // These entries go into the shared mapParam map, which the later release request sends
            // again together with its own "id".
            mapParam.put("carNumber", carNumber);
            mapParam.put("type", "摄像头入场");
            requestGet("admin/checkCarNumber", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(String data) {
                    CheckCarNumberBean checkCarNumberBean = JSON.parseObject(data, CheckCarNumberBean.class);
                    // Code 301 and every other non-zero code show the server message and stop the
                    // chain without releasing.
                    if (checkCarNumberBean.getCode() == 301) {
                        ToastUtil.showToast(mContext, checkCarNumberBean.getMsg());
                        return;
                    } else if (checkCarNumberBean.getCode() != 0) {//失败
                        ToastUtil.showToast(mContext, checkCarNumberBean.getMsg());
                        return;
                    }
                    // A returned plate of "无牌车辆" asks for a second confirmation. The listener set
                    // on the dialog closes it and releases; if it is dismissed without that tap,
                    // nothing is sent.
                    if (checkCarNumberBean.getData().getCarNumber().equals("无牌车辆")) {
                        bottomDialogCenter.onBlueConfirmDialog("温馨提示", "请再次确认该无牌车辆", "取消", "放行", mContext)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialogCenter.bottomDialog.dismiss();
                                        onAdminRegistryRelease();//放行
                                    }
                                });
                    } else {
                        onAdminRegistryRelease();//放行
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            // Registrations whose userType is not 1 never query the plate.
            onAdminRegistryRelease();//放行
        }
    }

    /**
     * Sends mapParam with whatever it already holds. Release continues only while currentCar <
     * maxCar: 49 of 50 continues, 50 of 50 opens a warning whose "继续放行" action overrides the limit
     * and still goes on to the plate step.
     */
    private void onDistrictMaxCarCheck(final int userType, final String carNumber) {
        requestGet("admin/districtMaxCarCheck", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String data) {
                // A non-zero code shows the message and ends the chain.
                DistrictMaxCarCheckBean checkBean = JSON.parseObject(data, DistrictMaxCarCheckBean.class);
                if (checkBean.getCode() != 0) {//失败
                    ToastUtil.showToast(mContext, checkBean.getMsg());
                    return;
                }

                DistrictMaxCarCheckBean.DataBean bean = checkBean.getData();
                if (bean.getCurrentCar() < bean.getMaxCar()) {
                    //放行
                    onCheckCarNumber(userType, carNumber);
                } else {
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "场内访客车辆已超限", "我知道了", "继续放行", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    //放行
                                    onCheckCarNumber(userType, carNumber);
                                }
                            });
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * For userType 1 while the Bluetooth state reads "蓝牙连接", "入场" is sent over Bluetooth before
     * the request, so the gate signal does not wait for the server's reply. The PUT to
     * admin/registryRelease closes the screen whatever code comes back; only code 0 records the
     * analytics event.
     */
    private void onAdminRegistryRelease() {
        if (registry.getUserType() == 1 && ParamConstant.isPostBluetoothA.equals("蓝牙连接")) {
            BluetoothUtils.setSendOn("入场");
        }
        mapParam.put("id", id);
        requestPut("admin/registryRelease", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    MobclickAgent.onEvent(mContext, "952706");//点击次数
                }
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Approves via a PUT to admin/ExamRegistryPass. Unlike reject and release, it closes the
     * screen only on code 0, so a refused approval leaves the screen open with the server message
     * shown.
     */
    private void onExamRegistryPass() {//审核通过
        mapParam.put("id", id);
        requestPut("admin/ExamRegistryPass", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    MobclickAgent.onEvent(mContext, "952705");//点击次数
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

}
