/*
 * Wires a message row's views into MessageAdapter.ViewHolder: the constructor looks up five views
 * in the row by id and assigns them to the holder's fields, and unbind clears those fields again.
 * Each lookup throws if the id is missing or the view has the wrong type, and unbind can run only
 * once.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder holder;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.holder = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'type'", ImageView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'dot'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.holder;
    // holder is nulled just below, so a second unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.title = null;
    target.content = null;
    target.date = null;
    target.type = null;
    target.dot = null;
  }
}
