/*
 * Binds WebViewHtmlActivity's view fields to views in its layout, in the ButterKnife Unbinder
 * style, and connects the back area's click to onViewClicked. The one-argument constructor uses
 * the window's decor view as the root to search. unbind undoes the bindings and may be called only
 * once.
 */
package com.example.registrytool.custom.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class WebViewHtmlActivity_ViewBinding implements Unbinder {
  private WebViewHtmlActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View rlAppBarBackView;

  public WebViewHtmlActivity_ViewBinding(WebViewHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewHtmlActivity_ViewBinding(final WebViewHtmlActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.ivAppBarBack = Utils.findRequiredViewAsType(source, R.id.iv_app_bar_back, "field 'ivAppBarBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_app_bar_back, "field 'rlAppBarBack' and method 'onViewClicked'");
    target.rlAppBarBack = Utils.castView(view, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
    rlAppBarBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps lead to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitleWebview = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_title, "field 'tvTitleWebview'", TextView.class);
    target.tvAppBarRight = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_right, "field 'tvAppBarRight'", TextView.class);
    target.viewAppUnderline = Utils.findRequiredView(source, R.id.view_app_underline, "field 'viewAppUnderline'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewHtmlActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppBarBack = null;
    target.rlAppBarBack = null;
    target.tvTitleWebview = null;
    target.tvAppBarRight = null;
    target.viewAppUnderline = null;
    target.webView = null;

    // Removing the listener releases the anonymous class, which still holds a reference to the
    // activity.
    rlAppBarBackView.setOnClickListener(null);
    rlAppBarBackView = null;
  }
}
