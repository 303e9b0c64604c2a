/*
 * Lets the signed-in account rate the person served in an order. onCreate reads the order extra,
 * fills the header through showDataToView, and requests the tag dictionary for the order's type so
 * its tags can be offered in the flow layout. The submit click runs evaluate. evaluate checks the
 * star rating and comment, joins the selected tag codes, and posts the rating as a score out of
 * 100 with a timestamp and signature. On a non-null reply it posts a success event, opens
 * MainActivity and finishes. Without the order extra the tags still load, but nothing is posted.
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.MainActivity;
import com.belrilix.app.services.R;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.model.TagDictModel;
import com.belrilix.app.services.data.model.UserModel;
import com.belrilix.app.services.data.response.TagDictListResponse;
import com.belrilix.app.services.data.response.UserCommentServiceResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.SecurityUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/***
 * 用户评价服务对象
 */
public class EvaluateActivity extends YYActivity {
    /**
     * Intent extra key under which the caller puts a Serializable OrderModel; if it is absent,
     * mOrder stays null.
     */
    public static final String KEY_ORDER = "order";

    @BindView(R.id.userhead_avatar_iv)
    SimpleDraweeView userhead_avatar_iv;
    @BindView(R.id.choose_ratingbar)
    AppCompatRatingBar choose_ratingbar;
    @BindView(R.id.et_comments)
    EditText et_comments;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.tv_service_count)
    TextView tv_service_count;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    @BindView(R.id.tv_tag_tip)
    TextView tvTagTip;
    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowlayout;

    /**
     * Order being rated. When it is null, showDataToView does nothing and evaluate stops before
     * any request is made.
     */
    private OrderModel mOrder;
    private LayoutInflater mInflater;
    /**
     * Tag dictionary whose positions match the flow layout's adapter positions, so
     * getSelectTagCodes can map selected indices back to codes. The server's list replaces it on
     * load, and it may then be null.
     */
    private List<TagDictModel> tagDicts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.evaluate_publish_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);

        Intent intent = getIntent();
        if (intent.getSerializableExtra(KEY_ORDER) != null) {
            mOrder = (OrderModel) intent.getSerializableExtra(KEY_ORDER);
        }

        setToolBarTitle("发表评价");
        // The bar must be editable here, because evaluate reads the user's rating back from it.
        choose_ratingbar.setIsIndicator(false);
        et_comments.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);

        // Called now so the header shows before the tag request returns; onNext calls it again
        // once the tags arrive.
        showDataToView();

        // Without an order, the tag list is fetched for order type 0.
        if (mOrder == null) {
            requestTagDictData(0);
        } else {
            requestTagDictData(mOrder.getOtype());

        }
    }

    //获取该类别订单下所有评论标签codes
    private void requestTagDictData(int otype) {
        // This dialog is dismissed in onNext or onError; onComplete leaves it alone.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        apiManager.getCommentApi().fetchTagDictList(ApiManager.getCurrentUserId(),
                ApiManager.getCurrentUserType(), otype, 0, 2, 20)
                .compose(RxSchedulers.applySchedulers()).retryWhen(new RetryWithDelay(2L)).subscribe(new ErrorObserver<TagDictListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TagDictListResponse response) {
                dialog.dismiss();
                if (response != null) {
                    // Stored in the field because getSelectTagCodes later indexes into it by the
                    // positions the user selected.
                    tagDicts = response.getDatas();
                    showTagDict(tagDicts);
                    showDataToView();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "getTagDicts___error________" + e.getMessage());
                dialog.dismiss();
            }

            @Override
            public void showError(String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "getTagDicts___complete________");
            }
        });
    }

    private void showTagDict(List<TagDictModel> datas) {
        if (datas == null) return;
        // An empty list hides the tag hint but still installs an empty adapter below.
        if (datas.size() <= 0) tvTagTip.setVisibility(View.GONE);
        for (TagDictModel tdm : datas) {
            Log.e(TAG, "  tagDict=" + tdm.toString());
        }

        // Each tag is inflated as its own TextView showing the tag name, and the adapter position
        // equals the index in datas.
        tagFlowlayout.setAdapter(new TagAdapter<TagDictModel>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, TagDictModel o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        tagFlowlayout, false);
                tv.setText(o.getName());
                return tv;
            }
        });
    }

    private void showDataToView() {
        // With no order there is nothing to show, so the views keep their layout defaults.
        if (mOrder == null) return;

        UserModel u = mOrder.getUser();
        if (u != null) {
            String url = u.getLogo();
            if (!TextUtils.isEmpty(url)) {
                userhead_avatar_iv.setImageURI(Uri.parse(url));
            }
            tv_type.setVisibility(View.VISIBLE);
            String ntype = NurseModel.SubjectType.getCnDesc(mOrder.getNurse().getNtype());
            tv_type.setText(ntype);


            //用户评分除以20换算成星级
            float s = (float) u.getSgrade() / 20;
            // This format drops the leading zero. A grade of 90 gives 4.5 and shows "4.5", 100
            // shows "5.0", and 10 gives 0.5, which shows as ".5".
            DecimalFormat df = new DecimalFormat("##.0");

            tv_evaluate.setText("综合评分: " + df.format(s) + "分");
            name_tv.setText(mOrder.getUser().getName());

            tv_service_count.setText("服务次数: " + mOrder.getUser().getScount() + "次");
        }
        tv_type.setVisibility(View.GONE);

        SpannableString spannableString = new SpannableString("亲，您对服务对象满意吗？请您为服务对象做出评价，谢谢!");
        et_comments.setHint(spannableString);

        if (u != null && !TextUtils.isEmpty(u.getLogo())) {
            userhead_avatar_iv.setImageURI(Uri.parse(u.getLogo()));
        }
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            evaluate();
        }
    }

    /**
     * Validates the rating and posts the comment. Without the order extra nothing is posted.
     * A rating of 0 is rejected, and a rating of 1 or less also needs non-empty comment
     * text.
     */
    private void evaluate() {
        // The rating is in stars; further down it is multiplied by 20 to form the score sent to
        // the server.
        float grade = choose_ratingbar.getRating();
        String comments = et_comments.getText().toString().trim();

        // The checks run in order. No stars blocks submission, and a rating of one star or less,
        // e.g. 0.5 or 1.0, is accepted only with a written comment. A rating of 1.5 or more may be
        // sent with empty text.
        if (grade <= 0) {
            Toast.makeText(this, "请选择评价星级", Toast.LENGTH_SHORT).show();
            return;
        } else if (grade <= 1 && TextUtils.isEmpty(comments)) {
            Toast.makeText(this, "请输入您对服务对象的评价", Toast.LENGTH_SHORT).show();
            return;
        }
        // The validation toasts still appear without an order, but submission stops here without
        // any message.
        if (mOrder == null) {
            return;
        }
        Log.e(TAG, " 11111111 evaluate   ono=" + mOrder.getOid() + " otype=" + mOrder.getOtype() + " rating=" + grade + " comment=" + comments + "  rating*20=" + grade * 20);

        final LoadingDialog load = new LoadingDialog(this);
        load.show();
        // The signature is built from the current user ID and this same timestamp, and both are
        // sent with the request.
        String timeStr = SecurityUtils.getTimestamp();
        String signStr = SecurityUtils.getSign(
                ApiManager.getCurrentUserId(), timeStr);

        String selectedTagCodes = getSelectTagCodes();
        Log.e(TAG, "  SelectTagCodes=" + selectedTagCodes);

        // The score is the star rating times 20, truncated to an int and sent as text: 3.5 stars
        // becomes "70" and 5 stars becomes "100".
        apiManager.getOrderApi().upgradeOrderComment(ApiManager.getCurrentUserId(),
                mOrder.getOid(), timeStr, signStr, (int) (grade * 20) + "", comments, selectedTagCodes, mOrder.getOtype())
                .compose(RxSchedulers.applySchedulers()).retryWhen(new RetryWithDelay(2L)).subscribe(new ErrorObserver<UserCommentServiceResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCommentServiceResponse response) {
                // Any non-null reply counts as success. The message is shown, a TitleContentHolder
                // titled ServiceEvaluateSuccess is posted for EventBus subscribers, and
                // MainActivity is opened with the Evaluate extra before this screen finishes.
                if (response != null) {//不为空

                    toast(" " + response.getMessage());

                    TitleContentHolder sp = new TitleContentHolder();
                    sp.setTitle("ServiceEvaluateSuccess");
                    EventBus.getDefault().post(sp);
                    Log.i("AChilde", "发出对用户评价结束响应");

                    Intent intent = new Intent(EvaluateActivity.this, MainActivity.class);

                    intent.putExtra("Evaluate", "EvaluateSuccess");

                    startActivity(intent);

                    Toast.makeText(EvaluateActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "evaluateToUser___error________" + e.getMessage());
                load.dismiss();
            }

            @Override
            public void showError(String errorMsg) {
                Toast.makeText(EvaluateActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            // The loading dialog closes here or in onError, not in onNext.
            @Override
            public void onComplete() {
                Log.d(TAG, "evaluateToUser___complete________");
                load.dismiss();
            }
        });

    }

    /**
     * Maps each selected flow-layout position to its tag code and joins the codes with semicolons.
     * For example, positions 0 and 2 with codes 11 and 15 give "11;15". Returns an empty string
     * when there are no tags or none is selected.
     */
    private String getSelectTagCodes() {
        String tagCodes = "";
        if (tagDicts != null && tagDicts.size() > 0) {
            Set<Integer> selectedIndex = tagFlowlayout.getSelectedList();
            for (Integer set : selectedIndex) {
                tagCodes += (tagDicts.get(set).getCode() + ";");
            }
            // Removes the trailing separator left by the loop, so a single code 7 turns "7;" into
            // "7".
            if (tagCodes.length() > 1) {
                tagCodes = tagCodes.substring(0, tagCodes.length() - 1);
            }
            return tagCodes;
        }

        return tagCodes;
    }

}
