/*
 * Lets the user pick one SMS template of a given type and save it as the active one. onCreate
 * reads the type from the intent extras and the stored login record, closing the screen if no
 * login is saved, then fetches the template list. The list callback keeps only templates of that
 * type and starts templateId from the district's current entry or exit template id. Tapping a row
 * moves templateId and redraws the list so that row is highlighted. The confirm button sends
 * templateId to the server and closes the screen once the server answers with code 0.
 */
package com.example.registrytool.mine.pay;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.SMSTemplateBean;
import com.example.registrytool.custom.DataUtils;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NoteTemplateActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Template type taken from the "type" extra; it filters the list and decides which stored
     * template id starts selected.
     */
    private String type;
    private MyAdapter adapter;
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    private LoginBean.DataBean userBean;
    /**
     * Id of the currently selected template: set from the login record when the list arrives,
     * changed by row taps, read by convert and sent by onVipSMSTemplateSet.
     */
    private String templateId;
    /**
     * District name substituted into each template's content before it is shown.
     */
    private String districtName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        tvManage.setText("确定使用");
        tvManage.setOnClickListener(this);
        // Login data is kept as JSON under "loginBean", and an empty string is passed as the
        // default when nothing is stored.
        userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        // Without login data the district ids and name cannot be read, so the screen closes before
        // any request is made.
        if (userBean == null){
            finish();
            return;
        }
        onSMSTemplateList();
    }

    private void onSMSTemplateList() {
        requestGet("admin/SMSTemplateList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                SMSTemplateBean smsTemplateBean = JSON.parseObject(data, SMSTemplateBean.class);
                // A nonzero code counts as failure: the server message is shown and no adapter is
                // attached, so the list stays empty.
                if (smsTemplateBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, smsTemplateBean.getMsg());
                    return;
                }
                // Only the exact entry literal selects the entry template id; any other type value
                // falls back to the exit id.
                if (type.equals("入场")){
                    templateId = userBean.getDistrictDetail().getVipIncomeSmsId();
                }else {
                    templateId = userBean.getDistrictDetail().getVipOutSmsId();
                }
                districtName = userBean.getAdmin().getDistrictName();

                List<SMSTemplateBean.DataBean> list = new ArrayList<>();
                // Keeps only templates whose type equals the extra, so a response holding both
                // entry and exit templates shows just one kind.
                for (SMSTemplateBean.DataBean dataBean : smsTemplateBean.getData()) {
                    if (dataBean.getType().equals(type))
                        list.add(dataBean);
                }

                adapter = new MyAdapter(R.layout.item_wechat_document, list);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Position indexes the filtered list, which is the same list the adapter
                        // displays.
                        templateId = list.get(position).getTemplateId();
                        // A full redraw is needed because two rows change background: the one
                        // losing the selection and the one gaining it.
                        adapter.notifyDataSetChanged();
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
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
    protected String getAppBarTitle() {
        return "短信模板";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    private class MyAdapter extends BaseQuickAdapter<SMSTemplateBean.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<SMSTemplateBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SMSTemplateBean.DataBean item) {

            LinearLayout llLayout = helper.getView(R.id.ll_mission);
            TextView tvTaskName = helper.getView(R.id.tv_task_name);
            tvTaskName.setText(Html.fromHtml(DataUtils.replaceDistrictName(item.getContent(), districtName)));

            // templateId is already set at this point, because the list callback assigns it before
            // it creates the adapter.
            if (templateId.equals(item.getTemplateId())) {
                llLayout.setBackgroundResource(R.drawable.icon_enterprise_select);
            } else {
                llLayout.setBackgroundResource(R.drawable.ic_amount_nor);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_manage:
                onVipSMSTemplateSet();
                break;
        }
    }

    private void onVipSMSTemplateSet() {
        // Adds the chosen id to the shared mapParam map before the PUT request.
        mapParam.put("templateId", templateId);
        requestPut("admin/vipSMSTemplateSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }
                // The screen closes only on code 0; otherwise the server message is shown and the
                // user stays on the screen to try again.
                finish();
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
}
