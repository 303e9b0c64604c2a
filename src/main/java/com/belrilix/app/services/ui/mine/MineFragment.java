/*
 * Shows the signed-in user's account page (name, phone, avatar, balances, rating, signature,
 * service phone, and red dots for an unfinished resume, identity or qualification check) and sends
 * taps to the matching screens. User data is first read from UserSessionManager in onViewCreated.
 * While a user is cached, MinePresenter refetches it on each resume, pull-to-refresh, accepted
 * auth result or avatar event. GetUserDataResponse then stores the new model in the field and in
 * the session, and redraws through bindViewData. Bank cards are fetched once, reordered and saved
 * to CardSessionManager, which the withdrawal tap reads later. ButterKnife views are bound in
 * onViewCreated and released in onDestroyView.
 */
package com.belrilix.app.services.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CardSessionManager;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.BankModel;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.CityModel;
import com.belrilix.app.services.data.model.IdCardModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.events.TakeCashSuccessEvent;
import com.belrilix.app.services.events.ResumeUpdateEvent;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.mvp.MvpFragment;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.ui.institution.InstituQuaActivity;
import com.belrilix.app.services.ui.mine.bankcards.BillListActivity;
import com.belrilix.app.services.ui.mine.bankcards.CardListActivity;
import com.belrilix.app.services.ui.mine.bankcards.ChangeCashPwdActivity;
import com.belrilix.app.services.ui.mine.bankcards.ChangePasswordActivity;
import com.belrilix.app.services.ui.mine.bankcards.TakeCashActivity;
import com.belrilix.app.services.ui.mine.employcard.EmployeeCardActivity;
import com.belrilix.app.services.ui.mine.identity.IdentityActivity;
import com.belrilix.app.services.ui.mine.qualification.QualificaActivity;
import com.belrilix.app.services.ui.mine.resume.ResumeActivity;
import com.belrilix.app.services.ui.mine.setting.SettingActivity;
import com.belrilix.app.services.ui.mine.share.ShareActivity;
import com.belrilix.app.services.ui.mine.signature.SignatureActivity;
import com.belrilix.app.services.ui.order.Evaluate.CommentListActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.DecimalCalculator;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;
import com.belrilix.app.services.utils.SecurityUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MineView the presenter calls back with results and errors, and as the listener for
 * the pull-to-refresh gesture.
 */
public class MineFragment extends MvpFragment<MineView, MinePresenter> implements MineView, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.income_btn)
    LinearLayout incomeBtn;
    /**
     * Holds the ButterKnife binding made in onViewCreated so onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.money_tv)
    TextView moneyTV;
    @BindView(R.id.evaluate_tv)
    TextView evaluate;
    /**
     * Current user shown on screen; starts as the session copy and is replaced by each non-null
     * model passed to GetUserDataResponse.
     */
    NurseModel nurseModel;
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them, and both
     * lead to the same refetch.
     */
    private static final int REQUEST_AUTH_IDCARD = 1;
    private static final int REQUEST_AUTH_QUALIFY = 2;
    @BindView(R.id.avatar_iv)
    SimpleDraweeView avatarIv;

    @BindView(R.id.sl_mine)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.credit_btn)
    RelativeLayout creditBtn;
    /**
     * Created only in the same branch that requests the card list, so GetCardDataResponse always
     * finds it non-null.
     */
    List<BankModel> mBankCards;
    /**
     * Two-decimal money format used for every balance label, e.g. 12.5 is shown as "12.50".
     */
    private DecimalFormat df1 = new DecimalFormat("0.00");
    /**
     * Returns a new fragment on each call; there is no shared instance.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    @BindView(R.id.tv_total_income)
    TextView tv_total_income;
    @BindView(R.id.iv_resume_dot)
    ImageView iv_resume_dot;
    @BindView(R.id.iv_qualify_dot)
    ImageView iv_qualify_dot;
    @BindView(R.id.iv_idcard_dot)
    ImageView iv_idcard_dot;
    @BindView(R.id.tv_help_number)
    TextView tv_service_phone;
    @Override
    public MinePresenter createPresenter() {
        // The presenter gets both the account API (user data) and the wallet API (card list).
        return new MinePresenter(apiManager.getAccountApi(), apiManager.getWalletApi());
    }

    @BindView(R.id.take_cash_btn)
    LinearLayout take_cash_btn;
    @BindView(R.id.rl_institution_members)
    RelativeLayout rl_institution_members;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.back)
    ImageView iv_back;
    @Override


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.mine_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is touched; every view field below is null until this
        // call.
        unbinder = ButterKnife.bind(this, view);
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        swipeRefreshLayout.setOnRefreshListener(this);
        // Uses scaling with the spinner starting 20 px above the top and resting 100 px down.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Without a cached user, neither network request is made, and the page keeps its layout
        // defaults until an event or result arrives.
        if (nurseModel != null) {
            Log.e(TAG,"  nurseModel logo ="+nurseModel.getLogo());
            List<IdCardModel> ids = nurseModel.getIdcards();
            List<IdCardModel> qualifications = nurseModel.getQualifications();
            for (IdCardModel card:ids){
                Log.e(TAG," id  urL="+card.getUrl());
            }
            for(IdCardModel qua:qualifications){
                Log.e(TAG," qua  urL="+qua.getUrl());
            }
            mBankCards = new ArrayList<>();
            // The card list is requested only here, so cards refresh once per view creation, not
            // on resume or pull-to-refresh.
            presenter.getCardListData(nurseModel.getType());
            // Passing false means the avatar is not re-set a second time in GetUserDataResponse;
            // bindViewData still loads it when a logo is present.
            presenter.getUserData(String.valueOf(nurseModel.getType()), false);
        }

        BasePersonModel user = UserSessionManager.getInstance().getUser();
        // If there is no user, or the type is neither of the two checked, the entry keeps whatever
        // visibility the layout gives it.
        if(user != null && user.getType()== BasePersonModel.TYPE_INSTITUTION) {    //当用户类型为机构时展示机构成员入口
            rl_institution_members.setVisibility(View.VISIBLE);
        } else if(user != null && user.getType() == BasePersonModel.TYPE_NURSE) {
            rl_institution_members.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated as well, so the first display issues two user-data requests,
        // each ending in GetUserDataResponse.
        if (null != nurseModel) {
            presenter.getUserData(String.valueOf(nurseModel.getType()), false);
            Log.e(TAG," onResume   nurseModel.getGoodComments() ="+nurseModel.getGoodComments()
                    +" nurseModel.getMediumComments() ="+nurseModel.getMediumComments()+" nurseModel.getBadComments()="+nurseModel.getBadComments());
        }
    }

    /**
     * Fills every profile label from nurseModel, which must be non-null; it is only called from
     * GetUserDataResponse after the field is replaced.
     */
    private void bindViewData() {
        Log.e(TAG,"  bindViewData  nurseModel="+nurseModel.toString());
        // Sizes scale from a 750-wide design: at 1080 px wide, height is 491, tx 213 and
        // margin_left 452, while margin_top divides by 341 and gives 224.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) (341f * width / 750);
        int tx = (int) (148f * width / 750);
        int margin_left = (int) (314f * width / 750);
        int margin_top = (int) (71f * width / 341);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tx, tx);
        params.setMargins(margin_left, margin_top, 0, 0);
        nameTv.setText(nurseModel.getName());

        Log.e(TAG," bindViewData   sex="+nurseModel.getSex());
        Log.e(TAG," nurseModel.getLogo()="+nurseModel.getLogo());
        if (nurseModel.getLogo() != null) {
            avatarIv.setImageURI(Uri.parse(nurseModel.getLogo()));
        }

        phoneTv.setText(nurseModel.getPhone());
        moneyTV.setText(df1.format(nurseModel.getWithdrawalBalance()) + "元");
        // A grade of -1 shows the no-rating text; otherwise the grade is divided by 20, so 86
        // becomes 4.3 and 93 becomes 4.65, and handleScore then formats it.
        if (nurseModel.getSgrade() != -1) {
            float eval = nurseModel.getSgrade() /20f;
            Log.e(TAG," eval="+eval+"  nurseModel.getEval()="+nurseModel.getSgrade());
            DecimalFormat df = new DecimalFormat("#0.0");
            evaluate.setText(handleScore(eval+"") + "分");
        }else {
            evaluate.setText("暂无评价");
        }


        // Called before the profile check below, so the resume dot that refreshDot sets from the
        // sps list is then overwritten by the profile test.
        refreshDot();
        // The current city's phone, when non-empty, overrides the default service number from
        // resources; the call handler resolves the number the same way.
        String phone = getResources().getString(R.string.service_phone);
        CityModel city = CitySessionManager.getInstance().getCity();
        Log.e(TAG, "  city=" + city);
        if (city != null && !TextUtils.isEmpty(city.getPhone())) {
            phone = city.getPhone();
        }
        tv_service_phone.setText(phone);

        Log.i(TAG, "Onstart 执行");
        if (TextUtils.isEmpty(nurseModel.getProfile())){       //简历
            Log.i(TAG, "Onstart 执行后 getprofile为空");
            iv_resume_dot.setVisibility(View.VISIBLE);
        } else if (nurseModel.getProfile().length() > 0) {
            Log.i(TAG, "Onstart 执行后 getprofile为: "+nurseModel.getProfile());
            iv_resume_dot.setVisibility(View.GONE);
        }

        tv_signature.setText(nurseModel.getSignature());
    }

    /**
     * Sets the three red dots from the model's auth fields. The string comparisons mean a null
     * field counts as not passed and shows the dot.
     */
    private void refreshDot() {
        if (!"4".equals(nurseModel.getAuthQualification())) {
            iv_qualify_dot.setVisibility(View.VISIBLE);
        } else {
            iv_qualify_dot.setVisibility(View.GONE);
        }
        // The identity dot hides only when all three fields (head image, real name, ID card) equal
        // "4"; any other value in any one of them shows it.
        if (!("4".equals(nurseModel.getAuthHeadImg())) || !("4".equals(nurseModel.getAuthRealName())) || !("4".equals(nurseModel.getAuthIdcard()))) {
            iv_idcard_dot.setVisibility(View.VISIBLE);
        } else {
            iv_idcard_dot.setVisibility(View.GONE);
        }
        // A null sps list leaves the resume dot unchanged; an empty list shows it and a non-empty
        // one hides it.
        if(nurseModel.getSps() != null) {
            if (nurseModel.getSps().size() == 0) {
                iv_resume_dot.setVisibility(View.VISIBLE);
            } else if (nurseModel.getSps().size() > 0) {
                iv_resume_dot.setVisibility(View.GONE);
            }
        }
    }


    /**
     * One handler for every clickable row on the page; ids not listed here never reach it.
     */
    @OnClick({R.id.income_btn, R.id.ll_employee_card, R.id.update_pwd_btn, R.id.update_cash_pwd_btn, R.id.ll_idCard_identify, R.id.ll_qualification_identify, R.id.ll_share, R.id.ll_setting, R.id.ll_service_phone, R.id.rl_institution_members, R.id.take_cash_btn, R.id.ll_resume, R.id.credit_btn, R.id.rating_btn, R.id.tv_signature, R.id.ll_stat_report})

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.income_btn:
                startActivity(new Intent(getActivity(), BillListActivity.class));
                break;
            case R.id.credit_btn:
                startActivity(new Intent(getActivity(), CardListActivity.class));
                break;

            case R.id.ll_stat_report:
                // Without an H5 token, the user is sent to login with the last phone and user
                // type. The redirect value is the same title onEvent matches to open the report
                // after login.
                if (TextUtils.isEmpty(H5JumpConfig.getToken())) {
                    Toast.makeText(getContext(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    Intent iLogin = new Intent(getActivity(), LoginActivity.class);
                    iLogin.putExtra("allow.back", 1);
                    iLogin.putExtra("last.phone", SecurityUtils.getPhone());
                    iLogin.putExtra("last.utype", SecurityUtils.getUserType());
                    iLogin.putExtra("redirect.event.value", "redirectViewStatReportForMine");
                    startActivity(iLogin);
                } else {
                    toViewStatReport(view.getContext());
                }
                break;
            case R.id.tv_signature:
                startActivity(new Intent(getActivity(), SignatureActivity.class));
                break;
            case R.id.ll_resume:
                startActivity(new Intent(getActivity(), ResumeActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.update_pwd_btn:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;

            case R.id.update_cash_pwd_btn:   //更新提现密码
                Bundle b = new Bundle();
                // The "key" extra tells ChangeCashPwdActivity which mode to open in; here it is
                // "change", while the set-password dialog passes "set".
                b.putString("key", "change");
                Intent i1 = new Intent(getActivity(), ChangeCashPwdActivity.class);
                i1.putExtras(b);
                startActivity(i1);
                break;
            case R.id.ll_qualification_identify:
                Bundle b2 = new Bundle();
                b2.putSerializable("nurse", nurseModel);
                //此处需要判断类型跳转到不同的资质activity
                if (nurseModel.getType() == BasePersonModel.TYPE_INSTITUTION) {
                    startActivityForResult(new Intent(getActivity(), InstituQuaActivity.class).putExtras(b2), REQUEST_AUTH_QUALIFY);
                } else
                startActivityForResult(new Intent(getActivity(), QualificaActivity.class).putExtras(b2), REQUEST_AUTH_QUALIFY);
                break;
            case R.id.ll_idCard_identify:
                Bundle b1 = new Bundle();
                b1.putSerializable("nurse", nurseModel);
                // The current model is passed as the serializable "nurse" extra; on RESULT_OK,
                // onActivityResult refetches it.
                startActivityForResult(new Intent(getActivity(), IdentityActivity.class).putExtras(b1), REQUEST_AUTH_IDCARD);
                break;
            case R.id.ll_share:
                startActivity(new Intent(getActivity(), ShareActivity.class).putExtra("inviterType", 2));
                break;
            case R.id.ll_service_phone:
                PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo(
                        "温馨提示",
                        "未获取权限无法拨打,请授权", "拒绝", "去授权");
                // The phone number is resolved only after CALL_PHONE is granted, and ACTION_CALL
                // dials it directly without a dialer confirmation. Denial does nothing beyond the
                // library's tip dialog.
                PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void permissionGranted(String[] permissions) {
                        String phone = getResources().getString(R.string.service_phone);
                        CityModel city = CitySessionManager.getInstance().getCity();
                        Log.e(TAG, "  city=" + city);
                        if (city != null && !TextUtils.isEmpty(city.getPhone())) {
                            phone = city.getPhone();
                        }
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {

                    }
                }, new String[]{Manifest.permission.CALL_PHONE}, true, tip);
                break;
            case R.id.take_cash_btn:   //提现
                // Three gates in order: all auth fields passed (judgeQualification toasts what
                // failed), at least one cached card, then no pending cash-password setup; failing
                // any of them skips TakeCashActivity.
                if (judgeQualification()) {
                    // Reads the list that sortBankList saved; if the card response has not arrived
                    // yet, this may be null or empty, and the no-card dialog appears.
                    List<BankModel> list =  CardSessionManager.getInstance().getCards();

                    Log.i("AChilde","NureseAccccc getBANklist"+list);
                    if (list != null && list.size()>0) {
                        if (CheckTakeCashPwd()) {
                            startActivity(new Intent(getActivity(), TakeCashActivity.class));
                        }
                    } else {
                        showNoCardDialog();
                    }
                }
                break;
            case R.id.rating_btn:
                Log.e(TAG,"全部评价    nurse="+nurseModel);
                startActivity(new Intent(getActivity(), CommentListActivity.class).putExtra("FROM", "nurse").putExtra("nurse",nurseModel));
                break;
            case R.id.ll_employee_card:
                startActivity(new Intent(getActivity(), EmployeeCardActivity.class));
                break;
            case R.id.rl_institution_members :
                if(TextUtils.isEmpty(H5JumpConfig.getToken())) {
                    Toast.makeText(getContext(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    Intent iLogin = new Intent(getActivity(), LoginActivity.class);
                    iLogin.putExtra("allow.back", 1);
                    iLogin.putExtra("last.phone", SecurityUtils.getPhone());
                    iLogin.putExtra("last.utype", SecurityUtils.getUserType());
                    startActivity(iLogin);
                    // This break leaves the whole switch, so no URL is built when the token is
                    // empty. Unlike the report row, no redirect value is passed to login.
                    break;
                }
                int akind;
                // The numeric kind passed to buildH5Url depends on the stored user type: 42 for
                // nurses, 44 for anyone else.
                if(SecurityUtils.getUserType() == BasePersonModel.TYPE_NURSE) {
                         akind = 42;
                } else {
                          akind = 44;
                }
                String detail_url = H5JumpConfig.buildH5Url(H5JumpConfig.getToken(),
                        SecurityUtils.getUserType(),
                        "4010", "",
                        SecurityUtils.getUserId(),
                        "", false, false, akind);
                Log.e(TAG,"  detail_url="+detail_url);
                // An empty URL from buildH5Url leaves the tap with no visible effect.
                if (!TextUtils.isEmpty(detail_url)) {
                    Intent intent = new Intent(view.getContext(), AdWebActivity.class);
                    intent.putExtra("title", "管理服务人员");
                    intent.putExtra("url", detail_url);
                    startActivity(intent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Opens the statistics report web page. The kind and skip code both depend on the stored user
     * type (42 and "2030" for nurses, 44 and "4030" otherwise). It is reached from the report row
     * when a token exists, or from onEvent after login.
     */
    private void toViewStatReport(Context ctx) {
        int appkind;
        String skipCode;
        if (SecurityUtils.getUserType() == BasePersonModel.TYPE_NURSE) {
            appkind = 42;
            skipCode = "2030";
        } else {
            appkind = 44;
            skipCode = "4030";
        }
        String detail_url = H5JumpConfig.buildH5Url(H5JumpConfig.getToken(),
                SecurityUtils.getUserType(),
                skipCode, "",
                SecurityUtils.getUserId(),
                "", true, false, appkind);
        Log.e(TAG, "  detail_url=" + detail_url);
        if (!TextUtils.isEmpty(detail_url)) {
            Intent intent = new Intent(ctx, AdWebActivity.class);
            intent.putExtra("title", "统计报表");
            intent.putExtra("url", detail_url);
            // Passes View.GONE so the web screen can hide its toolbar for this page.
            intent.putExtra("toolbarVisibility", View.GONE);
            startActivity(intent);
        }
    }

    /**
     * Uses getView(), so it can only be called while the fragment's view exists; CheckTakeCashPwd
     * calls it from a click on that view.
     */
    private void showSetTakeCashPwdDialog() {
        View customView = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_set_take_cash_pwd, null, false);
        TextView tv_ok = customView.findViewById(R.id.tv_ok);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getView().getContext());
        builder.customView(customView, false);
        MaterialDialog dlg = builder.build();
        // Tapping outside dismisses the prompt without opening the password screen.
        dlg.setCanceledOnTouchOutside(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ChangeCashPwdActivity.class);
                // "set" mode, matching the "key" extra read for the change-password row above.
                i.putExtra("key", "set");
                startActivity(i);
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Reuses the set-password dialog layout and replaces only its message. Its OK button opens
     * TakeCashActivity, not the card list.
     */
    private void showNoCardDialog() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_take_cash_pwd, null, false);
        TextView tv_content = customView.findViewById(R.id.tv_content);
        TextView tv_ok = customView.findViewById(R.id.tv_ok);
        tv_content.setText("您未设置收款账号,请设置");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.customView(customView, false);
        final MaterialDialog dlg = builder.build();
        dlg.show();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                startActivity(new Intent(getActivity(), TakeCashActivity.class));
            }
        });
    }

    @Override
    public void GetCardDataResponse(List<BankModel> data) {
        // Appends rather than replaces, so the list grows if this response arrives more than once
        // for the same view.
        mBankCards.addAll(data);
        Log.i(TAG, "NurseAccount getCardInfo获取后台数据成功 加载为 " + mBankCards.toString());
        sortBankList();

    }

    /**
     * 将状态为 2 的银行卡移到第一位，并保存到缓存
     */
    private void sortBankList() {
        // Only the first card with status 2 moves to the front; the rest keep their order, e.g.
        // statuses [1, 2, 2] become [2, 1, 2].
        for (int i = 0; i < mBankCards.size(); i++) {
            if (2 == mBankCards.get(i).getStatus()) {
                BankModel bank = mBankCards.get(i);
                mBankCards.remove(i);
                mBankCards.add(0, bank);
                break;
            }
        }
        // Saved whether or not a card moved, so the cache always mirrors the latest list,
        // including an empty one.
        CardSessionManager.getInstance().saveCards(mBankCards);
        Log.i(TAG, " getCardInfo sortList成功 ： " +CardSessionManager.getInstance().getCards().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG," onActivityResult  resultCode= "+resultCode+" requestCode="+requestCode);
        // Canceled or failed results are ignored, and the page keeps its current data.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AUTH_IDCARD:
                    Log.e(TAG,"  REQUEST_AUTH_IDCARD");
                    // Passing true makes GetUserDataResponse also reload the avatar, since the
                    // auth screens may change the head image.
                    presenter.getUserData(nurseModel.getType() + "",true);
                    break;
                case REQUEST_AUTH_QUALIFY:
                    Log.e(TAG,"  REQUEST_AUTH_QUALIFY");
                    presenter.getUserData(String.valueOf(nurseModel.getType()), true);

                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are cleared; a later presenter callback that touches a view
        // would find them unusable.
        unbinder.unbind();
    }

    @Override
    public void GetUserDataResponse(NurseModel model, Boolean refreshView) {
        // A null model changes nothing on screen except stopping the refresh spinner.
        if (null != model) {
            Log.e(TAG,"  GetUserDataResponse  model.getGoodComments() "+model.getGoodComments()+"  model.getMediumComments()"
                    + model.getMediumComments()+"  model.getBadComments()="+model.getBadComments());
            nurseModel = model;
            moneyTV.setText(df1.format(model.getWithdrawalBalance()) + "元");
            // The field must be replaced before this call, because bindViewData reads only
            // nurseModel.
            bindViewData();
            Log.e(TAG," getNurseInfo getmoneyTVis before  totalIncom e "+nurseModel.getTotalIncome());
            tv_total_income.setText(df1.format(model.getTotalIncome()) + "元");
            // Keeps the session copy current; CheckTakeCashPwd and the TakeCashSuccessEvent
            // handler read the user from the session, not from the field.
            UserSessionManager.getInstance().setUser(nurseModel);
            if (refreshView) {
                Log.e(TAG," nurseModel.getLogo()="+nurseModel.getLogo());
                if (model.getLogo() != null) {
                    avatarIv.setImageURI(Uri.parse(model.getLogo()));
                }
            }
            if (model.getSgrade() != -1) {
                float eval = model.getSgrade() / 20f;
                Log.e(TAG," eval="+eval+"  nurseModel.getEval()="+model.getSgrade());
                DecimalFormat df = new DecimalFormat("#0.0");
                evaluate.setText(handleScore(eval+"") + "分");
            } else {
                evaluate.setText("暂无评价");
            }
        }

        // Runs on both branches, so any response (null or not) ends a pull-to-refresh.
        closeRefreshing();
    }

    @Override
    public void showMessage(String e) {
        // The error path must also stop the spinner, or a failed refresh would leave it spinning.
        closeRefreshing();
        Toast.makeText(getContext(), e, Toast.LENGTH_SHORT).show();
    }
    //如果没有设置提现密码，就弹出设置提现密码的提示框
    private boolean CheckTakeCashPwd() {
        // Reads the session copy, which GetUserDataResponse keeps in step with the field; a "1"
        // flag blocks withdrawal and shows the set-password prompt.
        NurseModel nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        Log.e(TAG," CheckTakeCashPwd  NeedSetPwd="+nurseModel.getNeedSetPwd());
         if ("1".equals(nurseModel.getNeedSetPwd())) {
            showSetTakeCashPwdDialog();
            return false;
        }

        return true;
    }

    /**
     * Both checks always run, so when identity and qualification both fail, two toasts are shown
     * and false is returned.
     */
    private Boolean judgeQualification() {
        Boolean qualified = true;
        if (!nurseModel.getAuthIdcard().equals("4") || !nurseModel.getAuthHeadImg().equals("4") || !nurseModel.getAuthRealName().equals("4")) {
            ToastUtils.showToast(getView().getContext(), "身份认证未通过");
            qualified = false;
        }
        if (!nurseModel.getAuthQualification().equals("4")) {
            ToastUtils.showToast(getView().getContext(), "资质认证未通过");
            qualified = false;
        }
        return qualified;
    }

    @Override
    public void closeRefreshing() {
        // Shared end point for the success path, the error path and a refresh with no user.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof TitleContentHolder) {
            TitleContentHolder se = (TitleContentHolder) event;
            String eventTitle = se.getTitle();
            if ("LogOut".equalsIgnoreCase(eventTitle)) {
                Log.e(TAG,"11 NurseAccount   onEvent   LogOut ");
                // Logout closes the host activity, not just this fragment.
                getActivity().finish();
            } else if ("updateAvatar".equalsIgnoreCase(se.getTitle())) {
                Log.e(TAG,"  onEvent  updateAvatar");
                // An avatar change triggers a refetch with refreshView true, so the new logo is
                // loaded again.
                presenter.getUserData(String.valueOf(this.nurseModel.getType()), true);
            } else if ("Signature".equalsIgnoreCase(se.getTitle())) {
                // The signature text comes straight from the event content, without a refetch.
                tv_signature.setText(se.getContent());
            } else if (eventTitle.equalsIgnoreCase("redirectViewStatReportForMine")) {
                Log.e(TAG, "  onEvent  redirectViewStatReportForMine");
                toViewStatReport(getView().getContext());
            }

        }
        if (event instanceof ResumeUpdateEvent) {
            // INVISIBLE keeps the dot's space in the layout; a later bindViewData can show it
            // again if the profile is still empty.
            iv_resume_dot.setVisibility(View.INVISIBLE);
        } else if(event instanceof TakeCashSuccessEvent) {   //从提现界面返回后更新余额
            Log.i(TAG,"fromTakeCash  : -----------");
            // The withdrawal screen is expected to have updated the session user, so the balance
            // is read from there and not from the field.
            NurseModel nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
            moneyTV.setText(df1.format(nurseModel.getWithdrawalBalance()) + "元");
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // The spinner stays on until GetUserDataResponse or showMessage turns it off.
        if (nurseModel != null) {
            presenter.getUserData(String.valueOf(nurseModel.getType()), false);
        } else {
            // Without a cached user there is nothing to fetch, so the spinner stops immediately.
            closeRefreshing();
        }
    }

    /**
     * Formats a score with one decimal. A value with exactly two decimals ending in 5 is cut to
     * one decimal and then 0.1 is added, so "4.65" becomes 4.7. Every other value is rounded
     * half-up to one decimal, so "4.3" stays 4.3.
     */
    private String handleScore(String f) {
        String oldStr = f;
        // Cheap pre-check: the string must contain a "." and a "5" anywhere before the digit rule
        // below is tried; "5.0" passes but has one decimal and so goes to the fallback.
        if (!TextUtils.isEmpty(f) && f.contains(".") && f.contains("5")) {
            // The digits after the point; only two of them, with the last being 5, qualify, e.g.
            // "4.55" yields "55".
            String str1 = f.substring(f.indexOf(".") + 1, f.length());
            if (!TextUtils.isEmpty(str1) && str1.length() == 2) {
                String str2 = str1.substring(str1.length() - 1);
                if ("5".equals(str2)) {
                    // Drops the last digit and adds 0.1 as a decimal string, e.g. "4.55" becomes
                    // "4.5" plus 0.1.
                    String result = DecimalCalculator.add(oldStr.substring(0, oldStr.length() - 1), "0.1");
                    Log.e("MENG5", " 444 result=" + result);
                    return result;
                }
            }
        }

        // Fallback for all other inputs, e.g. "4.3" from a grade of 86 or "5.0" from 100; the
        // result is returned as the float's string.
        BigDecimal bd = new BigDecimal(f);
        float f1 = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        Log.e("MENG5", " 不用四舍五入  f=" + f + "  f1 =" + f1);
        return f1+"";
    }
}
