/*
 * Lets an administrator add a resident to their district and optionally invite that resident by
 * sharing a WeChat mini-program card. On setup it reads the stored login record, adapts the
 * location row to the district type (1 residential, 2 villa, 3 office, per the code's own
 * comments), and fetches the building list to build the picker data for that type. Picking a
 * location opens a selector whose result comes back as an EventBus event tagged "编辑邀约用户住址". That
 * event fills the building, unit, floor and room fields and the location text. Confirm checks the
 * input and sends a PUT; on success it either shares the invitation card or closes the screen, and
 * a "好友分享" event also closes it.
 */
package com.example.registrytool.mine.resident;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.registrytool.R;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.DistrictUserAddBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.selector.IndividualSelector;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.LocationSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mContext, mapParam, bottomDialogBottom, requestGet/requestPut and the app-bar hooks are not
 * declared in this class, so they come from the BaseRecedeActivity chain.
 */
public class ResidentAddActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.cev_resident_name)
    CustomEditView cevResidentName;
    @BindView(R.id.cev_resident_phone)
    CustomEditView cevResidentPhone;
    @BindView(R.id.stv_resident_location)
    MenuStyleTextView stvResidentLocation;
    /**
     * Assigned only here, so every add request sends type "1" whatever the district type is.
     */
    private String type = "1";
    @BindView(R.id.hook_login_checkbox)
    CheckBox hookLoginCheckbox;
    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;
    @BindView(R.id.tv_resident_confirm)
    TextView tvResidentConfirm;
    /**
     * Only the list for the current district type is ever filled: jsonBeans for villas (2),
     * officeBeans for offices (3), and locationSelector for residential (1).
     */
    private List<JsonBean> jsonBeans;
    private List<OfficeBean> officeBeans;
    private IndividualSelector individualSelector;
    private LocationSelector locationSelector;
    /**
     * Sent to a selector's handler after its data is built, so the selector loads that data.
     */
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Stays null until the building request returns a non-empty list, and onClick relies on that
     * to refuse to open any picker.
     */
    private List<BuildingBean.DataBean.BuildingListBean> buildingList;
    private String id;
    /**
     * building, unit, floor and room start null and are set only by the picker event. mobile
     * starts empty and, for villas, is taken from the picked entry rather than from the phone
     * field.
     */
    private String building, unit, floor, room, name, mobile = "", address;
    LoginBean.DataBean userBeanRegistered;
    /**
     * Re-read from the login record on every click, not cached from setup.
     */
    int typeDistrict;//小区类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
        // EventBus throws if the same subscriber registers twice, so registration is guarded and
        // paired with unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加入订阅
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvResidentConfirm.setOnClickListener(this);
        stvResidentLocation.setOnClickListener(this);

        // Name input is capped at 5 characters, and the phone input takes digits only, up to 11.
        cevResidentName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        cevResidentPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cevResidentPhone.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});


        // If no login record parses, the switch is skipped and the labels keep their layout
        // defaults, but the building request is still sent.
        String data = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(data, LoginBean.DataBean.class);
        //1住宅，2别墅，3写字楼
        if (userBeanRegistered != null) {
            // For villas the location row becomes a phone picker and the phone field is hidden,
            // because each villa entry carries its own phone number.
            switch (userBeanRegistered.getDistrictDetail().getType()) {
                case 1:
                    stvResidentLocation.setHintLeftText("住址");
                    break;
                case 2:
                    stvResidentLocation.setHintLeftText("电话");
                    stvResidentLocation.setHintRightText("请选择您的电话");
                    cevResidentPhone.setVisibility(View.GONE);
                    break;
                case 3:
                    stvResidentLocation.setHintLeftText("企业");
                    break;
            }
        }

        // Picker data exists only after this asynchronous request succeeds; a tap before then gets
        // the "no building" toast.
        onAdminBuildingList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反订阅
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_resident_location://住址
                // Blocks every district type while the building list is missing or empty.
                if (buildingList == null || buildingList.size() == 0) {
                    ToastUtil.showToast(mContext, "暂无楼座信息");
                    return;
                }
                //1住宅，2别墅，3写字楼
                typeDistrict = userBeanRegistered.getDistrictDetail().getType();
                switch (typeDistrict) {
                    case 1://1住宅，2别墅，3写字楼
                        // All three paths pass the same tag, so whichever selector is used, its
                        // result returns through onEventMainThread.
                        locationSelector.showPickerView("编辑邀约用户住址");
                        break;
                    case 2://1住宅，2别墅，3写字楼
                        //个人筛选器
                        bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "编辑邀约用户住址");
                        break;
                    case 3://1住宅，2别墅，3写字楼
                        //写字楼
                        bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "编辑邀约用户住址");
                        break;
                }
                break;
            case R.id.tv_resident_confirm://确定
                //1住宅，2别墅，3写字楼
                typeDistrict = userBeanRegistered.getDistrictDetail().getType();
                // Checks run in order: name, then phone for types 1 and 3, then location. The
                // first failure shows a toast and stops the submit.
                name = cevResidentName.getRightEditText();//姓名
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                // Villas skip phone validation because their mobile was already set from the
                // picked entry.
                switch (typeDistrict) {
                    case 1://1住宅
                    case 3://3写字楼
                        //电话号码
                        mobile = cevResidentPhone.getRightEditText();//电话
                        if (!ValidatorUtils.isMobile(mobile)) {
                            ToastUtil.showToast(mContext, "请正确填写手机号");
                            return;
                        }
                        break;
                }
                // Reads the displayed location text, so submit is blocked until a pick has set it.
                // The value itself is not sent.
                address = stvResidentLocation.getRightText();//住址
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请选择住址");
                    return;
                }
                onDistrictUserAdd();
                break;
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "添加";
    }

    /**
     * No right-hand app-bar action: the label and the handler are both null.
     */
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
        return R.layout.activity_resident_add;
    }

    /**
     * mapParam is the same inherited map the building request uses, and puts here overwrite the
     * same keys. For villas and offices the picker sets only building (and mobile), so unit, floor
     * and room go with whatever they last held.
     */
    private void onDistrictUserAdd() {
        mapParam.put("building", building);//楼座ID
        mapParam.put("unit", unit);//单元
        mapParam.put("floor", floor);//楼层
        mapParam.put("room", room);//房间明细
        mapParam.put("mobile", mobile);//电话
        mapParam.put("name", name);//姓名
        mapParam.put("type", type);//类型
        requestPut("admin/districtUserAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onSuccess(String result) {
                DistrictUserAddBean addBean = JSON.parseObject(result, DistrictUserAddBean.class);
                // Code 0 means the user was added. Any other code shows the server message and
                // keeps the form open, so it can be retried.
                if (addBean.getCode() == 0) {
                    DistrictUserAddBean.DataBean dataBean = addBean.getData();
                    // When the invite box is ticked, the screen stays open after sharing; it is
                    // closed by the "好友分享" event in onEventMainThread.
                    if (hookLoginCheckbox.isChecked()) {
                        shareWeChatMiniProgram(dataBean.getId());
                        return;
                    }
                    finish();
                } else {
                    ToastUtil.showToast(mContext, addBean.getMsg());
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
     * Re-reads the login record instead of using the field. If none parses, it clears the token
     * and the login record, exits and opens the WeChat login screen without sharing.
     */
    public void shareWeChatMiniProgram(String id) {
        String data = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(data, LoginBean.DataBean.class);
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        LoginBean.DataBean.AdminBean adminBean = userBeanRegistered.getAdmin();
        LoginBean.DataBean.DistrictDetailBean districtDetail = userBeanRegistered.getDistrictDetail();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        //分享的小程序
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgramObject.webpageUrl = "http://www.qq.com";
        //正式版
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
        // The mini-program page gets the district id, the new resident's id and the district type
        // as query parameters, e.g. districtId 12, id "34", type 1 give
        // "...?districtId=12&id=34&type=1".
        miniProgramObject.path = "pages/OwnerCertification/OwnerCertification?districtId=" + adminBean.getDistrictId() + "&id=" + id + "&type=" + districtDetail.getType();
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        // The title joins the district name and the admin name with "*" before the fixed
        // invitation text.
        msg.title = districtDetail.getName() + "*" + adminBean.getName() + "邀请您进行身份认证";
        msg.description = "小门官";
        String picUrl = districtDetail.getCoverUrl();
        // The cover is loaded asynchronously, and the share request is sent only from a callback,
        // so exactly one of the two branches below sends it.
        Glide.with(mContext)
                .asBitmap().load(picUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The thumbnail is scaled to 200x200 before JPEG encoding.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 200, 200, true);
                        msg.thumbData = bmpToByteArray(thumbBmp);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        // WXSceneSession sends the card to a chat rather than to moments or
                        // favourites.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.transaction = "SHARE_FRIEND";
                        msgApi.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // If the cover fails to load, the app logo is used at its own size as the
                        // thumbnail, and the share still goes out.
                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_a);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);
                        msg.thumbData = bmpToByteArray(thumbBmp);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.transaction = "SHARE_FRIEND";
                        msgApi.sendReq(req);
                    }
                });
    }

    /**
     * Encodes the bitmap as JPEG at quality 100. It returns null for a null bitmap or on an
     * IOException. Closing a ByteArrayOutputStream has no effect, so toByteArray after close still
     * returns the bytes.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp) {
        if (bmp != null) {
            ByteArrayOutputStream output = null;
            byte[] result = null;
            try {
                output = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
                output.close();
                result = output.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != output) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(AnyEventType eventType) {
        if (eventType != null && eventType.getDataA().equals("编辑邀约用户住址")) {
            if (eventType.getArrayList() == null || eventType.getArrayList().size() == 0) {
                ToastUtil.showToast(mContext, "邀约用户住址获取失败，请重试!");
                return;
            }
            // Index layout depends on district type. Type 1: indices 0 to 2 make up the address
            // text, and 3 to 6 are building id, unit, floor and room. Type 2: index 1 is the
            // building id and 2 the phone. Type 3: index 0 is the company name and 1 the building
            // id.
            ArrayList<String> arrayList = eventType.getArrayList();
            //1住宅，2别墅，3写字楼
            int typeDis = userBeanRegistered.getDistrictDetail().getType();
            switch (typeDis) {
                case 1://住宅
                    building = arrayList.get(3);//楼座ID
                    unit = arrayList.get(4);//单元
                    floor = arrayList.get(5);//楼层
                    room = arrayList.get(6);//房间明细
                    // The address keeps every part, including a "—" unit, while the displayed text
                    // below drops it.
                    address = arrayList.get(0) + arrayList.get(1) + arrayList.get(2);
                    String unitText;
                    // "—" marks a building with no units (see the picker build). It is left out of
                    // the shown text: parts X, "—", Y display as XY.
                    if (!arrayList.get(1).equals("—")) {
                        unitText = arrayList.get(1);
                    } else {
                        unitText = "";
                    }
                    stvResidentLocation.setRightText(arrayList.get(0) + unitText + arrayList.get(2));
                    break;
                case 2://别墅
                    building = arrayList.get(1);//楼座ID
                    mobile = arrayList.get(2);
                    stvResidentLocation.setRightText(arrayList.get(2));//电话
                    break;
                case 3://写字楼
                    building = arrayList.get(1);//楼座ID
                    stvResidentLocation.setRightText(arrayList.get(0));//企业
                    break;
            }
        }
        // A separate check rather than an else, so it runs for any event tagged "好友分享".
        if (eventType != null && eventType.getDataA().equals("好友分享")) {
            finish();
        }
    }


    /**
     * Builds the picker models from the building list. It returns silently on a non-zero code,
     * null data, or a null or empty list, which leaves buildingList null so the location click
     * shows a toast.
     */
    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BuildingBean buildingBean = JSON.parseObject(result, BuildingBean.class);
                if (buildingBean.getCode() != 0) return;
                BuildingBean.DataBean data = buildingBean.getData();
                if (data == null) return;
                if (data.getBuildingList() == null) return;
                if (data.getBuildingList().size() == 0) return;
                buildingList = data.getBuildingList();
                //1住宅，2别墅，3写字楼
                int dType = userBeanRegistered.getDistrictDetail().getType();
                switch (dType) {
                    case 1://住宅
                        List<LocationBean> locationBeans = new ArrayList<>();
                        // For residential districts it builds a tree: building, then unit, then
                        // floor, then room.
                        for (int i = 0; i < buildingList.size(); i++) {
                            LocationBean locationBean = new LocationBean();
                            List<LocationBean.CityBean> cityBeans = new ArrayList<>();
                            // A unit count of 0 becomes one unit titled "—" with unit value "0".
                            // Otherwise units are numbered from 1, e.g. 2 gives "1单元" and "2单元"
                            // with values "1" and "2".
                            int unit = buildingList.get(i).getUnit();
                            if (unit == 0) {
                                unit = 1;
                            }
                            for (int j = 0; j < unit; j++) {
                                LocationBean.CityBean cityBean = new LocationBean.CityBean();
                                List<LocationBean.CityBean.AreaBean> areaBeans = new ArrayList<>();
                                // Floors run from minFloor to floor inclusive, e.g. 1 to 3 gives
                                // 1层, 2层 and 3层. Floor 0 is titled "—".
                                for (int a = buildingList.get(i).getMinFloor(); a <= buildingList.get(i).getFloor(); a++) {
                                    LocationBean.CityBean.AreaBean areaBean = new LocationBean.CityBean.AreaBean();
                                    List<LocationBean.CityBean.AreaBean.Apartment> apartments = new ArrayList<>();
                                    // Rooms run from minRoom to room inclusive. Titles below 10
                                    // are zero-padded, e.g. 5 gives "05户", 12 gives "12户" and 0
                                    // gives "—". The room value stays unpadded, and each apartment
                                    // also records its floor.
                                    for (int b = buildingList.get(i).getMinRoom(); b <= buildingList.get(i).getRoom(); b++) {
                                        LocationBean.CityBean.AreaBean.Apartment apartment = new LocationBean.CityBean.AreaBean.Apartment();
                                        apartment.setRoom(b + "");
                                        if (b == 0) {
                                            apartment.setTitle("—");
                                        } else if (b < 10) {
                                            apartment.setTitle("0" + b + "户");
                                        } else {
                                            apartment.setTitle(b + "户");
                                        }
                                        apartment.setFloor(a + "");
                                        apartments.add(apartment);
                                    }
                                    if (a == 0) {
                                        areaBean.setTitle("—");
                                    } else {
                                        areaBean.setTitle(a + "层");
                                    }
                                    areaBean.setFloor(a + "");
                                    areaBean.setApartment(apartments);
                                    areaBeans.add(areaBean);
                                }
                                if (buildingList.get(i).getUnit() == 0) {
                                    cityBean.setTitle("—");//单元

                                    cityBean.setUnit(j + "");
                                } else {
                                    cityBean.setTitle((j + 1) + "单元");//单元

                                    cityBean.setUnit((j + 1) + "");
                                }
                                cityBean.setArea(areaBeans);
                                cityBeans.add(cityBean);
                            }
                            locationBean.setCity(cityBeans);//单元列表
                            locationBean.setTitle(buildingList.get(i).getName());//名字
                            locationBean.setBuilding(buildingList.get(i).getId() + "");//楼座ID
                            locationBeans.add(locationBean);
                        }
                        // Sorted by building title with BuildingComparator before the selector is
                        // built, so the picker shows them in that order.
                        Collections.sort(locationBeans, new BuildingComparator());
                        locationSelector = new LocationSelector(mContext, locationBeans);
                        // The residential picker is created here; before this, locationSelector is
                        // null.
                        locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    case 2://别墅
                        jsonBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            JsonBean jsonBean = new JsonBean();
                            jsonBean.setTitle(buildingList.get(i).getName());//名字
                            jsonBean.setBuilding(buildingList.get(i).getId() + "");//楼座ID
                            jsonBean.setMobile(buildingList.get(i).getMobile() + "");//电话
                            jsonBeans.add(jsonBean);
                        }
                        //个人筛选器
                        individualSelector = new IndividualSelector(jsonBeans);
                        // The villa selector is built here from jsonBeans. The click handler opens
                        // a dialog built from the same list.
                        individualSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    case 3://写字楼
                        officeBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            OfficeBean officeBean = new OfficeBean();
                            officeBean.setTitle(buildingList.get(i).getName());//名字
                            officeBean.setBuilding(buildingList.get(i).getId() + "");//楼座ID
                            officeBean.setAddress(buildingList.get(i).getAddress());//地址
                            officeBeans.add(officeBean);
                        }

                        // Office entries are sorted by address, not by title, and no selector is
                        // built; the click dialog uses officeBeans directly.
                        Collections.sort(officeBeans, new BuildingComparatorB());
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
    /**
     * Titles that start with a digit come first, ordered by their leading integer, so "2号楼"
     * precedes "10号楼" (2 < 10), unlike a plain string compare. Titles that start with a non-digit
     * are ordered only by the pinyin first letter of the first character, ignoring case. Ties
     * return 0, and Collections.sort is stable, so tied entries keep the server's order.
     */
    class BuildingComparator implements Comparator<LocationBean> {
        @Override
        public int compare(LocationBean o1, LocationBean o2) {
            String title1 = o1.getTitle();
            String title2 = o2.getTitle();

            boolean title1IsDigitFirst = Character.isDigit(title1.charAt(0));
            boolean title2IsDigitFirst = Character.isDigit(title2.charAt(0));

            if (title1IsDigitFirst && !title2IsDigitFirst) {
                return -1; // 数字开头的排在字母开头的前面
            } else if (!title1IsDigitFirst && title2IsDigitFirst) {
                return 1; // 字母开头的排在数字开头的后面
            } else if (title1IsDigitFirst && title2IsDigitFirst) {
                // 如果都是数字开头，将开头数字转成整数后比较大小
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                // 首字符的首字母按照A-Z的顺序排序
                String firstChar1 = title1.substring(0, 1);
                String firstChar2 = title2.substring(0, 1);
                String firstLetter1 = PinyinUtils.getFirstLetter(firstChar1);
                String firstLetter2 = PinyinUtils.getFirstLetter(firstChar2);
                return firstLetter1.compareToIgnoreCase(firstLetter2);
            }
        }

        /**
         * Collects digits up to the first non-digit, e.g. "12A座" gives "12".
         */
        private String extractNumberFromStart(String str) {
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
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
     * Same ordering rules as BuildingComparator, applied to each office's address instead of its
     * title.
     */
    class BuildingComparatorB implements Comparator<OfficeBean> {
        @Override
        public int compare(OfficeBean o1, OfficeBean o2) {
            String address1 = o1.getAddress();
            String address2 = o2.getAddress();

            boolean address1IsDigitFirst = Character.isDigit(address1.charAt(0));
            boolean address2IsDigitFirst = Character.isDigit(address2.charAt(0));

            if (address1IsDigitFirst && !address2IsDigitFirst) {
                return -1; // 数字开头的排在字母开头的前面
            } else if (!address1IsDigitFirst && address2IsDigitFirst) {
                return 1; // 字母开头的排在数字开头的后面
            } else if (address1IsDigitFirst && address2IsDigitFirst) {
                // 如果都是数字开头，将开头数字转成整数后比较大小
                int num1 = Integer.parseInt(extractNumberFromStart(address1));
                int num2 = Integer.parseInt(extractNumberFromStart(address2));
                return Integer.compare(num1, num2);
            } else {
                // 首字符的首字母按照A-Z的顺序排序
                String firstChar1 = address1.substring(0, 1);
                String firstChar2 = address2.substring(0, 1);
                String firstLetter1 = PinyinUtils.getFirstLetter(firstChar1);
                String firstLetter2 = PinyinUtils.getFirstLetter(firstChar2);
                return firstLetter1.compareToIgnoreCase(firstLetter2);
            }
        }

        private String extractNumberFromStart(String str) {
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }
}
