package com.example.registrytool.custom.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.registrytool.R;

/**
 * Shows a web page (the disclaimer, the privacy statement) under an app bar: the address and the
 * title come as the extras URL and TITLE; the back button closes the screen.
 */
public class WebViewHtmlActivity extends BaseMapActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";

    ImageView ivAppBarBack;
    RelativeLayout rlAppBarBack;
    TextView tvTitleWebview;
    TextView tvAppBarRight;
    View viewAppUnderline;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_html);
        ButterKnife.bind(this);
        tvTitleWebview.setText(getIntent().getStringExtra(TITLE));
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    void onViewClicked() {
        finish();
    }
}
