/*
 * Binds the settings screen's version and cache labels and its two switch checkboxes into the
 * activity, and wires eight clickable rows to their matching handler methods. Each row is found by
 * id, which fails if the layout lacks it, and is kept in a field so unbind can detach its
 * listener. unbind can run only once: it clears the bound fields and every stored listener, then
 * calls the parent binding.
 */
package com.belrilix.app.services.ui.mine.setting;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class SettingActivity_ViewBinding extends YYActivity_ViewBinding {
  private SettingActivity target;

  private View clearCacheView;

  private View feedbackView;

  private View aboutUsView;

  private View serviceAgreementView;

  private View privacyView;

  private View logoutView;

  private View updateView;

  private View praiseView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // These four fields get no listeners here; the activity attaches the checkbox change listeners
    // itself in onCreate.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    target.pushCb = Utils.findRequiredViewAsType(source, R.id.push_cb, "field 'pushCb'", AppCompatCheckBox.class);
    target.bookOp = Utils.findRequiredViewAsType(source, R.id.booking_open, "field 'bookOp'", AppCompatCheckBox.class);
    // Rows are bound only for their click methods, not as activity fields, so the activity holds
    // no reference to them.
    View view = Utils.findRequiredView(source, R.id.item_clear_cache, "method 'onClickClearCache'");
    clearCacheView = view;
    // Each listener is debounced, so a quick double tap calls the handler once. For example, the
    // update row starts one check rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearCache(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onClickFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about_us, "method 'onClickAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutUs(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_agreement, "method 'onClickServiceAgreement'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickServiceAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy, "method 'onClickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "method 'onClickLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "method 'onClickUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_praise, "method 'onClickPraise'");
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPraise(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Because this.target is nulled next, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;
    target.cacheSizeTv = null;
    target.pushCb = null;
    target.bookOp = null;

    // Each stored row loses its listener, which references the activity, before the reference to
    // the row itself is dropped.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;

    // The parent binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
