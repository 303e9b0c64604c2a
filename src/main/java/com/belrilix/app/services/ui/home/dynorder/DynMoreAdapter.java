/*
 * Shows order items in a RecyclerView, one home_dynorder_item row each, and opens a detail screen
 * when a row is tapped. setList appends models, getItemCount reports how many there are, and
 * onBindViewHolder fills a row from the model at its position: logo, names, cost label, service
 * time with weekday, status icon, community, distance to the current location and a time label. On
 * a tap, the session user's verification fields decide between starting OrderDetailActivity with
 * the model and showing an AuthDialog.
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

public class DynMoreAdapter extends RecyclerView.Adapter<DynMoreAdapter.ViewHolder> {

    /**
     * Backing list, which grows only through setList and is never cleared or replaced in this
     * class.
     */
    private List<DynOrderModel> list = new ArrayList<>();
    /**
     * Re-read from the session on every bind and passed to AuthDialog when a tap fails the
     * verification check.
     */
    private NurseModel user;

    public DynMoreAdapter() {
    }

    @Override
    public DynMoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_dynorder_item, parent, false);
        DynMoreAdapter.ViewHolder vh = new ViewHolder(itemView);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        user = ((NurseModel) UserSessionManager.getInstance().getUser());
        // An empty list leaves nothing to bind, so the row is left unchanged.
        if (list.size() <= 0) {
            return;
        }
        if (position >= 0) {
            Log.i("AChilde", "onBindViewHolder begin");
            // A null logo becomes an empty URI, so the cache lookup below still has a value to
            // test.
            Uri uri = Uri.parse(list.get(position).getLogo() == null ? "" : list.get(position).getLogo());
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            boolean inMemoryCache = imagePipeline.isInBitmapMemoryCache(uri);
            if (list.get(position) != null) {
                // A logo already in Fresco's bitmap memory cache is evicted from both memory and
                // disk, so setImageURI fetches it again instead of reusing the cached copy.
                if (inMemoryCache) {
                    Log.i("AChilde", "inMemoryCache delete begin");
                    imagePipeline.evictFromMemoryCache(uri);
                    imagePipeline.evictFromDiskCache(uri);
                }
                if (!TextUtils.isEmpty(list.get(position).getLogo()))
                    holder.ivAvatar.setImageURI(list.get(position).getLogo());
                else
                    holder.ivAvatar.setImageURI("");
            }
            if (list.get(position).getTitle() != null)
                holder.tvOrderServices.setText(list.get(position).getTitle());

            holder.tvOrderName.setText(list.get(position).getuName());
            // A nonzero cost is shown with a ¥ prefix. A zero cost shows 待定 when the issue mode is
            // 20 and 免费 for any other mode.
            if (list.get(position).getCost() == 0)
                if (list.get(position).getIssueMode() == 20)
                    holder.tvOrderCost.setText("待定");
                else
                    holder.tvOrderCost.setText("免费");
            else
                holder.tvOrderCost.setText("¥" + list.get(position).getCost());

            String strServiceTime = list.get(position).getServiceTime();
            // TimeUtils.getWeekday derives the weekday from the same service time string, and it
            // is appended in parentheses.
            holder.tvOrderTime.setText(strServiceTime + "(" + TimeUtils.getWeekday(strServiceTime) + ")");
            // Only status 100 gets home_receiveorders; status 300 and every other status get
            // home_robberyorders.
            if (list.get(position).getStatus() == 100)
                holder.iv_state.setBackgroundResource(R.mipmap.home_receiveorders);
            else if (list.get(position).getStatus() == 300)
                holder.iv_state.setBackgroundResource(R.mipmap.home_robberyorders);
            else
                holder.iv_state.setBackgroundResource(R.mipmap.home_robberyorders);
            holder.tvOrderCommunity.setText(list.get(position).getCommunityName());

            // The listener captures this bind's position, so a tap reads the list at that index at
            // the time it happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (list.get(position) != null) {
                        NurseModel user1 = (NurseModel) UserSessionManager.getInstance().getUser();
                        // All four verification fields of the current session user must equal "4".
                        // If any one differs, the dialog is shown instead of the detail screen.
                        if ("4".equals(user1.getAuthHeadImg()) && "4".equals(user1.getAuthHeadImg())
                                && "4".equals(user1.getAuthRealName()) && "4".equals(user1.getAuthRealName())
                                && "4".equals(user1.getAuthIdcard()) && "4".equals(user1.getAuthIdcard())
                                && "4".equals(user1.getAuthQualification()) && "4".equals(user1.getAuthQualification())) {
                            Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
                            // The detail screen gets a flag naming this source, plus the whole
                            // model cast to Serializable under dynorder_model.
                            intent.putExtra("isFromOrderDynamic", true);
                            intent.putExtra("dynorder_model", (Serializable) list.get(position));
                            v.getContext().startActivity(intent);
                        } else {
                            AuthDialog dialog = new AuthDialog(holder.itemView.getContext(), user);
                            dialog.show();
                        }
                    }
                }
            });
        }


        // The geo string is read as "lat,lng". An empty value or "0,0" counts as no location and
        // clears the distance text.
        String nurseGeo = list.get(position).getGeo();
        if (!nurseGeo.isEmpty() && !nurseGeo.equalsIgnoreCase("0,0")) {

            String[] arr_nurse = nurseGeo.split(",");
            String[] arr_user = LocationService.getInstance().getLatLng().split(",");
            // The current location must also split into exactly two parts; otherwise the distance
            // shows 未知.
            if (arr_user != null && arr_user.length == 2) {
                LatLng nurseLatLng = new LatLng(Double.parseDouble(arr_nurse[0]), Double.parseDouble(arr_nurse[1]));
                LatLng currentLatLng = new LatLng(Double.parseDouble(arr_user[0]), Double.parseDouble(arr_user[1]));
                double distance = DistanceUtil.getDistance(nurseLatLng, currentLatLng);
                // DistanceUtil returns metres. Above 1000, the value is divided by 1000 and
                // labelled 公里, so 2345.6 shows as "2.3公里". At 1000 or below it stays in metres
                // with one decimal, so 850 shows as "850.0米" and exactly 1000 as "1000.0米".
                if (distance > 1000) {
                    distance /= 1000;
                    DecimalFormat df = new DecimalFormat("######0.0");
                    String distanceStr = "" + df.format(distance) + "公里";
                    holder.tvOrderDistance.setText(distanceStr);
                } else {
                    DecimalFormat df = new DecimalFormat("######0.0");
                    String distanceStr = "" + df.format(distance) + "米";
                    holder.tvOrderDistance.setText(distanceStr);
                }
            } else {
                holder.tvOrderDistance.setText("未知");
            }

        } else {
            holder.tvOrderDistance.setText("");
        }

        // Items with otype 60 label their time 到期时间, and all other items use 服务时间.
        if (list.get(position).getOtype() == 60) {
            holder.tvTimeShow.setText("到期时间:");
        } else {
            holder.tvTimeShow.setText("服务时间:");
        }
    }

    /**
     * Appends instead of replacing, so items from earlier calls stay and a null argument changes
     * nothing. It sends no notify call, so it belongs before the adapter is attached or must be
     * followed by one.
     */
    public void setList(List<DynOrderModel> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views. ButterKnife fills the annotated fields in the constructor, using the
     * same ids as DynMoreAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.iv_state)
        ImageView iv_state;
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
        @BindView(R.id.tv_order_community)
        TextView tvOrderCommunity;
        @BindView(R.id.tv_timeshow)
        TextView tvTimeShow;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
