/*
 * Connects EstimateActivity's recyclerView and summit fields to the views in source, sends clicks
 * on the submit button to its onClick through ButterKnife's debouncing listener, and undoes all of
 * this in unbind.
 */
package com.belrilix.app.services.ui.order.Estimate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class EstimateActivity_ViewBinding extends YYActivity_ViewBinding {
	private EstimateActivity boundTarget;
	private View summitView;

	public EstimateActivity_ViewBinding(EstimateActivity target, View source) {
		super(target, source);
		boundTarget = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pic_preview, "field 'recyclerView'", RecyclerView.class);
		// One lookup serves both the summit field and the click listener, so a missing btn_summit
		// fails binding with a message naming both.
		View view = Utils.findRequiredView(source, R.id.btn_summit, "field 'summit' and method 'onClick'");
		target.summit = Utils.castView(view, R.id.btn_summit, "field 'summit'", Button.class);
		summitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		EstimateActivity target = boundTarget;
		// boundTarget is cleared by the first unbind, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		boundTarget = null;

		target.recyclerView = null;
		target.summit = null;

		// Removing the listener stops later clicks from reaching an activity whose fields are now
		// null.
		summitView.setOnClickListener(null);
		summitView = null;

		super.unbind();
	}
}
