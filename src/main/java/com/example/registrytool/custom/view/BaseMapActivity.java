package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;
import com.example.registrytool.custom.OssServiceUtil;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every screen: its context and inflater, the request parameters (mapParam, kept for
 * the life of the screen: requests never clear it), navigation and the status bar.
 */
public abstract class BaseMapActivity extends MyProgressBaseActivity {

    public Context mContext;
    public LayoutInflater mInflater;
    public Map<String, String> mapParam = new HashMap<>();
    public BottomDialogCenter bottomDialogCenter = new BottomDialogCenter();
    public BottomDialogBottom bottomDialogBottom = new BottomDialogBottom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
    }

    public void enterActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void enterActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void enterActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * True when every permission given is granted.
     */
    public boolean checkSelfPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Colours the status bar for a screen that draws its own top: "colorF4" light grey,
     * "color0e" near black, "activity" see-through over the screen's own header.
     */
    public void setStatusBarColor(String key) {
        int color;
        switch (key) {
            case "colorF4":
                color = ContextCompat.getColor(this, R.color.colorF4F4F4);
                break;
            case "color0e":
                color = Color.parseColor("#0E0E0E");
                break;
            default:
                color = Color.TRANSPARENT;
                break;
        }
        getWindow().setStatusBarColor(color);
    }

    /**
     * Sets up the image uploader anew and notes when: the screens call it when the uploader is
     * more than an hour old and after a failed upload.
     */
    public void initOssService() {
        ParamConstant.ossServiceUtil = new OssServiceUtil(getBaseUrl());
        ParamConstant.currentTime = System.currentTimeMillis();
    }

    public void setAppBarTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_app_bar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
