/*
 * Lets an admin add a vehicle plate to the blacklist. onCreate checks the stored login and binds a
 * plate keyboard to the input. onInstantiation builds a two-column grid of six fixed reasons, and
 * tapping a reason records it in the reason field. The submit button checks that both plate and
 * reason are set, then sends them in a PUT to admin/blackAdd, and a success code closes the
 * screen. A touch outside the focused plate input hides the soft keyboard.
 */
package com.example.registrytool.mine.black;

import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.vehicle.VehicleKeyboardHelper;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SpaceItemDecoration;
import com.example.registrytool.login.LoginWeChatActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 添加黑名单
 * */
public class BlacklistAddActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.et_phone_report)
    EditText etPhoneReport;
    @BindView(R.id.rv_phone_report)
    RecyclerView recyclerView;
    @BindView(R.id.tv_report_number_submit)
    TextView tvReportNumberSubmit;
    /**
     * Logged-in user read from the stored login JSON in onCreate; its district supplies the
     * province handed to the plate keyboard.
     */
    LoginBean.DataBean userBeanRegistered;
    LoginBean.DataBean.DistrictDetailBean districtDetail;
    /**
     * car holds the plate text taken at submit time. reason holds the title of the selected label
     * and stays null until a label is tapped, which onClick treats as no reason chosen.
     */
    private String car, reason;
    /**
     * Reason labels: code 1 marks the selected one and code 0 the rest.
     */
    private ArrayList<LabelBean> arrayList = new ArrayList<>();//标签列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // An empty or unparsable stored login gives null. In that case the token and login are
        // cleared and the login screen is opened, and the return skips the district setup below,
        // which needs the user.
        userBeanRegistered = GsonUtils.gsonToBean(
                (String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        districtDetail = userBeanRegistered.getDistrictDetail();
        // A missing province becomes an empty string before it reaches the keyboard helper.
        String province = !TextUtils.isEmpty(districtDetail.getProvince()) ? districtDetail.getProvince() : "";
        VehicleKeyboardHelper.bind(etPhoneReport, province);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_black_add;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvReportNumberSubmit.setOnClickListener(this);

        // All labels start unselected, so reason stays null until the user taps one.
        arrayList.add(new LabelBean(0, "阻碍消防通道"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "占用他人车位"));
        arrayList.add(new LabelBean(0, "跟车入场"));
        arrayList.add(new LabelBean(0, "违规超时停放"));
        arrayList.add(new LabelBean(0, "其他违规"));

        MyReleaseLabelAdapter myReleaseLabelAdapter = new MyReleaseLabelAdapter(R.layout.item_black_type, arrayList);
        // Two columns, so the six labels form three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(myReleaseLabelAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
        myReleaseLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an unselected label reacts, so at most one label has code 1, and tapping a
                // selected label again does not turn it off. Example: with 阻碍消防通道 selected,
                // tapping 虚假登记 resets the first to 0, sets the second to 1 and makes reason 虚假登记.
                if (arrayList.get(position).getCode() == 0) {
                    for (LabelBean labelBean : arrayList) {
                        if (labelBean.getCode() == 1) {
                            labelBean.setCode(0);
                        }
                    }
                    arrayList.get(position).setCode(1);
                    reason = arrayList.get(position).getTitle();
                    // The same list object was edited in place, so the full refresh redraws every
                    // label with its new colours.
                    adapter.setNewData(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_report_number_submit) {//确定
            // The plate is taken as typed, without trimming. The checks run in order, so a missing
            // plate is reported before a missing reason.
            car = etPhoneReport.getText().toString();
            if (TextUtils.isEmpty(car)) {
                ToastUtil.showToast(mContext, "请输入车牌号");
                return;
            }
            if (TextUtils.isEmpty(reason)) {//黑名单理由
                ToastUtil.showToast(mContext, "请选择添加黑名单理由");
                return;
            }
            onAddBlack();
        }
    }

    private void onAddBlack() {
        // Both values go into the inherited parameter map that requestPut sends.
        mapParam.put("reason", reason);//String 是 黑名单理由
        mapParam.put("car", car);//String 是 车牌
        requestPut("admin/blackAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Code 0 means success: the screen closes, and the management list, which
                // refetches in onResume, shows the new entry. Any other code keeps the form open
                // so it can be changed and sent again; the server message is shown either way.
                if (baseBean.getCode() == 0) {
                    finish();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {

        public MyReleaseLabelAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView textView = helper.getView(R.id.tv_name);
            if (item.getCode() == 1) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color5FC290));//color5FC290
                textView.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.color333));
                textView.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            textView.setText(item.getTitle());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture is checked, and the event is always passed on, so
        // the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                IBinder token = view.getWindowToken();
                hideKeyboard(token);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its rectangle in
     * window coordinates. Example: an input at left 40, top 200, 600 wide and 100 high spans x 40
     * to 640 and y 200 to 300, so a touch at (700, 250) returns true. A point on the edge counts
     * as outside because the comparisons are strict.
     */
    private boolean isShouldHideKeyboard(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Focus is cleared before hiding. A null token skips the hide, and HIDE_NOT_ALWAYS leaves open
     * a keyboard the user forced to show.
     */
    private void hideKeyboard(IBinder token) {
        etPhoneReport.clearFocus();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "添加黑名单";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
