/*
 * Shows who cancelled an order, why, and when. onCreate reads the "from" extra and takes the
 * serialized order only when that extra equals "nurse"; bindView then copies the order's cancel
 * record into three text views. If there is no order, or the order has no cancel record, all three
 * views keep their layout text.
 */
package com.belrilix.app.services.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.OrderCancelModel;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.ui.YYActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderCancelActivity extends YYActivity {
	@BindView(R.id.tv_type_content)
	TextView tv_type_content;
	@BindView(R.id.tv_cancel_time)
	TextView tv_cancel_time;
	@BindView(R.id.tv_reason_content)
	TextView tv_reason_content;

	private String FROM = "";
	private OrderModel nOrder;
	private SimpleDateFormat sdf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// One formatter is built per screen and reused by bindView, which must run after this
		// assignment.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		FROM = intent.getStringExtra("from");
		if ("nurse".equals(FROM)) {
			// 护士端
			nOrder = (OrderModel) getIntent().getSerializableExtra("order");
		}
		bindView();
	}

	private void bindView() {
		if (nOrder != null) {
			OrderCancelModel oc = nOrder.getOc();
			if (oc != null) {
				tv_type_content.setText(getType(oc));
				tv_reason_content.setText(oc.getReason());
				// The cancel time is read as epoch milliseconds, so 0 shows as "1970-01-01 00:00"
				// in UTC; a value that is not a number makes Long.valueOf throw.
				tv_cancel_time.setText(sdf.format(new Date(Long.valueOf(oc
						.getCtime()))));
			}
		}
	}

	private String getType(OrderCancelModel oc) {
		if (oc == null) {
			return "";
		}
		String result = "";
		// Maps the one-letter party code to its display label; any other code returns the empty
		// string.
		switch (oc.getType()) {
		case "N":
			result = "服务人员";
			break;
		case "U":
			result = "发单人";
			break;
		case "A":
			result = "平台";
			break;
		case "H":
			result = "机构";
			break;
		}
		return result;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.order_cancel_activity;
	}

	@Override
	protected String getToolBarTitle() {
		return "查看取消原因";
	}

}
