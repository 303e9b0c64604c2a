/*
 * Routes taps on ShareDialog's rl_wx, rl_wx_moments, rl_qq, rl_qzone and tv_cancel views to the
 * dialog's onClick through ButterKnife. It implements Unbinder directly with no base binding, so
 * unbind only removes the listeners it set and makes no super call. No view fields are set on the
 * dialog.
 */
package com.belrilix.app.services.ui.mine.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View rlWxView;
  private View rlWxMomentsView;
  private View rlQqView;
  private View rlQzoneView;
  private View tvCancelView;

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Only listeners are bound here; the dialog receives no view references from this class.
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same onClick with the tapped view, so the dialog tells the rows
        // apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_moments, "method 'onClick'");
    rlWxMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'onClick'");
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qzone, "method 'onClick'");
    rlQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // Throws on a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlWxView.setOnClickListener(null);
    rlWxView = null;
    rlWxMomentsView.setOnClickListener(null);
    rlWxMomentsView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlQzoneView.setOnClickListener(null);
    rlQzoneView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
