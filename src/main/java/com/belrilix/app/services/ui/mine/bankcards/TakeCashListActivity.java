/*
 * Fetches the user's withdrawal records from WalletApi pageNum rows at a time and shows them in a
 * pull-to-refresh list. onCreate and both pull gestures call loadTakeCashList. Each successful
 * page is appended to takeCashList, and MyAdapter renders its rows straight from that list. The
 * pull callbacks and the request observer share page, isLoading and canLoadMore: a pull starts a
 * request only when isLoading is false, and the observer clears the flag when the stream ends. A
 * failure also steps page back, so the next pull-up asks for the same page again.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.TakeCashInfoModel;
import com.belrilix.app.services.data.response.TakeCashListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.TimeUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the signed-in user's withdrawals of every status page by page, with pull-to-refresh at
 * both ends.
 */
public class TakeCashListActivity extends YYActivity {
    /** Withdrawal status filter of lwithdrawal.json: -1 is every status. */
    private static final int STAT_ALL = -1;

    @BindView(R.id.lv_take_cash)
    PullToRefreshListView listView;
    private MyAdapter adapter;
    /** Zero-based page; the request offset is page * pageNum. */
    private int page = 0;
    /**
     * Page size, and also the canLoadMore threshold: a page with fewer than 20 rows is taken as
     * the last one.
     */
    private int pageNum = 20;
    /** Set before each request and cleared when it ends, so overlapping pulls start no second one. */
    private boolean isLoading = false;
    /** True only when the last page came back full. */
    private boolean canLoadMore = false;
    private List<TakeCashInfoModel> takeCashList = new ArrayList<>();
    private WalletApi walletApi;

    @Override
    protected int getLayoutId() {
        return R.layout.act_take_cash_list;
    }

    @Override
    protected String getToolBarTitle() {
        return "提现明细";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // walletApi has to be set before the first loadTakeCashList call below.
        walletApi = apiManager.getWalletApi();
        bindViewData();
        // Set before the first request, so a pull during the initial load does not start a second
        // request.
        isLoading = true;
        loadTakeCashList();
    }

    private void bindViewData() {
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // Pull-down reloads from page 0, and pull-up appends the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) returns only the footer, so these labels change the
        // pull-up indicator and leave the header's defaults.
        ILoadingLayout endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在努力加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down during a running request is ignored; the header still closes because
                // that request's onComplete or onError calls onRefreshComplete.
                if (isLoading) {
                    return;
                }
                // The rows are emptied and redrawn before the request goes out, so a failed reload
                // leaves the list empty.
                takeCashList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                isLoading = true;
                loadTakeCashList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: 45 records load as pages of 20, 20 and 5. After the third page
                // canLoadMore is false, so the next pull-up only shows a toast.
                if (canLoadMore) {
                    if (!isLoading) {
                        // page advances before the request; onError steps it back, so a failed
                        // page is requested again on the next pull-up.
                        page++;
                        isLoading = true;
                        loadTakeCashList();
                    }
                } else {
                    ToastUtils.showToast(TakeCashListActivity.this, "没有更多数据可以加载");
                }
                // Closes the footer even when no request was started.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    private void loadTakeCashList() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The offset is page * pageNum, so with pageNum 20 page 2 asks for rows 40 to 59. STAT_ALL
        // asks for every status.
        walletApi.fetchWithdrawalList(SecurityUtils.getUserId(), SecurityUtils.getUserType(), STAT_ALL, page * pageNum, pageNum)
                .compose(RxSchedulers.<TakeCashListResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<TakeCashListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(TakeCashListResponse data) {
                        List<TakeCashInfoModel> tmpList = data.getTakeCashList();
                        // A null page counts as empty, which also sets canLoadMore to false.
                        if (tmpList == null) {
                            tmpList = new ArrayList<>();
                        }
                        takeCashList.addAll(tmpList);
                        // Only a full page of 20 rows allows another pull-up; 0 to 19 rows ends
                        // paging.
                        canLoadMore = tmpList.size() >= pageNum;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An Rx stream ends with exactly one of onError or onComplete, so both of
                        // them dismiss the dialog, close the refresh indicator and clear
                        // isLoading.
                        loadingDialog.dismiss();
                        listView.onRefreshComplete();
                        isLoading = false;
                        // The guard keeps a failed first load at page 0 instead of -1.
                        if (page > 0) {
                            page--;
                        }
                        Log.e(TAG, "fetchWithdrawalList: " + t.getMessage());
                        super.onError(t);
                    }

                    @Override
                    public void showError(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                        listView.onRefreshComplete();
                        isLoading = false;
                    }
                });
    }

    /**
     * Codes other than 0, 1 and 9 all get the unknown-status label.
     */
    private static String getStatusText(int status) {
        switch (status) {
            case 0:
                return "申请中";
            case 1:
                return "已申请";
            case 9:
                return "被拒绝";
            default:
                return "未知状态";
        }
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Always two decimals: 12.5 shows as ¥12.50 and 0 as ¥0.00.
         */
        private final DecimalFormat moneyFormat = new DecimalFormat("##0.00");

        @Override
        public int getCount() {
            return takeCashList.size();
        }

        @Override
        public Object getItem(int position) {
            return takeCashList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, and every TextView is set on each call, so a
            // recycled row keeps nothing from its earlier record.
            View layout = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_take_cash, parent, false);
            TakeCashInfoModel model = takeCashList.get(position);
            String bank = model.getBankName() == null ? "" : model.getBankName();
            // The stored account number is decrypted before use; an empty one stays empty and adds
            // no tail digits.
            String accountNo = TextUtils.isEmpty(model.getAccountNo()) ? "" : SecurityUtils.decrypt(model.getAccountNo());
            // Only the last four digits are shown: a decrypted 1234567890123456 adds " 尾号3456"
            // after the bank name, and a number shorter than four digits adds nothing.
            if (accountNo.length() >= 4) {
                bank += " 尾号" + accountNo.substring(accountNo.length() - 4);
            }
            ((TextView) layout.findViewById(R.id.tv_take_cash_bank)).setText(bank);
            ((TextView) layout.findViewById(R.id.tv_take_cash_time)).setText(TimeUtils.formatTime(model.getCtime()));
            ((TextView) layout.findViewById(R.id.tv_take_cash_amount)).setText("¥" + moneyFormat.format(model.getAmount()));
            String status = getStatusText(model.getStatus());
            // A rejection shows the reviewer's remark when there is one.
            if (model.getStatus() == 9 && !TextUtils.isEmpty(model.getRemark())) {
                status += ": " + model.getRemark();
            }
            ((TextView) layout.findViewById(R.id.tv_take_cash_status)).setText(status);
            return layout;
        }
    }
}
