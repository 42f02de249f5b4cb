package com.example.registrytool.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.custom.AnyEventType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The centred dialogs of the screens. bottomDialog is the dialog shown last; the confirm dialogs
 * return their confirm button for the caller to wire (the caller dismisses bottomDialog), their
 * cancel button closes them. The input and choice dialogs post an AnyEventType with the tag their
 * caller subscribes to.
 */
public class BottomDialogCenter {

    public Dialog bottomDialog;

    public BottomDialogCenter() {
    }

    /**
     * A confirm dialog whose confirm button is red (a step that replaces data).
     */
    public View onRedConfirmDialog(String title, String msg, String cancelText, String okText, Context context) {
        return onConfirmDialog(context, title, msg, cancelText, okText, R.color.colorEB4141);
    }

    /**
     * The plain confirm dialog (blue confirm button).
     */
    public View onBlueConfirmDialog(String title, String msg, String cancelText, String okText, Context context) {
        return onConfirmDialog(context, title, msg, cancelText, okText, R.color.color319BD5);
    }

    /**
     * A confirm dialog whose confirm button is orange (a step that costs money).
     */
    public View onOrangeConfirmDialog(String title, String msg, String cancelText, String okText, Context context) {
        return onConfirmDialog(context, title, msg, cancelText, okText, R.color.colorEE8210);
    }

    private View onConfirmDialog(Context context, String title, CharSequence msg, String cancelText, String okText, int okColor) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(msg);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        if (cancelText == null) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
        }
        tvConfirm.setText(okText);
        tvConfirm.setBackgroundColor(ContextCompat.getColor(context, okColor));
        bottomDialog = BottomDialogBottom.show(context, view, Gravity.CENTER);
        return tvConfirm;
    }

    /**
     * A notice with one button (returned; the caller wires it, usually to dismiss bottomDialog).
     */
    public View onNoticeDialog(Context context, String title, CharSequence html, String buttonText) {
        return onConfirmDialog(context, title, html, null, buttonText, R.color.color319BD5);
    }

    /**
     * Tells why a permission is asked for while the system asks; the caller dismisses
     * bottomDialog.
     */
    public Dialog onPermissionDialog(Context context, String reason) {
        bottomDialog = BottomDialogBottom.showMessage(context, reason, Gravity.CENTER);
        return bottomDialog;
    }

    /**
     * A number, the current one filled in: "确定" posts the title with the digits entered (maybe
     * "").
     */
    public void onPresentNumberDialog(Context context, String current, String title, String hint) {
        onPresentNumberDialog(context, current, title, hint, "确定");
    }

    public void onPresentNumberDialog(Context context, String current, String title, String hint, String okText) {
        EditText etInput = onInputDialog(context, title, hint, "取消", okText);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        etInput.setText(current);
        etInput.setSelection(etInput.getText().length());
    }

    /**
     * The reason for refusing an application: "确定" posts the title with the text entered.
     */
    public void onReasonsRefusalDialog(Context context, String title, String hint, String cancelText, String okText) {
        onInputDialog(context, title, hint, cancelText, okText);
    }

    private EditText onInputDialog(Context context, String title, String hint, String cancelText, String okText) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        EditText etInput = view.findViewById(R.id.et_dialog_input);
        etInput.setHint(hint);
        ((TextView) view.findViewById(R.id.tv_dialog_cancel)).setText(cancelText);
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setText(okText);
        Dialog dialog = BottomDialogBottom.show(context, view, Gravity.CENTER);
        bottomDialog = dialog;
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            EventBus.getDefault().post(new AnyEventType(title, etInput.getText().toString().trim()));
        });
        return etInput;
    }

    /**
     * The gate to work at, the current one marked: posts "切换门岗" with the gate's id.
     */
    public void onSelectGateSentryDialog(Context context, List<GateBean.DataBean.GateListBean> gateList, int currentGateId) {
        List<String> names = new ArrayList<>();
        int current = -1;
        for (int i = 0; i < gateList.size(); i++) {
            names.add(gateList.get(i).getName());
            if (gateList.get(i).getId() == currentGateId) {
                current = i;
            }
        }
        bottomDialog = BottomDialogBottom.showChoices(context, "切换门岗", names, current, Gravity.CENTER,
                index -> EventBus.getDefault().post(new AnyEventType("切换门岗", gateList.get(index).getId() + "")));
    }
}
