/*
 * Lets an admin edit the visitor notice of their district and save it to the server. On create it
 * reads the login record stored under "loginBean", copies the district fields into this activity's
 * fields and shows the current notice. Tapping tvNumberReminder sends all those fields back in one
 * update, with the edited notice. On a success code the stored record gets the new notice and the
 * screen closes, so later reads of "loginBean" see it.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

public class RegisterNoticeManageActivity extends BaseRecedeActivity {
    @BindView(R.id.et_visitor_notice)
    EditText etVisitorNotice;
    @BindView(R.id.tv_number_reminder)
    TextView tvNumberReminder;

    /**
     * These district values are loaded in onCreate and resent unchanged on submit; province starts
     * as an empty string while the others start as null.
     */
    private String name;        // 园区名称
    private String address;     // 园区地址
    private String longitude;   // 经度
    private String latitude;    // 纬度
    private String mobile;      // 联系电话
    private String coverUrl;    // 图片url
    private String visitorNotice;   // 访客须知
    private String id;  // 园区id
    private String province = "";  // 所在省份
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_notice_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
        // The stored login JSON defaults to an empty string when nothing is saved.
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String)SPUtil.getData(mContext,"loginBean",""),LoginBean.DataBean.class);
        if (dataBean != null) {
            LoginBean.DataBean.DistrictDetailBean districtDetailBean = dataBean.getDistrictDetail();
            if (districtDetailBean == null) {
                // Returning here also skips the 80-character filter and the submit listener set up
                // below; when dataBean itself is null, both are still set.
                return;
            }
            name = districtDetailBean.getName();
            address = districtDetailBean.getAddress();
            longitude = districtDetailBean.getLongitude();
            latitude = districtDetailBean.getLatitude();
            mobile = districtDetailBean.getMobile();
            coverUrl = districtDetailBean.getCoverUrl();
            visitorNotice = districtDetailBean.getNotice();
            id = districtDetailBean.getId() + "";
            province = districtDetailBean.getProvince();
            if (!TextUtils.isEmpty(visitorNotice)) {
                    etVisitorNotice.setText(visitorNotice);
            }
        }
        // The filter cuts off typed or pasted text past 80 characters.
        etVisitorNotice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        tvNumberReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at click time, so the value sent is what is on screen, not the
                // value loaded in onCreate.
                visitorNotice = etVisitorNotice.getText().toString();
                if (TextUtils.isEmpty(visitorNotice)) {
                    ToastUtil.showToast(mContext,"请输入访客须知");
                    return;
                }
                onAdminDistrictInfoUpdate();
            }
        });
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

    }

    @Override
    protected String getAppBarTitle() {
        return "访客须知管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }


    // 修改园区信息
    private void onAdminDistrictInfoUpdate() {
        // Every district field is sent, not only the notice, so the update writes back the values
        // loaded in onCreate alongside the new text.
        mapParam.put("name",name);      // 园区名称
        mapParam.put("address",address);    // 园区地址
        mapParam.put("latitude",latitude);  // 纬度
        mapParam.put("longitude",longitude);// 经度
        mapParam.put("mobile",mobile);      // 联系电话
        mapParam.put("coverUrl",coverUrl);  // 图片url
        mapParam.put("id",id);               // 园区id
        mapParam.put("notice",visitorNotice);     // 访客须知
        mapParam.put("province",province);     // 所在省份
        // Only onSuccess does work; the empty onStart, onFinish and onError give no feedback on a
        // failed request and keep the screen open.
        requestPut("admin/districtInfoUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response,BaseBean.class);
                // The server message is shown whatever the code, so a rejection is reported while
                // the screen stays open.
                ToastUtil.showToast(mContext,baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    // Re-reads the stored record instead of reusing onCreate's copy, changes only
                    // the notice, and writes it back before finish().
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String)SPUtil.getData(mContext,"loginBean",""),LoginBean.DataBean.class);
                    dataBean.getDistrictDetail().setNotice(visitorNotice);
                    SPUtil.saveData(mContext,"loginBean",GsonUtils.toGsonString(dataBean));
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
