/*
 * Bottom-anchored dialog that turns a tap on one of four share targets into a channel name and
 * passes it to ShareActivity.share. The cancel item only closes the dialog.
 */
package com.belrilix.app.services.ui.mine.share;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrilix.app.services.R;

public class ShareDialog extends Dialog {

    /**
     * Holds the last chosen channel, "wx" until the first tap; it persists across showings because
     * the activity reuses the dialog.
     */
    public String cno = "wx";

    ShareActivity activity;

    public ShareDialog(ShareActivity activity) {
        super(activity, R.style.dialog_share);
        this.activity = activity;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        ShareDialog.this.getWindow().setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height sized to the
        // content.
        ShareDialog.this.getWindow().setLayout(-1, -2);
    }

    @OnClick({R.id.rl_wx, R.id.rl_wx_moments, R.id.rl_qq, R.id.rl_qzone, R.id.tv_cancel})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_wx:
                cno = "wx";
                break;
            case R.id.rl_wx_moments:
                cno = "wx-friendship";
                break;
            case R.id.rl_qq:
                cno = "qq";
                break;
            case R.id.rl_qzone:
                cno = "qzone";
                break;
            case R.id.tv_cancel:
                dismiss();
                return;

        }

        // Share is skipped while the activity is finishing. The dialog is not closed here;
        // ShareActivity.onResume closes it.
        if (activity != null && !activity.isFinishing()) {
            activity.share(cno);
        }
    }


}
