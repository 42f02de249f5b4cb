/*
 * Shows a gate's registration QR code together with the district name and the gate name, and lets
 * the user save that panel as an image. onInstantiation takes the gate name, a registeType and a
 * GateAddBean of base64 codes from the extras. registeType fills labels and base64Codes as
 * parallel lists, and the first pair is shown. A grid of labels lets the user switch codes, and
 * MyAdapter highlights the label equal to selectedLabel. The experience button and the Back key
 * both open HomeActivity and finish.
 */
package com.example.registrytool.login.preset;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.GateAddBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.SavePicUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预设快速登记二维码
 */
public class PresetQuickMarkActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_quick_mark_save)
    TextView tvQuickMarkSave;
    @BindView(R.id.ll_quick_mark)
    LinearLayout llQuickMark;
    @BindView(R.id.tv_district_name)
    TextView tvDistrictName;
    @BindView(R.id.tv_gate_name)
    TextView tvGateName;
    @BindView(R.id.iv_quick_mark)
    ImageView ivQuickMark;
    @BindView(R.id.tv_immediately_experience)
    TextView tvImmediatelyExperience;
    @BindView(R.id.rv_gate)
    RecyclerView recyclerView;
    @BindView(R.id.tv_gate_precedence)
    TextView tvGatePrecedence;
    private String gateName, registeType, base64Person, base64Car;
    /**
     * Holds the most recently decoded code image, replaced on each selection.
     */
    Bitmap bitmap = null;
    /**
     * labels and base64Codes are parallel: the label at index i describes the code at index i, so
     * entries are always added to both in the same order.
     */
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<String> base64Codes = new ArrayList<>();
    /**
     * Starts empty, so no grid item is highlighted until a code is shown.
     */
    private String selectedLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarColor("colorF4");
        showUnderline(false);
        setAppBarColor();
        // With the arrow hidden, onKeyDown is the only way back out, and it goes to HomeActivity.
        getBackImageView().setVisibility(View.GONE);

    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        Bundle bundle = getIntent().getExtras();
        gateName = bundle.getString("name");
        registeType = bundle.getString("registeType");
        GateAddBean data = (GateAddBean) bundle.getSerializable("dataBean");
        base64Person = data.getBase64Person();
        base64Car = data.getBase64Car();
        tvQuickMarkSave.setOnClickListener(this);
        tvImmediatelyExperience.setOnClickListener(this);
        // The login data is stored as JSON. If it does not parse into a bean, the district name
        // keeps its layout text.
        String loginJson = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginJson, LoginBean.DataBean.class);
        if (dataBean != null) {
            String districtName = dataBean.getAdmin().getDistrictName();
            tvDistrictName.setText(districtName);
        }
        tvGateName.setText(gateName);
        // For example, "4" gives labels ["车辆优先", "行人优先"] and codes [car, person], so the car code
        // is shown first. Any other value, such as "3", leaves both lists empty.
        switch (registeType) {
            case "1":
                labels.add("仅限行人");
                base64Codes.add(base64Person);
                break;
            case "2":
                labels.add("仅限车辆");
                base64Codes.add(base64Car);
                break;
            case "4":
                labels.add("车辆优先");
                labels.add("行人优先");
                base64Codes.add(base64Car);
                base64Codes.add(base64Person);
                break;
        }
        // Returning here leaves the image blank and the grid without an adapter, so there is
        // nothing to select.
        if (base64Codes.size() == 0) {
            ToastUtil.showToast(mContext, "获取门岗二维码失败，请重试");
            return;
        }
        bitmap = BitmapFileUtil.base64ToBitmap(base64Codes.get(0));
        Glide.with(mContext).load(bitmap).into(ivQuickMark);
        selectedLabel = labels.get(0);
        tvGatePrecedence.setText(selectedLabel);
        MyAdapter adapterType = new MyAdapter(R.layout.item_gate_screen, labels);
        // The span count equals the number of labels, so every label sits in one row of one or two
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, labels.size()));
        recyclerView.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes both parallel lists, keeping the label and the code
                // in step.
                selectedLabel = labels.get(position);
                tvGatePrecedence.setText(selectedLabel);
                bitmap = BitmapFileUtil.base64ToBitmap(base64Codes.get(position));
                Glide.with(mContext).load(bitmap).into(ivQuickMark);
                // Rebinding every item lets convert clear the old highlight and mark the newly
                // selected label.
                adapterType.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_mark_save:
                // This local bitmap hides the field. It captures the whole llQuickMark panel,
                // including the district name, gate name and code, not just the code image.
                Bitmap bitmap = loadBitmapFromViewByCanvas(llQuickMark);
                //保存到系统相册中
                SavePicUtils.getInstance().saveImage29(mContext, bitmap);
                break;
            case R.id.tv_immediately_experience:
                enterActivity(HomeActivity.class);
                finish();
                break;
        }
    }

    /**
     * Draws the view through its drawing cache and crops it to the view's measured width and
     * height, so the view must already be measured and laid out. The crop is taken while the cache
     * is enabled, and the cache is switched off and discarded afterwards.
     */
    public static Bitmap loadBitmapFromViewByCanvas(View v) {
        //设置为ture只代表，该View可以创建图片了
        v.setDrawingCacheEnabled(true);
        //开始构建View图片
        v.buildDrawingCache();
        //生成的图片，下面就可以用这个图片做任何想要的了
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press of Back, not its repeats, leaves for the home screen and closes this page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            enterActivity(HomeActivity.class);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preset_quick_mark;
    }

    @Override
    protected String getAppBarTitle() {
        return " ";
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
     * Binds each label string to a grid cell and styles it by comparing it with selectedLabel.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // 初始化各控件
            TextView tv_gate = helper.getView(R.id.tv_gate);
            tv_gate.setText(item);
            // Labels are distinct within one registeType, so exactly one cell is highlighted after
            // a selection.
            if (selectedLabel.equals(item)) {
                tv_gate.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                tv_gate.setBackgroundResource(R.drawable.bottom_collect_screen_on);
            } else {
                tv_gate.setTextColor(mContext.getResources().getColor(R.color.color333));
                tv_gate.setBackgroundResource(R.drawable.bottom_collect_screen_not);
            }
        }
    }
}
