package com.example.registrytool.custom.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

/**
 * A text view of the list rows that marks the part of its text matching the search.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text with every occurrence of highlight in color359ED5; a null or empty
     * highlight just shows the text.
     */
    public void setSpecifiedTextsColor(String text, String highlight) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight)) {
            setText(text);
            return;
        }
        SpannableString styled = new SpannableString(text);
        int color = ContextCompat.getColor(getContext(), R.color.color359ED5);
        for (int start = text.indexOf(highlight); start >= 0; start = text.indexOf(highlight, start + highlight.length())) {
            styled.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(styled);
    }
}
