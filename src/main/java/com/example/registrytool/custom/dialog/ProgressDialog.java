/*
 * Keeps the title, maximum and progress in fields and redraws every view from them in one place,
 * refresh, which the constructor, onCreate and each setter call, so the views match the last
 * values set whatever order the setters run in. The setters return the dialog so calls can be
 * chained, e.g. new ProgressDialog(context).setTitle(t).setMax(10).show(), and the dialog cannot
 * be cancelled by the user, so the caller must dismiss it.
 */
package com.example.registrytool.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * Loading dialog. Plain, it shows a spinner; once setMax is called it shows a bar with the
 * progress counted up to that maximum, under the title given.
 */
public class ProgressDialog extends Dialog {

    private ProgressBar pbSpinner;
    private ProgressBar pbHorizontal;
    private TextView tvTitle;
    private TextView tvProgress;
    private int max;
    private int progress;
    private String title = "加载中...";

    public ProgressDialog(Context context) {
        super(context, R.style.BottomDialog);
        setCancelable(false);
        setContentView(R.layout.dialog_progress);
        pbSpinner = findViewById(R.id.pb_progress_spinner);
        pbHorizontal = findViewById(R.id.pb_progress_horizontal);
        tvTitle = findViewById(R.id.tv_progress_title);
        tvProgress = findViewById(R.id.tv_progress_value);
        // Draws the starting state with the default title; max starts at 0, so the spinner shows.
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Redraws from the current values when the dialog is first created for showing.
        refresh();
    }

    public ProgressDialog setMax(int max) {
        this.max = max;
        refresh();
        return this;
    }

    public ProgressDialog setProgress(int progress) {
        this.progress = progress;
        refresh();
        return this;
    }

    public ProgressDialog setTitle(String title) {
        this.title = title;
        refresh();
        return this;
    }

    private void refresh() {
        tvTitle.setText(title);
        // Only a positive maximum selects the bar, so setMax(0) or a negative value brings the
        // spinner back; e.g. max 10 and progress 3 show the bar at 3 of 10 and the text "3/10".
        boolean bar = max > 0;
        pbSpinner.setVisibility(bar ? View.GONE : View.VISIBLE);
        pbHorizontal.setVisibility(bar ? View.VISIBLE : View.GONE);
        tvProgress.setVisibility(bar ? View.VISIBLE : View.GONE);
        if (bar) {
            pbHorizontal.setMax(max);
            pbHorizontal.setProgress(progress);
            tvProgress.setText(progress + "/" + max);
        }
    }
}
