/*
 * Shows a searchable list of door plates (room addresses) loaded from the "admin/districtUserList"
 * request, with counts of people, cars and parking spaces for each room. onAdminDistrictUserList
 * loads the full list, sorts it into districtRoomList and hands it to the adapter. Typing in the
 * search box either reloads (empty text) or filters that list locally into filteredList through
 * onScreenData. BuildingComparator orders both lists: addresses that begin with digits come first,
 * ordered by their leading number, and the rest follow by the pinyin first letter of their first
 * character. The adapter reads the shared search field to highlight matches, and tapping a row
 * places that room in ParamConstant's shared list before opening the edit screen.
 */
package com.example.registrytool.mine.resident.cell;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.custom.ParamConstant;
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
 * 描述： 门牌管理
 */

public class ForumDoorplateFragment extends ProgressBaseFragment implements View.OnClickListener, TextWatcher {
    /**
     * Handle returned when the inflated view is bound; its unbind sets the five view fields below
     * back to null.
     */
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
    TextView tvResidentSize;//共搜索到X条记录数
    private MyAdapter adapter;
    /**
     * Trimmed text of the search box, set on each edit and null until the first one. The adapter
     * reads it for highlighting, and a reload applies it again as a filter when it is non-empty.
     */
    private String search;
    /**
     * Rows of districtRoomList whose address contains search; it is cleared and refilled on each
     * filter and then given to the adapter as its data.
     */
    private List<DistrictUserBean.DataBean.DistrictRoomListBean> filteredList = new ArrayList<>();
    /**
     * Full sorted list from the last non-empty load; every filter scans it.
     */
    private List<DistrictUserBean.DataBean.DistrictRoomListBean> districtRoomList = new ArrayList<>();
    private String type;

    public ForumDoorplateFragment(String type) {
        this.type = type;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.resident_fragment_personnel, null);
        unbinder = ButterKnife.bind(this, view);
        // The shared layout's extra label is hidden and the hint is changed to door numbers; the
        // fragment then listens to its own search box.
        tvResident.setVisibility(View.GONE);
        etResident.setHint("请输入门牌号");
        etResident.addTextChangedListener(this);//监听输入框
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both lists are replaced before the reload, so a search made before the answer
                // arrives finds no rows.
                districtRoomList = new ArrayList<>();
                filteredList = new ArrayList<>();
                onAdminDistrictUserList();

                // The refresh indicator is closed right after the request is issued, not from the
                // request's callbacks.
                refreshLayout.finishRefresh();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging: load-more only closes its indicator.
                refreshLayout.finishLoadMore();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while attached to an activity; every resume fetches the list again.
        if (isAdded()) {

            onAdminDistrictUserList();
        }
    }

    private void onAdminDistrictUserList() {
        // onStart, onFinish and onError do nothing, so a failed request leaves the current rows
        // and count on screen.
        requestGet("admin/districtUserList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String res) {
                DistrictUserBean districtUserBean = JSON.parseObject(res, DistrictUserBean.class);
                // Any non-zero code is treated as not certified: the list is hidden and a count of
                // 0 is shown. Until a list comes, a search finds no earlier rows.
                districtRoomList = new ArrayList<>();
                if (districtUserBean.getCode() != 0) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "无认证");
                    return;
                }
                DistrictUserBean.DataBean data = districtUserBean.getData();
                // A missing data object, a missing list and an empty list each end the same way as
                // a non-zero code, but without the toast.
                if (data == null) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                List<DistrictUserBean.DataBean.DistrictRoomListBean> districtRoomListBeans = data.getDistrictRoomList();
                if (districtRoomListBeans == null) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (districtRoomListBeans.size() == 0) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // An earlier empty answer may have hidden the list, so it is shown again here.
                recyclerView.setVisibility(View.VISIBLE);
                districtRoomList = data.getDistrictRoomList();
                tvResidentSize.setText("共" + districtRoomList.size() + "条");
                // 对门牌号列表进行支持数字、字母和汉字混合的排序
                Collections.sort(districtRoomList, new BuildingComparator());
                // The adapter and layout manager are created once, on the first non-empty load,
                // and later loads only swap the data. Until then onScreenData returns early.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_doorplate_manage_view, districtRoomList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(districtRoomList);
                }
                // A search still in the box filters the reloaded list again.
                if (!TextUtils.isEmpty(search)) {
                    onScreenData(search);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Compares only the start of each address, so rows with equal keys return 0 and keep their
     * earlier order because Collections.sort is stable. Example: "3-101" sorts before "12-2" (3 <
     * 12), and both sort before any address that starts with a letter or a Chinese character.
     */
    class BuildingComparator implements Comparator<DistrictUserBean.DataBean.DistrictRoomListBean> {
        @Override
        public int compare(DistrictUserBean.DataBean.DistrictRoomListBean room1, DistrictUserBean.DataBean.DistrictRoomListBean room2) {
            String address1 = room1.getAddress();
            String address2 = room2.getAddress();

            // 检查地址是否以数字开头
            boolean startsWithDigit1 = Character.isDigit(address1.charAt(0));
            boolean startsWithDigit2 = Character.isDigit(address2.charAt(0));

            // 如果一个以数字开头，另一个不以数字开头，数字优先
            if (startsWithDigit1 && !startsWithDigit2) {
                return -1;
            } else if (!startsWithDigit1 && startsWithDigit2) {
                return 1;
            }

            // 如果都以数字开头，按照提取到的数字进行比较
            if (startsWithDigit1 && startsWithDigit2) {
                // Digits are read only up to the first non-digit ("12-3" gives 12) and are
                // compared as ints.
                String numberPart1 = extractNumberFromStart(address1);
                String numberPart2 = extractNumberFromStart(address2);
                int number1 = Integer.parseInt(numberPart1);
                int number2 = Integer.parseInt(numberPart2);
                return Integer.compare(number1, number2);
            }

            // 对汉字部分按首字母排序
            String firstChar1 = address1.substring(0, 1);
            String firstChar2 = address2.substring(0, 1);

            String pinyinFirstChar1 = PinyinUtils.getFirstLetter(firstChar1);
            String pinyinFirstChar2 = PinyinUtils.getFirstLetter(firstChar2);

            return pinyinFirstChar1.compareToIgnoreCase(pinyinFirstChar2);
        }

        /**
         * Collects the run of leading digits and stops at the first non-digit, so "105室" gives
         * "105". compare calls it only for addresses that start with a digit, so the result is
         * never empty there.
         */
        private String extractNumberFromStart(String address) {
            StringBuilder number = new StringBuilder();
            for (char c : address.toCharArray()) {
                if (Character.isDigit(c)) {
                    number.append(c);
                } else {
                    break;
                }
            }
            return number.toString();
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
        // Reads the whole field rather than the Editable; because of the trim, spaces alone count
        // as empty.
        search = etResident.getText().toString().trim();
        // Clearing the box reloads from the server, which puts the full list back in the adapter;
        // any other text filters the local list.
        if (TextUtils.isEmpty(search)) {
            onAdminDistrictUserList();
        } else {
            onScreenData(search);
        }
    }

    private void onScreenData(String search) {
        // Cleared first, even when a return below follows, so matches from an earlier search never
        // carry over.
        filteredList.clear();
        // No adapter means no non-empty load has happened yet, so there is nothing to filter.
        if (adapter == null) {
            tvResidentSize.setText("共" + 0 + "条");
            return;
        }
        if (districtRoomList.size() == 0) {
            tvResidentSize.setText("共" + 0 + "条");
            return;
        }
        for (DistrictUserBean.DataBean.DistrictRoomListBean room : districtRoomList) {
            // Case-sensitive substring match: "10" matches both "10-1" and "110".
            if (room.getAddress().contains(search)) {
                filteredList.add(room);
            }
        }
        tvResidentSize.setText("共" + filteredList.size() + "条");
        // 对门牌号列表进行支持数字、字母和汉字混合的排序
        Collections.sort(filteredList, new BuildingComparator());
        // The adapter's data becomes filteredList itself, which the next filter clears and refills
        // in place.
        adapter.setNewData(filteredList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 已有门牌号列表
     */
    private class MyAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DistrictRoomListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<DistrictUserBean.DataBean.DistrictRoomListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DistrictUserBean.DataBean.DistrictRoomListBean item) {
            MyTextView nameTV = helper.getView(R.id.tv_resident_name);
            nameTV.setText(item.getAddress());
            // search is read when the row is bound, so rows shown after a filter highlight the
            // current term.
            nameTV.setSpecifiedTextsColor(item.getAddress(), search);// 使内容中的指定字符变色
            TextView tv_resident_location = helper.getView(R.id.tv_resident_location);
            List<?> djbDistrictUsers = item.getDjbDistrictUsers();//    人员
            List<?> djbDistrictParkingList = item.getDjbDistrictParkingList();//车位（这个是车位）
            List<?> djbDistrictCars = item.getDjbDistrictCars();//    车辆
            // Each count is the size of one of the room's three lists; all three are used without
            // null checks, so each must be present.
            tv_resident_location.setText("人员:" + djbDistrictUsers.size() + "人    车辆:" + djbDistrictCars.size() + "人    车位:" + djbDistrictParkingList.size());
            LinearLayout ll_resident = helper.getView(R.id.ll_resident);
            ll_resident.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared list is cleared first so that it holds only the tapped room when
                    // the edit screen opens.
                    ParamConstant.districtRoomListBean.clear();
                    ParamConstant.districtRoomListBean.add(item);
                    enterActivity(ResidentAmendDoorplateActivity.class);
                }
            });
        }
    }

}
