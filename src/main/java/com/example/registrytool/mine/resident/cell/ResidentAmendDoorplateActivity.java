/*
 * Shows one room's residents, vehicles and parking spaces in three lists and keeps them in step
 * with the add and edit screens it opens. onInstantiation takes the first entry of the shared
 * ParamConstant.districtRoomListBean list, titles the page with its address, wires the three add
 * buttons and hands each list to its adapter. A row tap records that row's position and opens an
 * editor with a request code. onActivityResult uses the code to append a returned item, or to
 * remove the recorded position when the editor reports a delete. The delete helpers instead call
 * the server and drop the item by id once it answers with code 0, and the resident add button
 * launches a WeChat mini program page rather than a local screen.
 */
package com.example.registrytool.mine.resident.cell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.SubtractAddTextView;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.mine.resident.ResidentAuditActivity;
import com.example.registrytool.mine.resident.ResidentRedactActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ResidentAmendDoorplateActivity extends BaseRecedeActivity {
    
    /**
     * Static, so one BottomDialogCenter is shared by every instance of this activity for as long
     * as the class stays loaded.
     */
    private static BottomDialogCenter bottomDialogCenter = new BottomDialogCenter();

    /**
     * Each add control is a SubtractAddTextView; onInstantiation hangs the add actions on the
     * image returned by its getImageViewB().
     */
    @BindView(R.id.tv_doorplate_personnel)
    SubtractAddTextView tvDoorplatePersonnel;
    @BindView(R.id.tv_doorplate_vehicle)
    SubtractAddTextView tvDoorplateVehicle;
    @BindView(R.id.tv_doorplate_carport)
    SubtractAddTextView tvDoorplateCarport;
    @BindView(R.id.rv_doorplate_personnel)
    RecyclerView recyclerViewPersonnel;
    @BindView(R.id.rv_doorplate_vehicle)
    RecyclerView recyclerViewVehicle;
    @BindView(R.id.rv_doorplate_carport)
    RecyclerView recyclerViewCarport;
    /**
     * The adapters stay null when onInstantiation returns early on an empty room list, which is
     * why onActivityResult checks them before use.
     */
    private MyPersonnelAdapter adapterPersonnel;
    private MyVehicleAdapter adapterVehicle;
    private MyCarportAdapter adapterCarport;

    /**
     * These start empty and are replaced by the room's own lists in onInstantiation; the same list
     * objects are given to the adapters and passed back through setNewData after each change.
     */
    private List<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictUsersBean> djbDistrictUsers = new ArrayList<>();
    private List<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictCarsBean> djbDistrictCars = new ArrayList<>();
    private List<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictParkingListBean> djbDistrictParkingList = new ArrayList<>();

    /**
     * Adapter positions recorded by the last row tap in each list; the edit cases of
     * onActivityResult remove at these indexes when the editor returns a delete, so they must
     * still point at the tapped row.
     */
    private int personnelPosition = 0;
    private int vehiclePosition = 0;
    private int carportPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before anything reads the @BindView fields, which stay null until
        // then.
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // With no room data there is nothing to show; returning here leaves the adapters null and
        // the add buttons without listeners.
        if(ParamConstant.districtRoomListBean.size() == 0){
            // The toast tells the user that loading the data failed and to try again.
            ToastUtil.showToast(mContext,"获取数据失败，请重试");
            return;
        }
        // Only the first room of the shared list is used; the local is final because the anonymous
        // click listeners below capture it.
        final DistrictUserBean.DataBean.DistrictRoomListBean districtRoomListBean =
                ParamConstant.districtRoomListBean.get(0);
        // The room's address becomes the bar title.
        setAppBarTitle(districtRoomListBean.getAddress());

        //新增人员
        tvDoorplatePersonnel.getImageViewB().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Residents are not added on a local screen; this opens the mini program
                // registration page instead.
                onReleaseTenement();
            }
        });
        
        //新增车辆
        tvDoorplateVehicle.getImageViewB().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room's location goes to the child screen as strings; "" + value turns a
                // building of 3 into "3" and a null into the text "null".
                Bundle data = new Bundle();
                data.putString("building","" + districtRoomListBean.getBuilding());//楼栋号
                data.putString("unit","" + districtRoomListBean.getUnit());//单元
                data.putString("floor","" + districtRoomListBean.getFloor());//层数
                data.putString("room","" + districtRoomListBean.getRoom());//门牌号
                data.putString("address","" + districtRoomListBean.getAddress());//详细地址
                // "add" tells the shared vehicle screen to create a new entry, while vehicle row
                // taps send "compile" to open an existing one.
                data.putString("redact","add");//编辑标记
                // Request code 64 routes the result to the add-vehicle case of onActivityResult.
                enterActivityForResult(data,ResidentAddVehicleActivity.class, 64);
            }
        });

        //新增车位
        tvDoorplateCarport.getImageViewB().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("building","" + districtRoomListBean.getBuilding());//楼栋号
                data.putString("unit","" + districtRoomListBean.getUnit());//单元
                data.putString("floor","" + districtRoomListBean.getFloor());//层数
                data.putString("room","" + districtRoomListBean.getRoom());//门牌号
                data.putString("address","" + districtRoomListBean.getAddress());//详细地址
                data.putString("redact","add");//编辑标记
                // Request code 128 routes the result to the add-carport case.
                enterActivityForResult(data,ResidentAddCarportActivity.class, 128);
            }
        });

        //人员
        djbDistrictUsers = districtRoomListBean.getDjbDistrictUsers();
        // All three lists use the same row layout, so each adapter looks up the same view ids in
        // its rows.
        adapterPersonnel = new MyPersonnelAdapter(R.layout.item_doorplate_resident_add_view,djbDistrictUsers);
        // LinearLayoutManager lays the rows out as a plain vertical list.
        recyclerViewPersonnel.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewPersonnel.setAdapter(adapterPersonnel);

        //车辆
        djbDistrictCars = districtRoomListBean.getDjbDistrictCars();
        adapterVehicle = new MyVehicleAdapter(R.layout.item_doorplate_resident_add_view,djbDistrictCars);
        recyclerViewVehicle.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewVehicle.setAdapter(adapterVehicle);

        //车位
        djbDistrictParkingList = districtRoomListBean.getDjbDistrictParkingList();
        adapterCarport = new MyCarportAdapter(R.layout.item_doorplate_resident_add_view,djbDistrictParkingList);
        recyclerViewCarport.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewCarport.setAdapter(adapterCarport);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns and results without an intent are ignored, so the lists change only
        // when the child screen sends RESULT_OK with data.
        if (resultCode != RESULT_OK) { return; }
        if (data == null) { return; }
        // Request codes: 0 edits a resident, 64 adds a vehicle, 128 adds a parking space, 192
        // edits a vehicle and 256 edits a parking space; any other code does nothing.
        switch (requestCode){
            case 256://修改车位
                // Only a "delete" redact value changes the list here; any other returned value
                // leaves the parking list as it is.
                if(adapterCarport != null){
                    //编辑
                    if(data.getStringExtra("redact").equals("delete")){
                        // Because carportPosition is an int, List.remove(int) removes by index,
                        // using the position stored when the row was tapped.
                        djbDistrictParkingList.remove(carportPosition);
                        // Handing the same list back makes the adapter redraw from its updated
                        // contents.
                        adapterCarport.setNewData(djbDistrictParkingList);
                    }
                }
                break;
            case 192://修改车辆
                // Mirrors the parking case, removing the vehicle at the index stored by the last
                // vehicle row tap.
                if(adapterVehicle != null){
                    //编辑
                    if(data.getStringExtra("redact").equals("delete")){
                        djbDistrictCars.remove(vehiclePosition);
                        adapterVehicle.setNewData(djbDistrictCars);
                    }
                }
                break;
            case 128://添加车位
                // The add screen's extras are copied into a new parking bean; getStringExtra
                // returns null for a missing extra, and that null is stored as is.
                if(adapterCarport != null){
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    String building = data.getStringExtra("building");
                    String unit = data.getStringExtra("unit");
                    String floor = data.getStringExtra("floor");
                    String room = data.getStringExtra("room");
                    String address = data.getStringExtra("address");
                    // Unlike vehicles, parking entries also carry expireTime, which
                    // MyCarportAdapter checks against the current date to decide on the renewal
                    // label.
                    String expireTime = data.getStringExtra("expireTime");
                    String type = data.getStringExtra("type");

                    DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictParkingListBean districtParkListBean =
                            new DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictParkingListBean();

                    districtParkListBean.setId(id);
                    districtParkListBean.setName(name);
                    districtParkListBean.setBuilding(building);
                    districtParkListBean.setUnit(unit);
                    districtParkListBean.setFloor(floor);
                    districtParkListBean.setRoom(room);
                    districtParkListBean.setAddress(address);
                    districtParkListBean.setExpireTime(expireTime);
                    districtParkListBean.setType(type);

                    // The new entry is appended, so it shows as the last row.
                    djbDistrictParkingList.add(districtParkListBean);
                    adapterCarport.setNewData(djbDistrictParkingList);
                }
                break;
            case 64://添加车辆
                // Same steps as the parking add, but the vehicle bean is built from seven extras,
                // with no expireTime or type.
                if(adapterVehicle != null){
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    String building = data.getStringExtra("building");
                    String unit = data.getStringExtra("unit");
                    String floor = data.getStringExtra("floor");
                    String room = data.getStringExtra("room");
                    String address = data.getStringExtra("address");

                    DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictCarsBean districtCarsBean =
                            new DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictCarsBean();

                    districtCarsBean.setId(id);
                    districtCarsBean.setName(name);
                    districtCarsBean.setBuilding(building);
                    districtCarsBean.setUnit(unit);
                    districtCarsBean.setFloor(floor);
                    districtCarsBean.setRoom(room);
                    districtCarsBean.setAddress(address);

                    djbDistrictCars.add(districtCarsBean);
                    adapterVehicle.setNewData(djbDistrictCars);
                }
                break;
            // Code 0 is sent only by a tap on an approved resident, and only a "delete" result
            // removes the row at personnelPosition.
            case 0://编辑人员
                if(adapterVehicle != null){
                    //编辑
                    if(data.getStringExtra("redact").equals("delete")){
                        // personnelPosition is the position stored by the last resident row tap,
                        // which opened the editor with request code 0.
                        djbDistrictUsers.remove(personnelPosition);
                        adapterPersonnel.setNewData(djbDistrictUsers);
                    }
                }
                break;
            default:
                break;
        }
    }

    //删除人员
    private void onAdminDistrictUserDelete(final String id){
        // mapParam belongs to the base activity; only the "id" key is set here, and any other keys
        // already in it are left in place.
        mapParam.put("id",id);
        // Residents are removed through requestDelete, while cars and parking spaces go through
        // requestPut.
        requestDelete("admin/districtUserDelete", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String responseBody) {
                // The server's message is toasted whether or not the delete worked; code 0 marks
                // success.
                BaseBean baseBean = JSON.parseObject(responseBody, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
                if(baseBean.getCode() == 0){
                    //取出已删除的数据
                    for(DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictUsersBean bean : djbDistrictUsers){
                        // Ids are compared as strings with the id that was sent; with no match the
                        // list stays unchanged, but the adapter is still refreshed.
                        if(bean.getId().equals(id)){
                            djbDistrictUsers.remove(bean);
                            break;
                        }
                    }
                    adapterPersonnel.setNewData(djbDistrictUsers);
                }
            }

            // A failed request leaves the local list untouched.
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

    //删除车辆
    private void onCarDelete(final String id){
        mapParam.put("id",id);
        // Same flow as the resident delete: on code 0 the matching car is dropped locally and the
        // vehicle list redrawn.
        requestPut("admin/carDelete", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String responseBody) {
                BaseBean baseBean = JSON.parseObject(responseBody, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
                if(baseBean.getCode() == 0){
                    //取出已删除的数据
                    for(DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictCarsBean bean : djbDistrictCars){
                        if(bean.getId().equals(id)){
                            djbDistrictCars.remove(bean);
                            break;
                        }
                    }
                    adapterVehicle.setNewData(djbDistrictCars);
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

    //删除车位
    private void onParkingDelete(final String id){
        mapParam.put("id",id);
        // Same flow for a parking space, refreshing the parking list on code 0.
        requestPut("admin/parkingDelete", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String responseBody) {
                BaseBean baseBean = JSON.parseObject(responseBody, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
                if(baseBean.getCode() == 0){
                    //取出已删除的数据
                    for(DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictParkingListBean bean : djbDistrictParkingList){
                        if(bean.getId().equals(id)){
                            djbDistrictParkingList.remove(bean);
                            break;
                        }
                    }
                    adapterCarport.setNewData(djbDistrictParkingList);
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
     * Shows each resident's name and an audit label worked out from authentication and status, and
     * routes taps by status.
     */
    private class MyPersonnelAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictUsersBean, BaseViewHolder> {

        public MyPersonnelAdapter(int layoutResId, List<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictUsersBean> data) {
            super(layoutResId, data);
        }

        /**
         * Runs each time a row is bound to a resident, so the label and listener are set again for
         * whichever item the row now holds.
         */
        @Override
        protected void convert(final BaseViewHolder holder, final DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictUsersBean data) {
            LinearLayout linearLayout = holder.getView(R.id.ll_doorplate);
            ((TextView) holder.getView(R.id.tv_doorplate_name)).setText(data.getName());
            TextView tvAudit = holder.getView(R.id.tv_resident_manage_audit);
            //认证
            if(data.getAuthentication() == 1){
                if(data.getStatus() == 0){//待审核
                    tvAudit.setText("待审核");
                    tvAudit.setVisibility(View.VISIBLE);
                    tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
                }else if(data.getStatus() == 1){//已通过
                    tvAudit.setVisibility(View.GONE);
                    tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
                }else if(data.getStatus() == 2){//已拒绝
                    tvAudit.setVisibility(View.VISIBLE);
                    tvAudit.setText("已拒绝");
                    tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
                }

            }else{//待认证
                tvAudit.setText("待认证");
                tvAudit.setVisibility(View.VISIBLE);
                tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than bind time, so it matches the
                    // row's current place in the list.
                    personnelPosition = holder.getAdapterPosition();

                    // Taps branch on status alone, not on authentication: status 0 opens the audit
                    // screen without waiting for a result, status 1 opens the editor with request
                    // code 0, and status 2 only shows a toast.
                    if(data.getStatus() == 0){//待审核
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + data.getId());
                        bundle.putString("address", data.getAddress());
                        bundle.putString("residentName", data.getName());
                        bundle.putString("residentPhone", data.getMobile());
                        bundle.putString("residentType", "" + data.getType());
                        enterActivity(bundle,ResidentAuditActivity.class);
                    }else if(data.getStatus() == 1){//已通过
                        Bundle bundle = new Bundle();
                        bundle.putString("id","" + data.getId());//ID
                        bundle.putString("building","" + data.getBuilding());//楼栋号
                        bundle.putString("unit","" + data.getUnit());//单元
                        bundle.putString("floor","" + data.getFloor());//层数
                        bundle.putString("room","" + data.getRoom());//门牌号
                        bundle.putString("address","" + data.getAddress());//详细地址
                        bundle.putString("name","" + data.getName());//姓名
                        bundle.putString("mobile",data.getMobile());
                        bundle.putString("type","" + data.getType());//人员类型
                        bundle.putString("redact","compile");//编辑标记
                        enterActivityForResult(bundle,ResidentRedactActivity.class,0);
                    }else if(data.getStatus() == 2){//已拒绝
                        ToastUtil.showToast(mContext,"已拒绝申请，不可操作");
                    }

                }
            });
        }
    }

    /**
     * Shows each vehicle's name; a tap opens the vehicle screen in edit mode for that vehicle.
     */
    private class MyVehicleAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictCarsBean, BaseViewHolder> {

        public MyVehicleAdapter(int layoutResId, List<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictCarsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictCarsBean data) {
            LinearLayout linearLayout = holder.getView(R.id.ll_doorplate);
            ((TextView) holder.getView(R.id.tv_doorplate_name)).setText(data.getName());
            TextView tvAudit = holder.getView(R.id.tv_resident_manage_audit);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored for the delete handling under request code 192.
                    vehiclePosition = holder.getAdapterPosition();

                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + data.getId());//ID
                    // Building, unit, floor and room are passed as they are here, without the "" +
                    // conversion used on the other screens.
                    bundle.putString("building", data.getBuilding());//楼栋号
                    bundle.putString("unit", data.getUnit());//单元
                    bundle.putString("floor", data.getFloor());//层数
                    bundle.putString("room", data.getRoom());//门牌号
                    bundle.putString("address", "" + data.getAddress());//详细地址
                    bundle.putString("name", "" + data.getName());//名称
                    bundle.putString("redact", "compile");//编辑标记
                    // Code 192 sends the result to the edit-vehicle case.
                    enterActivityForResult(bundle, ResidentAddVehicleActivity.class, 192);
                }
            });
        }
    }

    /**
     * Shows each parking space's name with a renewal label, and a tap opens the parking screen in
     * edit mode.
     */
    private class MyCarportAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictParkingListBean, BaseViewHolder> {

        public MyCarportAdapter(int layoutResId, List<DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictParkingListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final DistrictUserBean.DataBean.DistrictRoomListBean.DjbDistrictParkingListBean data) {
            LinearLayout linearLayout = holder.getView(R.id.ll_doorplate);
            ((TextView) holder.getView(R.id.tv_doorplate_name)).setText(data.getName());
            TextView tvAudit = holder.getView(R.id.tv_resident_manage_audit);
            // The label text never changes; only its visibility follows the expiry check, so a
            // space whose expireTime lies after now hides it, and an expired one shows "待续费".
            tvAudit.setText("待续费");

            if (FormatUtil.isDateAfterCurrent(data.getExpireTime())) {//未到期
                tvAudit.setVisibility(View.GONE);
            } else {//已到期
                tvAudit.setVisibility(View.VISIBLE);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored for the delete handling under request code 256.
                    carportPosition = holder.getAdapterPosition();

                    Bundle bundle = new Bundle();
                    bundle.putString("id",""+data.getId());//ID
                    bundle.putString("building","" + data.getBuilding());//楼栋号
                    bundle.putString("unit","" + data.getUnit());//单元
                    bundle.putString("floor","" + data.getFloor());//层数
                    bundle.putString("room","" + data.getRoom());//门牌号
                    bundle.putString("address","" + data.getAddress());//详细地址
                    bundle.putString("name","" + data.getName());//姓名
                    bundle.putString("expireTime",data.getExpireTime());//有效期
                    bundle.putString("type","" + data.getType());//类型
                    bundle.putString("redact","compile");//编辑标记
                    enterActivityForResult(bundle,ResidentAddCarportActivity.class,256);
                }
            });
        }
    }

    //打开小程序登记页面，未登录时返回登录页
    private void onReleaseTenement(){
        // The saved login is kept as a JSON string under "loginBean" and parsed back into
        // LoginBean.DataBean.
        LoginBean.DataBean loginBean =
                GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""),
                        LoginBean.DataBean.class);

        // A null login counts as logged out: the saved token and login are cleared, this screen is
        // closed through exit(), and the WeChat login page opens.
        if(loginBean == null){
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);

        // The request names the mini program and a page path whose query carries the district's
        // details.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        LoginBean.DataBean.AdminBean admin = loginBean.getAdmin();
        LoginBean.DataBean.DistrictDetailBean districtDetailBean = loginBean.getDistrictDetail();
        // Values are joined straight into the query; for districtId 7, districtName "A" and cover
        // url "u" the path ends in "?districtId=7&districtName=A&imageUrl=u".
        req.path = "pages/ShareRegistration2/ShareRegistration2?districtId=" + admin.getDistrictId() + "&" +
                "districtName=" + admin.getDistrictName() + "&imageUrl=" + districtDetailBean.getCoverUrl();
        // MINIPTOGRAM_TYPE_RELEASE opens the published build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // sendReq hands the request to the WeChat app through the SDK.
        api.sendReq(req);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_add_doorplate;
    }

    @Override
    protected String getAppBarTitle() {
        // Fixed bar title; onInstantiation also calls setAppBarTitle with the room address.
        return "门牌详情";
    }

    @Override
    protected String getAppBarRight() {
        // No right-side bar text is supplied, and getClickBarRight below gives no listener to go
        // with it.
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
