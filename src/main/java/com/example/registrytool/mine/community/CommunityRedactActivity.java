/*
 * Edits an existing building record. The current values arrive as intent extras, are formatted
 * into the rows, and can then be changed through three number pickers and a steward dialog that
 * all report back by EventBus. The raw values that are sent (minFloor, floor, unit, minRoom, room,
 * keeper) are kept in fields separately from the display text, and each event updates both. On
 * confirm, the fields are checked and sent as a PUT to admin/buildingUpdate. The screen closes
 * only when the reply code is 0.
 */
package com.example.registrytool.mine.community;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.selector.CommunityNumSelector;
import com.example.registrytool.custom.selector.HouseNumSelector;
import com.example.registrytool.custom.selector.UnitNumSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理员--编辑楼座
 */
public class CommunityRedactActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * ButterKnife fills these views in onCreate. They come from the same layout the add-building
     * screen uses.
     */
    @BindView(R.id.cev_community_name)
    CustomEditView cevCommunityName;                //楼座名称
    @BindView(R.id.stv_community_num)
    MenuStyleTextView stvCommunityNum;              //楼层数
    @BindView(R.id.stv_unit_num)
    MenuStyleTextView stvUnitNum;                   //单元数
    @BindView(R.id.stv_house_num)
    MenuStyleTextView stvHouseNum;                  //门牌号数
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;                    //确定
    @BindView(R.id.stv_binding_steward)
    TextView stvBindingSteward;                     //绑定管家
    @BindView(R.id.stv_binding_steward_b)
    TextView stvBindingStewardB;                    //显示管家名称

    private CommunityNumSelector communityNumSelector;  //楼层数选择器
    private UnitNumSelector unitNumSelector;            //单元数选择器
    private HouseNumSelector houseNumSelector;          //门牌号选择器

    private InputMethodManager imm;
    /**
     * These fields start from the intent extras and are overwritten by selector events. Together
     * with the name, they are exactly what the update request sends.
     */
    private String id;                                  //楼座ID
    private String communityName = ""; //楼座名称
    private String communityNum = "";  //楼层数
    private String unitNum = "";       //单元数
    private String houseNum = "";      //门牌号数
    private String minFloor;        //最小楼层
    private String floor;           //最大楼层
    private String unit;            //单元（个数）
    private String minRoom;         //最小户号
    private String room;            //最大户号
    private String keeper;          //管家ID
    private String nameKeeper;          //管家名称

    /**
     * Each selector's mHandler receives this code once in onInstantiation; how it is handled is up
     * to that selector.
     */
    private static final int MSG_LOAD_DATA = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before they are used. The isRegistered check matters because
        // EventBus throws if the same subscriber registers twice.
        ButterKnife.bind(this);
        showUnderline(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑楼座";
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
        // This reuses the add screen's layout, so the confirm label is reset to 确定 below.
        return R.layout.activity_community_add;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        //获取传输的数据
        Bundle bundle = getIntent().getExtras();
        // The extras must be present. unit, minRoom and room are dereferenced with equals, and
        // minRoom and room must parse as integers unless they are "0"; otherwise this method
        // throws.
        id = bundle.getString("id");
        communityName = bundle.getString("name");
        minFloor = bundle.getString("minFloor");
        floor = bundle.getString("floor");
        unit = bundle.getString("unit");
        minRoom = bundle.getString("minRoom");
        room = bundle.getString("room");
        keeper = bundle.getString("keeper");
        nameKeeper = bundle.getString("nameKeeper");

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        tvCommunityConfirm.setText("确定");
        stvCommunityNum.setOnClickListener(this);
        stvUnitNum.setOnClickListener(this);
        stvHouseNum.setOnClickListener(this);
        tvCommunityConfirm.setOnClickListener(this);
        stvBindingSteward.setOnClickListener(this);

        // The building name is limited to 4 characters of input.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        cevCommunityName.getHintRightEditText().setFilters(filters);

        cevCommunityName.setRightEditText(communityName);
        // A unit count of "0" shows 无. Any other value is shown with its suffix, for example "3"
        // becomes 3个单元.
        if (unit.equals("0")) {
            stvUnitNum.setRightText("无");
        } else {
            stvUnitNum.setRightText(unit + "个单元");
        }
        // 无 is shown only when both ends are "0". Otherwise the range is written out, for example
        // minFloor "1" and floor "18" give 1层-18层. The constant-first equals also tolerates null
        // here.
        if ("0".equals(minFloor) && "0".equals(floor)) {
            stvCommunityNum.setRightText("无");
        } else {
            stvCommunityNum.setRightText(minFloor + "层-" + floor + "层");
        }
        String roomA;
        String roomB;
        // Room numbers below 10 get a leading zero: "5" gives 05户, "12" gives 12户, and "0" gives
        // 无.
        if (minRoom.equals("0")) {
            roomA = "无";
        } else if (Integer.parseInt(minRoom) < 10) {
            roomA = "0" + minRoom + "户";
        } else {
            roomA = minRoom + "户";
        }
        if (room.equals("0")) {
            roomB = "无";
        } else if (Integer.parseInt(room) < 10) {
            roomB = "0" + room + "户";
        } else {
            roomB = room + "户";
        }
        // The range collapses to a single 无 only if both ends are 无. A mix such as 无-12户 is shown
        // as it is.
        if ("无".equals(roomA) && "无".equals(roomB)) {
            stvHouseNum.setRightText("无");
        } else {
            stvHouseNum.setRightText(roomA + "-" + roomB);
        }
        stvBindingStewardB.setText(nameKeeper);

        // Each selector is created with the screen's context and given the load message right
        // away.
        communityNumSelector = new CommunityNumSelector(mContext);
        communityNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        unitNumSelector = new UnitNumSelector(mContext);
        unitNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        houseNumSelector = new HouseNumSelector(mContext);
        houseNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        //获取管家数据
        onAdminAdminUserList();
    }

    @Override
    public void onClick(View view) {
        //隐藏软键盘
        if (imm != null) {
            // The name field's keyboard is dismissed on every click.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.stv_community_num:
                communityNumSelector.showPickerView();
                break;
            case R.id.stv_unit_num:
                unitNumSelector.showPickerView();
                break;
            case R.id.stv_house_num:
                houseNumSelector.showPickerView();
                break;
            case R.id.tv_community_confirm:
                // Fields are checked in order: name, floors, units, rooms. The first failure shows
                // a toast and stops. Each check looks at both the displayed text and the raw
                // field, because the raw field is what gets sent.
                communityName = cevCommunityName.getRightEditText();
                if (TextUtils.isEmpty(communityName)) {
                    ToastUtil.showToast(mContext, "请输入楼座名称");
                    return;
                }
                communityNum = stvCommunityNum.getRightText();
                if (TextUtils.isEmpty(communityNum) || TextUtils.isEmpty(floor)) {
                    ToastUtil.showToast(mContext, "请选择楼层数");
                    return;
                }
                unitNum = stvUnitNum.getRightText();
                if (TextUtils.isEmpty(unitNum) || TextUtils.isEmpty(unit)) {
                    ToastUtil.showToast(mContext, "请选择单元数");
                    return;
                }
                houseNum = stvHouseNum.getRightText();
                if (TextUtils.isEmpty(houseNum) || TextUtils.isEmpty(room)) {
                    ToastUtil.showToast(mContext, "请选择门牌号");
                    return;
                }
                //向服务器发送修改楼座请求
                onAdminBuildingUpdate();
                break;
            case R.id.stv_binding_steward:
                // stewards is filled only when the admin list response arrives. Until then, or if
                // no user qualifies, this toast is shown instead of the dialog.
                if (stewards.size() == 0) {
                    ToastUtil.showToast(mContext, "未查询到管家，请先添加管家人员");
                    return;
                }
                // A new dialog is built on each click. The current comma-separated keeper IDs are
                // passed along with the steward list, and the dialog's choice comes back as a 选择管家
                // event.
                bottomDialogBottom = new BottomDialogBottom();
                bottomDialogBottom.onBindingRelationDialog(mContext, "选择管家", stewards, keeper);
                break;
            default:
                break;
        }
    }

    /**
     * 管理员--编辑楼座
     */
    private void onAdminBuildingUpdate() {
        // This mapParam is the same one passed to the steward-list request. put replaces any
        // earlier value for the same key.
        mapParam.put("id", id);
        mapParam.put("name", communityName);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("minFloor", minFloor);
        mapParam.put("room", room);
        mapParam.put("minRoom", minRoom);
        // keeper is whatever was last set: the extra, a comma-joined list of IDs, or an empty
        // string after the selection was cleared.
        mapParam.put("keeper", keeper);//管家,多个管家ID之间用‘,’隔开

        // The server's msg is shown whatever the result. Only code 0 closes the screen, so after a
        // failure the user keeps the edits and can retry.
        requestPut("admin/buildingUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String string) {
                // Parsing assumes the response body is a BaseBean JSON object.
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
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
     * EventBus接收回调EventType
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Events are told apart by the DataA label. For units, DataB is the display text and DataC
        // the raw count; both are required before anything changes.
        if (event != null && event.getDataA().equals("单元数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())) {
                ToastUtil.showToast(mContext, "单元数获取失败，请重试!");
                return;
            }
            unit = event.getDataC();
            stvUnitNum.setRightText(event.getDataB());
        }
        // For floors, DataB and DataD are the display ends and DataC and DataE the raw min and
        // max. For example, 1层 and 18层 give 1层-18层, while 无 and 无 give a single 无. A failed check
        // leaves the old values in place.
        if (event != null && event.getDataA().equals("楼层数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())
                    || TextUtils.isEmpty(event.getDataD()) || TextUtils.isEmpty(event.getDataE())) {
                ToastUtil.showToast(mContext, "楼层数获取失败，请重试!");
                return;
            }
            if (event.getDataB().equals("无") && event.getDataD().equals("无")) {
                stvCommunityNum.setRightText("无");
            } else {
                stvCommunityNum.setRightText(event.getDataB() + "-" + event.getDataD());
            }
            minFloor = event.getDataC();
            floor = event.getDataE();
        }
        // Room events use the same four slots as floors, and the raw ends go into minRoom and
        // room.
        if (event != null && event.getDataA().equals("门牌号数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())
                    || TextUtils.isEmpty(event.getDataD()) || TextUtils.isEmpty(event.getDataE())) {
                ToastUtil.showToast(mContext, "门牌号数获取失败，请重试!");
                return;
            }
            if (event.getDataB().equals("无") && event.getDataD().equals("无")) {
                stvHouseNum.setRightText("无");
            } else {
                stvHouseNum.setRightText(event.getDataB() + "-" + event.getDataD());
            }
            minRoom = event.getDataC();
            room = event.getDataE();
        }
        // A null list shows an error and keeps the old selection. An empty list clears both the
        // names and keeper. Otherwise IDs are joined with "," and names with "、", and the last
        // separator is trimmed: codes 7 and 9 named A and B give keeper "7,9" and display A、B.
        if (event != null && event.getDataA().equals("选择管家")) {
            if (event.getSelectionBeans() == null) {
                ToastUtil.showToast(mContext, "管家信息获取失败，请重试!");
                return;
            }
            if (event.getSelectionBeans().size() == 0) {
                stvBindingStewardB.setText("");
                keeper = "";
                return;
            }
            StringBuilder keeperIds = new StringBuilder();
            StringBuilder keeperNames = new StringBuilder();
            for (int i = 0; i < event.getSelectionBeans().size(); i++) {
                keeperIds.append(event.getSelectionBeans().get(i).getCode()).append(",");
                keeperNames.append(event.getSelectionBeans().get(i).getName()).append("、");
            }
            stvBindingStewardB.setText(keeperNames.substring(0, keeperNames.length() - 1));
            keeper = keeperIds.substring(0, keeperIds.length() - 1);
        }
    }

    /**
     * The list is only filled by the admin-list response and is never cleared. Until that response
     * arrives, the steward row shows a toast instead of the dialog.
     */
    private List<BindingSelectionBean> stewards = new ArrayList<>();

    /**
     * 管理员--管理员列表
     */
    private void onAdminAdminUserList() {
        // The same shared mapParam is sent with this GET, with whatever keys it holds at that
        // moment.
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String string) {
                AdminUserBean adminUserBean = JSON.parseObject(string, AdminUserBean.class);
                // The method returns quietly on a nonzero code, missing data, or a null or empty
                // user list, leaving stewards empty.
                if (adminUserBean.getCode() != 0) return;
                AdminUserBean.DataBean dataBean = adminUserBean.getData();
                if (dataBean == null) return;
                if (dataBean.getAdminUserList() == null) return;
                int length = dataBean.getAdminUserList().size();
                if (length == 0) return;

                for (AdminUserBean.DataBean.AdminUserListBean data : dataBean.getAdminUserList()) {
                    // Only users whose type is 2 become stewards. The numeric id is turned into a
                    // string to serve as the selection code.
                    if (data.getType() == 2) {
                        stewards.add(new BindingSelectionBean(data.getId() + "", data.getName(), data.getHeadUrl(), "0"));
                    }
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

    @Override
    public void onDestroy() {
        // This unregisters the subscription made in onCreate, so events stop reaching the
        // destroyed screen.
        super.onDestroy();
        //对EventBus解除注册
        EventBus.getDefault().unregister(this);
    }
}
