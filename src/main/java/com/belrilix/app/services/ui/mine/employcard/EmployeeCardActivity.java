/*
 * Shows an employee card for the signed-in user. init pulls the current user from the session
 * manager, and setData pushes the photo, name, duty, phone and company into the bound views. Only
 * a NurseModel user gets real values. Any other user object, including null, gets empty text and a
 * hidden duty row.
 */
package com.belrilix.app.services.ui.mine.employcard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.HouseCompanyModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.ui.YYActivity;

public class EmployeeCardActivity extends YYActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_duty)
    EditText et_duty;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    @BindView(R.id.ll_duty)
    View ll_duty;

    @BindView(R.id.tv_company)
    TextView tv_company;

    private NurseModel nurseModel = null;
    private HouseCompanyModel companyModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init writes into the bound view fields, so those fields must already be set by the time
        // super.onCreate returns.
        init();
    }

    @Override
    protected String getToolBarTitle() {
        return "工作证";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_card;
    }

    private void init() {
        Object userModel = UserSessionManager.getInstance().getUser();
        // instanceof is false for null, so a missing session user falls through to the blank
        // branch.
        if(userModel instanceof NurseModel){
            nurseModel = (NurseModel) userModel;
            setData(nurseModel.getLogo(), nurseModel.getName(), NurseModel.SubjectType.getCnDesc(nurseModel.getNtype()), nurseModel.getPhone(),nurseModel.getCompany());
        }else{
            // Passing null as duty, rather than an empty string, is what makes setData hide the
            // duty row.
            setData("","",null,"","");
        }
    }



    private void setData(String photoUrl, String name, String duty, String phone, String company){
        // An empty or null URL skips Glide entirely. Otherwise a gray drawable shows while the
        // photo loads and stays if loading fails.
        if(!TextUtils.isEmpty(photoUrl)){
            RequestOptions op = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.bg_btn_gray)
                    .error(R.drawable.bg_btn_gray);
            RequestBuilder<Drawable> re = Glide.with(this).load(photoUrl);
            re.apply(op);
            re.into(iv_photo);
        }
        et_name.setText(name);
        // Only null hides the duty row. An empty string still shows it with blank text, and
        // nothing here makes the row visible again.
        if(duty == null){
            ll_duty.setVisibility(View.GONE);
        }else{
            et_duty.setText(duty);
        }
        et_phone.setText(phone);
        tv_company.setText(company);
    }

}
