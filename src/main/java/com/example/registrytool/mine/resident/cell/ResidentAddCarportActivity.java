/*
 * Lets an administrator add, edit, view or delete a parking space tied to a resident address.
 * onInstantiation starts the building-list request, which builds the address picker data for the
 * logged-in user's district type. It also builds a date picker limited to the range from now to
 * FormatUtil.dateNextYear(2), and reads intent extras to choose add, edit or read-only mode. The
 * chosen address comes back as an EventBus event tagged "添加车位住址", which fills the building, unit,
 * floor and room fields. The confirm button checks the form and sends those fields to the add or
 * edit endpoint, while the bar's right action deletes the space; the two inner comparators order
 * buildings and offices with digit-led names first.
 */
package com.example.registrytool.mine.resident.cell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.bean.ParkingAddBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.selector.IndividualSelector;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.LocationSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：车位管理-添加车位
 */
public class ResidentAddCarportActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate; the location and time rows show their chosen values
     * as right-hand text, and the confirm handler reads them back from there.
     */
    @BindView(R.id.cev_carport_name)
    CustomEditView cevCarportName;
    @BindView(R.id.stv_carport_location)
    MenuStyleTextView stvCarportLocation;
    @BindView(R.id.stv_carport_time)
    MenuStyleTextView stvCarportTime;
    @BindView(R.id.stv_switch_note)
    SwitchStyleTextView stvSwitchNote;
    @BindView(R.id.tv_resident_confirm)
    TextView tvResidentConfirm;
    /**
     * Server id of the space; it is only read from the extras in edit or read-only mode and is
     * sent to the edit and delete endpoints.
     */
    private String id;
    /**
     * Address text sent to the server; confirm re-reads it from the location row, so whatever the
     * row shows at that moment is what gets saved.
     */
    private String address;
    /**
     * 车位类型，开关关闭为1，打开为2
     */
    private String type = "1";
    /**
     * building, unit, floor and room come from the extras or from the address event and are not
     * re-read on confirm. redact holds the mode extra: "redact" means edit, "compile" means
     * read-only view, and any other value means add.
     */
    private String name, mobile = "", unit, expireTime, building, floor, room, redact;
    /**
     * On confirm, true sends the form to the edit endpoint and false to the add endpoint.
     */
    private Boolean editMode = false;//编辑模式
    /**
     * Lower and upper bounds for the date picker, set once in onCarportSelector.
     */
    private Calendar selectedDate, endDate;
    private TimePickerView pickerView;
    /**
     * Title view inside the picker's custom layout; it is assigned in customLayout and rewritten
     * with the highlighted date and weekday while the wheels scroll.
     */
    private TextView tvAdd;

    int typeDistrict;//住户类型：1小区，2自然楼，3单位科室
    /**
     * 登录用户信息
     */
    LoginBean.DataBean userBeanRegistered;
    /**
     * Stays null until the building-list request succeeds with a non-empty list; the location
     * click checks it to know whether the picker data is ready.
     */
    private List<BuildingBean.DataBean.BuildingListBean> buildingList;
    /**
     * 院内的-科室信息
     */
    private List<OfficeBean> officeBeans;

    /**
     * Sent to a selector's handler right after the selector is created with its data.
     */
    private static final int MSG_LOAD_DATA = 0x0001;

    /**
     * 列表滚轮-单个类型，自然楼
     */
    private IndividualSelector individualSelector;
    /**
     * Passed straight to the address dialog when the location row is tapped for district type 2;
     * it is null until the building list arrives.
     */
    private List<JsonBean> jsonBeans;//自然楼的缓存数据

    /**
     * 地址列表滚轮，小区类型
     */
    private LocationSelector locationSelector;

    /**
     * Registers only when not already registered, because EventBus rejects a second registration
     * of the same subscriber; onDestroy does the matching unregister.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Title for add mode; onInstantiation replaces it with "编辑车位" when an existing space is
     * loaded.
     */
    @Override
    protected String getAppBarTitle() {
        return "添加车位";
    }

    /**
     * No right-bar text by default; edit and read-only modes add "删除" through setRight.
     */
    @Override
    protected String getAppBarRight() {
        return null;
    }

    /**
     * Right-bar action for both edit and read-only modes. It opens a confirmation dialog, and only
     * that dialog's confirm button dismisses it and deletes the current space by its id.
     */
    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除车位", "取消", "确定", mContext)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                onParkingDelete(id + "");
                            }
                        });
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_add_carport;
    }

    /**
     * Sets up the screen in order: click listeners and label colours, the saved login user, the
     * building-list request, the date picker, and then the mode taken from the intent extras.
     */
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvResidentConfirm.setOnClickListener(this);
        stvCarportLocation.setOnClickListener(this);
        stvCarportTime.setOnClickListener(this);
        cevCarportName.setLeftTextColor();
        stvCarportLocation.setLeftTextColor();
        stvCarportTime.setLeftTextColor();
        stvSwitchNote.setLeftTextColor();

        // The login user is stored as JSON under "loginBean"; its district type decides which
        // picker is built and how address events are read.
        userBeanRegistered = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);

        // The request is asynchronous, so until it succeeds a tap on the location row only shows
        // the no-building toast.
        onAdminBuildingList();
        onCarportSelector();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            redact = bundle.getString("redact");//判断是否是能编辑的模式
            // Both "redact" and "compile" load the existing space into the form. For example, a
            // type of "2" turns the switch on and "1" turns it off.
            if (redact.equals("redact") || redact.equals("compile")) {
                editMode = true;
                id = bundle.getString("id");
                name = bundle.getString("name");
                expireTime = bundle.getString("expireTime");
                type = bundle.getString("type");

                cevCarportName.setRightEditText(name);
                stvCarportTime.setRightText(expireTime);
                stvSwitchNote.getHintRightSwitch().setChecked(!type.equals("1"));

                setTitle("编辑车位");
                setRight("删除");
                setRightColor(R.color.colorD62C2C);
                // Read-only view: the confirm button is hidden and every input is disabled, so the
                // delete action in the bar is the only one left.
                if (redact.equals("compile")) {
                    tvResidentConfirm.setVisibility(View.GONE);
                    cevCarportName.getHintRightEditText().setEnabled(false);//不可编辑
                    stvCarportLocation.setClickable(false);
                    stvCarportTime.setClickable(false);
                    stvSwitchNote.getHintRightSwitch().setEnabled(false);
                }
            } else {
                // When extras are present but the mode is neither value, the address is fixed: the
                // row can't be tapped and its parts come from the extras below.
                stvCarportLocation.setClickable(false);
            }

            // These address parts are read in every mode that passes extras; in edit mode they
            // keep the stored values unless a later address event replaces them.
            building = bundle.getString("building");
            unit = bundle.getString("unit");
            floor = bundle.getString("floor");
            room = bundle.getString("room");
            address = bundle.getString("address");
            stvCarportLocation.setRightText(address);
        }
    }

    /**
     * Pairs with the registration in onCreate so the destroyed activity no longer gets address
     * events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_carport_location://添加车位住址
                // The picker for each district type needs the building list, so a missing or empty
                // list shows a toast instead. Each picker gets the tag "添加车位住址", the same text
                // onEventMainThread checks before it accepts a result. Any district type other
                // than 1, 2 or 3 does nothing.
                if (buildingList != null && buildingList.size() != 0) {
                    typeDistrict = userBeanRegistered.getDistrictDetail().getType();
                    switch (typeDistrict) {
                        case 1:
                            locationSelector.showPickerView("添加车位住址");
                            break;
                        case 2:
                            bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "添加车位住址");
                            break;
                        case 3:
                            bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "添加车位住址");
                            break;
                    }
                } else {
                    ToastUtil.showToast(mContext, "暂无楼座信息");
                }

                break;
            case R.id.stv_carport_time://车位到期时间
                //时间选择器
                pickerView.show();
                break;
            case R.id.tv_resident_confirm:
                // Checks run in a fixed order: space number, then address, then expiry date. The
                // first empty one shows its toast and returns without any request.
                typeDistrict = userBeanRegistered.getDistrictDetail().getType();
                name = cevCarportName.getRightEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入车位号");
                    return;
                }
                address = stvCarportLocation.getRightText();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请选择住址");
                    return;
                }
                expireTime = stvCarportTime.getRightText();
                if (TextUtils.isEmpty(expireTime)) {
                    ToastUtil.showToast(mContext, "请选择到期时间");
                    return;
                }
                // Switch on maps to type "2" and off to "1", matching the mapping used when an
                // existing space is loaded.
                type = stvSwitchNote.getHintRightSwitch().isChecked() ? "2" : "1";

                if (editMode) {
                    onParkingEdit();
                } else {
                    onParkingAdd();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 添加车位
     */
    private void onParkingAdd() {
        mapParam.put("building", building);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("name", name);
        mapParam.put("expireTime", expireTime);
        mapParam.put("type", type);
        mapParam.put("address", address);
        //管理员后台添加车位
        requestPut("admin/parkingAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                ParkingAddBean parkingAddBean = JSON.parseObject(response, ParkingAddBean.class);
                ToastUtil.showToast(mContext, parkingAddBean.getMsg());
                if (parkingAddBean.getCode() != 0) {
                    return;
                }
                if (TextUtils.isEmpty(redact)) {
                    finish();
                } else {
                    ParkingAddBean.DataBean data = parkingAddBean.getData();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", data.getId());
                    mIntent.putExtra("name", data.getName());
                    mIntent.putExtra("building", data.getBuilding());
                    mIntent.putExtra("unit", data.getUnit());
                    mIntent.putExtra("floor", data.getFloor());
                    mIntent.putExtra("room", data.getRoom());
                    mIntent.putExtra("address", data.getAddress());
                    mIntent.putExtra("expireTime", data.getExpireTime());
                    mIntent.putExtra("type", data.getType());

                    setResult(RESULT_OK, mIntent);
                    finish();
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
     * 车位编辑
     */
    private void onParkingEdit() {
        mapParam.put("building", building);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("expireTime", expireTime);
        mapParam.put("name", name);
        mapParam.put("type", type);
        mapParam.put("id", id);
        mapParam.put("address", address);
        //管理员后台编辑车位
        requestPut("admin/parkingEdit", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                finish();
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
     * 接收EventBus发来的消息
     *
     * @param event 住户登记的住址选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            if (event.getDataA().equals("添加车位住址")) {
                if (event.getArrayList() != null && event.getArrayList().size() != 0) {
                    ArrayList<String> arrayList = event.getArrayList();
                    int districtType = userBeanRegistered.getDistrictDetail().getType();

                    switch (districtType) {
                        case 1:
                            // Type 1: positions 3 to 6 fill the request fields, and positions 0 to
                            // 2 form the address text.
                            building = arrayList.get(3);
                            unit = arrayList.get(4);
                            floor = arrayList.get(5);
                            room = arrayList.get(6);

                            // The saved address joins all three titles, but the label drops a unit
                            // title of "—", which the picker data uses for buildings without
                            // units. For example, titles "A", "—" and "C" are saved as "A—C" and
                            // shown as "AC".
                            address = arrayList.get(0) + arrayList.get(1) + arrayList.get(2);
                            String unitAdd = arrayList.get(1).equals("—") ? "" : arrayList.get(1);
                            String addressCell = arrayList.get(0) + unitAdd + arrayList.get(2);
                            stvCarportLocation.setRightText(addressCell);
                            break;
                        // Types 2 and 3 take building from position 1 and show the title from
                        // position 0. address is re-read from the row on confirm, so that title is
                        // what gets saved.
                        case 2:
                            building = arrayList.get(1);
                            // For 自然楼 the entry at index 2 is stored as mobile; the label shows
                            // the building's title.
                            mobile = arrayList.get(2);
                            stvCarportLocation.setRightText(arrayList.get(0));
                            break;
                        case 3:
                            building = arrayList.get(1);
                            stvCarportLocation.setRightText(arrayList.get(0));
                            break;
                    }
                } else {
                    ToastUtil.showToast(mContext, "车位住址获取失败，请重试!");
                }
            }
        }
    }

    /**
     * 楼座列表
     */
    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                BuildingBean buildingBean = JSON.parseObject(response, BuildingBean.class);
                if (buildingBean.getCode() != 0) {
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

                // This local type is the district type, which shadows the field holding the
                // parking space type.
                int type = userBeanRegistered.getDistrictDetail().getType();//（1小区、2住宅楼、3院内）
                switch (type) {
                    // Builds a four-level tree of building, unit, floor and room, which
                    // LocationSelector shows as linked wheels.
                    case 1: //小区：楼座-单元-楼层-房间
                        List<LocationBean> locationBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            LocationBean locationBean = new LocationBean();
                            // A count of 0 still produces one unit, titled "—" with unit "0".
                            // Otherwise units are numbered from 1, so a count of 3 gives "1单元" to
                            // "3单元" with units "1" to "3".
                            int unit = buildingList.get(i).getUnit();//0代表没有单元，按一个单元处理
                            if (unit == 0) {
                                unit = 1;
                            }
                            List<LocationBean.CityBean> listUnit = new ArrayList<>();
                            for (int j = 0; j < unit; j++) {
                                LocationBean.CityBean unitBean = new LocationBean.CityBean();
                                List<LocationBean.CityBean.AreaBean> listFloor = new ArrayList<>();

                                // Floors run from getMinFloor to getFloor inclusive, and rooms
                                // from getMinRoom to getRoom inclusive. For minRoom 1 and room 12
                                // the titles are "01户" to "09户" and then "10户" to "12户". A floor
                                // or room numbered 0 is titled "—".
                                for (int k = buildingList.get(i).getMinFloor(); k <= buildingList.get(i).getFloor(); k++) {
                                    LocationBean.CityBean.AreaBean floorBean = new LocationBean.CityBean.AreaBean();
                                    List<LocationBean.CityBean.AreaBean.Apartment> listRoom = new ArrayList<>();

                                    for (int l = buildingList.get(i).getMinRoom(); l <= buildingList.get(i).getRoom(); l++) {
                                        LocationBean.CityBean.AreaBean.Apartment apartment = new LocationBean.CityBean.AreaBean.Apartment();
                                        apartment.setRoom(l + "");
                                        if (l == 0) {
                                            apartment.setTitle("—");
                                        } else if (l < 10) {
                                            apartment.setTitle("0" + l + "户");
                                        } else {
                                            apartment.setTitle(l + "户");
                                        }
                                        apartment.setFloor(k + "");
                                        listRoom.add(apartment);
                                    }
                                    if (k == 0) {
                                        floorBean.setTitle("—");
                                    } else {
                                        floorBean.setTitle(k + "层");
                                    }
                                    floorBean.setFloor(k + "");
                                    floorBean.setApartment(listRoom);
                                    listFloor.add(floorBean);
                                }
                                if (buildingList.get(i).getUnit() == 0) {//等于0没单元
                                    unitBean.setTitle("—");
                                    unitBean.setUnit(j + "");
                                } else {//有单元时
                                    unitBean.setTitle((j + 1) + "单元");
                                    unitBean.setUnit((j + 1) + "");
                                }
                                unitBean.setArea(listFloor);
                                listUnit.add(unitBean);
                            }
                            locationBean.setCity(listUnit);
                            locationBean.setTitle(buildingList.get(i).getName());//楼座名称
                            locationBean.setBuilding(buildingList.get(i).getId() + "");
                            locationBeans.add(locationBean);
                        }
                        // Sorts the first wheel by building title so that digit-led names come
                        // first in numeric order.
                        Collections.sort(locationBeans, new BuildingComparator());

                        locationSelector = new LocationSelector(mContext, locationBeans);
                        locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    // Builds a flat list of each building's title, id and mobile in the order the
                    // server sent them; unlike the other two types, this list is not sorted.
                    case 2://自然楼，单个列表
                        jsonBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            JsonBean jsonBean = new JsonBean();
                            jsonBean.setTitle(buildingList.get(i).getName());
                            jsonBean.setBuilding(buildingList.get(i).getId() + "");
                            jsonBean.setMobile(buildingList.get(i).getMobile() + "");

                            jsonBeans.add(jsonBean);
                        }

                        individualSelector = new IndividualSelector(jsonBeans);
                        individualSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    // Each office keeps its address so BuildingComparatorB can sort on it; this
                    // list feeds the address dialog for district type 3.
                    case 3://单位科室，单个列表
                        officeBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            OfficeBean officeBean = new OfficeBean();
                            officeBean.setTitle(buildingList.get(i).getName());
                            officeBean.setBuilding(buildingList.get(i).getId() + "");
                            officeBean.setAddress(buildingList.get(i).getAddress());

                            officeBeans.add(officeBean);
                        }
                        //排序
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
    }

    /**
     * Builds the year-month-day picker once, limited to the range from the current time to
     * FormatUtil.dateNextYear(2). The confirm button calls returnData, which passes the current
     * wheel date to onTimeSelect, and onTimeSelect writes the formatted date into the time row.
     * The cancel button only dismisses the picker, and outside taps don't close it.
     */
    private void onCarportSelector() {
        //控制时间范围
        selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(FormatUtil.currentTimestamp());
        endDate = Calendar.getInstance();
        endDate.setTimeInMillis(FormatUtil.dateNextYear(2));
        //时间选择器 ，自定义布局
        pickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stvCarportTime.setRightText(FormatUtil.formatDate(date.getTime()));
            }
        }).setLayoutRes(R.layout.pickerview_time_rewrite, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // Must be assigned here, before any wheel change, because the change listener
                // below writes the highlighted date and weekday into this view.
                tvAdd = (TextView) v.findViewById(R.id.tvTitle);
                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
                //确定按钮
                v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                tvAdd.setText(FormatUtil.getDatePickerTime(date.getTime()) + "    " + FormatUtil.getChineseWeek(date.getTime()));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}) // 只显示年月日
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setLineSpacingMultiplier(3.0f)//设置文字间距
                .setRangDate(selectedDate, endDate)
                .setTextColorCenter(mContext.getResources().getColor(R.color.color3E9BD3))
                .setItemVisibleCount(5)
                .setOutSideCancelable(false)
                .setDividerColor(mContext.getResources().getColor(R.color.colorFF))
                .build();
    }

    /**
     * 车位删除
     */
    private void onParkingDelete(String id) {
        mapParam.put("id", id);
        requestPut("admin/parkingDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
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
            public void onFinish() {

            }
        });
    }

    /**
     * 单位科室排序规则
     */
    class BuildingComparatorB implements Comparator<OfficeBean> {
        @Override
        public int compare(OfficeBean officeBean1, OfficeBean officeBean2) {
            String address1 = officeBean1.getAddress();
            String address2 = officeBean2.getAddress();

            // 判断首字符是否为数字
            boolean isNum1 = Character.isDigit(address1.charAt(0));
            boolean isNum2 = Character.isDigit(address2.charAt(0));

            // 数字优先于字母
            if (isNum1 && !isNum2) {
                return -1;
            } else if (!isNum1 && isNum2) {
                return 1;
            } else if (isNum1 && isNum2) {
                // 都是数字，按数字大小排序
                int num1 = Integer.parseInt(extractNumberFromStart(address1));
                int num2 = Integer.parseInt(extractNumberFromStart(address2));
                return Integer.compare(num1, num2);
            } else {
                String firstLetter1 = PinyinUtils.getFirstLetter(address1.substring(0, 1));
                String firstLetter2 = PinyinUtils.getFirstLetter(address2.substring(0, 1));
                // 都是字母，忽略大小写按首字母排序
                return firstLetter1.compareToIgnoreCase(firstLetter2);
            }
        }

        // 提取字符串开头的连续数字部分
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

    /**
     * 小区的楼座排序规则
     */
    class BuildingComparator implements Comparator<LocationBean> {
        @Override
        public int compare(LocationBean locationBean1, LocationBean locationBean2) {
            String title1 = locationBean1.getTitle();
            String title2 = locationBean2.getTitle();

            // 判断首字符是否为数字
            boolean isNum1 = Character.isDigit(title1.charAt(0));
            boolean isNum2 = Character.isDigit(title2.charAt(0));

            // 数字优先于字母
            if (isNum1 && !isNum2) {
                return -1;
            } else if (!isNum1 && isNum2) {
                return 1;
            } else if (isNum1 && isNum2) {
                // 都是数字，按数字大小排序
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                String firstLetter1 = PinyinUtils.getFirstLetter(title1.substring(0, 1));
                String firstLetter2 = PinyinUtils.getFirstLetter(title2.substring(0, 1));
                // 都是字母，忽略大小写按首字母排序
                return firstLetter1.compareToIgnoreCase(firstLetter2);
            }
        }

        // 提取字符串开头的连续数字部分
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
