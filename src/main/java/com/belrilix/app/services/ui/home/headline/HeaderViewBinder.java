/*
 * Builds the home header row: a toolbar titled by user type with a message button, and an
 * auto-scrolling ad banner. onCreateViewHolder sets the title and the message click once per
 * created view. onBindViewHolder fills in the city name and the banner pages from the bound
 * HeaderAdvData, and falls back to three built-in pages when the list is null or empty.
 * BannerViewHolder loads each ad image with Glide. On a tap it records the visit, then opens a web
 * page, the FAQ page or ShareActivity depending on the ad's skip type and content.
 */
package com.belrilix.app.services.ui.home.headline;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.data.response.AdvResponse;
import com.belrilix.app.services.ui.mine.MyMessage.MyMessageActivity;
import com.belrilix.app.services.ui.mine.share.ShareActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.OldUtils.StatusBarUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HeaderViewBinder extends ItemViewBinder<HeaderAdvData, HeaderViewBinder.ViewHolder> {
    /**
     * Log tag, also used by BannerViewHolder.
     */
    public static String tag = HeaderViewBinder.class.getSimpleName();

    /**
     * Replaced on every bind with the bound list, which may be null.
     */
    List<AdvResponse.DataBean> advList;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_advs, parent, false);
        TextView tv_toolbar_title = (TextView) root.findViewById(R.id.tv_toolbar_title);

        ImageView iv_push_message = (ImageView) root.findViewById(R.id.iv_message);
        // The title depends on the session user's type: institution users get the institution
        // name, nurses get the app name, and any other type keeps the layout's text.
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        Log.e(tag, "  user.getType()=" + user.getType());
        if ( user.getType()==BasePersonModel.TYPE_INSTITUTION) //机构
        {
            tv_toolbar_title.setText(R.string.app_institution_name);
        } else if ( user.getType()==BasePersonModel.TYPE_NURSE )
        {
            tv_toolbar_title.setText(R.string.app_name);
        }
        iv_push_message.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Records a type-200 visit with an empty id before opening
                        // MyMessageActivity.
                        RecordModel recordModel = new RecordModel();
                        recordModel.setId("");
                        recordModel.setType(200);
                        recordModel.setTime("" + System.currentTimeMillis());
                        recordModel.setRemark("查看更多消息");
                        VisitRecordManager.getInstance().addRecord(recordModel);
                        Intent intent = new Intent(view.getContext(), MyMessageActivity.class);
                        view.getContext().startActivity(intent);

                    }
                }
        );
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, HeaderAdvData header) {

        advList = header.getAdvList();

        // The cast needs the session user to be a NurseModel. An empty city name leaves the
        // location text unchanged.
        NurseModel user = (NurseModel) UserSessionManager.getInstance().getUser();
        if (!TextUtils.isEmpty(user.getCityName())) {
            holder.serverLoc.setText(user.getCityName());

        }
        // A non-empty list becomes the banner pages, each drawn by a new BannerViewHolder and
        // turning every 6000 ms.
        if (advList != null && advList.size() > 0) {
            Log.e(tag, "onBindViewHolder advList.size=" + advList.size());
            holder.banner.setPages(advList, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            holder.banner.setDelayedTime(6000);
            holder.banner.start();
        }else {
            Log.e(tag, "onBindViewHolder advList=0");
            showDefaultBanners(holder.banner);
        }

    }

    /**
     * Used when no ads arrive. It builds three entries that set only a media URL (the first two
     * share one) and shows them with the same 6000 ms delay as real ads.
     */
    private static void showDefaultBanners(MZBannerView banner) {

        List<AdvResponse.DataBean> advs = new ArrayList<AdvResponse.DataBean>();
        AdvResponse.DataBean da = new AdvResponse.DataBean();
        da.setMediaUrl("http://app.healthcare.example/Banner/fwbanner1.html");
        advs.add(da);
        da = new AdvResponse.DataBean();
        da.setMediaUrl("http://app.healthcare.example/Banner/fwbanner1.html");
        advs.add(da);
        da = new AdvResponse.DataBean();
        da.setMediaUrl("http://app.healthcare.example/Banner/fwbanner2.html");
        advs.add(da);

            banner.setPages(advs, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            banner.setDelayedTime(6000);
            banner.start();
    }

    /**
     * Finds the location text, banner and toolbar once, and grows the toolbar by the status bar
     * height.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView serverLoc;
        private final MZBannerView banner;
        private Toolbar toolbar;
        private TextView loc;

        ViewHolder(View itemView) {
            super(itemView);
            serverLoc = (TextView) itemView.findViewById(R.id.tv_location);
            banner = (MZBannerView) itemView.findViewById(R.id.bv_home);

            toolbar = (Toolbar) itemView.findViewById(R.id.tb_home);

            loc = (TextView) toolbar.findViewById(R.id.tv_location);

            int padding_top = toolbar.getPaddingTop();
            int padding_bottom = toolbar.getPaddingBottom();
            int padding_left = toolbar.getPaddingLeft();
            int padding_right = toolbar.getPaddingRight();

            //获取状态栏高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(itemView.getContext());

            // On API 19 and up, the status bar height is added to both the toolbar height and its
            // top padding, so the original content area stays below it. Example: height 56 px, top
            // padding 0 and status bar 24 px give height 80 px and top padding 24 px.
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            int toolbarHeight = params.height;
            if (Build.VERSION.SDK_INT >= 19) {
                //根据系统版本确定
                padding_top += statusBarHeight;
                toolbarHeight += statusBarHeight;
            }

            // params is the toolbar's own LayoutParams object, so writing its height changes the
            // toolbar's size at the next layout.
            params.height = toolbarHeight;
            toolbar.setPadding(padding_left, padding_top, padding_right, padding_bottom);


        }

    }


    /**
     * 自定义页面,需要实现MZViewHolder接口
     */
    public static class BannerViewHolder implements MZViewHolder<AdvResponse.DataBean> {
        /**
         * Set in createView and used by onBind, so createView must run first for each page.
         */
        private ImageView advImage;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件

            View view = LayoutInflater.from(context).inflate(R.layout.home_advs_item, null);
            advImage = (ImageView) view.findViewById(R.id.iv_advs);
            return view;
        }

        /**
         * Loads the ad image from its media URL and sets a tap handler. The handler logs a type-50
         * visit with the ad's id and name, then routes by skip type.
         */
        @Override
        public void onBind(Context context, int position, final AdvResponse.DataBean data) {
            // 数据绑定
            Glide.with(context).load(data.getMediaUrl()).into(advImage);
            advImage.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            RecordModel recordModel = new RecordModel();
                            recordModel.setId(data.getId());
                            recordModel.setType(50);
                            recordModel.setRemark("查看广告--" + data.getName());
                            VisitRecordManager.getInstance().addRecord(recordModel);

                            // Skip type 1 opens the skip content as a URL titled with the ad name,
                            // but only when the content is non-empty.
                            if(data.getSkipType()==1 && !TextUtils.isEmpty(data
                                    .getSkipContent())){ //URL
                                Intent intent = new Intent(view.getContext(), AdWebActivity.class); //自定义跳转

                                intent.putExtra("title", data.getName());
                                intent.putExtra("url", data.getSkipContent());
                                view.getContext().startActivity(intent);

                            }else if(data.getSkipType()==2){ //自定义
                                // Skip type 2 carries JSON in the skip content, which Gson turns
                                // into a skipContent. Its key, compared ignoring case, picks the
                                // FAQ web page or ShareActivity; any other key does nothing more.
                                Log.e(tag, "advModel.SkipContent=" + data.getSkipContent());
                                Gson gson = new Gson();
                                AdvResponse.skipContent advSkipContent = gson
                                        .fromJson(data.getSkipContent(),AdvResponse.skipContent.class);
                                if(advSkipContent!=null && advSkipContent.getKey().equalsIgnoreCase("Faq") ){

                                    Intent faqs = new Intent(view.getContext(), AdWebActivity.class); //自定义跳转
                                    faqs.putExtra("url","https://app.healthcare.example/faq.html");
                                    faqs.putExtra("title","常见问题");
                                    view.getContext().startActivity(faqs);
                                }else  if(advSkipContent!=null && advSkipContent.getKey()
                                        .equalsIgnoreCase("MyShare")){
                                    view.getContext().startActivity(new Intent(view.getContext(),ShareActivity.class));
                                }
                            }
                          }
                    }
            );
        }
    }

}
