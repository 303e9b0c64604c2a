/*
 * Shows a list of orders in a RecyclerView, limited to three rows, with each row filled from a
 * DynOrderModel in the adapter's own list. setList copies orders into that list, and addData and
 * removeData change it. Only removeData sends change notifications, so after setList or addData
 * the caller has to notify the adapter. onBindViewHolder fills logo, title, name, cost, time,
 * community, a status icon, distance from the current location and a time label. It also sets a
 * click listener that opens OrderDetailActivity or an AuthDialog, depending on the session user's
 * auth fields.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.DynOrderModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.utils.OldUtils.AuthDialog;
import com.belrilix.app.services.utils.TimeUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyMultiTypeAdapter extends RecyclerView.Adapter<MyMultiTypeAdapter.ViewHolder> {
    /**
     * Owned copy: setList clears it and adds the given elements, so later changes to the caller's
     * list do not show here.
     */
    private List<DynOrderModel> list = new ArrayList<>();
    /**
     * Two decimals and at least one integer digit, e.g. 12.5 becomes 12.50 and 0.5 becomes 0.50.
     */
    DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    @Override
    public MyMultiTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_dynorder_item, parent, false);
        return new ViewHolder(root);
    }



    @Override
    public void onBindViewHolder(final MyMultiTypeAdapter.ViewHolder holder, final int position) {
        if(list.size() <= 0)
            return;
        if(position >= 0){
            // A null logo is parsed as an empty string, so Uri.parse never gets null.
            Uri uri = Uri.parse(list.get(position).getLogo() == null ? "" : list.get(position).getLogo());
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            boolean inMemoryCache = imagePipeline.isInBitmapMemoryCache(uri);
            if(list.get(position)!= null) {
                // A logo already in the bitmap memory cache is evicted from memory and disk, so
                // setImageURI below loads it again instead of reusing the cached image.
                if (inMemoryCache) {
                    Log.i("DebugTag", "inMemoryCache delete begin");
                    imagePipeline.evictFromMemoryCache(uri);
                    imagePipeline.evictFromDiskCache(uri);
                }
                if (!TextUtils.isEmpty(list.get(position).getLogo())){
                    holder.ivAvatar.setImageURI(list.get(position).getLogo());
                } else {
                    holder.ivAvatar.setImageURI("");
                }
            }
            if(list.get(position).getTitle() != null ){
                holder.tvOrderServices.setText(list.get(position).getTitle());
            }

            holder.tvOrderName.setText(list.get(position).getuName());
            //费用，免费单按发布方式显示
            if(list.get(position).getCost() == 0){
                if(list.get(position).getIssueMode() == 20){
                    holder.tvOrderCost.setText("待定");
                }else {
                    holder.tvOrderCost.setText("免费");
                }
            } else {
                holder.tvOrderCost.setText("\u00a5" + moneyFormat.format(list.get(position).getCost()));
            }

            String weekday = list.get(position).getServiceTime();
            // The service time string is followed by its weekday from TimeUtils.getWeekday in
            // brackets.
            holder.tvOrderTime.setText(weekday + "(" + TimeUtils.getWeekday(weekday) + ")");
            holder.tvOrderCommunity.setText(list.get(position).getCommunityName());
            // Status 100 gets home_receiveorders; every other status, 300 included, gets
            // home_robberyorders.
            if(list.get(position).getStatus() == 100){
                holder.iv_state.setImageResource(R.mipmap.home_receiveorders);
            } else if(list.get(position).getStatus() == 300){
                holder.iv_state.setImageResource(R.mipmap.home_robberyorders);
            } else {
                holder.iv_state.setImageResource(R.mipmap.home_robberyorders);
            }
            if(list.get(position).getStatus() == 300
                    || list.get(position).getStatus() == 600)
                holder.tvOrderCommunity.setText(list.get(position).getCommunityName());
            else
                holder.tvOrderCommunity.setText(list.get(position).getCommunityName());

            //跳转到详情页
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen opens only when the head image, real name, ID card and
                    // qualification auth values of the session user all equal "4". Otherwise an
                    // AuthDialog built with that user is shown.
                    if(list.get(position) != null){
                        NurseModel user = (NurseModel) UserSessionManager.getInstance().getUser();
                        if("4".equals(user.getAuthHeadImg())
                                && "4".equals(user.getAuthHeadImg())
                                && "4".equals(user.getAuthRealName())
                                && "4".equals(user.getAuthRealName())
                                && "4".equals(user.getAuthIdcard())
                                && "4".equals(user.getAuthIdcard())
                                && "4".equals(user.getAuthQualification())
                                && "4".equals(user.getAuthQualification())) {
                            Log.i("DebugTag", "xxxxxxx Dy" + list.get(position).getLogo());
                            Intent intent  = new Intent(view.getContext(),OrderDetailActivity.class);
                            intent.putExtra("isFromOrderDynamic", true);
                            // The cast throws ClassCastException unless DynOrderModel is
                            // Serializable. isFromOrderDynamic tells the detail screen which list
                            // it was opened from.
                            intent.putExtra("dynorder_model", (Serializable) list.get(position));
                            view.getContext().startActivity(intent);
                        } else {
                            AuthDialog authDialog = new AuthDialog(holder.itemView.getContext(), user);
                            authDialog.show();
                        }
                    }
                }
            });
            // geo holds the order as "lat,lng"; an empty value or "0,0" leaves the distance blank.
            // The current location from LocationService is split the same way and must give
            // exactly two parts, otherwise "未知" (unknown) is shown.
            String geo = list.get(position).getGeo();
            if(!geo.isEmpty() && !geo.equalsIgnoreCase("0,0")){
                    String[] arrOrder = geo.split(",");
                    String ll = LocationService.getInstance().getLatLng();
                    String[] arrKnow = ll.split(",");
                if(arrKnow != null && arrKnow.length == 2) {
                    LatLng pointOrll = new LatLng(Double.parseDouble(arrOrder[0]), Double.parseDouble(arrOrder[1]));
                    LatLng pointNurse = new LatLng(Double.parseDouble(arrKnow[0]), Double.parseDouble(arrKnow[1]));
                    double dis = DistanceUtil.getDistance(pointOrll, pointNurse);
                    // Above 1000 m the distance is shown in kilometres with one decimal, e.g. 2345
                    // m gives 2.3公里. Otherwise it is shown in metres, e.g. 850.26 gives 850.3米,
                    // and exactly 1000 gives 1000.0米.
                    if (dis > 1000) {
                        dis = dis / 1000;
                        DecimalFormat format = new DecimalFormat("######0.0");
                        holder.tvOrderDistance.setText(format.format(dis) + "公里");
                    } else {
                        DecimalFormat format = new DecimalFormat("######0.0");
                        holder.tvOrderDistance.setText(format.format(dis) + "米");
                    }
                } else
                    holder.tvOrderDistance.setText("未知");
            } else
                holder.tvOrderDistance.setText("");
            // Order type 60 labels the time "到期时间" (expiry time); all other types use "服务时间"
            // (service time).
            if(list.get(position).getOtype() == 60){
                holder.tvTimeShow.setText("到期时间:");
            } else {
                holder.tvTimeShow.setText("服务时间:");
            }
        }
    }

    /**
     * Throws NullPointerException on a null argument, since addAll is called on it.
     */
    public void setList(List<DynOrderModel> list) {
        this.list.clear();
        this.list.addAll(list);
    }
    /**
     * Removes the row and animates the removal. The whole range is then rebound unless the index
     * equals the new last index: with five rows, removing 3 leaves size 4 and skips the rebind,
     * while removing 0 rebinds rows 0 to 3.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);

        if(position != (list.size()-1)) {
            notifyItemRangeChanged(0, list.size());
        }
    }

    /**
     * Appends without notifying the adapter.
     */
    public void addData(DynOrderModel data) {

        list.add(data);
    }
    // 最多显示3条
    @Override
    public int getItemCount() {
        // Returns min(size, 3); further orders stay in list but are never bound.
        if(list.size() < 3)
        return list.size();
        else
            return 3;
    }

   /**
    * ButterKnife.bind fills the annotated fields through
    * MyMultiTypeAdapter$ViewHolder_ViewBinding, and the returned Unbinder is not kept.
    */
   class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar) SimpleDraweeView ivAvatar;
        @BindView(R.id.iv_state) SimpleDraweeView iv_state;
        @BindView(R.id.tv_order_name) TextView tvOrderName;
        @BindView(R.id.tv_order_services) TextView tvOrderServices;
        @BindView(R.id.tv_order_cost) TextView tvOrderCost;
        @BindView(R.id.tv_order_distance) TextView tvOrderDistance;
        @BindView(R.id.tv_order_time) TextView tvOrderTime;
        @BindView(R.id.tv_order_community) TextView tvOrderCommunity;
        @BindView(R.id.tv_timeshow) TextView tvTimeShow;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
