package com.belrilix.app.services.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ServicesApi;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates its layout, binds its views, then calls onCreated.
 */
public abstract class YYFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected ApiManager apiManager;
    protected ServicesApi homeApi;

    protected abstract int getLayoutResourceId();

    protected abstract void onCreated(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        apiManager = new ApiManager(getContext());
        homeApi = apiManager.getServicesApi();
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        // kept bound: delayed posts and request callbacks still use the views after onDestroyView
        ButterKnife.bind(this, view);
        onCreated(view);
        return view;
    }
}
