/*
 * Shows the signed-in user's invite count and a paged list of invite records, with pull-to-refresh
 * at both ends. Pulling down resets the page and reloads, pulling up asks for the next page, and
 * both go through getInviteRecord. That method fetches pageNum rows at offset page*pageNum and
 * appends them to records, the same list the adapter renders. The isLoading flag blocks
 * overlapping requests, and canLoadMore, set from the size of the last page, gates pull-up. The
 * first page is requested from onCreate through bindView, and onDestroy disposes the latest
 * subscription.
 */
package com.belrilix.app.services.ui.mine.share;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.InviteRecordModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.InviteRecordResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.OldUtils.CommonAdapter;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;
import com.belrilix.app.services.utils.OldUtils.ViewHolder;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InvitedFriendsActivity extends YYActivity {

    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_invite_num)
    TextView tv_invite_num;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Proxy for the footer loading view only (start false, end true), so the custom labels below
     * change only the pull-up indicator.
     */
    private ILoadingLayout endLayout;
    private CommonAdapter<InviteRecordModel> mAdapter;
    /**
     * Zero-based page index; with pageNum 20, page 2 requests rows from offset 40.
     */
    private int page = 0;
    private int pageNum = 20;
    /**
     * True while a request is in flight; it is set before each call and cleared in onNext, onError
     * and onComplete.
     */
    private boolean isLoading = false;
    /**
     * Starts false, so a pull-up before the first page arrives shows the no-more-data toast
     * instead of requesting.
     */
    private boolean canLoadMore = false;
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged so the list view sees the rows.
     */
    private List<InviteRecordModel> records = new ArrayList<>();
    /**
     * Only the most recent subscription is kept; each request overwrites it.
     */
    private Disposable inviteDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_share_invitedfriend_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "邀请记录";
    }

    WalletApi mineApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mineApi must be set before commonInit, because bindView ends by firing the first
        // request.
        mineApi = apiManager.getWalletApi();

        commonInit();

    }


    private void commonInit() {
        bindView();

    }


    private void bindView() {

        // The count comes from the cached session user, not from the loaded records, and falls
        // back to 0 when no user is present.
        NurseModel nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        if (nurseModel != null) {
            tv_invite_num.setText(nurseModel.getInvitationCount() + "人");
        } else {
            tv_invite_num.setText("0" + "人");
        }
        mAdapter = getRecordsAdapter(records);
        listView.setAdapter(mAdapter);
        // BOTH turns on the header (pull down to reload) and the footer (pull up for the next
        // page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在努力加载中...");
        endLayout.setReleaseLabel("放开以刷新");

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, " 22222 onPullDownToRefresh " + " isLoading=" + isLoading);
                // Pulls during a running request are ignored; that request's callbacks close the
                // indicator.
                if (isLoading) {

                } else {
                    // Old rows are cleared before page is reset to 0, so the reload does not
                    // append to them.
                    if (records != null && records.size() > 0) {
                        records.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    page = 0;
                    isLoading = true;
                    getInviteRecord();

                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, " 22222 onPullUpToRefresh " + " isLoading=" + isLoading);

                // Pull-up requests only when the last page came back full; otherwise only the
                // toast is shown.
                if (!canLoadMore) {
                    ToastUtils.showToast(InvitedFriendsActivity.this, "没有更多数据可以加载");
                } else {
                    if (isLoading) {

                    } else {
                        isLoading = true;
                        // Page is advanced before the call so getInviteRecord reads the new
                        // offset; onError rolls it back.
                        page++;
                        getInviteRecord();
                    }
                }
                // At the end of update data it is necessary to stop refreshing
                listView.postDelayed(new Runnable() {

                    // Runs one second later on either branch, so the footer indicator closes even
                    // when nothing was requested.
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);

            }

        });


        firstLoadData();
    }

    public void firstLoadData() {
        // Uses the same isLoading guard as the pull handlers.
        if (isLoading) {

        } else {
            isLoading = true;
            getInviteRecord();
        }
    }

    private void getInviteRecord() {
        // The offset is page*pageNum and the limit is pageNum. RetryWithDelay decides whether a
        // failed request is resubscribed before onError is reached.
        mineApi.fetchInviteRecords(SecurityUtils.getUserId(), SecurityUtils.getUserType(), page * pageNum, pageNum)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<InviteRecordResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        inviteDisposable = d;
                    }

                    @Override
                    public void onNext(InviteRecordResponse inviteRecordResponse) {
                        // The flag and the refresh indicator are cleared before the list is
                        // updated.
                        isLoading = false;

                        listView.onRefreshComplete();

                        if (inviteRecordResponse != null) {
                            List<InviteRecordModel> tempRecords = inviteRecordResponse.getInviteRecords();
                            records.addAll(tempRecords);
                            // A full page of 20 sets canLoadMore to true and a page of 7 sets it
                            // to false. If the last page holds exactly 20 rows, one more request
                            // is needed to find that out.
                            if (tempRecords.size() < pageNum) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // The empty view follows the adapter count, so it also shows when a reload
                        // cleared the list and the response was null.
                        if (mAdapter.getCount() <= 0) {
                            showEmpty();
                        } else {
                            hideEmpty();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getInvitedRecords___error________" + e.getMessage());
                        // A failed page 3 steps back to 2, so the next pull-up asks for page 3
                        // again; page 0 stays 0.
                        if (page > 0) {
                            page--;
                        }
                        listView.onRefreshComplete();

                        isLoading = false;
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getInvitedRecords___complete________");
                        listView.onRefreshComplete();

                        isLoading = false;
                    }
                });
    }


    /**
     * Each row gets the invitee phone, the reward name and the registration time formatted by
     * TimeUtils.
     */
    private CommonAdapter getRecordsAdapter(List<InviteRecordModel> records) {

        CommonAdapter<InviteRecordModel> adapter = new CommonAdapter<InviteRecordModel>(this, records, R.layout.item_invite_record) {
            @Override
            public void convert(ViewHolder helper, InviteRecordModel item) {

                helper.setText(R.id.tv_phone, item.getInviteePhone());
                helper.setText(R.id.tv_reward, item.getRewardName());
                String date = TimeUtils.formatDate(item.getRegTime());
                helper.setText(R.id.tv_date, date);
            }
        };
        return adapter;
    }

    private void showEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
    }


    private void hideEmpty() {
        tv_empty.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late response from touching views after the activity is destroyed.
        if (inviteDisposable != null) {
            inviteDisposable.dispose();
        }
        super.onDestroy();
    }
}
