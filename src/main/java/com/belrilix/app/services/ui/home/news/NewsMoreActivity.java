/*
 * Shows the full news list opened from the home news card, with an optional auto-scrolling
 * advertisement banner. onCreate reads the "news" and "adv" extras, fills a MultiTypeAdapter with
 * NewsModelViewBinder rows, and sets up the banner only when the user is a nurse and the ad list
 * is non-empty. onResume restarts a visible banner and onPause pauses it. BannerViewHolder draws
 * each ad image, and a tap records a visit and then navigates according to the ad's skip type.
 */
package com.belrilix.app.services.ui.home.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.NewsModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.data.response.AdvResponse;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.SecurityUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class NewsMoreActivity extends YYActivity {

  @BindView(R.id.rv_dynorder_more)
  RecyclerView recyclerView;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.bv_home)
  MZBannerView banner;

  private MultiTypeAdapter adapter;
  News news;
  List<AdvResponse.DataBean> advList;
  @Override
  protected int getLayoutId() {
    return R.layout.home_dynorder_more_activity;
  }

  @Override
  protected String getToolBarTitle() {
    return "生活资讯";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    adapter = new MultiTypeAdapter();
    // Without a News extra the activity finishes and returns at once, so no adapter, banner or
    // list setup runs.
    if(getIntent().getSerializableExtra("news")!=null) {
        news = (News)getIntent().getSerializableExtra("news");
    }else{
      finish();
      return;
    }

    adapter.register(NewsModel.class,new NewsModelViewBinder());
    // A null or empty list leaves setItems uncalled, so the adapter is attached without any news
    // items.
    if(news.getNewsModels()!=null && news.getNewsModels().size()>0)
     adapter.setItems(news.getNewsModels());

    recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
    recyclerView.setAdapter(adapter);

    // The ad extra is optional, and when it is absent advList stays null, which sends the banner
    // to GONE below.
    if(getIntent().getSerializableExtra("adv")!=null){
      advList = (List<AdvResponse.DataBean>)getIntent().getSerializableExtra("adv");
    }

    // All three conditions must hold: two ads for a user who is not a nurse still hide the banner.
    if(advList!=null && advList.size()>0 && SecurityUtils.getUserType()== BasePersonModel.TYPE_NURSE) {
      banner.setPages(advList, new MZHolderCreator<BannerViewHolder>() {
        @Override
        public BannerViewHolder createViewHolder() {
          return new BannerViewHolder();
        }
      });
      banner.setVisibility(View.VISIBLE);
      // Pages advance every 6000 milliseconds once start runs.
      banner.setDelayedTime(6000);
      banner.start();
    }else{
      banner.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Only a visible banner is restarted, while onPause pauses it whether or not it was ever
    // started.
    if (banner != null && banner.getVisibility() == View.VISIBLE) {
      banner.start();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (banner != null) {
      banner.pause();
    }
  }

  /**
   * createView stores the ImageView that onBind later fills, so each holder needs createView
   * before onBind.
   */
  public static class BannerViewHolder implements MZViewHolder<AdvResponse.DataBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
      // 返回页面布局
      View view = LayoutInflater.from(context).inflate(R.layout.home_advs_item, null);
      imageView = (ImageView) view.findViewById(R.id.iv_advs);
      return view;
    }

    @Override
    public void onBind(Context context, int i, final AdvResponse.DataBean advModel) {
      // 数据绑定
      Glide.with(context).load(advModel.getMediaUrl()).into(imageView);
      imageView.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
          // A type-50 visit record with the ad's id and name is added before any navigation, so
          // every tap is recorded even when no branch below matches.
          RecordModel recordModel = new RecordModel();
          recordModel.setId(advModel.getId());
          recordModel.setType(50);
          recordModel.setRemark("查看广告--"+advModel.getName());
          VisitRecordManager.getInstance().addRecord(recordModel);
          // Skip type 1 treats a non-empty skip content as a URL to open; type 2 parses the
          // content as JSON, and only the key "Faq" leads to a fixed FAQ page; any other
          // combination only records the visit.
          if(advModel.getSkipType()==1&&!TextUtils.isEmpty(advModel.getSkipContent())) {
            Intent i = new Intent(v.getContext(), AdWebActivity.class);
            i.putExtra("title", advModel.getName());
            i.putExtra("url", advModel.getSkipContent());
            v.getContext().startActivity(i);
          }else if(advModel.getSkipType()==2){
            Gson gson = new Gson();
            AdvResponse.skipContent content = gson.fromJson(advModel.getSkipContent(), AdvResponse.skipContent.class);
            if(content.getKey().equals("Faq")){
              Intent i = new Intent(v.getContext(), AdWebActivity.class);
              i.putExtra("url", "https://app.example/faq.html");
              i.putExtra("title", "常见问题");
              v.getContext().startActivity(i);
            }
          }

        }
      });
    }
  }
}
