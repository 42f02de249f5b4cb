/*
 * Shows a community's vehicle list in a pull-to-refresh RecyclerView, with a plate search box and
 * a button to add a vehicle. Each successful fetch from admin/districtUserList replaces
 * djbDistrictCars, sorts it with BuildingComparator and hands it to MyAdapter. Typing in the box
 * either refetches, when the trimmed text is empty, or filters djbDistrictCars into filteredList
 * by name. The search field is shared with the adapter, which uses it to colour matching text in
 * each row. A confirmed delete calls admin/carDelete and then fetches the list again.
 */
package com.example.registrytool.mine.resident.cell;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.Locale;

/**
 * Desc  社区-车辆
 */

public class ForumVehicleFragment extends ProgressBaseFragment implements View.OnClickListener, TextWatcher {

    private Unbinder unbinder;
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

    private MyAdapter adapter;
    private String type;
    /**
     * Trimmed text of the search box, set in afterTextChanged and null until the first edit.
     * onSuccess reads it to filter a reloaded list again, and the adapter's convert reads it to
     * colour matches.
     */
    private String search;
    /**
     * filteredList holds the filtered subset. djbDistrictCars holds the full list from the
     * last successful fetch. Filtering always reads from djbDistrictCars.
     */
    private List<DistrictUserBean.DataBean.DjbDistrictCarsBeanX> filteredList = new ArrayList<>();
    private List<DistrictUserBean.DataBean.DjbDistrictCarsBeanX> djbDistrictCars = new ArrayList<>();

    public ForumVehicleFragment(String type) {
        this.type = type;
    }

    @Override
    public View initView() {
        // Reuses the resident_fragment_personnel layout; the button label and hint set below turn
        // it into the vehicle screen.
        View view = View.inflate(mContext, R.layout.resident_fragment_personnel, null);
        unbinder = ButterKnife.bind(this, view);
        tvResident.setText("添加车辆");
        etResident.setHint("请输入车牌");
        tvResident.setOnClickListener(this);
        etResident.addTextChangedListener(this);
        // The visible-password variation keeps the typed text shown, and keyboards commonly drop
        // word suggestions for it, which suits plate entry.
        etResident.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//设置下拉刷新监听器
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both lists are replaced before the refetch, so a search typed while the request
                // is pending finds no rows until onSuccess fills djbDistrictCars again.
                djbDistrictCars = new ArrayList<>();
                filteredList = new ArrayList<>();
                onAdminDistrictUserList();
                // finishRefresh runs as soon as the request has been issued, not from its
                // callbacks, so the header may close before the data arrives.
                refreshLayout.finishRefresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only closes the footer; the whole list comes from one request and no
                // further page is requested here.
                refreshLayout.finishLoadMore();
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // isAdded keeps the request and its view updates from starting while the fragment is not
        // attached to an activity.
        if (this.isAdded()) {
            onAdminDistrictUserList();
        }
    }

    /**
     * 车辆
     */
    private void onAdminDistrictUserList() {
        requestGet("admin/districtUserList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String backInfo) {
                DistrictUserBean districtUserBean = JSON.parseObject(backInfo, DistrictUserBean.class);
                // Code 0 means success. Any other code clears the count, hides the list and shows
                // a toast. Until a list comes, a search finds no earlier rows.
                djbDistrictCars = new ArrayList<>();
                if (districtUserBean.getCode() == 0) {
                    DistrictUserBean.DataBean data = districtUserBean.getData();
                    // A null data object, a null list and an empty list are handled alike: the
                    // count shows 0 and the RecyclerView is hidden, while the adapter keeps its
                    // previous rows out of sight.
                    if (data == null) {
                        tvResidentSize.setText("共0条");
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    if (data.getDjbDistrictCars() == null) {
                        tvResidentSize.setText("共0条");
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    if (data.getDjbDistrictCars().size() == 0) {
                        tvResidentSize.setText("共0条");
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    // Shows the list again in case an earlier empty or failed response hid it.
                    recyclerView.setVisibility(View.VISIBLE);
                    djbDistrictCars = data.getDjbDistrictCars();
                    tvResidentSize.setText("共" + djbDistrictCars.size() + "条");
                    // Sorts the response list in place before the adapter gets it, so
                    // djbDistrictCars and the rows share BuildingComparator order, and filters
                    // made from it keep that order.
                    Collections.sort(djbDistrictCars, new BuildingComparator());
                    // The adapter and layout manager are created on the first non-empty response
                    // only; later responses just swap the data with setNewData.
                    if (adapter == null) {
                        adapter = new MyAdapter(R.layout.item_resident_manage_view, djbDistrictCars);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setNewData(djbDistrictCars);
                    }
                    // A search still in the box filters the reloaded list again.
                    if (!TextUtils.isEmpty(search)) {
                        onScreenData(search);
                    }
                } else {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "无认证");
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
     * 删除
     *
     */
    private void onCarDelete(String id) {
        // The id goes into the inherited mapParam, which the request then sends with a PUT.
        mapParam.put("id", id);
        requestPut("admin/carDelete", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String backInfo) {
                BaseBean baseBean = JSON.parseObject(backInfo, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The server message is toasted and the list refetched whatever the response code,
                // so the rows reflect the server after each delete.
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
    public void onClick(View v) {
        // Only the add button is handled; it opens ResidentAddVehicleActivity without a bundle,
        // unlike a row tap, which passes the car's fields.
        switch (v.getId()) {
            case R.id.tv_resident:
                enterActivity(ResidentAddVehicleActivity.class);
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means text made only of spaces counts as empty and triggers a full refetch
        // rather than a filter.
        search = etResident.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            onAdminDistrictUserList();
        } else {
            onScreenData(search);
        }
    }

    /**
     * Keeps the cars whose name contains search, ignoring case: "a1" matches "京A12345", as both
     * become lowercase before contains. With no adapter yet or an empty djbDistrictCars, only the
     * count is reset and the rows on screen stay as they were.
     */
    private void onScreenData(String search) {
        filteredList.clear();
        if (adapter == null) {
            tvResidentSize.setText("共0条");
            return;
        }
        if (djbDistrictCars.size() == 0) {
            tvResidentSize.setText("共0条");
            return;
        }
        if (search == null) {
            search = "";
        }
        search = search.toLowerCase(Locale.ROOT);
        for (DistrictUserBean.DataBean.DjbDistrictCarsBeanX datum : djbDistrictCars) {
            String name = datum.getName();
            // A null name becomes "", which no non-empty search can match.
            if (name == null) {
                name = "";
            }
            name = name.toLowerCase(Locale.ROOT);
            if (name.contains(search)) {
                filteredList.add(datum);
            }
        }
        // The count shows the matches, e.g. "共3条" for three cars, not the size of the full list.
        tvResidentSize.setText("共" + filteredList.size() + "条");
        Collections.sort(filteredList, new BuildingComparator());
        // The adapter now holds filteredList itself, so the clear() at the top of the next
        // call also empties what it shows until setNewData runs again.
        adapter.setNewData(filteredList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts names that start with a digit before all others. Two digit-led names compare by their
     * leading digit run as an int, so "9B" comes before "12A" because 9 < 12. Two other names
     * compare only by what PinyinUtils.getFirstLetter returns for their first character, ignoring
     * case, so names with the same result compare equal and keep their list order, as
     * Collections.sort is stable. Each name must be non-null and non-empty, since charAt(0) is
     * read directly.
     */
    class BuildingComparator implements Comparator<DistrictUserBean.DataBean.DjbDistrictCarsBeanX> {
        @Override
        public int compare(DistrictUserBean.DataBean.DjbDistrictCarsBeanX car1, DistrictUserBean.DataBean.DjbDistrictCarsBeanX car2) {
            String name1 = car1.getName();
            String name2 = car2.getName();
            boolean isStartWithNumber1 = Character.isDigit(name1.charAt(0));
            boolean isStartWithNumber2 = Character.isDigit(name2.charAt(0));
            // 首先比较数字和字母开头的字符串
            if (isStartWithNumber1 && !isStartWithNumber2) {
                return -1; // 数字开头的字符串小于字母开头的字符串
            } else if (!isStartWithNumber1 && isStartWithNumber2) {
                return 1; // 字母开头的字符串大于数字开头的字符串
            } else if (isStartWithNumber1 && isStartWithNumber2) {
                // 两个字符串都是数字开头，按数字大小进行比较
                String number1 = extractNumberFromStart(name1);
                String number2 = extractNumberFromStart(name2);
                return Integer.compare(Integer.parseInt(number1), Integer.parseInt(number2));
            } else {
                // 两个字符串都是字母开头，按 A-Z 的顺序进行比较
                return PinyinUtils.getFirstLetter(name1.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(name2.substring(0, 1)));
            }
        }

        /**
         * Collects digits up to the first non-digit: "123AB45" gives "123". The comparator calls
         * it only when the first character is a digit, so the result there is never empty.
         */
        private String extractNumberFromStart(String str) {
            StringBuilder numberBuilder = new StringBuilder();
            for (char c : str.toCharArray()) {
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
     * Binds one car per item_resident_manage_view row: name with search highlighting, address, a
     * share icon, a fixed vehicle picture, and tap and delete handlers. The operation bar of the
     * shared layout is hidden in every row.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DjbDistrictCarsBeanX, BaseViewHolder> {


        public MyAdapter(int layoutResId, @Nullable List<DistrictUserBean.DataBean.DjbDistrictCarsBeanX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DistrictUserBean.DataBean.DjbDistrictCarsBeanX datum) {
            MyTextView tvResidentName = holder.getView(R.id.tv_resident_name);
            tvResidentName.setText(datum.getName());
            tvResidentName.setSpecifiedTextsColor(datum.getName(), search);
            TextView tvResidentLocation = holder.getView(R.id.tv_resident_location);
            tvResidentLocation.setText(datum.getAddress());
            ImageView ivResidentType = holder.getView(R.id.iv_resident_type);
            // Type "1" hides the share icon; every other value shows it.
            if (datum.getType().equals("1")) {
                ivResidentType.setVisibility(View.GONE);
            } else {
                ivResidentType.setVisibility(View.VISIBLE);
            }
            ivResidentType.setImageResource(R.drawable.icon_share);
            ImageView ivResidentHead = holder.getView(R.id.iv_resident_head);
            Glide.with(mContext).load(R.drawable.icon_vehicle).into(ivResidentHead);
            LinearLayout llForumManageOperation = holder.getView(R.id.ll_resident_manage_operation);
            llForumManageOperation.setVisibility(View.GONE);
            holder.getView(R.id.ll_resident).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Each value is joined with "" so it becomes a string, and a null value
                    // becomes the text "null".
                    bundle.putString("id", "" + datum.getId());
                    bundle.putString("building", "" + datum.getBuilding());
                    bundle.putString("unit", "" + datum.getUnit());
                    bundle.putString("floor", "" + datum.getFloor());
                    bundle.putString("room", "" + datum.getRoom());
                    bundle.putString("address", "" + datum.getAddress());
                    bundle.putString("name", "" + datum.getName());
                    // The "redact" key is what sets this launch apart from the add button's, which
                    // passes no bundle.
                    bundle.putString("redact", "redact");
                    enterActivity(bundle, ResidentAddVehicleActivity.class);
                }
            });

            holder.getView(R.id.tv_resident_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除车辆", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the delete request starts; the list
                            // updates only after its success callback refetches.
                            bottomDialogCenter.bottomDialog.dismiss();
                            onCarDelete("" + datum.getId());
                        }
                    });

                }
            });
        }
    }


}
