/*
 * Shows a paged, pull-to-refresh list of an institution's staff members and lets the user filter
 * it by a mobile number. Pulling down, pressing search and the first load all reset the list and
 * call getMembers, while pulling up asks for the next page. The flags isLoading and canLoadMore,
 * together with page, are shared by those entry points and by the request callbacks, and they keep
 * at most one request in flight. Each row shows the member's service count, sex and type, a star
 * rating and a score derived from the member's grade, and tapping the photo opens a detail screen.
 */
package com.belrilix.app.services.ui.institution;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.NurseInfoListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.DecimalCalculator;
import com.belrilix.app.services.utils.OldUtils.CommonAdapter;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;
import com.belrilix.app.services.utils.OldUtils.ValidateUtils;
import com.belrilix.app.services.utils.OldUtils.ViewHolder;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InstitutionMembersActivity extends YYActivity {

    /**
     * Backs the adapter directly, so every clear or addAll must be followed by
     * notifyDataSetChanged.
     */
    private List<NurseModel> nurseModels = new ArrayList<>();

    /**
     * 页码
     */
    private int page = 0;
    /**
     * 每页大小
     */
    private int pageNum = 20;

    private boolean isRefresh = true;
    /**
     * Set before each request and cleared in onNext, onComplete and onError; while true, the
     * refresh, search and next-page paths start nothing.
     */
    private boolean isLoading = false;
    /**
     * True only when the last page came back full, that is with at least pageNum rows.
     */
    private boolean canLoadMore = false;

    private CommonAdapter<NurseModel> mAdapter;

    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * Proxy for the footer only (start false, end true), so the labels below change just the
     * pull-up indicator.
     */
    private ILoadingLayout endLayout;

    @Override
    protected String getToolBarTitle() {
        return "机构员工";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_institution_members;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mAdapter = getNurseAdapter(nurseModels);
        listView.setAdapter(mAdapter);
        // BOTH enables pull-down to reload and pull-up to page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在努力加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    // Clearing before the request means the new results replace the old ones
                    // instead of being appended to them.
                    if (nurseModels != null && nurseModels.size() > 0) {
                        nurseModels.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    page = 0;
                    isLoading = true;
                    // A full refresh also drops any phone filter, so it reloads the unfiltered
                    // list.
                    et_phone.setText("");
                    getMembers("");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the last page was short, nothing is requested and a toast says there is no
                // more data.
                if (canLoadMore) {
                    if (!isLoading) {
                        page++;
                        isLoading = true;
                        // Later pages reuse whatever is in the phone box, so paging through a
                        // search stays filtered.
                        String phone = et_phone.getText().toString().trim();
                        getMembers(phone);
                    }
                } else {
                    ToastUtils.showToast(InstitutionMembersActivity.this, "没有更多数据可以加载");
                }
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // Ends the pull-up animation after one second in every case, including when no
                // request was started.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        firstLoadData();
    }

    /**
     * Skips the call if a load is already running, leaving isLoading set by the other caller.
     */
    public void firstLoadData() {
        if (!isLoading) {
            isLoading = true;
            getMembers("");
        }
    }

    /**
     * The offset sent is page times pageNum as a string, for example page 2 gives offset "40" with
     * size "20"; a failed request is retried by RetryWithDelay(2) before onError runs.
     */
    private void getMembers(String keyWord) {

        String ts = SecurityUtils.getTimestamp();
        // The signature is built from the user id and this same timestamp, and both are sent with
        // the request.
        final String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
        Log.e(TAG, " getMembers   getUid()  " + SecurityUtils.getUserId() + " page=" + page);
        //查询机构护理工
        apiManager.getOrderApi().fetchMemberList(SecurityUtils.getUserId(), 4, 1, keyWord, "",
                page * pageNum + "", pageNum + "", "", ts, sign)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<NurseInfoListResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NurseInfoListResponse response) {
                        // Rows are appended, not replaced, so callers that start over must clear
                        // nurseModels and reset page first.
                        isLoading = false;
                        listView.onRefreshComplete();
                        if (response != null && response.getCode() == 0) {
                            if (response.getNurseInfoList() != null) {
                                nurseModels.addAll(response.getNurseInfoList());
                                mAdapter.notifyDataSetChanged();
                            }
                            // With pageNum 20, a page of 20 rows allows another pull-up and a page
                            // of 19 or a null list stops paging.
                            canLoadMore = response.getNurseInfoList() != null
                                    && response.getNurseInfoList().size() >= pageNum;

                            // The empty-state text is updated only for a success code; any other
                            // code leaves the list and the empty view unchanged.
                            if (mAdapter.getCount() > 0) {
                                hideEmpty();
                            } else {
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the page++ from pull-up so the next pull asks for the same page
                        // again; page 0 is never decremented.
                        if (page > 0) {
                            page--;
                        }
                        isLoading = false;
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void showError(String m) {

                    }

                });
    }

    /**
     * Bound through the view binding, which routes bt_search_server clicks here.
     */
    @OnClick({R.id.bt_search_server})
    public void onClick(View v) {
        if (v.getId() == R.id.bt_search_server) {
            String phone = et_phone.getText().toString().trim();
            // The search needs a valid mobile number; a blank or malformed entry shows a toast and
            // sends nothing.
            if (TextUtils.isEmpty(phone) || !ValidateUtils.isMobileNumber(phone)) {
                toast("请输入正确的手机号码");
                return;
            }

            // A search is also dropped while another request is in flight, and otherwise restarts
            // at page 0 with an emptied list.
            if (checkInput(phone) && !isLoading) {
                if (nurseModels != null && nurseModels.size() > 0) {
                    nurseModels.clear();
                    mAdapter.notifyDataSetChanged();
                }
                page = 0;
                isLoading = true;
                getMembers(phone);
            }
        }
    }

    /**
     * Rejects a phone equal to the logged-in user's own number.
     */
    private boolean checkInput(String phone) {
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        Log.e("MENG", "  phone=" + phone + "  user=" + user);
        if (!TextUtils.isEmpty(phone) && phone.equals(user.getPhone())) {
            toast("无法预约自己，请输入其他手机号");
            return false;
        }
        return true;
    }

    /**
     * The same tag-carrying views let the photo's click listener read back the row's NurseModel
     * without holding the position.
     */
    private CommonAdapter getNurseAdapter(List<NurseModel> collects) {

        CommonAdapter<NurseModel> adapter = new CommonAdapter<NurseModel>(this, collects, R.layout.item_select_nurse) {
            @Override
            public void convert(ViewHolder helper, NurseModel item) {
                TextView tv_nurse_serve_count = helper.getView(R.id.tv_nurse_serve_count);
                TextView tv_nurse_sex_age = helper.getView(R.id.tv_nurse_sex_age);
                TextView tv_evaluate = helper.getView(R.id.tv_evaluate);

                AppCompatRatingBar ratingbar_top = helper.getView(R.id.ratingbar_top);
                SimpleDraweeView sdv_nurse = helper.getView(R.id.sdv_nurse);
                AppCompatCheckBox cb_check = helper.getView(R.id.cb_check);

                // The checkbox from the shared row layout is hidden, since no selection happens
                // here.
                cb_check.setVisibility(View.INVISIBLE);
                tv_nurse_serve_count.setTag(item);
                sdv_nurse.setTag(item);

                NurseModel nurseModel = (NurseModel) tv_nurse_serve_count.getTag();
                if (nurseModel != null) {
                    Log.e("MENG", "   nurseModel" + nurseModel);

                    // The service count arrives as a string; a count of 0 or less hides the line.
                    int sCount = Integer.parseInt(nurseModel.getScount());
                    if (sCount > 0) {
                        tv_nurse_serve_count.setVisibility(View.VISIBLE);
                        tv_nurse_serve_count.setText("服务次数:" + sCount + "次");
                    } else {
                        tv_nurse_serve_count.setVisibility(View.GONE);
                    }

                    StringBuffer sb = new StringBuffer();
                    sb.append(nurseModel.getSex() + "  ");
                    // Member type 1, 2 and 3 each append their own label, and any other value adds
                    // none.
                    if (nurseModel.getNtype() == 1) {
                        sb.append("  护工");
                    } else if (nurseModel.getNtype() == 2) {
                        sb.append("  护士");
                    } else if (nurseModel.getNtype() == 3) {
                        sb.append("  医师");
                    }

                    tv_nurse_sex_age.setText(sb.toString());

                    // The grade is divided by 20 to get the score; for example a grade of 85 gives
                    // 4.25.
                    float f = nurseModel.getSgrade() / 20.0f;
                    handleScore("" + f);
                    Log.i("MENG5", "score is " + handleScore("" + f));
                    tv_evaluate.setText("综合评分:" + handleScore("" + f) + "分");
                    // The star rating is rounded from the fraction: 4.75 becomes 5 (f is raised to
                    // 5.75 and truncated), 4.25 becomes 4.5, and a whole 4.0 stays 4.0.
                    if (f - Float.valueOf(f).intValue() > 0.5) {
                        f = f + 1;
                        ratingbar_top.setRating(Float.valueOf(f).intValue());
                    } else if (f - Float.valueOf(f).intValue() > 0 && (f - Float.valueOf(f).intValue()) < 0.6) {
                        ratingbar_top.setRating((int) f + 0.5f);
                    } else {
                        ratingbar_top.setRating(f);
                    }
                    Log.i(TAG,"f " + f + "setRating "+Float.valueOf(f).intValue());
                    //设置不可滑动评分
                    ratingbar_top.setIsIndicator(true);
                }
                // Reads the model from the clicked view's tag and passes it as "nurse_model" to
                // ServerDetailActivity.
                sdv_nurse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NurseModel nurseModel = (NurseModel) v.getTag();
                        Intent intentNurseInfo = new Intent(InstitutionMembersActivity.this, ServerDetailActivity.class);
                        Log.e(TAG, "  NURSEMODEL=" + nurseModel);
                        intentNurseInfo.putExtra("nurse_model", nurseModel);
                        startActivity(intentNurseInfo);
                    }
                });
                // The name and logo are set only when non-empty.
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.tv_nurse_name, item.getName());
                }
                if (!TextUtils.isEmpty(item.getLogo())) {
                    sdv_nurse.setImageURI(Uri.parse(item.getLogo()));
                }
            }
        };

        return adapter;
    }

    /**
     * Formats a score string to one decimal place. A value with exactly two decimals ending in 5
     * has its last digit dropped and 0.1 added through DecimalCalculator: "4.25" sends "4.2" and
     * "0.1". Any other value is rounded half-up: "4.5" has one decimal and stays 4.5.
     */
    private String handleScore(String f) {
        String oldStr = f;
        // The contains("5") test is a cheap pre-check; the real condition is that the second
        // decimal is 5.
        if (!TextUtils.isEmpty(f) && f.contains(".") && f.contains("5")) {
            String str1 = f.substring(f.indexOf(".") + 1, f.length());
            if (!TextUtils.isEmpty(str1) && str1.length() == 2) {
                String str2 = str1.substring(str1.length() - 1);
                if ("5".equals(str2)) {
                    String result = DecimalCalculator.add(oldStr.substring(0, oldStr.length() - 1), "0.1");
                    Log.e("MENG5", " 444 result=" + result);
                    return result;
                }
            }
        }
        // new BigDecimal throws on a non-numeric string, so callers pass only a float rendered as
        // text.
        BigDecimal b = new BigDecimal(f);
        float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        Log.e("MENG5", " 不用四舍五入  f=" + f + "  f1 =" + f1);
        return f1 + "";
    }

    /**
     * Called after each successful page, based on whether the adapter ends up holding any rows.
     */
    public void hideEmpty() {
        tv_empty.setVisibility(View.GONE);
    }

    public void showEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
    }
}
