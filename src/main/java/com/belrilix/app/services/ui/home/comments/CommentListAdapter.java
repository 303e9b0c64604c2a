/*
 * Binds one CommentsModel to each row of the full comment list. Each row shows the target's name,
 * title, company and logo, the reviewer, the content, the item name, the like count, a formatted
 * time and a tag cloud. Each view holder caches its views, the like icon's drawable from the
 * layout and an inflater when it is created, and convert reuses them on each bind. The like icon
 * is registered as a child click only while the comment is not yet liked, so the screen's
 * child-click listener only receives taps from unliked rows.
 */
package com.belrilix.app.services.ui.home.comments;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.CommentsModel;
import com.belrilix.app.services.utils.TimeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentsModel, CommentListAdapter.MyViewHolder> {

    /**
     * This is the list passed to the constructor. getListSize and getData both read this
     * reference, so they reflect whatever the caller does to that list.
     */
    List<CommentsModel> data;

    public CommentListAdapter(int layoutResId, List<CommentsModel> data) {
        super(layoutResId, data);
        this.data = data;
    }

    public int getListSize() {
        return data.size();
    }

    /**
     * Overrides the base getter to return the constructor's list. WallListActivity indexes this
     * list by adapter position when handling likes, so it has to stay in step with the rows shown.
     */
    @Override
    public List<CommentsModel> getData() {
        return data;
    }

    @Override
    protected void convert(MyViewHolder viewHolder, CommentsModel item) {
        // A null item leaves the row's views as an earlier bind left them.
        if (item != null) {
            viewHolder.setText(R.id.tv_helper_name, item.getReviewedTargetName());
            viewHolder.setText(R.id.tv_helper_job, item.getReviewedTargetTitleCnDesc());
            viewHolder.setText(R.id.tv_belong, item.getReviewedTargetCompany());
            viewHolder.setText(R.id.tv_reviewer, item.getReviewerName());
            viewHolder.setText(R.id.tv_phone, item.getReviewerPhone());
            viewHolder.setText(R.id.tv_content, item.getContent());
            viewHolder.setText(R.id.tv_project, item.getItemName());
            // String concatenation turns the numeric like count into text, so setText shows the
            // number itself.
            viewHolder.setText(R.id.tv_likenumber, item.getLikes() + "");
            viewHolder.setText(R.id.tv_time, TimeUtils.formatTime(item.getCtime()));
            viewHolder.avatar.setImageURI(Uri.parse(item.getReviewedTargetLogo()));
            // Liked rows get the red icon and lose their click handler. Other rows get back the
            // drawable captured from the layout, because a recycled holder may still show the red
            // icon from a liked row.
            if (item.getLiked() == 1) {
                viewHolder.like.setImageResource(R.drawable.ic_thumb_up_red_18dp);
                viewHolder.like.setOnClickListener(null);
            } else {
                viewHolder.like.setImageDrawable(viewHolder.likeDefault);
                viewHolder.addOnClickListener(R.id.iv_click);
            }

            String[] vals = new String[]{"Hello", "Android", "Weclome Hi ", "Button"};
            // A new TagAdapter is set on each bind, so the flow layout shows the current item's
            // tags. Each tag is inflated from R.layout.tv and labelled with the tag's name.
            viewHolder.flowLayout.setAdapter(new TagAdapter<CommentsModel.TagsBean>(item.getTags()) {
                @Override
                public View getView(FlowLayout parent, int position, CommentsModel.TagsBean o) {
                    TextView tv = (TextView) viewHolder.mInflater.inflate(R.layout.tv, viewHolder.flowLayout, false);
                    tv.setText(o.getName());
                    return tv;
                }
            });

            viewHolder.flowLayout.getAdapter().setSelectedList(item.getTags().size());
            // The tag cloud is display-only: it is made unclickable and unselected after its
            // adapter is set.
            viewHolder.flowLayout.setClickable(false);
            viewHolder.flowLayout.setSelected(false);
        }
    }

    /**
     * Looks up the row's views once for each inflated row. convert only reads avatar, like,
     * likeDefault, flowLayout and mInflater directly; it sets the texts through their view ids.
     */
    public static class MyViewHolder extends BaseViewHolder {

        ImageView avatar;
        TextView helperName;
        TextView helperJob;
        TextView belong;
        TextView reviewer;
        TextView phone;
        TextView content;
        TextView time;
        TextView project;
        TextView number;
        ImageView like;
        Drawable likeDefault;
        TagFlowLayout flowLayout;
        LayoutInflater mInflater;

        public MyViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_helper_avatar);
            helperName = view.findViewById(R.id.tv_helper_name);
            helperJob = view.findViewById(R.id.tv_helper_job);
            belong = view.findViewById(R.id.tv_belong);
            reviewer = view.findViewById(R.id.tv_reviewer);
            phone = view.findViewById(R.id.tv_phone);
            time = view.findViewById(R.id.tv_time);
            content = view.findViewById(R.id.tv_content);
            project = view.findViewById(R.id.tv_project);
            number = view.findViewById(R.id.tv_likenumber);
            like = view.findViewById(R.id.iv_click);
            // The layout's own like drawable is kept here as the unliked look, which convert
            // restores on unliked rows.
            likeDefault = like.getDrawable();
            flowLayout = view.findViewById(R.id.flowlayout);

            mInflater = LayoutInflater.from(view.getContext());
        }
    }
}
