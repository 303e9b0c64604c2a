/*
 * A dialog with two buttons, each of which closes the dialog first. Cancel only notifies the
 * optional listener. Confirm opens the system details page for this app's package and then
 * notifies the listener.
 */
package com.belrilix.app.services.ui.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.belrilix.app.services.R;

/**
 * Tells the user that permissions are missing; confirming opens this app's system settings page.
 */
public class SetPermissionDialog extends Dialog {
    /**
     * Read at click time, so it may be set any time before a button is pressed; null means no
     * callback.
     */
    private ConfirmCancelListener mListener;

    public interface ConfirmCancelListener {
        void onCancel();

        void onConfirm();
    }

    public SetPermissionDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_set_permission);
        findViewById(R.id.btn_permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        findViewById(R.id.btn_permission_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The URI has the form package:<this app's package name>, which the settings
                // action uses to choose the app whose page opens.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    public void setConfirmCancelListener(ConfirmCancelListener listener) {
        mListener = listener;
    }
}
