/*
 * Shows a modal prompt that tells a nurse or institution account which verification step is still
 * open, and sends the action button to the matching form. The constructor inflates the layout and
 * binds the views, then init reads the two status codes from the NurseModel and picks the texts.
 * onClick reuses those same two fields. setTitle and setContent return the dialog so callers can
 * chain overrides.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.ui.institution.InstituQuaActivity;
import com.belrilix.app.services.ui.mine.identity.IdentityActivity;
import com.belrilix.app.services.ui.mine.qualification.QualificaActivity;

/**
 * 鉴权Dialog，用于资质认证、身份认证时弹出。
 */
public class AuthDialog extends Dialog{
    private Context mctx;
    private NurseModel user;
    /**
     * Identity status code. onClick checks it first, so an open identity step comes before the
     * qualification step.
     */
    private String authId;
    /**
     * Qualification status code. When it is "4", init replaces it with authId, and that effective
     * value picks both the texts and the fallback route.
     */
    private String authQua;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.bt_auth)
    Button bt_auth;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;


    public AuthDialog(Context ctx, NurseModel user) {
        super(ctx, R.style.AuthDialog);
        mctx = ctx;
        this.user = user;
        init();
    }


    /**
     * 页面初始化
     */
    private void init() {
        setContentView(R.layout.dialog_auth);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // set just before.
        ButterKnife.bind(this);
        authQua = user.getAuthQualification();  //资质认证审核状态
        authId=user.getAuthIdcard();//身份认证审核状态

        // Example: qualification "4" and identity "2" make authQua "2", so the dialog shows the
        // code-2 text.
        if(authQua.equals("4")){
            authQua=authId;//资质状态为4时，按身份认证状态判定
        }

        // Codes 1, 2 and 3 replace the layout's content text, and any other code keeps the layout
        // text. Only code 1 sets the title, and only code 2 relabels the button.
        switch (authQua){
            case "1":
                tv_title.setText("\u4e3a\u52a0\u5f3a\u670d\u52a1\u4eba\u5458\u7684\u8eab\u4efd\u8ba4\u8bc1\u4fe1\u606f,\u9700\u8981\u63d0\u4ea4\u60a8\u672c\u4eba\u6b63\u9762\u5934\u50cf\u548c\u8eab\u4efd\u8bc1\u4fe1\u606f\u8fdb\u884c\u5ba1\u6838\uff0c\u5e76\u8fdb\u884c\u804c\u4e1a\u8d44\u683c\u8ba4\u8bc1");
                tv_content.setText("\u8eab\u4efd\u6216\u8d44\u8d28\u8ba4\u8bc1\u672a\u7533\u8bf7\n\u6682\u65f6\u65e0\u6cd5\u67e5\u770b\u8be6\u60c5");
                break;
            case "2":
                tv_content.setText("\u8eab\u4efd\u6216\u8d44\u8d28\u8ba4\u8bc1\u5ba1\u6838\u4e2d\n\u6682\u65f6\u65e0\u6cd5\u67e5\u770b\u8be6\u60c5");
                bt_auth.setText("\u786e\u5b9a");
                break;
            case "3":
                tv_content.setText("\u8eab\u4efd\u6216\u8d44\u8d28\u5ba1\u6838\u672a\u901a\u8fc7\n\u8bf7\u91cd\u65b0\u8ba4\u8bc1");
            default:
                break;
        }
    }

    /**
     * 设置标题
     */
    public AuthDialog setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    /**
     * 设置内容
     */
    public AuthDialog setContent(String content) {
        tv_content.setText(content);
        return this;
    }

    @OnClick({R.id.bt_auth, R.id.iv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                this.dismiss();
                break;
            case R.id.bt_auth:
                // With authId "1" and authQua "3", the identity screen opens first. When authQua
                // was copied from authId, the second branch can never match anything the first one
                // missed.
                if(authId.equals("1")||authId.equals("3")){
                    mctx.startActivity(new Intent(mctx, IdentityActivity.class));
                }else if(authQua.equals("1")||authQua.equals("3")){
                    if(user.getType()==BasePersonModel.TYPE_INSTITUTION){//机构
                        mctx.startActivity(new Intent(mctx, InstituQuaActivity.class));
                    }else{//护士
                        mctx.startActivity(new Intent(mctx, QualificaActivity.class));
                    }
                }
                // The dialog closes after every button press, including codes where no screen is
                // opened.
                this.dismiss();
                break;
        }
    }
}
