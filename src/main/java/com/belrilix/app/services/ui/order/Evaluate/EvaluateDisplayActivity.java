/*
 * Shows up to two existing order comments read-only. onCreate hides both panels, then fetches the
 * comment detail for each non-empty comment ID in the intent. showCommentInfo routes each result
 * by reviewer type: 1 goes to the user panel and 2 to the servicer panel. That panel gets the
 * avatar, name, title, star rating, text, date and tags, and only then becomes visible; other
 * types leave both panels hidden. The two requests run independently, each with its own loading
 * dialog, and their subscriptions are collected so onDestroy can drop them.
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.OrderCommentdetail;
import com.belrilix.app.services.data.response.CommentDetailResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 查看对用户或者服务对象的评价
 */
public class EvaluateDisplayActivity extends YYActivity {
    /**
     * Both keys are optional string extras; a missing or empty value skips that request.
     */
    public static final String KEY_COMMENT_ID = "commentId";
    public static final String KEY_SEC_COMMENT_ID = "secCommentId";
    @BindView(R.id.sdv_head_in_servicer)
    SimpleDraweeView sdv_head_in_servicer;
    @BindView(R.id.tv_name_in_servicer)
    TextView tv_name_in_servicer;
    @BindView(R.id.tv_title_in_servicer)
    TextView tv_title_in_servicer;
    @BindView(R.id.tv_time_in_servicer)
    TextView tv_time_in_servicer;
    @BindView(R.id.rating_in_servicer)
    AppCompatRatingBar rating_in_servicer;
    @BindView(R.id.tv_comment_in_servicer)
    TextView tv_comment_in_servicer;
    @BindView(R.id.tfl_tag_in_servicer)
    TagFlowLayout tfl_tag_in_servicer;
    @BindView(R.id.ll_servicer)
    LinearLayout ll_servicer;

    @BindView(R.id.rating_in_user)
    AppCompatRatingBar rating_in_user;
    @BindView(R.id.sdv_head_in_user)
    SimpleDraweeView sdv_head_in_user;
    @BindView(R.id.tv_name_in_user)
    TextView tv_name_in_user;
    @BindView(R.id.tv_title_in_user)
    TextView tv_title_in_user;
    @BindView(R.id.tv_time_in_user)
    TextView tv_time_in_user;
    @BindView(R.id.tfl_tag_in_user)
    TagFlowLayout tfl_tag_in_user;
    @BindView(R.id.tv_comment_in_user)
    TextView tv_comment_in_user;
    @BindView(R.id.tv_company_in_user)
    TextView tv_company_in_user;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;

    private LayoutInflater mInflater;
    /**
     * Collects the fetch subscriptions so that onDestroy can dispose of any request still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.evaluate_display_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before the requests, so the panels start hidden and the inflater
        // exists when tags are rendered.
        initView();
        Intent intent = getIntent();
        String commentId = intent.getStringExtra(KEY_COMMENT_ID);
        String sec_CommentId = intent.getStringExtra(KEY_SEC_COMMENT_ID);
        if (!TextUtils.isEmpty(commentId)) {
            requestData(commentId);
        }

        // The second ID is fetched independently of the first, so both panels can show at once. If
        // both comments share a reviewer type, whichever reply arrives later fills that panel.
        if (!TextUtils.isEmpty(sec_CommentId)) {
            requestData(sec_CommentId);
        }

    }

    @Override
    protected void onDestroy() {
        // clear disposes of every subscription added in onSubscribe, so late replies are not
        // delivered.
        disposables.clear();
        super.onDestroy();
    }

    private void initView() {
        mInflater = LayoutInflater.from(this);
        setToolBarTitle("查看评价");
        ll_user.setVisibility(View.GONE);
        ll_servicer.setVisibility(View.GONE);

        // Ratings are display-only and the tag layouts ignore clicks; the fill methods apply these
        // settings again after populating.
        rating_in_user.setIsIndicator(true);
        tfl_tag_in_user.setClickable(false);
        tfl_tag_in_user.setSelected(false);
        rating_in_servicer.setIsIndicator(true);
        tfl_tag_in_servicer.setClickable(false);
        tfl_tag_in_servicer.setSelected(false);
    }

    private void requestData(String commentId) {
        // Each call shows its own dialog, which is dismissed in onNext or onError.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        apiManager.getOrderApi().fetchOrderComments(ApiManager.getCurrentUserId(), ApiManager.getCurrentUserType(), commentId)
                .compose(RxSchedulers.applySchedulers()).retryWhen(new RetryWithDelay(2L)).subscribe(new ErrorObserver<CommentDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered so that onDestroy can cancel this request.
                disposables.add(d);
            }

            @Override
            public void onNext(CommentDetailResponse response) {
                dialog.dismiss();
                // A null reply is ignored, which leaves the panels hidden.
                if (response != null) {
                    showCommentInfo(response.getCommentInfo());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "getOrderEvaluate___error________" + e.getMessage());
                dialog.dismiss();
            }

            @Override
            public void showError(String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "getOrderEvaluate___complete________");
            }
        });
    }

    private void showCommentInfo(OrderCommentdetail info) {
        // A missing comment detail leaves both panels hidden.
        if (info == null) return;
        Log.e(TAG, " 111 info=" + info.toString());
        // Reviewer type 1 fills the user panel and 2 fills the servicer panel; any other value
        // shows nothing.
        if (info.getReviewerType() == 1) {//用户评价
            showUserCommentInfo(info);
        } else if (info.getReviewerType() == 2) {//服务对象评价
            showServicerCommentInfo(info);
        }
    }

    //用户评价
    private void showUserCommentInfo(OrderCommentdetail info) {
        String url = info.getReviewerLogo();
        if (!TextUtils.isEmpty(url)) {
            sdv_head_in_user.setImageURI(Uri.parse(url));
        }
        tv_name_in_user.setText(info.getReviewerName());
        tv_title_in_user.setText(info.getReviewerTitleCnDesc());

        int s20 = info.getScore();//原始评分
        // The stored score is out of 100, and dividing by 20 gives stars: 80 becomes 4.0 and 70
        // becomes 3.5.
        float s = (float) s20 / 20;
        rating_in_user.setRating(s);//5分制评分
        rating_in_user.setIsIndicator(true);

        tv_comment_in_user.setText(info.getContent());
        Long time = info.getCtime();
        // ctime is in epoch milliseconds and is shown as a date in the device's default time zone;
        // a null time leaves the field as laid out.
        if (time != null) {
            SimpleDateFormat haha = new SimpleDateFormat("yyyy-MM-dd");
            String strTime = haha.format(new Date(time));
            tv_time_in_user.setText(strTime);
        }

        // Tags are rendered only when the list is non-empty. Each one uses white text on the
        // checked background, so every tag looks selected regardless of the flow layout's own
        // selection.
        if (info.getTags().size() > 0) {
            tfl_tag_in_user.setAdapter(new TagAdapter<OrderCommentdetail.TagsBean>(info.getTags()) {
                @Override
                public View getView(FlowLayout parent, int position, OrderCommentdetail.TagsBean o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                            tfl_tag_in_user, false);
                    tv.setText(o.getName());

                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackground(getResources().getDrawable(R.drawable.checked_bg));
                    return tv;
                }
            });
            tfl_tag_in_user.getAdapter().setSelectedList(new int[]{info.getTags().size()});
            tfl_tag_in_user.setClickable(false);
            tfl_tag_in_user.setSelected(false);
        }
        // The panel is revealed only once all its fields are set, since initView hid it.
        ll_user.setVisibility(View.VISIBLE);
    }

    //服务对象评价
    private void showServicerCommentInfo(OrderCommentdetail info) {
        // Mirrors showUserCommentInfo step for step, but writes into the servicer panel's views.
        String url = info.getReviewerLogo();
        if (!TextUtils.isEmpty(url)) {
            sdv_head_in_servicer.setImageURI(Uri.parse(url));
        }
        tv_name_in_servicer.setText(info.getReviewerName());
        tv_title_in_servicer.setText(info.getReviewerTitleCnDesc());

        int s20 = info.getScore();//原始评分
        // The same conversion from a score out of 100 to five stars, e.g. 90 becomes 4.5.
        float s = (float) s20 / 20;
        rating_in_servicer.setRating(s);//5分制评分
        rating_in_servicer.setIsIndicator(true);

        tv_comment_in_servicer.setText(info.getContent());
        Long time = info.getCtime();
        if (time != null) {
            SimpleDateFormat haha = new SimpleDateFormat("yyyy-MM-dd");
            String strTime = haha.format(new Date(time));
            tv_time_in_servicer.setText(strTime);
        }

        if (info.getTags().size() > 0) {
            tfl_tag_in_servicer.setAdapter(new TagAdapter<OrderCommentdetail.TagsBean>(info.getTags()) {
                @Override
                public View getView(FlowLayout parent, int position, OrderCommentdetail.TagsBean o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                            tfl_tag_in_servicer, false);
                    tv.setText(o.getName());

                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackground(getResources().getDrawable(R.drawable.checked_bg));
                    return tv;
                }
            });
            tfl_tag_in_servicer.getAdapter().setSelectedList(new int[]{info.getTags().size()});
            tfl_tag_in_servicer.setClickable(false);
            tfl_tag_in_servicer.setSelected(false);
        }
        // Only the servicer panel is shown here; the user panel keeps whatever state it already
        // had.
        ll_servicer.setVisibility(View.VISIBLE);
    }

}
