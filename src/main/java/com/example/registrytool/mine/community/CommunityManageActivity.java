/*
 * Lists the district's buildings from admin/buildingList, sorted by compareNames, and reloads that
 * list on every resume and after each delete. The add button sends the trimmed name with zero
 * counts and empty text fields to admin/buildingAdd as a PUT, and on success hands the building in
 * the reply to onSaved, which opens it in CommunityRedactActivity. All three requests send the
 * inherited mapParam, to which onClick and the delete put their keys. kind, describe, onSaved,
 * onRedact, onSave and onAdminBuildingList are protected, so a subclass can change the wording,
 * the row text and what happens after a save.
 */
package com.example.registrytool.mine.community;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * 楼座管理: the buildings of a residential district. A new building is added by its name and then
 * opens in CommunityRedactActivity, where its floors, units, rooms and stewards are set; rows are
 * edited there and deleted here. Modelled on IndividualManageActivity.
 */
public class CommunityManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    protected CustomEditView cevBuildingName;
    /**
     * Cleared after a save, but its text is not read; onClick puts an empty address.
     */
    protected CustomEditView cevBuildingAddress;
    RecyclerView recyclerView;
    protected TextView tvManage;
    /**
     * Created on the first load that returns buildings; later loads hand it the new list.
     */
    private MyAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_building_manage;
    }

    @Override
    protected String getAppBarTitle() {
        return "楼座管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /** What one building is called on this screen. */
    protected String kind() {
        return "楼座";
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        showUnderline(true);
        cevBuildingName = findViewById(R.id.cev_building_name);
        cevBuildingAddress = findViewById(R.id.cev_building_address);
        recyclerView = findViewById(R.id.rv_manage);
        tvManage = findViewById(R.id.tv_manage);
        cevBuildingName.setHintLeftText(kind() + "名称");
        cevBuildingName.setHintRightEditText("请输入" + kind() + "名称");
        // Capped at 4 characters, as in CommunityRedactActivity, where a new building opens next.
        cevBuildingName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        tvManage.setText("添加" + kind());
        tvManage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows the changes made in the edit screen.
        onAdminBuildingList();
    }

    /**
     * A reply with a code other than 0 hides the list and shows the server's message, and an empty
     * or missing list also hides it; in both cases the adapter keeps its old rows.
     */
    protected void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BuildingBean buildingBean = JSON.parseObject(result, BuildingBean.class);
                if (buildingBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, buildingBean.getMsg());
                    return;
                }
                BuildingBean.DataBean dataBean = buildingBean.getData();
                if (dataBean == null || dataBean.getBuildingList() == null || dataBean.getBuildingList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                List<BuildingBean.DataBean.BuildingListBean> buildingList = dataBean.getBuildingList();
                // As on the department list: names that start with a number first, by that number,
                // then the others by the pinyin of their first character.
                Collections.sort(buildingList, (a, b) -> compareNames(a.getName(), b.getName()));
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_community_manage_view, buildingList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(buildingList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Trace: "12号楼" and "3号楼" both start with digits, 12 and 3, so 3号楼 comes first; "5栋" against
     * "东楼" returns -1, since only the first has a number; "东楼" against "A座" compares
     * PinyinUtils.getFirstLetter of 东 with that of A, ignoring case. Equal keys return 0, and
     * Collections.sort is stable, so such rows keep the server's order.
     */
    private static int compareNames(String name1, String name2) {
        String number1 = leadingNumber(name1);
        String number2 = leadingNumber(name2);
        if (!number1.isEmpty() && !number2.isEmpty()) {
            return Long.compare(Long.parseLong(number1), Long.parseLong(number2));
        }
        if (!number1.isEmpty() || !number2.isEmpty()) {
            return number1.isEmpty() ? 1 : -1;
        }
        return PinyinUtils.getFirstLetter(name1.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(name2.substring(0, 1)));
    }

    /**
     * Reads at most 18 leading digits, so the longest result, 999999999999999999, still fits
     * Long.parseLong; a 20-digit prefix is cut to its first 18. A name that starts with no digit
     * gives an empty string.
     */
    private static String leadingNumber(String name) {
        int end = 0;
        while (end < name.length() && end < 18 && Character.isDigit(name.charAt(end))) {
            end++;
        }
        return name.substring(0, end);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_manage) {
            // Trimmed, so a name of only spaces is rejected here; the LengthFilter caps it at 4
            // characters before trimming.
            String name = cevBuildingName.getRightEditText().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(mContext, "请输入" + kind() + "名称");
                return;
            }
            // A new building starts with zero floors, units and rooms and an empty steward,
            // address and mobile; the real values are set afterwards in CommunityRedactActivity,
            // which onSaved opens.
            mapParam.put("name", name);
            mapParam.put("unit", "0");
            mapParam.put("floor", "0");
            mapParam.put("minFloor", "0");
            mapParam.put("room", "0");
            mapParam.put("minRoom", "0");
            mapParam.put("keeper", "");
            mapParam.put("address", "");
            mapParam.put("mobile", "");
            onSave("admin/buildingAdd");
        }
    }

    /** Sends the form in mapParam to that path; on code 0 the form clears and onSaved runs. */
    protected void onSave(String path) {
        requestPut(path, mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The message is shown for success and failure alike; only code 0 goes on.
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                // Read by PresetCommunityDataActivity, whose row then shows "已创建".
                ParamConstant.building = "已创建";
                cevBuildingName.setRightEditText("");
                cevBuildingAddress.setRightEditText("");
                // The reply is parsed a second time to read data.building, which becomes the
                // BuildingListBean passed to onSaved.
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                onSaved(data.getJSONObject("building").toJavaObject(BuildingBean.DataBean.BuildingListBean.class));
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /** A new building opens in the edit screen, for its floors, units, rooms and stewards. */
    protected void onSaved(BuildingBean.DataBean.BuildingListBean building) {
        onRedact(building);
    }

    /** Opens the building in CommunityRedactActivity, with the extras it reads. */
    protected void onRedact(BuildingBean.DataBean.BuildingListBean building) {
        Bundle bundle = new Bundle();
        // Numbers go as strings, and a null keeper or nameKeeper becomes an empty string, so those
        // two extras are never null.
        bundle.putString("id", building.getId() + "");
        bundle.putString("name", building.getName());
        bundle.putString("minFloor", building.getMinFloor() + "");
        bundle.putString("floor", building.getFloor() + "");
        bundle.putString("unit", building.getUnit() + "");
        bundle.putString("minRoom", building.getMinRoom() + "");
        bundle.putString("room", building.getRoom() + "");
        bundle.putString("keeper", building.getKeeper() == null ? "" : building.getKeeper());
        bundle.putString("nameKeeper", building.getNameKeeper() == null ? "" : building.getNameKeeper());
        enterActivity(bundle, CommunityRedactActivity.class);
    }

    /** The second line of a row: floors, units, rooms and stewards. */
    protected String describe(BuildingBean.DataBean.BuildingListBean building) {
        // Trace: minFloor 1, floor 18, unit 2, minRoom 1, room 4 and no steward names give "1层-18层
        // / 2个单元 / 1-4户". Floors and rooms fall back to 无楼层 and 无门牌 only when both ends are 0, and
        // units to 无单元 when unit is 0.
        String floors = building.getMinFloor() == 0 && building.getFloor() == 0 ? "无楼层"
                : building.getMinFloor() + "层-" + building.getFloor() + "层";
        String units = building.getUnit() == 0 ? "无单元" : building.getUnit() + "个单元";
        String rooms = building.getMinRoom() == 0 && building.getRoom() == 0 ? "无门牌"
                : building.getMinRoom() + "-" + building.getRoom() + "户";
        // An empty or null nameKeeper adds nothing, so the text then ends after the rooms.
        String keepers = TextUtils.isEmpty(building.getNameKeeper()) ? "" : " / 管家：" + building.getNameKeeper();
        return floors + " / " + units + " / " + rooms + keepers;
    }

    /**
     * Puts the id into mapParam and sends a DELETE; the list is reloaded whatever the reply code,
     * after the message is shown.
     */
    private void onAdminBuildingDelete(String id) {
        mapParam.put("id", id);
        requestDelete("admin/buildingDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminBuildingList();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Binds each BuildingListBean to one row of item_community_manage_view, with its name, the
     * describe text, and edit and delete actions.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<BuildingBean.DataBean.BuildingListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<BuildingBean.DataBean.BuildingListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, BuildingBean.DataBean.BuildingListBean data) {
            TextView tvName = holder.getView(R.id.tv_community_name);
            tvName.setText(data.getName());
            TextView tvLocation = holder.getView(R.id.tv_community_location);
            tvLocation.setText(describe(data));
            // Listeners are set again on every bind and capture that row's bean, so a recycled row
            // acts on the building it now shows.
            holder.getView(R.id.tv_community_redact).setOnClickListener(v -> onRedact(data));
            // Delete first asks for confirmation; only the confirm button, which also dismisses
            // the dialog, sends the delete for this row's id.
            holder.getView(R.id.tv_community_delete).setOnClickListener(v ->
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除" + kind(), "取消", "确定", mContext)
                            .setOnClickListener(view -> {
                                bottomDialogCenter.bottomDialog.dismiss();
                                onAdminBuildingDelete(data.getId() + "");
                            }));
        }
    }
}
