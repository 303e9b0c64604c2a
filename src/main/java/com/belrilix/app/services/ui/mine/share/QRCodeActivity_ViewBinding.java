/*
 * Connects QRCodeActivity's image field to its view and sends taps on the save view through a
 * debouncing listener to the activity's onClick. saveView is kept so unbind can remove that
 * listener. unbind then nulls the image field and hands off to the parent binding.
 */
package com.belrilix.app.services.ui.mine.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class QRCodeActivity_ViewBinding extends YYActivity_ViewBinding {
  private QRCodeActivity target;

  private View saveView;

  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qrcode = null;

    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
