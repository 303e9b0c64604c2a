/*
 * Wires the views of a MineFragment's layout to the fragment. The constructor looks each view up
 * by id, stores it in the fragment's fields, and routes clicks on sixteen of them to the
 * fragment's single onClick. unbind undoes both steps. Five views are both stored and clickable,
 * eleven are only clickable, and thirteen are only stored. The constructor needs a fully inflated
 * layout, and unbind may be called only once.
 */
package com.belrilix.app.services.ui.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Each clickable view is kept here even when the fragment also holds it, so unbind can detach
   * its listener without relying on the fragment.
   */
  private View incomeBtnView;
  private View llEmployeeCardView;
  private View updatePwdBtnView;
  private View updateCashPwdBtnView;
  private View llIdCardIdentifyView;
  private View llQualificationIdentifyView;
  private View llShareView;
  private View llSettingView;
  private View llServicePhoneView;
  private View rlInstitutionMembersView;
  private View takeCashBtnView;
  private View llResumeView;
  private View creditBtnView;
  private View ratingBtnView;
  private View tvSignatureView;
  private View llStatReportView;

  /**
   * source must contain every listed id with the expected view type. A missing view or a wrong
   * type makes ButterKnife throw an IllegalStateException naming the field or method given in the
   * description string.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; right after each lookup its value is copied into
    // that view's own field for unbinding.
    View view;
    // Stored-only views are looked up and cast in one call.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // Clickable fields are first found as plain views and then cast, so the same View reference
    // goes both to the fragment and to incomeBtnView.
    view = Utils.findRequiredView(source, R.id.income_btn, "field 'incomeBtn' and method 'onClick'");
    target.incomeBtn = Utils.castView(view, R.id.income_btn, "field 'incomeBtn'", LinearLayout.class);
    incomeBtnView = view;
    // All sixteen listeners call the same target.onClick, so the fragment must tell the views
    // apart by the clicked view. The debouncing wrapper ignores further clicks until the current
    // one has been handled and the main loop has moved on, which keeps a double tap from firing
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nameTv, phoneTv, moneyTV and evaluate are stored only, with no listener; avatarIv below must
    // be a SimpleDraweeView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.moneyTV = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTV'", TextView.class);
    target.evaluate = Utils.findRequiredViewAsType(source, R.id.evaluate_tv, "field 'evaluate'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", SimpleDraweeView.class);
    // The swipe-refresh container is stored only; no refresh listener is set on it here.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_mine, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Follows the same pattern as incomeBtn: stored in the fragment as a RelativeLayout and kept
    // in creditBtnView for unbinding.
    view = Utils.findRequiredView(source, R.id.credit_btn, "field 'creditBtn' and method 'onClick'");
    target.creditBtn = Utils.castView(view, R.id.credit_btn, "field 'creditBtn'", RelativeLayout.class);
    creditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_total_income = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tv_total_income'", TextView.class);
    target.iv_resume_dot = Utils.findRequiredViewAsType(source, R.id.iv_resume_dot, "field 'iv_resume_dot'", ImageView.class);
    target.iv_qualify_dot = Utils.findRequiredViewAsType(source, R.id.iv_qualify_dot, "field 'iv_qualify_dot'", ImageView.class);
    target.iv_idcard_dot = Utils.findRequiredViewAsType(source, R.id.iv_idcard_dot, "field 'iv_idcard_dot'", ImageView.class);
    // The field name differs from the id: tv_service_phone is bound to R.id.tv_help_number.
    target.tv_service_phone = Utils.findRequiredViewAsType(source, R.id.tv_help_number, "field 'tv_service_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.take_cash_btn, "field 'take_cash_btn' and method 'onClick'");
    target.take_cash_btn = Utils.castView(view, R.id.take_cash_btn, "field 'take_cash_btn'", LinearLayout.class);
    takeCashBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_institution_members here and tv_signature below follow the same stored-and-clickable
    // pattern, the latter as a TextView.
    view = Utils.findRequiredView(source, R.id.rl_institution_members, "field 'rl_institution_members' and method 'onClick'");
    target.rl_institution_members = Utils.castView(view, R.id.rl_institution_members, "field 'rl_institution_members'", RelativeLayout.class);
    rlInstitutionMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tv_signature' and method 'onClick'");
    target.tv_signature = Utils.castView(view, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    tvSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is bound to R.id.back and is stored only; no click handler is attached to it here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.back, "field 'iv_back'", ImageView.class);
    // From here on the views are click-only: the fragment has no field for them, so each lookup
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.ll_employee_card, "method 'onClick'");
    llEmployeeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pwd_btn, "method 'onClick'");
    updatePwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_cash_pwd_btn, "method 'onClick'");
    updateCashPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_idCard_identify, "method 'onClick'");
    llIdCardIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qualification_identify, "method 'onClick'");
    llQualificationIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_phone, "method 'onClick'");
    llServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_resume, "method 'onClick'");
    llResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_btn, "method 'onClick'");
    ratingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stat_report, "method 'onClick'");
    llStatReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the fragment's view fields, then removes every click
   * listener and drops the views held here.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eighteen fragment fields set in the constructor are cleared; click-only views never
    // reached the fragment.
    target.scrollView = null;
    target.incomeBtn = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.moneyTV = null;
    target.evaluate = null;
    target.avatarIv = null;
    target.swipeRefreshLayout = null;
    target.creditBtn = null;
    target.tv_total_income = null;
    target.iv_resume_dot = null;
    target.iv_qualify_dot = null;
    target.iv_idcard_dot = null;
    target.tv_service_phone = null;
    target.take_cash_btn = null;
    target.rl_institution_members = null;
    target.tv_signature = null;
    target.iv_back = null;

    // Each listener captured the fragment, so removing it stops clicks on this view from reaching
    // the fragment after unbind.
    incomeBtnView.setOnClickListener(null);
    incomeBtnView = null;
    llEmployeeCardView.setOnClickListener(null);
    llEmployeeCardView = null;
    updatePwdBtnView.setOnClickListener(null);
    updatePwdBtnView = null;
    updateCashPwdBtnView.setOnClickListener(null);
    updateCashPwdBtnView = null;
    llIdCardIdentifyView.setOnClickListener(null);
    llIdCardIdentifyView = null;
    llQualificationIdentifyView.setOnClickListener(null);
    llQualificationIdentifyView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llServicePhoneView.setOnClickListener(null);
    llServicePhoneView = null;
    rlInstitutionMembersView.setOnClickListener(null);
    rlInstitutionMembersView = null;
    takeCashBtnView.setOnClickListener(null);
    takeCashBtnView = null;
    llResumeView.setOnClickListener(null);
    llResumeView = null;
    creditBtnView.setOnClickListener(null);
    creditBtnView = null;
    ratingBtnView.setOnClickListener(null);
    ratingBtnView = null;
    tvSignatureView.setOnClickListener(null);
    tvSignatureView = null;
    llStatReportView.setOnClickListener(null);
    llStatReportView = null;
  }
}
