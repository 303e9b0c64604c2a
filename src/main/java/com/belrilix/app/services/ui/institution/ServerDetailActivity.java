/*
 * Shows the profile of one carer handed in by intent as a serialized NurseModel, then refreshes it
 * and its latest reviews from the server. onCreate reads the model and starts two independent
 * requests, then sets up the scroll views. The profile request replaces the nurse field and fills
 * the header through bindViewData. The review request stores its list in comms and fills up to
 * three fixed review slots through bindComments. Both subscriptions are collected in one
 * CompositeDisposable that onDestroy clears, and the résumé panel and its arrow icon are toggled
 * together, starting from whether the profile text is empty.
 */
package com.belrilix.app.services.ui.institution;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderCommentdetail;
import com.belrilix.app.services.data.response.CommentListResponse;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.order.Evaluate.CommentListActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.TimeUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 护工 ，护士详情
 *  护士的 签名 信息展示框；
 *  护士的展开资料 简介
 *  护士的公司名字展示
 */
public class ServerDetailActivity extends YYActivity{

    /**
     * Intent extra key. The launching screen must put a NurseModel here, because onCreate uses it
     * at once for its id and initView reads its profile.
     */
    public static final String KEY_NURSR_MODEL = "nurse_model";
    @BindView(R.id.userhead_avatar_iv)
    SimpleDraweeView userhead_avatar_iv;

    @BindView(R.id.tv_nurse_name)
    TextView tv_nurse_name;
    @BindView(R.id.tv_sex_age)
    TextView tv_sex_age;
    @BindView(R.id.tv_scount)
    TextView tv_scount;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.tv_resume_content)
    TextView tv_resume_content;
    @BindView(R.id.iv_controlsv)
    ImageView iv_controlsv;
    @BindView(R.id.it_comment1)
    RelativeLayout it_comment1;
    @BindView(R.id.it_comment2)
    RelativeLayout it_comment2;
    @BindView(R.id.it_comment3)
    RelativeLayout it_comment3;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.ratingbar_top)
    AppCompatRatingBar ratingbar_top;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    /**
     * Outer page scroll view and the nested résumé scroll view. Both are looked up in initView
     * rather than bound, and their touch listeners decide which one scrolls.
     */
    private ScrollView sv_detail;
    private ScrollView sv_resume ;
    private AccountApi loginServiceApi;
    /**
     * Starts as the model from the intent and is replaced by the server copy when the profile
     * request succeeds. initView therefore reads the intent copy, while bindViewData reads the
     * server copy.
     */
    private NurseModel nurse;
    /**
     * Latest review list from the server. It is null until the review request delivers, and
     * bindComments treats null as nothing to show.
     */
    private List<OrderCommentdetail> comms;
    /**
     * Date-only formatter for review times. It is created before either request starts, so
     * bindComments can always use it.
     */
    private SimpleDateFormat sdf ;
    /**
     * Holds both request subscriptions so onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected String getToolBarTitle() {
        return "查看详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_nurse_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        loginServiceApi = apiManager.getAccountApi();
        nurse = (NurseModel) intent.getSerializableExtra(KEY_NURSR_MODEL);
        sdf  = new SimpleDateFormat("yyyy-MM-dd");
        // initView needs only the intent model and view lookups, so it does not wait for either
        // request.
        getNurseInfo();
        getComment();
        initView();

    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so their callbacks stop updating views of a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    private void initView() {
        sv_detail = findViewById(R.id.sv_detail);
        // A touch on the outer page hands interception back to the résumé's parent, so the page
        // scrolls again after the résumé claimed a gesture. sv_resume is read only when a touch
        // arrives, after initView has assigned it. Returning false keeps normal scrolling.
        sv_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
               sv_resume.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        sv_resume = findViewById(R.id.sv_resume);
        // A touch inside the résumé asks its parent not to intercept, so the nested view scrolls
        // its own text instead of the outer page.
        sv_resume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The panel starts open only when the intent model has profile text. The arrow's selected
        // state mirrors the panel's visibility, and onClick keeps the two in step.
        if(!TextUtils.isEmpty(nurse.getProfile())){
            sv_resume.setVisibility(View.VISIBLE);
            iv_controlsv.setSelected(true);
        }else{
            sv_resume.setVisibility(View.GONE);
            iv_controlsv.setSelected(false);
        }

    }

    private void getComment(){


        // The dialog covers only the review request. It is dismissed in onError or onComplete.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();


        // retryWhen with RetryWithDelay decides whether a failed request is resubscribed before
        // onError is reached.
        apiManager.getOrderApi().fetchComments(nurse.getId(),"2", 0, 50, "0")
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<CommentListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CommentListResponse getCommentListResponse) {
                        // A null response leaves comms and the review slots untouched.
                        if(getCommentListResponse !=null) {
                            comms = getCommentListResponse.getCommentList();
                            bindComments();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getCommentList___error________" + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(),m,Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getCommentList___complete________");
                        dialog.dismiss();
                    }
                });




    }
    /**
     * Masks a reviewer's name. Null or empty input comes back unchanged, and a single character
     * becomes one asterisk. A longer name keeps its first character plus one asterisk per
     * remaining character, so "abcd" becomes "a***" with the same length.
     */
    private String handleName(String str){
        if(str==null|| TextUtils.isEmpty(str)){
            return str;
        }
        if(str.length()==1){
            return "*";
        }
        StringBuffer sb = new StringBuffer();
        if(str.length()>1) {
            String substring = str.substring(0, 1);
            sb.append(substring);
            Log.e(TAG, " str =" + substring);
            for(int i=0;i<str.length()-1;i++)
            sb.append("*");
        }
        return sb.toString();
    }
    /**
     * Fills the three fixed review slots from the head of comms. An empty list hides the whole
     * section, and one or two entries hide the unused slots. Entries beyond the third are not
     * shown.
     */
    private void bindComments() {
        if(comms==null){
            return;
        }

        // Each slot holds the same item layout, so its views are found by the same ids inside each
        // slot container.
        SimpleDraweeView siv1 = it_comment1.findViewById(R.id.siv_avatar);
        TextView tv_time1 = it_comment1.findViewById(R.id.tv_time);
        TextView tv_name1 = it_comment1.findViewById(R.id.tv_commenter_name);
        TextView tv_content1 = it_comment1.findViewById(R.id.tv_comment_con);
        AppCompatRatingBar ratingBar1 = it_comment1.findViewById(R.id.choose_ratingbar);

        SimpleDraweeView siv2 = it_comment2.findViewById(R.id.siv_avatar);
        TextView tv_time2 = it_comment2.findViewById(R.id.tv_time);
        TextView tv_name2 = it_comment2.findViewById(R.id.tv_commenter_name);
        TextView tv_content2 = it_comment2.findViewById(R.id.tv_comment_con);
        AppCompatRatingBar ratingBar2 = it_comment2.findViewById(R.id.choose_ratingbar);


        SimpleDraweeView siv3 = it_comment3.findViewById(R.id.siv_avatar);
        TextView tv_time3 = it_comment3.findViewById(R.id.tv_time);
        TextView tv_name3 = it_comment3.findViewById(R.id.tv_commenter_name);
        TextView tv_content3 = it_comment3.findViewById(R.id.tv_comment_con);
        AppCompatRatingBar ratingBar3 = it_comment3.findViewById(R.id.choose_ratingbar);


        OrderCommentdetail comm ;
        // Set visible first, so a section hidden by an earlier empty list shows again.
        ll_comment.setVisibility(View.VISIBLE);
        Log.e(TAG,"1111111 comms="+comms);
        if(comms.size() ==0){
            ll_comment.setVisibility(View.GONE);
        }else if(1== comms.size()){
            it_comment1.setVisibility(View.VISIBLE);
            it_comment2.setVisibility(View.GONE);
            it_comment3.setVisibility(View.GONE);
            comm = comms.get(0);

            // Date treats getCtime as epoch milliseconds, and sdf renders it as year-month-day
            // only.
            tv_time1.setText(""+sdf.format(new Date(comm.getCtime())));
            if(comm!=null && comm.getReviewerLogo()!=null)
                siv1.setImageURI(Uri.parse(comm.getReviewerLogo()));
            tv_name1.setText(handleName(comm.getReviewerName()));
            tv_content1.setText(comm.getContent());
            // Empty review text hides the content line so the slot shrinks.
            if(TextUtils.isEmpty(comm.getContent())) tv_content1.setVisibility(View.GONE);
            else tv_content1.setVisibility(View.VISIBLE);
            // A score of 90 gives 4.5 stars. The bar is then made read-only, so users cannot
            // change it.
            int s = comm.getScore();
            float ratingScore = s / 20f;//前台为5分制,总分
            ratingBar1.setVisibility(View.VISIBLE);
            ratingBar1.setRating(ratingScore);
            ratingBar1.setIsIndicator(true);
        }else if(2== comms.size()){
            it_comment1.setVisibility(View.VISIBLE);
            it_comment2.setVisibility(View.VISIBLE);
            it_comment3.setVisibility(View.GONE);
            comm = comms.get(0);
            OrderCommentdetail comm2 = comms.get(1);


            tv_time1.setText(""+sdf.format(new Date(comm.getCtime())));
            if(comm!=null && comm.getReviewerLogo()!=null)
                siv1.setImageURI(Uri.parse(comm.getReviewerLogo()));
            tv_name1.setText(handleName(comm.getReviewerName()));
            tv_content1.setText(comm.getContent());
            int s = comm.getScore();
            float ratingScore = s / 20f;//前台为5分制,总分
            ratingBar1.setVisibility(View.VISIBLE);
            ratingBar1.setRating(ratingScore);
            ratingBar1.setIsIndicator(true);
            if(TextUtils.isEmpty(comm.getContent())) tv_content1.setVisibility(View.GONE);
            else tv_content1.setVisibility(View.VISIBLE);


            tv_time2.setText(""+sdf.format(new Date(comm2.getCtime())));
            if(comm2!=null && comm2.getReviewerLogo()!=null)
                siv2.setImageURI(Uri.parse(comm2.getReviewerLogo()));
            tv_name2.setText(handleName(comm2.getReviewerName()));
            tv_content2.setText(comm2.getContent());
            int s2 = comm2.getScore();
            float ratingScore2 = s2 / 20f;//前台为5分制,总分
            ratingBar2.setVisibility(View.VISIBLE);
            ratingBar2.setRating(ratingScore2);
            ratingBar2.setIsIndicator(true);

            if(TextUtils.isEmpty(comm2.getContent())) tv_content2.setVisibility(View.GONE);
            else tv_content2.setVisibility(View.VISIBLE);

        }else if(3<= comms.size()){
            it_comment1.setVisibility(View.VISIBLE);
            it_comment2.setVisibility(View.VISIBLE);
            it_comment3.setVisibility(View.VISIBLE);

            comm = comms.get(0);
            OrderCommentdetail comm2 = comms.get(1);
            OrderCommentdetail comm3 = comms.get(2);


            tv_time1.setText(""+sdf.format(new Date(comm.getCtime())));
            if(comm!=null && comm.getReviewerLogo()!=null)
                siv1.setImageURI(Uri.parse(comm.getReviewerLogo()));
            tv_name1.setText(handleName(comm.getReviewerName()));
            tv_content1.setText(comm.getContent());
            int s = comm.getScore();
            float ratingScore = s / 20f;//前台为5分制,总分
            ratingBar1.setVisibility(View.VISIBLE);
            ratingBar1.setRating(ratingScore);
            ratingBar1.setIsIndicator(true);
            if(TextUtils.isEmpty(comm.getContent())) tv_content1.setVisibility(View.GONE);
            else tv_content1.setVisibility(View.VISIBLE);


            tv_time2.setText(""+sdf.format(new Date(comm2.getCtime())));
            if(comm2!=null && comm2.getReviewerLogo()!=null)
                siv2.setImageURI(Uri.parse(comm2.getReviewerLogo()));
            tv_name2.setText(handleName(comm2.getReviewerName()));
            tv_content2.setText(comm2.getContent());
            int s2 = comm2.getScore();
            float ratingScore2 = s2 / 20f;//前台为5分制,总分
            ratingBar2.setVisibility(View.VISIBLE);
            ratingBar2.setRating(ratingScore2);
            ratingBar2.setIsIndicator(true);
            if(TextUtils.isEmpty(comm2.getContent())) tv_content2.setVisibility(View.GONE);
            else tv_content2.setVisibility(View.VISIBLE);


            tv_time3.setText(""+sdf.format(new Date(comm3.getCtime())));
            if(comm3!=null && comm3.getReviewerLogo()!=null)
                siv3.setImageURI(Uri.parse(comm3.getReviewerLogo()));
            tv_name3.setText(handleName(comm3.getReviewerName()));
            tv_content3.setText(comm3.getContent());
            int s3 = comm3.getScore();
            float ratingScore3 = s3 / 20f;//前台为5分制,总分
            ratingBar3.setVisibility(View.VISIBLE);
            ratingBar3.setRating(ratingScore3);
            ratingBar3.setIsIndicator(true);
            if(TextUtils.isEmpty(comm3.getContent())) tv_content3.setVisibility(View.GONE);
            else tv_content3.setVisibility(View.VISIBLE);
        }
    }



    /**
     * The generated binding wires both ids to this method through a debouncing click listener.
     */
    @OnClick({R.id.tv_see_comment,R.id.ll_resume})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see_comment://查看评论
                // Opens the full review list, passing the current nurse model, which may already
                // be the server copy, with FROM set to "nurse".
                Intent it = new Intent(this, CommentListActivity.class);
                it.putExtra("FROM","nurse");
                it.putExtra("nurse",nurse);
                startActivity(it);

                break;
            case R.id.ll_resume:
                // Toggles the résumé panel and keeps the arrow's selected state matching its
                // visibility.
                if(sv_resume.getVisibility()==View.GONE){
                    sv_resume.setVisibility(View.VISIBLE);
                    iv_controlsv.setSelected(true);
                }else{
                    sv_resume.setVisibility(View.GONE);
                    iv_controlsv.setSelected(false);
                }
                break;
        }
    }

    /**
     * Fills the header from the server copy of nurse. It runs only after a profile response with
     * code 0.
     */
    private void bindViewData() {
        tv_nurse_name.setText(nurse.getName());
        tv_scount.setText("服务次数:" + nurse.getScount() + "次");
        if (nurse.getLogo() != null)
            userhead_avatar_iv.setImageURI(Uri.parse(nurse.getLogo()));

        // Type codes 1, 2 and 3 map to three fixed labels. Any other code leaves the label as the
        // layout set it.
        if ( nurse.getNtype()== 1) {
            tv_type.setText("护工");
       } else if(nurse.getNtype()== 2) {
            tv_type.setText("护士");
        }else if(nurse.getNtype()== 3){
            tv_type.setText("医师");
        }


        // The age text depends on the day count. Under 31 shows days, and under 366 shows whole
        // 30-day months (200 days gives 6). Anything larger computes years from the parsed birth
        // date. A count of zero falls back to the raw birth string.
        long birthDays = TimeUtils.daysSince(nurse.getBiry());
        Log.e(TAG, " 555-------------------------------- BIRY=" + nurse.getBiry()+ " birthDays" + birthDays);
        String str;
        if (birthDays != 0) {
            if(birthDays < 31){
                str = birthDays+"天";
            }else if(birthDays < 366){
                long mouths = birthDays /30;
                str = mouths+"月";
            }else {
                int yearsSince = 0;
                try {
                    // A parse failure is printed and leaves yearsSince at 0, so the finally block
                    // still writes an age of 0 years.
                    yearsSince = TimeUtils.yearsSince(TimeUtils.parseDate(nurse.getBiry()));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    str = yearsSince+"岁";
                }
            }

        } else {
            str = nurse.getBiry();
        }
        // Sex and age share one line, separated by a space.
        tv_sex_age.setText(nurse.getSex() + " " + str);
        if(!TextUtils.isEmpty(nurse.getProfile()))
            tv_resume_content.setText(" "+nurse.getProfile());

        if(!TextUtils.isEmpty(nurse.getCompany())) {
            tv_company_name.setVisibility(View.VISIBLE);
            tv_company_name.setText(" " + nurse.getCompany());
        }else {
            tv_company_name.setVisibility(View.GONE);
        }



        // sgrade is divided by 20 into star units and shown with one decimal place, so 92 gives
        // 4.6.
        float scoreFloat = nurse.getSgrade() / 20f;//前台为5分制,总分
        java.text.DecimalFormat myformat = new java.text.DecimalFormat("#0.0");

        String score = myformat.format(scoreFloat);
        Log.i("AChilde", "score is " + score);
        tv_evaluate.setText("综合评分:" + score + "分");
        // The star bar rounds to a half or whole star. A fraction above 0.5 moves up to the next
        // whole star (4.6 becomes 5). A fraction above zero but not above 0.5 becomes the half
        // star (4.3 becomes 4.5), and a whole number is kept (4.0 stays 4).
        if(scoreFloat-Float.valueOf(scoreFloat).intValue()>0.5){
            scoreFloat = scoreFloat+1;
            ratingbar_top.setRating(Float.valueOf(scoreFloat).intValue());
        }else if(scoreFloat-Float.valueOf(scoreFloat).intValue()>0.0
                && scoreFloat-Float.valueOf(scoreFloat).intValue()<0.6){
            ratingbar_top.setRating((int)scoreFloat+0.5f);
        }else {
            ratingbar_top.setRating(scoreFloat);
        }

        ratingbar_top.setVisibility(View.VISIBLE);
        ratingbar_top.setIsIndicator(true);

        // The signature view is filled only when text exists; otherwise it keeps the visibility
        // the layout gave it.
        if(!TextUtils.isEmpty(nurse.getSignature())){
            tv_signature.setVisibility(View.VISIBLE);
            tv_signature.setText(nurse.getSignature());
        }
    }

    /**
     * Requests the nurse's full record by id, sending the type code as a string.
     */
    private void getNurseInfo() {


        loginServiceApi.fetchNurseInfo(nurse.getId(),""+nurse.getType())
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<NurseInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(NurseInfoResponse nurseInfoResponse) {
                        // Only code 0 replaces nurse and binds the header. Any other code leaves
                        // the header as the layout set it.
                        if(nurseInfoResponse.getCode() == 0) {

                            Log.d(TAG, "___________\n NurseInfoResponse:" + nurseInfoResponse.getMessage());
                            if (nurseInfoResponse != null) {
                                nurse = nurseInfoResponse.getData();
                                bindViewData();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes the error to the base observer first, then logs it. This request
                        // shows no loading dialog, so there is nothing to dismiss.
                        super.onError(e);
                        Log.d(TAG, "NurseInfoResponse___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String msg) {
                        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "NurseInfoResponse___complete________");
                    }
                });

    }

}
