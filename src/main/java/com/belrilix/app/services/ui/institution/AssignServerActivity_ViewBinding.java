/*
 * Butter Knife binding for AssignServerActivity. The constructor fills the three view fields from
 * the layout by id and routes clicks on the search and select views to the activity's onClick.
 * unbind undoes all of this and calls the parent's unbind last.
 */
package com.belrilix.app.services.ui.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class AssignServerActivity_ViewBinding extends YYActivity_ViewBinding {
  private AssignServerActivity boundActivity;

  private View searchButton;

  private View selectButton;

  public AssignServerActivity_ViewBinding(AssignServerActivity target, View source) {
    super(target, source);
    boundActivity = target;

    // Each lookup throws if the id is absent or the view has a different type, and the description
    // names the field in the error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_search_server, "method 'onClick'");
    searchButton = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap on
    // search or select calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onClick'");
    selectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssignServerActivity target = boundActivity;
    // A second unbind throws, because the first one clears the bound activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundActivity = null;

    target.et_phone = null;
    target.tv_empty = null;
    target.listView = null;

    // The listeners are removed so the views no longer call into the activity.
    searchButton.setOnClickListener(null);
    searchButton = null;
    selectButton.setOnClickListener(null);
    selectButton = null;

    super.unbind();
  }
}
