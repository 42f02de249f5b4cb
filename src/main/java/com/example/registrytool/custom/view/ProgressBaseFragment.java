/*
 * Gives fragments the same helpers that the activities have, each working from the mContext field
 * that the base class holds. The three request methods only pick the HTTP verb and pass everything
 * else to the static MyProgressBaseActivity.request. Navigation builds an Intent on mContext. The
 * dialog helpers work on mDialog, which stays null until a subclass assigns it, and every helper
 * does nothing while it is null.
 */
package com.example.registrytool.custom.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.example.registrytool.custom.OssServiceUtil;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment side of MyProgressBaseActivity and BaseMapActivity: the same requests, parameters,
 * dialogs and navigation.
 */
public abstract class ProgressBaseFragment extends BaseFragment {

    /**
     * One parameter map that the fragment fills before calling a request method.
     */
    public Map<String, String> mapParam = new HashMap<>();
    public Dialog mDialog;
    public BottomDialogCenter bottomDialogCenter = new BottomDialogCenter();
    public BottomDialogBottom bottomDialogBottom = new BottomDialogBottom();

    /**
     * Adds nothing to the parent interface, so code in the fragment can name the callback type
     * through this class.
     */
    public interface RequestCallbackData extends MyProgressBaseActivity.RequestCallbackData {
    }

    public void requestGet(String url, Map<String, String> params, boolean showProgress, MyProgressBaseActivity.RequestCallbackData callback) {
        MyProgressBaseActivity.request(mContext, "GET", url, params, showProgress, callback);
    }

    public void requestPut(String url, Map<String, String> params, boolean showProgress, MyProgressBaseActivity.RequestCallbackData callback) {
        MyProgressBaseActivity.request(mContext, "PUT", url, params, showProgress, callback);
    }

    public void requestDelete(String url, Map<String, String> params, boolean showProgress, MyProgressBaseActivity.RequestCallbackData callback) {
        MyProgressBaseActivity.request(mContext, "DELETE", url, params, showProgress, callback);
    }

    public void enterActivity(Class<?> cls) {
        mContext.startActivity(new Intent(mContext, cls));
    }

    public void enterActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        // A null bundle is skipped, so the target activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    /**
     * As BaseMapActivity.initOssService: sets up the image uploader anew and notes when.
     */
    public void initOssService() {
        // Both values are static fields in ParamConstant, so the new uploader and its time in
        // milliseconds replace the ones that any other screen set.
        ParamConstant.ossServiceUtil = new OssServiceUtil(MyProgressBaseActivity.getBaseUrl());
        ParamConstant.currentTime = System.currentTimeMillis();
    }

    public void exit() {
        BaseActivity.exit();
    }

    public void showDialog() {
        // The isShowing check stops a second show() call on a dialog that is already visible.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Unlike dismissDialog, this runs even when the dialog is hidden. Dialog.cancel also fires any
     * cancel listener before it dismisses.
     */
    public void cancelDialog() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }
}
