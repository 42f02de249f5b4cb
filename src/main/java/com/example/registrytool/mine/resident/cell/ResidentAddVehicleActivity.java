/*
 * Screen where a resident adds, edits, views or deletes a vehicle bound to a parking address, with
 * pickers and a plate keyboard wired to the name field. On creation it restores the logged-in user
 * from preferences and reads intent extras that choose the mode: add, edit ("redact"), read-only
 * with delete ("compile"), or add with a fixed address. onInstantiation then fetches the
 * district's building list and turns it into picker data whose shape depends on the district type
 * (1, 2 or 3). Picker choices, plate recognition requests and recognized plate numbers all come
 * back through EventBus as AnyEventType, told apart by their getDataA tag. Confirm validates the
 * two fields and PUTs to carAdd or carEdit; the app-bar right button PUTs to carDelete.
 */
package com.example.registrytool.mine.resident.cell;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.CarAddBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ocr.CameraActivity;
import com.example.registrytool.custom.selector.IndividualSelector;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.LocationSelector;
import com.example.registrytool.custom.vehicle.VehicleKeyboardHelper;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//住户添加车辆
public class ResidentAddVehicleActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * View fields bound by ButterKnife.bind in onCreate; they are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.stv_vehicle_location)
    MenuStyleTextView stvVehicleLocation;
    @BindView(R.id.cev_vehicle_name)
    CustomEditView cevVehicleName;
    @BindView(R.id.tv_resident_confirm)
    TextView tvResidentConfirm;

    /**
     * Text of the chosen parking address; on confirm it is overwritten with whatever the location
     * row displays, so the displayed text is what gets sent.
     */
    private String address;
    /**
     * District type read from the login bean at click time; 1, 2 and 3 select the three picker
     * styles handled in onClick, the event handler and onAdminBuildingList.
     */
    int typeDistrict;
    /**
     * Parsed from the "loginBean" preference in onCreate; every later branch on district type
     * assumes it is non-null, which onCreate guarantees by leaving early otherwise.
     */
    LoginBean.DataBean userBeanRegistered;
    LoginBean.DataBean.DistrictDetailBean districtDetail;
    private String id;//车辆id 编辑才有用
    /**
     * Mode flag from the intent: "redact" means edit, "compile" means read-only with delete; any
     * other non-empty value keeps add mode but locks the address and makes onCarAdd return the
     * created car as a result.
     */
    private String redact;

    /**
     * Filled only by the type-2 picker branch of the event handler.
     */
    private String mobile = "";
    /**
     * Request fields sent by onCarAdd and onCarEdit; building, unit, floor and room come from
     * intent extras or from the picker event, and name from the input field on confirm.
     */
    private String name, building, unit, floor, room;
    /**
     * Built only for district type 1 in onAdminBuildingList, so it stays null until the building
     * list has loaded.
     */
    private LocationSelector locationSelector;
    private IndividualSelector individualSelector;

    // 所有楼栋信息集合
    private List<BuildingBean.DataBean.BuildingListBean> buildingList;

    // 楼号信息
    private List<OfficeBean> officeBeans;

    // 居务信息
    private List<JsonBean> jsonBeans;

    /**
     * True for the "redact" and "compile" modes; decides whether confirm calls onCarEdit or
     * onCarAdd.
     */
    private Boolean editing = false;
    /**
     * Message code sent to the selectors' handlers once their data lists are set, with value 1.
     */
    private static final int MSG_LOAD_DATA = 0x0001;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_add_vehicle;
    }

    @Override
    protected String getAppBarTitle() {
        return "添加车辆";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view access, including the province binding and extras handling just
        // below.
        ButterKnife.bind(this);
        showUnderline(true);
        // The guard avoids registering twice, which EventBus rejects; onDestroy unregisters, and
        // it also runs on the early-exit login path below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Missing preference yields "" and then a null bean, which leads to the logout branch.
        String gsonData = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(gsonData, LoginBean.DataBean.class);
        // Without a stored user nothing below can work, so the token and login cache are wiped,
        // this screen closes and the login screen opens; the return stops all further setup.
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        districtDetail = userBeanRegistered.getDistrictDetail();
        // Falls back to an empty string when the district has no province, so the keyboard helper
        // is always given a non-null value.
        String province = "";
        if (!TextUtils.isEmpty(districtDetail.getProvince())) {
            province = districtDetail.getProvince();
        }
        // Attaches the custom plate keyboard to the name field's inner EditText, seeded with the
        // province text.
        VehicleKeyboardHelper.bind(cevVehicleName.getHintRightEditText(), province);
        // No extras means plain add mode: location stays clickable, confirm calls onCarAdd, and
        // success simply finishes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            redact = extras.getString("redact");
            // Both edit modes need the car id for carEdit or carDelete, preload the current plate,
            // and turn the app-bar right button into a red delete action.
            if (redact.equals("redact") || redact.equals("compile")) {
                editing = true;
                id = extras.getString("id");
                name = extras.getString("name");
                cevVehicleName.setRightEditText(name);
                setTitle("编辑车辆");
                setRight("删除");
                setRightColor(R.color.colorD62C2C);
                // Read-only mode: confirm is hidden and both inputs are disabled, so deleting
                // through the app bar is the only action left.
                if (redact.equals("compile")) {
                    tvResidentConfirm.setVisibility(View.GONE);
                    cevVehicleName.getHintRightEditText().setEnabled(false);
                    stvVehicleLocation.setClickable(false);
                }
            } else {
                // Any other redact value fixes the address from the extras, so the picker cannot
                // change it.
                stvVehicleLocation.setClickable(false);
            }
            // The address parts are read in every mode that has extras and become the request
            // fields unless the picker later replaces them.
            building = extras.getString("building");
            unit = extras.getString("unit");
            floor = extras.getString("floor");
            room = extras.getString("room");
            address = extras.getString("address");
            stvVehicleLocation.setRightText(address);
        }
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除车辆
                bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除车辆", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before the request so it cannot be
                                // confirmed twice while the delete is in flight.
                                bottomDialogCenter.bottomDialog.dismiss();
                                // Concatenating with "" turns the id into a String for the request
                                // map.
                                onCarDelete(id + "");
                            }
                        }
                );
            }
        };
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Listeners are set here rather than in onCreate; the building list request starts right
        // after, so the picker data may not be ready on the first tap.
        tvResidentConfirm.setOnClickListener(this);
        stvVehicleLocation.setOnClickListener(this);

        cevVehicleName.setLeftTextColor();
        stvVehicleLocation.setLeftTextColor();
        // Loads the picker data; until its success callback runs, buildingList is null and the
        // location row only shows a toast.
        onAdminBuildingList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // Location opens the picker for the district type; confirm validates and submits.
        switch (v.getId()) {
            case R.id.stv_vehicle_location:
                //添加车位地址
                if (buildingList == null || buildingList.size() == 0) {
                    // An empty or not-yet-loaded building list blocks the picker, since type 1
                    // would otherwise use a selector that does not exist yet.
                    ToastUtil.showToast(mContext, "暂无楼座信息");
                    return;
                }
                // The title passed to each picker is also the event tag that onEventMainThread
                // matches to receive the selection; a type other than 1, 2 or 3 does nothing.
                typeDistrict = userBeanRegistered.getDistrictDetail().getType();
                switch (typeDistrict) {
                    case 1://小区
                        locationSelector.showPickerView("添加车位住址");
                        break;
                    case 2://居务
                        bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "添加车位住址");
                        break;
                    case 3://楼号
                        bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "添加车位住址");
                        break;
                }
                break;
            case R.id.tv_resident_confirm:
                typeDistrict = userBeanRegistered.getDistrictDetail().getType();
                // The plate is read fresh at confirm time, so edits made since the extras were
                // loaded are what is sent.
                name = cevVehicleName.getRightEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入车位号");
                    return;
                }
                // The address sent is the displayed text, which for type 1 omits a "—" unit; for
                // example "3号楼" + "—" + "0101" is displayed and sent as "3号楼0101".
                address = stvVehicleLocation.getRightText();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请选择住址");
                    return;
                }
                // editing was fixed in onCreate from the redact extra and never changes
                // afterwards.
                if (editing) {
                    onCarEdit();
                } else {
                    onCarAdd();
                }
                break;
        }
    }

    // 添加车辆
    private void onCarAdd() {
        // mapParam is a shared map from the base activity; entries put here stay in it, and this
        // method removes none, so later requests from this screen reuse the same map.
        mapParam.put("building", building);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("name", name);
        mapParam.put("address", address);

        // PUT with the flag false; the result is parsed only in onSuccess, and the empty onError,
        // onStart and onFinish leave failures silent beyond what the base request shows.
        requestPut("admin/carAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                // The server message is toasted for success and failure alike; code 0 means
                // success.
                CarAddBean carAddBean = JSON.parseObject(result, CarAddBean.class);
                ToastUtil.showToast(mContext, carAddBean.getMsg());
                if (carAddBean.getCode() == 0) {
                    // An empty redact means plain add mode, so the screen just closes; otherwise
                    // the caller gets the created car's fields back through setResult.
                    if (TextUtils.isEmpty(redact)) {
                        finish();
                    } else {
                        CarAddBean.DataBean dataBean = carAddBean.getData();
                        Intent intent = new Intent();
                        // The id is turned into a String so the caller reads it with getString
                        // like the other extras.
                        intent.putExtra("id", dataBean.getId() + "");
                        intent.putExtra("name", dataBean.getName());
                        intent.putExtra("building", dataBean.getBuilding());
                        intent.putExtra("unit", dataBean.getUnit());
                        intent.putExtra("floor", dataBean.getFloor());
                        intent.putExtra("room", dataBean.getRoom());
                        intent.putExtra("address", dataBean.getAddress());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } else {
                    // On failure the dialog shows the server message and offers to open the
                    // carport-add screen, closing this one; the other button only dismisses.
                    bottomDialogCenter.onBlueConfirmDialog("添加失败", carAddBean.getMsg(), "以后再说", "添加车位", mContext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(ResidentAddCarportActivity.class);
                                    finish();
                                }
                            }
                    );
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

    // 车辆编辑
    private void onCarEdit() {
        // Same fields as onCarAdd plus the car id taken from the intent extras in onCreate.
        mapParam.put("building", building);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("name", name);
        mapParam.put("id", id);
        mapParam.put("address", address);

        requestPut("admin/carEdit", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Only a success code closes the screen; on failure the toast is the only feedback
                // and the form stays editable.
                if (baseBean.getCode() == 0) {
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

    /**
     * Delivered on the main thread, so view updates here need no posting; three independent tags
     * are checked in turn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            // The tag matches the picker title from onClick; an empty list returns from the whole
            // handler, which is harmless because each event carries one tag.
            if (event.getDataA().equals("添加车位住址")) {
                if (event.getArrayList()== null||event.getArrayList().size() == 0) {
                    ToastUtil.showToast(mContext, "车位住址获取失败，请重试!");
                    return;
                }
                ArrayList<String> arrayList = event.getArrayList();
                // The list layout differs per district type, so indexes are read by the current
                // type.
                switch (userBeanRegistered.getDistrictDetail().getType()) {
                    case 1://小区
                        //小区住址
                        //arrayList(3:楼座, 4:单元, 5:楼层, 6:房间)
                        building = arrayList.get(3);
                        // Indexes 3 to 6 hold the raw ids sent to the server, while 0 to 2 hold
                        // the display titles.
                        unit = arrayList.get(4);
                        floor = arrayList.get(5);
                        room = arrayList.get(6);
                        // This joined value keeps a "—" unit, but confirm replaces address with
                        // the displayed text, which drops it.
                        address = arrayList.get(0) + arrayList.get(1) + arrayList.get(2);
                        // "—" marks a building with no units (see onAdminBuildingList), so it is
                        // left out of the displayed text.
                        String unitText = "";
                        if (!arrayList.get(1).equals("—")) {
                            unitText = arrayList.get(1);
                        }
                        stvVehicleLocation.setRightText(arrayList.get(0) + unitText + arrayList.get(2));
                        break;
                    case 2://居务
                        //居务住址
                        //arrayList(0:楼座名称, 1:楼座id, 2:楼座mobile)
                        building = arrayList.get(1);
                        // For type 2 only the building id and its mobile are updated; unit, floor
                        // and room keep their previous values.
                        mobile = arrayList.get(2);
                        stvVehicleLocation.setRightText(arrayList.get(0));
                        break;
                    case 3://楼号
                        //机关住址
                        //arrayList(0:楼号，1:楼座id)
                        building = arrayList.get(1);
                        // For type 3 only the building id changes; unit, floor and room keep their
                        // previous values.
                        stvVehicleLocation.setRightText(arrayList.get(0));
                        break;
                }
            }

            //识别车牌
            if (event != null && event.getDataA().equals("识别车牌")) {
                // Holds the explanation dialog shown only when a permission is missing; a null
                // value means no dialog needs dismissing later.
                Dialog finalDialog = null;
                // checkSelfPermission covers both storage and camera, but the request below asks
                // only for camera.
                boolean permission = checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                if (!permission) {
                    finalDialog = bottomDialogBottom.onPermissionDialog(mContext, "获取相机权限，用于识别车牌号");
                }
                // The anonymous listener can only capture effectively final locals, hence this
                // copy of the reassigned variable.
                Dialog finalDialog1 = finalDialog;
                // Both callbacks dismiss the explanation dialog first so it never outlives the
                // request.
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (finalDialog1 != null) {
                            finalDialog1.dismiss();
                        }
                        // From Android 11 on, the camera screen opens only with all-files access;
                        // without it the system settings page for this package opens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                enterActivity(CameraActivity.class);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + getApplication().getPackageName());
                                intent.setData(uri);
                                // Request code 1024 identifies the return from the all-files
                                // access settings screen.
                                startActivityForResult(intent, 1024);
                            }
                        } else {
                            enterActivity(CameraActivity.class);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (finalDialog1 != null) {
                            finalDialog1.dismiss();
                        }
                        // Denial only shows a toast; the camera screen is not opened.
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拍照功能");
                    }
                });
            }

            //列表车牌
            if (event != null && event.getDataA().equals("号码车牌")) {
                //carNumber  车牌号

                if (TextUtils.isEmpty(event.getDataB())) {
                    // An empty plate returns before the field is touched, keeping whatever was
                    // typed.
                    ToastUtil.showToast(mContext, "号码车牌获取失败，请重试!");
                    return;
                }
                String carNumber = event.getDataB();
                cevVehicleName.getHintRightEditText().setText(carNumber);
                // Moves the cursor to the end of the inserted plate so further typing appends to
                // it.
                cevVehicleName.getHintRightEditText().setSelection(cevVehicleName.getHintRightEditText().getText().length());
            }
        }
    }

    // 获取楼座信息
    private void onAdminBuildingList() {
        // GET with the shared mapParam; the parsed list feeds the picker for the current district
        // type.
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BuildingBean buildingBean = JSON.parseObject(result, BuildingBean.class);
                // Any failing code, missing data or empty list leaves buildingList null, which the
                // location click turns into a toast.
                if (buildingBean.getCode() == 0 && buildingBean.getData()!= null && buildingBean.getData().getBuildingList()!= null && buildingBean.getData().getBuildingList().size()!= 0) {
                    BuildingBean.DataBean dataBean = buildingBean.getData();
                    buildingList = dataBean.getBuildingList();
                    // The type read here decides which picker data is built, and onClick reads the
                    // same type to decide which one is shown.
                    int type = userBeanRegistered.getDistrictDetail().getType();
                    switch (type) {
                        //小区
                        case 1:
                            // Builds a four-level tree: building, unit, floor, room, the shape
                            // LocationSelector takes.
                            List<LocationBean> locationBeanList = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                LocationBean provinceBean = new LocationBean();
                                List<LocationBean.CityBean> cityList = new ArrayList<>();

                                // A building with zero units still gets one unit entry titled "—"
                                // with unit value "0", so floors and rooms stay reachable.
                                int unitNum = buildingList.get(i).getUnit();
                                //单元=0时，单元={—}
                                if (unitNum == 0) {
                                    unitNum = 1;
                                }
                                // With unit 2 this loop makes entries titled "1单元" and "2单元" with
                                // unit values "1" and "2".
                                for (int j = 0; j < unitNum; j++) {
                                    LocationBean.CityBean cityBean = new LocationBean.CityBean();
                                    List<LocationBean.CityBean.AreaBean> areaList = new ArrayList<>();

                                    // Floors run inclusively from getMinFloor to getFloor; with
                                    // min 1 and max 3 there are three floors, and a min above max
                                    // gives an empty unit.
                                    int minFloor = buildingList.get(i).getMinFloor();
                                    for (int k = minFloor; k <= buildingList.get(i).getFloor(); k++) {
                                        LocationBean.CityBean.AreaBean areaBean = new LocationBean.CityBean.AreaBean();
                                        List<LocationBean.CityBean.AreaBean.Apartment> apartmentList = new ArrayList<>();
                                        int minRoom = buildingList.get(i).getMinRoom();
                                        // Rooms run inclusively from getMinRoom to getRoom and are
                                        // the same for every floor of the building.
                                        for (int l = minRoom; l <= buildingList.get(i).getRoom(); l++) {
                                            LocationBean.CityBean.AreaBean.Apartment apartment = new LocationBean.CityBean.AreaBean.Apartment();

                                            // The raw number is kept as the room value while the
                                            // title is formatted for display.
                                            apartment.setRoom(l + "");

                                            // Room 0 is titled "—"; rooms 1 to 9 get a leading
                                            // zero, so 5 becomes "05户" while 12 becomes "12户".
                                            if (l == 0) {
                                                apartment.setTitle("—");
                                            } else {
                                                if (l < 10) {
                                                    apartment.setTitle("0" + l + "户");
                                                } else {
                                                    apartment.setTitle(l + "户");
                                                }
                                            }

                                            apartment.setFloor(k + "");

                                            apartmentList.add(apartment);
                                        }
                                        // Floor 0 is titled "—" and any other floor k is titled
                                        // "k层", while its value stays the plain number.
                                        if (k == 0) {
                                            areaBean.setTitle("—");
                                        } else {
                                            areaBean.setTitle(k + "层");
                                        }
                                        areaBean.setFloor(k + "");
                                        areaBean.setApartment(apartmentList);
                                        areaList.add(areaBean);
                                    }

                                    // The raw unit count is checked again because unitNum was
                                    // raised from 0 to 1 above.
                                    if (buildingList.get(i).getUnit() == 0) {
                                        cityBean.setTitle("—");
                                        cityBean.setUnit(j + "");
                                    } else {
                                        cityBean.setTitle((j + 1) + "单元");
                                        cityBean.setUnit((j + 1) + "");
                                    }


                                    cityBean.setArea(areaList);
                                    cityList.add(cityBean);
                                }
                                provinceBean.setCity(cityList);

                                // The building title is the name the comparator sorts on, and the
                                // id becomes the building value sent to the server.
                                provinceBean.setTitle(buildingList.get(i).getName());

                                provinceBean.setBuilding(buildingList.get(i).getId() + "");

                                locationBeanList.add(provinceBean);
                            }
                            // Sorted before the selector is built so the picker lists buildings in
                            // BuildingComparator order.
                            Collections.sort(locationBeanList, new BuildingComparator());
                            locationSelector = new LocationSelector(mContext, locationBeanList);
                            // Signals the selector that its data list is set.
                            locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                            break;
                        //居务
                        case 2:
                            // Type 2 has a flat list of buildings with id and mobile and keeps the
                            // server order without sorting.
                            jsonBeans = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                JsonBean jsonBean = new JsonBean();
                                jsonBean.setTitle(buildingList.get(i).getName());
                                jsonBean.setBuilding(buildingList.get(i).getId() + "");
                                jsonBean.setMobile(buildingList.get(i).getMobile() + "");
                                jsonBeans.add(jsonBean);
                            }
                            // The selector's data is passed directly to onIndividualAddressDialog
                            // in onClick as jsonBeans.
                            individualSelector = new IndividualSelector(jsonBeans);
                            individualSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                            break;
                        case 3:
                            // Type 3 builds a flat list with address, and no selector object;
                            // onClick hands officeBeans directly to the register dialog.
                            officeBeans = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                OfficeBean officeBean = new OfficeBean();
                                officeBean.setTitle(buildingList.get(i).getName());
                                officeBean.setBuilding(buildingList.get(i).getId() + "");
                                officeBean.setAddress(buildingList.get(i).getAddress());
                                officeBeans.add(officeBean);
                            }
                            // Sorted by address rather than by name.
                            Collections.sort(officeBeans, new BuildingComparatorB());
                            break;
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
     * Orders buildings by title: titles starting with a digit come first by their leading number,
     * then the rest by the first letter of their first character.
     */
    class BuildingComparator implements Comparator<LocationBean> {
        @Override
        public int compare(LocationBean o1, LocationBean o2) {
            // 提取楼座名称开头的数字进行比较
            String building1 = o1.getTitle();
            String building2 = o2.getTitle();

            // 判断第一个字符是否为数字
            boolean isDigit1 = Character.isDigit(building1.charAt(0));
            // Only the first character decides which group a title belongs to.
            boolean isDigit2 = Character.isDigit(building2.charAt(0));

            // 如果两个都是数字，按照数字大小排序
            if (isDigit1 && isDigit2) {
                // Compares values, not text: "3号楼" sorts before "12号楼" because 3 < 12, even though
                // "1" < "3" as text.
                int num1 = Integer.parseInt(extractNumberFromStart(building1));
                int num2 = Integer.parseInt(extractNumberFromStart(building2));
                return Integer.compare(num1, num2);
            }

            // 如果第一个是数字，另一个不是数字，数字排在前面
            if (isDigit1 && !isDigit2) {
                // Mixed pair: a digit-led title always precedes a non-digit one, keeping the
                // comparison consistent in both directions.
                return -1;
            }

            // 如果第二个是数字，另一个不是数字，数字排在前面
            if (!isDigit1 && isDigit2) {
                return 1;
            }

            // 如果两个都不是数字，按照首字母顺序排序
            String firstLetter1 = PinyinUtils.getFirstLetter(building1.substring(0, 1));
            // Only the first character is converted, so two titles with the same first letter
            // compare equal, and Collections.sort, being stable, keeps their server order.
            String firstLetter2 = PinyinUtils.getFirstLetter(building2.substring(0, 1));
            return firstLetter1.compareToIgnoreCase(firstLetter2);
        }

        // 提取字符串开头的数字
        private String extractNumberFromStart(String input) {
            // Collects the leading run of digits and stops at the first non-digit, so "15A座"
            // yields "15"; callers ensure the first character is a digit, so the result is never
            // empty.
            StringBuilder numberBuilder = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    numberBuilder.append(c);
                } else {
                    break;
                }
            }
            return numberBuilder.toString();
        }
    }


    /**
     * Runs before any child view gets the touch, so a press outside the focused field closes the
     * keyboard while the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击输入框以外的位置时隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus may be null; the check below then returns false because null is not
            // an EditText.
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the press lies outside its
     * rectangle.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        //判断返回的view是否是edittext类型
        //如果是且点击位置在其外，则隐藏键盘
        if (v instanceof EditText) {
            // Window coordinates of the view's top-left corner fill this two-element array.
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            // For a view at (100, 200) sized 300 by 50, right is 400 and bottom is 250.
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The comparisons are strict, so a press exactly on an edge, such as x = 100 above,
            // counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 获取InputMethodManager,隐藏输入框
    private void hideKeyboard(IBinder token) {
        // Focus is cleared from the name field even when no window token is available.
        cevVehicleName.clearFocus();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 车辆删除
    private void onCarDelete(String id) {
        // The id extra is put into the shared mapParam, which may still hold fields from earlier
        // requests made on this screen.
        mapParam.put("id", id);

        requestPut("admin/carDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // A failing code leaves the screen open after the toast.
                if (baseBean.getCode() != 0) {
                    return;
                }
                // In read-only mode the caller is told through setResult, with "redact" set to
                // "delete", so it can drop the car; other modes just close.
                if (redact.equals("compile")) {
                    Intent intent = new Intent();
                    intent.putExtra("redact", "delete");
                    setResult(RESULT_OK, intent);
                }
                finish();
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

    // 按照楼号做字符串比较
    class BuildingComparatorB implements Comparator<OfficeBean> {
        /**
         * Same ordering rules as BuildingComparator, applied to each office entry's address
         * instead of its title.
         */
        @Override
        public int compare(OfficeBean o1, OfficeBean o2) {
            // 提取地址开头的数字进行比较
            String address1 = o1.getAddress();
            String address2 = o2.getAddress();

            // 判断第一个字符是否为数字
            boolean isDigit1 = Character.isDigit(address1.charAt(0));
            // Only the first character of each address decides whether it is compared by number or
            // by letter.
            boolean isDigit2 = Character.isDigit(address2.charAt(0));

            // 如果两个都是数字，按照数字大小排序
            if (isDigit1 && isDigit2) {
                // Addresses like "2号" and "10号" compare as 2 and 10, so "2号" comes first.
                int num1 = Integer.parseInt(extractNumberFromStart(address1));
                int num2 = Integer.parseInt(extractNumberFromStart(address2));
                return Integer.compare(num1, num2);
            }

            // 如果第一个是数字，另一个不是数字，数字排在前面
            if (isDigit1 && !isDigit2) {
                return -1;
            }

            // 如果第二个是数字，另一个不是数字，数字排在前面
            if (!isDigit1 && isDigit2) {
                return 1;
            }

            // 如果两个都不是数字，按照首字母顺序排序
            String firstLetter1 = PinyinUtils.getFirstLetter(address1.substring(0, 1));
            // When both addresses begin with a non-digit, only their first characters are compared
            // through PinyinUtils, ignoring case.
            String firstLetter2 = PinyinUtils.getFirstLetter(address2.substring(0, 1));
            return firstLetter1.compareToIgnoreCase(firstLetter2);
        }

        // 提取字符串开头的数字
        private String extractNumberFromStart(String input) {
            // Same leading-digit extraction as in BuildingComparator; "8栋" yields "8".
            StringBuilder numberBuilder = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    numberBuilder.append(c);
                } else {
                    break;
                }
            }
            return numberBuilder.toString();
        }
    }
}
