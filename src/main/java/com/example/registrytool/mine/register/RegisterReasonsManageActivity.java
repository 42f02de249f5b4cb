/*
 * The adapter shows reasonList, and only onReasonList fills it. The add button, each row's switch
 * and each row's delete put their parameters in the inherited mapParam and send them with a
 * ChangeCallback, whose success handler calls onReasonList, so every change ends in a full reload
 * and rebind. onInstantiation must attach the adapter before the first fetch, because each reload
 * notifies that adapter.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.ReasonBean;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 来访事由管理: the district's visit reasons (admin/reasonList). Each row has a switch that offers
 * the reason on the registration screens or not (admin/districtReasonsUpdate) and a delete
 * (admin/reasonDelete); a reason typed below is added switched on (admin/reasonAdd). After every
 * change the list is fetched again, so the rows show what the server holds.
 */
public class RegisterReasonsManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    RecyclerView rvReasons;
    EditText etReason;
    TextView tvReasonAdd;

    /**
     * Final and shared with the adapter: onReasonList clears and refills this same object rather
     * than replacing it, so the adapter always sees the current rows.
     */
    private final List<ReasonBean.DataBean.ReasonListBean> reasonList = new ArrayList<>();
    private ReasonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUnderline(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        rvReasons = findViewById(R.id.rv_reasons);
        etReason = findViewById(R.id.et_reason);
        tvReasonAdd = findViewById(R.id.tv_reason_add);
        tvReasonAdd.setOnClickListener(this);
        adapter = new ReasonAdapter(R.layout.item_reason_manage_view, reasonList);
        rvReasons.setLayoutManager(new LinearLayoutManager(mContext));
        rvReasons.setAdapter(adapter);
        // Runs last, after the adapter is set on the list, so the first answer has somewhere to
        // show.
        onReasonList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reason_add) {
            String reason = etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.showToast(mContext, "请输入来访事由");
                return;
            }
            // The text is sent trimmed, e.g. "  送快递 " goes as "送快递".
            mapParam.put("reason", reason);
            // Only a success (code 0) empties the box; a refused reason stays typed so it can be
            // sent again.
            requestPut("admin/reasonAdd", mapParam, false, new ChangeCallback() {
                @Override
                void onChanged() {
                    etReason.setText("");
                }
            });
        }
    }

    private void onReasonList() {
        requestGet("admin/reasonList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                ReasonBean reasonBean = JSON.parseObject(response, ReasonBean.class);
                // A non-zero code leaves the old rows in place and only shows the message.
                if (reasonBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, reasonBean.getMsg());
                    return;
                }
                reasonList.clear();
                reasonList.addAll(reasonBean.getData().getReasonList());
                // Refreshes the whole list, since any row may have changed.
                adapter.notifyDataSetChanged();
            }

            // A failed request changes nothing here: the rows stay as they were.
            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Shows the server's msg; on code 0 runs onChanged. Either way the list is fetched again, so a
     * refused switch goes back to the state the server holds.
     */
    private abstract class ChangeCallback implements MyProgressBaseActivity.RequestCallbackData {

        /**
         * Empty by default; only the add request overrides it, because the row actions need
         * nothing beyond the reload.
         */
        void onChanged() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String response) {
            // Parsed as the plain envelope, code and msg only, and the message is shown on success
            // and refusal alike.
            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
            ToastUtil.showToast(mContext, baseBean.getMsg());
            if (baseBean.getCode() == 0) {
                onChanged();
            }
            onReasonList();
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {
        }
    }

    private class ReasonAdapter extends BaseQuickAdapter<ReasonBean.DataBean.ReasonListBean, BaseViewHolder> {

        ReasonAdapter(int layoutResId, List<ReasonBean.DataBean.ReasonListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ReasonBean.DataBean.ReasonListBean item) {
            helper.setText(R.id.tv_reason_title, item.getReason());
            SwitchCompat switchOpen = helper.getView(R.id.sw_reason_open);
            // The listener goes after the state, so binding a row sends nothing.
            switchOpen.setOnCheckedChangeListener(null);
            // Only isOpen 1 shows as on; 0 or any other value shows as off.
            switchOpen.setChecked(item.getIsOpen() == 1);
            switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The row's own item is captured, so a tap sends the id of the reason on that
                    // row, e.g. id 7 switched on sends id=7 and isOpen=1.
                    mapParam.put("id", item.getId() + "");
                    mapParam.put("isOpen", isChecked ? "1" : "0");
                    // No override: the callback's reload rebinds this row, and because binding
                    // clears the listener first, the rebind sends no second update.
                    requestPut("admin/districtReasonsUpdate", mapParam, false, new ChangeCallback() {
                    });
                }
            });
            helper.getView(R.id.tv_reason_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete goes out at once on tap, with no confirmation step.
                    mapParam.put("id", item.getId() + "");
                    requestDelete("admin/reasonDelete", mapParam, false, new ChangeCallback() {
                    });
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_reasons_manage;
    }

    @Override
    protected String getAppBarTitle() {
        return "来访事由管理";
    }

    @Override
    protected String getAppBarRight() {
        // Both right-bar hooks return null for this screen.
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
