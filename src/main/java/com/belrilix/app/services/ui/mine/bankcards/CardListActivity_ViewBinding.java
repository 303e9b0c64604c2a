/*
 * Connects a CardListActivity to its inflated layout. The constructor looks up the card list, the
 * empty-state text and the empty-state image and assigns them to the activity's fields, then wires
 * the add button to clickAdd. unbind reverses all of this and may run only once per binding.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class CardListActivity_ViewBinding extends YYActivity_ViewBinding {
  private CardListActivity target;

  private View addView;

  public CardListActivity_ViewBinding(final CardListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.ivNoAddress = Utils.findRequiredViewAsType(source, R.id.iv_no_address, "field 'ivNoAddress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_card_add, "method 'clickAdd'");
    // Kept so that unbind can later remove the listener from this same view.
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardListActivity target = this.target;
    // A second call finds target already null and fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.ivNoAddress = null;

    addView.setOnClickListener(null);
    addView = null;

    super.unbind();
  }
}
