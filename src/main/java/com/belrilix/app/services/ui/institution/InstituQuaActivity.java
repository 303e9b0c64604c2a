/*
 * Runs the qualification screen for an institution account: it loads the current profile, lets the
 * user choose a subject type, region, category, level, contact data and a business license photo,
 * and uploads all of it as one multipart request. onCreate seeds a shared AuthInfoModel from the
 * session user and starts getNurseInfo, whose response drives bindView to fill the widgets and
 * then either fix the region or start the province and city loads. Radio, dialog, spinner and
 * image-pick callbacks each write into that same AuthInfoModel. On submit, checkInput validates
 * and copies the remaining text fields, then commit builds the parts, sends them, stores the
 * returned profile in the session and closes the screen.
 */
package com.belrilix.app.services.ui.institution;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.RegionApi;
import com.belrilix.app.services.data.model.AuthInfoModel;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.IdCardModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.RegionModel;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.data.response.RegionResponse;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.mine.qualification.SpinnerAdapter;
import com.belrilix.app.services.ui.mine.qualification.QualificationDict;
import com.belrilix.app.services.ui.order.Estimate.GlideImageLoader;
import com.belrilix.app.services.utils.FileUtils;
import com.belrilix.app.services.utils.ImageCompressor;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.SecurityUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to its own type radio group, so a check change, whether from a tap or from bindView
 * calling setChecked, sets the subject type and shows or hides the matching form rows.
 */
public class InstituQuaActivity extends YYActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "AChilde";

    /**
     * Shown by commit and dismissed on upload error, on upload completion, or in onDestroy if it
     * is still showing.
     */
    LoadingDialog dialog;
    ApiManager apiManager;
    /**
     * One RegionApi instance serves both the qualification upload and the province and city list
     * requests.
     */
    RegionApi uploadServiceApi;
    /**
     * The request being assembled. onCreate seeds uid, utype and area, bindView copies server
     * values, the UI callbacks overwrite fields, checkInput fills url, mb, addr and co, and commit
     * reads it all.
     */
    private AuthInfoModel authInfoModel;
    /**
     * Starts empty, is replaced by the profile from getNurseInfo, and is replaced again in commit
     * by the session user.
     */
    private NurseModel nurseModel;
    /**
     * Set to false only when the server status maps to case 3 in bindView; onClick then refuses to
     * open the license picker.
     */
    private boolean CanPickImg = true;//能否选择图片
    /**
     * Mark that an image for a slot is known, either from the server list in bindView or from a
     * pick in handlePickImage.
     */
    private boolean selectedFirQualify = false;//第一张
    private boolean selectedSecQualify = false;//第二张
    private boolean selectedThrQualify = false;//第三张
    /**
     * Set only by handlePickImage and cleared after a successful upload; commit reads the third
     * one to decide whether the license goes into the request.
     */
    private boolean reSlectedFirQualify = false;//第一张
    private boolean reSlectedSecQualify = false;//第二张
    private boolean reSlectedThrQualify = false;//第三张
    @BindView(R.id.iv_auth_qualify)
    ImageView iv_auth_qualify;


    @BindView(R.id.register_submit)
    Button register_submit;
    @BindView(R.id.qualification_img_3)
    SimpleDraweeView qualification_img_3;
    /**
     * Passed to Matisse as the request code and matched again in onActivityResult. Only
     * REQUEST_PICK_CERT_3 is launched from this class, but results for all three codes are
     * handled.
     */
    private static final int REQUEST_PICK_CERT_1 = 0x201;
    private static final int REQUEST_PICK_CERT_2 = 0x202;
    private static final int REQUEST_PICK_CERT_3 = 0x203;
    @Override
    protected int getLayoutId() {
        return R.layout.institution_qualifica_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "资质认证";
    }

    /**
     * super.onCreate must run before any bound view is used. The lists and authInfoModel are
     * created before the listeners are attached and before getNurseInfo starts, because the
     * asynchronous callbacks write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new LoadingDialog(this);
        // The session user supplies the uid, the utype and the initial area; the profile request
        // below uses the same id and type.
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        apiManager = new ApiManager(this);
        uploadServiceApi = apiManager.getRegionApi();
        nurseModel = new NurseModel();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        authInfoModel = new AuthInfoModel();
        authInfoModel.setUid(user.getId());
        authInfoModel.setUtype(user.getType() + "");
        // Area is sent as "province,city", for example "A,B"; Spinner2ClickListener later
        // overwrites it in the same format.
        authInfoModel.setArea(user.getProvinceName()+","+user.getCityName());
        // The listener is attached before getNurseInfo so that setChecked in bindView fires
        // onCheckedChanged and the rows for the server's type become visible.
        type_work_group.setOnCheckedChangeListener(this);
        getNurseInfo();
        // The spinners get adapters only later, when bindView or the region loads run, and those
        // adapters then feed these listeners.
        spinner1.setOnItemSelectedListener(new Spinner1ClickListener());
        spinner2.setOnItemSelectedListener(new Spinner2ClickListener());
        Log.d(TAG,"___________\n QualificaActivity OnCreate()");
    }

    /**
     * Fetches the profile. Only a non-null response with code 0 is bound; any other response or an
     * error is only logged, and the form keeps its empty defaults.
     */
    private void getNurseInfo() {
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        LoadingDialog dialog = new LoadingDialog(this);
        AccountApi loginServiceApi = apiManager.getAccountApi();
        loginServiceApi.fetchNurseInfo(user.getId(), user.getType() + "").compose(RxSchedulers.applySchedulers()).subscribe(new Observer<NurseInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NurseInfoResponse nurseInfoResponse) {
                if(nurseInfoResponse != null && nurseInfoResponse.getCode() == 0) {
                    Log.d(TAG,"___________\n nurseInfoResponse.getNurseInfo():"+nurseInfoResponse.getData());
                    // The response data replaces nurseModel before binding, because bindView and
                    // the later region loads read their codes from it.
                    nurseModel = nurseInfoResponse.getData();
                    try{
                        // Wrapped in try so that any exception thrown while binding is logged
                        // instead of ending the subscriber; the widgets set before the throw keep
                        // their values.
                        bindView();
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.d(TAG,"___________\n Exception is :"+e.getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "___error________" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "___complete________");
            }
        });
    }

    /**
     * Copies the server profile into the widgets and into authInfoModel, then chooses between a
     * fixed region and a selectable one.
     */
    private void bindView() {

        if(nurseModel != null){
            et_company.setText(nurseModel.getCompany());
            Log.e(TAG,"bindView nurseModel.getCompany()=" + nurseModel.getCompany());
            Log.e(TAG,"  nurseModel.getNtype()="+nurseModel.getNtype());
            // Only the types 20, 30 and 50 are copied; any other value leaves the type empty, and
            // checkInput then asks the user to choose a subject type.
            if (nurseModel.getNtype()==20||nurseModel.getNtype()==30||nurseModel.getNtype()==50){
                authInfoModel.setType(nurseModel.getNtype()+"");
            }
            Log.e(TAG,"1111 bindView Ntype="+nurseModel.getNtype());
            // setChecked also runs onCheckedChanged through the group listener, which sets the
            // same type again and updates row visibility and text colors.
            switch (nurseModel.getNtype()){
                case 20:
                    type_work_1.setChecked(true);
                    type_work_1.setSelected(true);
                    break;
                case 30:
                    type_work_2.setChecked(true);
                    type_work_2.setSelected(true);
                    break;
                case 50:
                    type_work_3.setChecked(true);
                    type_work_3.setSelected(true);
                    break;
            }


            // Maps the server text "1" to "4" onto 0 to 3; any other value leaves q at -1, so no
            // case below runs and the status image and submit button keep their layout state. A
            // null value makes the string switch throw NullPointerException, which the try in
            // getNurseInfo catches.
            String authQua = nurseModel.getAuthQualification();
            int q = -1;
            switch (authQua) {
                case "1":
                    q = 0;
                    break;
                case "2":
                    q = 1;
                    break;
                case "3":
                    q = 2;
                    break;
                case "4":
                    q = 3;
                    break;
                default:
            }
            // Only case 3 hides the submit button, disables the type buttons and blocks picking.
            // Because onViewClicked checks whether the submit button is shown, it also stops the
            // category and level dialogs.
            switch (q) {
                case 0:
                    //无资质
                    iv_auth_qualify.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_no_qualify));
                    register_submit.setVisibility(View.VISIBLE);
                    CanPickImg = true;
                    break;
                case 1:
                    //待审核
                    iv_auth_qualify.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifing));
                    register_submit.setVisibility(View.VISIBLE);
                    CanPickImg = true;
                    break;
                case 2:
                    //未通过
                    iv_auth_qualify.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed_faile));
                    register_submit.setVisibility(View.VISIBLE);
                    CanPickImg = true;
                    break;
                case 3:
                    //通过
                    iv_auth_qualify.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed));
                    register_submit.setVisibility(View.GONE);
                    type_work_1.setEnabled(false);
                    type_work_2.setEnabled(false);
                    type_work_3.setEnabled(false);
                    CanPickImg = false;
                    break;
            }
            //图片
            List<IdCardModel> qualis = nurseModel.getQualifications();
            Log.e(TAG," bindView()  qualis"+qualis);
            if (qualis != null && qualis.size() > 0) {
                for (IdCardModel qua : qualis) {
                    if (qua != null && 5 == qua.getType()) {
                        selectedFirQualify = true;
                        authInfoModel.setQualifyFirstPath(qua.getUrl());
                    }
                    if (qua != null && 6 == qua.getType()) {
                        selectedSecQualify = true;
                        authInfoModel.setQualifySecondPath(qua.getUrl());
                    }
                    if (qua != null && 2 == qua.getType()) {
                        qualification_img_3.setImageURI(Uri.parse(qua.getUrl()));
                        selectedThrQualify = true;
                        authInfoModel.setLicensePath(qua.getUrl());
                    }
                }
            }
        }

        // Status 0 gives each spinner a single fixed entry. Spinner1ClickListener then sets
        // province, but list2 is still empty, so no city load starts; Spinner2ClickListener sets
        // city from the fixed entry and rebuilds the area from both names.
        if(nurseModel.getStatus()==0){//地址固定，不再加载省市列表
            Log.i(TAG,"不用再选择城市");
            List<RegionModel> list_p = new ArrayList<>();
            RegionModel m1 = new RegionModel();
            m1.setName(nurseModel.getProvinceName());
            list_p.add(m1);
            List<RegionModel> list_c = new ArrayList<>();
            RegionModel m2 = new RegionModel();
            m2.setName(nurseModel.getCityName());
            list_c.add(m2);
            spinnerAdapter1 = new SpinnerAdapter(getApplicationContext(), list_p, R.layout.spinner_item);
            spinner1.setAdapter(spinnerAdapter1);
            spinnerAdapter2 = new SpinnerAdapter(getApplicationContext(), list_c, R.layout.spinner_item);
            spinner2.setAdapter(spinnerAdapter2);
        }else{//显示可选地址
            // Any other status loads the selectable province list; the city list follows when a
            // province is selected.
            loadProvince();
        }
        //科别
        Log.d(TAG,"类别 "+QualificationDict.getHospitalTypeName(nurseModel.getDepartmentCode()));
        // Negative codes leave the category text and authInfoModel's dep untouched; the level
        // below follows the same rule.
        if (nurseModel.getDepartmentCode()>=0){
            tvSection.setText(QualificationDict.getHospitalTypeName(nurseModel.getDepartmentCode()));
            authInfoModel.setDep(nurseModel.getDepartmentCode());
        }
        //等级
        Log.d(TAG,"等级 "+QualificationDict.getHospitalGradeName(nurseModel.getTitleCode()));
        if (nurseModel.getTitleCode()>=0){
            tvProfessionaltitles.setText(QualificationDict.getHospitalGradeName(nurseModel.getTitleCode()));
            authInfoModel.setTitle(nurseModel.getTitleCode());
        }
        // Empty server values leave these fields as they are, so any text already in them stays.
        if (!TextUtils.isEmpty(nurseModel.getContactNum())){
            phoneEt.setText(nurseModel.getContactNum());//电话
        }
        if (!TextUtils.isEmpty(nurseModel.getUrl())){
            weburlEt.setText(nurseModel.getUrl());//网址
        }
        if (!TextUtils.isEmpty(nurseModel.getAddress())){
            locationEt.setText(nurseModel.getAddress());//地址
        }
        if (!TextUtils.isEmpty(nurseModel.getAddress())){
            locationEt.setText(nurseModel.getAddress());//地址
        }
    }

    /**
     * Opening the license picker first asks for the storage write permission with the tip texts
     * above. Denial does nothing, and only a grant opens the picker.
     */
    @OnClick({R.id.register_submit, R.id.qualification_img_3})
    public void onClick(View v) {
        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("医养服务家", "需要读取存储权限,是否允许", "退出", "打开权限");
        switch (v.getId()) {
            case R.id.qualification_img_3://营业执照
                if(!CanPickImg){
                    toast("审核已通过，无法选择图片");
                    return;
                }
                PermissionsUtil.requestPermission(InstituQuaActivity.this, new PermissionListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void permissionGranted(String[] permission) {
                        pickImage(REQUEST_PICK_CERT_3);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, true, tip);

                break;
            case R.id.register_submit://提交
                // commit runs only when checkInput passes, and checkInput also copies url, mb,
                // addr and co into authInfoModel before commit reads them.
                if(checkInput()){
                    commit();
                }
                break;
        }

    }
    /**
     * Sends the whole file as the part body with media type multipart/form-data, and uses the
     * file's own name as the part's file name.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
    /**
     * Builds a plain text form field with no file name.
     */
    public static MultipartBody.Part prepareJsonPart(String name, String value) {
        return MultipartBody.Part.createFormData(name, value);
    }
    /**
     * Builds the multipart request from authInfoModel and the form, uploads it and handles the
     * reply.
     */
    private void commit() {
        Log.d(TAG," authInfoModel= "+authInfoModel.toString());
        Log.d(TAG," NurseMOdel = "+nurseModel.toString());
        dialog.show();
        // The signature is computed by SecurityUtils from the uid and this same timestamp, so both
        // go out together as the t and sign fields.
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(authInfoModel.getUid(), ts);

        // Slots 0 to 10 are fixed fields, slot 11 is url, and slot 12 is the license, which is
        // filled only by the branch below.
        MultipartBody.Part[] file = new MultipartBody.Part[13];
        file[0] = prepareJsonPart("uid", authInfoModel.getUid());
        file[1] = prepareJsonPart("utype", authInfoModel.getUtype());
        file[2] = prepareJsonPart("type", authInfoModel.getType());
        // The company is read again from the edit text here rather than from the co value that
        // checkInput stored.
        file[3] = prepareJsonPart("co", et_company.getText().toString().trim());
        file[4] = prepareJsonPart("t", ts);
        file[5] = prepareJsonPart("sign", sign);
        file[6] = prepareJsonPart("area", authInfoModel.getArea());
        file[7] = prepareJsonPart("dep", String.valueOf(authInfoModel.getDep()));
        file[8] = prepareJsonPart("title", String.valueOf(authInfoModel.getTitle()));
        // checkInput has already set addr and mb to the trimmed text, or to an empty text when the
        // field is blank.
        file[9] = prepareJsonPart("addr", String.valueOf(authInfoModel.getAddr()));
        file[10] = prepareJsonPart("mb", String.valueOf(authInfoModel.getMb()));
        // The cast requires the session user to be a NurseModel. The three selected flags are then
        // set by list position 0, 1 and 2, not by qualification type.
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        int i = 11;
        if (nurseModel != null) {
            List<IdCardModel> qualifys = nurseModel.getQualifications();
            if (qualifys != null && qualifys.size() > 0) {
                if (qualifys.get(0) != null) {
                    selectedFirQualify = true;
                }
                if (qualifys.size() > 1) {
                    if (qualifys.get(1) != null) {
                        selectedSecQualify = true;
                    }
                }
                if (qualifys.size() > 2) {
                    if (qualifys.get(2) != null) {
                        selectedThrQualify = true;
                    }
                }
            }
        }
        // checkInput sets url only when the web address field is not empty. Otherwise whatever
        // AuthInfoModel already holds is sent, and a null is sent as an empty text.
        file[i++] = prepareJsonPart("url", authInfoModel.getUrl() == null ? "" : String.valueOf(authInfoModel.getUrl()));
        // The license is sent only after a new pick in this session. A picked file is named with
        // the BL- prefix by handlePickImage, so it is uploaded as a file; any other stored value
        // is sent as the text field BL.
        if (reSlectedThrQualify) {
            if (authInfoModel.getLicensePath().contains("BL-")) {
                Log.e(TAG,"  上传营业执照= "+authInfoModel.getLicensePath());
                File qs3 = new File(authInfoModel.getLicensePath());
                file[i++] = prepareFilePart(FileUtils.getPartName(qs3), authInfoModel.getLicensePath());
            }else{
                file[i++] = prepareJsonPart("BL", authInfoModel.getLicensePath());
            }
        }


        // A non-null reply is treated as success. Its message is shown, its data becomes the
        // session user, a TitleContentHolder titled "Refresh" is posted on EventBus, the re-pick
        // flags are cleared and the activity finishes. The loading dialog is closed in onComplete
        // or onError.
        uploadServiceApi.uploadQualification(file).compose(RxSchedulers.applySchedulers()).subscribe(new ErrorObserver<NurseInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NurseInfoResponse nurseInfoResponse) {
                if(nurseInfoResponse != null) {
                    Log.d(TAG,"___________\n uploadAualification onNext:"+nurseInfoResponse.getData());
                    Toast.makeText(InstituQuaActivity.this,nurseInfoResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    UserSessionManager.getInstance().setUser(nurseInfoResponse.getData());
                    TitleContentHolder e = new TitleContentHolder();
                    e.setTitle("Refresh");
                    EventBus.getDefault().post(e);
                    reSlectedFirQualify = false;
                    reSlectedSecQualify = false;
                    reSlectedThrQualify = false;
                    finish();
                }
            }
            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed before delegating to ErrorObserver so that it does not
                // stay open over any message the error handling shows.
                dialog.dismiss();
                super.onError(e);
                Log.d(TAG, "_uploadAualification__error________" + e.getMessage());
            }

            @Override
            public void showError(String m) {
                Log.d(TAG, "_uploadAualification__error________showMessage");
                Toast.makeText(InstituQuaActivity.this,m,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "_uploadAualification__onComplete________");
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the Matisse gallery for a single image, with a Glide loader and the Dracula theme. The
     * chosen item comes back through onActivityResult under the given request code.
     */
    private void pickImage(int requestPickCert1) {
        SelectionCreator selectionCreator = Matisse.from(this)
                .choose(MimeType.ofImage());
        selectionCreator.countable(true);
        selectionCreator.maxSelectable(1);
        selectionCreator.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.__picker_item_photo_size));
        selectionCreator.restrictOrientation(-1);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new GlideImageLoader());
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.forResult(requestPickCert1);
    }

    /**
     * The url, mb and addr values are copied before any validation, so they stay stored even when
     * a later check fails. The checks then run in order: region, type, company, phone, then
     * category and level for type 20, then the license.
     */
    private boolean checkInput() {
        String company = et_company.getText().toString().trim();
        // The emptiness test uses the untrimmed text, so a field holding only spaces still sets
        // url, but to an empty text.
        if (!TextUtils.isEmpty(weburlEt.getText().toString()))
            authInfoModel.setUrl(weburlEt.getText().toString().trim());
        if(!TextUtils.isEmpty(phoneEt.getText().toString().trim()))
            authInfoModel.setMb(phoneEt.getText().toString().trim());//电话
        else
            authInfoModel.setMb("");
        if(!TextUtils.isEmpty(locationEt.getText().toString().trim()))
            authInfoModel.setAddr(locationEt.getText().toString().trim());//地址
        else
            authInfoModel.setAddr("");

        // province and city are set only by the spinner listeners; both start null, which
        // TextUtils.isEmpty treats as empty.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            toast("请选择服务区域");
            return false;
        }
        if (TextUtils.isEmpty(authInfoModel.getType())) {
            toast("请选择主体类型");
            return false;
        }
        // Types are set in this class only to 20, 30 or 50, so once the type check passes, an
        // empty company always fails here; otherwise the trimmed name is stored as co.
        if (TextUtils.isEmpty(company) && ("20".equals(authInfoModel.getType())||"30".equals(authInfoModel.getType())||"50".equals(authInfoModel.getType()))) {
            toast("请填写机构名称");
            return false;
        } else {
            authInfoModel.setCo(company);
        }
        if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            toast("请填写电话");
            return false;
        }
        if ("20".equals(authInfoModel.getType())) {
            //医疗机构
            if ((ll_section.isShown() && TextUtils.isEmpty(tvSection.getText().toString()))|| tvSection.getText().toString().trim().equals("未知")) {
                toast("请选择类别");
                return false;
            }

            if (TextUtils.isEmpty(tvProfessionaltitles.getText().toString().trim())|| tvProfessionaltitles.getText().toString().trim().equals("未知")) {
                toast("请选择等级");
                return false;
            }
        }
        // The license path comes either from a server entry of type 2 in bindView or from a pick
        // in handlePickImage.
        if (TextUtils.isEmpty(authInfoModel.getLicensePath())) {
            toast("请选择上传的营业执照");
            return false;
        }
        if (authInfoModel.getType().equals("2") || authInfoModel.getType().equals("3")) {
            if (TextUtils.isEmpty(authInfoModel.getQualifyFirstPath()) || TextUtils.isEmpty(authInfoModel.getQualifySecondPath())) {
                toast("请选择证书照片");
                return false;
            }
        }else{
            if(nurseModel.getAuthQualification().equals("3")&&!selectedThrQualify){
                if(authInfoModel.getType().equals("4")){
                    Log.e(TAG," 没选过   nurseModel.getAuthHeadImg()="+nurseModel.getAuthHeadImg());
                    toast("请选择营业证书照片");
                    return false;
                }
            }
        }
        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the three pick codes fall through with no action beyond the
        // superclass call.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_CERT_1:
                //第一个图片
                handlePickImage(requestCode, resultCode, data);
                break;
            case REQUEST_PICK_CERT_2:
                //第二个图片
                handlePickImage(requestCode, resultCode, data);
                break;
            case REQUEST_PICK_CERT_3:
                //第三个图片
                handlePickImage(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Handles only RESULT_OK with data. The selected URIs are turned into file paths and only the
     * first is used, since pickImage allows a single selection. It is compressed into a new cache
     * file named with the slot prefix and the current millis, for example "BL-<millis>.jpg", and
     * that path is stored.
     */
    private void handlePickImage(int requestCode, int resultCode, Intent data) {
        Log.e(TAG,"  resultCode="+resultCode+"  data="+data);
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uriList = Matisse.obtainResult(data);
            // An empty result is ignored, so the stored paths and flags stay as they were.
            if (uriList.size() < 1) {
                return;
            }
            List<String> photos = new ArrayList<>();
            for (Uri uri : uriList) {
                photos.add(FileUtils.getPath(getApplicationContext(), uri));
            }
            File file = new File(photos.get(0));
            String quPath ;
            switch (requestCode) {
                case REQUEST_PICK_CERT_1:
                    // The timestamp makes every pick a new file, so an earlier copy in the cache
                    // is not overwritten. If the stream cannot be opened, the exception is only
                    // printed and this slot's path and flags stay unchanged.
                    File firstDest = new File(getCacheDir(), "QF-" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(firstDest);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (fos != null) {
                        ImageCompressor.compressImage(file, fos);
                        quPath = firstDest.getAbsolutePath();
                        Log.e(TAG," handlePickImage  quPath="+quPath);
                        selectedFirQualify = true;
                        reSlectedFirQualify = true;
                        authInfoModel.setQualifyFirstPath(quPath);
                    }
                    break;
                case REQUEST_PICK_CERT_2:
                    File secondDest = new File(getCacheDir(), "QS-" + System.currentTimeMillis() + ".jpg");
                    fos = null;
                    try {
                        fos = new FileOutputStream(secondDest);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (fos != null) {
                        ImageCompressor.compressImage(file, fos);
                        quPath = secondDest.getAbsolutePath();
                        Log.e(TAG," handlePickImage  quPath="+quPath);
                        selectedSecQualify = true;
                        reSlectedSecQualify = true;
                        authInfoModel.setQualifySecondPath(quPath);
                    }
                    break;
                case REQUEST_PICK_CERT_3:
                    // The BL- prefix is what commit tests to upload the license as a file instead
                    // of sending its path as text.
                    File thridDest = new File(getCacheDir(), "BL-" + System.currentTimeMillis() + ".jpg");
                    fos = null;
                    try {
                        fos = new FileOutputStream(thridDest);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (fos != null) {
                        ImageCompressor.compressImage(file, fos);
                        quPath = thridDest.getAbsolutePath();
                        qualification_img_3.setImageURI(Uri.parse("file://" + quPath));
                        Log.e(TAG," handlePickImage  quPath="+quPath);
                        selectedThrQualify = true;
                        reSlectedThrQualify = true;
                        authInfoModel.setLicensePath(quPath);
                    }
                    break;

            }
        }
    }

    @BindView(R.id.type_work_1)
    AppCompatRadioButton type_work_1;
    @BindView(R.id.type_work_2)
    AppCompatRadioButton type_work_2;
    @BindView(R.id.type_work_3)
    AppCompatRadioButton type_work_3;
    @BindView(R.id.type_work_group)
    RadioGroup type_work_group;
    @BindView(R.id.company_et)
    EditText et_company;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.uploadCard_tv)
    TextView uploadCardTv;
    /**
     * Each button stores its type code (20, 30 or 50) and turns its own text white and the others
     * green. The web address row is always hidden, the image and location rows are always shown,
     * and only type 20 shows the category and level rows.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==R.id.type_work_1){
            authInfoModel.setType("20");
            type_work_1.setTextColor(getResources().getColor(R.color.white));
            type_work_2.setTextColor(getResources().getColor(R.color.green));
            type_work_3.setTextColor(getResources().getColor(R.color.green));
            llWeburl.setVisibility(View.GONE);
            llImg1.setVisibility(View.VISIBLE);
            qualification_img_3.setVisibility(View.VISIBLE);
            ll_section.setVisibility(View.VISIBLE);
            llProfessional.setVisibility(View.VISIBLE);
            llLocation.setVisibility(View.VISIBLE);
        }else if( checkedId==R.id.type_work_2){
            qualification_img_3.setVisibility(View.VISIBLE);
            authInfoModel.setType("30");
            type_work_1.setTextColor(getResources().getColor(R.color.green));
            type_work_2.setTextColor(getResources().getColor(R.color.white));
            type_work_3.setTextColor(getResources().getColor(R.color.green));
            llWeburl.setVisibility(View.GONE);
            ll_section.setVisibility(View.GONE);
            llProfessional.setVisibility(View.GONE);
            llImg1.setVisibility(View.VISIBLE);
            llLocation.setVisibility(View.VISIBLE);

        }else if(checkedId==R.id.type_work_3){
            qualification_img_3.setVisibility(View.VISIBLE);
            authInfoModel.setType("50");
            ll_section.setVisibility(View.GONE);
            llProfessional.setVisibility(View.GONE);
            type_work_1.setTextColor(getResources().getColor(R.color.green));
            type_work_2.setTextColor(getResources().getColor(R.color.green));
            type_work_3.setTextColor(getResources().getColor(R.color.white));
            llWeburl.setVisibility(View.GONE);
            llImg1.setVisibility(View.VISIBLE);
            llLocation.setVisibility(View.VISIBLE);
        }


    }
    @BindView(R.id.ll_section)
    LinearLayout ll_section;
    /**
     * Both dialogs open only while the submit button is visible, so once bindView hides it for an
     * approved profile the values can no longer change. The level dialog is always opened with the
     * item key "20".
     */
    @OnClick({R.id.tv_section,R.id.tv_professionaltitles})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_section:
                if(register_submit.isShown())
                showSection();
                break;
            case R.id.tv_professionaltitles:
                if(register_submit.isShown()){
                    Log.i("AC","authInfoModel.getType() "+authInfoModel.getType());
                    showProfessTitles("20");}
                break;
        }
    }
    @BindView(R.id.tv_section)
    TextView tvSection;

    /**
     * Shows the category list from R.array.institution_section with nothing preselected. The
     * chosen text becomes the label and is looked up in the map below, for example "诊所" gives dep
     * 2070, so every array entry needs a matching key here.
     */
    private void showSection() {
        new MaterialDialog.Builder(this)
                .title(R.string.sectionTitles)
                .items(R.array.institution_section)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        tvSection.setText(text);
                        Map<String, Integer> protitles = new HashMap<>();
                        protitles.put("综合医院", 2010);
                        protitles.put("妇幼保健院", 2020);
                        protitles.put("社区卫生服务中心", 2030);
                        protitles.put("中心卫生院", 2040);
                        protitles.put("疗养院", 2050);
                        protitles.put("综合门诊部", 2060);
                        protitles.put("诊所", 2070);
                        protitles.put("村卫生室(所)", 2080);
                        protitles.put("急救中心", 2090);
                        protitles.put("临床检验中心", 2100);
                        protitles.put("专科疾病防治院", 2110);
                        protitles.put("护理院", 2120);
                        protitles.put("其他诊疗机构", 2130);
                        if (text != null) {
                            int titleInt = protitles.get(text);
                            authInfoModel.setDep(titleInt);
                        }
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .show();
    }
    @BindView(R.id.ll_professional)
    LinearLayout llProfessional;
    @BindView(R.id.tv_professionaltitles)
    TextView tvProfessionaltitles;
    /**
     * item picks the string array to list; only "20" is mapped, to R.array.institution_level.
     */
    private void showProfessTitles(String item) {

        Map<String, Integer> types = new HashMap<>();
        types.put("20",R.array.institution_level);
        new MaterialDialog.Builder(this)
                .title(R.string.professtonalTitles)
                .items(types.get(item))
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The chosen text becomes the label and is looked up for the title code,
                        // for example "三级甲等" gives 2031 and "其他" gives 99999, so every array entry
                        // needs a matching key here.
                        tvProfessionaltitles.setText(text);
                        Map<String, Integer> protitles = new HashMap<>();
                        protitles.put("一级", 2010);
                        protitles.put("二级甲等", 2021);
                        protitles.put("二级乙等", 2022);
                        protitles.put("二级丙等", 2023);
                        protitles.put("三级特等", 2030);
                        protitles.put("三级甲等", 2031);
                        protitles.put("三级乙等", 2032);
                        protitles.put("三级丙等", 2033);
                        protitles.put("其他", 99999);
                        if (text != null) {
                            int titleInt = protitles.get(text);
                            authInfoModel.setTitle(titleInt);
                        }
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .show();
    }
    @BindView(R.id.phone_et)
    TextView phoneEt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @BindView(R.id.ll_weburl)
    LinearLayout llWeburl;
    @BindView(R.id.weburl_et)
    EditText weburlEt;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.location_et)
    EditText locationEt;
    @BindView(R.id.ll_img1)
    LinearLayout llImg1;
    /**
     * Names chosen in the spinners. An empty text means nothing is chosen, and checkInput requires
     * both to be non-empty.
     */
    String province;
    String city;
    SpinnerAdapter spinnerAdapter1;
    SpinnerAdapter spinnerAdapter2;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    /**
     * list1 holds the provinces and list2 the cities. Once loadProvince runs, both begin with the
     * "请选择" placeholder at index 0.
     */
    List<RegionModel> list1;
    List<RegionModel> list2;
    /**
     * Raised by each loadCity call, so only the reply to the latest city request is applied.
     */
    private int cityRequestSeq;

    /**
     * Requests the top-level regions with parent code 0, puts the "请选择" placeholder first in both
     * lists, hides the city spinner and, when the profile has a province code, selects the
     * matching province. That selection makes Spinner1ClickListener load the cities.
     */
    private void loadProvince() {
        uploadServiceApi.fetchRegions(SecurityUtils.getUserId(), SecurityUtils.getUserType(), 0)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorObserver<RegionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegionResponse nurseInfoResponse) {
                        if (nurseInfoResponse != null) {
                            list1.clear();
                            list1 = nurseInfoResponse.getRegionList();
                            RegionModel m = new RegionModel();
                            m.setName("请选择");
                            list1.add(0, m);
                            // list2 must be non-empty here, because Spinner1ClickListener keeps
                            // its first element and starts a city load only when list2 has at
                            // least one entry.
                            list2.add(0,m);
                            spinnerAdapter1 = new SpinnerAdapter(getApplicationContext(), list1, R.layout.spinner_item);
                            spinner1.setAdapter(spinnerAdapter1);
                            spinnerAdapter2 = new SpinnerAdapter(getApplicationContext(), list2, R.layout.spinner_item);
                            spinner2.setAdapter(spinnerAdapter2);
                            //城市项先隐藏
                            spinner2.setVisibility(View.INVISIBLE);
                            //默认选中省级
                            if (nurseModel.getProvinceCode() > 0) {
                                for (int i = 0; i < list1.size(); i++) {
                                    if (list1.get(i).getCode() == nurseModel.getProvinceCode()) {
                                        spinner1.setSelection(i);
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(InstituQuaActivity.this,m,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the children of the given region code and appends them after the placeholder, which
     * Spinner1ClickListener has just left alone in list2. It then rebuilds the adapter and selects
     * the profile's city when the profile has a city code.
     */
    private void loadCity(int code) {
        final int seq = ++cityRequestSeq;
        uploadServiceApi.fetchRegions(SecurityUtils.getUserId(), SecurityUtils.getUserType(), code)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorObserver<RegionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegionResponse nurseInfoResponse) {
                        if (nurseInfoResponse != null) {
                            // For example, selecting province A starts seq 1 and then province B
                            // starts seq 2; if A's reply arrives last, 1 differs from 2 and it is
                            // dropped, so A's cities never mix into B's list.
                            if (seq != cityRequestSeq) {
                                return;
                            }
                            list2.addAll(nurseInfoResponse.getRegionList());
                            spinnerAdapter2 = new SpinnerAdapter(getApplicationContext(), list2, R.layout.spinner_item);
                            spinner2.setAdapter(spinnerAdapter2);

                            //默认选中城级
                            if (nurseModel.getCityCode() > 0) {
                                for (int i = 0; i < list2.size(); i++) {
                                    if (list2.get(i).getCode() == nurseModel.getCityCode()) {
                                        spinner2.setSelection(i);
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(InstituQuaActivity.this,m,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //选择省 城项触发
    public class Spinner1ClickListener implements AdapterView.OnItemSelectedListener {
        /**
         * The placeholder clears both names and hides the city spinner. Any other province stores
         * its name, clears city, trims list2 back to its first element, starts a city load with
         * the province code and shows the city spinner at position 0.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RegionModel m = (RegionModel) parent.getItemAtPosition(position);
            if(m.getName().equals("请选择")) {
                spinner2.setVisibility(View.INVISIBLE);
                province = "";city = "";
            } else {
                province = m.getName();
                city = "";
                // list2 is empty when the region is fixed in bindView, so in that mode no city
                // load starts and the city spinner keeps its single fixed entry.
                if (list2.size() > 0) {
                    RegionModel m0 = list2.get(0);
                    list2.clear();
                    list2.add(m0);
                    loadCity(m.getCode());
                    spinner2.setVisibility(View.VISIBLE);
                    spinner2.setSelection(0);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    //选择城 区项触发
    public class Spinner2ClickListener implements AdapterView.OnItemSelectedListener {
        /**
         * The placeholder clears city and any other entry stores its name. The area is rebuilt
         * only when both names are present, so after the placeholder is chosen the area keeps its
         * old value while checkInput still rejects the empty city.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RegionModel m = (RegionModel) parent.getItemAtPosition(position);
            if (m.getName().equals("请选择")) {
                city = "";
            } else {
                city = m.getName();
            }
            Log.i(TAG,"authInfoModel city "+city);
            if (!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)) {
                authInfoModel.setArea(province + "," + city);
                Log.i(TAG,"authInfoModel.setArea "+province + "," + city);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * The loading dialog is closed before the activity goes away so that its window does not stay
     * attached to a finished activity.
     */
    @Override
    protected void onDestroy() {
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
