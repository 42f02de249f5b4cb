/*
 * Shows one gate's registration QR codes, lets the user switch between them and saves the card as
 * an image. The gate name and registration type come from the intent extras, while the base64
 * images come from ParamConstant.dataBeanGateQR, which the caller sets before starting this
 * screen. The type chooses two parallel lists, one of tab labels and one of images. Tapping a tab
 * decodes the image at the same index, shows it, and redraws the tabs to highlight the chosen one.
 * Saving draws the card layout into a bitmap and passes it to SavePicUtils.
 */
package com.example.registrytool.mine.gate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.GateQRCodeBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.SavePicUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GateQuickMarkActivity extends BaseRecedeActivity implements View.OnClickListener {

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
    @BindView(R.id.rv_gate)
    RecyclerView recyclerView;
    @BindView(R.id.tv_gate_precedence)
    TextView tvGatePrecedence;

    /**
     * Both values come from the intent Bundle; registeType holds text such as "1", "2" or "4".
     */
    private String gateName, registeType;

    /**
     * The three base64 images named for person, car and exit, copied from the shared QR data; one
     * image can appear under several types.
     */
    private String base64Person;
    private String base64Car;
    private String base64Out;

    /**
     * The bitmap currently shown; it is replaced each time a tab is chosen.
     */
    Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gate_quick_mark;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a Bundle holding both keys.
        Bundle bundle = getIntent().getExtras();
        gateName = bundle.getString("name");
        registeType = bundle.getString("registeType");

        // Assumes the caller stored the QR data just before starting this screen; a null value
        // here would throw.
        GateQRCodeBean.DataBean dataBeanGateQR = ParamConstant.dataBeanGateQR;
        base64Person = dataBeanGateQR.getBase64Person();
        base64Car = dataBeanGateQR.getBase64Car();
        base64Out = dataBeanGateQR.getBase64Out();

        tvQuickMarkSave.setOnClickListener(this);

        // The login data is kept as a JSON string under "loginBean"; if none is stored, the
        // district name is left unset.
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (dataBean != null) {
            String districtName = dataBean.getAdmin().getDistrictName();
            tvDistrictName.setText(districtName);
        }

        tvGateName.setText(gateName);

        // Type "1" gives one tab, "2" gives two and "4" gives three; any other value leaves both
        // lists empty. Labels and images are added in the same order, so index i of one matches
        // index i of the other; for example, with "4" the second tab shows the person image.
        switch (registeType) {
            case "1":
                labels.add("仅限行人");
                qrImages.add(base64Person);
                break;
            case "2":
                labels.add("仅限车辆");
                labels.add("出场仅限车辆");
                qrImages.add(base64Car);
                qrImages.add(base64Out);
                break;
            case "4":
                labels.add("进场车辆优先");
                labels.add("进场行人优先");
                labels.add("出场仅限车辆");
                qrImages.add(base64Car);
                qrImages.add(base64Person);
                qrImages.add(base64Out);
                break;
        }

        // With no tabs the screen shows an error toast and stops, so the image and the tab grid
        // stay empty.
        if (qrImages.size() == 0) {
            ToastUtil.showToast(mContext, "获取门岗二维码失败，请重试");
            return;
        }

        // The first tab's image is shown on entry, matching the first label chosen as selected
        // below.
        bitmap = BitmapFileUtil.base64ToBitmap(qrImages.get(0));
        Glide.with(mContext).load(bitmap).into(ivQuickMark);

        // The adapter highlights the tab whose label equals selectedLabel, so labels must be
        // distinct.
        selectedLabel = labels.get(0);
        tvGatePrecedence.setText(selectedLabel);

        MyAdapter adapterType = new MyAdapter(R.layout.item_gate_screen, labels);
        // One grid column per label keeps all tabs in a single row, for example three columns for
        // type "4".
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, labels.size()));
        recyclerView.setAdapter(adapterType);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));

        adapterType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes both lists. The full redraw lets convert move the highlight
                // from the old tab to the new one.
                selectedLabel = labels.get(position);
                tvGatePrecedence.setText(selectedLabel);
                bitmap = BitmapFileUtil.base64ToBitmap(qrImages.get(position));
                Glide.with(mContext).load(bitmap).into(ivQuickMark);
                adapterType.notifyDataSetChanged();
            }
        });

    }

    /**
     * 设置标题栏
     */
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
     * ---------------------------------点击事件----------------------------------
     **/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quick_mark_save:
                // Captures only the card layout llQuickMark, not the whole screen, and hands the
                // bitmap to SavePicUtils to save.
                Bitmap bitmap = loadBitmapFromViewByCanvas(llQuickMark);
                SavePicUtils.getInstance().saveImage29(mContext, bitmap);
                break;
        }
    }

    /**
     * Copies the drawing cache into a new bitmap of the view's measured size, then disables and
     * destroys the cache; the copy comes first because destroyDrawingCache releases the cached
     * bitmap. The view must already be laid out, because createBitmap throws when the measured
     * width or height is zero.
     */
    public static Bitmap loadBitmapFromViewByCanvas(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Parallel lists filled once in onInstantiation: labels feeds the tab adapter, and qrImages
     * holds the base64 image for the same position.
     */
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<String> qrImages = new ArrayList<>();
    /**
     * Label of the selected tab; it starts empty, so no tab is highlighted until onInstantiation
     * picks the first.
     */
    private String selectedLabel = "";

    /**
     * ---------------------------------适配器----------------------------------
     **/
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_gate = helper.getView(R.id.tv_gate);
            tv_gate.setText(item);
            // Compares by text, so any tab whose label equals the selected one gets the
            // highlighted colour and background, and the rest get the plain style.
            if (selectedLabel.equals(item)) {
                tv_gate.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                tv_gate.setBackgroundResource(R.drawable.bottom_collect_screen_on);
            } else {
                tv_gate.setTextColor(mContext.getResources().getColor(R.color.color333));
                tv_gate.setBackgroundResource(R.drawable.button_d6f1ff_five_button);
            }
        }
    }
}
