/*
 * Binds the three card text views of the card-info screen from the layout by id and clears them on
 * unbind; every view is required, so a missing id fails when binding.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class CardInfoActivity_ViewBinding extends YYActivity_ViewBinding {
  private CardInfoActivity target;

  public CardInfoActivity_ViewBinding(CardInfoActivity target, View source) {
    super(target, source);

    this.target = target;
    target.etCardOwnerName = Utils.findRequiredViewAsType(source, R.id.et_card_owner_name, "field 'etCardOwnerName'", TextView.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CardInfoActivity target = this.target;
    // Unbind may run only once; a second call throws instead of clearing an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardOwnerName = null;
    target.etBankName = null;
    target.etCardNum = null;

    super.unbind();
  }
}
