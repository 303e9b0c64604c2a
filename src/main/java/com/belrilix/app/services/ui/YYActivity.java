package com.belrilix.app.services.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base screen: sets the layout, binds its views, shows the title in the toolbar, and goes back on
 * the back icon. Subscribed to the default EventBus while it lives.
 */
public abstract class YYActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected ApiManager apiManager;
    protected Toolbar toolbar;

    protected abstract int getLayoutId();

    protected abstract String getToolBarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        apiManager = new ApiManager(this);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        setToolBarTitle(getToolBarTitle());
        // kept bound: timers and request callbacks of the screens still use the views after onDestroy
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
    }

    protected void setToolBarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    protected void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
    }
}
