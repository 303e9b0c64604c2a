/*
 * Fills a grid with PsModel cards, reusing each inflated card through a ViewHolder stored as the
 * view's tag. Each card shows the image, name, subtitle, organization, a price string, a salary
 * label driven by bit 2 of the rule field, and a badge for tag values 11 to 14. The list is held
 * by reference, so the list activity refills it in place and then calls notifyDataSetChanged.
 */
package com.belrilix.app.services.ui.serviceItem;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.ui.helper.PriceFormatter;

import java.util.List;

public class ServiceItemGridItemAdapter extends BaseAdapter
{
    /**
     * Same list object the caller passed in, not a copy, so the caller's changes show after a
     * notify.
     */
    private List<PsModel> spDatas;
    private Context context;
    /**
     * Starts at -1; only the getter and setter below read or write it.
     */
    private int selectItem = -1;

    public ServiceItemGridItemAdapter(Context context, List<PsModel> categoryDatas) {
        this.context = context;
        this.spDatas = categoryDatas;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached for it.
        if(spDatas != null){
            return spDatas.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return spDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PsModel sp = spDatas.get(position);
        ViewHolder holder = null;

        // A new card is inflated only when no recycled view is offered, and its holder is tagged
        // onto it for later reuse.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_service_item, null);

            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_img);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.iv_item_tag);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_price);
            holder.salaryText = (TextView) convertView.findViewById(R.id.tv_item_salary);
            holder.companyText = (TextView) convertView.findViewById(R.id.tv_item_company);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty image URL clears the image view.
        if (!TextUtils.isEmpty(sp.getImgUrl())) {
            Uri uri = Uri.parse(sp.getImgUrl());
            holder.imageView.setImageURI(uri);
        } else {
            holder.imageView.setImageURI((Uri) null);
        }

        holder.nameText.setText(sp.getName());
        holder.titleText.setText(sp.getSubTitle());

        String strPrice =getShowPrice(sp);
        holder.priceText.setText(strPrice);

        // Bit 2 of rule shows the salary label; INVISIBLE keeps its layout space. With rule 3 both
        // this label and the start-price suffix appear.
        if ((sp.getRule() & 2) > 0) {
            holder.salaryText.setVisibility(View.VISIBLE);
        }else{
            holder.salaryText.setVisibility(View.INVISIBLE);
        }

        holder.companyText.setText(sp.getOrgName());

        // Tags 11 to 14 choose the hot, new, recommend or discount icon; any other value hides the
        // badge, which also clears it on a recycled card.
        if(sp.getTag() == 11){
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.ic_project_hot);
        }else if(sp.getTag() == 12){
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.ic_project_new);
        }else if(sp.getTag() == 13){
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.ic_project_recommend);
        }else if(sp.getTag() == 14){
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.ic_project_discount);
        }else {
            holder.tagIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A promotion price of zero or more replaces the regular price, so -1 keeps the regular one.
     * Price 100, promotion -1, rule 1 and unit "次" give the currency symbol, the formatted 100,
     * the start-price suffix and "/次"; a promotion of 0 gives "免费/次".
     */
    private String getShowPrice(PsModel sp) {
        float itemPrice = sp.getPrice();

        if (sp.getPromotionPrice() >= 0) {
            itemPrice = sp.getPromotionPrice();
        }

        String ret = "";
        // An exact float comparison, so only a price of exactly zero counts as free.
        if ( 0 == itemPrice ) {
            ret = "免费" + "/" + sp.getUnit();
        } else if ((sp.getRule() & 1) > 0) {
            ret = context.getString(R.string.rmb_symbol) + PriceFormatter.formatPrice(itemPrice) + context.getString(R.string.price_start) + "/" +sp.getUnit();
        } else {
            ret = context.getString(R.string.rmb_symbol) + PriceFormatter.formatPrice(itemPrice) + "/" + sp.getUnit();
        }
        return ret;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem)
    {
        this.selectItem = selectItem;
    }

    private static class ViewHolder {
        private SimpleDraweeView imageView;
        private ImageView tagIcon;
        private TextView nameText;
        private TextView titleText;
        private TextView priceText;
        private TextView salaryText;
        private TextView companyText;
    }
}
