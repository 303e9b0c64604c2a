/*
 * Binds ShareActivity with ButterKnife. It looks up the invite-code text and sends taps on
 * rl_share, tv_share_rule, rl_share_invite and tv_right to the activity's single onClick. unbind
 * clears the field, removes each listener and then runs the base unbind, and it may be called only
 * once.
 */
package com.belrilix.app.services.ui.mine.share;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class ShareActivity_ViewBinding extends YYActivity_ViewBinding {
  private ShareActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners; none of them is stored on
   * the activity.
   */
  private View rlShareView;
  private View tvShareRuleView;
  private View rlShareInviteView;
  private View tvRightView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_invite_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view, so the activity branches on its id because all four
        // views share this handler.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_rule, "method 'onClick'");
    tvShareRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_invite, "method 'onClick'");
    rlShareInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_invite_code = null;

    rlShareView.setOnClickListener(null);
    rlShareView = null;
    tvShareRuleView.setOnClickListener(null);
    tvShareRuleView = null;
    rlShareInviteView.setOnClickListener(null);
    rlShareInviteView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    super.unbind();
  }
}
