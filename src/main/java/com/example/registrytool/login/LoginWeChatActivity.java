package com.example.registrytool.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseMapActivity;

/**
 * The launcher and the login: by mobile number and SMS code, or by WeChat. Every lost session
 * comes back here.
 */
public class LoginWeChatActivity extends BaseMapActivity implements View.OnClickListener {

    EditText etLoginPhone;
    EditText etLoginCode;
    TextView tvLoginSendCode;
    TextView tvLoginPhone;
    TextView tvLoginWeChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_we_chat);
        onTheFirstLayout("colorF4");
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginCode = findViewById(R.id.et_login_code);
        tvLoginSendCode = findViewById(R.id.tv_login_send_code);
        tvLoginPhone = findViewById(R.id.tv_login_phone);
        tvLoginWeChat = findViewById(R.id.tv_login_we_chat);
        tvLoginSendCode.setOnClickListener(this);
        tvLoginPhone.setOnClickListener(this);
        tvLoginWeChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
