/*
 * Makes a RelativeLayout whose height always equals its measured width, whatever height its parent
 * offers.
 */
package com.belrilix.app.services.ui.order.Estimate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareItemLayout extends RelativeLayout {
	public SquareItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SquareItemLayout(Context context) {
		super(context);
	}

	public SquareItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//父布局提供的取值，最大值，计算model值
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		//高等于宽，并且高固定尺寸值，禁止测自动量，确保指定就是这个值，
		heightMeasureSpec = widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
		// Children are measured against an exact square spec, so a width of 200 pixels yields a
		// 200 by 200 layout.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
