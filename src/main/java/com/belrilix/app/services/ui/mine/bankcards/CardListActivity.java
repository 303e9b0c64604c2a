/*
 * Lists the user's bank cards, with the card whose status is 2 moved to the top. initView builds
 * the adapter and calls initData, which takes the list from CardSessionManager when it holds one
 * and otherwise fetches it. sortBankList then reorders the list, redraws it and writes it back to
 * that cache. EventBus events add a card, re-sort the list, or show the empty view. When opened
 * with fromTakeCash set to "true", tapping a card returns its details to the caller and closes the
 * screen; the add button opens AddCardActivity only for nurse or institution users who pass
 * judgeQualification.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CardSessionManager;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BankModel;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.CardListResponce;
import com.belrilix.app.services.events.BankCardHolder;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardListActivity extends YYActivity {
    @BindView(R.id.rv_card_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_no_address)
    ImageView   ivNoAddress;
    List<BankModel>              mBankCards;
    BankCardsAdapter             mBankCardsAdapter;
    BasePersonModel basePersonModel;
    NurseModel    nurseModel;
    WalletApi mineApi;
    /**
     * Subscription of the network fetch, kept so onDestroy can dispose it.
     */
    private Disposable mCardsDisposable;
    @Override
    protected int getLayoutId() {
        return R.layout.act_card_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mineApi = apiManager.getWalletApi();
        initView();
    }


    @Override
    protected String getToolBarTitle() {
        return "选择银行卡";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before a network fetch can finish, so an uncached list shows the empty
        // views until onNext hides them.
        if (mBankCards.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            ivNoAddress.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            ivNoAddress.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_add)
    void clickAdd(View v) {
        // The non-short-circuit | evaluates both comparisons; the result is the same as with ||.
        if (this.basePersonModel.getType() == BasePersonModel.TYPE_NURSE | this.basePersonModel.getType() == BasePersonModel.TYPE_INSTITUTION) {
            if(judgeQualification()){
                startActivity(new Intent(this, AddCardActivity.class));
            }
        }
    }

    private void initView() {
        // Created before the adapter, which is constructed with this list.
        mBankCards = new ArrayList<>();
        this.basePersonModel = UserSessionManager.getInstance().getUser();
        Log.i("BankCardTag", "intData()执行后  " + mBankCards.toString());
        mBankCardsAdapter = new BankCardsAdapter(mBankCards, mRecyclerView,this.basePersonModel.getType());
        if(this.basePersonModel instanceof NurseModel){
            nurseModel = (NurseModel) this.basePersonModel;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mBankCardsAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        // Called after the adapter is set, because sortBankList notifies it.
        initData();

        //判断如果从提现点击的选择银行卡,如果选择了某个银行卡,需要返回上一级
        Intent getIntent   = getIntent();
        Bundle getInfoFrom = getIntent.getExtras();
        // Only a "true" fromTakeCash extra, in any letter case, installs the selection listener;
        // otherwise no item click listener is set here.
        if (getInfoFrom != null && "true".equalsIgnoreCase(getInfoFrom.getString("fromTakeCash"))) {

            mBankCardsAdapter.setOnItemClickListner(new BankCardsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (CardListActivity.this.basePersonModel.getType() == BasePersonModel.TYPE_NURSE | CardListActivity.this.basePersonModel.getType() == BasePersonModel.TYPE_INSTITUTION) {

                        Intent intent = new Intent(CardListActivity.this, TakeCashActivity.class);
                        intent.putExtra("fromCardList", "true");//永远都为true
                        intent.putExtra("bankName", mBankCards.get(position).getBankName());
                        intent.putExtra("accountNo", mBankCards.get(position).getAccountNo());
                        intent.putExtra("accountName", mBankCards.get(position).getAccountName());
                        // -1 is Activity.RESULT_OK; the caller reads bankName, accountNo and
                        // accountName from the returned intent.
                        setResult(-1, intent);
                        finish();
                    }
                }
            });

        }
    }

    private void initData() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        if (CardSessionManager.getInstance().getCards() != null) {
            // On a cache hit, mBankCards becomes the cached list itself, and setItem gives that
            // list to the adapter in place of the one it was built with.
            mBankCards = CardSessionManager.getInstance().getCards();
            sortBankList();
            mBankCardsAdapter.setItem(mBankCards);
            Log.i("BankCardTag", "有缓存 加载为 " + mBankCards.toString());
            dialog.dismiss();
        }else {//从网络获取
            String ts = SecurityUtils.getTimestamp();
            String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
            // Cache miss: the request is signed with the user id and timestamp, and retryWhen with
            // RetryWithDelay may resubscribe before an error reaches onError.
            mineApi.fetchBankCards(SecurityUtils.getUserId(), SecurityUtils.getUserType(), ts, sign)
                    .compose(RxSchedulers.applySchedulers())
                    .retryWhen(new RetryWithDelay(2L))
                    .subscribe(new Observer<CardListResponce>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCardsDisposable = d;
                    }

                    @Override
                    public void onNext(CardListResponce cardResponce) {
                        Log.i("BankCardTag", "获取后台数据 :  " + cardResponce.getData().toString());
                        // Appends to the list the adapter was built with; sortBankList then stores
                        // it in the cache, so the next visit takes the cache path.
                        for(int i =0;i<cardResponce.getData().size();i++){
                            mBankCards.add(cardResponce.getData().get(i));
                        }
                        Log.i("BankCardTag", "获取后台数据成功 加载为 " + mBankCards.toString());
                        sortBankList();
                        mBankCardsAdapter.setItem(mBankCards);
                        // Only hides the empty views; an empty response leaves them as onStart set
                        // them.
                        if (!mBankCards.isEmpty()) {
                            tvEmpty.setVisibility(View.GONE);
                            ivNoAddress.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getCardsData___error________" + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getCardsData___complete________");
                        dialog.dismiss();
                    }
                });
        }
    }

    /**
     * 排序选择的银行卡
     */
    private void sortBankList() {
        //获取到选择中的银行卡，要把银行卡排在前面
        for (int i = 0; i < mBankCards.size(); i++) {
            if (2 == mBankCards.get(i).getStatus()) {//如果是号被选中的卡,将其删除并排在第一个
                BankModel bankModel = mBankCards.get(i);
                mBankCards.remove(i);
                mBankCards.add(0, bankModel);
                break;
            }
        }
        mBankCardsAdapter.notifyDataSetChanged();
        // Every reorder is written back to the card cache.
        CardSessionManager.getInstance().saveCards(mBankCards);
    }


    /**
     * 接收BankModel,并添加到列表中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BankModelHolder bankModelHolder) {

        // Appends the received card at the end of the list through the adapter.
        mBankCardsAdapter.addItem(bankModelHolder.bankModel, mBankCards.size());

    }

    /**
     * 接收BankCardHolder更新银行卡简略列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(BankCardHolder bankCardHolder) {

        // Re-sorts when a BankCardHolder arrives, which also redraws the list and re-caches it.
        sortBankList();
    }

    /**
     * 接收TitleContentHolder更新Empty信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastEvent(TitleContentHolder titleContentHolder) {
        // Only the "lastone" title shows the empty views; other titles are ignored.
        if ("lastone".equals(titleContentHolder.getTitle())) {
            tvEmpty.setVisibility(View.VISIBLE);
            ivNoAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否达到添加银行卡条件
     */
    private Boolean judgeQualification(){
        Boolean judgeResult = true;
        // All four auth fields must equal "4". Each failed group shows its own toast, so both
        // toasts may appear. nurseModel is set in initView only when the user is a NurseModel.
        if (!nurseModel.getAuthIdcard().equals("4")||!nurseModel.getAuthHeadImg().equals("4")||!nurseModel.getAuthRealName().equals("4")){
            judgeResult = false;
            ToastUtils.showToast(this,"身份认证未通过");
        }
        if (!nurseModel.getAuthQualification().equals("4")){
            judgeResult = false;
            ToastUtils.showToast(this,"资质认证未通过");
        }
        return judgeResult;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending fetch from writing to the list and views after the activity is
        // destroyed.
        if (mCardsDisposable != null) {
            mCardsDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
