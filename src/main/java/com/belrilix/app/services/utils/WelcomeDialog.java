/*
 * Builds a sign-in greeting dialog entirely in code: a vertical layout holding one message, chosen
 * by status, and one button, set as the content in the constructor. The button's click goes to
 * whichever listener is registered when the tap happens. So setOnDialogClickListener may be called
 * after construction, as long as it comes before the user taps.
 */
package com.belrilix.app.services.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Greets a user after sign-in: status 0 is a first sign-in, any other a return. The button is
 * handed to the OnDialogClickListener.
 */
public class WelcomeDialog extends Dialog {
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onClick2();
    }

    public WelcomeDialog(Activity activity, int status) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(48, 48, 48, 32);
        TextView message = new TextView(activity);
        // Status 0 selects the first-sign-in greeting; every other value, negatives included, gets
        // the return greeting.
        message.setText(status == 0 ? "欢迎您加入！" : "欢迎您回来！");
        message.setTextSize(18);
        layout.addView(message);
        Button button = new Button(activity);
        button.setText("我知道了");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a tap before any listener is set does
                // nothing; this handler never dismisses the dialog itself.
                if (listener != null) {
                    listener.onClick2();
                }
            }
        });
        layout.addView(button);
        setContentView(layout);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
