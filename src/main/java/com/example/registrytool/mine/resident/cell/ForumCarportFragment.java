/*
 * Shows a district's parking spaces, loaded from "admin/districtUserList", in a list with a count
 * label above it, and lets the user search, add, edit and delete spaces. onResume,
 * pull-to-refresh, an emptied search box and a finished delete all call onAdminDistrictUserList.
 * Its success callback stores the full sorted list in djbDistrictParkingList and hands it to the
 * one MyAdapter. Typing in the box calls onScreenData, which copies matching rows into
 * filteredList and shows only those. The shared search field is read by the reload, the filter and
 * the row binding, which colours the match in each name.
 */
package com.example.registrytool.mine.resident.cell;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.ProgressBaseFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own click listener for the add button and its own text watcher for the search box.
 */
public class ForumCarportFragment extends ProgressBaseFragment implements View.OnClickListener, TextWatcher {
    @BindView(R.id.et_resident)
    EditText etResident;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_resident)
    RecyclerView recyclerView;
    @BindView(R.id.tv_resident)
    TextView tvResident;
    @BindView(R.id.tv_resident_size)
    TextView tvResidentSize;
    /**
     * Holds the ButterKnife binding made in initView.
     */
    private Unbinder unbinder;
    private String type;

    public ForumCarportFragment(String type) {
        this.type = type;
    }

    @Override
    public View initView() {
        // A shared layout is inflated, so the hint and button text are set in code. Binding must
        // come before any of the bound fields is used.
        View view = View.inflate(mContext, R.layout.resident_fragment_personnel, null);
        unbinder = ButterKnife.bind(this, view);
        etResident.setHint("请输入车位号");
        tvResident.setText("添加车位");
        tvResident.setOnClickListener(this);
        // Every edit ends in afterTextChanged, which either reloads or filters.
        etResident.addTextChangedListener(this);
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override        //刷新监听
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both cached lists are replaced by empty ones before reloading, so the refreshed
                // list only holds what the server returns now. The adapter keeps its rows until
                // then.
                djbDistrictParkingList = new ArrayList<>();
                filteredList = new ArrayList<>();
                onAdminDistrictUserList();
                // finishRefresh is called right after the request is issued, not from its
                // callback.
                refreshLayout.finishRefresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override        //加载更多监听
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Nothing more is fetched, because the whole list comes in one request, so the
                // footer is just closed.
                refreshLayout.finishLoadMore();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only requests the list while the fragment is attached to an activity.
        if (isAdded()) {
            onAdminDistrictUserList();
        }
    }

    private MyAdapter adapter;
    private String search;

    /**
     * Sends a GET with the shared mapParam. onParkingDelete puts an "id" into this same map. Only
     * onSuccess acts; the start, error and finish callbacks do nothing.
     */
    private void onAdminDistrictUserList() {
        requestGet("admin/districtUserList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                DistrictUserBean districtUserBean = JSON.parseObject(response, DistrictUserBean.class);
                // A non-zero code, a null data object and a null list all show the same empty
                // state. Only the non-zero code also shows a toast. Until a list comes, a search
                // finds no earlier rows.
                ForumCarportFragment.this.djbDistrictParkingList = new ArrayList<>();
                if (districtUserBean.getCode() != 0) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "无认证");
                    return;
                }
                DistrictUserBean.DataBean data = districtUserBean.getData();
                if (data == null) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> djbDistrictParkingList = data.getDjbDistrictParkingList();
                if (djbDistrictParkingList == null) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // Only a non-empty list makes the list visible and replaces the adapter's rows.
                if (djbDistrictParkingList.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ForumCarportFragment.this.djbDistrictParkingList = djbDistrictParkingList;
                    // The count is taken before sorting, which keeps the size, so it equals the
                    // shown row count.
                    tvResidentSize.setText("共" + djbDistrictParkingList.size() + "条");
                    ForumCarportFragment.this.djbDistrictParkingList = processDjbDistrictParkingListBeanX(ForumCarportFragment.this.djbDistrictParkingList);
                    // The adapter is built on the first non-empty response and reused afterwards.
                    // Until then onScreenData finds no adapter and shows "共0条".
                    if (adapter == null) {
                        adapter = new MyAdapter(R.layout.item_resident_manage_view, ForumCarportFragment.this.djbDistrictParkingList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setNewData(ForumCarportFragment.this.djbDistrictParkingList);
                    }
                    // A search still in the box filters the reloaded list again.
                    if (!TextUtils.isEmpty(search)) {
                        onScreenData(search);
                    }
                } else {
                    // Hiding the list leaves the adapter holding its previous rows.
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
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
     * Rows matching the last search, replaced by a sorted copy in onScreenData.
     */
    private List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> filteredList = new ArrayList<>();
    /**
     * Full sorted list from the last load; onScreenData filters from it.
     */
    private List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> djbDistrictParkingList = new ArrayList<>();


    /**
     * Binds one parking-space row per item and wires its edit and delete actions.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DistrictUserBean.DataBean.DjbDistrictParkingListBeanX item) {
            MyTextView tvResidentName = helper.getView(R.id.tv_resident_name);
            tvResidentName.setText(item.getName());
            // Colours the part of the name that matches the current search term.
            tvResidentName.setSpecifiedTextsColor(item.getName(), search);
            helper.<TextView>getView(R.id.tv_resident_location).setText(item.getAddress());
            TextView tvAudit = helper.getView(R.id.tv_resident_manage_audit);
            tvAudit.setText("待续费");
            // The "待续费" label is hidden while the expiry time is after now, and shown otherwise.
            boolean dateAfterCurrent = FormatUtil.isDateAfterCurrent(item.getExpireTime());
            if (dateAfterCurrent){
                tvAudit.setVisibility(View.GONE);
            }else{
                tvAudit.setVisibility(View.VISIBLE);
            }
            ImageView ivType = helper.getView(R.id.iv_resident_type);
            // Type "1" hides the double-berth icon; every other type value shows it.
            if (item.getType().equals("1")) {//1是单车位
                ivType.setVisibility(View.GONE);
            } else {
                ivType.setVisibility(View.VISIBLE);
            }
            ivType.setImageResource(R.drawable.icon_double_berth);
            ImageView ivHead = helper.getView(R.id.iv_resident_head);
            Glide.with(mContext).load(R.drawable.icon_carport).into(ivHead);
            LinearLayout llResidentManageOperation = helper.getView(R.id.ll_resident_manage_operation);
            // The operations row in the shared item layout is always hidden for parking spaces.
            llResidentManageOperation.setVisibility(View.GONE);
            helper.getView(R.id.ll_resident).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "" + prefixes turn each value into a string, so a null field arrives as
                    // the text "null". expireTime and type are passed unchanged.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + item.getId());
                    bundle.putString("building", "" + item.getBuilding());
                    bundle.putString("unit", "" + item.getUnit());
                    bundle.putString("floor", "" + item.getFloor());
                    bundle.putString("room", "" + item.getRoom());
                    bundle.putString("address", "" + item.getAddress());
                    bundle.putString("name", "" + item.getName());
                    bundle.putString("expireTime", item.getExpireTime());
                    bundle.putString("type", item.getType());
                    // The add button opens the same activity without this key, which tells the two
                    // uses apart.
                    bundle.putString("redact", "redact");
                    enterActivity(bundle, ResidentAddCarportActivity.class);
                }
            });
            helper.getView(R.id.tv_resident_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the confirm button gets a listener here, and it closes the dialog
                    // before deleting.
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示",
                            "删除车位", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onParkingDelete(item.getId() + "");
                        }
                    });
                }
            });
        }
    }

    /**
     * Stores the id in the shared mapParam and sends a PUT. On success it shows the server's
     * message without checking its code, then reloads the list.
     */
    private void onParkingDelete(String id) {
        //  admin/parkingDelete
        mapParam.put("id", id);
        requestPut("admin/parkingDelete", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminDistrictUserList();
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
    public void onClick(View view) {
        // Only the add button is handled; other ids fall through.
        switch (view.getId()) {
            case R.id.tv_resident:
                //添加车位
                enterActivity(ResidentAddCarportActivity.class);
                break;
        }
    }

    //按照规则分配顺序
    public List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> processDjbDistrictParkingListBeanX(List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> input) {
        // 分配数据到两个分组
        List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> group1 = new ArrayList<>(); // 第一梯队
        List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> group2 = new ArrayList<>(); // 第二梯队

        // Status 0 rows go to group1 and keep their input order; any other status goes to group2,
        // which is then sorted. Example: [("B2",1), ("A",0), ("10",1), ("9",1)] splits into [A]
        // and [B2, 10, 9]. Sorting gives [9, 10, B2], so the result is [A, 9, 10, B2].
        for (DistrictUserBean.DataBean.DjbDistrictParkingListBeanX data : input) {
            if (data.getStatus() == 0 ) {
                group1.add(data);
            } else {
                group2.add(data);
            }
        }

        // 排序第二梯队：数字开头在前，按数字大小；其余按拼音首字母
        Collections.sort(group2, new BuildingComparator());

        // 合并两个梯队
        List<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> result = new ArrayList<>();
        // A new list is built, so the input list is left as it was.
        result.addAll(group1);
        result.addAll(group2);

        return result;
    }

    /**
     * Orders names that start with a digit before all other names. Two digit-led names compare by
     * their leading number; any other pair compares by the first letter of its first character.
     * Collections.sort is stable, so ties keep their input order.
     */
    class BuildingComparator implements Comparator<DistrictUserBean.DataBean.DjbDistrictParkingListBeanX> {
        @Override
        public int compare(DistrictUserBean.DataBean.DjbDistrictParkingListBeanX b1, DistrictUserBean.DataBean.DjbDistrictParkingListBeanX b2) {
            String name1 = b1.getName();
            String name2 = b2.getName();

            // 检查名称的第一个字符是否是数字
            boolean isName1Number = Character.isDigit(name1.charAt(0));
            boolean isName2Number = Character.isDigit(name2.charAt(0));

            // 如果一个是数字开头一个不是，数字优先
            if (isName1Number && !isName2Number) {
                return -1;
            }
            if (!isName1Number && isName2Number) {
                return 1;
            }

            // 如果两个都是数字开头，按数字大小排序
            if (isName1Number && isName2Number) {
                String digits1 = extractNumberFromStart(name1);
                String digits2 = extractNumberFromStart(name2);
                // Only the leading digit run counts: "12A" and "12B" both give 12 and tie, and
                // "007" gives 7. A run beyond int range makes parseInt throw.
                return Integer.compare(Integer.parseInt(digits1), Integer.parseInt(digits2));
            }

            // 如果两个都不是数字开头，按拼音首字母排序
            return PinyinUtils.getFirstLetter(name1.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(name2.substring(0, 1)));
        }

        // 辅助方法：从字符串开始提取连续的数字
        private String extractNumberFromStart(String input) {
            // Collects digits until the first non-digit, so "12B3" gives "12". Callers have
            // already checked that the first character is a digit, so the result is never empty.
            StringBuilder digits = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isDigit(c)) {
                    digits.append(c);
                } else {
                    break; // 一旦遇到非数字字符就停止
                }
            }
            return digits.toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed, so a box holding only spaces counts as empty.
        search = etResident.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            // An empty search reloads from the server rather than restoring
            // djbDistrictParkingList.
            onAdminDistrictUserList();
        } else {
            onScreenData(search);
        }
    }

    private void onScreenData(String screenText) {
        // Cleared first, so an early return leaves no matches from an earlier search.
        filteredList.clear();
        if (adapter == null) {
            tvResidentSize.setText("共0条");
            return;
        }
        if (djbDistrictParkingList.size() == 0) {
            tvResidentSize.setText("共0条");
            return;
        }
        for (DistrictUserBean.DataBean.DjbDistrictParkingListBeanX item : djbDistrictParkingList) {
            String name = item.getName();
            // A case-sensitive substring match anywhere in the name, so "3A12" matches "A1".
            if (name.contains(screenText)) {
                filteredList.add(item);
            }
        }
        tvResidentSize.setText("共" + filteredList.size() + "条");
        // The matches are re-sorted with the same rule as the full list.
        filteredList = processDjbDistrictParkingListBeanX(filteredList);
        adapter.setNewData(filteredList);
        adapter.notifyDataSetChanged();
    }

}
