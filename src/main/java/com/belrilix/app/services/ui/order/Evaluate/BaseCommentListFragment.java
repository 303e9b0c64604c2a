/*
 * Shows a paged, pull-to-refresh list of comments about a nurse, a house company or a user, picked
 * by the "FROM" extra of the host activity's intent. onCreated reads that extra and the matching
 * serializable model, then wires the list view and adapter. Subclasses then call firstLoadData
 * with a comment type, which runs getCommentList. Pulling down clears the shared comments list and
 * reloads from page 0, and pulling up requests the next page and appends it. isLoading stops
 * overlapping requests and is cleared by the response callbacks, while canLoadMore is set from the
 * size of each returned page.
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.OrderApi;
import com.belrilix.app.services.data.model.HouseCompanyModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderCommentdetail;
import com.belrilix.app.services.data.model.UserModel;
import com.belrilix.app.services.data.response.CommentListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc：服务评价列表的基类，被全部、好评、中评、差评四个fragment继承
 */
public class BaseCommentListFragment extends YYFragment {
    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private ILoadingLayout endLayout;
    private NurseModel nurse;
    private HouseCompanyModel house;
    private UserModel user;
    private MyAdapter adapter;
    /**
     * Zero-based page index; the request offset is page * pageNum, so page 2 asks from item 40.
     */
    private int page = 0;
    /**
     * Page size, and also the threshold that decides canLoadMore.
     */
    private int pageNum = 20;
    private boolean isRefresh = true;
    /**
     * Set to true before each request and cleared in onNext, onError and onComplete; while true,
     * pull down, pull up and firstLoadData start nothing.
     */
    private boolean isLoading = false;
    /**
     * Set in onCreated and set again from FROM on every getCommentList call.
     */
    private String utype = "";//1 表示user，2表示nurse，3表示house
    private List<OrderCommentdetail> comments = new ArrayList<>();
    /**
     * Filter sent with every request; firstLoadData overwrites it, so later pulls reuse the last
     * type given.
     */
    public String commentType = "0";
    /**
     * Created in onCreated; getView needs it before any row is drawn.
     */
    private SimpleDateFormat sdf;
    private String FROM = "";//FROM表示 是从house、nurse 还是 user进入的
    /**
     * Stays false until a full page arrives, so pulling up before the first response only shows
     * the toast.
     */
    private boolean canLoadMore = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.comment_list_fragment;
    }

    @Override
    protected void onCreated(View view) {
        // Needs the fragment attached, because the extras come from the host activity's intent.
        Intent i = getActivity().getIntent();
        FROM = i.getStringExtra("FROM");
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The match is case-sensitive; if FROM matches none of the three, no model is read and
        // utype stays "".
        if ("nurse".equals(i.getStringExtra("FROM"))) {
            nurse = (NurseModel)i.getSerializableExtra("nurse");
            utype = "2";
        } else if ("house".equals(i.getStringExtra("FROM"))) {
            house = (HouseCompanyModel)i.getSerializableExtra("house");
            utype = "3";
        } else if ("user".equals(i.getStringExtra("FROM"))) {
            user = (UserModel)i.getSerializableExtra("user");
            utype="1";
        }
        bindViewData();
    }

    private void bindViewData() {
        // 设置listview属性
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);// 设置模式，既可以下拉，也可以上拉刷新
        // Proxy for the end (pull-up) loading layout only, so these labels apply to the footer and
        // not the header.
        endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");// 拖动但没过头
        endLayout.setRefreshingLabel("正在努力加载中...");// 正在刷新时 
        endLayout.setReleaseLabel("放开以刷新");//拖动过头释放前
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 处理下拉刷新
                if (!isLoading) {
                    // The list is emptied before the reload so that onNext's addAll rebuilds it
                    // from page 0 and does not append to old rows.
                    if (comments != null && comments.size() > 0) {
                        comments.clear();
                        adapter.notifyDataSetChanged();
                    }
                    page = 0;
                    isLoading = true;
                    getCommentList();//完全替换以前的列表
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                if (canLoadMore) {
                    if (!isLoading) {
                        page++;
                        isLoading = true;
                        getCommentList();//在以前的列表上追加
                    }
                } else {
                    Toast.makeText(getContext(), "没有更多数据可以加载", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // When no request starts (no more data, or one is already running), nothing else
                // would end the footer's refreshing state; this ends it after 1000 ms.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 第一次加载data  ，type用来更新显示某一类
     */
    public void firstLoadData(String type) {
        // The type is stored even when a load is running, so the next request uses it.
        commentType = type;
        if(!isLoading){
            isLoading=true;
            getCommentList();
        }
    }

    // 查找评价列表
    private void getCommentList() {
        // uid is read again on each call from the model that FROM picked, and this comparison
        // ignores case; if FROM matches none of the three, uid stays "" and utype keeps its
        // earlier value.
        String uid = "";
        if ("nurse".equalsIgnoreCase(FROM)) {
            uid = nurse.getId();
            utype = "2";
        } else if ("house".equalsIgnoreCase(FROM)) {
            uid = house.getId();
            utype = "3";
        }else if ("user".equalsIgnoreCase(FROM)) {
            uid = user.getId();
            utype = "1";
        }
        Log.e(TAG, "  getCommentList   uid=" + uid + "  commentType=" + commentType);
        // Sends offset page * pageNum and limit pageNum; for example, page 1 asks for items 20 to
        // 39. The call goes through RxSchedulers.applySchedulers and RetryWithDelay(2) before the
        // observer below sees it.
        apiManager.getOrderApi().fetchComments(uid, utype, page * pageNum, pageNum, commentType)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new Observer<CommentListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(CommentListResponse response) {
                        // Ends the pull indicator and frees isLoading before the page is used, so
                        // the next pull can start.
                        listView.onRefreshComplete();
                        isLoading = false;
                        if (response != null ) {
                            List<OrderCommentdetail> tempComments = response.getCommentList();
                            // Appends the page; after a pull down the list was cleared first, so
                            // the new page replaces the old one.
                            comments.addAll(tempComments);
                            // Fewer than 20 items marks the last page. Exactly 20 keeps
                            // canLoadMore true, so the next pull up fetches an empty page and then
                            // turns it off.
                            if (tempComments.size() < pageNum) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The empty message is chosen from the adapter count after the update, and
                        // this also runs when the response is null.
                        if (adapter.getCount() > 0) {
                            hideEmpty();
                        } else {
                            showEmpty(R.string.no_comment);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getCommentList___error________" + e.getMessage());
                        // Undoes the page++ from pull up so that the next pull asks for the same
                        // page again; page 0 stays at 0.
                        if (page > 0) {
                            page--;
                        }
                        listView.onRefreshComplete();
                        isLoading = false;
                    }
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getCommentList___complete________");
                        listView.onRefreshComplete();
                        isLoading = false;
                    }
                });
    }

    /**
     * Reads the fragment's comments list directly, so every change to that list needs
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 when the list is null or empty, otherwise its size.
            return (comments == null || comments != null && comments.size() == 0) ? 0 : comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View layout = getActivity().getLayoutInflater().inflate(R.layout.item_service_comment, parent, false);
            layout.setBackgroundColor(getResources().getColor(R.color.white));
            OrderCommentdetail comm = comments.get(position);
            SimpleDraweeView siv_avatar = (SimpleDraweeView) layout.findViewById(R.id.siv_avatar);
            TextView tv_commenter_name = (TextView) layout.findViewById(R.id.tv_commenter_name);
            TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
            AppCompatRatingBar choose_ratingbar = (AppCompatRatingBar) layout.findViewById(R.id.choose_ratingbar);
            choose_ratingbar.setVisibility(View.VISIBLE);
            TextView tv_comment_con = (TextView) layout.findViewById(R.id.tv_comment_con);
            // getCtime is passed to Date as epoch milliseconds and shown as yyyy-MM-dd.
            tv_time.setText("" + sdf.format(new Date(comm.getCtime())));
            // The avatar is set only when a logo string is present, so rows without one keep the
            // layout's default image.
            if (comm != null && comm.getReviewerLogo() != null) {
                siv_avatar.setImageURI(Uri.parse(comm.getReviewerLogo()));
            }
            if (comm != null && !TextUtils.isEmpty(comm.getReviewerName())) {
                tv_commenter_name.setText(handleName(comm.getReviewerName()));
            }
            if (!TextUtils.isEmpty(comm.getContent())) {
                tv_comment_con.setText(comm.getContent());
            }
            int score = comm.getScore();
            // Maps the score onto the rating bar by dividing by 20, so 100 gives 5.0 stars and 60
            // gives 3.0.
            float rating = score / 20.0F;
            choose_ratingbar.setRating(rating);
            // Display only, so the user cannot change the stars.
            choose_ratingbar.setIsIndicator(true);
            return layout;
        }
    }

    /**
     * 用户名处理
     *
     * @param name 用户名
     * @return String
     */
    private String handleName(String name) {
        // Returns null or an empty name unchanged. A single character becomes "*", and a longer
        // name keeps its first character followed by one "*" for each remaining character, so
        // "abcd" becomes "a***".
        if (name == null || TextUtils.isEmpty(name)) {
            return name;
        } else {
            if (name.length() == 1) {
                return "*";
            } else {
                StringBuffer sb = new StringBuffer();
                if (name.length() > 1) {
                    String firstChar = name.substring(0, 1);
                    sb.append(firstChar);
                    for (int i = 0; i < name.length() - 1; i++) {
                        sb.append("*");
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * Takes a string resource id, not text.
     */
    public void showEmpty(int content) {
        tv_empty.setText(content);
        tv_empty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        tv_empty.setVisibility(View.GONE);
    }
}
