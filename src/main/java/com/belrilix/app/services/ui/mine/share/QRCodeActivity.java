/*
 * Turns the "url" extra into a QR code bitmap, shows it, and saves it when the save view is
 * tapped. The launcher icon is passed to the encoder along with the text. The bitmap field links
 * the two steps: onCreate fills it and the click reads it.
 */
package com.belrilix.app.services.ui.mine.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.OldUtils.ImageSaver;
import com.belrilix.app.services.utils.OldUtils.QrCodeEncoder;

public class QRCodeActivity extends YYActivity {

    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_share_qrcode_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "二维码";
    }

    private Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("url");

        // With a null or empty extra no code is built, bitmap stays null, and the save tap does
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            Bitmap bp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            bitmap = QrCodeEncoder.encode(url, 800, bp);
            iv_qrcode.setImageBitmap(bitmap);
        }

    }

    @OnClick(R.id.tv_save)
    public void onClick(View v) {
        if(v.getId() == R.id.tv_save) {
            if(bitmap != null) {
                // Saves the same bitmap shown on screen, not a new encoding.
                ImageSaver.saveImage(QRCodeActivity.this, bitmap);
            }
        }
    }
}
