/*
 * Butter Knife binding that assigns the activity's webView, contactLayout and actionBarLayout
 * fields from the layout, failing if any required view is absent. It also routes taps on the
 * contact layout to target.onClick through a debouncing listener. unbind clears those fields and
 * removes the click listener before the parent binding cleans up; a second unbind throws because
 * target is already null.
 */
package com.belrilix.app.services.ui.org;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class RecommendOrgDetailActivity_ViewBinding extends YYActivity_ViewBinding {
  private RecommendOrgDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View contactView;

  public RecommendOrgDetailActivity_ViewBinding(final RecommendOrgDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'contactLayout' and method 'onClick'");
    target.contactLayout = Utils.castView(view, R.id.ll_contact, "field 'contactLayout'", LinearLayout.class);
    contactView = view;
    // DebouncingOnClickListener lets only one click through until the current one has been
    // handled, so a double tap opens the menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'actionBarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecommendOrgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.contactLayout = null;
    target.actionBarLayout = null;

    contactView.setOnClickListener(null);
    contactView = null;

    super.unbind();
  }
}
