/*
 * Binds the views of an evaluation screen into fields of EvaluateDisplayActivity. The views form
 * two matching groups, one under ll_user and one under ll_servicer. Each group has a head image,
 * rating bar, name, title, tag flow layout, comment and time text, and the user group also has a
 * company text. The constructor looks each view up by id in source after the parent binding has
 * run. unbind clears the same fields before handing off to the parent, so the activity holds no
 * view references once unbound.
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EvaluateDisplayActivity_ViewBinding extends YYActivity_ViewBinding {
    /**
     * Holds the activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private EvaluateDisplayActivity target;

    /**
     * Each lookup fails at once if its id is absent from source or the view is not of the given
     * class, so the layout must contain all seventeen ids; the quoted field name is used in that
     * failure message.
     */
    public EvaluateDisplayActivity_ViewBinding(EvaluateDisplayActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
        target.sdv_head_in_user = Utils.findRequiredViewAsType(source, R.id.sdv_head_in_user, "field 'sdv_head_in_user'", SimpleDraweeView.class);
        target.rating_in_user = Utils.findRequiredViewAsType(source, R.id.rating_in_user, "field 'rating_in_user'", AppCompatRatingBar.class);
        target.tv_name_in_user = Utils.findRequiredViewAsType(source, R.id.tv_name_in_user, "field 'tv_name_in_user'", TextView.class);
        target.tv_title_in_user = Utils.findRequiredViewAsType(source, R.id.tv_title_in_user, "field 'tv_title_in_user'", TextView.class);
        target.tv_company_in_user = Utils.findRequiredViewAsType(source, R.id.tv_company_in_user, "field 'tv_company_in_user'", TextView.class);
        target.tfl_tag_in_user = Utils.findRequiredViewAsType(source, R.id.tfl_tag_in_user, "field 'tfl_tag_in_user'", TagFlowLayout.class);
        target.tv_comment_in_user = Utils.findRequiredViewAsType(source, R.id.tv_comment_in_user, "field 'tv_comment_in_user'", TextView.class);
        target.tv_time_in_user = Utils.findRequiredViewAsType(source, R.id.tv_time_in_user, "field 'tv_time_in_user'", TextView.class);

        // The servicer group mirrors the user group except that it has no company text.
        target.ll_servicer = Utils.findRequiredViewAsType(source, R.id.ll_servicer, "field 'll_servicer'", LinearLayout.class);
        target.sdv_head_in_servicer = Utils.findRequiredViewAsType(source, R.id.sdv_head_in_servicer, "field 'sdv_head_in_servicer'", SimpleDraweeView.class);
        target.rating_in_servicer = Utils.findRequiredViewAsType(source, R.id.rating_in_servicer, "field 'rating_in_servicer'", AppCompatRatingBar.class);
        target.tv_name_in_servicer = Utils.findRequiredViewAsType(source, R.id.tv_name_in_servicer, "field 'tv_name_in_servicer'", TextView.class);
        target.tfl_tag_in_servicer = Utils.findRequiredViewAsType(source, R.id.tfl_tag_in_servicer, "field 'tfl_tag_in_servicer'", TagFlowLayout.class);
        target.tv_comment_in_servicer = Utils.findRequiredViewAsType(source, R.id.tv_comment_in_servicer, "field 'tv_comment_in_servicer'", TextView.class);
        target.tv_time_in_servicer = Utils.findRequiredViewAsType(source, R.id.tv_time_in_servicer, "field 'tv_time_in_servicer'", TextView.class);
        target.tv_title_in_servicer = Utils.findRequiredViewAsType(source, R.id.tv_title_in_servicer, "field 'tv_title_in_servicer'", TextView.class);

    }

    @Override
    public void unbind() {
        EvaluateDisplayActivity target = this.target;
        // Reading the field into a local first lets this check reject a repeated unbind before
        // anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same groups as they were bound; the parent's unbind runs last,
        // so this class's fields are released before the inherited ones.
        target.ll_user = null;
        target.sdv_head_in_user = null;
        target.rating_in_user = null;
        target.tv_name_in_user = null;
        target.tv_title_in_user = null;
        target.tv_company_in_user = null;
        target.tfl_tag_in_user = null;
        target.tv_comment_in_user = null;
        target.tv_time_in_user = null;

        target.ll_servicer = null;
        target.sdv_head_in_servicer = null;
        target.rating_in_servicer = null;
        target.tv_name_in_servicer = null;
        target.tfl_tag_in_servicer = null;
        target.tv_comment_in_servicer = null;
        target.tv_time_in_servicer = null;
        target.tv_title_in_servicer = null;

        super.unbind();
    }
}
