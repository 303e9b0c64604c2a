/*
 * Turns one OrderModel into one row of the dispatch list. onCreateViewHolder inflates the row
 * layout, and the ViewHolder, bound through its generated binding, hides the grab icon and shows
 * the check icon. onBindViewHolder fills every text from the order, falls back to "(未知)" or an
 * empty string where a value is missing, and attaches an OrderClickListener for that order.
 */
package com.belrilix.app.services.ui.takeorder.dispatch;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.utils.StringUtils;

import java.text.DecimalFormat;

import me.drakeet.multitype.ItemViewBinder;

public class DispatchOrderViewBinder extends ItemViewBinder<OrderModel, DispatchOrderViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Passing the parent with false lets the row's layout_ attributes apply, while the
        // RecyclerView itself adds the view.
        View root = layoutInflater.inflate(R.layout.item_order, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderModel item) {
        // A null avatar URL becomes an empty string, so Fresco receives no null URI.
        holder.ivAvatar.setImageURI(item.getAuserUrl() != null ? item.getAuserUrl() : "");
        holder.tvOrderName.setText(item.getAuser() != null ? item.getAuser() : "");
        // A community that is null or empty both show "(未知)".
        holder.tvOrderCommunity.setText("".equals(item.getCommunity()) || item.getCommunity() == null ? "(未知)" : item.getCommunity());

        holder.tvOrderVisit.setText((item.getFalt() != null ? item.getFalt() : "(未知)"));
        String bookingTime = "";
        // The booking time is formatted only when StringUtils.isNull says it is present; otherwise
        // the field is cleared to an empty string, so a recycled row does not keep an older time.
        if (StringUtils.isNull(item.getBook_time()) == false){
            bookingTime = StringUtils.getTimeStrByTimeStamp(String.valueOf(item.getBook_time()), "yyyy-MM-dd HH:mm");
        }
        holder.tvTimeShow.setText(bookingTime);

        // The creation timestamp uses the same "yyyy-MM-dd HH:mm" pattern as the booking time.
        holder.tvOrderTime.setText(item.getCreate_time() != null ? StringUtils.getTimeStrByTimeStamp(String.valueOf(item.getCreate_time()), "yyyy-MM-dd HH:mm") : "(未知)");
        double tem = item.getDistance();
        // Rounds the distance to one decimal; for example, 3.46 becomes "3.5", and then the unit
        // suffix is added.
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        String str = decimalFormat.format(tem);

        holder.tvOrderDistance.setText(str != null ? str + "千米" : "(未知)");
        String s;
        // With a sub-service name the text reads "group-service-sub"; without one it reads
        // "group-service".
        if (StringUtils.isNull(item.getServiceSubName()) == false) {
            s = item.getGName() + "-" + item.getServiceName() + "-" + item.getServiceSubName();
        }else {
            s = item.getGName() + "-" + item.getServiceName();
        }
        holder.tvOrderServices.setText(s);
        // A cost of zero or less falls back to the service cost; for example, a cost of 0 with a
        // service cost of 50 shows "￥50".
        holder.tvOrderCost.setText("￥" + (item.getCost() <= 0 ? item.getServiceCost() : item.getCost()));

        // The tag holds the raw avatar URL, which may be null, unlike the value passed to
        // setImageURI above.
        holder.ivAvatar.setTag(item.getAuserUrl()); //存入头像url

        // Each bind builds a new listener that holds the order currently shown, so a recycled row
        // opens the right order.
        holder.itemView.setOnClickListener(new OrderClickListener (this,item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tv_order_name)
        TextView tvOrderName;
        @BindView(R.id.tv_order_community)
        TextView tvOrderCommunity;
        @BindView(R.id.tv_orderVisit)
        TextView tvOrderVisit;
        @BindView(R.id.tv_order_services)
        TextView tvOrderServices;
        @BindView(R.id.iv_order_cost)
        ImageView ivOrderCost;
        @BindView(R.id.tv_order_cost)
        TextView tvOrderCost;
        @BindView(R.id.tv_order_distance)
        TextView tvOrderDistance;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.iv_grabOrder)
        ImageView ivGrabOrder;
        @BindView(R.id.iv_checkOrder)
        ImageView ivCheckOrder;
        @BindView(R.id.tv_timeshow)
        TextView tvTimeShow;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // In this list, every row hides the grab icon and shows the check icon.
            ivGrabOrder.setVisibility(View.GONE);
            ivCheckOrder.setVisibility(View.VISIBLE);

        }


    }



}
