/*
 * Looks up the five views of a bank card row in the given root view by id, casts each to its
 * expected type and stores it in the row holder; unbind clears those fields again.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class BankCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankCardsAdapter.ViewHolder target;

  public BankCardsAdapter$ViewHolder_ViewBinding(BankCardsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field name only appears in that error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_union_name, "field 'name'", TextView.class);
    target.defaubutton = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'defaubutton'", CheckBox.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.tv_card_numb, "field 'number'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.btn_union_check, "field 'check'", Button.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.btn_union_delete, "field 'delete'", Button.class);
  }

  @Override
  public void unbind() {
    BankCardsAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.defaubutton = null;
    target.number = null;
    target.check = null;
    target.delete = null;
  }
}
