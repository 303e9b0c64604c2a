/*
 * Connects InvitedFriendsActivity's three view fields to views found in a root view and clears
 * them again. The constructor looks up each id with findRequiredViewAsType and assigns the result
 * to the matching field. unbind nulls those fields and then lets the parent binding clear its own.
 */
package com.belrilix.app.services.ui.mine.share;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class InvitedFriendsActivity_ViewBinding extends YYActivity_ViewBinding {
  private InvitedFriendsActivity target;

  public InvitedFriendsActivity_ViewBinding(InvitedFriendsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
    target.tv_invite_num = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tv_invite_num'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    InvitedFriendsActivity target = this.target;
    // unbind can run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_invite_num = null;
    target.tv_empty = null;

    super.unbind();
  }
}
