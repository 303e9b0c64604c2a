/*
 * Binds TakeCashActivity's views with ButterKnife. The constructor fills the activity's rule,
 * take-all, balance, bank-name, bank-card, amount and submit fields and the card arrow icon, and
 * routes taps on six views to the activity's single onClick. unbind nulls those fields, detaches
 * each listener it set and then runs the base binding's unbind. The constructor must run before
 * the activity reads any of these fields, and unbind may run only once.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class TakeCashActivity_ViewBinding extends YYActivity_ViewBinding {
  private TakeCashActivity target;

  /**
   * Held only so unbind can remove the listeners; rl_chooseCard, iv_clear and btn_take_detail get
   * a listener but no activity field.
   */
  private View rlChooseCardView;
  private View tvRuleView;
  private View tvTakeallView;
  private View ivClearView;
  private View btnTakeDetailView;
  private View btSubmitView;

  public TakeCashActivity_ViewBinding(final TakeCashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView and cast
    // with castView, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'onClick'");
    target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, so the activity has to tell them apart by
        // p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_takeall, "field 'tvTakeall' and method 'onClick'");
    target.tvTakeall = Utils.castView(view, R.id.tv_takeall, "field 'tvTakeall'", TextView.class);
    tvTakeallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_aveilable_money = Utils.findRequiredViewAsType(source, R.id.tv_aveilable_money, "field 'tv_aveilable_money'", TextView.class);
    target.tv_bankName = Utils.findRequiredViewAsType(source, R.id.tv_bankName, "field 'tv_bankName'", TextView.class);
    target.tv_bankCard = Utils.findRequiredViewAsType(source, R.id.tv_bankCard, "field 'tv_bankCard'", TextView.class);
    target.et_take_cash = Utils.findRequiredViewAsType(source, R.id.et_take_cash, "field 'et_take_cash'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field ivChooseCards is paired with the layout id iv_arror_right, so renaming either side
    // must keep this pairing.
    target.ivChooseCards = Utils.findRequiredViewAsType(source, R.id.iv_arror_right, "field 'ivChooseCards'", ImageView.class);
    // The whole rl_chooseCard row takes the tap; the arrow icon itself has no listener.
    view = Utils.findRequiredView(source, R.id.rl_chooseCard, "method 'onClick'");
    rlChooseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_detail, "method 'onClick'");
    btnTakeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakeCashActivity target = this.target;
    // A second unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rule = null;
    target.tvTakeall = null;
    target.tv_aveilable_money = null;
    target.tv_bankName = null;
    target.tv_bankCard = null;
    target.et_take_cash = null;
    target.bt_submit = null;
    target.ivChooseCards = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    rlChooseCardView.setOnClickListener(null);
    rlChooseCardView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvTakeallView.setOnClickListener(null);
    tvTakeallView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btnTakeDetailView.setOnClickListener(null);
    btnTakeDetailView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;

    super.unbind();
  }
}
