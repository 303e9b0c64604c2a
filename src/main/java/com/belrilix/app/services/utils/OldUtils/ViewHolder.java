/*
 * Caches the views of one list row for adapters that recycle convertView. get either inflates a
 * new row and stores the holder in its tag, or takes the holder back from a recycled row and
 * updates its position. getView finds each child by id once and then serves it from the cache.
 * getItemView returns the row for the adapter to return.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder
{
	/**
	 * 用于存缓存的View
	 */
	private final SparseArray<View> views;
	
	private View mConvertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position)
    {
        this.position = position;
		this.views = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,false);
        mConvertView.setTag(this);
	}
	
	/**
	 * 拿到一个ViewHolder对象
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
	{
		if (convertView == null)
		{
			return new ViewHolder(context, parent, layoutId, position);
		}
		// A non-null convertView must come from this class, since its tag is cast to ViewHolder.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}
	public View getItemView(){
	    return mConvertView;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId)
	{
		// Example: the first call for an id runs findViewById, and later calls for that id read
		// the SparseArray.
		View view = views.get(viewId);
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId,String text){
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
    public int getPosition(){
        return position;
    }
}
