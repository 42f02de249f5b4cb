/*
 * Shows the district's residents for authentication management: each time the screen resumes it
 * fetches admin/districtUserList, reorders the result so entries with status 0 come first and the
 * rest are sorted by name, and binds it to a RecyclerView through MyAdapter. Each row shows name,
 * address, avatar and either an audit label or edit/delete actions, chosen from its authentication
 * and status fields. Tapping a row opens the audit or authentication screen, and edit opens
 * ResidentRedactActivity. Delete asks for confirmation, calls admin/districtUserDelete and then
 * reloads the list. Both requests use the inherited mapParam map.
 */
package com.example.registrytool.mine.resident;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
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
 * Screen that lists residents and routes each row to audit, authentication, edit or delete
 * depending on its state.
 */
public class ResidentManageActivity extends BaseRecedeActivity {

    /**
     * Stays null until the first non-empty list response, which creates it and sets the layout
     * manager; later responses swap its data instead of building a new adapter.
     */
    private MyAdapter adapter;
    /** 下拉刷新 */
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    /** 认证管理 */
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview_refresh;
    }

    @Override
    protected String getAppBarTitle() {
        return "认证管理";
    }

    @Override
    protected String getAppBarRight() {
        return "";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        getRightTextView().setTextColor(mContext.getResources().getColor(R.color.color333));
        // The one-argument setTextSize takes scaled pixels, so this is 24sp.
        getRightTextView().setTextSize(24);

        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);

        //下拉刷新
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // The header is closed at once, before the reload request answers, so the spinner never
        // waits for the network.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                onAdminDistrictUserList();
            }
        });

        // Load-more only closes the footer; no further page is requested.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the audit,
        // authentication or edit screens that the rows open.
        onAdminDistrictUserList();
    }

    /** 住户列表（住户-认证管理) */
    private void onAdminDistrictUserList() {
        //网络请求
        requestGet("admin/districtUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            // The response is parsed with fastjson into DistrictUserBean; a code of 0 means
            // success and any other code hides the list and shows a toast.
            @Override
            public void onSuccess(String response) {
                DistrictUserBean districtUserBean = JSON.parseObject(response, DistrictUserBean.class);
                if (districtUserBean.getCode() == 0) {
                    DistrictUserBean.DataBean data = districtUserBean.getData();
                    // A null data object, a null list and an empty list are all treated as having
                    // no residents: the list is hidden but the adapter keeps its old rows.
                    if (data == null) {//无认住户
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    if (data.getDistrictUserList() == null) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    if (data.getDistrictUserList().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    //存在住户数据
                    recyclerView.setVisibility(View.VISIBLE);
                    List<DistrictUserBean.DataBean.DistrictUserListBean> districtList = data.getDistrictUserList();
                    // The sorted copy, not the server list, is what the adapter shows, so row
                    // order follows processDistrictUsers.
                    List<DistrictUserBean.DataBean.DistrictUserListBean> sortedList = processDistrictUsers(districtList);
                    //资源正常显示
                    if (adapter == null) {
                        adapter = new MyAdapter(R.layout.item_resident_manage_view, sortedList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                        recyclerView.setAdapter(adapter);
                    } else {
                        // setNewData replaces the adapter's list; the explicit notify redraws
                        // every row.
                        adapter.setNewData(sortedList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "无认证");
                }
            }

            // On a failed request the list is left as it was and no message is shown.
            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** 删除已存在的住户（住户-认证管理) */
    private void onAdminDistrictUserDelete(String id) {
        // The id goes into the same mapParam map that the list request also passes, so the key is
        // still in the map when the reload in onSuccess runs.
        mapParam.put("id", id);
        //网络请求
        requestDelete("admin/districtUserDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // The server's msg is shown whatever the outcome, and the list is then fetched
                // again so a removed row disappears.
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

    /**
     * Splits the list into status 0 entries and all others, sorts only the others, and returns a
     * new list with the first group ahead of the second; the input list is not reordered. Example:
     * [status 2 "12栋", status 0 "B", status 1 "3栋"] gives ["B", "3栋", "12栋"].
     */
    public List<DistrictUserBean.DataBean.DistrictUserListBean> processDistrictUsers(List<DistrictUserBean.DataBean.DistrictUserListBean> districtList) {
        // 将待处理的住户添加到pendingList中
        List<DistrictUserBean.DataBean.DistrictUserListBean> pendingList = new ArrayList<>();
        // 将status非待处理的内容添加到otherList数组中
        List<DistrictUserBean.DataBean.DistrictUserListBean> otherList = new ArrayList<>();
        // 遍历districtList，自动分类
        for (DistrictUserBean.DataBean.DistrictUserListBean user : districtList) {
            // 判断是否是待处理状态
            if (user.getStatus() == 0) {
                pendingList.add(user); // 将待处理的住户添加到pendingList中
            } else {
                otherList.add(user); // 添加到otherList中
            }
        }
        // Status 0 entries are not sorted and keep the server's order; Collections.sort is stable,
        // so others that compare equal also keep their relative order.
        Collections.sort(otherList, new BuildingComparator());
        // 创建一个新的列表合并pendingList和排序后的otherList
        List<DistrictUserBean.DataBean.DistrictUserListBean> mergedList = new ArrayList<>();
        mergedList.addAll(pendingList);
        mergedList.addAll(otherList);
        return mergedList; // 返回分类后的新列表
    }

    /**
     * Orders by name: names that start with a digit come before the rest and are compared by their
     * leading number, while the rest are compared by the pinyin first letter of their first
     * character.
     */
    class BuildingComparator implements Comparator<DistrictUserBean.DataBean.DistrictUserListBean> {
        @Override
        public int compare(DistrictUserBean.DataBean.DistrictUserListBean p1, DistrictUserBean.DataBean.DistrictUserListBean p2) {

            String name1 = p1.getName();
            String name2 = p2.getName();

            // An empty name has no first character: it sorts before the others.
            if (name1.isEmpty() || name2.isEmpty()) {
                // Two empty names give Boolean.compare(false, false) = 0, so they count as equal.
                return Boolean.compare(!name1.isEmpty(), !name2.isEmpty());
            }
            boolean startsWithDigit1 = Character.isDigit(name1.charAt(0)); // 检查第一个字符是否是数字
            boolean startsWithDigit2 = Character.isDigit(name2.charAt(0)); // 检查第一个字符是否是数字

            // Digit-first beats non-digit-first whatever the rest of the string is, so "99栋" sorts
            // before "A栋".
            if (startsWithDigit1 && !startsWithDigit2) {
                return -1; // "7" 比 "国穴" 小
            } else if (!startsWithDigit1 && startsWithDigit2) {
                return 1; // "国穴" 比 "7" 大
            } else if (startsWithDigit1 && startsWithDigit2) {
                // 两者首字符都是数字，进行数字比较
                int num1 = Integer.parseInt(extractNumberFromStart(name1));
                // Comparing numbers rather than text puts "3栋" (3) before "12栋" (12), where a
                // string compare would put "12栋" first because '1' < '3'. Only the leading digits
                // count, so "5栋" and "5单元" compare equal.
                int num2 = Integer.parseInt(extractNumberFromStart(name2));
                return Integer.compare(num1, num2); // 按数字大小排序
            } else {
                // Only the first character decides the order here, so two names with the same
                // first letter compare equal and keep their input order.
                String pinyin1 = PinyinUtils.getFirstLetter(name1.substring(0, 1)); // 获取第一个名称首字的拼音
                String pinyin2 = PinyinUtils.getFirstLetter(name2.substring(0, 1)); // 获取第二个名称首字的拼音
                return pinyin1.compareToIgnoreCase(pinyin2); // 比较拼音
            }
        }

        /**
         * Collects digits from the start of str up to the first non-digit; for "12栋3" it returns
         * "12". The comparator calls it only when the first character is a digit, so the result
         * has at least one digit.
         */
        private String extractNumberFromStart(String str) {
            StringBuilder numberPart = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    numberPart.append(c); // 获取开头的数字部分
                } else {
                    break; // 直到遇到非数字字符停止
                }
            }
            return numberPart.toString(); // 返回提取的数字字符串
        }
    }

    /**
     * Binds one resident per row; besides filling the views it wires the edit, delete and row
     * click handlers for that item.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DistrictUserListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<DistrictUserBean.DataBean.DistrictUserListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DistrictUserBean.DataBean.DistrictUserListBean item) {
            TextView tvResidentName = helper.getView(R.id.tv_resident_name);
            tvResidentName.setText(item.getName());
            TextView tvResidentLocation = helper.getView(R.id.tv_resident_location);
            tvResidentLocation.setText(item.getAddress());
            ImageView ivResidentType = helper.getView(R.id.iv_resident_type);
            // The logged-in account is read from SPUtil and parsed with Gson on every bind; it
            // decides which badge image is used.
            LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);

            // The badge is shown only for type "1"; its image comes from the district type below.
            if (item.getType().equals("1")) {
                ivResidentType.setVisibility(View.VISIBLE);
            } else {
                ivResidentType.setVisibility(View.GONE);
            }

            if (loginBean != null) {
                // District types 1, 2 and 3 each pick their own badge image; any other value
                // leaves the image view's current drawable as it is.
                int type = loginBean.getDistrictDetail().getType();
                switch (type) {
                    case 1:
                        ivResidentType.setImageResource(R.drawable.icon_resident_type);
                        break;
                    case 2:
                        ivResidentType.setImageResource(R.drawable.icon_resident_type_b);
                        break;
                    case 3:
                        ivResidentType.setImageResource(R.drawable.icon_resident_type_a);
                        break;
                }
            }

            ImageView ivResidentHead = helper.getView(R.id.iv_resident_head);
            // An empty or null head URL falls back to the local icon_gate drawable.
            if (TextUtils.isEmpty(item.getHead())) {
                Glide.with(mContext).load(R.drawable.icon_gate).into(ivResidentHead);
            } else {
                Glide.with(mContext).load(item.getHead()).into(ivResidentHead);
            }
            LinearLayout llResidentManageOperation = helper.getView(R.id.ll_resident_manage_operation);
            TextView tvResidentManageAudit = helper.getView(R.id.tv_resident_manage_audit);
            // Authenticated and pending (status 0) shows a red "待审核" label; status 1 hides the
            // label and shows the edit/delete bar; status 2 shows a grey "已拒绝". Unauthenticated
            // rows show a red "待认证". The edit/delete bar appears only for authenticated rows with
            // status 1.
            if (item.getAuthentication() == 1) {//已认证
                if (item.getStatus() == 0) {//未审核
                    tvResidentManageAudit.setText("待审核");
                    tvResidentManageAudit.setVisibility(View.VISIBLE);
                    llResidentManageOperation.setVisibility(View.GONE);
                    tvResidentManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
                } else if (item.getStatus() == 1) {//审核通过
                    tvResidentManageAudit.setVisibility(View.GONE);
                    llResidentManageOperation.setVisibility(View.VISIBLE);
                    tvResidentManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
                } else if (item.getStatus() == 2) {//已拒绝
                    tvResidentManageAudit.setVisibility(View.VISIBLE);
                    llResidentManageOperation.setVisibility(View.GONE);
                    tvResidentManageAudit.setText("已拒绝");
                    tvResidentManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
                }
            } else {//未认证
                tvResidentManageAudit.setText("待认证");
                tvResidentManageAudit.setVisibility(View.VISIBLE);
                llResidentManageOperation.setVisibility(View.GONE);
                tvResidentManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
            }

            //认证管理
            helper.getView(R.id.tv_resident_redact).setOnClickListener(new View.OnClickListener() {//编辑
                @Override
                public void onClick(View v) {
                    // Each value goes into the bundle as a string; numeric fields are turned into
                    // strings by appending "".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId() + "");
                    bundle.putString("building", item.getBuilding() + "");
                    bundle.putString("unit", item.getUnit() + "");
                    bundle.putString("floor", item.getFloor() + "");
                    bundle.putString("room", item.getRoom() + "");
                    bundle.putString("address", item.getAddress() + "");

                    bundle.putString("name", item.getName() + "");
                    bundle.putString("mobile", item.getMobile());
                    bundle.putString("type", item.getType());
                    // The "redact" key marks the edit case for ResidentRedactActivity.
                    bundle.putString("redact", "redact");
                    enterActivity(bundle, ResidentRedactActivity.class);
                }
            });

            // Deletion waits for the confirm button of the dialog; the dialog is dismissed before
            // the delete request is sent.
            helper.getView(R.id.tv_resident_delete).setOnClickListener(new View.OnClickListener() {//删除
                @Override
                public void onClick(View v) {
                    //温馨提示
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除认证", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onAdminDistrictUserDelete(item.getId() + "");//删除已存在的住户（住户-认证管理)
                        }
                    });
                }
            });

            LinearLayout llResident = helper.getView(R.id.ll_resident);
            llResident.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pending rows open the audit screen and rejected rows only show a toast,
                    // while approved rows do nothing on tap; unauthenticated rows open the
                    // authentication screen with the same bundle keys as the audit screen.
                    if (item.getAuthentication() == 1) {//已认证
                        if (item.getStatus() == 0) {//未审核
                            Bundle bundle = new Bundle();
                            bundle.putString("id", item.getId() + "");
                            bundle.putString("address", item.getAddress());
                            bundle.putString("residentName", item.getName());
                            bundle.putString("residentPhone", item.getMobile());
                            bundle.putString("residentType", item.getType());
                            enterActivity(bundle, ResidentAuditActivity.class);
                        } else if (item.getStatus() == 2) {//已拒绝
                            ToastUtil.showToast(mContext, "已拒绝申请，不可操作");
                        }
                    } else {//未认证
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId() + "");
                        bundle.putString("address", item.getAddress());
                        bundle.putString("residentName", item.getName());
                        bundle.putString("residentPhone", item.getMobile());
                        bundle.putString("residentType", item.getType());
                        enterActivity(bundle, ResidentAuthenticationActivity.class);
                    }
                }
            });
        }
    }
}
