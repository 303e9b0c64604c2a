/*
 * Shows the full comment wall as a vertical, pull-to-refresh list and lets the user like a
 * comment. onCreate wires a CommentListAdapter over the activity's own list and loads page 0
 * through getData; a swipe calls onRefresh, which resets pageNumber and repeats that load. Both
 * network calls go through the comment API with the current user id and type, run on the
 * schedulers from RxSchedulers and retry through RetryWithDelay. Tapping a row's like icon calls
 * clickLike, which on a success code updates that row's model and, if the row is on screen, its
 * views.
 */
package com.belrilix.app.services.ui.home.comments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.model.CommentsModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.CommentWallResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WallListActivity extends YYActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * getData's response handler reads this field when the reply arrives, not the page number that
     * was requested: 0 replaces the list, and any other value appends to it.
     */
    int pageNumber = 0;
    int pageSize = 30;

    @BindView(R.id.rv_comment)
    RecyclerView recyclerView;
    @BindView(R.id.sl_comment)
    SwipeRefreshLayout swipeRefreshLayout;

    CommentListAdapter adapter;
    protected ApiManager apiManager;
    /**
     * This list is given to the adapter at construction, and CommentListAdapter.getData returns
     * it, so like clicks index into it by position.
     */
    List<CommentsModel> list;

    @Override
    protected String getToolBarTitle() {
        return "精彩评价";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_commentwall_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields filled by @BindView are only read after this call returns.
        super.onCreate(savedInstanceState);

        apiManager = new ApiManager(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner scales while it appears and travels between offsets of -20 and 100 pixels
        // from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setVisibility(View.VISIBLE);
        list = new ArrayList<>();
        adapter = new CommentListAdapter(R.layout.item_comments, list);
        recyclerView.setAdapter(adapter);

        // Only the like icon, which convert registers as a child click on unliked rows, leads to
        // clickLike.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.iv_click) {
                    // The icon and the like count are found through the icon's parent, so both
                    // must sit in the same LinearLayout in the row layout; any other parent type
                    // fails this cast.
                    LinearLayout linearLayout = (LinearLayout) view.getParent();
                    ImageView ivLike = linearLayout.findViewById(R.id.iv_click);
                    TextView tvLikeNum = linearLayout.findViewById(R.id.tv_likenumber);

                    Log.e("AC", " i : " + i + " listSize : " + ((CommentListAdapter) adapter).getData().size());
                    // Positions past the end of the data list are ignored, because clickLike
                    // indexes that list by i.
                    if (i < ((CommentListAdapter) adapter).getData().size())
                        clickLike(view, i, ivLike, tvLikeNum);

                }
            }
        });

        getData(0, pageSize);
    }

    private void clickLike(View view, int i, ImageView ivLike, TextView tvLikeNum) {
        Log.e("AC", "  postLike  =  pageNumber : " + i + "pageSize : " + pageSize);
        // The signature is computed from the user id and a fresh timestamp, and both values are
        // sent with the request.
        String timestamp = SecurityUtils.getTimestamp();
        String signature = SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp);
        // The comment to like is picked by position from the adapter's list as it stands at the
        // time of the tap.
        apiManager.getCommentApi().likeComment(SecurityUtils.getUserId(),
                SecurityUtils.getUserType() + "",
                "30",
                ((CommentListAdapter) adapter).getData().get(i).getCid(),
                "0",
                "10",
                timestamp,
                signature)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null && response.getCode() == 0) {
                            // The model takes the like, so a later bind of the row shows it too;
                            // like the server, it counts a user's like once.
                            CommentsModel item = ((CommentListAdapter) adapter).getData().get(i);
                            if (item.getLiked() != 1) {
                                item.setLikes(item.getLikes() + 1);
                                item.setLiked(1);
                            }
                            // Views are looked up again by position once the response arrives,
                            // instead of using the ones passed in; a row off screen has none.
                            ImageView ivLike = (ImageView) adapter.getViewByPosition(recyclerView, i, R.id.iv_click);
                            TextView tvLikeNum = (TextView) adapter.getViewByPosition(recyclerView, i, R.id.tv_likenumber);
                            if (ivLike != null && tvLikeNum != null) {
                                tvLikeNum.setText(item.getLikes() + "");
                                ivLike.setImageResource(R.drawable.ic_thumb_up_red_18dp);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed like is only logged; the row keeps its unliked look and stays
                        // clickable.
                        Log.d(TAG, "___error________" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "___complete________");
                    }
                });
    }

    public void closeRefreshing() {
        // Checking first means a call made while no refresh is running changes nothing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 0 is fetched again.
        adapter.setEnableLoadMore(false);
        pageNumber = 0;
        getData(pageNumber, pageSize);
    }

    private void getData(int i, int pageSize) {
        // aKind is 2 by default and 4 when the user type is TYPE_INSTITUTION; for example, an
        // institution user sends 4 with the fetch.
        int aKind = 2;
        if (SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION)
            aKind = 4;
        apiManager.getCommentApi().fetchCommentWall(SecurityUtils.getUserId(),
                SecurityUtils.getUserType() + "",
                aKind,
                i,
                pageSize)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<CommentWallResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentWallResponse response) {
                        // The spinner stops on every reply, even one that carries no data.
                        closeRefreshing();
                        if (response != null && response.getData() != null) {
                            if (pageNumber == 0) {
                                if (response.getData().size() > 0) {
                                    Log.e("AC", "getCommentWallFromNet Success: pageNum : " + pageNumber + "pageSize : " + pageSize + "dataSize : " + ((CommentListAdapter) adapter).getData().size());
                                    ((CommentListAdapter) adapter).setNewData(response.getData());
                                    list.clear();
                                    list.addAll(response.getData());
                                    Log.e("AC", "getCommentWallFromNet after Success : dataSize : " + list.size());
                                    recyclerView.setVisibility(View.VISIBLE);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    // An empty first page hides the list while keeping its space
                                    // in the layout, and ends load-more.
                                    recyclerView.setVisibility(View.INVISIBLE);
                                    adapter.loadMoreEnd(false);
                                }
                            } else {
                                ((CommentListAdapter) adapter).addData(response.getData());
                                adapter.loadMoreComplete();
                                if (((CommentListAdapter) adapter).getData().size() >= 30) {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "___error________" + e.getMessage());
                        // An error stops the spinner and shows a toast; the list keeps its current
                        // items.
                        closeRefreshing();
                        toast("加载失败");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "___complete________");
                    }
                });
    }
}
