/*
 * Generated Butter Knife binding for the detail screen. The constructor looks up each annotated
 * view by id in the inflated source view and assigns it to the activity's fields. It then attaches
 * click listeners to the comment link and the résumé row, both forwarding to onClick. unbind
 * reverses this by nulling every field and detaching both listeners, then lets the base binding
 * release its own.
 */
package com.belrilix.app.services.ui.institution;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class ServerDetailActivity_ViewBinding extends YYActivity_ViewBinding {
  /**
   * Kept so unbind can tell whether it already ran; unbind nulls it.
   */
  private ServerDetailActivity activity4;

  /**
   * Click views kept so unbind can detach their listeners.
   */
  private View commentView;
  private View resumeView;

  public ServerDetailActivity_ViewBinding(final ServerDetailActivity target, View source) {
    // The base binding runs first, so the fields it owns are set before this class binds its own.
    super(target, source);

    this.activity4 = target;

    // Each lookup throws with the quoted field name when the layout lacks the id or the view has
    // another type.
    target.userhead_avatar_iv = Utils.findRequiredViewAsType(source, R.id.userhead_avatar_iv, "field 'userhead_avatar_iv'", SimpleDraweeView.class);
    target.tv_nurse_name = Utils.findRequiredViewAsType(source, R.id.tv_nurse_name, "field 'tv_nurse_name'", TextView.class);
    target.tv_sex_age = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tv_sex_age'", TextView.class);
    target.tv_scount = Utils.findRequiredViewAsType(source, R.id.tv_scount, "field 'tv_scount'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tv_resume_content = Utils.findRequiredViewAsType(source, R.id.tv_resume_content, "field 'tv_resume_content'", TextView.class);
    target.iv_controlsv = Utils.findRequiredViewAsType(source, R.id.iv_controlsv, "field 'iv_controlsv'", ImageView.class);
    target.it_comment1 = Utils.findRequiredViewAsType(source, R.id.it_comment1, "field 'it_comment1'", RelativeLayout.class);
    target.it_comment2 = Utils.findRequiredViewAsType(source, R.id.it_comment2, "field 'it_comment2'", RelativeLayout.class);
    target.it_comment3 = Utils.findRequiredViewAsType(source, R.id.it_comment3, "field 'it_comment3'", RelativeLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.ratingbar_top = Utils.findRequiredViewAsType(source, R.id.ratingbar_top, "field 'ratingbar_top'", AppCompatRatingBar.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_see_comment, "method 'onClick'");
    commentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open
    // CommentListActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_resume, "method 'onClick'");
    resumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerDetailActivity target = activity4;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity4 = null;

    target.userhead_avatar_iv = null;
    target.tv_nurse_name = null;
    target.tv_sex_age = null;
    target.tv_scount = null;
    target.tv_evaluate = null;
    target.tv_resume_content = null;
    target.iv_controlsv = null;
    target.it_comment1 = null;
    target.it_comment2 = null;
    target.it_comment3 = null;
    target.ll_comment = null;
    target.tv_type = null;
    target.tv_signature = null;
    target.ratingbar_top = null;
    target.tv_company_name = null;

    // Removing the listeners drops the anonymous objects that still reference the target activity.
    commentView.setOnClickListener(null);
    commentView = null;
    resumeView.setOnClickListener(null);
    resumeView = null;

    // The base unbind runs last, mirroring the constructor's order.
    super.unbind();
  }
}
