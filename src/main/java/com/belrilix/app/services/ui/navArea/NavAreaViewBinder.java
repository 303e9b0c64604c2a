/*
 * MultiType binder that shows NavAreaData as a horizontal nav grid inside the home list. Each
 * ViewHolder owns its own NavAreaManager, initialised with the item view's context and the shared
 * NewsFetcher. Binding hands the item list to that manager and sets a new NavAreaAdapter over the
 * same list. A cell click can therefore pass its grid position straight to the manager together
 * with the current city name.
 */
package com.belrilix.app.services.ui.navArea;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.github.gzuliyujiang.hgv.HorizontalGridView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.data.model.NavItemModel;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.ui.home.news.NewsFetcher;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class NavAreaViewBinder extends ItemViewBinder<NavAreaData, NavAreaViewBinder.ViewHolder> {
    /**
     * The tag is public, static and not final, and the view holder logs with it.
     */
    public static String TAG = NavAreaViewBinder.class.getSimpleName();
    private NewsFetcher newsHelper;

    /**
     * The news helper lets the "more news" entry hand on the news the home tab loaded.
     */
    public NavAreaViewBinder(NewsFetcher newsHelper) {
        this.newsHelper = newsHelper;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_nav_area, parent, false);
        return new ViewHolder(root, newsHelper);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NavAreaData navArea) {
        Log.e(TAG,"onBindViewHolder() ");
        holder.setNavItems(navArea.getNavItems());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One manager per holder keeps each grid's click handling tied to the list that this
         * holder last received.
         */
        private NavAreaManager navItemHelper = new NavAreaManager();
        private HorizontalGridView navGridView;


        ViewHolder(View itemView, NewsFetcher newsHelper) {
            super(itemView);
            navItemHelper.init(itemView.getContext(), null, newsHelper);

            navGridView = (HorizontalGridView) itemView.findViewById(R.id.main_nav_area);
            navGridView.setOnItemClickListener(new HorizontalGridView.b_2() {
                @Override
                public void a(@NonNull GridView parent, View view, int position) {
                    // The click requires CitySessionManager to hold a city with a non-null name,
                    // which is trimmed before use.
                    String tmpCityName = CitySessionManager.getInstance().getCity().getCityName().trim();
                    navItemHelper.handleItemClick(position, tmpCityName, parent.getContext());
                }
            });
            navGridView.setVisibility(View.VISIBLE);
        }

        public void setNavItems(List<NavItemModel> navItems) {
            // navItems must be non-null, because its size is read before anything else.
            Log.e(NavAreaViewBinder.TAG,"setNavItems====setNavItems====="+navItems.size());
            this.navItemHelper.setNavItems(navItems);
            // A new adapter is built on every bind. Rows and columns come from H5JumpConfig, not
            // from NavAreaData.
            this.navGridView.setAdapter(new NavAreaAdapter(navItems), H5JumpConfig.getNavRows(), H5JumpConfig.getNavCols());

        }
    }
}
