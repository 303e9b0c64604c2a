/*
 * Feeds a RecyclerView grid of photos from a list of Uris and shows at most nine of them. Each row
 * is inflated from one square layout, and its image view is found through the generated binding.
 * Glide then loads the row's picture with a placeholder. The list is shared by reference: setPaths
 * swaps it, while addPaths and callers holding the list from getPaths change it in place. setPaths
 * and addPaths call notifyDataSetChanged so the grid redraws.
 */
package com.belrilix.app.services.ui.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.belrilix.app.services.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoShowAdapter extends RecyclerView.Adapter<PhotoShowAdapter.PhotoShowViewHolder> {
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_ADD = 2;

    /**
     * getItemCount never reports more than this, so with 12 Uris only the first 9 are bound.
     */
    public static final int MAX = 9;
    private List<Uri> paths = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickListener onItemClickListner;

    public PhotoShowAdapter(Context context, List<Uri> paths) {
        this.paths = paths;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListner(OnItemClickListener listner) {
        this.onItemClickListner = listner;
    }

    public void setPaths(List<Uri> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    public void addPaths(List<Uri> paths) {
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    public List<Uri> getPaths() {
        return paths;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_PHOTO;
    }

    @Override
    public PhotoShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root=null;
            // viewType is not consulted, so every row inflates the same square photo layout.
            root = inflater.inflate(R.layout.item_photo_square, parent, false);
        return new PhotoShowViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final PhotoShowViewHolder holder, int position) {
        // A listener is attached only if one was set before this bind, so rows bound earlier get
        // it only when they are bound again.
        if (onItemClickListner != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so the
                    // index stays correct after items shift.
                    onItemClickListner.onItemClick(v, holder.getAdapterPosition());
                }
            });

        }

            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.mipmap.logo_default);
            // Glide shows logo_default until the Uri's image arrives, then scales the image to fit
            // inside the view.
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(paths.get(position));
            requestBuilder.apply(options);
            requestBuilder.into(holder.photo_add);
    }

    @Override
    public int getItemCount() {
        int count = paths.size();
        if (count > MAX) {
            count = MAX;
        }
        return count;
    }

    public static class PhotoShowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo_add)
        ImageView photo_add;

        public PhotoShowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
