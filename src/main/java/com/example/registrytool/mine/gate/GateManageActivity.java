/*
 * Lists the administrator's gates and lets the user open a gate's QR codes, edit it or delete it.
 * The list is fetched from the server in every onResume, so it reloads when the add, edit or QR
 * screen closes. A failed or empty response hides the RecyclerView. Row buttons pass the chosen
 * gate or its QR data to the next screen through static fields on ParamConstant; the QR screen
 * also gets the gate's name and type in a Bundle. Deleting asks for confirmation first and then
 * reloads the list.
 */
package com.example.registrytool.mine.gate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.GateQRCodeBean;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.List;

/**
 * Layout, title bar and lifecycle hooks come from BaseRecedeActivity; this class adds the list, QR
 * and delete requests and the click handlers.
 */
public class GateManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Created on the first non-empty list response and reused afterwards, so later responses only
     * swap its data.
     */
    private MyAdapter adapter;

    @BindView(R.id.tv_manage)
    TextView tvManage;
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
        return R.layout.activity_manage_recyclerview;
    }

    /**
     * Turns the base layout's manage text into the add-gate button and gives the list a rounded
     * white background.
     */
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvManage.setOnClickListener(this);
        tvManage.setText("添加门岗");
        tvManage.setVisibility(View.VISIBLE);
        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);
    }

    /**
     * Reloading here rather than once in onCreate refreshes the list whenever a screen opened from
     * here finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onAdminGateList();
    }

    @Override
    protected String getAppBarTitle() {
        return "门岗管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /**
     * ---------------------------------数据请求----------------------------------
     **/

    //管理人员查看门岗列表
    private void onAdminGateList() {
        // Only onSuccess does any work; start, error and finish are empty, so after a network
        // error the list already shown stays as it is.
        requestGet("admin/gateList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                GateBean gateBean = JSON.parseObject(result, GateBean.class);
                int code = gateBean.getCode();
                // Any non-zero code counts as failure: the server message is shown and the list is
                // hidden.
                if (code != 0) {
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                GateBean.DataBean dataBean = gateBean.getData();
                // A missing data object, a null list and an empty list all end the same way: the
                // list is hidden and the adapter is left untouched.
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                List<GateBean.DataBean.GateListBean> gateList = dataBean.getGateList();
                if (gateList == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                if (gateList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                recyclerView.setVisibility(View.VISIBLE);

                // The layout manager and adapter are attached only once. For example, after a
                // delete the reload puts the shorter list into the existing adapter and redraws
                // it.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_gate_manage_view, gateList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(gateList);
                    adapter.notifyDataSetChanged();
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

    //管理人员查看门岗二维码
    private void onAdminGateQRCode(String gateId, final String gateName, final int registeType) {
        // Adds the gate id to the inherited parameter map that the request sends.
        mapParam.put("id", gateId);
        requestGet("admin/gateQRCode", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Only a zero code opens the QR screen; any other code just shows the server
                // message.
                GateQRCodeBean gateQRCodeBean = JSON.parseObject(result, GateQRCodeBean.class);
                int code = gateQRCodeBean.getCode();
                if (code != 0) {
                    ToastUtil.showToast(mContext, gateQRCodeBean.getMsg());
                    return;
                }
                GateQRCodeBean.DataBean dataBeanGateQR = gateQRCodeBean.getData();
                Bundle bundle = new Bundle();
                bundle.putString("name", gateName);
                // The type is passed as text, for example 4 becomes "4", which is the value
                // GateQuickMarkActivity switches on.
                bundle.putString("registeType", registeType + "");
                // GateQuickMarkActivity reads the QR images from this static field, not from the
                // Bundle, so it must be set before that screen starts.
                ParamConstant.dataBeanGateQR = dataBeanGateQR;
                enterActivity(bundle, GateQuickMarkActivity.class);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //管理人员删除门岗
    private void onAdminGateDelete(String gateId) {
        mapParam.put("id", gateId);
        // The reply is parsed only for its message, which is shown whatever the code. The list is
        // then fetched again so a removed gate disappears.
        requestDelete("admin/gateDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminGateList();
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
     * ---------------------------------点击事件----------------------------------
     **/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_manage:
                // Empties the shared Bluetooth list so the add screen starts with no devices left
                // over from an earlier add or edit.
                ParamConstant.arrayListBluetooth.clear();
                enterActivity(GateAddActivity.class);
                break;
        }
    }

    /**
     * ---------------------------------适配器----------------------------------
     **/

    private class MyAdapter extends BaseItemDraggableAdapter<GateBean.DataBean.GateListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<GateBean.DataBean.GateListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Fills one row with the gate's name and address and wires its three buttons. Each
         * listener captures this row's item, so it acts on the gate shown in the row when it was
         * last bound.
         */
        @Override
        protected void convert(BaseViewHolder helper, final GateBean.DataBean.GateListBean item) {
            ImageView ivGateHead = helper.getView(R.id.iv_gate_head_portrait);
            TextView tvGateName = helper.getView(R.id.tv_gate_name);
            TextView tvGateLocation = helper.getView(R.id.tv_gate_location);
            tvGateName.setText(item.getName());
            tvGateLocation.setText(item.getAddress());

            helper.getView(R.id.ll_quick_mark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turns the numeric id into a string for the request parameter.
                    onAdminGateQRCode(item.getId() + "", item.getName(), item.getRegisteType());
                }
            });

            helper.getView(R.id.tv_gate_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen takes its gate from the static ParamConstant.gateListBean
                    // and, like the add screen, starts with an emptied Bluetooth list.
                    ParamConstant.arrayListBluetooth.clear();
                    ParamConstant.gateListBean = item;
                    enterActivity(GateRedactActivity.class);
                }
            });

            helper.getView(R.id.tv_gate_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener goes on the view returned by onBlueConfirmDialog; clicking it
                    // closes the dialog first and then sends the delete request for this row's
                    // gate.
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除此门岗", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminGateDelete(item.getId() + "");
                                }
                            });
                }
            });
        }
    }
}
