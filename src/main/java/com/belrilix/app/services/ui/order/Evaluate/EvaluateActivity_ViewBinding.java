/*
 * Connects EvaluateActivity's annotated fields and its submit click to views in the given layout,
 * and undoes all of it on unbind.
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EvaluateActivity_ViewBinding extends YYActivity_ViewBinding {
  private EvaluateActivity activity;

  /**
   * Kept so unbind can detach the click listener installed on it.
   */
  private View viewSubmit;

  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    super(target, source);

    this.activity = target;

    View view;
    // Each lookup is a required one, so a layout missing one of these ids fails during binding
    // instead of leaving a null field.
    target.userhead_avatar_iv = Utils.findRequiredViewAsType(source, R.id.userhead_avatar_iv, "field 'userhead_avatar_iv'", SimpleDraweeView.class);
    target.choose_ratingbar = Utils.findRequiredViewAsType(source, R.id.choose_ratingbar, "field 'choose_ratingbar'", AppCompatRatingBar.class);
    target.et_comments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'et_comments'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself, which guards
    // evaluate against a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.tv_service_count = Utils.findRequiredViewAsType(source, R.id.tv_service_count, "field 'tv_service_count'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tvTagTip = Utils.findRequiredViewAsType(source, R.id.tv_tag_tip, "field 'tvTagTip'", TextView.class);
    target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateActivity target = activity;
    // A second unbind throws, because the first one already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.userhead_avatar_iv = null;
    target.choose_ratingbar = null;
    target.et_comments = null;
    target.tv_submit = null;
    target.name_tv = null;
    target.tv_service_count = null;
    target.tv_type = null;
    target.tv_evaluate = null;
    target.tvTagTip = null;
    target.tagFlowlayout = null;

    // Detaching the listener releases the reference that the anonymous listener holds to the
    // activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
