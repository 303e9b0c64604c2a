/*
 * Binds each PushModel in a list to a row inflated from the notice item layout, showing its title
 * and content. The list is read again on every count and bind call.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.PushModel;

import java.util.List;

/**
 * Activity notices: title and content of each message.
 */
public class ActNoticeAdapter extends RecyclerView.Adapter<ActNoticeAdapter.ViewHolder> {
    /**
     * Kept as passed in, not copied; after the caller changes it, the adapter must be notified for
     * the rows to follow.
     */
    private final List<PushModel> datas;

    public ActNoticeAdapter(List<PushModel> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout's own size params without
        // attaching the row early.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_push_sysnotice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(datas.get(position).getTitle());
        holder.content.setText(datas.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds the two text views once per row, so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
