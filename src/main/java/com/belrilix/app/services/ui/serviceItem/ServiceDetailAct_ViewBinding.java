/*
 * Binds ServiceDetailAct's web view, action bar and enterprise and contact layouts, routing clicks
 * on both layouts to the activity's onClick through debouncing listeners. The superclass binds
 * first; unbind nulls the fields, detaches both listeners and then runs the superclass unbind.
 */
package com.belrilix.app.services.ui.serviceItem;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class ServiceDetailAct_ViewBinding extends YYActivity_ViewBinding {
  private ServiceDetailAct target;

  /**
   * The clicked views are kept here so unbind can still detach their listeners after the target's
   * fields are nulled.
   */
  private View enterpriseView;
  private View contactView;

  public ServiceDetailAct_ViewBinding(ServiceDetailAct target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.actionBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'actionBarLayout'", RelativeLayout.class);
    // A required view throws if the layout lacks it, and the message names both the field and the
    // click method.
    View view = Utils.findRequiredView(source, R.id.ll_enterprise, "field 'enterpriseLayout' and method 'onClick'");
    target.enterpriseLayout = Utils.castView(view, R.id.ll_enterprise, "field 'enterpriseLayout'", LinearLayout.class);
    enterpriseView = view;
    // ButterKnife's debouncing listener drops a repeated tap before handing the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'contactLayout' and method 'onClick'");
    target.contactLayout = Utils.castView(view, R.id.ll_contact, "field 'contactLayout'", LinearLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching views that were
    // already released.
    this.target = null;

    target.webView = null;
    target.actionBarLayout = null;
    target.enterpriseLayout = null;
    target.contactLayout = null;

    // Removing the listeners drops their references to the activity.
    enterpriseView.setOnClickListener(null);
    enterpriseView = null;
    contactView.setOnClickListener(null);
    contactView = null;

    super.unbind();
  }
}
