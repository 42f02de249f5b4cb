/*
 * Base activity that puts a subclass's layout inside a shared root view and, when the subclass
 * gives a non-empty title, adds a top bar inflated from a ViewStub. The content comes from
 * getLayoutResId, or from getLayoutView when that id is 0. After setContentView and view binding,
 * it calls the hooks initView(), initView(Bundle), initListener, initData and onInstantiation in
 * that order. A static field holds the first instance created until that same instance is
 * destroyed.
 */
package com.example.registrytool.custom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.registrytool.R;

public abstract class BaseRecedeActivity extends BaseMapActivity {

    /**
     * These fields are set only in initTitle, so setTitle, setRight, setRightColor,
     * setAppBarColor, setRightBarColor and showUnderline need getAppBarTitle to return non-empty
     * text.
     */
    ImageView ivBack;
    TextView mTitle, mRight;
    View rootAppBar;
    private View mRootView;
    private static BaseRecedeActivity mInstance;
    private View underline;//下划线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView == null) {
            // Inflated with no parent. A non-zero layout id is inflated straight into this root;
            // otherwise the root is cast to LinearLayout and the custom view is added at full
            // size.
            mRootView = mInflater.inflate(R.layout.activity_base_recede, null, false);

            if (getLayoutResId() != 0) {
                //把layout给ContentView
                mInflater.inflate(getLayoutResId(), (ViewGroup) mRootView, true);

            } else {
                View layoutView = getLayoutView();
                if (layoutView == null) {
                    throw new IllegalStateException("布局不能为空");
                }
                //把layout给ContentView
                ((LinearLayout) mRootView).addView(layoutView, ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // An empty title skips the bar entirely, and its fields stay null.
            if (!TextUtils.isEmpty(getAppBarTitle())) {
                initTitle(mRootView);
            }
        }
        // The content view is set before binding, so bound ids can be found in it.
        setContentView(mRootView);
        ButterKnife.bind(this);
        initView();
        initView(savedInstanceState);
        initListener();
        initData();
        onInstantiation();
        // Only the first instance is kept. Later activities never replace it; onDestroy clears
        // it.
        if (mInstance == null) {
            mInstance = this;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the stored instance clears the field, so destroying any other activity leaves it
        // set.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * Returns null when no instance is alive.
     */
    public static BaseRecedeActivity getInstance() {
        return mInstance;
    }

    protected abstract int getLayoutResId();

    protected View getLayoutView() {
        return null;
    }

    protected void initView() {

    }

    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * The stub is inflated first, because the bar's title, back, right and underline views exist
     * only after that.
     */
    private void initTitle(View view) {
        ViewStub viewStub = view.findViewById(R.id.view_stub_base_app_bar);
        rootAppBar = viewStub.inflate();
        RelativeLayout rlTopColor = view.findViewById(R.id.rl_app_bj);
        mTitle = view.findViewById(R.id.tv_app_bar_title);
        ivBack = view.findViewById(R.id.iv_app_bar_back);
        mRight = view.findViewById(R.id.tv_app_bar_right);
        underline = view.findViewById(R.id.view_app_underline);

        // 设置bar颜色
        rootAppBar.setBackgroundColor(getAppBarColor());
        //设置title
        mTitle.setText(getAppBarTitle());
        mTitle.setTextColor(getAppBarTitleColor());
        mRight.setText(getAppBarRight());
        mRight.setOnClickListener(getClickBarRight());
        mRight.setTextColor(getAppBarRightColor());
        if (isBack()) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            ivBack.setVisibility(View.GONE);
        }

    }
    protected boolean isBack() {
        return true;
    }
    public ImageView getBackImageView() {
        return ivBack;
    }

    /**
     * Empty text is ignored, so the current title stays.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTitle.setText(title);
    }

    public void setRight(String right) {
        if (TextUtils.isEmpty(right)) {
            return;
        }
        mRight.setText(right);
    }

    public void setRightColor(int id) {
        mRight.setTextColor(mContext.getResources().getColor(id));

    }

    /***
     * 获取AppBar标题
     */
    protected abstract String getAppBarTitle();

    protected abstract String getAppBarRight();

    protected abstract View.OnClickListener getClickBarRight();

    /**
     * 获取appbar的背景颜色
     */
    protected int getAppBarColor() {
        return getResources().getColor(R.color.colorFF);
    }

    /***
     * 设置appbar的背景颜色
     */
    protected void setAppBarColor() {
        rootAppBar.setBackgroundColor(getResources().getColor(R.color.colorF4F4F4));
    }

    /**
     * 获取toolbar的标题颜色
     */
    protected int getAppBarTitleColor() {
        return getResources().getColor(R.color.color333);
    }

    protected int getAppBarRightColor() {
        return getResources().getColor(R.color.color999);
    }

    protected void setRightBarColor() {
        mRight.setTextColor(getResources().getColor(R.color.color319BD5));
    }

    /**
     * 设置是否显示下划线**/
    protected boolean showUnderline(boolean visible){
        if (visible){
            underline.setVisibility(View.VISIBLE);
        }else{
            underline.setVisibility(View.GONE);
        }
        return visible;
    }
    protected TextView getRightTextView(){
        return mRight;
    }
    protected void setStatus() {

    }

    protected void initListener() {

    }

    /**
     * 加载数据
     */
    protected void initData() {

    }

    protected void onInstantiation() {

    }

}
