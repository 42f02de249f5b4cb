/*
 * Shows one resident record passed in through the launching Intent's extras and lets an
 * administrator change the name, phone, address and role, or delete the record. onInstantiation
 * fills the form and sets labels from the district type of the login data kept in SPUtil, then
 * requests the building list. onAdminBuildingList turns that list into picker data in a shape that
 * depends on the district type. Picker and role choices come back as AnyEventType events on
 * EventBus and overwrite the building, unit, floor, room, address and type fields.
 * onAdminDistrictUserUpdate sends those fields, and onAdminDistrictUserDelete removes the record
 * by id.
 */
package com.example.registrytool.mine.resident;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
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
import com.example.registrytool.custom.selector.ResidentSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:编辑住户信息
 */
public class ResidentRedactActivity extends BaseRecedeActivity implements View.OnClickListener{

    /**
     * ButterKnife.bind in onCreate binds these views to the views of activity_resident_redact.
     */
    @BindView(R.id.stv_resident_location)
    MenuStyleTextView stvResidentLocation;
    @BindView(R.id.cev_resident_name)
    CustomEditView cevResidentName;
    @BindView(R.id.stv_resident_phone)
    MenuStyleTextView stvResidentPhone;
    @BindView(R.id.cev_resident_phone)
    CustomEditView cevResidentPhone;
    @BindView(R.id.stv_resident_role)
    MenuStyleTextView stvResidentRole;
    @BindView(R.id.tv_resident_confirm)
    TextView tvResidentConfirm;

    /**
     * The fields from id to redact start from the Intent extras. Picker and role events overwrite
     * building, unit, floor, room, address and type, and onAdminDistrictUserUpdate sends them
     * exactly as they are held.
     */
    private String id;//用户id
    private String building;//楼栋id
    private String unit;//单元
    private String floor;//楼层
    private String room;//户号
    private String mobile = "";//手机号
    private String name;//姓名
    private String type;//用户权限
    private String address;//地址
    private String role;//角色
    private String redact;//编辑

    /**
     * Only one of these picker sources is filled, chosen by district type: locationSelector for
     * type 1, individualSelector with jsonBeans for type 2, officeBeans for type 3. Each stays
     * null until the building list request succeeds.
     */
    private LocationSelector locationSelector;//地址选择器（小区）
    private IndividualSelector individualSelector;//地址选择器（自然村）
    private ResidentSelector unitNumSelector;
    /**
     * onClick reloads this value from the login bean each time before it picks a branch.
     */
    int typeDistrict;//小区类别（1：住宅小区；2：搬迁小区；3：企业单位）
    LoginBean.DataBean userBeanRegistered;//已登录用户信息
    /**
     * This message code goes to a selector's handler after the selector is built.
     */
    private static final int MSG_LOAD_DATA = 1;
    private List<JsonBean> jsonBeans;//数据源（自然村）
    private List<BuildingBean.DataBean.BuildingListBean> buildingList;//楼栋列表
    private List<OfficeBean> officeBeans;//机关单位楼栋数据

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_redact;
    }@Override
    protected String getAppBarTitle() {
        return "编辑";
    }@Override
    protected String getAppBarRight() {
        return "删除";
    }@Override
    protected View.OnClickListener getClickBarRight() {
        // The app bar's right button ("删除") first shows a confirmation dialog. Only its confirm
        // button closes the dialog and deletes the record held in id.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //温馨提示（删除）
                bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除认证","取消","确定",mContext)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                //删除已认证人员（管理员）方法
                                onAdminDistrictUserDelete(id);
                            }
                        });
            }
        };
    }@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views have to be bound before any code touches the annotated fields.
        ButterKnife.bind(this);

        showUnderline(true);
        // The check avoids a second registration, which makes EventBus throw. onDestroy removes
        // the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }@Override
    protected void onInstantiation() {
        super.onInstantiation();

        //获取表单数据
        Bundle bundle = getIntent().getExtras();
        //从bundle中取出数据
        id = bundle.getString("id");
        building = bundle.getString("building");
        unit = bundle.getString("unit");
        floor = bundle.getString("floor");
        room = bundle.getString("room");
        address = bundle.getString("address");
        name = bundle.getString("name");
        mobile = bundle.getString("mobile");
        type = bundle.getString("type");
        redact = bundle.getString("redact");

        // The mobile number appears twice: as plain text in stvResidentPhone and as editable text
        // in cevResidentPhone. The confirm handler reads it only from cevResidentPhone.
        stvResidentPhone.setRightText(mobile);
        stvResidentLocation.setRightText(address);
        cevResidentName.setRightEditText(name);
        cevResidentPhone.setRightEditText(mobile);

        stvResidentLocation.setOnClickListener(this);
        tvResidentConfirm.setOnClickListener(this);
        stvResidentRole.setOnClickListener(this);

        //长度过滤器
        cevResidentName.getHintRightEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(5)
        });cevResidentPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The phone field takes digits only, at most 11 of them. The name field above is capped at
        // 5 characters.
        cevResidentPhone.getHintRightEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });
        // The login data is kept as a JSON string under "loginBean". If it is missing or cannot be
        // parsed, the label switch below is skipped and the default labels stay.
        String strData = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(strData, LoginBean.DataBean.class);
        if(userBeanRegistered != null){
            // District type 1 is a residential estate, 2 a relocation estate and 3 an enterprise.
            // A type of "1" shows that district's lead role (户主, 主管 or 前台), and any other value
            // shows 成员. The location row is hidden for type 2.
            switch (userBeanRegistered.getDistrictDetail().getType()){
                case 1: //住宅小区
                    stvResidentLocation.setVisibility(View.VISIBLE);
                    stvResidentLocation.setHintLeftText("住址");
                    if(type.equals("1")){
                        stvResidentRole.setRightText("户主");
                    }else {
                        stvResidentRole.setRightText("成员");
                    }break;
                case 2: //搬迁小区
                    stvResidentLocation.setVisibility(View.GONE);
                    if(type.equals("1")){
                        stvResidentRole.setRightText("主管");
                    }else {
                        stvResidentRole.setRightText("成员");
                    }break;
                case 3: //企业单位
                    stvResidentLocation.setVisibility(View.VISIBLE);
                    stvResidentLocation.setHintLeftText("企业");
                    if(type.equals("1")){
                        stvResidentRole.setRightText("前台");
                    }else {
                        stvResidentRole.setRightText("成员");
                    }break;
            }
        }
        // redact "compile" makes the form read-only: the confirm button is hidden and the inputs
        // and rows stop responding. Deletion through the app bar still works.
        if(redact.equals("compile")){
            tvResidentConfirm.setVisibility(View.GONE);
            //禁用输入
            cevResidentName.getHintRightEditText().setEnabled(false);
            cevResidentPhone.getHintRightEditText().setEnabled(false);
            stvResidentPhone.setClickable(false);
            stvResidentLocation.setClickable(false);
            stvResidentRole.setClickable(false);
        }
        // The app bar's delete text is shown in red.
        setRightColor(R.color.colorD62C2C);
        //获取楼栋/机关单位列表
        onAdminBuildingList();
    }
    /**
     * 获取楼栋/机关单位列表方法
     */
    private void onAdminBuildingList() {
        // The GET request reuses the shared mapParam. onSuccess stops without a message when code
        // is non-zero or the list is null or empty. buildingList then stays null, and tapping the
        // location row shows "暂无楼座信息".
        requestGet("admin/buildingList", mapParam,  false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String data) {
                BuildingBean buildingBean = JSON.parseObject(data, BuildingBean.class);
                if(buildingBean.getCode()!=0){
                    return;
                }BuildingBean.DataBean dataBean = buildingBean.getData();
                if(dataBean == null){
                    return;
                }if(dataBean.getBuildingList() == null){
                    return;
                }if(dataBean.getBuildingList().size()==0){
                    return;
                }buildingList = dataBean.getBuildingList();

                // The fetched buildings are reshaped into the structure that this district type's
                // picker expects.
                switch (userBeanRegistered.getDistrictDetail().getType()){
                    case 1: //住宅小区
                        // For residential estates the picker data is a four-level tree: building →
                        // unit → floor → room.
                        List<LocationBean> optionsItems = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            LocationBean locationBean = new LocationBean();

                            List<LocationBean.CityBean> cityBeans = new ArrayList<>();
                            // A unit count of 0 still yields one unit entry, titled "—" with unit
                            // value "0". A count of 3 yields "1单元", "2单元" and "3单元" with unit
                            // values "1" to "3".
                            int unit;
                            if(buildingList.get(i).getUnit() == 0){
                                unit = 1;
                            }else {
                                unit = buildingList.get(i).getUnit();
                            }
                            for (int j = 0; j < unit; j++) {
                                LocationBean.CityBean cityBean = new LocationBean.CityBean();

                                List<LocationBean.CityBean.AreaBean> areaBeans = new ArrayList<>();
                                // Floors run from minFloor to floor, both ends included. For
                                // example, minFloor 1 and floor 3 give 1层, 2层 and 3层. Floor 0 is
                                // titled "—".
                                for (int k = buildingList.get(i).getMinFloor(); k <= buildingList.get(i).getFloor() ; k++) {
                                    LocationBean.CityBean.AreaBean areaBean = new LocationBean.CityBean.AreaBean();

                                    List<LocationBean.CityBean.AreaBean.Apartment> apartments = new ArrayList<>();
                                    // Rooms run from minRoom to room, both ends included. Room
                                    // numbers below 10 get a leading zero, so 5 becomes "05户", 12
                                    // becomes "12户" and 0 becomes "—". Each apartment also carries
                                    // its floor number.
                                    for (int l = buildingList.get(i).getMinRoom(); l <= buildingList.get(i).getRoom(); l++) {
                                        LocationBean.CityBean.AreaBean.Apartment apartment = new LocationBean.CityBean.AreaBean.Apartment();

                                        apartment.setRoom(l+"");
                                        if(l == 0){
                                            apartment.setTitle("—");
                                        }else if(l<10){
                                            apartment.setTitle("0"+l+"户");
                                        }else {
                                            apartment.setTitle(l+"户");
                                        }apartment.setFloor(k+"");
                                        apartments.add(apartment);
                                    }if(k == 0){
                                        areaBean.setTitle("—");
                                    }else {
                                        areaBean.setTitle(k+"层");
                                    }areaBean.setFloor(k+"");
                                    areaBean.setApartment(apartments);

                                    areaBeans.add(areaBean);
                                }if(buildingList.get(i).getUnit() == 0){
                                    cityBean.setTitle("—");
                                    cityBean.setUnit(j+"");
                                }else {
                                    int u = j+1;
                                    cityBean.setTitle(u+"单元");
                                    cityBean.setUnit(u+"");
                                }cityBean.setArea(areaBeans);

                                cityBeans.add(cityBean);
                            }locationBean.setCity(cityBeans);
                            // The building title is the sort key, and the building id is stored as
                            // a string for the picker to return.
                            locationBean.setTitle(buildingList.get(i).getName());
                            locationBean.setBuilding(buildingList.get(i).getId()+"");

                            optionsItems.add(locationBean);
                        }//排序
                        // The buildings are ordered by title with BuildingComparator.
                        // Collections.sort is stable, so titles that compare equal keep the
                        // server's order.
                        Collections.sort(optionsItems, new BuildingComparator());
                        /**
                         * 创建地址选择器（小区）
                         */
                        locationSelector = new LocationSelector(mContext, optionsItems);
                        locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    case 2: //搬迁小区（自然村）
                        // For relocation estates the data is a flat list of name, id and mobile,
                        // passed on unsorted. bottomDialogBottom shows it in onClick.
                        jsonBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            JsonBean info = new JsonBean();

                            info.setTitle(buildingList.get(i).getName());
                            info.setBuilding(buildingList.get(i).getId()+"");
                            info.setMobile(buildingList.get(i).getMobile()+"");

                            jsonBeans.add(info);
                        }
                        /**
                         * 创建地址选择器（自然村）
                         */
                        individualSelector = new IndividualSelector(jsonBeans);
                        individualSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    case 3: //企业单位
                        // For enterprises the list is sorted by address, not by title, and no
                        // selector object is built. onClick passes officeBeans straight to
                        // bottomDialogBottom.
                        officeBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            OfficeBean info = new OfficeBean();

                            info.setTitle(buildingList.get(i).getName());
                            info.setAddress(buildingList.get(i).getAddress());
                            info.setBuilding(buildingList.get(i).getId()+"");

                            officeBeans.add(info);
                        }//排序
                        Collections.sort(officeBeans, new BuildingComparatorB());
                        break;
                }
            }
            @Override
            public void onError() {

            }
            @Override
            public void onFinish() {

            }
        });
    }@Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Every address picker is opened with the tag "编辑邀约用户住址". onEventMainThread matches that
        // same string to receive the chosen address.
        if (viewId == R.id.stv_resident_location) {
            // The pickers need the building list from onAdminBuildingList; until that request
            // succeeds there is nothing to choose from.
            if (buildingList == null || buildingList.size() == 0) {
                ToastUtil.showToast(mContext, "暂无楼座信息");
                return;
            }
            //已登录用户信息
            typeDistrict = userBeanRegistered.getDistrictDetail().getType();
            switch (typeDistrict) {
                //小区类别（1：住宅小区；2：搬迁小区；3：企业单位）
                case 1 -> locationSelector.showPickerView("编辑邀约用户住址");
                case 2 -> bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "编辑邀约用户住址");
                case 3 -> bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "编辑邀约用户住址");
            }
        } else if (viewId == R.id.stv_resident_role) {
            //小区类别（1：住宅小区；2：搬迁小区；3：企业单位）
            switch (userBeanRegistered.getDistrictDetail().getType()) {
                // The role dialog is given the lead-role label for the district. The chosen label
                // comes back as an event tagged "角色类型".
                case 1 -> bottomDialogBottom.onResidentRoleDialog(mContext, "户主");
                case 2 -> bottomDialogBottom.onResidentRoleDialog(mContext, "主管");
                case 3 -> bottomDialogBottom.onResidentRoleDialog(mContext, "前台");
            }
        } else if (viewId == R.id.tv_resident_confirm) {
            //姓名
            name = cevResidentName.getRightEditText();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(mContext, "请输入姓名");
                return;
            }mobile = cevResidentPhone.getRightEditText();
            if (!ValidatorUtils.isMobile(mobile)) {
                ToastUtil.showToast(mContext, "请正确填写手机号");
                return;
            }
            //已登录用户信息
            typeDistrict = userBeanRegistered.getDistrictDetail().getType();
            //小区类别（1：住宅小区；2：搬迁小区；3：企业单位）
            if (typeDistrict == 1 || typeDistrict == 3) {
                address = stvResidentLocation.getRightText();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请选择住址");
                    return;
                }
            }role = stvResidentRole.getRightText();
            if (TextUtils.isEmpty(role)) {
                ToastUtil.showToast(mContext, "请选择角色");
                return;
            }//编辑住户信息（管理员）方法
            // Every check passed, so the current field values are sent to the server.
            onAdminDistrictUserUpdate();
        }
    }
    /**
     * 编辑住户信息（管理员）方法
     */
    private void onAdminDistrictUserUpdate() {
        // mapParam is shared across requests, so each put overwrites the same key. The role text
        // is not sent; type carries the role instead.
        mapParam.put("id", id);
        mapParam.put("building", building);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("mobile", mobile);
        mapParam.put("name", name);
        mapParam.put("type", type);
        mapParam.put("address", address);

        requestPut("admin/districtUserUpdate", mapParam,  false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String data) {
                // The server's msg is shown as a toast whether the update succeeded or failed.
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
                if(baseBean.getCode()!=0){

                    return;
                }if(redact.equals("compile")){
                    Intent intent=new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("building", building);
                    intent.putExtra("unit", unit);
                    intent.putExtra("floor", floor);
                    intent.putExtra("room", room);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("name", name);
                    intent.putExtra("type", type);
                    intent.putExtra("redact", "compile");
                    setResult(RESULT_OK,intent);
                }finish();
            }
            @Override
            public void onError() {

            }
            @Override
            public void onFinish() {

            }
        });
    }@Subscribe(threadMode = ThreadMode.MAIN)//运行在主线程
    public void onEventMainThread(AnyEventType baseEvent) {
        /**获取地址选择器(小区)点击确定获取到的默认值*/
        if(baseEvent != null && baseEvent.getDataA().equals("编辑邀约用户住址")){
            // For an address event, an empty or null list shows a retry toast and leaves every
            // field unchanged.
            if(baseEvent.getArrayList() == null || baseEvent.getArrayList().size()==0){
                ToastUtil.showToast(mContext,"邀约用户住址获取失败，请重试!");
                return;
            }ArrayList<String> arrayList = baseEvent.getArrayList();
            //已登录用户信息
            switch (userBeanRegistered.getDistrictDetail().getType()){
                //小区类别（1：住宅小区；2：搬迁小区；3：企业单位）
                case 1:
                    //获取楼栋id
                    building=arrayList.get(3);
                    //获取单元id
                    unit=arrayList.get(4);
                    //获取楼层
                    floor=arrayList.get(5);
                    //获取户号
                    room=arrayList.get(6);
                    // For residential estates, indices 3 to 6 hold the ids and indices 0 to 2 the
                    // display parts. The stored address keeps a "—" unit part, but the displayed
                    // text leaves it out.
                    address = arrayList.get(0)+arrayList.get(1)+arrayList.get(2);
                    String unitText="";
                    if(!arrayList.get(1).equals("—")){
                        unitText = arrayList.get(1);
                    }stvResidentLocation.setRightText(arrayList.get(0)+unitText+arrayList.get(2));
                    break;
                case 2:
                // For types 2 and 3, index 0 is the display title and index 1 the building id.
                // unit, floor and room keep their earlier values.
                case 3:
                    //获取楼栋id
                    building=arrayList.get(1);
                    stvResidentLocation.setRightText(arrayList.get(0));
                    break;
            }
        }if(baseEvent != null && baseEvent.getDataA().equals("角色类型")){
            // For a role event, an empty label shows a toast and changes nothing.
            if(TextUtils.isEmpty(baseEvent.getDataB())){
                ToastUtil.showToast(mContext,"角色类型获取失败，请重试!");
                return;
            }stvResidentRole.setRightText(baseEvent.getDataB());
            // The lead role is type "1", a member "2".
            type = baseEvent.getDataB().equals("成员") ? "2" : "1";
        }
    }@Override
    public void onDestroy() {
        // This removes the registration that onCreate added.
        super.onDestroy();
        // 注销EventBus事件
        EventBus.getDefault().unregister(this);
    }
    /**
     * 删除已认证人员（管理员）方法
     */
    private void onAdminDistrictUserDelete(String id) {
        // The delete request sends only the id, reusing the shared mapParam.
        mapParam.put("id", id);
        requestDelete("admin/districtUserDelete", mapParam,  false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
                if(baseBean.getCode()!=0){

                    return;
                }if(redact.equals("compile")){
                    Intent intent=new Intent();
                    intent.putExtra("redact", "delete");
                    setResult(RESULT_OK,intent);
                }finish();
            }
            @Override
            public void onError() {

            }
            @Override
            public void onFinish() {

            }
        });
    }class BuildingComparator implements Comparator<LocationBean> {
        @Override
        public int compare(LocationBean infoA, LocationBean infoB) {
            String nameA = infoA.getTitle();
            String nameB = infoB.getTitle();

            // 检查nameA和nameB是否以数字开头
            boolean isANumber = Character.isDigit(nameA.charAt(0));
            boolean isBNumber = Character.isDigit(nameB.charAt(0));

            // 如果nameA以数字开头，而nameB不以数字开头，我们认为nameA应该更靠前
            if (isANumber && !isBNumber) {
                return -1; // nameA在nameB之前
            } else if (!isANumber && isBNumber) {
                return 1; // nameA在nameB之后
            } else if (isANumber && isBNumber) {
                // 如果两者都以数字开头，我们比较它们的数值部分
                int numA = Integer.parseInt(extractNumberFromStart(nameA));
                int numB = Integer.parseInt(extractNumberFromStart(nameB));
                return Integer.compare(numA, numB); // 比较数值大小
            } else {
                // 如果两者都不以数字开头，我们比较它们首个字符的拼音首字母
                String firstLetterA = PinyinUtils.getFirstLetter(nameA.substring(0, 1));
                String firstLetterB = PinyinUtils.getFirstLetter(nameB.substring(0, 1));
                return firstLetterA.compareToIgnoreCase(firstLetterB);
            }
        }// 辅助方法：从字符串开头提取数字部分
        /**
         * The helper collects digits up to the first non-digit. For example, "12A栋" gives "12".
         */
        private String extractNumberFromStart(String str) {
            StringBuilder numStr = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    numStr.append(c);
                } else {
                    break;
                }
            }
            return numStr.toString();
        }
    }class BuildingComparatorB implements Comparator<OfficeBean> {
        @Override
        public int compare(OfficeBean a, OfficeBean b) {
            String nameA = a.getAddress();
            String nameB = b.getAddress();

            // 检查nameA和nameB是否以数字开头
            boolean isANumber = Character.isDigit(nameA.charAt(0));
            boolean isBNumber = Character.isDigit(nameB.charAt(0));

            // 如果nameA以数字开头，而nameB不以数字开头，我们认为nameA应该更靠前
            if (isANumber && !isBNumber) {
                return -1; // nameA在nameB之前
            } else if (!isANumber && isBNumber) {
                return 1; // nameA在nameB之后
            } else if (isANumber && isBNumber) {
                // 如果两者都以数字开头，我们比较它们的数值部分
                int numA = Integer.parseInt(extractNumberFromStart(nameA));
                int numB = Integer.parseInt(extractNumberFromStart(nameB));
                return Integer.compare(numA, numB); // 比较数值大小
            } else {
                // 如果两者都不以数字开头，我们比较它们首个字符的拼音首字母
                String firstLetterA = PinyinUtils.getFirstLetter(nameA.substring(0, 1));
                String firstLetterB = PinyinUtils.getFirstLetter(nameB.substring(0, 1));
                return firstLetterA.compareToIgnoreCase(firstLetterB);
            }
        }// 辅助方法：从字符串开头提取数字部分
        /**
         * This is the same leading-digit extraction used in BuildingComparator: "7号楼" gives "7".
         */
        private String extractNumberFromStart(String str) {
            StringBuilder numStr = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    numStr.append(c);
                } else {
                    break;
                }
            }
            return numStr.toString();
        }
    }
}
