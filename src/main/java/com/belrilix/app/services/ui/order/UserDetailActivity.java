/*
 * Shows one user's profile and up to three of their reviews. onCreate reads the user passed in the
 * intent, then starts two independent requests keyed by that user's id. One request replaces the
 * user with the server's copy and fills in the name, service count and overall rating. The other
 * fetches comments and fills three fixed comment rows. Both subscriptions go into one
 * CompositeDisposable that onDestroy clears. Server scores are divided by 20 to become star
 * ratings. Reviewer names are masked to their first character, and so is the user's own name when
 * the hide flag is set.
 */
package com.belrilix.app.services.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.OrderCommentdetail;
import com.belrilix.app.services.data.model.UserModel;
import com.belrilix.app.services.data.response.CommentListResponse;
import com.belrilix.app.services.data.response.UserinfoResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.order.Evaluate.CommentListActivity;
import com.belrilix.app.services.utils.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserDetailActivity extends YYActivity {
    /**
     * The caller must put a Serializable UserModel under this key, because onCreate and both
     * requests use it without a null check.
     */
    public static final String KEY_USER_MODEL = "user";

    @Override
    protected int getLayoutId() {
        return R.layout.user_detail_activity;
    }

    @BindView(R.id.userhead_avatar_iv)
    SimpleDraweeView userhead_avatar_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.tv_service_time)
    TextView tv_service_time;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.it_comment1)
    RelativeLayout it_comment1;
    @BindView(R.id.it_comment2)
    RelativeLayout it_comment2;
    @BindView(R.id.it_comment3)
    RelativeLayout it_comment3;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.choose_ratingbar)
    AppCompatRatingBar choose_ratingbar;
    @BindView(R.id.rl_commentmore)//查看更多
            RelativeLayout rl_commentmore;
    /**
     * Starts as the intent's user and is replaced by the server's copy once getUserInfo succeeds;
     * the more-comments click passes whichever copy is current.
     */
    private UserModel user;
    /**
     * Latest comment list from the server; bindComments shows at most its first three entries.
     */
    private List<OrderCommentdetail> comms;
    private SimpleDateFormat sdf;
    /**
     * Holds both request subscriptions so onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected String getToolBarTitle() {
        return "用户详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // The extra must be present, because both requests below read user.getId().
        user = (UserModel) i.getSerializableExtra(KEY_USER_MODEL);
        // When this is true, bindViewData masks the user's own name the same way reviewer names
        // are masked; it defaults to false.
        isHide = i.getBooleanExtra("hide",false);
        // Created before the requests start, because bindComments formats comment dates with it
        // when the response arrives.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Log.e(TAG, "  user=" + user);
        // The two requests run at the same time and may finish in either order; each binds only
        // its own views.
        getUserInfo();//获取用户信息
        getComment();//获取评论

    }

    @Override
    protected void onDestroy() {
        // Clearing disposes both subscriptions, so no callback reaches the views of a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Shows a loading dialog, requests the user's comments and passes a non-null response's list
     * to bindComments. The dialog closes on completion or on error, not in onNext.
     */
    private void getComment() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        apiManager.getOrderApi().fetchComments(user.getId(), "1", 0, 50, "0")
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<CommentListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CommentListResponse response) {
                        // A null response leaves the rows as they are, and bindComments ignores a
                        // null list inside a response.
                        if (response != null) {
                            comms = response.getCommentList();
                            bindComments();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getCommentList___error________" + e.getMessage());
                        // An error ends the stream without onComplete, so the dialog must be
                        // dismissed here as well.
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getCommentList___complete________");
                        dialog.dismiss();
                    }
                });
    }

    Boolean isHide;
  /**
   * Masks a name down to its first character. Null or empty input comes back unchanged and a
   * single character becomes "*". Longer names keep the first character followed by one star per
   * remaining character, so "abcd" becomes "a***".
   */
  private String handleName(String name) {
        if (name == null || TextUtils.isEmpty(name)) {
           return name ;
        }else{
            if(name.length()==1){
                return "*";
            }
            StringBuffer sb = new StringBuffer();
            if(name.length()>1){
                String firstChar = name.substring(0, 1);
                sb.append(firstChar);
                Log.e(TAG, " str =" + firstChar);
                // Runs length-1 times, one star for each character after the first.
                for (int i=0;i<name.length()-1;i++){
                    sb.append("*");
                }
            }
          return sb.toString();
        }

    }
    public static final String TAG = "AChilde";
    /**
     * Fills the three fixed comment rows from comms. The list size decides how many rows are
     * visible, and entries past the third are never shown.
     */
    private void bindComments() {
        if (comms == null) {
            return;
        }
        Log.e(TAG, " bindComments 绑定前 3条数据    comms  size=" + comms.size() + "  comms=" + comms);

        // All three rows use the same child ids, so each lookup must go through that row's own
        // container rather than through the activity.
        SimpleDraweeView siv1 = ((SimpleDraweeView) it_comment1.findViewById(R
                .id.siv_avatar));
        TextView tv_time1 = ((TextView) it_comment1.findViewById(R.id.tv_time));
        TextView tv_name1 = ((TextView) it_comment1.findViewById(R.id
                .tv_commenter_name));
        TextView tv_content1 = ((TextView) it_comment1.findViewById(R.id.tv_comment_con));
        final AppCompatRatingBar ratingBar1 = ((AppCompatRatingBar) it_comment1.findViewById
                (R.id.choose_ratingbar));

        SimpleDraweeView siv2 = ((SimpleDraweeView) it_comment2.findViewById(R
                .id.siv_avatar));
        TextView tv_time2 = ((TextView) it_comment2.findViewById(R.id.tv_time));
        TextView tv_name2 = ((TextView) it_comment2.findViewById(R.id
                .tv_commenter_name));
        TextView tv_content2 = ((TextView) it_comment2.findViewById(R.id.tv_comment_con));
        final AppCompatRatingBar ratingBar2 = ((AppCompatRatingBar) it_comment2.findViewById
                (R.id.choose_ratingbar));

        SimpleDraweeView siv3 = ((SimpleDraweeView) it_comment3.findViewById(R
                .id.siv_avatar));
        TextView tv_time3 = ((TextView) it_comment3.findViewById(R.id.tv_time));
        TextView tv_name3 = ((TextView) it_comment3.findViewById(R.id
                .tv_commenter_name));
        TextView tv_content3 = ((TextView) it_comment3.findViewById(R.id.tv_comment_con));
        final AppCompatRatingBar ratingBar3 = ((AppCompatRatingBar) it_comment3.findViewById
                (R.id.choose_ratingbar));


        OrderCommentdetail comm;
        OrderCommentdetail comm2;
        OrderCommentdetail comm3;
        Log.e(TAG, "  comms= " + comms);
        // Made visible first so that a non-empty list shows the section again after an earlier
        // empty list hid it.
        ll_comment.setVisibility(View.VISIBLE);
        // An empty list hides the whole comment section and leaves each row's visibility as it
        // was.
        if (comms.size() == 0) {
            ll_comment.setVisibility(View.GONE);
        } else if (1 == comms.size()) {
            //一条
            it_comment1.setVisibility(View.VISIBLE);
            it_comment2.setVisibility(View.GONE);
            it_comment3.setVisibility(View.GONE);
            comm = comms.get(0);
            Log.e(TAG, " comm.getReviewerName()= " + comm.getReviewerName()+" comm=" +comm);
            // ctime is taken as epoch milliseconds and formatted as year-month-day.
            tv_time1.setText("" + sdf.format(new Date(comm.getCtime())));
            siv1.setImageURI(Uri.parse(comm.getReviewerLogo()));
            tv_name1.setText(handleName(comm.getReviewerName()));
            tv_content1.setText(comm.getContent());
            // A comment with no text collapses its content view instead of showing an empty line.
            if (TextUtils.isEmpty(comm.getContent())) {
                tv_content1.setVisibility(View.GONE);
            } else {
                tv_content1.setVisibility(View.VISIBLE);
            }
            int s = comm.getScore();
            // Dividing by 20 turns the score into stars, so a score of 90 gives 4.5 stars.
            float f = s / 20f;
            ratingBar1.setVisibility(View.VISIBLE);
            ratingBar1.setRating(f);
            // Indicator mode makes the bar display-only, so the viewer cannot change the rating.
            ratingBar1.setIsIndicator(true);
        } else if (2 == comms.size()) {
            //两条
            it_comment1.setVisibility(View.VISIBLE);
            it_comment2.setVisibility(View.VISIBLE);
            it_comment3.setVisibility(View.GONE);
            // With two comments, rows one and two are filled by the same steps as the single case,
            // and row three stays hidden.
            comm = comms.get(0);
            comm2 = comms.get(1);

            tv_time1.setText("" + sdf.format(new Date(comm.getCtime())));
            siv1.setImageURI(Uri.parse(comm.getReviewerLogo()));
            tv_name1.setText(handleName(comm.getReviewerName()));
            tv_content1.setText(comm.getContent());

            int s = comm.getScore();
            float f = s / 20f;
            ratingBar1.setVisibility(View.VISIBLE);
            ratingBar1.setRating(f);
            ratingBar1.setIsIndicator(true);
            if (TextUtils.isEmpty(comm.getContent())) {
                tv_content1.setVisibility(View.GONE);
            } else {
                tv_content1.setVisibility(View.VISIBLE);
            }


            tv_time2.setText("" + sdf.format(new Date(comm2.getCtime())));
            siv2.setImageURI(Uri.parse(comm2.getReviewerLogo()));
            tv_name2.setText(handleName(comm2.getReviewerName()));
            tv_content2.setText(comm2.getContent());


            int s2 = comm2.getScore();
            float f2 = s2 / 20f;
            ratingBar2.setVisibility(View.VISIBLE);
            ratingBar2.setRating(f2);
            ratingBar2.setIsIndicator(true);

            if (TextUtils.isEmpty(comm2.getContent())) {
                tv_content2.setVisibility(View.GONE);
            } else {
                tv_content2.setVisibility(View.VISIBLE);
            }
        } else if (3 <= comms.size()) {
            //三条
            it_comment1.setVisibility(View.VISIBLE);
            it_comment2.setVisibility(View.VISIBLE);
            it_comment3.setVisibility(View.VISIBLE);
            // With three or more comments only indexes 0 to 2 are read, so a list of ten still
            // fills exactly three rows.
            comm = comms.get(0);
            comm2 = comms.get(1);
            comm3 = comms.get(2);
            tv_time1.setText("" + sdf.format(new Date(comm.getCtime())));
            siv1.setImageURI(Uri.parse(comm.getReviewerLogo()));
            tv_name1.setText(handleName(comm.getReviewerName()));
            tv_content1.setText(comm.getContent());
            int s = comm.getScore();
            float f = s / 20f;
            ratingBar1.setVisibility(View.VISIBLE);
            ratingBar1.setRating(f);
            ratingBar1.setIsIndicator(true);
            if (TextUtils.isEmpty(comm.getContent())) {
                tv_content1.setVisibility(View.GONE);
            } else {
                tv_content1.setVisibility(View.VISIBLE);
            }

            tv_time2.setText("" + sdf.format(new Date(comm2.getCtime())));
            siv2.setImageURI(Uri.parse(comm2.getReviewerLogo()));
            tv_name2.setText(handleName(comm2.getReviewerName()));
            tv_content2.setText(comm2.getContent());
            int s2 = comm2.getScore();
            float f2 = s2 / 20f;
            ratingBar2.setVisibility(View.VISIBLE);
            ratingBar2.setRating(f2);
            ratingBar2.setIsIndicator(true);

            if (TextUtils.isEmpty(comm2.getContent())) {
                tv_content2.setVisibility(View.GONE);
            } else {
                tv_content2.setVisibility(View.VISIBLE);
            }

            tv_time3.setText("" + sdf.format(new Date(comm3.getCtime())));
            siv3.setImageURI(Uri.parse(comm3.getReviewerLogo()));
            tv_name3.setText(handleName(comm3.getReviewerName()));
            tv_content3.setText(comm3.getContent());

            int s3 = comm3.getScore();
            float f3 = s3 / 20f;
            ratingBar3.setVisibility(View.VISIBLE);
            ratingBar3.setRating(f3);
            ratingBar3.setIsIndicator(true);

            if (TextUtils.isEmpty(comm3.getContent())) {
                tv_content3.setVisibility(View.GONE);
            } else {
                tv_content3.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Opens the full comment list for this user, tagging the source as "user" and passing the
     * current UserModel.
     */
    @OnClick({R.id.rl_commentmore})
    public void onClick(View v) {
        if (v.getId() == R.id.rl_commentmore) {
            Intent i = new Intent(UserDetailActivity.this, CommentListActivity.class);
            i.putExtra("FROM","user");
            i.putExtra("user", user);
            startActivity(i);
        }
    }


    /**
     * Fills the header from user: the name (masked if isHide), the service count, the avatar when
     * a logo exists, and the overall grade as one-decimal text and as stars.
     */
    private void bindViewData() {
        if (isHide) {
            name_tv.setText(handleName(user.getName()));
        } else {
            name_tv.setText(user.getName());
        }

        tv_service_time.setText("服务次数: " + user.getScount() + "次");
        if (user.getLogo() != null)
            userhead_avatar_iv.setImageURI(Uri.parse(user.getLogo()));
        String score;
        Log.e(TAG, "111111  user.getSgrade()=" + user.getSgrade());
        // Dividing sgrade by 20 puts the grade on the star scale, so sgrade 74 becomes 3.7 and the
        // text reads "3.7".
        float farserial = user.getSgrade() / 20.0F;//此处为评分
        DecimalFormat df = new DecimalFormat("#0.0");
        score = df.format(farserial);
        tv_evaluate.setText("综合评分: " + score + "分");
        choose_ratingbar.setVisibility(View.VISIBLE);
        choose_ratingbar.setIsIndicator(true);

        // The star value is rounded separately from the text. An exact half stays and a fraction
        // above one half rounds up to the next whole star. A whole number stays as it is, and any
        // other fraction becomes the half star below it. So 3.7 shows 4 stars and 3.3 shows 3.5.
        if (farserial - Float.valueOf(farserial).intValue() == 0.5) {
            farserial = (float) ((int) farserial + 0.5);
            choose_ratingbar.setRating(farserial);
        } else if (farserial - Float.valueOf(farserial).intValue() > 0.5) {
            // Adding one and then truncating rounds up: 3.7 becomes 4.7, and intValue gives 4.
            farserial = farserial + 1f;
            choose_ratingbar.setRating(Float.valueOf(farserial).intValue());
        } else if (farserial - Float.valueOf(farserial).intValue() <= .0 || farserial - Float
                .valueOf(farserial).intValue() >= 0.6) {
            choose_ratingbar.setRating(farserial);
        } else {
            // a fractional part below one half shows as a half star
            farserial = (float) ((int) farserial + 0.5);
            choose_ratingbar.setRating(farserial);
        }

    }

    /**
     * Shows a loading dialog and requests the server's copy of the user. A non-null response
     * replaces the user field and redraws the header. The dialog closes in onNext or onError, not
     * in onComplete.
     */
    private void getUserInfo() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        apiManager.getOrderApi()
                .fetchUserInfo(user.getId())
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<UserinfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UserinfoResponse response) {
                        dialog.dismiss();
                        if (response != null) {
                            user = response.getUserinfo();
                            bindViewData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getUserInfo___error________" + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getUserInfo___complete________");
                    }
                });
    }
}
