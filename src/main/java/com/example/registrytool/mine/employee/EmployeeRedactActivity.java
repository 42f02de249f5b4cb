/*
 * Edits one staff member. onInstantiation reads the intent extras into the name, mobile and post
 * rows and into the id and type fields. The post row opens a bottom dialog, and the choice comes
 * back through EventBus as an AnyEventType tagged "职务". The confirm button validates the three
 * inputs and hands onSave the admin/adminUserUpdate path. The type field is the state shared by
 * all these steps: 0 means no post, and any other value is a 1-based index into POSTS. Registering
 * with EventBus in onInstantiation is paired with unregistering in onDestroy.
 */
package com.example.registrytool.mine.employee;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑员工: a staff member's name, mobile and post, from the extras EmployeeManageActivity puts
 * ("id", "type", "employeeName", "employeePhone"), saved with admin/adminUserUpdate.
 */
public class EmployeeRedactActivity extends BaseRecedeActivity implements View.OnClickListener {

    /** The posts by type: type n is POSTS[n - 1]. */
    static final String[] POSTS = {"门卫", "管家", "管理员", "服务主管", "秩序主管"};

    CustomEditView cevEmployeeName;
    CustomEditView cevEmployeePhone;
    MenuStyleTextView stvEmployeePost;
    TextView tvEmployeeRefuse;
    TextView tvEmployeeConfirm;

    /**
     * The staff member's server id, taken unchanged from the "id" extra and sent back as it is on
     * every save.
     */
    String id;
    /** The chosen post, 0 while none. */
    int type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_redact;
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑员工";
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
    protected void onInstantiation() {
        super.onInstantiation();
        showUnderline(true);
        cevEmployeeName = findViewById(R.id.cev_employee_name);
        cevEmployeePhone = findViewById(R.id.cev_employee_phone);
        stvEmployeePost = findViewById(R.id.stv_employee_post);
        tvEmployeeRefuse = findViewById(R.id.tv_employee_refuse);
        tvEmployeeConfirm = findViewById(R.id.tv_employee_confirm);
        // Gives the mobile field a numeric keyboard; the text is still checked with
        // ValidatorUtils.isMobile on confirm.
        cevEmployeePhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        id = getIntent().getStringExtra("id");
        cevEmployeeName.setRightEditText(getIntent().getStringExtra("employeeName"));
        cevEmployeePhone.setRightEditText(getIntent().getStringExtra("employeePhone"));
        String typeText = getIntent().getStringExtra("type");
        // A "type" extra that is empty or holds any non-digit character leaves type at 0. For
        // example, "3" becomes 3 and "3a" becomes 0.
        type = TextUtils.isDigitsOnly(typeText) && !TextUtils.isEmpty(typeText) ? Integer.parseInt(typeText) : 0;
        // Only 1 through POSTS.length (5) name a post. For example, type 2 shows POSTS[1] "管家",
        // while 0 or 6 is reset to 0 so that confirm asks for a post.
        if (type >= 1 && type <= POSTS.length) {
            stvEmployeePost.setRightText(POSTS[type - 1]);
        } else {
            type = 0;
        }
        stvEmployeePost.setOnClickListener(this);
        tvEmployeeConfirm.setOnClickListener(this);
        // EventBus rejects a second registration of the same subscriber, so the check lets
        // onInstantiation run through this path safely whether or not it is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stv_employee_post) {
            // The posts of the district's kind, 管理员 included; the choice comes back as "职务".
            LoginBean.DataBean login = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
            // The stored login JSON picks the dialog. A district whose type is not 1 gets the
            // district post list; otherwise, including when no login is stored, the employee post
            // list is shown.
            if (login != null && login.getDistrictDetail() != null && login.getDistrictDetail().getType() != 1) {
                bottomDialogBottom.onDistrictPostDialog(mContext, "管理员");
            } else {
                bottomDialogBottom.onEmployeePostDialog(mContext, "管理员");
            }
        } else if (v.getId() == R.id.tv_employee_confirm) {
            // The checks run in order (name, then mobile, then post), and the first one that fails
            // shows its toast and sends nothing.
            String name = cevEmployeeName.getRightEditText().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(mContext, "请输入姓名");
                return;
            }
            String mobile = cevEmployeePhone.getRightEditText().trim();
            if (!ValidatorUtils.isMobile(mobile)) {
                ToastUtil.showToast(mContext, "请输入正确的手机号");
                return;
            }
            if (type == 0) {
                ToastUtil.showToast(mContext, "请选择职务");
                return;
            }
            // mapParam is the base class's map; each save puts the same four keys, which
            // overwrites values left by an earlier failed attempt.
            mapParam.put("id", id);
            mapParam.put("name", name);
            mapParam.put("mobile", mobile);
            mapParam.put("type", type + "");
            onSave("admin/adminUserUpdate");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Every AnyEventType subscriber receives every such event, so events with any other tag,
        // such as other dialogs' choices, are dropped here.
        if (event == null || !"职务".equals(event.getDataA())) {
            return;
        }
        // The returned text is mapped back to its type by position. For example, "服务主管" is index
        // 3, so type becomes 4; text not found in POSTS keeps the previous choice.
        int index = Arrays.asList(POSTS).indexOf(event.getDataB());
        if (index >= 0) {
            type = index + 1;
            stvEmployeePost.setRightText(POSTS[index]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInstantiation, so the destroyed screen stops receiving
        // post choices.
        EventBus.getDefault().unregister(this);
    }

    /** Sends mapParam to that path; the answer's msg shows, and code 0 closes the screen. */
    void onSave(String path) {
        requestPut(path, mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Any code other than 0 keeps the form open with the server's message, so the user
                // can correct it and confirm again.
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
        });
    }
}
