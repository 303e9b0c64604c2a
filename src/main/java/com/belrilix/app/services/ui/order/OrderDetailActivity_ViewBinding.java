/*
 * Connects the order detail screen's views and click handlers to its activity. The constructor
 * looks up each id in the inflated tree, stores most of the views in the activity's fields, and
 * attaches debouncing click listeners. Most of these listeners call target.click with the tapped
 * view, both phone icons call onClickCall, and the root itself calls onViewClicked. Each view that
 * gets a listener is also kept in a private field here, so unbind can detach it even when the
 * activity has no field for that view. unbind works only once: it clears the target link, empties
 * the activity's view fields, removes every listener, and then runs the parent's unbind.
 */
package com.belrilix.app.services.ui.order;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;
import com.belrilix.app.services.utils.OldUtils.MyListView;

public class OrderDetailActivity_ViewBinding extends YYActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Holds the avatar view for unbind; this field, and each one below, exists only so its listener
   * can be removed later.
   */
  private View viewUserHeadAvatar;

  private View viewUserHeadCall;

  private View viewCallPatient;

  private View viewCommit;

  private View viewComment;

  private View viewRefuse;

  private View viewAccept;

  private View viewEpidemiology;

  private View viewGrab;

  private View viewMap;

  private View viewAssign;

  private View viewCancelOrder;

  private View viewEstimate;

  private View viewCommentEstimate;

  private View viewInRoom;

  /**
   * The activity has no field for the cancel button, so this is its only stored reference.
   */
  private View viewCancel;

  /**
   * Like viewCancel, this view is wired to a handler but not stored on the activity.
   */
  private View viewAcceptAssign;

  /**
   * Unlike the others, this is the root view passed to the constructor, not a child found by id.
   */
  private View viewSource;

  /**
   * source must contain every id looked up below. findRequiredView throws as soon as one is
   * missing, so the activity is left only partly bound.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // The parent constructor runs first, so the base class's own views are bound before this
    // screen's.
    super(target, source);
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same view object
    // receives both.
    View view;
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
    // Looked up without a type, so the activity field only needs to accept a plain View.
    target.nurseInfoHeadLayout = Utils.findRequiredView(source, R.id.nurse_info_layout, "field 'nurseInfoHeadLayout'");
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.orderSureTimeTv = Utils.findRequiredViewAsType(source, R.id.order_sure_time_tv, "field 'orderSureTimeTv'", TextView.class);
    target.reserveItemTv = Utils.findRequiredViewAsType(source, R.id.reserve_item_tv, "field 'reserveItemTv'", TextView.class);
    target.costTv = Utils.findRequiredViewAsType(source, R.id.cost_tv, "field 'costTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.patientDescTv = Utils.findRequiredViewAsType(source, R.id.patient_desc_tv, "field 'patientDescTv'", TextView.class);
    target.patientSituationsTv = Utils.findRequiredViewAsType(source, R.id.patient_situations_tv, "field 'patientSituationsTv'", TextView.class);
    target.userHeadNameTv = Utils.findRequiredViewAsType(source, R.id.userhead_name_tv, "field 'userHeadNameTv'", TextView.class);
    // The description string is used only in the exception message. It names both the field and
    // the handler that depend on this id.
    view = Utils.findRequiredView(source, R.id.userhead_avatar_iv, "field 'userHeadAvatarIv' and method 'click'");
    // castView throws if the view at this id is not an ImageView, which gives an early failure
    // instead of a ClassCastException later in the activity.
    target.userHeadAvatarIv = Utils.castView(view, R.id.userhead_avatar_iv, "field 'userHeadAvatarIv'", ImageView.class);
    viewUserHeadAvatar = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous debounced click
    // has been re-enabled on the next main-thread pass. That flag is shared by all such listeners,
    // so two of these buttons cannot both fire in one pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed along, so the single click handler must branch on its id.
        target.click(p0);
      }
    });
    // Both call icons go to onClickCall, so that handler has to tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.userhead_call_iv, "field 'userHeadCall' and method 'onClickCall'");
    target.userHeadCall = Utils.castView(view, R.id.userhead_call_iv, "field 'userHeadCall'", ImageView.class);
    viewUserHeadCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCall(p0);
      }
    });
    // This is the second icon that feeds onClickCall; see the user-head call icon above.
    view = Utils.findRequiredView(source, R.id.iv_call_patient, "field 'callPatient' and method 'onClickCall'");
    target.callPatient = Utils.castView(view, R.id.iv_call_patient, "field 'callPatient'", ImageView.class);
    viewCallPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCall(p0);
      }
    });
    // The views from here down to the commit button are display-only, so none of them needs a
    // tracking field here.
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_user_age_title = Utils.findRequiredViewAsType(source, R.id.userhead_age_label_tv, "field 'tv_user_age_title'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.ll_cost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'll_cost'", LinearLayout.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.ll_gov_money = Utils.findRequiredViewAsType(source, R.id.ll_gov_money, "field 'll_gov_money'", LinearLayout.class);
    target.ll_real_cost = Utils.findRequiredViewAsType(source, R.id.ll_real_cost, "field 'll_real_cost'", LinearLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_gov_money = Utils.findRequiredViewAsType(source, R.id.tv_gov_money, "field 'tv_gov_money'", TextView.class);
    target.tv_real_pay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tv_real_pay'", TextView.class);
    target.tv_server_sex = Utils.findRequiredViewAsType(source, R.id.tv_server_sex, "field 'tv_server_sex'", TextView.class);
    // The cast requires the layout to use MyListView at this id; a different list type makes the
    // lookup throw.
    target.lv_service = Utils.findRequiredViewAsType(source, R.id.lv_service, "field 'lv_service'", MyListView.class);
    target.ll_patient_remark = Utils.findRequiredViewAsType(source, R.id.ll_patient_remark, "field 'll_patient_remark'", LinearLayout.class);
    target.tv_other_cost = Utils.findRequiredViewAsType(source, R.id.tv_other_cost, "field 'tv_other_cost'", TextView.class);
    target.rl_other_cost = Utils.findRequiredViewAsType(source, R.id.rl_other_cost, "field 'rl_other_cost'", RelativeLayout.class);
    // This is the first of a run of buttons that all route to the shared click handler.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'click'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'click'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'click'");
    target.btnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'click'");
    target.btnAccept = Utils.castView(view, R.id.btn_accept, "field 'btnAccept'", Button.class);
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These two booking and working containers get no listener, only field assignments.
    target.ll_booking = Utils.findRequiredViewAsType(source, R.id.ll_booking, "field 'll_booking'", LinearLayout.class);
    target.ll_working = Utils.findRequiredViewAsType(source, R.id.ll_working, "field 'll_working'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_view_epidemiology, "field 'btnViewEpidemiology' and method 'click'");
    target.btnViewEpidemiology = Utils.castView(view, R.id.btn_view_epidemiology, "field 'btnViewEpidemiology'", Button.class);
    viewEpidemiology = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grab, "field 'btnGrab' and method 'click'");
    target.btnGrab = Utils.castView(view, R.id.btn_grab, "field 'btnGrab'", Button.class);
    viewGrab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_service_count, "field 'tvServiceCount'", TextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", ImageView.class);
    target.tvOrderModo = Utils.findRequiredViewAsType(source, R.id.tv_order_modo, "field 'tvOrderModo'", TextView.class);
    // A layout container becomes tappable here. Setting a click listener also marks the view
    // clickable.
    view = Utils.findRequiredView(source, R.id.rl_map, "field 'rl_map' and method 'click'");
    target.rl_map = Utils.castView(view, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
    viewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The views from here to the assign button are display-only lookups; some field names differ
    // from their ids, so search by the id string.
    target.tvCheckMap = Utils.findRequiredViewAsType(source, R.id.tv_checkmap, "field 'tvCheckMap'", TextView.class);
    target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_checkDetail_show, "field 'tvCheckDetail'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.ll_server_accept_assign = Utils.findRequiredViewAsType(source, R.id.ll_server_accept_assign, "field 'll_server_accept_assign'", LinearLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.ll_server = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'll_server'", LinearLayout.class);
    target.ll_institution_assign_cancel = Utils.findRequiredViewAsType(source, R.id.ll_institution_assign_cancel, "field 'll_institution_assign_cancel'", LinearLayout.class);
    // Every button below through comment_estimate_btn also feeds target.click, which means that
    // handler covers every action button on the screen.
    view = Utils.findRequiredView(source, R.id.btn_assign, "field 'btn_assign' and method 'click'");
    target.btn_assign = Utils.castView(view, R.id.btn_assign, "field 'btn_assign'", Button.class);
    viewAssign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'btn_cancel_order' and method 'click'");
    target.btn_cancel_order = Utils.castView(view, R.id.btn_cancel_order, "field 'btn_cancel_order'", Button.class);
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The cast requires the AppCompat rating bar class in the layout, not the framework RatingBar.
    target.ratingbar_top = Utils.findRequiredViewAsType(source, R.id.ratingbar_top, "field 'ratingbar_top'", AppCompatRatingBar.class);
    target.tv_server_name = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tv_server_name'", TextView.class);
    // The field name and the id are in reversed word order, so search by the id when tracing this
    // button.
    view = Utils.findRequiredView(source, R.id.estimate_btn, "field 'btn_estimate' and method 'click'");
    target.btn_estimate = Utils.castView(view, R.id.estimate_btn, "field 'btn_estimate'", Button.class);
    viewEstimate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_estimate_btn, "field 'comment_estimate_btn' and method 'click'");
    target.comment_estimate_btn = Utils.castView(view, R.id.comment_estimate_btn, "field 'comment_estimate_btn'", Button.class);
    viewCommentEstimate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These two buttons are stored without listeners, so any click behavior for them has to be
    // attached by the activity.
    target.btn_gov_target = Utils.findRequiredViewAsType(source, R.id.btn_gov_target, "field 'btn_gov_target'", Button.class);
    target.btn_food_target = Utils.findRequiredViewAsType(source, R.id.btn_food_target, "field 'btn_food_target'", Button.class);
    // The activity's recyclerView field is the picture preview list at this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pic_preview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_inRoom, "field 'btnInRoom' and method 'click'");
    target.btnInRoom = Utils.castView(view, R.id.btn_inRoom, "field 'btnInRoom'", Button.class);
    viewInRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The consult and servicer-remark views from here on are display-only fields.
    target.llConsult = Utils.findRequiredViewAsType(source, R.id.ll_consult, "field 'llConsult'", LinearLayout.class);
    target.llConsultContent = Utils.findRequiredViewAsType(source, R.id.ll_consult_content, "field 'llConsultContent'", LinearLayout.class);
    target.tvConsultHead = Utils.findRequiredViewAsType(source, R.id.tv_consult_head, "field 'tvConsultHead'", TextView.class);
    target.tvConsultDescribe = Utils.findRequiredViewAsType(source, R.id.tv_consult_describe, "field 'tvConsultDescribe'", TextView.class);
    target.tvConsultMedicine = Utils.findRequiredViewAsType(source, R.id.tv_consult_medicine, "field 'tvConsultMedicine'", TextView.class);
    target.tvConsultSolve = Utils.findRequiredViewAsType(source, R.id.tv_consult_solve, "field 'tvConsultSolve'", TextView.class);
    target.llRemarkServicer = Utils.findRequiredViewAsType(source, R.id.ll_remark_servicer, "field 'llRemarkServicer'", LinearLayout.class);
    target.tvRemarkServicer = Utils.findRequiredViewAsType(source, R.id.tv_remark_servicer, "field 'tvRemarkServicer'", TextView.class);
    // Only the handler needs this view, so the description mentions no field and nothing is
    // assigned on the activity.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'click'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view is also handler-only, like the cancel button above.
    view = Utils.findRequiredView(source, R.id.btn_accept_assign, "method 'click'");
    viewAcceptAssign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The root listener calls onViewClicked with no argument. It only gets taps that no clickable
    // child consumes first.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The activity's fields are cleared before the listeners are detached; super.unbind runs last.
   */
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners captured the constructor's target parameter, not this field, so nulling it
    // does not stop them from calling the activity; removing them below does that.
    this.target = null;

    // After this block, the activity's view fields are all null, so activity code must not touch
    // them once unbinding has happened.
    target.rootview = null;
    target.nurseInfoHeadLayout = null;
    target.orderStatusTv = null;
    target.orderSureTimeTv = null;
    target.reserveItemTv = null;
    target.costTv = null;
    target.locationTv = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.patientDescTv = null;
    target.patientSituationsTv = null;
    target.userHeadNameTv = null;
    target.userHeadAvatarIv = null;
    target.userHeadCall = null;
    target.callPatient = null;
    target.tv_order_num = null;
    target.tv_user_age_title = null;
    target.tv_remark = null;
    target.ll_remark = null;
    target.ll_cost = null;
    target.ll_coupon = null;
    target.ll_gov_money = null;
    target.ll_real_cost = null;
    target.tv_coupon = null;
    target.tv_gov_money = null;
    target.tv_real_pay = null;
    target.tv_server_sex = null;
    target.lv_service = null;
    target.ll_patient_remark = null;
    target.tv_other_cost = null;
    target.rl_other_cost = null;
    target.commitBtn = null;
    target.btnComment = null;
    target.btnRefuse = null;
    target.btnAccept = null;
    target.ll_booking = null;
    target.ll_working = null;
    target.btnViewEpidemiology = null;
    target.btnGrab = null;
    target.tvServiceCount = null;
    target.ivOrderType = null;
    target.tvOrderModo = null;
    target.rl_map = null;
    target.tvCheckMap = null;
    target.tvCheckDetail = null;
    target.tvCommunity = null;
    target.ll_server_accept_assign = null;
    target.rl_bottom = null;
    target.ll_server = null;
    target.ll_institution_assign_cancel = null;
    target.btn_assign = null;
    target.btn_cancel_order = null;
    target.ratingbar_top = null;
    target.tv_server_name = null;
    target.btn_estimate = null;
    target.comment_estimate_btn = null;
    target.btn_gov_target = null;
    target.btn_food_target = null;
    target.recyclerView = null;
    target.btnInRoom = null;
    target.llConsult = null;
    target.llConsultContent = null;
    target.tvConsultHead = null;
    target.tvConsultDescribe = null;
    target.tvConsultMedicine = null;
    target.tvConsultSolve = null;
    target.llRemarkServicer = null;
    target.tvRemarkServicer = null;

    // Detaching each listener drops the listener's reference to the activity. It also stops a
    // later tap from calling into an activity whose view fields are now null.
    viewUserHeadAvatar.setOnClickListener(null);
    viewUserHeadAvatar = null;
    viewUserHeadCall.setOnClickListener(null);
    viewUserHeadCall = null;
    viewCallPatient.setOnClickListener(null);
    viewCallPatient = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewEpidemiology.setOnClickListener(null);
    viewEpidemiology = null;
    viewGrab.setOnClickListener(null);
    viewGrab = null;
    viewMap.setOnClickListener(null);
    viewMap = null;
    viewAssign.setOnClickListener(null);
    viewAssign = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewEstimate.setOnClickListener(null);
    viewEstimate = null;
    viewCommentEstimate.setOnClickListener(null);
    viewCommentEstimate = null;
    viewInRoom.setOnClickListener(null);
    viewInRoom = null;
    // Views with no activity field still need their listeners removed, which is why they were
    // tracked separately.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAcceptAssign.setOnClickListener(null);
    viewAcceptAssign = null;
    // The root's listener is removed last, alongside the child views.
    viewSource.setOnClickListener(null);
    viewSource = null;

    // The parent class clears its own bindings only after this screen's cleanup has finished.
    super.unbind();
  }
}
