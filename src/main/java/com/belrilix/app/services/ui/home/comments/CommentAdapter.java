/*
 * Turns a list of comments into horizontal banner cards, each showing the reviewer name, content
 * and phone, sized and padded through CardLayoutHelper. One helper instance serves every card.
 * onCreateViewHolder sets the helper's padding and side width and fits each new card to its
 * parent, and onBindViewHolder applies padding based on the position and the current item count.
 * setList swaps the list without notifying, so callers must refresh the view themselves.
 */
package com.belrilix.app.services.ui.home.comments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.view.jameson.library.CardLayoutHelper;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.CommentsModel;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.pageViewHolder> {
    /**
     * This helper is shared by all cards, so the padding values set in onCreateViewHolder apply to
     * every card it later fits or pads.
     */
    CardLayoutHelper mBannerAdapterHelper = new CardLayoutHelper();
    List<CommentsModel> commentModels;

    public CommentAdapter(List<CommentsModel> commentModels) {
        this.commentModels = commentModels;
    }

    public void setList(List<CommentsModel> commentModels) {
        this.commentModels = commentModels;
    }

    @Override
    public pageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这里用来设置2边页面的距离，以及可以展示出2边夹角的Item宽度
        mBannerAdapterHelper.setPagePadding(10);
        mBannerAdapterHelper.setShowLeftCardWidth(5);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_wall, parent,
                false);
        // Fitting runs once for each inflated card, after the padding and side width above are
        // set, so each card is sized with those values.
        mBannerAdapterHelper.fitItemWidth(parent, inflate);
        return new pageViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(pageViewHolder holder, int position) {
        //设置卡片布局
        mBannerAdapterHelper.applyPositionPadding(holder.itemView, position, getItemCount());
        holder.name.setText(commentModels.get(position).getReviewerName());
        holder.content.setText(commentModels.get(position).getContent());
        holder.number.setText(commentModels.get(position).getReviewerPhone());
    }

    @Override
    public int getItemCount() {

        // A null or empty list reports 0 items, so onBindViewHolder is never asked to index a null
        // list.
        if (commentModels != null && commentModels.size() > 0)
            return commentModels.size();
        else return 0;
    }

    //ViewHolder
    public class pageViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView content;
        public TextView number;
        Context context;

        public pageViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_commentname);
            content = view.findViewById(R.id.tv_content);
            number = view.findViewById(R.id.tv_number);
        }
    }
}
