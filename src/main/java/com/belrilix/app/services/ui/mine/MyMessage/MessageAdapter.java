/*
 * Shows push messages in a RecyclerView, one row per PushModel with title, content, formatted
 * creation time, a kind-based icon and a red dot while its read time is "0". Tapping a row whose
 * read time is "0" sends removeMessages to mark it read and hides the dot on success, then routes
 * by business kind to a screen, a message dialog or an EventBus post. A long press offers
 * deletion; confirming sends deleteMessages and on success drops the row through removeData. Both
 * requests carry the session user's id and type plus the timestamp and signature fixed at
 * construction, and the list is the caller's own, not a copy.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.MainActivity;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.OrderApi;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.PushModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.institution.InstituQuaActivity;
import com.belrilix.app.services.ui.mine.bankcards.TakeCashListActivity;
import com.belrilix.app.services.ui.mine.identity.IdentityActivity;
import com.belrilix.app.services.ui.mine.qualification.QualificaActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateDisplayActivity;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.TimeUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * Replaced by the list given to the constructor or setData; every add, remove and clear below
     * changes that shared list.
     */
    List<PushModel> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int type;
    private Activity activity;
    /**
     * Computed once when the adapter is created and reused, with sign, for every mark-read and
     * delete request it sends.
     */
    String ts = SecurityUtils.getTimestamp();
    String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
    protected ApiManager apiManager;
    protected OrderApi operateOrderApi;
    NurseModel nurseModel;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public MessageAdapter(Activity activity, List<PushModel>list){
        this.datas = list;
        this.activity = activity;
        apiManager = new ApiManager(activity);
        operateOrderApi = apiManager.getOrderApi();
        // The session user must be a NurseModel or this cast throws; its id and type identify the
        // caller in both requests.
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // viewType is ignored, so every position inflates the same row layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_push_sysnotice_item, parent, false);
            return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused at the same position.
        // The dot, content visibility and title shift are reset on each bind.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String kind = datas.get(position).getBusinessKind();
        holder.title.setText(datas.get(position).getTitle());
        holder.content.setText(datas.get(position).getContent());
        // ctime is a string parsed with Long.valueOf, which throws NumberFormatException if it is
        // not a whole number.
        holder.date.setText(TimeUtils.formatTime(Long.valueOf(datas.get(position).getCtime())));
        Log.d("PushTrace","onBindViewHolder : " + datas.get(position).getReadTime());
        System.out.println("onBindViewHolder : " + datas.get(position).getReadTime());
        // Both branches set visibility because a rebind after removeData can put another message's
        // data into this holder.
        if (datas.get(position).getReadTime().equals("0")) {
            holder.dot.setVisibility(View.VISIBLE);
        } else {
            holder.dot.setVisibility(View.INVISIBLE);
        }
        // Undo the hidden content and title shift that the 500 and 400 branch applies, since the
        // holder at this position may have shown such a message before the list shifted.
        holder.content.setVisibility(View.VISIBLE);
        holder.title.setTranslationY(0);
        // Only kind 10 gets the yellow icon; every other kind, including 500 and 400, gets the
        // green one.
        if (kind.equals("10")) {
            holder.type.setBackgroundResource(R.mipmap.news_yellow);
        } else if (kind.equals("500") || kind.equals("400")) {  //隐藏内容，标题下移
            holder.type.setBackgroundResource(R.mipmap.news_green);
            holder.content.setVisibility(View.INVISIBLE);
            // The shift is done in a pre-draw listener that removes itself on its first call, so
            // it runs once, moving the title 20 pixels down just before the row is drawn;
            // returning true lets that draw go on.
            holder.title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.title.getViewTreeObserver().removeOnPreDrawListener(this);
                    holder.title.setTranslationY(20);
                    return true;
                }
            });
        } else {
            holder.type.setBackgroundResource(R.mipmap.news_green);
        }
        // The listener keeps the position and kind from this bind; the notifyItemRangeChanged
        // calls in addData and removeData rebind later rows so their listeners pick up the new
        // positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a row whose read time is "0" sends a mark-read request; the navigation
                // below runs at once and does not wait for its reply.
                if (!TextUtils.isEmpty(datas.get(position).getReadTime())) {
                    if (datas.get(position).getReadTime().equals("0")) {
                        // The request goes through removeMessages with this message's id, on the
                        // schedulers from RxSchedulers and retried via RetryWithDelay(2L).
                        operateOrderApi.removeMessages(nurseModel.getId(), nurseModel.getType(), datas.get(position).getId(), ts, sign).compose(RxSchedulers.<BaseResponse>applySchedulers()).retryWhen(new RetryWithDelay(2L)).subscribe(new ErrorObserver<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                Log.d("PushTrace", "markPushDataRead response : " + response.getMessage().toString());
                                System.out.println("markPushDataRead response : " + response.getMessage().toString());
                                // Only the dot is hidden; the PushModel's read time is left as it
                                // was.
                                holder.dot.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors go to ErrorObserver; showError below is empty, so this
                                // adapter shows no message of its own.
                                super.onError(e);
                            }

                            @Override
                            public void showError(String errorMsg) {

                            }
                        });
                    }
                }
                // Kinds 100 and 110, like the six kinds from 140 to 180 below, open the order
                // detail screen with the message's business id under "pushOrderId". A kind that
                // matches no branch ignores the tap apart from the mark-read request.
                if (kind.equals("100") || kind.equals("110")) {                                  //订单详情
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("pushOrderId",datas.get(position).getBusinessId());
                    activity.startActivity(intent);
                } else if (kind.equals("20")) {
                    Intent intentIdentity = new Intent(activity, IdentityActivity.class);
                    activity.startActivity(intentIdentity);
                } else if (kind.equals("21")) {                                 //机构或护士证书
                    Intent intentQua;
                    // Role 4 (institution) opens the institution certificate screen; any other role
                    // opens the nurse one.
                    if (SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION) {
                        intentQua = new Intent(activity, InstituQuaActivity.class);
                    } else {
                        intentQua = new Intent(activity, QualificaActivity.class);
                    }
                    activity.startActivity(intentQua);
                } else if (kind.equals("500")||kind.equals("400")) {
                    // For kinds 500 and 400 only content type "30" acts: the content itself is
                    // passed as the page URL together with the title, and any other content type
                    // makes the tap do nothing beyond marking read.
                    if (datas.get(position).getContentType().equals("30")) {    //跳转 H5
                        Intent intentAdWeb = new Intent(activity, AdWebActivity.class);
                        intentAdWeb.putExtra("url",datas.get(position).getContent());
                        intentAdWeb.putExtra("title", datas.get(position).getTitle());
                        activity.startActivity(intentAdWeb);
                    }
                }else if (kind.equals("140")||kind.equals("141")||kind.equals("150")||kind.equals("160")||kind.equals("170")||kind.equals("180")){
                    //订单详情
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("pushOrderId",datas.get(position).getBusinessId());
                    activity.startActivity(intent);
                } else if (kind.equals("10") || kind.equals("40")) {                            //弹窗显示消息
                    // Kinds 10 and 40 show title and content in a dialog that closes on a tap on
                    // ll_show or outside it.
                    View dialogView = LayoutInflater.from((view.getContext())).inflate(R.layout.dialog_show_message, null, false);
                    LinearLayout show = (LinearLayout) dialogView.findViewById(R.id.ll_show);
                    TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                    TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                    tv_title.setText(datas.get(position).getTitle());
                    tv_content.setText(datas.get(position).getContent());
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(view.getContext());
                    builder.customView(dialogView, false);
                    final MaterialDialog dlg = builder.build();
                    dlg.setCanceledOnTouchOutside(true);
                    show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dlg.dismiss();
                        }
                    });
                    dlg.show();
                } else if (kind.equals("30")) {
                    Intent intentCash = new Intent(activity, TakeCashListActivity.class);
                    activity.startActivity(intentCash);
                } else if (kind.equals("600")){
                    // Kind 600 sends the business id under the key "commentId".
                    Intent evaluateIntent = new Intent(activity, EvaluateDisplayActivity.class);
                    evaluateIntent.putExtra("commentId",datas.get(position).getBusinessId());
                    activity.startActivity(evaluateIntent);
                }else if (kind.equals("190")){
                    // Kind 190 opens MainActivity and then posts a TitleContentHolder titled
                    // "pushEmergence" on the default EventBus; the local holder here hides the
                    // ViewHolder parameter inside this block.
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    TitleContentHolder holder = new TitleContentHolder();
                    holder.setTitle("pushEmergence");
                    EventBus.getDefault().post(holder);

                }
            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View dialogView = LayoutInflater.from((v.getContext())).inflate(R.layout.dialog_delete_message, null, false);
                LinearLayout delete = (LinearLayout) dialogView.findViewById(R.id.ll_delete);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(v.getContext());
                builder.customView(dialogView, false);
                final MaterialDialog dlg = builder.build();
                dlg.setCanceledOnTouchOutside(true);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the request, and the row is removed only when
                        // the server replies through onNext; a failure leaves it in place.
                        dlg.dismiss();
                        operateOrderApi.deleteMessages(nurseModel.getId(), nurseModel.getType(), datas.get(position).getId(), ts, sign).compose(RxSchedulers.<BaseResponse>applySchedulers()).retryWhen(new RetryWithDelay(2L)).subscribe(new ErrorObserver<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                Log.d("PushTrace", "deletePushData response : " + response.getMessage().toString());
                                System.out.println("deletePushData response : " + response.getMessage().toString());
                                // Removes by the position captured when this row was bound.
                                removeData(position);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void showError(String errorMsg) {

                            }
                        });
                    }
                });
                dlg.show();
                return true;
            }
        });
    }

    /**
     * Views are filled by ButterKnife.bind through the generated
     * MessageAdapter$ViewHolder_ViewBinding, which throws if any of the five ids is missing from
     * the row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.tv_date)
        TextView date;
        @BindView(R.id.iv_type)
        ImageView type;
        @BindView(R.id.iv_red_dot)
        ImageView dot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
    }

    /**
     * Swaps the list without any notify call, so the shown rows change only on the next notify or
     * rebind.
     */
    public void setData(List<PushModel> data) {
        this.datas = data;
    }

    /**
     * Inserts a new, empty PushModel at position; the range change then rebinds it and every later
     * row, so their click listeners see the shifted positions.
     */
    public void addData(int position){
        PushModel vo = new PushModel();
        datas.add(position,vo);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, datas.size());
    }

    /**
     * Removes the item at position, throwing IndexOutOfBoundsException if there is none, then
     * rebinds from that position on. For example, removing index 2 from five items leaves four,
     * and rows 2 and 3 are rebound with the data that moved up.
     */
    public void removeData(int position){
        datas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, datas.size());
    }

    /**
     * Clears the list in place, which also empties the list last passed to the constructor or
     * setData, since the adapter holds that same reference.
     */
    public void cleanData(){
        datas.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }
}
