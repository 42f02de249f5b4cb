/*
 * Shows a community's resident list fetched from admin/districtUserList. An admin can search it by
 * name, open a resident for audit or edit, delete one, or launch a mini program to invite new
 * residents. Each fetch replaces districtUserList, and processDistrictUsers orders it (pending
 * rows first, then by name) before the adapter shows it. Typing in the search box either refetches
 * (empty text) or filters districtUserList in memory through onScreenData. The same search string
 * drives the name highlighting in each row. The list is fetched again on resume, on
 * pull-to-refresh, after a delete and when the search is cleared.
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
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.ProgressBaseFragment;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.mine.resident.ResidentAuditActivity;
import com.example.registrytool.mine.resident.ResidentRedactActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//圈子小区
public class ForumCommunityFragment extends ProgressBaseFragment implements View.OnClickListener, TextWatcher {

    /**
     * Holds the ButterKnife binding made in initView.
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
    TextView tvResidentSize;

    private MyAdapter adapter;
    /**
     * Trimmed text from the search box, set in afterTextChanged and null until the user types. The
     * list callback reads it to reapply a filter, and each row reads it to highlight the match.
     */
    private String search;

    /**
     * Scratch list of rows whose name contains the search text; each onScreenData call clears and
     * refills it.
     */
    private List<DistrictUserBean.DataBean.DistrictUserListBean> filteredList = new ArrayList<>();
    /**
     * Last list from the server, kept in server order and replaced on each fetch. It is the source
     * every search filters, so a search never queries the server.
     */
    private List<DistrictUserBean.DataBean.DistrictUserListBean> districtUserList = new ArrayList<>();

    private String type;

    public ForumCommunityFragment(String type) {
        this.type = type;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.resident_fragment_personnel, null);
        // Binding must run before the listeners below, since tvResident, etResident and
        // swipeRefreshLayout are null until it runs.
        unbinder = ButterKnife.bind(this, view);

        tvResident.setOnClickListener(this);

        etResident.addTextChangedListener(this);

        // 设置刷新和加载更多监听器
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // The indicator is closed at once, not when the response arrives. Both lists are emptied
        // before the new fetch starts.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新数据
                refreshLayout.finishRefresh();
                districtUserList.clear();
                filteredList.clear();
                onAdminDistrictUserList();
            }
        });
        // The endpoint has no paging, so load-more only closes its footer.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 无分页，直接结束加载更多
                refreshLayout.finishLoadMore();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume while attached, so changes made in the audit or edit screens
        // show when the user comes back.
        if (isAdded()) {
            onAdminDistrictUserList();
        }
    }

    private void onAdminDistrictUserList() {
        // Fetches the whole list in one request. The callback either shows the empty state or
        // sorts and shows the rows.
        requestGet("admin/districtUserList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                DistrictUserBean districtUserBean = JSON.parseObject(result, DistrictUserBean.class);
                // Any non-zero code shows as an empty list with a toast. A missing or empty list
                // below shows the same way, without the toast; a search then finds no earlier rows.
                districtUserList = new ArrayList<>();
                if (districtUserBean.getCode() != 0) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "无认证");
                    return;
                }
                DistrictUserBean.DataBean dataBean = districtUserBean.getData();
                if (dataBean == null) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getDistrictUserList() == null) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getDistrictUserList().size() == 0) {
                    tvResidentSize.setText("共0条");
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // The adapter gets the sorted copy, while districtUserList keeps server order for
                // later searches.
                recyclerView.setVisibility(View.VISIBLE);
                districtUserList = dataBean.getDistrictUserList();
                List<DistrictUserBean.DataBean.DistrictUserListBean> districtUserBeans = processDistrictUsers(districtUserList);
                tvResidentSize.setText("共" + districtUserBeans.size() + "条");
                // The adapter and layout manager are created on the first non-empty result only;
                // later results just swap the adapter's data.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_resident_manage_view, districtUserBeans);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(districtUserBeans);
                }
                // A search still in the box filters the reloaded list again.
                if (!TextUtils.isEmpty(search)) {
                    onScreenData(search);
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
     * Puts the id into mapParam and sends the delete. On success it shows whatever message the
     * server returns, then refetches the list.
     */
    private void onAdminDistrictUserDelete(String id) {
        mapParam.put("id", id);
        requestDelete("admin/districtUserDelete", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminDistrictUserList();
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

    @Override
    public void onClick(View v) {
        // Only the add button is routed here; row buttons get their own listeners in the adapter.
        switch (v.getId()) {
            case R.id.tv_resident://添加用户
                onReleaseTenement();
                break;
        }
    }

    /**
     * Splits rows into status 0 (pending) and the rest, sorts only the rest with
     * BuildingComparator, and returns a new list with pending rows first, in input order. The
     * input list is left as it is. Example: [A (status 1), 5栋 (status 0), 3栋 (status 1)] gives
     * [5栋, 3栋, A].
     */
    public List<DistrictUserBean.DataBean.DistrictUserListBean> processDistrictUsers(List<DistrictUserBean.DataBean.DistrictUserListBean> districtUserList) {
        // 待审核（status=0）的用户列表
        List<DistrictUserBean.DataBean.DistrictUserListBean> pendingUsers = new ArrayList<>();

        // 需要按名称排序的其他用户
        List<DistrictUserBean.DataBean.DistrictUserListBean> otherUsers = new ArrayList<>();

        for (DistrictUserBean.DataBean.DistrictUserListBean user : districtUserList) {
            if (user.getStatus() == 0) {
                pendingUsers.add(user); // 待审核的置顶
            } else {
                otherUsers.add(user); // 需要排序的用户
            }
        }

        // 自定义排序方式：数字开头的按数值在前，其余按首字母
        Collections.sort(otherUsers, new BuildingComparator());

        // 合并待审核用户和排序后的其他用户
        List<DistrictUserBean.DataBean.DistrictUserListBean> finalList = new ArrayList<>();
        // Collections.sort is stable, so sorted rows that compare equal keep their server order.
        finalList.addAll(pendingUsers); // 先添加置顶的
        finalList.addAll(otherUsers);     // 再添加排序的

        return finalList;
    }

    /**
     * Orders names in three groups: empty names first, then names starting with a digit by their
     * leading number, then the rest by the first-letter string PinyinUtils returns for their first
     * character.
     */
    class BuildingComparator implements Comparator<DistrictUserBean.DataBean.DistrictUserListBean> {
        @Override
        public int compare(DistrictUserBean.DataBean.DistrictUserListBean o1, DistrictUserBean.DataBean.DistrictUserListBean o2) {
            String name1 = o1.getName();
            String name2 = o2.getName();
            // An empty name has no first character: it sorts before the others.
            if (name1.isEmpty() || name2.isEmpty()) {
                // Boolean.compare(false, true) is -1, so an empty name goes before a named one,
                // and two empty names compare equal.
                return Boolean.compare(!name1.isEmpty(), !name2.isEmpty());
            }

            // Determine if the names start with digits or letters
            boolean isNumeric1 = Character.isDigit(name1.charAt(0));
            boolean isNumeric2 = Character.isDigit(name2.charAt(0));

            // Sort letters to the back and numbers to the front
            if (isNumeric1 && !isNumeric2) {
                return -1; // Numbers before letters
            }
            if (!isNumeric1 && isNumeric2) {
                return 1; // Letters after numbers
            }

            // Both start with numbers: compare the leading numeric values
            if (isNumeric1 && isNumeric2) {
                // Compares numbers, not text. Example: 3栋 and 12栋 compare 3 with 12, so 3栋 comes
                // first, where a plain string compare would put 12栋 first.
                return Integer.compare(
                        Integer.parseInt(extractNumberFromStart(name1)),
                        Integer.parseInt(extractNumberFromStart(name2))
                );
            } else {
                // Both start with letters, use the first letter of Chinese characters for sorting
                String firstLetter1 = PinyinUtils.getFirstLetter(name1.substring(0, 1));
                // Only the first character counts, so Ab and Az compare as 0 and keep their input
                // order.
                String firstLetter2 = PinyinUtils.getFirstLetter(name2.substring(0, 1));

                return firstLetter1.compareToIgnoreCase(firstLetter2); // Sort by first letter of Chinese characters
            }
        }

        // Helper method to extract the numeric part from the start of the string
        private String extractNumberFromStart(String str) {
            // Collects digits up to the first non-digit: 12栋3 gives 12. The comparator only calls
            // it for names whose first character is a digit, so the result is never empty there.
            StringBuilder numericPart = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    numericPart.append(c);
                } else {
                    break;
                }
            }
            return numericPart.toString();
        }
    }

    /**
     * Binds one resident per row. Views are recycled, so each branch below sets visibility and
     * text explicitly for the row it handles.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DistrictUserListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<DistrictUserBean.DataBean.DistrictUserListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DistrictUserBean.DataBean.DistrictUserListBean item) {
            MyTextView tvName = holder.getView(R.id.tv_resident_name);
            tvName.setText(item.getName());
            // Highlights the current search text inside the name, which keeps the highlight in
            // step with the filter.
            tvName.setSpecifiedTextsColor(item.getName(), search);
            TextView tvAddress = holder.getView(R.id.tv_resident_location);
            tvAddress.setText(item.getAddress());
            ImageView ivType = holder.getView(R.id.iv_resident_type);
            // The stored login is parsed again on every bind; it picks which icon the type badge
            // uses.
            LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
            // The type is compared as a string, and only "1" shows the badge.
            if (item.getType().equals("1")) {
                ivType.setVisibility(View.VISIBLE);
            } else {
                ivType.setVisibility(View.GONE);
            }
            if (loginBean != null) {
                // District type 1, 2 or 3 picks the icon. Any other type leaves the image the
                // recycled view already had.
                switch (loginBean.getDistrictDetail().getType()) {
                    case 1:
                        ivType.setImageResource(R.drawable.icon_resident_type);
                        break;
                    case 2:
                        ivType.setImageResource(R.drawable.icon_resident_type_b);
                        break;
                    case 3:
                        ivType.setImageResource(R.drawable.icon_resident_type_a);
                        break;
                }
            }
            ImageView ivHead = holder.getView(R.id.iv_resident_head);
            // An empty or null head URL falls back to the bundled resident icon.
            if (TextUtils.isEmpty(item.getHead())) {
                Glide.with(mContext).load(R.drawable.icon_community_resident).into(ivHead);
            } else {
                Glide.with(mContext).load(item.getHead()).into(ivHead);
            }
            LinearLayout llOperate = holder.getView(R.id.ll_resident_manage_operation);
            TextView tvAudit = holder.getView(R.id.tv_resident_manage_audit);
            ImageView ivRight = holder.getView(R.id.iv_center_right);
            llOperate.setVisibility(View.GONE);
            // Authenticated rows show 待审核 for status 0, an arrow and no label for status 1, and a
            // grey 已拒绝 for status 2. Rows not yet authenticated show 待认证.
            if (item.getAuthentication() == 1) {
                if (item.getStatus() == 0) {//待审核
                    ivRight.setVisibility(View.GONE);
                    tvAudit.setText("待审核");
                    tvAudit.setVisibility(View.VISIBLE);
                    tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
                } else if (item.getStatus() == 1) {//已认证
                    ivRight.setVisibility(View.VISIBLE);
                    tvAudit.setVisibility(View.GONE);
                    tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
                } else if (item.getStatus() == 2) {//已拒绝
                    ivRight.setVisibility(View.GONE);
                    tvAudit.setVisibility(View.VISIBLE);
                    tvAudit.setText("已拒绝");
                    tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
                }
            } else {//待认证
                ivRight.setVisibility(View.GONE);
                tvAudit.setText("待认证");
                tvAudit.setVisibility(View.VISIBLE);
                tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
            }
            holder.getView(R.id.tv_resident_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Prefixing "" turns numbers into strings for the bundle, and a null becomes
                    // "null". Mobile and type are passed as they are.
                    bundle.putString("id", "" + item.getId());
                    bundle.putString("building", "" + item.getBuilding());
                    bundle.putString("unit", "" + item.getUnit());
                    bundle.putString("floor", "" + item.getFloor());
                    bundle.putString("room", "" + item.getRoom());
                    bundle.putString("address", "" + item.getAddress());
                    bundle.putString("name", "" + item.getName());
                    bundle.putString("mobile", item.getMobile());
                    bundle.putString("type", item.getType());
                    bundle.putString("redact", "redact");
                    enterActivity(bundle, ResidentRedactActivity.class);
                }
            });
            holder.getView(R.id.tv_resident_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete runs only from the dialog's confirm button, which closes the
                    // dialog first.
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除认证", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onAdminDistrictUserDelete("" + item.getId());
                        }
                    });
                }
            });
            LinearLayout llResident = holder.getView(R.id.ll_resident);
            llResident.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows not yet authenticated ignore taps. Status 0 opens the audit screen,
                    // status 1 opens the edit screen with the same extras as the edit button, and
                    // status 2 only shows a toast.
                    if (item.getAuthentication() == 1) {
                        if (item.getStatus() == 0) {//待审核
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + item.getId());
                            bundle.putString("address", item.getAddress());
                            bundle.putString("residentName", item.getName());
                            bundle.putString("residentPhone", item.getMobile());
                            bundle.putString("residentType", item.getType());
                            enterActivity(bundle, ResidentAuditActivity.class);
                        } else if (item.getStatus() == 1) {//已认证
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + item.getId());
                            bundle.putString("building", "" + item.getBuilding());
                            bundle.putString("unit", "" + item.getUnit());
                            bundle.putString("floor", "" + item.getFloor());
                            bundle.putString("room", "" + item.getRoom());
                            bundle.putString("address", "" + item.getAddress());
                            bundle.putString("name", "" + item.getName());
                            bundle.putString("mobile", item.getMobile());
                            bundle.putString("type", item.getType());
                            bundle.putString("redact", "redact");
                            enterActivity(bundle, ResidentRedactActivity.class);
                        } else if (item.getStatus() == 2) {//已拒绝
                            ToastUtil.showToast(mContext, "已拒绝申请，不可操作");
                        }
                    }
                }
            });
        }
    }

    /**
     * Without a stored login, clears the token and the stored login, leaves this screen and opens
     * the login screen. Otherwise it asks the WeChat SDK to open the release mini program at a
     * share page.
     */
    private void onReleaseTenement() {
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        LoginBean.DataBean.AdminBean admin = loginBean.getAdmin();
        LoginBean.DataBean.DistrictDetailBean districtDetail = loginBean.getDistrictDetail();
        // The query carries district id, district name, cover URL, type=1 and admin name. Example:
        // district 7 named A gives
        // ...?districtId=7&districtName=A&imageUrl=<cover>&type=1&name=<admin>.
        String path = "pages/ShareRegistration2/ShareRegistration2?districtId=" + admin.getDistrictId() + "&districtName=" + admin.getDistrictName() + "&imageUrl=" + districtDetail.getCoverUrl() + "&type=1&name=" + admin.getName(); // 填要分享的小程序的页面路径
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开开发版，体验版和正式版
        api.sendReq(req);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit. Empty text refetches from the server to restore the whole list;
        // any other text filters the list already held, without a request.
        search = etResident.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            onAdminDistrictUserList();
        } else {
            onScreenData(search);
        }
    }

    /**
     * Keeps rows whose name contains the input, case-sensitive. With no adapter or no list yet it
     * only sets the count to 0 and leaves the displayed rows as they were.
     */
    private void onScreenData(String input) {
        filteredList.clear();
        if (adapter == null) {
            tvResidentSize.setText("共0条");
            return;
        }
        if (districtUserList.size() == 0) {
            tvResidentSize.setText("共0条");
            return;
        }
        for (DistrictUserBean.DataBean.DistrictUserListBean user : districtUserList) {
            if (user.getName().contains(input)) {
                filteredList.add(user);
            }
        }
        // The count is set before sorting, and processDistrictUsers keeps every row, so the number
        // matches what is shown.
        tvResidentSize.setText("共" + filteredList.size() + "条");
        List<DistrictUserBean.DataBean.DistrictUserListBean> districtUserBeans = processDistrictUsers(filteredList);
        adapter.setNewData(districtUserBeans);
        adapter.notifyDataSetChanged();
    }
}
