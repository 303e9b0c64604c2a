/*
 * Looks up the activity's menu list, title text and right-hand list by id after the base binding
 * runs, and assigns them to its fields. unbind clears them again.
 */
package com.belrilix.app.services.ui.category;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class CategoryActivity_ViewBinding extends YYActivity_ViewBinding {
  private CategoryActivity target;

  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lv_menu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lv_menu'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The right-hand list field is filled from the lv_home id.
    target.lv_cate_two = Utils.findRequiredViewAsType(source, R.id.lv_home, "field 'lv_cate_two'", ListView.class);
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    // A second unbind fails fast, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_menu = null;
    target.tv_title = null;
    target.lv_cate_two = null;

    super.unbind();
  }
}
