// Stand-in for syd.oden CircleProgressDialog, not served by any registry: a plain dialog with a spinner and a text.
package com.syd.oden.circleprogressdialog.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CircleProgressDialog extends Dialog {

    public CircleProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        layout.addView(text);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }
}
