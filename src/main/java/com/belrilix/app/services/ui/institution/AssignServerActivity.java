/*
 * Lets the user pick one service worker for the order passed in the launching intent and assign
 * the order to them. Workers load page by page from the order API into a pull-to-refresh list.
 * Pulling down or pressing search clears the rows and the selection and starts again from page
 * zero, and pulling up fetches the next page. Row checkboxes are tracked in a map keyed by worker
 * id, so checking one unchecks the others and the one-entry selection list stays in step. Pressing
 * select checks the worker's appointment switch and service codes against the order before sending
 * the assignment, which on success posts a refresh event and closes the screen.
 */
package com.belrilix.app.services.ui.institution;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.data.model.ServiceCategoryModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.NurseInfoListResponse;
import com.belrilix.app.services.events.RefreshAssignOrderEvent;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.DecimalCalculator;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.OldUtils.CommonAdapter;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;
import com.belrilix.app.services.utils.OldUtils.ViewHolder;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 指派服务人员
 */
public class AssignServerActivity extends YYActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    /**
     * Footer loading layout of the list; only its labels are set, in initView.
     */
    private ILoadingLayout endLayout;
    private CommonAdapter<NurseModel> mAdapter;
    private List<NurseModel> nurseModels = new ArrayList<>();
    /**
     * 这里最多只能添加一个人
     */
    private List<NurseModel> selectedNurses = new ArrayList<>();
    /**
     * Zero-based page index; getMembers requests from page * pageNum, so page 2 asks for rows 40
     * to 59. It is reset to 0 on pull-down and search, raised on pull-up, and lowered again when a
     * page request fails.
     */
    private int page = 0;
    /**
     * Page size, and also the threshold for canLoadMore: a response with fewer rows than this ends
     * paging.
     */
    private int pageNum = 20;
    private boolean isRefresh = true;
    private OrderModel orderModel;
    /**
     * Set before each list request and cleared in onNext, onComplete and onError; every path that
     * calls getMembers checks it first, so list requests do not overlap.
     */
    private boolean isLoading = false;
    /**
     * True only after the last successful page held at least pageNum rows; it starts false, so
     * pull-up fetches nothing until a first full page has arrived.
     */
    private boolean canLoadMore = false;
    /**
     * Maps a worker id to the checkbox currently showing that worker; convert keeps one entry per
     * checkbox view, and handleNurse walks it to set every visible row.
     */
    private Map<String, CheckBox> checkBoxMap = new HashMap<>();

    @Override
    protected String getToolBarTitle() {
        return "指派服务人员";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_server;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonInit();
        initView();
    }


    /**
     * Reads the order from the "order" extra; checkSps and assignOrder call methods on orderModel,
     * so the launching intent needs to supply it.
     */
    private void commonInit() {
        orderModel = (OrderModel) getIntent().getSerializableExtra("order");
    }


    /**
     * 注入控件，设置基本属性
     */
    private void initView() {
        mAdapter = getNurseAdapter(nurseModels);
        listView.setAdapter(mAdapter);
        // BOTH enables pull-down (reload) and pull-up (next page); the proxy with start false and
        // end true addresses only the footer layout.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        endLayout = listView.getLoadingLayoutProxy(false, true);
        /**设置上拉加载布局的文字*/
        endLayout.setPullLabel("正在上拉刷新...");//刚上拉时，显示的提示
        endLayout.setRefreshingLabel("正在努力加载中...");//刷新时
        endLayout.setReleaseLabel("放开以刷新");//上拉达到一定距离时，显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // A pull-down reloads the first page with an empty keyword, dropping the current rows
            // and selection, and does not use the search box text.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                /*****************下拉刷新*******/
                if (!isLoading) {
                    if (nurseModels != null && nurseModels.size() > 0) {
                        nurseModels.clear();
                        selectedNurses.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    page = 0;
                    isLoading = true;
                    String phone = "";
                    getMembers(phone);
                }
            }

            // Pull-up fetches only when the last page was full, and it sends the trimmed search
            // box text as the keyword.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                /********************加载更多***********/
                if (canLoadMore) {
                    if (!isLoading) {
                        page++;
                        isLoading = true;
                        String phone = et_phone.getText().toString().trim();
                        getMembers(phone);
                    }
                } else {
                    ToastUtils.showToast(AssignServerActivity.this, "没有更多数据可以加载");
                }
                // Whether or not a request was sent, the posted runnable ends the refresh
                // indicator one second later.
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                /****************1秒后结束刷新状态*****************/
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
     * Loads page zero with no keyword when the screen is created; it is skipped if a request is
     * already running.
     */
    public void firstLoadData() {
        if (!isLoading) {
            isLoading = true;
            String phone = "";
            getMembers(phone);
        }
    }


    /**
     * @param keyWord 搜索关键字
     */
    private void getMembers(String keyWord) {
        // Each request signs the user id together with a fresh timestamp from SecurityUtils.
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
        int limit = pageNum;
        // Offset and limit are sent as strings; for page 1 with pageNum 20 this gives from 20 and
        // limit 20.
        int from = page * pageNum;
        apiManager.getOrderApi().fetchMemberList(SecurityUtils.getUserId(), 4, 1, keyWord, "T",
                from + "", limit + "", "", ts, sign)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<NurseInfoListResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(NurseInfoListResponse baseResponse) {
                        // The busy flag and the pull indicator are cleared before the response is
                        // inspected, so a non-zero code still leaves the list usable.
                        isLoading = false;
                        listView.onRefreshComplete();
                        // Only a response with code 0 changes the list. Rows are appended, so
                        // callers that restart from page zero must clear nurseModels first, as the
                        // pull-down and search paths do.
                        if (baseResponse != null && baseResponse.getCode() == 0) {
                            if (baseResponse.getNurseInfoList() != null) {
                                nurseModels.addAll(baseResponse.getNurseInfoList());
                                mAdapter.notifyDataSetChanged();
                            }
                            // A page of 20 rows sets canLoadMore; 19 rows, or no list at all,
                            // clears it.
                            canLoadMore = baseResponse.getNurseInfoList() != null
                                    && baseResponse.getNurseInfoList().size() >= pageNum;
                            // The empty view reflects the whole accumulated list, not just this
                            // page.
                            if (mAdapter.getCount() > 0) {
                                hideEmpty();
                            } else {
                                showEmpty();
                            }
                            // The no-match toast is only for searches with a keyword; an empty
                            // first load only shows the empty view.
                            if (!TextUtils.isEmpty(keyWord) && mAdapter.getCount() == 0) {
                                ToastUtils.showToast(AssignServerActivity.this, "找不到匹配的服务人员");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void showError(String errorMsg) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page is rolled back, so the next pull-up asks for the same
                        // offset again; page zero stays at zero.
                        if (page > 0) {
                            page--;
                        }
                        isLoading = false;
                        listView.onRefreshComplete();
                    }

                });
    }

    @OnClick({R.id.bt_search_server, R.id.tv_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search_server:
                // Search restarts at page zero with the trimmed text from the phone field as the
                // keyword, dropping the current rows and selection.
                String phone = et_phone.getText().toString().trim();
                if (!isLoading) {
                    if (nurseModels != null && nurseModels.size() > 0) {
                        nurseModels.clear();
                        selectedNurses.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    isLoading = true;
                    page = 0;
                    getMembers(phone);
                }
                break;
            case R.id.tv_select: {
                //选择护士
                Log.e(TAG, "  selectedNurses=" + selectedNurses);
                // Selection runs three checks in order: a worker must be chosen, their appointment
                // switch must not be "F", and checkSps must accept the order's items. Only then is
                // the assignment sent.
                if (selectedNurses != null && selectedNurses.size() > 0) {
                    NurseModel nurse = selectedNurses.get(0);
                    if (nurse != null) {
                        Log.e(TAG, "  nurse.getAppointmentSwitch()=" + nurse.getAppointmentSwitch());
                        if ("F".equals(nurse.getAppointmentSwitch())) {
                            toast("该服务人员暂不接受预约");
                            return;
                        }
                        boolean hasService = checkSps();
                        if (!hasService) {
                            return;
                        }
                        assignOrder(nurse);
                    }
                } else {
                    toast("请选择服务人员");
                }
            }
            break;
        }
    }

    /**
     * 判断订单的项目 护士是否能够执行
     *
     * @return true 表示护士可以执行订单的项目
     */
    private boolean checkSps() {
        // The worker's service codes arrive as a comma-separated string and the order's items as
        // numeric types turned into strings, so both sides are compared as text. For codes "1,3,5"
        // and order types 1 and 4, "4" is missing and the method returns false after showing the
        // dialog.
        boolean hasService = true;
        NurseModel selectedNurse = selectedNurses.get(0);
        List<PsModel> orderSps = orderModel.getSps();
        ServiceCategoryModel scModel = selectedNurse.getServiceCategory();
        String codes = scModel.getCodes();
        Log.e("MENG", "  orderSps=" + orderSps + "  scModel=" + scModel);
        // An empty codes string splits into one empty element, which matches no order type.
        String[] codeParts = codes.split(",");
        List<String> orderPsCodes = new ArrayList<String>();
        List<String> nursePsCodes = new ArrayList<String>();
        for (int i = 0; i < codeParts.length; i++) {
            nursePsCodes.add(codeParts[i]);
        }
        for (PsModel ps : orderSps) {
            orderPsCodes.add(ps.getType() + "");
        }
        Log.e("MENG", "  orderPsCodes=" + orderPsCodes + "  nursePsCodes=" + nursePsCodes);
        // A service category id of 0 skips the comparison, so every order passes for such a
        // worker.
        if (scModel.getId() != 0) {
            for (int j = 0; j < orderPsCodes.size(); j++) {
                String code = orderPsCodes.get(j);
                // The loop stops at the first missing code, so the dialog is shown once;
                // duplicates in either list make no difference.
                if (!nursePsCodes.contains(code)) {
                    hasService = false;
                    Log.e("MENG", "护士不会做 项目：" + code);
                    showUnableServeDlg();
                    break;
                }
            }
        }

        Log.e("MENG", "  hasService=" + hasService);

        return hasService;
    }

    /**
     * Reuses the no-service dialog layout with the cancel button hidden, so OK, which only
     * dismisses, is the single control.
     */
    private void showUnableServeDlg() {
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_no_service_server, null, false);
        TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
        TextView tv_ok = customView.findViewById(R.id.tv_ok);
        TextView tv_dlg_content = customView.findViewById(R.id.tv_dlg_content);
        TextView tv_dlg_title = customView.findViewById(R.id.tv_dlg_title);
        tv_dlg_title.setText("医养服务家提示");
        tv_dlg_content.setText("该服务人员无法提供您需要的服务");
        tv_cancel.setVisibility(View.GONE);
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.customView(customView, false);
        final MaterialDialog dlg = dialogBuilder.build();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }


    private void assignOrder(NurseModel nurse) {
        // The loading dialog is dismissed in onNext and in onError. On code 0 a
        // RefreshAssignOrderEvent is posted on the default EventBus and the screen closes; any
        // other code only closes the dialog and keeps the user here.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
        Log.e("MENG7", "指派订单  aid= " + SecurityUtils.getUserId() + "  order id=" + orderModel.getOid() + " nurse Id =" + nurse.getId());
        // The order id is sent as a string along with the order type and the worker's id and type,
        // signed the same way as the list request.
        apiManager.getOrderApi()
                .assignOrder(
                        SecurityUtils.getUserId(), SecurityUtils.getUserType(),
                        orderModel.getOid() + "", orderModel.getOtype(), 1, nurse.getId(), nurse.getType(), ts, sign)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dialog.dismiss();
                        if (baseResponse != null && baseResponse.getCode() == 0) {
                            toast(baseResponse.getMessage());
                            EventBus.getDefault().post(new RefreshAssignOrderEvent());
                            finish();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getUserInfo___error________" + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        // Shows the message that ErrorObserver passes in as a short toast.
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getUserInfo___complete________");
                    }

                });
    }

    private boolean checkInput(String phone) {

        return true;
    }

    public void hideEmpty() {
        tv_empty.setVisibility(View.GONE);
    }

    public void showEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the row adapter over the shared nurseModels list, so rows change by clearing or
     * appending to that list and then calling notifyDataSetChanged.
     */
    private CommonAdapter getNurseAdapter(List<NurseModel> collects) {
        CommonAdapter<NurseModel> adapter = new CommonAdapter<NurseModel>(this, collects, R.layout.item_select_nurse) {

            @Override
            public void convert(ViewHolder helper, final NurseModel item) {
                TextView tv_nurse_serve_count = helper.getView(R.id.tv_nurse_serve_count);
                TextView tv_nurse_sex_age = helper.getView(R.id.tv_nurse_sex_age);
                TextView tv_evaluate = helper.getView(R.id.tv_evaluate);
                AppCompatRatingBar ratingbar_top = helper.getView(R.id.ratingbar_top);
                SimpleDraweeView sdv_nurse = helper.getView(R.id.sdv_nurse);
                final AppCompatCheckBox cb_check = helper.getView(R.id.cb_check);
                // The tags carry the row's model to the avatar click and checkbox listeners, which
                // read it back from the view.
                tv_nurse_serve_count.setTag(item);
                sdv_nurse.setTag(item);
                final NurseModel nurseModel = (item);

                // Rows are recycled, so this checkbox may still be registered under the worker it
                // showed before; removing it by value first keeps one map entry per checkbox.
                checkBoxMap.values().remove(cb_check);
                checkBoxMap.put(nurseModel.getId(), cb_check);
                cb_check.setTag(nurseModel);
                // The listener is detached before the checked state is restored, so setting the
                // state of a recycled box does not run handleNurse and change the selection.
                cb_check.setOnCheckedChangeListener(null);
                // A box is checked only when its worker's id equals the id of the single selected
                // worker.
                cb_check.setChecked(selectedNurses.size() > 0 && nurseModel.getId().equals(selectedNurses.get(0).getId()));
                if (nurseModel != null) {
                    Log.e("MENG", "   nurseModel" + nurseModel);
                    // scount is parsed as an int; a value of zero or below hides the count label.
                    int sCount = Integer.parseInt(nurseModel.getScount());
                    if (sCount > 0) {
                        tv_nurse_serve_count.setVisibility(View.VISIBLE);
                        tv_nurse_serve_count.setText("服务次数:" + sCount + "次");
                    } else {
                        tv_nurse_serve_count.setVisibility(View.GONE);
                    }
                    StringBuffer sb = new StringBuffer();
                    sb.append(nurseModel.getSex() + "  ");
                    sb.append(nurseModel.getTitleCodeChinese());
                    tv_nurse_sex_age.setText(sb.toString());

                    // sgrade is mapped to a five-point score by dividing by 20, so 87 gives 4.35,
                    // which handleScore formats for the label.
                    float score = nurseModel.getSgrade() / 20.0F;
                    handleScore(score + "");
                    Log.i("MENG5", "score is " + handleScore(score + ""));
                    tv_evaluate.setText("综合评分:" + (handleScore(score + "")) + "分");
                    //判断小数点和 四舍五入
                    if ((score - Float.valueOf(score).intValue()) > .5) {
                        // A fraction above .5 rounds up to the next whole star: 4.6 becomes 5.6
                        // here and the rating is 5.
                        score += 1.0F;
                        ratingbar_top.setRating(Float.valueOf(score).intValue());
                    } else if ((score - Float.valueOf(score).intValue()) > .0 && (score - Float.valueOf(score).intValue()) < 0.6) {
                        // Any other fraction above 0 shows a half star, so 4.35 and 4.5 both give
                        // 4.5; a whole score goes to the bar unchanged.
                        ratingbar_top.setRating((int) score + 0.5f);
                    } else
                        ratingbar_top.setRating(score);
                    Log.i(TAG, "f " + score + "setRating " + Float.valueOf(score).intValue());
                    ratingbar_top.setIsIndicator(true);
                }

                //选择按钮被点击时
                cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // Checking or unchecking any row goes through handleNurse with the worker
                    // stored in the box's tag.
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        /********这里只能选一个*******/
                        final NurseModel nurse = (NurseModel) buttonView.getTag();
                        /***********选择跟取消的处理***********/
                        handleNurse(nurse, isChecked);
                        Log.e("MENG7", " onCheckedChanged   isChecked=" + isChecked + "   selectedNurses=" + selectedNurses);
                    }
                });

                //头像被点击
                sdv_nurse.setOnClickListener(new View.OnClickListener() {
                    // Tapping the avatar opens the worker's detail screen with the row's model
                    // under "nurse_model".
                    @Override
                    public void onClick(View v) {
                        NurseModel nurseModel = (NurseModel) v.getTag();
                        Log.e("MENG7", "  查看服务人员 详情");
                        Intent intentNurseInfo = new Intent(AssignServerActivity.this, ServerDetailActivity.class);
                        Log.e(TAG, "  NURSEMODEL=" + nurseModel);
                        intentNurseInfo.putExtra("nurse_model", nurseModel);
                        startActivity(intentNurseInfo);
                    }
                });


                //姓名
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.tv_nurse_name, item.getName());
                }
                //头像
                if (!TextUtils.isEmpty(item.getLogo())) {
                    sdv_nurse.setImageURI(Uri.parse(item.getLogo()));
                }
            }
        };
        return adapter;
    }

    /**
     * Keeps selectedNurses and the visible checkboxes in step. Checking replaces any earlier
     * choice, then checks the box of the chosen id and unchecks every other mapped box. Unchecking
     * removes the entry only when it is the currently selected worker.
     */
    private void handleNurse(NurseModel nurseModel, boolean isChecked) {
        if (isChecked) {
            //选中
            if (selectedNurses.size() > 0) {
                //已经选中了别人了
                selectedNurses.clear();
            }
            selectedNurses.add(nurseModel);
            Iterator<Map.Entry<String, CheckBox>> iter = checkBoxMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, CheckBox> entry = iter.next();
                String id = (String) entry.getKey();
                AppCompatCheckBox cb = (AppCompatCheckBox) entry.getValue();
                if (nurseModel.getId().equals(id)) {
                    cb.setChecked(true);
                    continue;
                }
                // Unchecking another box fires its listener with false, but that worker is no
                // longer in selectedNurses, so the else branch leaves the new choice in place.
                cb.setChecked(false);
            }
        } else {
            if (selectedNurses != null &&
                    selectedNurses.size() == 1 &&
                    nurseModel.getId().equals(selectedNurses.get(0).getId())) {
                selectedNurses.remove(0);
                return;
            }
        }
    }

    private String handleScore(String score) {
        String oldStr = score;
        // Only a string with exactly two decimals whose last digit is 5 takes this path. For
        // "4.25", the last digit is dropped and 0.1 is added to "4.2", rounding the 5 up.
        if (!TextUtils.isEmpty(score) && score.contains(".") && score.contains("5")) {
            //判断是否含有两位小数并且第二位小数为5
            String decimalPart = score.substring(score.indexOf(".") + 1, score.length());
            if (!TextUtils.isEmpty(decimalPart) && decimalPart.length() == 2) {
                String lastDigit = decimalPart.substring(decimalPart.length() - 1);
                if ("5".equals(lastDigit)) {
                    String result = DecimalCalculator.add(oldStr.substring(0, oldStr.length() - 1), "0.1");
                    Log.e("MENG5", " 444 result=" + result);
                    return result;
                }
            }
        }
        // Any other string is rounded to one decimal, half-up, so "4.375" becomes 4.4 and "4.6"
        // stays 4.6; the float keeps a trailing ".0" for whole values, as in "5.0".
        float f = new BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        Log.e("MENG5", " 不用四舍五入  f=" + score + "  f1 =" + f);
        return "" + f;
    }

}
