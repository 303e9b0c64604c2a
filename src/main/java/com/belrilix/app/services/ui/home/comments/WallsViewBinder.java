/*
 * Renders the comment wall block of a MultiType list: a horizontal banner of CommentAdapter cards
 * plus a "more" link that logs a visit record and opens WallListActivity. The comment list lives
 * in a static field shared by every binder and holder. The constructor and each bind update it,
 * and each new ViewHolder builds its CommentAdapter from whatever the field holds at that moment,
 * so a binder must be constructed before its first holder is created. setWalls only replaces the
 * shown list and the banner scaling when it is given a non-empty list.
 */
package com.belrilix.app.services.ui.home.comments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.view.jameson.library.BannerRecyclerView;
import com.view.jameson.library.BannerScaleHelper;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.CommentsModel;
import com.belrilix.app.services.data.model.RecordModel;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class WallsViewBinder extends ItemViewBinder<Walls, WallsViewBinder.ViewHolder> {
    /**
     * These static fields hold the adapter of the most recently created holder and the scale
     * helper of the most recent non-empty bind, not one of each per holder.
     */
    static CommentAdapter commentAdapter;
    static BannerScaleHelper scaleHelper = null;
    private static List<CommentsModel> commentModels;

    public WallsViewBinder(Walls walls) {
        commentModels = walls.getCommentModels();
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_commentwall_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Walls walls) {
        // This overwrites the shared list even with null or empty data; in that case setWalls then
        // leaves the banner's current cards untouched.
        commentModels = walls.getCommentModels();
        Log.e("walls", "onBindViewHolder() ");
        holder.setWalls(commentModels);
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record type 1000 and its remark are logged with the current time in milliseconds
                // before the list screen opens.
                RecordModel recordModel = new RecordModel();
                recordModel.setId("");
                recordModel.setType(1000);
                recordModel.setTime(System.currentTimeMillis() + "");
                recordModel.setRemark("进入精彩评价列表");
                VisitRecordManager.getInstance().addRecord(recordModel);
                // No extras are passed, so WallListActivity loads its data itself.
                Intent intent = new Intent(view.getContext(), WallListActivity.class);
                view.getContext().startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        BannerRecyclerView mRecyclerView;
        TextView tvMore;
        CommentAdapter mCommentAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.rv_commentwall);
            tvMore = itemView.findViewById(R.id.tv_comment_more);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The adapter starts from the shared static list, which may still be null;
            // CommentAdapter then reports 0 items until setWalls supplies data.
            mCommentAdapter = new CommentAdapter(commentModels);
            commentAdapter = mCommentAdapter;
            mRecyclerView.setAdapter(mCommentAdapter);
        }

        public void setWalls(List<CommentsModel> list) {
            if (list != null && list.size() > 0)
                commentModels = list;

            if (list == null || list.isEmpty()) {
                return;
            } else {
                // A fresh helper that starts at item 0 is built on each non-empty bind. The fling
                // listener is cleared first so the new helper attaches to a view with no listener
                // left over from an earlier bind.
                scaleHelper = new BannerScaleHelper();
                scaleHelper.setFirstItemPos(0);
                mRecyclerView.setOnFlingListener(null);
                scaleHelper.attachToRecyclerView(mRecyclerView);
                // setList does not notify, so notifyDataSetChanged is what makes the banner redraw
                // with the new cards.
                mCommentAdapter.setList(list);
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

}
