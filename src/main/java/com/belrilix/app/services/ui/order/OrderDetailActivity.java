/*
 * Shows one order and lets the signed-in worker or institution act on it. onCreate either takes
 * the order from the intent or fetches it by id, and every fetch ends in showOrder. showOrder
 * fills the views, chooses the visible actions from the status, the user type and whether the
 * order's nurse is this user, and then loads the photo album. click dispatches each tap; actions
 * that change the order go through change, which posts an event for the lists and then fetches the
 * order again. Every request subscribed here is added to disposables and cleared in onDestroy.
 */
package com.belrilix.app.services.ui.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.OrderApi;
import com.belrilix.app.services.data.model.DynOrderModel;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.data.response.AlbumResponse;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.OrderResponse;
import com.belrilix.app.services.events.OrderCarrier;
import com.belrilix.app.services.events.OrderHolder;
import com.belrilix.app.services.events.OrderPayloadHolder;
import com.belrilix.app.services.events.OrderWrapper;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.chat.ChatActivity;
import com.belrilix.app.services.ui.institution.AssignServerActivity;
import com.belrilix.app.services.ui.order.Estimate.BigImageActivity;
import com.belrilix.app.services.ui.order.Estimate.EstimateActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateDisplayActivity;
import com.belrilix.app.services.ui.order.orderpage.BaseNurseOrderLordMoreAdapter;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.MapAppUtils;
import com.belrilix.app.services.utils.OldUtils.MyListView;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One order and the actions its status and the user's type allow. Opened with "order_model", with
 * "pushOrderId", or with "isFromOrderDynamic" and a home-feed "dynorder_model".
 * Status: 100 open (grab, or accept/refuse when it is sent to this worker), 250 waiting for the
 * institution's assignment, 300 taken and to be served, 600 done, negative cancelled.
 */
public class OrderDetailActivity extends YYActivity {
    // Set by OrderDetailActivity_ViewBinding.
    RelativeLayout rootview, rl_other_cost, rl_map, rl_bottom;
    View nurseInfoHeadLayout;
    TextView orderStatusTv, orderSureTimeTv, reserveItemTv, costTv, locationTv, patientNameTv, patientSexTv,
            patientAgeTv, patientDescTv, patientSituationsTv, userHeadNameTv, tv_order_num, tv_user_age_title,
            tv_remark, tv_coupon, tv_gov_money, tv_real_pay, tv_server_sex, tv_other_cost, tvServiceCount,
            tvOrderModo, tvCheckMap, tvCheckDetail, tvCommunity, tv_server_name, tvConsultHead, tvConsultDescribe,
            tvConsultMedicine, tvConsultSolve, tvRemarkServicer;
    ImageView userHeadAvatarIv, userHeadCall, callPatient, ivOrderType;
    LinearLayout ll_remark, ll_cost, ll_coupon, ll_gov_money, ll_real_cost, ll_patient_remark, ll_booking, ll_working,
            ll_server_accept_assign, ll_server, ll_institution_assign_cancel, llConsult, llConsultContent,
            llRemarkServicer;
    MyListView lv_service;
    Button commitBtn, btnComment, btnRefuse, btnAccept, btnViewEpidemiology, btnGrab, btn_assign, btn_cancel_order,
            btn_estimate, comment_estimate_btn, btn_gov_target, btn_food_target, btnInRoom;
    AppCompatRatingBar ratingbar_top;
    RecyclerView recyclerView;

    /**
     * The order on screen. It is set from the intent or replaced on each successful fetch; click
     * and onClickCall dereference it, so they need an order that has already loaded.
     */
    private OrderModel order;
    /**
     * loadAlbum rebuilds photos and photoMap together: photos keeps the album order for the grid,
     * and photoMap maps each photo id to its URL.
     */
    private final ArrayList<Uri> photos = new ArrayList<>();
    private final HashMap<String, String> photoMap = new HashMap<>();
    private PhotoShowAdapter photoAdapter;
    private final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Disposing on destroy stops results that arrive after the activity ends from reaching these
     * observers.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "订单详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grid and photoAdapter are set up before any order is shown, because showOrder ends
        // by loading the album into photoAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoShowAdapter(this, photos);
        photoAdapter.setOnItemClickListner(new PhotoShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(mContext, BigImageActivity.class).putExtra("image", photos.get(position).toString()));
            }
        });
        recyclerView.setAdapter(photoAdapter);
        Intent i = getIntent();
        // An intent with a full order object shows it at once. Otherwise the order is fetched by
        // id, either from the home-feed item with its order type or from pushOrderId.
        order = (OrderModel) i.getSerializableExtra("order_model");
        if (order != null) {
            showOrder();
        } else if (i.getBooleanExtra("isFromOrderDynamic", false)) {
            DynOrderModel dyn = (DynOrderModel) i.getSerializableExtra("dynorder_model");
            // dyn is used without a null check, so the isFromOrderDynamic path requires a
            // dynorder_model extra.
            loadOrder(dyn.getOid(), dyn.getOtype());
        } else {
            // A push carries only the id, so otype 0 is sent; later calls then take the real type
            // from the fetched order.
            loadOrder(i.getStringExtra("pushOrderId"), 0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from assign, photos or evaluation: show the order as the server now holds it.
        if (order != null) {
            // Skipped while order is still null, as when the first fetch by id has not delivered
            // yet.
            loadOrder(order.getOid(), order.getOtype());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing every tracked request first keeps a late onNext from calling showOrder on a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Fetches one order by id and type and shows it. The loading dialog is dismissed by whichever
     * of onComplete or onError ends the stream.
     */
    private void loadOrder(String oid, int otype) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        apiManager.getOrderApi().fetchOrderInfo(oid, otype)
                .compose(RxSchedulers.<OrderResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<OrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(OrderResponse response) {
                        // The response replaces order wholesale, so later actions use the server's
                        // current status and ids.
                        order = response.getData();
                        showOrder();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "fetchOrderInfo error " + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the photos attached to the order for the current user. It runs at the end of every
     * showOrder, so each order fetch also refreshes the album. It shows no loading dialog, and its
     * showError only logs.
     */
    private void loadAlbum() {
        apiManager.getOrderApi().fetchAlbum(SecurityUtils.getUserId(), SecurityUtils.getUserType(), order.getOid())
                .compose(RxSchedulers.<AlbumResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<AlbumResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AlbumResponse response) {
                        // Both collections are cleared first, so a refetch replaces the album
                        // instead of appending to it; a photo id that appears twice keeps its last
                        // URL in photoMap.
                        photos.clear();
                        photoMap.clear();
                        for (AlbumResponse.Photo p : response.getData()) {
                            photos.add(Uri.parse(p.getUrl()));
                            photoMap.put(p.getId(), p.getUrl());
                        }
                        photoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showError(String msg) {
                        Log.e(TAG, "fetchAlbum error " + msg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showOrder() {
        int status = order.getStatus();
        int utype = SecurityUtils.getUserType();
        // At status 250 the label comes from the assignment status instead of the order status.
        orderStatusTv.setText(status == 250 ? order.getAssignStatusChinese() : order.getStatusChinese());
        tv_order_num.setText("订单号: " + order.getOid());
        // An otype 60 order shows an expiry-time label; every other type shows a service-time
        // label.
        orderSureTimeTv.setText((order.getOtype() == 60 ? "到期时间: " : "服务时间: ") + order.getTime());
        // types and icons are parallel arrays, so types[k] selects icons[k] and both must change
        // together. For example, otype 20 sits at index 3 and shows order_homeeconomics. An otype
        // not listed leaves the icon hidden.
        int[] types = {1, 10, 2, 20, 21, 11, 12, 15, 50, 60};
        int[] icons = {R.mipmap.order_nurse, R.mipmap.order_nurse, R.mipmap.order_homeeconomics,
                R.mipmap.order_homeeconomics, R.mipmap.order_baby, R.mipmap.order_doctor, R.mipmap.order_physiotherapy,
                R.mipmap.order_carer, R.mipmap.order_beadhouse, R.mipmap.order_consult};
        ivOrderType.setVisibility(View.GONE);
        for (int k = 0; k < types.length; k++) {
            if (types[k] == order.getOtype()) {
                ivOrderType.setImageResource(icons[k]);
                ivOrderType.setVisibility(View.VISIBLE);
            }
        }

        // Before the order is taken the client's name is masked, as in the take-order lists.
        String name = order.getUser().getName();
        // A name that is not empty keeps only its first character followed by **; an empty name is
        // shown unchanged.
        userHeadNameTv.setText(status == 100 && !TextUtils.isEmpty(name) ? name.charAt(0) + "**" : name);
        Glide.with(this).load(order.getUser().getLogo()).into(userHeadAvatarIv);
        // The call icons appear from status 250 upward, which covers 300 and 600 but not the
        // negative cancelled codes; the patient icon also needs a patient.
        userHeadCall.setVisibility(status >= 250 ? View.VISIBLE : View.GONE);
        callPatient.setVisibility(status >= 250 && order.getPatient() != null ? View.VISIBLE : View.GONE);
        if (order.getPatient() != null) {
            patientNameTv.setText(order.getPatient().getName());
            patientSexTv.setText(order.getPatient().getSex());
            patientAgeTv.setText(order.getPatient().getAge() + "岁");
            patientDescTv.setText(order.getPatient().getDesc());
            ll_patient_remark.setVisibility(TextUtils.isEmpty(order.getPatient().getDesc()) ? View.GONE : View.VISIBLE);
        }

        String psName = "";
        float otherCost = 0;
        List<String> lines = new ArrayList<>();
        // Walks the service items once to build the comma-joined names, the material-cost total
        // and one list row per item. For example, items A (material 5) and B (material 3.5) give
        // "A,B", otherCost 8.5 and two rows.
        if (order.getSps() != null) {
            for (PsModel ps : order.getSps()) {
                psName += (psName.equals("") ? "" : ",") + ps.getName();
                otherCost += ps.getMaterialCost();
                lines.add(ps.getName() + "  ¥" + moneyFormat.format(ps.getPrice()) + " ×" + ps.getSeq());
            }
        }
        reserveItemTv.setText("服务内容: " + psName);
        tvServiceCount.setText("共" + lines.size() + "项服务");
        // A fresh ArrayAdapter on each show, so a refetch replaces the rows.
        lv_service.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        locationTv.setText(order.getAddress());
        tvCommunity.setText("所属社区: " + order.getCommunityName());
        ll_remark.setVisibility(TextUtils.isEmpty(order.getRemark()) ? View.GONE : View.VISIBLE);
        tv_remark.setText(order.getRemark());

        // A zero cost reads 待定 when the issue mode is 20 and 免费 otherwise.
        if (order.getCost() == 0f) {
            costTv.setText(order.getIssueMode() == 20 ? "待定" : "免费");
        } else {
            costTv.setText("¥" + moneyFormat.format(order.getCost()));
        }
        // Each optional money row is hidden unless its amount is positive, but its text is set
        // either way; the real-pay line is always shown.
        rl_other_cost.setVisibility(otherCost > 0 ? View.VISIBLE : View.GONE);
        tv_other_cost.setText("材料费: ¥" + moneyFormat.format(otherCost));
        ll_coupon.setVisibility(order.getCoupon() > 0 ? View.VISIBLE : View.GONE);
        tv_coupon.setText("-¥" + moneyFormat.format(order.getCoupon()));
        ll_gov_money.setVisibility(order.getSubsidy() > 0 ? View.VISIBLE : View.GONE);
        tv_gov_money.setText("-¥" + moneyFormat.format(order.getSubsidy()));
        tv_real_pay.setText("¥" + moneyFormat.format(order.getRealPay()));

        // An institution sees who serves the order.
        ll_server.setVisibility(utype == BasePersonModel.TYPE_INSTITUTION && order.getNurse() != null ? View.VISIBLE : View.GONE);
        if (order.getNurse() != null) {
            tv_server_name.setText("服务人员: " + order.getNurse().getName());
            // sgrade is divided by 20 for the rating bar, so 90 shows as 4.5 stars.
            ratingbar_top.setRating(order.getNurse().getSgrade() / 20f);
        }
        // Reset to hidden on every show, so a refetch does not leave these views showing.
        llConsult.setVisibility(View.GONE);
        llRemarkServicer.setVisibility(View.GONE);
        btn_gov_target.setVisibility(View.GONE);
        btn_food_target.setVisibility(View.GONE);
        btnViewEpidemiology.setVisibility(View.GONE);

        // mine is true only when the order's nurse is the signed-in user. An open order offers
        // grab unless this user is its nurse, in which case it offers the ll_booking block.
        boolean mine = order.getNurse() != null && SecurityUtils.getUserId().equals(order.getNurse().getId());
        btnGrab.setVisibility(status == 100 && !mine ? View.VISIBLE : View.GONE);
        ll_booking.setVisibility(status == 100 && mine ? View.VISIBLE : View.GONE);
        ll_server_accept_assign.setVisibility(status == 250 && utype == BasePersonModel.TYPE_NURSE && mine ? View.VISIBLE : View.GONE);
        // && binds tighter than ||, so this shows for status 250 with an institution user, or for
        // status 300 with any user.
        ll_institution_assign_cancel.setVisibility(status == 250 && utype == BasePersonModel.TYPE_INSTITUTION || status == 300 ? View.VISIBLE : View.GONE);
        btn_assign.setVisibility(status == 250 && utype == BasePersonModel.TYPE_INSTITUTION ? View.VISIBLE : View.GONE);
        // Assignment statuses 20 and 21 change the label to 重新指派; the label is set even while the
        // button is hidden.
        btn_assign.setText(order.getAssignStatus() == 20 || order.getAssignStatus() == 21 ? "重新指派" : "指派");
        ll_working.setVisibility(status == 300 ? View.VISIBLE : View.GONE);
        btnInRoom.setVisibility(order.getOtype() == 60 ? View.VISIBLE : View.GONE);
        // Only a nurse on a done order who has not commented yet can write a comment; the
        // view-comments button shows once either side has commented.
        btnComment.setVisibility(status == 600 && utype == BasePersonModel.TYPE_NURSE && TextUtils.isEmpty(order.getServicerCommentId()) ? View.VISIBLE : View.GONE);
        comment_estimate_btn.setVisibility(TextUtils.isEmpty(order.getUserCommentId()) && TextUtils.isEmpty(order.getServicerCommentId()) ? View.GONE : View.VISIBLE);
        loadAlbum();
    }

    /**
     * Dispatches every tap routed here by view id. A fresh timestamp and sign are computed on each
     * tap for the calls that change the order; the navigation cases ignore them.
     */
    public void click(View v) {
        String uid = SecurityUtils.getUserId();
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(uid, ts);
        OrderApi api = apiManager.getOrderApi();
        switch (v.getId()) {
            // Grab and both accept buttons send the same confirmOrder call; they differ only in
            // the toast text.
            case R.id.btn_grab:
                change(api.confirmOrder(uid, order.getOid(), ts, sign, order.getOtype()), new OrderCarrier(order), "抢单成功");
                break;
            case R.id.btn_accept:
            case R.id.btn_accept_assign:
                change(api.confirmOrder(uid, order.getOid(), ts, sign, order.getOtype()), new OrderCarrier(order), "接单成功");
                break;
            // The refuse button and cancel_btn send the same abort, carrying the order's current
            // status as a string.
            case R.id.btn_refuse:
            case R.id.cancel_btn:
                change(api.abortOrder(uid, order.getOid(), order.getOtype(), null, String.valueOf(order.getStatus()), ts, sign),
                        new OrderWrapper(order), "已拒绝");
                break;
            case R.id.commit_btn:
                change(api.completeOrder(uid, order.getOid(), uid, 0, ts, sign, order.getOtype()), new OrderPayloadHolder(order), "服务已完成");
                break;
            case R.id.btn_cancel_order:
                // Cancellation goes through the list adapter's dialog instead of change, so this
                // class neither posts an event nor refetches here.
                BaseNurseOrderLordMoreAdapter.showNewDeleteDialog(this, order, false);
                break;
            case R.id.btn_assign:
                startActivity(new Intent(this, AssignServerActivity.class).putExtra("order", order));
                break;
            case R.id.estimate_btn:
                Intent estimate = new Intent(this, EstimateActivity.class).putExtra("orderId", order.getOid());
                // Photos go along only when the album has any, and photoMap is copied into a new
                // HashMap for the extra.
                if (!photos.isEmpty()) {
                    estimate.putParcelableArrayListExtra("photos", photos).putExtra("map", new HashMap<>(photoMap));
                }
                startActivity(estimate);
                break;
            case R.id.btn_comment:
                startActivity(new Intent(this, EvaluateActivity.class).putExtra(EvaluateActivity.KEY_ORDER, order));
                break;
            case R.id.comment_estimate_btn:
                startActivity(new Intent(this, EvaluateDisplayActivity.class)
                        .putExtra(EvaluateDisplayActivity.KEY_COMMENT_ID, order.getUserCommentId())
                        .putExtra(EvaluateDisplayActivity.KEY_SEC_COMMENT_ID, order.getServicerCommentId()));
                break;
            case R.id.btn_inRoom:
                // btnInRoom is visible only for otype 60, so only those orders reach consultInfo
                // through the button.
                startActivity(new Intent(this, ChatActivity.class).putExtra("order", order).putExtra("roomId", order.consultInfo.roomId));
                break;
            case R.id.userhead_avatar_iv:
                startActivity(new Intent(this, UserDetailActivity.class).putExtra(UserDetailActivity.KEY_USER_MODEL, order.getUser())
                        .putExtra("hide", order.getStatus() == 100));
                break;
            case R.id.rl_map:
                MapAppUtils.openMap(this, "选择地图", order.getAddress());
                break;
            default:
                break;
        }
    }

    /**
     * The client's icon dials the client, the patient's icon the patient.
     */
    public void onClickCall(View v) {
        // The patient icon is shown only when a patient exists, so getPatient is not null on that
        // branch.
        final String phone = v.getId() == R.id.iv_call_patient ? order.getPatient().getPhone() : order.getUser().getPhone();
        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("温馨提示", "未获取权限无法拨打,请授权", "拒绝", "去授权");
        // The call starts only in permissionGranted; a denial does nothing here.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void permissionGranted(String[] permissions) {
                // ACTION_CALL dials at once without a confirmation screen, which is why CALL_PHONE
                // is requested first.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, new String[]{Manifest.permission.CALL_PHONE}, true, tip);
    }

    public void onViewClicked() {
    }

    @Override
    public void onEvent(Object event) {
        // Any OrderHolder event refetches the order on screen, without checking which order the
        // event concerns; nothing happens before an order has loaded.
        if (event instanceof OrderHolder && order != null) {
            loadOrder(order.getOid(), order.getOtype());
        }
    }

    /**
     * Sends one change of the order; on success tells the lists by event and shows the order anew.
     */
    private <T extends BaseResponse> void change(Observable<T> call, final Object event, final String done) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // Unlike the fetches there is no retryWhen, so a failed change is reported once and is not
        // sent again.
        call.compose(RxSchedulers.<T>applySchedulers())
                .subscribe(new ErrorObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(T response) {
                        // The event goes out before the refetch, so the lists update even if the
                        // refetch then fails. loadOrder opens its own dialog while this one waits
                        // for onComplete.
                        toast(done);
                        EventBus.getDefault().post(event);
                        loadOrder(order.getOid(), order.getOtype());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Either onError or onComplete ends the stream, so this dialog is
                        // dismissed exactly once.
                        super.onError(e);
                        Log.e(TAG, done + " error " + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }
                });
    }
}
