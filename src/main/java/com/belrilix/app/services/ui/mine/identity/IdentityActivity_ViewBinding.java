/*
 * Binds IdentityActivity's views by id. Clicks from the avatar, both ID-card images and the submit
 * button all go to the activity's single onClick, with the clicked View passed through. The four
 * clickable views are also kept in fields of this class so unbind can detach their listeners; the
 * other views are only assigned to the activity. unbind may run at most once after construction.
 */
package com.belrilix.app.services.ui.mine.identity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class IdentityActivity_ViewBinding extends YYActivity_ViewBinding {
    private IdentityActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the activity's own fields are nulled
     * separately.
     */
    private View avatarView;
    private View idcard1View;
    private View idcard2View;
    private View submitView;

    public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
        super(target, source);
        this.target = target;

        // view is reused for each clickable lookup, so the same View can be both cast into a field
        // and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.avatar_img, "field 'avatarImg' and method 'onClick'");
        // castView checks that the found view is a SimpleDraweeView and throws with the
        // description string if it is not.
        target.avatarImg = Utils.castView(view, R.id.avatar_img, "field 'avatarImg'", SimpleDraweeView.class);
        avatarView = view;
        // The debouncing listener drops extra taps that arrive before the previous click has been
        // handled, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_idCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'et_idCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_idcard_1, "field 'iv_idcard_1' and method 'onClick'");
        target.iv_idcard_1 = Utils.castView(view, R.id.iv_idcard_1, "field 'iv_idcard_1'", SimpleDraweeView.class);
        idcard1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_idcard_2, "field 'iv_idcard_2' and method 'onClick'");
        target.iv_idcard_2 = Utils.castView(view, R.id.iv_idcard_2, "field 'iv_idcard_2'", SimpleDraweeView.class);
        idcard2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three status icons get no listener, so they have no matching field here and need no
        // listener cleanup.
        target.iv_auth_avatar = Utils.findRequiredViewAsType(source, R.id.iv_auth_avatar, "field 'iv_auth_avatar'", ImageView.class);
        target.iv_auth_name = Utils.findRequiredViewAsType(source, R.id.iv_auth_name, "field 'iv_auth_name'", ImageView.class);
        target.iv_auth_idcard = Utils.findRequiredViewAsType(source, R.id.iv_auth_idcard, "field 'iv_auth_idcard'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.register_submit, "field 'register_submit' and method 'onClick'");
        target.register_submit = Utils.castView(view, R.id.register_submit, "field 'register_submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_idQualify_tips = Utils.findRequiredViewAsType(source, R.id.tv_idQualify_tips, "field 'tv_idQualify_tips'", TextView.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    }

    @Override
    public void unbind() {
        IdentityActivity target = this.target;
        // Throws on a second unbind. target is nulled before the cleanup, so any later call hits
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarImg = null;
        target.et_name = null;
        target.et_idCard = null;
        target.iv_idcard_1 = null;
        target.iv_idcard_2 = null;
        target.iv_auth_avatar = null;
        target.iv_auth_name = null;
        target.iv_auth_idcard = null;
        target.register_submit = null;
        target.tv_idQualify_tips = null;
        target.tv_notice = null;

        // Listeners are removed through the views held by this class, because the activity's
        // fields are already null at this point.
        avatarView.setOnClickListener(null);
        avatarView = null;
        idcard1View.setOnClickListener(null);
        idcard1View = null;
        idcard2View.setOnClickListener(null);
        idcard2View = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
