/*
 * Renders the home screen's news card: one News item becomes a block whose inner RecyclerView
 * shows at most three NewsModel rows, plus a link to the full list. onBindViewHolder passes the
 * news list to ViewHolder.setNews and sets the link to record a visit and open NewsMoreActivity
 * with the whole News and its ad list as extras. Each ViewHolder owns its own MultiTypeAdapter
 * registered with NewsModelViewBinder, so the inner list is set up once per inflated card.
 */
package com.belrilix.app.services.ui.home.news;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.NewsModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.data.response.AdvResponse;

import java.io.Serializable;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewsViewBinder extends ItemViewBinder<News, NewsViewBinder.ViewHolder> {
    public static String TAG = NewsViewBinder.class.getSimpleName();
    /**
     * Shared by every holder this binder creates; it is overwritten on each bind and read only
     * when the link is clicked.
     */
    List<AdvResponse.DataBean> advList;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_news, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final News news) {
        Log.e(TAG, "onBindViewHolder() ");
        holder.setNews(news.getNewsModels());
        advList =news.getAdvList();
        holder.tv_morenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("AChilde","cur advList.size = "+(advList == null ? 0 : advList.size()));
                // The visit record uses type 1000, an empty id, and the current time in
                // milliseconds as text.
                RecordModel recordModel = new RecordModel();
                recordModel.setId("");
                recordModel.setType(1000);
                recordModel.setTime(""+System.currentTimeMillis());
                recordModel.setRemark("更多生活资讯");
                VisitRecordManager.getInstance().addRecord(recordModel);
                Intent intent = new Intent(view.getContext(), NewsMoreActivity.class);
                // News is Serializable, so the whole object, with both of its lists, travels in
                // the Intent that NewsMoreActivity reads.
                intent.putExtra("news",news);
                // The list is cast to Serializable so it fits the Serializable putExtra overload
                // that NewsMoreActivity reads back with getSerializableExtra.
                intent.putExtra("adv",(Serializable)advList);
                view.getContext().startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private MultiTypeAdapter adapter;
        private final RecyclerView recyclerView;
        private TextView tv_morenew;

        ViewHolder(View itemView) {
            super(itemView);
            adapter = new MultiTypeAdapter();
            adapter.register(NewsModel.class, new NewsModelViewBinder());
            recyclerView = itemView.findViewById(R.id.rv_home_news);
            tv_morenew = itemView.findViewById(R.id.tv_morenew);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        /**
         * Copies at most the first three items into a new Items list: five give the first three,
         * two give both, and one gives one. A null or empty list returns without touching the
         * adapter, so the rows shown before stay on screen.
         */
        public void setNews(List<NewsModel> newsModels) {
            if(newsModels!=null && !newsModels.isEmpty()) Log.e(TAG,"setNews====setNews====="+newsModels.size());
            else Log.e(TAG,"setNews====setNews=====");
            Items items = new Items();
            if(newsModels!=null && !newsModels.isEmpty()){
                if(newsModels.size()>=3){
                    for (int i = 0;i<3;i++) {
                        items.add(newsModels.get(i));
                    }
                }else if(newsModels.size()==2){
                    for (int i = 0;i<2;i++) {
                        items.add(newsModels.get(i));
                    }
                }else{
                    items.add(newsModels.get(0));
                }

                adapter.setItems(items);
                // Makes the inner RecyclerView rebind all of its rows for the newly set items.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
