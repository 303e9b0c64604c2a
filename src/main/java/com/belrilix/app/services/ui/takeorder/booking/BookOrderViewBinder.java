/*
 * Renders one OrderModel as a row of a multitype RecyclerView list. onCreateViewHolder inflates
 * the row layout, and onBindViewHolder fills it from the order: a masked customer name, joined
 * service names, cost, date with weekday, community, view count, and the straight-line distance
 * from the device's current location to the order. Tapping a row opens OrderDetailActivity with
 * that order attached.
 */
package com.belrilix.app.services.ui.takeorder.booking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.utils.TimeUtils;

import java.text.DecimalFormat;

import me.drakeet.multitype.ItemViewBinder;

public class BookOrderViewBinder extends ItemViewBinder<OrderModel, BookOrderViewBinder.ViewHolder> {


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.takeorder_grab_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final OrderModel bookOrder) {
        // The avatar is set only when a user with a non-empty logo exists. Otherwise the view is
        // left as it was.
        if (bookOrder.getUser() != null && !TextUtils.isEmpty(bookOrder.getUser().getLogo())) {
            holder.ivAvatar.setImageURI(bookOrder.getUser().getLogo());
        }
        // Names are joined with single spaces, so services A and B give "A B". A null service list
        // leaves the text empty.
        String psName = "";
        if (bookOrder.getSps() != null) {
            for (PsModel psM : bookOrder.getSps()) {
                psName += (psName.equals("") ? "" : " ") + psM.getName();
            }
        }

        holder.tvOrderVisit.setText(bookOrder.getPageview() + "");
        if (bookOrder.getUser() != null && !TextUtils.isEmpty(bookOrder.getUser().getName())) {
            // Only the first character is shown, followed by two asterisks: a name starting with W
            // shows "W**". A missing name clears the text.
            holder.tvOrderName.setText(bookOrder.getUser().getName().charAt(0) + "**");
        } else {
            holder.tvOrderName.setText("");
        }
        holder.tvOrderServices.setText(psName);

        // A zero cost shows "to be determined" (待定) for issue mode 20 and "free" (免费) otherwise. A
        // nonzero cost is printed as a float after the yuan sign, so 50 shows ¥50.0.
        if (bookOrder.getCost() == 0f) {
            if (bookOrder.getIssueMode() == 20) {
                holder.tvOrderCost.setText("待定");
            } else {
                holder.tvOrderCost.setText("免费");
            }
        } else {
            holder.tvOrderCost.setText("¥" + bookOrder.getCost());
        }
        holder.tvOrderTime.setText(bookOrder.getTime() + "(" + TimeUtils.getWeekday(bookOrder.getTime()) + ")");
        holder.tvOrderCommunity.setText(bookOrder.getCommunityName());

        // A fresh listener is attached on every bind and captures this bind's order, so a recycled
        // row opens the order it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //订单
                if (bookOrder != null) {
                    Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
                    intent.putExtra("order_model", bookOrder);
                    intent.putExtra("takeorder", false);
                    view.getContext().startActivity(intent);

                }
            }
        });

        // geo is read as "first,second", with the first value used as latitude. An empty string or
        // "0,0" blanks the distance.
        String geo = bookOrder.getGeo();
        if (geo.isEmpty() || geo.equalsIgnoreCase("0,0")){
            holder.tvOrderDistance.setText("");
        } else {
            String[] points1 = geo.split(",");
            // split never returns null, so the check that decides the outcome is whether the
            // current location has exactly two parts. If not, "unknown" (未知) is shown.
            String[] points2 = LocationService.getInstance().getLatLng().split(",");
            if (points2 != null && points2.length == 2){
                LatLng latLng1 = new LatLng(Double.parseDouble(points1[0]), Double.parseDouble(points1[1]));
                LatLng latLng2 = new LatLng(Double.parseDouble(points2[0]), Double.parseDouble(points2[1]));
                double distance = DistanceUtil.getDistance(latLng1, latLng2);
                // Above 1000 metres the distance is shown in kilometres with one decimal, e.g.
                // 2345 m gives 2.3公里. Otherwise it stays in metres, e.g. 850.27 gives 850.3米.
                if (distance > 1000){
                    distance = distance / 1000;
                    holder.tvOrderDistance.setText( new DecimalFormat("######0.0").format(distance) + "公里");
                } else {
                    holder.tvOrderDistance.setText( new DecimalFormat("######0.0").format(distance) + "米");
                }
            }else {
                holder.tvOrderDistance.setText("未知");
            }

        }

        // Order type 60 labels the time as an expiry time. Every other type labels it as a service
        // time.
        if (bookOrder.getOtype() == 60) {
            holder.tvTimeShow.setText("到期时间:");
        } else {
            holder.tvTimeShow.setText("服务时间:");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tv_order_name)
        TextView tvOrderName;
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
        @BindView(R.id.tv_order_community)
        TextView tvOrderCommunity;
        @BindView(R.id.tv_orderVisit)
        TextView tvOrderVisit;
        @BindView(R.id.tv_timeshow)
        TextView tvTimeShow;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These visibilities are set once at creation rather than on bind, so every row built
            // by this binder hides the grab icon and shows the check icon.
            ivGrabOrder.setVisibility(View.GONE);
            ivCheckOrder.setVisibility(View.VISIBLE);
        }

    }

}
