/*
 * Connects the user detail screen's fields to its layout views and wires the more-comments row to
 * the activity's onClick. The constructor first lets the base binding bind the shared screen
 * views. It then looks up each required view and fails if one is missing or has the wrong type.
 * unbind reverses this: it throws if already cleared, nulls every field, detaches the click
 * listener and releases the base bindings last.
 */
package com.belrilix.app.services.ui.order;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class UserDetailActivity_ViewBinding extends YYActivity_ViewBinding {
  private UserDetailActivity activity11;

  /**
   * Kept so that unbind can remove the listener attached to it.
   */
  private View clickListenerView;

  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    super(target, source);

    this.activity11 = target;

    target.userhead_avatar_iv = Utils.findRequiredViewAsType(source, R.id.userhead_avatar_iv, "field 'userhead_avatar_iv'", SimpleDraweeView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.tv_service_time = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tv_service_time'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.it_comment1 = Utils.findRequiredViewAsType(source, R.id.it_comment1, "field 'it_comment1'", RelativeLayout.class);
    target.it_comment2 = Utils.findRequiredViewAsType(source, R.id.it_comment2, "field 'it_comment2'", RelativeLayout.class);
    target.it_comment3 = Utils.findRequiredViewAsType(source, R.id.it_comment3, "field 'it_comment3'", RelativeLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.choose_ratingbar = Utils.findRequiredViewAsType(source, R.id.choose_ratingbar, "field 'choose_ratingbar'", AppCompatRatingBar.class);
    // findRequiredView followed by castView keeps the raw View for the listener and the typed
    // field for the activity.
    View view = Utils.findRequiredView(source, R.id.rl_commentmore, "field 'rl_commentmore' and method 'onClick'");
    target.rl_commentmore = Utils.castView(view, R.id.rl_commentmore, "field 'rl_commentmore'", RelativeLayout.class);
    clickListenerView = view;
    // The debouncing listener drops rapid repeat clicks and forwards only one of them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailActivity target = activity11;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first makes any later unbind call throw.
    activity11 = null;

    target.userhead_avatar_iv = null;
    target.name_tv = null;
    target.tv_service_time = null;
    target.tv_evaluate = null;
    target.it_comment1 = null;
    target.it_comment2 = null;
    target.it_comment3 = null;
    target.ll_comment = null;
    target.choose_ratingbar = null;
    target.rl_commentmore = null;

    clickListenerView.setOnClickListener(null);
    clickListenerView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
