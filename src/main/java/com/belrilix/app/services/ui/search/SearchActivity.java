/*
 * Search screen that shows a toolbar with a back arrow and displays any error or message passed to
 * its view as a short toast. The MvpActivity base gets its presenter from createPresenter, and
 * onCreate lays out the screen before binding and setting up the toolbar. The loading and refresh
 * callbacks do nothing here.
 */
package com.belrilix.app.services.ui.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrilix.app.services.R;
import com.belrilix.app.services.mvp.MvpActivity;

/**
 * 搜索
 */
public class SearchActivity extends MvpActivity<SearchView, SearchPresenter> implements SearchView {

    @BindView(R.id.tb_search)
    Toolbar toolbar;

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Binding has to follow setContentView, because the toolbar field is looked up in the
        // inflated layout and stays null until then.
        ButterKnife.bind(this);
        toolbar.setTitle("搜索");
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this screen.
                finish();
            }
        });
    }

    @Override
    public void showLoading(boolean progressShow) {
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message, int type) {
        // The type argument is ignored, so every message looks the same.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeRefreshing() {
    }
}
