// Stand-in for BaseRecyclerViewAdapterHelper 2.x, not served by any registry: a RecyclerView adapter over a layout and a data list.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int mLayoutResId;
    private List<T> mData;
    OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.adapter = this;
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Only data rows are counted, whereas BRVAH 2.x also counts header, footer, empty and
        // load-more views, none of which exist here.
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // BRVAH 2.x returns null for a position outside the data, but this throws
        // IndexOutOfBoundsException instead.
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyItemInserted(position);
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
    }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    // There is no load-more footer in this stand-in, so its state calls have nothing to change.
    public void setEnableLoadMore(boolean enable) {
    }

    public void loadMoreComplete() {
    }

    public void loadMoreEnd() {
    }

    public void loadMoreEnd(boolean gone) {
    }

    /** Makes the holder class named by the subclass's second type argument, else a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        Class<?> c = getClass();
        while (c.getSuperclass() != BaseQuickAdapter.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type k = ((ParameterizedType) type).getActualTypeArguments()[1];
            if (k instanceof Class && k != BaseViewHolder.class) {
                try {
                    Constructor<?> constructor = ((Class<?>) k).getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(view);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}
