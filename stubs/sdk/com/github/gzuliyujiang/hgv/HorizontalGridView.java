// Stand-in for gzuliyujiang HorizontalGridView, not served by any registry: pages of rows x cols cells, scrolled sideways.
package com.github.gzuliyujiang.hgv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalGridView extends HorizontalScrollView {
    private final LinearLayout mPages;
    private b_2 mListener;

    public interface b_2 {
        void a(GridView parent, View view, int position);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mPages = new LinearLayout(context);
        addView(mPages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemClickListener(b_2 listener) {
        mListener = listener;
    }

    public void setAdapter(final AbsGridAdapter adapter, int rows, int cols) {
        mPages.removeAllViews();
        final int perPage = rows * cols;
        for (int start = 0; start < adapter.getCount(); start += perPage) {
            final int first = start;
            final int count = Math.min(perPage, adapter.getCount() - start);
            PageGridView page = new PageGridView(getContext());
            page.setNumColumns(cols);
            page.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public Object getItem(int position) {
                    return adapter.getItem(first + position);
                }

                @Override
                public long getItemId(int position) {
                    return first + position;
                }

                @SuppressWarnings("unchecked")
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    AbsGridAdapter.b_2 holder;
                    if (convertView == null) {
                        holder = adapter.onCreateViewHolder(parent);
                        holder.itemView.setTag(holder);
                    } else {
                        holder = (AbsGridAdapter.b_2) convertView.getTag();
                    }
                    adapter.onBindViewHolder(holder, first + position);
                    return holder.itemView;
                }
            });
            page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mListener != null) {
                        mListener.a((GridView) parent, view, first + position);
                    }
                }
            });
            mPages.addView(page, new LinearLayout.LayoutParams(getWidth(), LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pageWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < mPages.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = mPages.getChildAt(i).getLayoutParams();
            if (lp.width != pageWidth) {
                lp.width = pageWidth;
                mPages.forceLayout();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Shows all its rows, since a scroll view would otherwise give it the height of one. */
    private static class PageGridView extends GridView {
        PageGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
