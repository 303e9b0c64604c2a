/*
 * Binds order rows for a list adapter and wires each row's actions: calling the customer, entering
 * a consult chat, assigning, finishing, issuing, cancelling and viewing or writing evaluations.
 * convert looks up the row's views into shared fields and fills them from an OrderModel. It
 * attaches click listeners that read the order back from the clicked view's tag, then hands the
 * same row to the subclass through convertHolder. Issuing needs a login token; without one the
 * tapped order is parked until onEvent sees the matching EventBus title event and resumes. The
 * cancel-reason dialog is kept in a static field so onEvent can dismiss it.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.R;
import com.belrilix.app.services.events.OrderHolder;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.data.model.UserModel;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.ui.chat.ChatActivity;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.ui.institution.AssignServerActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateDisplayActivity;
import com.belrilix.app.services.ui.order.OrderCancelActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.DialogUtils;
import com.belrilix.app.services.utils.OrderUtils;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.TimeUtils;
import com.belrilix.app.services.utils.OldUtils.CommonAdapter;
import com.belrilix.app.services.utils.OldUtils.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定列表中item的数据
 *
 */

public abstract class BaseNurseOrderLordMoreAdapter<T> extends CommonAdapter {

    private static final String TAG = "OrderLordMoreAdapter";
    /**
     * These view fields are reassigned on every convert call, so they point at the views of the
     * row bound most recently; subclasses can read them from convertHolder, which runs right after
     * the base binding.
     */
    protected LinearLayout callBtn;
    protected TextView nameTv;
    protected TextView psInfoTv;
    protected TextView feeTv;
    protected TextView tvOrderTime;
    protected TextView tvCommunity;
    protected TextView tvPageView;
    protected SimpleDraweeView avatarIv;

    protected LinearLayout comment_btn ;
    protected LinearLayout see_comment_btn ;
    protected LinearLayout cancel_reason_btn ;
    protected LinearLayout cancel_btn ;
    /**
     * Order of the row bound most recently; the click listeners take their order from the clicked
     * view's tag instead, because this field changes with each bind.
     */
    protected OrderModel orderModel ;
    protected ImageView ivOrderType;
    protected List mDatas ;
    protected Context mCtx ;
    protected int itemLayoutId ;
    /**
     * Formats costs with exactly two decimals and at least one integer digit, e.g. 0.5f gives
     * "0.50" and 12f gives "12.00".
     */
    DecimalFormat moneyFormat=new DecimalFormat("#0.00");
    protected LinearLayout inRoomBtn;
    protected ImageView ivConsultRed;
    /**
     * Order whose issue button was tapped while no login token existed; set in the issue listener
     * and consumed once by onEvent.
     */
    private OrderModel pendingIssueOrder;

    /**
     * Reads the logged-in user's type once and registers with EventBus so onEvent receives posted
     * events; getUser() must return a user here, since its type is read without a null check.
     */
    public BaseNurseOrderLordMoreAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        mCtx = context ;
        this.mDatas = mDatas ;
        this.itemLayoutId = itemLayoutId ;
        BasePersonModel person = UserSessionManager.getInstance().getUser();
        mUtype = person.getType();
        EventBus.getDefault().register(this);

    }

    /**
     * Returns the list reference stored by the constructor, cast unchecked to List<T>.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Field initializers run before the constructor body, so this 0 is overwritten by the user
     * type read in the constructor; it gates the institution action buttons in convert.
     */
    protected int mUtype= 0;
    protected LinearLayout btn_appointment;
    protected LinearLayout btn_finish;

    protected LinearLayout btn_issue;

    protected TextView tv_status;
    protected TextView tv_assign ;
    protected TextView tv_server_name ;


    /**
     * Called once per row; the base binding runs only when item is an OrderModel, but
     * convertHolder is still called for every item, including null or other types.
     */
    @Override
    public void convert(ViewHolder helper, Object item) {



        callBtn = (LinearLayout) helper.getView(R.id.call_btn);
        cancel_btn = (LinearLayout) helper.getView(R.id.cancel_btn);
        cancel_reason_btn = (LinearLayout) helper.getView(R.id.cancel_reason_btn);
        see_comment_btn = (LinearLayout) helper.getView(R.id.see_comment_btn);
        comment_btn = (LinearLayout) helper.getView(R.id.comment_btn);
        tv_status = (TextView) helper.getView(R.id.tv_status);
        tv_assign = (TextView) helper.getView(R.id.tv_assign);
        tv_server_name = (TextView) helper.getView(R.id.tv_server_name);
        btn_appointment = (LinearLayout) helper.getView(R.id.btn_appointment);
        btn_finish = (LinearLayout) helper.getView(R.id.btn_finish);
        btn_issue = (LinearLayout) helper.getView(R.id.btn_issue);
        nameTv = (TextView) helper.getView(R.id.name_tv);
        psInfoTv = (TextView) helper.getView(R.id.ps_info_tv);
        feeTv = (TextView) helper.getView(R.id.fee_tv);
        tvOrderTime = (TextView) helper.getView(R.id.time_tv);
          tvCommunity = (TextView) helper.getView(R.id.community_tv);
        tvPageView = (TextView) helper.getView(R.id.tv_pageview);
        avatarIv = (SimpleDraweeView) helper.getView(R.id.avatar_iv);
        inRoomBtn = (LinearLayout) helper.getView(R.id.inRoom_btn);
        ivConsultRed = (ImageView) helper.getView(R.id.iv_consult_red);

        ivOrderType =(ImageView) helper.getView(R.id.iv_order_type);
        // instanceof is already false for null; an item of another type leaves the row's views as
        // an earlier binding left them.
        if (item != null && item instanceof OrderModel) {
            orderModel = (OrderModel)item;
            if (orderModel.getUser()!=null)
                nameTv.setText(orderModel.getUser().getName());

            // Joins the service names with commas, e.g. names "A" and "B" give "A,B"; the
            // separator is skipped while the result is still empty.
            String psNname = "";
            if (orderModel.getSps() != null) {
                for (PsModel psM : orderModel.getSps()) {
                    psNname += ((psNname.equals(""))?"":",") + psM.getName();
                }
            }
            psInfoTv.setText("服务内容:" + psNname);

            // Hides the line when there are no service names, even though its text was already set
            // to the bare label.
            if (TextUtils.isEmpty(psNname)){
                psInfoTv.setVisibility(View.GONE);
            }else{
                psInfoTv.setVisibility(View.VISIBLE);
            }

            Log.e("OrderLordMoreAdapter", "  DecodeUtil.getUtype()=" + SecurityUtils.getUserType());

            // The server's name shows only when an institution user views an order whose named
            // nurse is someone other than that user; type and id are read from SecurityUtils at
            // bind time, not from mUtype.
            if (SecurityUtils.getUserType()==BasePersonModel.TYPE_INSTITUTION && orderModel.getNurse() !=null && !TextUtils.isEmpty(orderModel.getNurse().getName()) && !SecurityUtils.getUserId().equals(orderModel.getNurse().getId()) ){
                Log.e("OrderLordMoreAdapter", "  订单的服务人员=" + orderModel.getNurse().getName());
                tv_server_name.setVisibility(View.VISIBLE);
                tv_server_name.setText("服务人员:" + orderModel.getNurse().getName());
            }
            else{
                tv_server_name.setVisibility(View.GONE);
            }
            Log.e("OrderLordMoreAdapter", " 订单的指派状态  oid =" + orderModel.getOid()+ ",assignStatus()=" + orderModel.getAssignStatus());

            // Status 250 shows the assignment status text instead of the general status text.
            if (orderModel.getStatus()==250){
                tv_status.setText("订单状态:" + orderModel.getAssignStatusChinese());
            }
            else{
                tv_status.setText("订单状态:"+orderModel.getStatusChinese());
            }

                // Float equality against 0.0f picks the zero-cost case, where issue mode 20 shows
                // "待定" and any other mode "免费"; otherwise the cost gets a ¥ prefix, e.g. 12.5
                // gives "¥12.50".
                if (orderModel.getCost()==0.0f) {
                    if (orderModel.getIssueMode() == 20){
                        feeTv.setText("待定");
                    }
                    else {
                        feeTv.setText("免费");
                    }
                }
                else {
                feeTv.setText("¥" + moneyFormat.format(orderModel.getCost()));
                }

            // Each known otype maps to a type icon, with 1 and 10, and 2 and 20, sharing one;
            // visibility is set first because the fallback branch hides the icon and a recycled
            // row may still be hidden.
            int otype = orderModel.getOtype();
            ivOrderType.setVisibility(View.VISIBLE);
            if (otype == 1 || otype == 10) {
                ivOrderType.setImageResource(R.mipmap.order_nurse);
            } else if (otype == 2 || otype == 20) {
                ivOrderType.setImageResource(R.mipmap.order_homeeconomics);
            } else if (otype == 21) {
                ivOrderType.setImageResource(R.mipmap.order_baby);
            } else if (otype == 11) {
                ivOrderType.setImageResource(R.mipmap.order_doctor);
            } else if (otype == 12) {
                ivOrderType.setImageResource(R.mipmap.order_physiotherapy);
            } else if (otype == 15) {
                ivOrderType.setImageResource(R.mipmap.order_carer);
            } else if (otype == 50) {
                ivOrderType.setImageResource(R.mipmap.order_beadhouse);
            } else if (otype == 60) {
                ivOrderType.setImageResource(R.mipmap.order_consult);
            } else {
                //不显示标头
                ivOrderType.setVisibility(View.GONE);
            }

            // Consult orders (otype 60) label the time as an expiry and get the chat entry button;
            // other orders show the service time followed by its weekday in parentheses.
            if (orderModel.getOtype() == 60){
                tvOrderTime.setText("到期时间: "+orderModel.getTime());
                inRoomBtn.setVisibility(View.VISIBLE);
                inRoomBtn.setTag(orderModel);
                // The listener takes the order from the tag, so the chat opens for this row's
                // order and its consultInfo room id.
                inRoomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderModel consoultOrder = (OrderModel) v.getTag();
                        Context ctx = v.getContext();
                        Intent inroom = new Intent(ctx, ChatActivity.class);
                        inroom.putExtra("order", consoultOrder);
                        inroom.putExtra("roomId", consoultOrder.consultInfo.roomId);
                        ctx.startActivity(inroom);
                    }
                });
                // The unread dot shows when the room's last message is newer than the servicer's
                // last read time; getRoomInfo() is dereferenced directly, so consult orders must
                // carry room info.
                if (orderModel.getRoomInfo().getLastMsgTime() > orderModel.getRoomInfo().getServicerLastReadTime()){
                    ivConsultRed.setVisibility(View.VISIBLE);
                } else {
                    ivConsultRed.setVisibility(View.GONE);
                }
            }else{
                // Both consult views are hidden explicitly so a row recycled from a consult order
                // does not keep them.
                inRoomBtn.setVisibility(View.GONE);
                ivConsultRed.setVisibility(View.GONE);
                tvOrderTime.setText("服务时间: " + orderModel.getTime() +"(" + TimeUtils.getWeekday(orderModel.getTime()) +")");
            }
            tvCommunity.setText("所属社区: "+ orderModel.getCommunityName());
            tvPageView.setText("浏览次数："+orderModel.getPageview());
            //加载用户头像
            avatarIv.setImageDrawable(mCtx.getResources().getDrawable(R.mipmap.default_avatar));
            // The default avatar is set first so a recycled row never shows the previous user's
            // picture; the logo URL goes into the tag and is loaded only when non-empty. sivAvatar
            // is the same view, looked up again by id.
            avatarIv.setTag(orderModel.getUser() != null ? orderModel.getUser().getLogo() : null);
            SimpleDraweeView sivAvatar = (SimpleDraweeView) helper.getView(R.id.avatar_iv);
            if (!TextUtils.isEmpty((String)sivAvatar.getTag())) {
                sivAvatar.setImageURI((String)sivAvatar.getTag());
            }

            final UserModel userModel= orderModel.getUser();
            // The call button is wired only when the user has a phone number, which is stored in
            // the tag and read at click time.
            if (userModel != null && !TextUtils.isEmpty(userModel.getPhone())) {

                Log.e("AChilde", " userModel.getPhone()=" + userModel.getPhone());
                callBtn.setTag(userModel.getPhone());
                callBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // On click, CALL_PHONE is requested through PermissionsUtil with a tip
                        // dialog; only after it is granted is a tel: call intent started for the
                        // tagged number, and denial does nothing.
                        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("温馨提示","未获取权限无法拨打,请授权","拒绝","去授权");

                        PermissionsUtil.requestPermission(v.getContext(), new PermissionListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void permissionGranted(String[] permissions) {
                                String phone = (String) v.getTag();
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                v.getContext().startActivity(intent);
                            }

                            @Override
                            public void permissionDenied(String[] permissions) {

                            }
                        }, new String[]{Manifest.permission.CALL_PHONE},true,tip);
                    }
                });
            } else {
                // Clearing tag and listener stops a recycled row without a phone from dialling the
                // previous row's number.
                callBtn.setTag(null);
                callBtn.setOnClickListener(null);
            }

            Log.e("MENG7", "  orderModel.getStatus() =" + orderModel.getStatus());

            // Action buttons appear only for an institution user (type cached in mUtype) on orders
            // in status 250; issue mode 20 gives finish and issue, any other mode gives assign.
            if (mUtype == BasePersonModel.TYPE_INSTITUTION && orderModel.getStatus()==250){
                if (orderModel.getIssueMode()  == 20){
                    btn_appointment.setVisibility(View.GONE);
                    btn_finish.setVisibility(View.VISIBLE);

                    btn_issue.setVisibility(View.VISIBLE);
                }
                else {
                    btn_appointment.setVisibility(View.VISIBLE);
                    btn_finish.setVisibility(View.GONE);

                    btn_issue.setVisibility(View.GONE);
                }

                // Service way 2 adds the finish button on top of either mode, e.g. issue mode 10
                // with service way 2 shows assign and finish but not issue.
                if (orderModel.getServiceWay() == 2) {
                    btn_finish.setVisibility(View.VISIBLE);
                }

                // Assign status 10 labels the button "指派" and 20 or 21 "重新指派"; any other value
                // leaves the text from the previous binding.
                if (orderModel.getAssignStatus() == 10 ) {
                    tv_assign.setText("指派");
                }
                else if (orderModel.getAssignStatus() == 20 || orderModel.getAssignStatus() == 21) {
                    tv_assign.setText("重新指派");
                }
                // Listeners are attached only to buttons that ended up visible; a GONE button
                // cannot be clicked, so its old listener cannot fire.
                if (btn_appointment.getVisibility() == View.VISIBLE) {
                    btn_appointment.setTag(orderModel);
                    //点击指派的功能
                    btn_appointment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderModel appointOrder = (OrderModel) v.getTag();
                            Context ctx = v.getContext();
                            Intent i = new Intent(ctx, AssignServerActivity.class);
                            i.putExtra("order", appointOrder);
                            ctx.startActivity(i);
                        }
                    });
                }
                if (btn_finish.getVisibility() == View.VISIBLE){
                    btn_finish.setTag(orderModel);
                    btn_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            OrderModel finishOrder = (OrderModel) v.getTag();
                            DialogUtils.showFinishOrderDialog(v.getContext(), finishOrder,"");

                        }
                    });
                }

                if(btn_issue.getVisibility() == View.VISIBLE){
                    btn_issue.setTag(orderModel);
                    btn_issue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            OrderModel issueOrder = (OrderModel) v.getTag();
                            Context ctx = v.getContext();
                            // An empty H5 token sends the user to login with the last phone, user
                            // type and the redirect value; the order is parked so onEvent can open
                            // the issue page once the title event with that value arrives.
                            if (TextUtils.isEmpty(H5JumpConfig.getToken())){
                                Toast.makeText(ctx,"登录已过期，请重新登录",Toast.LENGTH_SHORT).show();
                                Intent iLogin = new Intent(ctx, LoginActivity.class);
                                iLogin.putExtra("allow.back", 1);
                                iLogin.putExtra("last.phone",  SecurityUtils.getPhone());
                                iLogin.putExtra("last.utype", SecurityUtils.getUserType());
                                iLogin.putExtra("redirect.event.value", "redirectOrgIssueOrder");
                                // Set before login starts so it is already in place when the
                                // redirect event comes back.
                                pendingIssueOrder = issueOrder;
                                ctx.startActivity(iLogin);
                            }else {
                                toOrgIssueOrder(issueOrder, ctx);
                            }

                        }
                    });
                }

            }
            else{
                // Outside the institution and status 250 case all three action buttons are hidden.
                btn_appointment.setVisibility(View.GONE);
                btn_finish.setVisibility(View.GONE);

                btn_issue.setVisibility(View.GONE);
            }



            // Only status 300 offers cancellation, otherwise the button is INVISIBLE and keeps its
            // space; the dialog opens with isNormalUser false, so it uses the service-side reason
            // texts.
            if (orderModel.getStatus()==300){
                cancel_btn.setVisibility(View.VISIBLE);
                cancel_btn.setTag(orderModel);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        OrderModel cancelOrder = (OrderModel) v.getTag();
                        showNewDeleteDialog(mCtx, cancelOrder,false);

                    }
                });
            }
            else{
                cancel_btn.setVisibility(View.INVISIBLE);
            }

            // These three buttons always get this row's order and a listener; their visibility is
            // not set here, which leaves it to the layout or to convertHolder, called next.
            comment_btn.setTag(orderModel);
            comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("OrderLordMoreAdapter", " 1111111  orderModel.getOid() =" + orderModel.getOid());

                    OrderModel commentOrder = (OrderModel) v.getTag();
                    Context ctx = v.getContext();
                    Intent i = new Intent(ctx, EvaluateActivity.class);
                    i.putExtra("order", commentOrder);
                    ctx.startActivity(i);
                }
            });
            see_comment_btn.setTag(orderModel);
            see_comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OrderModel seeCommentOrder = (OrderModel) v.getTag();
                    Context ctx = v.getContext();
                    Intent i = new Intent(ctx, EvaluateDisplayActivity.class);
                    // Passes the user's and the servicer's comment ids rather than the order
                    // itself.
                    i.putExtra("commentId", seeCommentOrder.getUserCommentId());
                    i.putExtra("secCommentId", seeCommentOrder.getServicerCommentId());
                    ctx.startActivity(i);
                }
            });
            cancel_reason_btn.setTag(orderModel);
            cancel_reason_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderModel reasonOrder = (OrderModel) v.getTag();
                    Context ctx = v.getContext();
                    Intent i = new Intent(ctx, OrderCancelActivity.class);
                    Log.e("holder", "  1111111111111111 item.getOc() =" + reasonOrder.getOc());
                    i.putExtra("order", reasonOrder);
                    i.putExtra("from","nurse");
                    ctx.startActivity(i);
                }
            });

        }


        // Runs for every item after the base binding, so a subclass can override anything set
        // above.
        convertHolder(helper, item);
    }

    /**
     * appkind is 42 for user type 2 and 44 for any other type; the built URL's $orderId,
     * $orderKind and $area placeholders then take this order's id, otype and area, e.g. otype 10
     * puts "10" for $orderKind. The web page opens only when the result is non-empty.
     */
    private void toOrgIssueOrder(OrderModel issueOrder, Context ctx) {
        String detail_url;
        int appkind ;
        if ( SecurityUtils.getUserType() != 2){
            appkind = 44;
        }else{
            appkind = 42;
        }
        detail_url = H5JumpConfig.buildH5Url(H5JumpConfig.getToken(),
                SecurityUtils.getUserType(), "4020", "",  SecurityUtils.getUserId(),
                "", false, false, appkind);

        detail_url = detail_url.replace("$orderId", issueOrder.getOid());
        detail_url = detail_url.replace("$orderKind", Integer.toString(issueOrder.getOtype()));
        detail_url = detail_url.replace("$area", issueOrder.getArea());
        Log.e(TAG, "  detail_url=" + detail_url);
        if (!TextUtils.isEmpty(detail_url)) {
            Intent intent = new Intent(ctx, AdWebActivity.class);
            intent.putExtra("title", "新订单信息");
            intent.putExtra("url", detail_url);
            ctx.startActivity(intent);
        }
    }

    /**
     * Static so onEvent and the dialog's own cancel button can reach the dialog shown most
     * recently; each call replaces it.
     */
    static MaterialDialog dlg = null;
    /**
     * Each checkbox's tag holds its reason text while checked and "" while not, so the tags, not
     * isChecked, record the choice; isNormalUser picks user-side (true) or service-side (false)
     * wording.
     */
    public static void showNewDeleteDialog(final Context context,final OrderModel mOrderModel,boolean isNormalUser) {
        View customView = LayoutInflater.from(context).inflate(R.layout.order_delete_dialog, null, false);
        final EditText descEt = (EditText)customView.findViewById(R.id.desc_et);

        TextView tv_cancel = (TextView)customView.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView)customView.findViewById(R.id.tv_ok);
        AppCompatCheckBox cb_cancel_1 = (AppCompatCheckBox)customView.findViewById(R.id.cb_cancel_1);
        AppCompatCheckBox cb_cancel_2 = (AppCompatCheckBox)customView.findViewById(R.id.cb_cancel_2);
        AppCompatCheckBox cb_cancel_3 = (AppCompatCheckBox)customView.findViewById(R.id.cb_cancel_3);
        TextView tv_no_need_service = (TextView)customView.findViewById(R.id.tv_no_need_service);
        TextView tv_cancle_2 = (TextView)customView.findViewById(R.id.tv_cancle_2);

        // Only the service-side labels are changed here; the user-side labels come from the
        // layout.
        if (!isNormalUser){
            tv_no_need_service.setText("因有事暂时不能提供服务");
            tv_cancle_2.setText("与用户沟通后取消");
        }


        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(customView, false);

        // show() returns the dialog, stored in the static field used by the cancel button and
        // onEvent.
        dlg = builder.show();
        final boolean isNormal = isNormalUser;

        final AppCompatCheckBox cb_1 = cb_cancel_1;
        final AppCompatCheckBox cb_2 = cb_cancel_2;
        final AppCompatCheckBox cb_3 = cb_cancel_3;

        // Checking the first box clears the description and unchecks any other box whose tag is
        // non-empty, so the three boxes act as one choice; an unchecked box's own listener also
        // clears its tag.
        cb_cancel_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    String str2 = (String) cb_2.getTag();
                    String str3 = (String) cb_3.getTag();
                    descEt.setText("");
                    if (!TextUtils.isEmpty(str2)) {
                        cb_2.setChecked(false);
                        cb_2.setTag("");
                    }
                    if (!TextUtils.isEmpty(str3)) {
                        cb_3.setChecked(false);
                        cb_3.setTag("");
                    }
                    Log.e("OrderLordMoreAdapter", "  isNormalUser=" + isNormal);
                    if (!isNormal) {
                        buttonView.setTag("因有事暂时不能提供服务");
                    } else {
                        buttonView.setTag("因有事暂不需要服务");
                    }
                }
                else
                    buttonView.setTag("");

            }
        });

        // Same single-choice rule for the second box, with its reason text chosen by isNormal.
        cb_cancel_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    String str1 = (String) cb_1.getTag();
                    String str3 = (String) cb_3.getTag();
                    descEt.setText("");
                    if (!TextUtils.isEmpty(str1)) {
                        cb_1.setChecked(false);
                        cb_1.setTag("");
                    }
                    if (!TextUtils.isEmpty(str3)) {
                        cb_3.setChecked(false);
                        cb_3.setTag("");
                    }

                    if (!isNormal)
                        buttonView.setTag("与用户沟通后取消");
                    else
                        buttonView.setTag("与服务人员沟通后取消");

                }
                else
                    buttonView.setTag("");

            }
        });

        // Checking the third box unchecks the first two but keeps the description, since typed
        // text is what this option needs; its tag becomes "其他".
        cb_cancel_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    String str1 = (String) cb_1.getTag();
                    String str2 = (String) cb_2.getTag();
                    String str3 = (String) cb_3.getTag();
                    if (!TextUtils.isEmpty(str2)) {
                        cb_2.setChecked(false);
                        cb_2.setTag("");
                    }
                    if (!TextUtils.isEmpty(str1)) {
                        cb_1.setChecked(false);
                        cb_1.setTag("");
                    }
                    buttonView.setTag("其他");
                }
                else
                    buttonView.setTag("");
            }
        });

        descEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing non-blank text unchecks the first two boxes and checks the third, which
                // fires its listener and tags it; clearing the text, as the first two boxes do
                // when checked, does nothing here.
                String descStr = descEt.getText().toString().trim();
                Log.e("11", " descStr=" + descStr);
                if (!TextUtils.isEmpty(descStr)) {
                    cb_1.setChecked(false);
                    cb_1.setTag("");
                    cb_2.setChecked(false);
                    cb_2.setTag("");
                    cb_3.setChecked(true);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the dialog; the static field still points to it.
                dlg.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first non-empty tag in box order 1, 2, 3; the single-choice listeners
                // normally leave at most one set.
                String str = "";
                if (!TextUtils.isEmpty((String) cb_1.getTag()))
                    str = (String) cb_1.getTag();
                else if (!TextUtils.isEmpty((String) cb_2.getTag()))
                    str = (String) cb_2.getTag();
                else if (!TextUtils.isEmpty((String) cb_3.getTag()))
                    str = (String) cb_3.getTag();


                String desc = descEt.getText().toString().trim();
                // A reason is required: with neither a box nor text a toast asks to choose one,
                // and a checked third box without text asks for the text.
                if (TextUtils.isEmpty(str) && TextUtils.isEmpty(desc)) {
                    Toast.makeText(context, "请选择原因", Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (!TextUtils.isEmpty((String) cb_3.getTag()) && TextUtils.isEmpty(desc)) {
                    Toast.makeText(context, "请输入取消原因", Toast.LENGTH_SHORT).show();
                    return ;
                }
                // Typed text wins over a box reason, e.g. third box with text "late" cancels with
                // "late", while box 2 alone cancels with its tag text; the dialog stays open here
                // and onEvent closes it on an OrderHolder event.
                if (!TextUtils.isEmpty(desc))
                    OrderUtils.cancelOrder(context, mOrderModel, desc);
                else if (!TextUtils.isEmpty(str))
                    OrderUtils.cancelOrder(context, mOrderModel, str);
            }
        });


    }



    /**
     * Subclass hook called at the end of convert with the same holder and item, after the base
     * binding.
     */
    public abstract void convertHolder(ViewHolder helper, Object item);

    /**
     * Receives every object posted on the default EventBus, on the main thread because it may
     * touch views and start activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//可以切换线程，这里设置的是在主线程执行
    public void onEvent(Object event){
        if (event instanceof TitleContentHolder){
            TitleContentHolder titleEvent = (TitleContentHolder)event ;

            // This title is the redirect value passed to LoginActivity for issuing an order.
            // getTitle() must be non-null. The page reopens for the order whose issue button was
            // tapped.
            if (titleEvent.getTitle().equalsIgnoreCase("redirectOrgIssueOrder")) {
                Log.e(TAG, "  onEvent  redirectOrgIssueOrder");
                // The parked order is cleared after use, so a repeated redirect event does
                // nothing; the page opens with mCtx, the adapter's context, since no clicked view
                // is at hand.
                if (pendingIssueOrder != null) {
                    toOrgIssueOrder(pendingIssueOrder, mCtx );
                    pendingIssueOrder = null;
                }
                return;
            }
        }

        // Any OrderHolder event closes the cancel dialog if it is still showing; other events are
        // ignored.
        if (event instanceof OrderHolder && dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

}
