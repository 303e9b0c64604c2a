/*
 * Builds a progress spinner next to a text view in code, without a layout file. The text view is
 * kept so that setMessage can replace the default text, and touches outside the dialog do not
 * close it.
 */
package com.belrilix.app.services.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal progress dialog with a short message.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setText("加载中...");
        messageView.setPadding(30, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so that the call can be chained, e.g. new
     * LoadingDialog(ctx).setMessage(text).show().
     */
    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }
}
