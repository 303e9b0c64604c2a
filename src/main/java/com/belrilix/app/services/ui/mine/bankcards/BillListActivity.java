/*
 * Shows the signed-in user's income records as a paged pull-to-refresh list, with the total income
 * in a header text. onCreate creates the list and adapter, wires the pull listeners and loads page
 * 0. Pull-down clears the list and reloads from page 0, and pull-up asks for the next page only
 * while the previous page came back full. Every load goes through loadBillList, whose observer
 * appends results to billList, updates canLoadMore and clears isLoading, the shared flag that
 * keeps requests from overlapping. MyAdapter renders billList rows with status-coloured amounts
 * and relative day labels.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BillModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.model.OrderStatusText;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.data.response.BillListResponse;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillListActivity extends YYActivity {

    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    private MyAdapter adapter;
    /**
     * Zero-based page index; the request offset is page * pageNum, so page 2 asks for records 40
     * to 59.
     */
    private int page = 0;
    /**
     * Page size; a response with fewer records than this marks the last page.
     */
    private int pageNum = 20;
    private boolean isRefresh = true;
    /**
     * Set before each request and cleared in onNext, onError or onComplete, so overlapping pulls
     * start no second request.
     */
    private boolean isLoading = false;
    /**
     * True only after the last response returned a full page; pull-up checks it before advancing
     * page.
     */
    private boolean canLoadMore = false;
    /**
     * Holds every loaded page in display order; MyAdapter reads it directly rather than keeping
     * its own copy.
     */
    private List<BillModel> billList;

    private ILoadingLayout endLayout;
    private int uType;
    private NurseModel nurseModel;
    WalletApi mineApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_list;
    }

    @Override
    protected String getToolBarTitle() {
        return "收入明细";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before bindViewData, because the adapter's getCount reads it as soon as the
        // adapter is attached.
        billList = new ArrayList();
        mineApi = apiManager.getWalletApi();
        uType = UserSessionManager.getInstance().getUser().getType();
        // The cast requires the session user to be a NurseModel; bindViewData reads its total
        // income.
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        bindViewData();
        // Runs after bindViewData so the adapter and listView exist when the response callbacks
        // touch them.
        firstLoadData();
    }

    /**
     * Entry point for the first page; while a request is pending a second call returns without
     * fetching.
     */
    public void firstLoadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        loadBillList();
    }

    private void bindViewData() {
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        Log.e(TAG, " bindViewData nurseModel   INCOM=" + nurseModel.getTotalIncome());
        moneyTv.setText("" + nurseModel.getTotalIncome());
        // BOTH enables pull-down for reload and pull-up for the next page on the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Proxy for the end (footer) loading layout only, so the labels below change just the
        // pull-up text.
        endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在努力加载中...");
        endLayout.setReleaseLabel("放开以刷新");

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull during a pending request is ignored; the indicator closes when that
                // request's callback calls onRefreshComplete.
                if (isLoading) {
                    return;
                }
                // Rows are cleared before reloading so the new page 0 is not appended after stale
                // entries.
                if (billList != null && billList.size() > 0) {
                    billList.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 0;
                isLoading = true;
                loadBillList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The page advances only when the last page was full and no request is running;
                // with no more pages a toast shows instead.
                if (canLoadMore) {
                    if (!isLoading) {
                        page++;
                        isLoading = true;
                        loadBillList();
                    }
                } else {
                    ToastUtils.showToast(BillListActivity.this, "没有更多数据可以加载");
                }
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // Closes the footer indicator after one second in every case, including when no
                // request was started and no callback would close it.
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
     * Fetches the current page and appends it to billList. Each call shows its own loading dialog,
     * which onNext or onError dismisses.
     */
    private void loadBillList() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);

        // Asks for pageNum records starting at page * pageNum; the signature is computed from the
        // user id and the same timestamp sent with the request.
        mineApi.fetchBalanceBills(SecurityUtils.getUserId(), page * pageNum, pageNum, ts, sign)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BillListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BillListResponse data) {
                        // The dialog is dismissed before the null check, so it closes even when
                        // the method returns early.
                        loadingDialog.dismiss();
                        listView.onRefreshComplete();
                        isLoading = false;
                        if (data == null) {
                            return;
                        }
                        List<BillModel> tmpBills = data.getBillList();
                        // Appends rather than replaces; pull-down has already cleared the list for
                        // a reload.
                        billList.addAll(tmpBills);
                        // A response of 20 records sets canLoadMore to true; one of 7 sets it to
                        // false.
                        if (tmpBills.size() < pageNum) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                        }
                        if (null != billList) {
                            Log.e(TAG, " ----billList size =" + billList.size());
                            float allAmount = 0;
                            for (BillModel models : billList) {
                                allAmount += models.getCost();
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }


                    @Override
                    public void onError(Throwable t) {
                        loadingDialog.dismiss();
                        listView.onRefreshComplete();
                        // Steps back the page a failed pull-up advanced, so the next pull-up asks
                        // for the same page again; page 0 stays at 0.
                        if (page > 0) {
                            page--;
                        }
                        isLoading = false;
                        // Passes the throwable to ErrorObserver's own handling after the local
                        // loading state has been reset.
                        super.onError(t);
                        Log.d(TAG, "withDraw___error________" + t.getMessage());
                    }

                    @Override
                    public void showError(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                        // Clears the loading state again on completion, matching what onNext
                        // already did.
                        listView.onRefreshComplete();
                        isLoading = false;
                    }
                });
    }

    /**
     * Adapter over billList; getCount returns 0 for a null or empty list and row ids are
     * positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (billList == null || (billList != null && billList.size() == 0)) {
                return 0;
            }
            return billList.size();
        }

        @Override
        public Object getItem(int position) {
            return billList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call; convertView is not reused.
            View layout = getLayoutInflater().inflate(R.layout.item_billlist, parent, false);
            BillModel billModel = billList.get(position);
            TextView timeTv = (TextView) layout.findViewById(R.id.time_tv);
            SimpleDraweeView avatarIv = (SimpleDraweeView) layout.findViewById(R.id.avatar_iv);
            TextView tv_money_item = (TextView) layout.findViewById(R.id.money_tv);
            TextView nameTv = (TextView) layout.findViewById(R.id.name_tv);
            // Example: 5 formats as "5.00", 1234.5 as "1234.50", 0.3 as "0.30".
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String p = decimalFormat.format(billModel.getAmount());//格式化金额
            String statusStr = "未知状态";
            // Status 0 is pending in red, 1 is settled in green, 4 is failed in red; any other
            // code keeps the unknown-status label and the view's default colour.
            if (billModel.getStatus() == 0) {
                statusStr = "待结算";
                tv_money_item.setTextColor(getResources().getColor(R.color.red));
            } else if (1 == billModel.getStatus()) {
                statusStr = "已结算";
                getResources().getColor(R.color.tv_green);
                tv_money_item.setTextColor(getResources().getColor(R.color.tv_green));
            } else if (4 == billModel.getStatus()) {
                statusStr = "结算失败";
                tv_money_item.setTextColor(getResources().getColor(R.color.red));
            }
            tv_money_item.setText(statusStr + ":¥" + p);
            // Kinds up to 10 are order rows showing the customer and services; higher kinds show
            // the text OrderStatusText gives for that kind.
            if (billModel.getBillsKind() <= 10) {
                OrderModel model = billModel.getOrder();
                String name = "";
                String pstr = "";
                String pnames = "";
                // With no order, the avatar and name views of this row are left unset.
                if (null != model) {
                    avatarIv.setImageURI(Uri.parse(model.getUser().getLogo()));
                    name = billModel.getOrder().getUser().getName();
                    List<PsModel> listP = billModel.getOrder().getSps();
                    if (null != listP) {
                        String pn = "";
                        // Joins service names with commas, so services A and B give a name line
                        // such as "Name  A,B".
                        for (PsModel p1 : listP) {
                            if (TextUtils.isEmpty(pn)) {
                                pn = p1.getName();
                            } else {
                                pn += ("," + p1.getName());
                            }
                        }
                        pnames += pn;
                    }
                    pstr = pnames;
                    name += ("  " + pstr);
                    nameTv.setText(name);
                }
            } else {
                nameTv.setText(OrderStatusText.getStatusText(billModel.getBillsKind()));
            }
            String timeStr = getFormatTime(billModel.getCtime());
            timeTv.setText(timeStr);
            return layout;
        }

        /**
         * Builds two-line time text: a today or yesterday label, or the TimeUtils.formatDay result
         * when parseDate gives null, above the yyyy-MM-dd date.
         */
        private String getFormatTime(long time) {

            String tmpC = parseDate(time);
            if (null != tmpC) {
                tmpC += ("\n" + TimeUtils.format(time, "yyyy-MM-dd"));
            } else {
                String timeStr = TimeUtils.formatDay(new Date(time));
                tmpC = timeStr + "\n" + TimeUtils.format(time, "yyyy-MM-dd");
            }
            return tmpC;
        }

        /**
         * Compares the record's age with the time elapsed since local midnight; returns the today
         * label, the yesterday label, or null for older records.
         */
        private String parseDate(long createTime) {
            try {
                String ret;
                Calendar calendar = Calendar.getInstance();
                long hour, minute, second;
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                second = calendar.get(Calendar.SECOND);
                long tHour = hour * 3600 * 1000;
                long tMin = minute * 60 * 1000;
                long tSec = second * 1000;
                // Milliseconds since local midnight; at 10:30:00 this is 37,800,000.
                long current = tHour + tMin + tSec;

                long currentTime = calendar.getTimeInMillis();

                // At 10:30, a record 5 hours old (18,000,000 ms) is today; one 20 hours old
                // (72,000,000 < 124,200,000) is yesterday; one 40 hours old returns null.
                if (currentTime - createTime < current) {
                    ret = "今天";
                } else if (currentTime - createTime < (current + 86400 * 1000)) {
                    ret = "昨天";
                } else {
                    ret = null;
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
