/*
 * Feeds a RecyclerView grid of image Uris with one extra add tile after the last image; the tile
 * is dropped once nine images fill the grid. Both tile kinds use the same cell layout. Photo tiles
 * load their image with Glide and show a delete icon, while the add tile hides that icon. The list
 * passed in is kept by reference, so the delete icon and addPaths change the caller's list. Taps
 * on any cell go to the single OnItemClickListener with the cell's current position.
 */
package com.belrilix.app.services.ui.order.Estimate;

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

/**
 * 九宫格图片Adapter，末尾带添加按钮
 */
public class PhotoNineAdapter extends RecyclerView.Adapter<PhotoNineAdapter.PhotoNineViewHolder> {
	public static final int TYPE_PHOTO = 1; // 类型：图片
	public static final int TYPE_ADD = 2;   // 类型：添加
	/**
	 * Cap on cells in the grid, add tile included, so at most nine images show.
	 */
	public static final int MAX = 9;        // 最大数量

	private Context mContext;
	private LayoutInflater inflater;
	private List<Uri> paths = new ArrayList<>();

	public PhotoNineAdapter(Context mContext, List<Uri> paths) {
		this.paths = paths;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 接口：自定义点击事件接口
	 */
	private OnItemClickListener onItemClickListner;

	public interface OnItemClickListener {
		public void onItemClick(View v, int position);
	}

	public void setOnItemClickListner(OnItemClickListener onItemClickListner) {
		this.onItemClickListner = onItemClickListner;
	}

	public void setPaths(List<Uri> paths) {
		this.paths = paths;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the list currently held, which may be the caller's own list.
	 */
	public void addPaths(List<Uri> paths) {
		this.paths.addAll(paths);
		notifyDataSetChanged();
	}

	public List<Uri> getPaths() {
		return paths;
	}

	@Override
	public int getItemViewType(int position) {
		// 如果大于position等于数组长度那么返回为添加类型，否则为图片类型
		return position == paths.size() && position != MAX ? TYPE_ADD : TYPE_PHOTO;
	}

	@Override
	public PhotoNineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_photo_square, parent, false);
		return new PhotoNineViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final PhotoNineViewHolder holder, int position) {
		if (onItemClickListner != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//获取点击点的適配器位置
					onItemClickListner.onItemClick(v, holder.getAdapterPosition());
				}
			});
		}

		if (getItemViewType(position) == TYPE_PHOTO) {
			// 显示图片
			holder.photo_del.setVisibility(View.VISIBLE);
			RequestOptions requestOptions = new RequestOptions().centerCrop();
			RequestBuilder<Drawable> glideRequest = Glide.with(mContext).load(paths.get(position));
			glideRequest.apply(requestOptions);
			glideRequest.into(holder.photo_add);
			//删除照片
			holder.photo_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//删除恰当的位置
					int pos = holder.getAdapterPosition();
					// NO_POSITION means the cell is no longer tied to an item, so the tap is
					// ignored.
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					// This also removes the image from the list EstimateActivity holds, since both
					// refer to the same object.
					paths.remove(pos);

					//刷新
					notifyDataSetChanged();
				}
			});
		} else {
			//隐藏删除按钮
			holder.photo_del.setVisibility(View.GONE);

		}
	}

	@Override
	public int getItemCount() {
		// 这里做了小处理，当图片数量等于MAX数量的时候，不显示添加按钮
		int c = paths.size() + 1;
		if (c > MAX) {
			c = MAX;
		}
		return c;
	}

	public static class PhotoNineViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_photo_add)
		ImageView photo_add;
		@BindView(R.id.iv_photo_del)
		ImageView photo_del;

		public PhotoNineViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
