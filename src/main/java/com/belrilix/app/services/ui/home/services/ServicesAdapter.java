/*
 * Shows a list of PsModel services as RecyclerView cards. onCreateViewHolder inflates one item
 * layout per holder, and ButterKnife fills in the holder's views. onBindViewHolder fills a card:
 * Glide loads the image and the label icon, and the text views get the price, name and
 * organisation. A tap stores a visit record in VisitRecordManager, then opens AdWebActivity for
 * that item. setList adds entries to the same list that getItemCount counts.
 */
package com.belrilix.app.services.ui.home.services;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ViewHolder> {

    /**
     * The list starts empty and is never replaced, so getItemCount is 0 until setList adds
     * entries.
     */
    private List<PsModel> list = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot lets the RecyclerView attach the item view itself, while
        // the parent's layout params still apply.
        View inflate = inflater.inflate(R.layout.home_services_fragment_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // When the list is empty, no card fields are set, but the click listener below is still
        // attached.
        if (list!=null&&list.size()>0){

            //初始化 RequestOptions 并进行参数设置
            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.logo_default)
                    .error(R.mipmap.logo_default_gray)
                    .centerCrop()
                    //设置宽高
                    .override(128,128);

            Glide.with(holder.itemView.getContext())
                    //设置图片路径
                    .load(list.get(position).getImgUrl())
                     //设置 RequestOptions
                    .apply(mRequestOptions)
                    //显示图片
                    .into(holder.ivImage);

            // Any promotion price of zero or more is shown instead of the regular price, for
            // example promotion 0 gives "¥0/" plus the unit; only a negative value falls back to
            // getPrice().
            if (list.get(position).getPromotionPrice()>=0){
                holder.tvServicesCost.setText("¥"+list.get(position).getPromotionPrice()+"/"+list.get(position).getUnit());
            }else {
                holder.tvServicesCost.setText("¥"+list.get(position).getPrice()+"/"+list.get(position).getUnit());
            }
            holder.tvServicesName.setText(list.get(position).getName());
            holder.tvCompany.setText(list.get(position).getOrgName());

            // Tags other than 11 to 14 clear ivLabel, so no label is shown.
            switch (list.get(position).getTag()){//11-热门 12-最新 13-推荐 14-优惠
                case 11:
                    Glide.with(holder.itemView.getContext())
                            .load(R.mipmap.home_hot)
                            .into(holder.ivLabel);
                    break;
                case 12:
                    Glide.with(holder.itemView.getContext())
                            .load(R.mipmap.home_new)
                            .into(holder.ivLabel);
                    break;
                case 13:
                    Glide.with(holder.itemView.getContext())
                            .load(R.mipmap.home_recommend)
                            .into(holder.ivLabel);
                    break;
                case 14:
                    Glide.with(holder.itemView.getContext())
                            .load(R.mipmap.home_cheap)
                            .into(holder.ivLabel);
                    break;
                default:
                    // Clearing the Glide request first stops a load started by a recycled holder's
                    // previous bind from filling the label after it has been emptied.
                    Glide.with(holder.itemView.getContext()).clear(holder.ivLabel);
                    holder.ivLabel.setImageDrawable(null);
                    break;
            }

            // Flag 1 loads its badge into the same ivLabel, so this later request takes the place
            // of any tag label chosen above.
            if (list.get(position).getFlag() == 1){//1-政府项目
                Glide.with(holder.itemView.getContext())
                        .load(R.mipmap.home_govproject)
                        .into(holder.ivLabel);
            }
        }

        // The listener is replaced on every bind. It captures the bind-time position and reads the
        // list entry only when the view is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //添加访问记录
                RecordModel record = new RecordModel();
                // The item id and the current epoch milliseconds are stored as strings, with
                // record type 21.
                record.setId(list.get(position).getId()+"");
                record.setType(21);
                record.setTime(System.currentTimeMillis()+"");
                record.setRemark("");
                VisitRecordManager.getInstance().addRecord(record);
            Log.d("VisitLog","Visit : "+ VisitRecordManager.getInstance().getRecords().toString());


                // The item's url and name travel as the "url" and "title" extras.
                Intent intent = new Intent(v.getContext(), AdWebActivity.class);
                intent.putExtra("url", list.get(position).getUrl());
                intent.putExtra("title", list.get(position).getName());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Adds the given items after the existing ones rather than replacing them.
     */
    public void setList(List<PsModel> list) {
        this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one card; the annotated fields are filled when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        RoundImageView ivImage;
        @BindView(R.id.tv_services_name)
        TextView tvServicesName;
        @BindView(R.id.tv_services_cost)
        TextView tvServicesCost;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.iv_label)
        ImageView ivLabel;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills each @BindView field from itemView, looking it up by the id in its annotation.
            ButterKnife.bind(this,itemView);
        }
    }
}
