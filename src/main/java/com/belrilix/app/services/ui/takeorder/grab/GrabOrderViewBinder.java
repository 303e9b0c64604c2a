/*
 * Fills one row of the grab list from an OrderModel: avatar, masked customer name, service names,
 * price, time with weekday, community, view count, distance and time label. onCreateViewHolder
 * inflates the row layout, and ViewHolder binds its views. onBindViewHolder then writes the fields
 * on each bind and sets a click that opens OrderDetailActivity with the order. Distance is
 * measured between the order's geo string and the location service's current position, both in
 * "lat,lng" form.
 */
package com.belrilix.app.services.ui.takeorder.grab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.utils.TimeUtils;

import java.text.DecimalFormat;

import me.drakeet.multitype.ItemViewBinder;

public class GrabOrderViewBinder extends ItemViewBinder<OrderModel, GrabOrderViewBinder.ViewHolder> {


    @Override
    protected GrabOrderViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.takeorder_grab_item, parent, false);
        return new GrabOrderViewBinder.ViewHolder(root);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onBindViewHolder(@NonNull GrabOrderViewBinder.ViewHolder holder, @NonNull final OrderModel grab) {
        if (grab.getUser() != null && !TextUtils.isEmpty(grab.getUser().getLogo())) {
            holder.ivAvatar.setImageURI(grab.getUser().getLogo());
        }
        //防止cache错乱
        Uri uri = grab.getUser() != null && grab.getUser().getLogo() != null ? Uri.parse(grab.getUser().getLogo()) : null;
        // When the logo's bitmap is in the memory cache, it is evicted from memory and disk before
        // the URI is set again, so the picture is fetched anew.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        boolean inMemoryCache = uri != null && imagePipeline.isInBitmapMemoryCache(uri);
        if (grab.getUser() != null) {
            if (inMemoryCache) {
                Log.i("AChilde", "inMemoryCache delete begin");
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
            }
            if (!TextUtils.isEmpty(grab.getUser().getLogo())) {
                holder.ivAvatar.setImageURI(grab.getUser().getLogo());
            } else {
                holder.ivAvatar.setImageURI("");
            }
        }

        // Joins service names with single spaces, for example ["A","B","C"] gives "A B C"; a null
        // list leaves the text empty.
        String psName = "";
        if (grab.getSps() != null) {
            for (PsModel psM : grab.getSps()) {
                psName = psName + (psName.equals("") ? "" : " ") + psM.getName();
            }
        }
        holder.tvOrderVisit.setText("" + grab.getPageview());
        // Shows only the first character of the customer name followed by "**", for example "Abc"
        // becomes "A**".
        holder.tvOrderName.setText(grab.getUser().getName().charAt(0) + "**");
        holder.tvOrderServices.setText(psName);
        // A cost of 0 shows one of two fixed labels, chosen by whether issue mode is 20. Any other
        // cost shows "¥" followed by the value.
        if (grab.getCost() == 0) {
            if (grab.getIssueMode() == 20) {
                holder.tvOrderCost.setText("待定");
            } else {
                holder.tvOrderCost.setText("免费");
            }
        } else {
            holder.tvOrderCost.setText("¥" + grab.getCost());
        }

        // The raw time string is followed by its weekday from TimeUtils in parentheses.
        holder.tvOrderTime.setText(grab.getTime() + "(" + TimeUtils.getWeekday(grab.getTime()) + ")");
        holder.tvOrderCommunity.setText(grab.getCommunityName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(grab != null) {
                    Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
                    // The whole OrderModel is passed as an extra, and the "takeorder" flag is
                    // false for this list.
                    intent.putExtra("order_model", grab);
                    intent.putExtra("takeorder", false);
                    v.getContext().startActivity(intent);
                }
            }
        });


        String geo = grab.getGeo();
        // An empty geo or exactly "0,0" skips the distance and leaves the text empty.
        if (!geo.isEmpty() && !geo.equalsIgnoreCase("0,0")) {
            String[] points1 = geo.split(",");
            String server = LocationService.getInstance().getLatLng();
            String[] points2 = server.split(",");
            // Only the device position is checked for two parts; if it lacks them, a fixed label
            // is shown in place of a distance.
            if (points2 != null && points2.length == 2) {
                LatLng latLng1 = new LatLng(Double.parseDouble(points1[0]), Double.parseDouble(points1[1]));
                LatLng latLng2 = new LatLng(Double.parseDouble(points2[0]), Double.parseDouble(points2[1]));
                double doubleresult = DistanceUtil.getDistance(latLng1, latLng2);
                // DistanceUtil returns metres. Above 1000 the value is divided by 1000 and shown
                // in kilometres with one decimal, for example 1500 gives "1.5". At or below 1000
                // it stays in metres, for example 850 gives "850.0".
                if (doubleresult > 1000) {
                    doubleresult = doubleresult / 1000;
                    holder.tvOrderDistance.setText(new DecimalFormat("######0.0").format(doubleresult) + "公里");
                } else {
                    holder.tvOrderDistance.setText(new DecimalFormat("######0.0").format(doubleresult) + "米");
                }
            } else {
                holder.tvOrderDistance.setText("未知");
            }
        } else {
            holder.tvOrderDistance.setText("");
        }
        // Order type 60 chooses the first time label, and any other type chooses the second.
        if (grab.getOtype() == 60) {
            holder.tvTimeShow.setText("到期时间:");
        }else {
            holder.tvTimeShow.setText("服务时间:");
        }
    }


    /**
     * Holds the row's ten views, bound by ButterKnife in the constructor through the matching
     * ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_name)
        TextView tvOrderName;
        @BindView(R.id.tv_order_services)
        TextView tvOrderServices;
        @BindView(R.id.tv_order_cost)
        TextView tvOrderCost;
        @BindView(R.id.tv_order_distance)
        TextView tvOrderDistance;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.iv_grabOrder)
        ImageView ivGrabOrder;
        @BindView(R.id.iv_avatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tv_order_community)
        TextView tvOrderCommunity;
        @BindView(R.id.tv_orderVisit)
        TextView tvOrderVisit;
        @BindView(R.id.tv_timeshow)
        TextView tvTimeShow;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
