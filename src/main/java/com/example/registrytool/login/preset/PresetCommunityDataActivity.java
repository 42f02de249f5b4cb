/*
 * Shown after a community has been created. It reads the community name and a type from the extras
 * and uses the type to label the first shortcut row and to pick the management screen that row
 * opens. In onResume the two shortcut rows mirror the shared static flags ParamConstant.building
 * and ParamConstant.Quick, showing "已创建" in blue or "去创建" in grey. The experience button and the
 * Back key both send a PUT to admin/gateAndBuildingAdd. On success the page hands the returned
 * gate name and base64 codes to PresetQuickMarkActivity, clears the three static flags and
 * finishes.
 */
package com.example.registrytool.login.preset;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.GateAddBean;
import com.example.registrytool.bean.GateAndBuildingAddBean;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.individual.IndividualManageActivity;
import com.example.registrytool.mine.office.OfficeBuildingManageActivity;

/**
 * 预设小区数据
 */
public class PresetCommunityDataActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.tv_creation_data)
    TextView tvCreationData;
    @BindView(R.id.ll_create_balcony)
    LinearLayout llCreateBalcony;
    @BindView(R.id.tv_create_balcony)
    TextView tvCreateBalcony;
    @BindView(R.id.ll_create_gate)
    LinearLayout llCreateGate;
    @BindView(R.id.tv_create_gate)
    TextView tvCreateGate;
    @BindView(R.id.tv_immediately_experience)
    TextView tvImmediatelyExperience;
    /**
     * Holds the "type" extra ("1", "2" or "3"). It sets the label in initView and chooses the
     * target screen in onClick.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preset_community);
        ButterKnife.bind(this);
        setStatusBarColor("colorF4");
        initView();
    }

    private void initView() {
        llCreateBalcony.setOnClickListener(this);
        llCreateGate.setOnClickListener(this);
        tvImmediatelyExperience.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        type = bundle.getString("type");
        // For example, a name of "A" shows "A创建成功" ("A created successfully").
        tvCommunityName.setText(name + "创建成功");
        // A type other than "1", "2" or "3" leaves the label with its layout text.
        switch (type) {
            case "1":
                tvCreationData.setText("创建楼座");
                break;
            case "2":
                tvCreationData.setText("创建部门");
                break;
            case "3":
                tvCreationData.setText("创建企业");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are re-read each time the page returns to the front, so a change made while
        // another screen was open shows on return.
        if (ParamConstant.building.equals("已创建")) {
            tvCreateBalcony.setText("已创建");
            tvCreateBalcony.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
        } else {
            tvCreateBalcony.setText("去创建");
            tvCreateBalcony.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }
        if (ParamConstant.Quick.equals("已创建")) {
            tvCreateGate.setText("已创建");
            tvCreateGate.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
        } else {
            tvCreateGate.setText("去创建");
            tvCreateGate.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_balcony:
                // Type "1" opens community management, "2" individual management and "3" office
                // building management. Other values do nothing.
                switch (type) {
                    case "1":
                        enterActivity(CommunityManageActivity.class);
                        break;
                    case "2":
                        enterActivity(IndividualManageActivity.class);
                        break;
                    case "3":
                        enterActivity(OfficeBuildingManageActivity.class);
                        break;
                }
                break;
            case R.id.ll_create_gate:
                // QuickB is set to "创建" before the gate screen opens and is cleared again after a
                // successful request.
                ParamConstant.QuickB = "创建";
                enterActivity(GateManageActivity.class);
                break;
            case R.id.tv_immediately_experience:
                onGateAndBuildingAdd();
                break;
        }

    }

    private void onGateAndBuildingAdd() {
        // Nothing is added to mapParam here, so the request carries whatever the inherited map
        // already holds.
        requestPut("admin/gateAndBuildingAdd", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                GateAndBuildingAddBean bean = JSON.parseObject(s, GateAndBuildingAddBean.class);
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                GateAndBuildingAddBean.DataBean data = bean.getData();

                Bundle bundle = new Bundle();
                bundle.putString("name", data.getGate().getName());
                // registeType is fixed at "2", so PresetQuickMarkActivity shows only the car code
                // under "仅限车辆", even though the person code is passed as well.
                bundle.putString("registeType", "2");
                GateAddBean dataBean = new GateAddBean();
                dataBean.setBase64Car(data.getBase64Car());
                dataBean.setBase64Person(data.getBase64Person());
                bundle.putSerializable("dataBean", dataBean);
                enterActivity(bundle, PresetQuickMarkActivity.class);
                // The flags are reset after the next screen has been started, so a later visit to
                // this page begins with both rows at "去创建".
                ParamConstant.Quick = "";
                ParamConstant.QuickB = "";
                ParamConstant.building = "";
                // Finishing removes this page from the back stack, so Back on the code page cannot
                // return here.
                finish();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press of Back, not its repeats, sends the same request as the experience button.
        // Default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onGateAndBuildingAdd();
        }
        return super.onKeyDown(keyCode, event);
    }
}
