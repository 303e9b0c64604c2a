/*
 * Binds the five item views of a ServicesAdapter ViewHolder and releases them later. The
 * constructor looks each view up by id in the item view and assigns it to the matching holder
 * field. unbind() sets those fields back to null and drops the stored holder, so it works once per
 * binding.
 */
package com.belrilix.app.services.ui.home.services;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.utils.RoundImageView;

public class ServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Only unbind() reads this holder; it is null once the bindings have been cleared.
   */
  private ServicesAdapter.ViewHolder holder;

  public ServicesAdapter$ViewHolder_ViewBinding(ServicesAdapter.ViewHolder holder,
      View holderView) {
    this.holder = holder;
    // Fails at bind time if the id is absent or the view is not of the requested class; the string
    // names the field in that error.
    holder.ivImage = Utils.findRequiredViewAsType(holderView, R.id.iv_image, "field 'ivImage'", RoundImageView.class);
    holder.tvServicesName = Utils.findRequiredViewAsType(holderView, R.id.tv_services_name, "field 'tvServicesName'", TextView.class);
    holder.tvServicesCost = Utils.findRequiredViewAsType(holderView, R.id.tv_services_cost, "field 'tvServicesCost'", TextView.class);
    holder.tvCompany = Utils.findRequiredViewAsType(holderView, R.id.tv_company, "field 'tvCompany'", TextView.class);
    holder.ivLabel = Utils.findRequiredViewAsType(holderView, R.id.iv_label, "field 'ivLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServicesAdapter.ViewHolder holder = ServicesAdapter$ViewHolder_ViewBinding.this.holder;
    // A second unbind() reaches this check with a null holder and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    ServicesAdapter$ViewHolder_ViewBinding.this.holder = null;

    holder.ivImage = null;
    holder.tvServicesName = null;
    holder.tvServicesCost = null;
    holder.tvCompany = null;
    holder.ivLabel = null;
  }
}
