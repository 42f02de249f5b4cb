/*
 * Shows the district's staff list with pull-to-refresh, lets an admin edit, review or delete
 * entries, and shares a join invitation to WeChat. The list is fetched from admin/adminUserList on
 * every resume and refresh. Each successful load recounts approved admins into adminCount, then
 * processAdminUsers puts pending entries first and sorts the rest with BuildingComparator before
 * MyAdapter shows them. MyAdapter's delete buttons read adminCount to guard admin removal and call
 * onAdminAdminUserDelete, which reloads the list on success. The invite button reads the stored
 * login data to build the shared link, title and thumbnail.
 */
package com.example.registrytool.mine.employee;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 员工管理
 */
public class EmployeeManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate through EmployeeManageActivity_ViewBinding, which
     * throws if any of these three ids is missing from the layout or has another view type.
     */
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_manage)
    TextView tvManage;

    /**
     * Created on the first load that returns a non-empty list and reused afterwards; it stays null
     * while every load fails or comes back empty.
     */
    private MyAdapter adapter;
    /**
     * Holds the number of approved admins (type 3, status 1) from the latest non-empty load; a
     * failed or empty load leaves the old value in place.
     */
    int adminCount = 0;

    /**
     * Base of the invite link; onReleaseTenement appends the releaseUrl value and the further
     * query parameters, so the text must keep ending with the releaseUrl= key.
     */
    String inviteUrl = "https://web.registry.example/joinDistrict.html?releaseUrl=";
    /**
     * Placed between the inviter's name and the district name to form the share title, while desc
     * below becomes the share's description line.
     */
    String title = "邀请您加入";
    String desc = "点击加入";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview_refresh;
    }

    @Override
    protected String getAppBarTitle() {
        return "岗位管理";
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // The refresh indicator is closed at once, before the request is sent, because the
        // request's start and finish callbacks do nothing.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                onAdminAdminUserList();
            }
        });
        // The list is not paged, so pulling up only closes the footer and loads nothing.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });

        // The bar text view doubles as the invite button; its clicks reach onClick below, which
        // starts the WeChat share.
        tvManage.setOnClickListener(this);
        tvManage.setText("邀请加入");
        tvManage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the first load after creation and brings back changes made in
        // EmployeeRedactActivity or EmployeeAuditActivity once the user returns.
        onAdminAdminUserList();
    }

    /**
     * 员工列表
     */
    private void onAdminAdminUserList() {
        // The error, start and finish callbacks are empty, so a failed request leaves whatever
        // list is already shown.
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                AdminUserBean adminUserBean = JSON.parseObject(data, AdminUserBean.class);
                // A non-zero code hides the list and toasts the server's message; a zero code with
                // missing or empty data also hides it, but without any message.
                if (adminUserBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, adminUserBean.getMsg());
                } else {
                    AdminUserBean.DataBean dataBean = adminUserBean.getData();
                    if (dataBean == null) {
                        recyclerView.setVisibility(View.GONE);
                    } else if (dataBean.getAdminUserList() == null) {
                        recyclerView.setVisibility(View.GONE);
                    } else if (dataBean.getAdminUserList().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        List<AdminUserBean.DataBean.AdminUserListBean> adminUserList = dataBean.getAdminUserList();
                        List<AdminUserBean.DataBean.AdminUserListBean> adminUserLists = new ArrayList<>();
                        // Counts the approved entries of type 3 (管理员) in the full list, before
                        // sorting. The delete handler uses this count to decide whether an admin
                        // may be removed. It is reset to 0 on every load so the counts do not add up
                        // across refreshes.
                        adminCount = 0;
                        for (AdminUserBean.DataBean.AdminUserListBean adminUserListBean : adminUserList) {
                            if (adminUserListBean.getType() == 3 && adminUserListBean.getStatus() == 1) {
                                adminCount = adminCount + 1;
                            }
                        }
                        // processAdminUsers builds a new list, so the reordering does not touch
                        // the list parsed from the response.
                        adminUserLists = processAdminUsers(adminUserList);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The layout manager and adapter are attached only once; later loads only
                        // replace the adapter's data and redraw every row.
                        if (adapter == null) {
                            adapter = new MyAdapter(R.layout.item_employee_manage_view, adminUserLists);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setNewData(adminUserLists);
                            adapter.notifyDataSetChanged();
                        }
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_manage) {
            onReleaseTenement();
        }
    }

    /**
     * Binds one staff row: name, role label, phone, and either a status label or the edit and
     * delete buttons. It is an inner class so it can read adminCount and open the activity's
     * dialogs and screens.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<AdminUserBean.DataBean.AdminUserListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<AdminUserBean.DataBean.AdminUserListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AdminUserBean.DataBean.AdminUserListBean item) {
            TextView tvEmployeeNameManage = helper.getView(R.id.tv_employee_name_manage);
            tvEmployeeNameManage.setText(item.getName());
            TextView tvEmployeeType = helper.getView(R.id.tv_employee_type);
            // Types 1 to 5 map to 门卫, 管家, 管理员, 服务主管 and 秩序主管; any other type sets no text on the
            // role label.
            if (item.getType() == 1) {
                tvEmployeeType.setText("门卫");
            } else if (item.getType() == 2) {
                tvEmployeeType.setText("管家");
            } else if (item.getType() == 3) {
                tvEmployeeType.setText("管理员");
            } else if (item.getType() == 4) {
                tvEmployeeType.setText("服务主管");
            } else if (item.getType() == 5) {
                tvEmployeeType.setText("秩序主管");
            }
            TextView tvEmployeePhone = helper.getView(R.id.tv_employee_phone);
            tvEmployeePhone.setText(item.getMobile());

            LinearLayout llEmployeeManageOperation = helper.getView(R.id.ll_employee_manage_operation);
            TextView tvEmployeeManageAudit = helper.getView(R.id.tv_employee_manage_audit);
            if (item.getStatus() == 0) {//状态 0待审核 1通过 2不通过
                tvEmployeeManageAudit.setVisibility(View.VISIBLE);
                llEmployeeManageOperation.setVisibility(View.GONE);
                tvEmployeeManageAudit.setText("待审核");
                tvEmployeeManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
            } else if (item.getStatus() == 1) {
                tvEmployeeManageAudit.setVisibility(View.GONE);
                llEmployeeManageOperation.setVisibility(View.VISIBLE);
            } else {
                tvEmployeeManageAudit.setVisibility(View.VISIBLE);
                llEmployeeManageOperation.setVisibility(View.GONE);
                tvEmployeeManageAudit.setText("已拒绝");
                tvEmployeeManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
            }

            View tvEmployeeRedact = helper.getView(R.id.tv_employee_redact);
            // The final item ties each listener to its own row; id and type are sent as strings,
            // so an id of 42 arrives as "42" in EmployeeRedactActivity.
            tvEmployeeRedact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId() + "");
                    bundle.putString("type", item.getType() + "");
                    bundle.putString("employeeName", item.getName());
                    bundle.putString("employeePhone", item.getMobile());
                    enterActivity(bundle, EmployeeRedactActivity.class);
                }
            });
            View tvEmployeeDelete = helper.getView(R.id.tv_employee_delete);
            tvEmployeeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Staff of any type other than 3 can be deleted after a single confirmation;
                    // the adminCount check applies only to admins.
                    if (item.getType() != 3) {
                        bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除此员工", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                onAdminAdminUserDelete(item.getId() + "");
                            }
                        });
                    } else {
                        // An admin can be deleted only while at least two admins exist. For
                        // example, when adminCount is 2 either admin may be removed; when it is
                        // 1 the sole admin gets the blocking dialog instead.
                        if (adminCount > 1) {
                            bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除此员工", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminAdminUserDelete(item.getId() + "");
                                }
                            });
                        } else {
                            // This dialog only explains why deletion is refused; its button just
                            // closes it and no request is sent.
                            bottomDialogCenter.onNoticeDialog(mContext,
                                    "温馨提示",
                                    Html.fromHtml("您是该小区唯一管理员<br>无法删除"),
                                    "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                }
                            });
                        }
                    }

                }
            });
            LinearLayout llEmployee = helper.getView(R.id.ll_employee);
            llEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a pending row opens EmployeeAuditActivity with the same four values
                    // the edit button sends; refused rows only show a toast, and approved rows do
                    // nothing.
                    if (item.getStatus() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId() + "");
                        bundle.putString("type", item.getType() + "");
                        bundle.putString("employeeName", item.getName());
                        bundle.putString("employeePhone", item.getMobile());
                        enterActivity(bundle, EmployeeAuditActivity.class);
                    } else if (item.getStatus() == 2) {
                        ToastUtil.showToast(mContext, "已拒绝申请，不可操作");
                    }
                }
            });
        }
    }

    /**
     * 删除员工
     */
    private void onAdminAdminUserDelete(String id) {
        // The id is stored in the shared mapParam, which is the parameter map the delete request
        // then sends.
        mapParam.put("id", id);
        requestDelete("admin/adminUserDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                // Any non-zero code shows the sole-admin notice whatever the server's message
                // says; on success the message is toasted and the list reloaded, which also
                // recounts adminCount.
                if (baseBean.getCode() != 0) {
                    bottomDialogCenter.onNoticeDialog(mContext,
                            "温馨提示",
                            Html.fromHtml("您是该小区唯一管理员<br>无法删除"),
                            "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    onAdminAdminUserList();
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

    private void onReleaseTenement() {
        // The saved login JSON is parsed into LoginBean.DataBean; when gsonToBean returns null the
        // saved token and login data are cleared, the current screen exits, and the login screen
        // opens instead of sharing.
        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
        if (dataBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();
        LoginBean.DataBean.DistrictDetailBean districtDetail = dataBean.getDistrictDetail();

        // A new WeChat API handle is created and registered on every tap; it is final so both
        // Glide callbacks below can send through it.
        final IWXAPI mIWXApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        mIWXApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        // The link carries releaseUrl=prod plus the inviter's name and the district name, both
        // encoded, and the district id.
        webpage.webpageUrl = inviteUrl + "prod" + "&inviterUser=" + Uri.encode(admin.getName()) + "&districtName=" + Uri.encode(admin.getDistrictName()) + "&districtId=" + districtDetail.getId();
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        // For example, an inviter named A in a district named B gives the title A邀请您加入B.
        msg.title = admin.getName() + title + admin.getDistrictName();
        msg.description = desc;

        String url = districtDetail.getCoverUrl();
        // The share request is sent only from these Glide callbacks, so nothing reaches WeChat
        // until the cover has either loaded or failed; caching every version on disk lets a
        // repeated share reuse the cover.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // The cover is scaled to exactly 200 by 200 pixels with filtering,
                        // ignoring its aspect ratio, before it becomes the thumbnail.
                        Bitmap bitmap = Bitmap.createScaledBitmap(resource, 200, 200, true);
                        msg.setThumbImage(bitmap);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the request's transaction
                        // string, and the session scene opens the WeChat chat picker.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到聊天界面
                        mIWXApi.sendReq(req);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Glide calls this when the cover fails to load; the share then goes out
                        // with the app logo as its thumbnail instead of the cover.
                        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_a), 200, 200, true);
                        msg.setThumbImage(bitmap);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到聊天界面
                        mIWXApi.sendReq(req);
                    }
                });
    }


    /**
     * Compresses the bitmap to JPEG at quality 100 and returns the bytes; it returns null for a
     * null bitmap or when an IOException is caught. Closing a ByteArrayOutputStream has no effect,
     * so toByteArray still works after close and the second close in finally does no harm.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp) {
        if (bmp != null) {
            ByteArrayOutputStream output = null;
            try {
                output = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
                output.close();
                return output.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != output) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    /**
     * 自定义比较器，将汉字排在数字之后，并按拼音首字母顺序排列
     */
    class BuildingComparator implements Comparator<AdminUserBean.DataBean.AdminUserListBean> {
        /**
         * Names starting with a digit come before all others and are ordered by the value of their
         * leading digits, so "9栋" precedes "10栋" because 9 < 10, where plain text order would put
         * "10栋" first. All other names are ordered only by the first letter PinyinUtils gives for
         * their first character, ignoring case; names with equal first letters compare as equal,
         * and since Collections.sort is stable they keep the server's order.
         */
        @Override
        public int compare(AdminUserBean.DataBean.AdminUserListBean b1, AdminUserBean.DataBean.AdminUserListBean b2) {
            String name1 = b1.getName();
            String name2 = b2.getName();

            boolean name1IsDigit = Character.isDigit(name1.charAt(0));
            boolean name2IsDigit = Character.isDigit(name2.charAt(0));

            if (name1IsDigit && !name2IsDigit) {
                return -1; // 数字在汉字之前
            } else if (!name1IsDigit && name2IsDigit) {
                return 1; // 汉字在数字之后
            } else if (name1IsDigit && name2IsDigit) {
                // 都是数字，直接比较
                return Integer.compare(Integer.parseInt(extractNumberFromStart(name1)),
                        Integer.parseInt(extractNumberFromStart(name2)));
            } else {
                // 都是汉字，按拼音首字母比较
                String pinyin1 = PinyinUtils.getFirstLetter(name1.substring(0, 1));
                String pinyin2 = PinyinUtils.getFirstLetter(name2.substring(0, 1));
                return pinyin1.compareToIgnoreCase(pinyin2);
            }
        }

        // 提取数字前缀
        private String extractNumberFromStart(String str) {
            // Collects digits until the first non-digit, so "12号楼" yields "12"; compare calls this
            // only for names whose first character is a digit, so the result is never empty.
            StringBuilder numberStr = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    numberStr.append(c);
                } else {
                    break;
                }
            }
            return numberStr.toString();
        }
    }

    /**
     * 处理一个对象列表的排序。
     *
     * @param originalList 要处理的对象列表
     * @return 处理后的对象列表
     */
    public List<AdminUserBean.DataBean.AdminUserListBean> processAdminUsers(List<AdminUserBean.DataBean.AdminUserListBean> originalList) {
        // Pending entries (status 0) come first in the order the server sent them, and every other
        // entry follows, sorted by BuildingComparator. For example, entries [status 1 "10", status
        // 0 "X", status 2 "9"] become ["X", "9", "10"].
        List<AdminUserBean.DataBean.AdminUserListBean> pendingApproval = new ArrayList<>();
        List<AdminUserBean.DataBean.AdminUserListBean> alreadyProcessed = new ArrayList<>();

        // 分类
        for (AdminUserBean.DataBean.AdminUserListBean item : originalList) {
            if (item.getStatus() == 0) {
                pendingApproval.add(item);
            } else { // status 是 1 或 2
                alreadyProcessed.add(item);
            }
        }
        Collections.sort(alreadyProcessed, new BuildingComparator());

        List<AdminUserBean.DataBean.AdminUserListBean> sortedCombinedList = new ArrayList<>();
        sortedCombinedList.addAll(pendingApproval);
        sortedCombinedList.addAll(alreadyProcessed);
        return sortedCombinedList;
    }
}
