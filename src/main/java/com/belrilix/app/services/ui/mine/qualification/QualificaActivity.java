/*
 * Shows and submits the signed-in user's qualification form: identity type, company, title,
 * department, service area and certificate photos. onCreate seeds the shared authInfoModel from
 * the session user and calls getNurseInfo, whose reply bindView copies into the radio group, text
 * views, image slots and region spinners (through loadProvince and loadCity). Later edits flow
 * back into authInfoModel through onCheckedChanged, the two choice dialogs, the spinner listeners
 * and handlePickImage. The submit button runs checkInput and then commit, which packs
 * authInfoModel into multipart parts and uploads them. The update_city button sends only the area,
 * through checkArea and updateArea.
 */
package com.belrilix.app.services.ui.mine.qualification;

import android.Manifest;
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
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.RegionApi;
import com.belrilix.app.services.data.model.AuthInfoModel;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.IdCardModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.RegionModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.data.response.RegionResponse;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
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
 * Qualification certification screen.
 */

public class QualificaActivity extends YYActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String TAG = "QualificaActivity";
    /**
     * Request codes that pickImage passes to Matisse. onActivityResult hands them back to
     * handlePickImage, where each one picks an image slot, a cache-file prefix (QF-, QS- or BL-)
     * and the authInfoModel path it fills.
     */
    private static final int REQUEST_PICK_CERT_1 = 0x201;
    private static final int REQUEST_PICK_CERT_2 = 0x202;
    private static final int REQUEST_PICK_CERT_3 = 0x203;
    /**
     * onCreate uses these bound views right after super.onCreate returns (type_work_group,
     * spinner1, spinner2), so the ButterKnife binding has to be complete by the end of that call.
     */
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.company_et)
    EditText et_company;
    @BindView(R.id.type_work_group)
    RadioGroup type_work_group;
    @BindView(R.id.type_work_1)
    AppCompatRadioButton type_work_1;
    @BindView(R.id.type_work_2)
    AppCompatRadioButton type_work_2;
    @BindView(R.id.type_work_3)
    AppCompatRadioButton type_work_3;
    @BindView(R.id.type_work_4)
    AppCompatRadioButton type_work_4;
    @BindView(R.id.type_work_5)
    AppCompatRadioButton type_work_5;
    @BindView(R.id.type_work_6)
    AppCompatRadioButton type_work_6;
    @BindView(R.id.location_et)
    EditText locationEt;
    @BindView(R.id.weburl_et)
    EditText weburlEt;
    /**
     * Although it is declared as a TextView, checkInput reads its text as the contact phone (mb)
     * and requires it for type "4".
     */
    @BindView(R.id.phone_et)
    TextView phoneEt;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.tv_professionaltitles)
    TextView tvProfessionaltitles;
    @BindView(R.id.register_submit)
    Button register_submit;
    @BindView(R.id.qualification_img_1)
    SimpleDraweeView qualification_img_1;
    @BindView(R.id.qualification_img_2)
    SimpleDraweeView qualification_img_2;
    @BindView(R.id.update_city)
    Button update_city;
    @BindView(R.id.qualification_img_3)
    SimpleDraweeView qualification_img_3;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.uploadCard_tv)
    TextView uploadCardTv;
    @BindView(R.id.ll_img1)
    LinearLayout llImg1;
    @BindView(R.id.ll_img2)
    LinearLayout llImg2;
    @BindView(R.id.neccessary_tv)
    TextView neccessarytv;
    @BindView(R.id.tv_qualification_img1_show)
    TextView tv_qualification_img1_show;
    @BindView(R.id.tv_qualification_img2_show)
    TextView tv_qualification_img2_show;
    @BindView(R.id.iv_auth_qualify)
    ImageView iv_auth_qualify;
    @BindView(R.id.ll_section)
    LinearLayout ll_section;
    @BindView(R.id.ll_weburl)
    LinearLayout llWeburl;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_professional)
    LinearLayout llProfessional;

    ApiManager apiManager;
    RegionApi uploadServiceApi;
    /**
     * Holds the form state that commit sends. Its type is a string from "1" to "6", and its area
     * is "province,city". onCreate, bindView, onCheckedChanged, both dialogs,
     * Spinner2ClickListener, handlePickImage and checkInput all write into this one instance.
     */
    private AuthInfoModel authInfoModel;
    /**
     * Starts empty. getNurseInfo replaces it with the server record before bindView runs, and
     * commit replaces it with the session user cast to NurseModel. checkInput reads
     * getAuthQualification from whichever object is current.
     */
    private NurseModel nurseModel;
    SpinnerAdapter spinnerAdapter1;
    SpinnerAdapter spinnerAdapter2;
    /**
     * Backing lists for the two spinners. In editable mode, loadProvince puts one shared
     * placeholder RegionModel at index 0 of both. Spinner1ClickListener cuts list2 back to that
     * entry before loadCity appends the cities.
     */
    List<RegionModel> list1, list2;
    LoadingDialog dialog;
    /**
     * Set only by the spinner listeners. An empty string means nothing is chosen yet. checkInput
     * and checkArea both reject the form while either province or city is empty.
     */
    String province;
    String city;
    /**
     * bindView sets this to false only when authQualification is "4". The three image-slot clicks
     * then show a toast and return before asking for permission.
     */
    private boolean CanPickImg = true;
    /**
     * True once a slot holds an image, whether it came from the server in bindView, from a local
     * pick in handlePickImage, or from the list positions in commit. For state "3", checkInput
     * requires the first slot and, unless the type is "4", also the second.
     */
    private boolean selectedFirQualify = false;
    private boolean selectedSecQualify = false;
    private boolean selectedThrQualify = false;
    /**
     * True only for images picked during this session. commit adds a file part only for the first
     * two of these, and resets all three after a successful upload, so images that came from the
     * server are never uploaded again.
     */
    private boolean reSlectedFirQualify = false;
    private boolean reSlectedSecQualify = false;
    private boolean reSlectedThrQualify = false;



    @Override
    protected int getLayoutId() {
        return R.layout.mine_qualifica_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "\u8d44\u8d28\u8ba4\u8bc1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session user must already be present, because its id, type and region names are read
        // without a null check. The area starts as "provinceName,cityName", so commit still has an
        // area if the spinners never complete a new pair.
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        apiManager = new ApiManager(this);
        uploadServiceApi = apiManager.getRegionApi();
        nurseModel = new NurseModel();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();

        authInfoModel = new AuthInfoModel();
        authInfoModel.setUid(user.getId());
        authInfoModel.setUtype(user.getType() + "");
        authInfoModel.setArea(user.getProvinceName()+","+user.getCityName());
        // The listener is registered before getNurseInfo, so the setChecked calls in bindView fire
        // onCheckedChanged and lay out the form for the stored type.
        type_work_group.setOnCheckedChangeListener(this);
        // The request is asynchronous, so the spinner listeners registered on the next lines are
        // in place before bindView installs adapters on the spinners.
        getNurseInfo();
        spinner1.setOnItemSelectedListener(new Spinner1ClickListener());
        spinner2.setOnItemSelectedListener(new Spinner2ClickListener());
        Log.d(TAG, "___________\n QualificaActivity OnCreate()");
    }



    /**
     * Fetches the user's record, passing the fixed second argument "2". Only a non-null reply with
     * code 0 replaces nurseModel and calls bindView. An exception inside bindView is only logged,
     * which can leave the form partly filled. A failed request shows a toast and leaves the form
     * empty.
     */
    private void getNurseInfo() {
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        LoadingDialog dialog = new LoadingDialog(this);
        AccountApi accountApi = apiManager.getAccountApi();
        accountApi.fetchNurseInfo(user.getId(), "2")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<NurseInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NurseInfoResponse nurseInfoResponse) {
                        if (nurseInfoResponse != null && nurseInfoResponse.getCode() == 0) {
                            Log.d(TAG, "___________\n nurseInfoResponse.getNurseInfo():" + nurseInfoResponse.getData());
                            nurseModel = nurseInfoResponse.getData();

                            try {
                                bindView();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(TAG, "___________\n Exception is :" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "___error________" + e.getMessage());
                        toast("\u52a0\u8f7d\u5931\u8d25");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "___complete________");
                    }
                });
    }


    /**
     * Copies nurseModel into the views and into authInfoModel. The order matters: the radio button
     * is checked before the title and department texts are set, because onCheckedChanged clears
     * those texts. Setting them first would wipe them.
     */
    private void bindView() {


        if (nurseModel != null) {
            // The city-update button appears only when status is 0 and roleFlag has any of its
            // three lowest bits set. For example, roleFlag 5 has bits 1 and 4 set, so the button
            // is shown. roleFlag 8 has none of them, so the button is hidden.
            if (nurseModel.getStatus() == 0) {
                int roleFlag = nurseModel.getRoleFlag();
                if ((roleFlag & 1) > 0 || (roleFlag & 2) > 0 || (roleFlag & 4) > 0) {
                    update_city.setVisibility(View.VISIBLE);
                } else {
                    update_city.setVisibility(View.GONE);
                }
            } else {
                update_city.setVisibility(View.GONE);
            }

            et_company.setText(nurseModel.getCompany());
            Log.e(TAG, "bindView nurseModel.getCompany()=" + nurseModel.getCompany());
            Log.e(TAG, "  nurseModel.getNtype()=" + nurseModel.getNtype());
            // Types 1 to 4 are copied here directly. The setChecked call below also sets the type,
            // through onCheckedChanged, but only when the checked button actually changes, so
            // types 5 and 6 rely on that listener.
            if (nurseModel.getNtype() == 1 || nurseModel.getNtype() == 2 ||
                    nurseModel.getNtype() == 3 || nurseModel.getNtype() == 4) {
                authInfoModel.setType(nurseModel.getNtype() + "");
            }
            Log.e(TAG, "1111 bindView Ntype=" + nurseModel.getNtype());
            switch (nurseModel.getNtype()) {
                case 1:
                    type_work_1.setChecked(true);
                    type_work_1.setSelected(true);
                    break;
                case 2:
                    type_work_2.setChecked(true);
                    type_work_2.setSelected(true);
                    break;
                case 3:
                    type_work_3.setChecked(true);
                    type_work_3.setSelected(true);
                    break;
                case 4:
                    type_work_4.setChecked(true);
                    type_work_4.setSelected(true);
                    break;
                case 5:
                    type_work_5.setChecked(true);
                    type_work_5.setSelected(true);
                    break;
                case 6:
                    type_work_6.setChecked(true);
                    type_work_6.setSelected(true);
                    break;
                default:
                    break;
            }


            // Certification state: 1 not certified, 2 in review, 3 rejected, 4 approved
            switch (nurseModel.getAuthQualification()) {
                // Any state outside "1" to "4" leaves CanPickImg, the submit button and the radio
                // buttons as they were.
                case "1":
                    iv_auth_qualify.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_no_qualify));
                    register_submit.setVisibility(View.VISIBLE);
                    CanPickImg = true;
                    break;
                case "2":
                    iv_auth_qualify.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifing));
                    register_submit.setVisibility(View.VISIBLE);
                    CanPickImg = true;
                    break;
                case "3":
                    iv_auth_qualify.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed_faile));
                    register_submit.setVisibility(View.VISIBLE);
                    CanPickImg = true;
                    break;
                // In approved state "4", hiding the submit button also locks the department and
                // title dialogs, because onViewClicked opens them only while register_submit is
                // shown.
                case "4":
                    iv_auth_qualify.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed));
                    register_submit.setVisibility(View.GONE);
                    type_work_1.setEnabled(false);
                    type_work_2.setEnabled(false);
                    type_work_3.setEnabled(false);
                    type_work_4.setEnabled(false);
                    type_work_5.setEnabled(false);
                    type_work_6.setEnabled(false);
                    CanPickImg = false;
                    break;
                default:
                    break;
            }
            // Server entries are matched by type code: 5 fills slot 1 (first path), 6 fills slot 2
            // (second path) and 2 fills slot 3 (license path). Storing the server URLs as paths
            // lets checkInput see the slots as filled without marking them re-selected. A later
            // entry of the same type overwrites an earlier one.
            List<IdCardModel> qualis = nurseModel.getQualifications();
            Log.e(TAG, " bindView()  qualis" + qualis);
            if (qualis != null && qualis.size() > 0) {

                for (IdCardModel qua : qualis) {
                    if (qua != null && 5 == qua.getType()) {
                        qualification_img_1.setImageURI(Uri.parse(qua.getUrl()));
                        selectedFirQualify = true;
                        authInfoModel.setQualifyFirstPath(qua.getUrl());
                    }
                    if (qua != null && 6 == qua.getType()) {
                        qualification_img_2.setImageURI(Uri.parse(qua.getUrl()));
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
        // This is the same roleFlag test as above. In editable mode the province list is loaded
        // from the server. Otherwise each spinner gets a one-item list holding the stored province
        // or city name. Spinner1ClickListener then finds list2 empty and loads no cities.
        if (nurseModel.getStatus() == 0) {
            int roleFlag = nurseModel.getRoleFlag();
            if ((roleFlag & 1) > 0 || (roleFlag & 2) > 0 || (roleFlag & 4) > 0) {
                loadProvince();
            } else {
                Log.i(TAG, "\u4e0d\u7528\u518d\u9009\u62e9\u57ce\u5e02");
                List<RegionModel> modelList = new ArrayList<>();
                RegionModel model = new RegionModel();
                model.setName(nurseModel.getProvinceName());
                modelList.add(model);

                List<RegionModel> modelList2 = new ArrayList<>();
                RegionModel model2 = new RegionModel();
                model2.setName(nurseModel.getCityName());
                modelList2.add(model2);

                spinnerAdapter1 = new SpinnerAdapter(getApplicationContext(), modelList, R.layout.spinner_item);
                spinner1.setAdapter(spinnerAdapter1);

                spinnerAdapter2 = new SpinnerAdapter(getApplicationContext(), modelList2, R.layout.spinner_item);
                spinner2.setAdapter(spinnerAdapter2);
            }
        } else {
            loadProvince();
        }

        Log.d(TAG, "DepartmentCode = " + nurseModel.getDepartmentCode());
        // A negative code means the value is unset. A code of zero or more is shown through
        // QualificationDict and also stored in authInfoModel, so a resubmission keeps the old
        // value unless a dialog pick replaces it.
        if (nurseModel.getDepartmentCode() >= 0) {
            tvSection.setText(QualificationDict.getDepartmentName(nurseModel.getDepartmentCode()));
            authInfoModel.setDep(nurseModel.getDepartmentCode());
            Log.d(TAG, "DepartmentName = " + tvSection.getText());
        }
        Log.d(TAG, "TitleCode =  " + nurseModel.getTitleCode());
        if (nurseModel.getTitleCode() >= 0) {
            tvProfessionaltitles.setText(QualificationDict.getTitleName(nurseModel.getTitleCode()));
            authInfoModel.setTitle(nurseModel.getTitleCode());
            Log.d(TAG, "TitleName = " + tvProfessionaltitles.getText());
        }
        // Phone, URL and address are filled only when non-empty, so layout hints stay visible for
        // blank fields. checkInput later copies these views back into authInfoModel.
        if (!TextUtils.isEmpty(nurseModel.getContactNum())) {
            phoneEt.setText(nurseModel.getContactNum());
        }
        if (!TextUtils.isEmpty(nurseModel.getUrl())) {

            weburlEt.setText(nurseModel.getUrl());
        }
        if (!TextUtils.isEmpty(nurseModel.getAddress())) {
            locationEt.setText(nurseModel.getAddress());
        }

        if (!TextUtils.isEmpty(nurseModel.getAddress())) {
            locationEt.setText(nurseModel.getAddress());
        }
    }


    @OnClick({R.id.update_city, R.id.qualification_img_1, R.id.qualification_img_2, R.id.qualification_img_3, R.id.register_submit})
    public void onClick(View v) {
        // The permission explanation is built on every click and shared by the three image cases.
        // It is shown by PermissionsUtil when storage permission has to be requested.
        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("\u533b\u517b\u670d\u52a1\u5bb6",
                "\u9700\u8981\u8bfb\u53d6\u5b58\u50a8\u6743\u9650,\u662f\u5426\u5141\u8bb8", "\u9000\u51fa",
                "\u6253\u5f00\u6743\u9650");
        switch (v.getId()) {
            case R.id.update_city:
                // The area change is posted only after checkArea confirms that both a province and
                // a city are selected.
                if (checkArea()) {
                    updateArea();
                }
                break;
            case R.id.qualification_img_1:
                if (!CanPickImg) {
                    toast("\u5ba1\u6838\u5df2\u901a\u8fc7\uff0c\u65e0\u6cd5\u9009\u62e9\u56fe\u7247");
                    return;
                }
                // Storage permission is needed before the picker opens. Once granted, pickImage
                // starts Matisse with this slot's request code. A denial is ignored, so nothing
                // changes.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void permissionGranted(String[] permissions) {
                                pickImage(REQUEST_PICK_CERT_1);
                            }

                            @Override
                            public void permissionDenied(String[] permissions) {
                            }
                        }
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , true, tip);

                break;
            case R.id.qualification_img_2:
                if (!CanPickImg) {
                    toast("\u5ba1\u6838\u5df2\u901a\u8fc7\uff0c\u65e0\u6cd5\u9009\u62e9\u56fe\u7247");
                    return;
                }
                PermissionsUtil.requestPermission(QualificaActivity.this, new PermissionListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void permissionGranted(String[] permissions) {
                                pickImage(REQUEST_PICK_CERT_2);
                            }

                            @Override
                            public void permissionDenied(String[] permissions) {
                            }
                        }
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , true, tip);
                break;
            case R.id.qualification_img_3:
                if (!CanPickImg) {
                    toast("\u5ba1\u6838\u5df2\u901a\u8fc7\uff0c\u65e0\u6cd5\u9009\u62e9\u56fe\u7247");
                    return;
                }
                PermissionsUtil.requestPermission(QualificaActivity.this, new PermissionListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void permissionGranted(String[] permissions) {
                                pickImage(REQUEST_PICK_CERT_3);
                            }

                            @Override
                            public void permissionDenied(String[] permissions) {
                            }
                        }
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , true, tip);
                break;
            // Nothing is sent unless every rule in checkInput passes. checkInput also copies the
            // optional fields into authInfoModel before commit reads them.
            case R.id.register_submit:
                if (checkInput()) {
                    commit();
                }

                break;
            default:
                break;
        }
    }





    /**
     * Wraps a local file as a form part, using the file's own name as the upload filename and
     * multipart/form-data as the media type. OkHttp reads the file only when the request body is
     * written, so a missing file fails at send time, not here.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String path) {
        File file = new File(path);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file
                );

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Creates a plain text form field from a name and a string value. commit uses it for every
     * non-file field.
     */
    public static MultipartBody.Part prepareJsonPart(String name, String json) {

        return MultipartBody.Part.createFormData(name, json);
    }

    /**
     * Submits the certification form as a multipart request.
     */
    private void commit() {

        Log.d(TAG, " authInfoModel= " + authInfoModel.toString());

        Log.d(TAG, " NurseMOdel = " + nurseModel.toString());


        // The dialog is kept in a field rather than a local so that onDestroy can dismiss it if
        // the activity closes mid-upload.
        dialog = new LoadingDialog(this);
        dialog.show();
        // The timestamp and the signature derived from uid and that timestamp are sent together as
        // the "t" and "sign" fields, so both must come from this single call.
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(authInfoModel.getUid(), ts);

        // prepare the multipart parts sent to the server


        MultipartBody.Part[] file = new MultipartBody.Part[14];
        // Slots 0 to 11 always hold text fields. Slots 12 and 13 are reserved for the front (QF)
        // and back (QS) certificate files and are filled only for re-selected images. The slot-3
        // license path is not packed into this array.
        file[0] = prepareJsonPart("uid", authInfoModel.getUid());
        file[1] = prepareJsonPart("utype", authInfoModel.getUtype());
        file[2] = prepareJsonPart("type", authInfoModel.getType());
        file[3] = prepareJsonPart("co", et_company.getText().toString().trim());
        file[4] = prepareJsonPart("t", ts);
        file[5] = prepareJsonPart("sign", sign);
        file[6] = prepareJsonPart("area", authInfoModel.getArea());
        // String.valueOf turns the numeric department and title codes, and the other values, into
        // their text form for the form fields.
        file[7] = prepareJsonPart("dep", String.valueOf(authInfoModel.getDep()));
        file[8] = prepareJsonPart("title", String.valueOf(authInfoModel.getTitle()));
        file[9] = prepareJsonPart("addr", String.valueOf(authInfoModel.getAddr()));
        file[10] = prepareJsonPart("mb", String.valueOf(authInfoModel.getMb()));
        file[11] = prepareJsonPart("url", String.valueOf(authInfoModel.getUrl()));


        // The session user replaces the fetched record here. The selected flags are then set from
        // list positions 0 to 2 of its qualification list, with a size check before each index.
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        if (nurseModel != null) {
            List<IdCardModel> qualifys = nurseModel.getQualifications();
            if (qualifys != null && qualifys.size() > 0) {
                if (qualifys.get(0) != null) {
                    selectedFirQualify = true;
                }
                if (qualifys.size() > 1 && qualifys.get(1) != null) {
                    selectedSecQualify = true;
                }
                if (qualifys.size() > 2 && qualifys.get(2) != null) {
                    selectedThrQualify = true;
                }
            }

        }

        // Newly picked certificate images are uploaded as files (QF = front, QS = back)
        if((reSlectedSecQualify||reSlectedFirQualify)){
            // A freshly picked front image always lives in a cache file named "QF-<millis>.jpg" by
            // handlePickImage. A path without "QF-" makes the user pick again: the dialog is
            // closed and nothing is uploaded. A path such as ".../cache/QF-1700.jpg" passes the
            // check and becomes a file part.
            if (reSlectedFirQualify) {
                if (!authInfoModel.getQualifyFirstPath().contains("QF-")) {
                    Toast.makeText(this, "\u8bf7\u91cd\u65b0\u9009\u62e9\u8bc1\u4ef6\u6b63\u9762\u7167", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "  \u5df2\u7ecf\u4e0a\u4f20\u8bc1\u6b63\u9762" + authInfoModel.getQualifyFirstPath());
                    file[12] = prepareJsonPart("QF", authInfoModel.getQualifyFirstPath());
                    dialog.dismiss();
                    return;
                }
                Log.e(TAG, "  \u4e0a\u4f20\u8bc1\u6b63\u9762=" + authInfoModel.getQualifyFirstPath());
                File qfFile = new File(authInfoModel.getQualifyFirstPath());
                file[12] = prepareFilePart(FileUtils.getPartName(qfFile), authInfoModel.getQualifyFirstPath());
            }
            if(reSlectedSecQualify){
                // This is the same rule for the back image, which must carry the "QS-" prefix
                // written by handlePickImage, otherwise the submit is abandoned.
                if (!authInfoModel.getQualifySecondPath().contains("QS-")) {
                    Toast.makeText(this, "\u8bf7\u91cd\u65b0\u9009\u62e9\u8bc1\u4ef6\u53cd\u9762\u7167", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "  \u5df2\u7ecf\u4e0a\u4f20\u8bc1\u53cd\u9762" + authInfoModel.getQualifySecondPath());
                    file[13] = prepareJsonPart("QS", authInfoModel.getQualifySecondPath());
                    dialog.dismiss();
                    return;
                }
                Log.e(TAG, "  \u4e0a\u4f20\u8bc1\u53cd\u9762=" + authInfoModel.getQualifySecondPath());
                File qsFile = new File(authInfoModel.getQualifySecondPath());
                file[13] = prepareFilePart(FileUtils.getPartName(qsFile), authInfoModel.getQualifySecondPath());
            }
        }

        // On a non-null reply, the returned data becomes the session user. A TitleContentHolder
        // titled "Refresh" is posted on the EventBus, the re-selected flags are cleared, and the
        // screen finishes. onComplete or onError closes the loading dialog, and showError toasts
        // server messages.
        uploadServiceApi.uploadQualification(file)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorObserver<NurseInfoResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NurseInfoResponse nurseInfoResponse) {
                        if (nurseInfoResponse != null) {
                            Log.d(TAG, "___________\n uploadAualification onNext:" + nurseInfoResponse.getData());
                            Toast.makeText(QualificaActivity.this, nurseInfoResponse.getMessage(), Toast.LENGTH_SHORT).show();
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
                        // The dialog is dismissed before the ErrorObserver base handles the
                        // failure, so the spinner never outlives a failed upload.
                        dialog.dismiss();
                        super.onError(e);
                        Log.d(TAG, "_uploadAualification__error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String message) {
                        Log.d(TAG, "_uploadAualification__error________showMessage");
                        Toast.makeText(QualificaActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "_uploadAualification__onComplete________");

                        dialog.dismiss();
                    }
                });
    }

    /**
     * Opens Matisse for exactly one image, with Glide thumbnails and the Dracula theme. The chosen
     * image comes back to onActivityResult under the request code given here, which decides the
     * slot it fills.
     */
    private void pickImage(int requsetCode) {

        SelectionCreator selectionCreator =
                Matisse
                        .from(QualificaActivity.this)
                        .choose(MimeType.ofImage());
        selectionCreator.countable(true);
        selectionCreator.maxSelectable(1);
        selectionCreator.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.__picker_item_photo_size));
        selectionCreator.restrictOrientation(-1);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new GlideImageLoader());
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.forResult(requsetCode);
    }

    /**
     * Copies the optional fields into authInfoModel before any check. They are stored even when
     * validation then fails. Phone, address and URL are set to "" when empty.
     */
    private boolean checkInput() {


        String company = et_company.getText().toString().trim();
        if (!TextUtils.isEmpty(weburlEt.getText().toString())) {
            authInfoModel.setUrl(weburlEt.getText().toString().trim());
        } else {
            authInfoModel.setUrl("");
        }

        if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            authInfoModel.setMb(phoneEt.getText().toString().trim());
        } else {
            authInfoModel.setMb("");
        }
        if (!TextUtils.isEmpty(locationEt.getText().toString().trim())) {
            authInfoModel.setAddr(locationEt.getText().toString().trim());
        } else {
            authInfoModel.setAddr("");
        }

        // The area is checked first. It is required for every type, and the province and city
        // values come from the spinner listeners.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            toast("\u8bf7\u9009\u62e9\u670d\u52a1\u533a\u57df");
            return false;
        }


        // Every check below calls equals on the type, so this non-empty test has to stay ahead of
        // them.
        if ((TextUtils.isEmpty(authInfoModel.getType())) ) {
            toast("\u8bf7\u9009\u62e9\u4e3b\u4f53\u7c7b\u578b");
            return false;
        }
        // A company name is required only for types "2" and "3". When the form passes this check,
        // the trimmed value, even an empty one, is stored as co.
        if ((TextUtils.isEmpty(company)) && (("2".equals(authInfoModel.getType())) || ("3").equals(authInfoModel.getType()))) {
            toast("\u8bf7\u586b\u5199\u5355\u4f4d\u540d\u79f0");
            return false;
        } else {
            authInfoModel.setCo(company);
        }
        if (authInfoModel.getType().equals("4")) {
            if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                toast("\u8bf7\u586b\u5199\u8054\u7cfb\u7535\u8bdd");
                return false;
            }
        }
        // Every type except "4" needs a title: the displayed title must be non-empty and must not
        // equal the literal compared here. onCheckedChanged clears this text, so changing the type
        // forces a new title pick.
        if (!("4".equals(authInfoModel.getType()))) {
            if (TextUtils.isEmpty(tvProfessionaltitles.getText().toString().trim())||tvProfessionaltitles.getText().toString().trim().equals("\u672a\u77e5")) {
                toast("\u8bf7\u9009\u62e9\u804c\u79f0");
                return false;
            }
        }
        // Types "2" and "3" need a department. An empty department fails only while its row is
        // shown, but the literal compared here fails whether or not the row is shown.
        if (("3").equals(authInfoModel.getType()) || ("2").equals(authInfoModel.getType())) {
            if ((ll_section.isShown() && TextUtils.isEmpty(tvSection.getText().toString()))||tvSection.getText().toString().trim().equals("\u672a\u77e5")) {
                toast("\u8bf7\u9009\u62e9\u79d1\u5ba4");
                return false;
            }
        }

        // Types "2" and "3" need both certificate paths, whether they are server URLs or local
        // files. For type "4", the first path alone is enough. For example, type "4" with only the
        // second path passes the both-empty test but fails the next one.
        if (authInfoModel.getType().equals("2") || authInfoModel.getType().equals("3")) {
            if (TextUtils.isEmpty(authInfoModel.getQualifyFirstPath()) || TextUtils.isEmpty(authInfoModel.getQualifySecondPath())) {
                toast("\u8bf7\u9009\u62e9\u8bc1\u4e66\u7167\u7247");
                return false;
            }
        }
        if ("4".equals(authInfoModel.getType())) {
            if (TextUtils.isEmpty(authInfoModel.getQualifyFirstPath()) && TextUtils.isEmpty(authInfoModel.getQualifySecondPath())) {
                toast("\u8bf7\u9009\u62e9\u8bc1\u4e66\u7167\u7247");
                return false;
            }
            if (TextUtils.isEmpty(authInfoModel.getQualifyFirstPath()) && !TextUtils.isEmpty(authInfoModel.getQualifySecondPath())) {
                toast("\u8bf7\u9009\u62e9\u9996\u5f20\u8bc1\u4e66\u7167\u7247");
                return false;
            }
        }

        // For rejected state "3", the first certificate must have been selected. For every type
        // except "4", the second must be selected as well. Types "1", "5" and "6" reach this point
        // with no other certificate rule.
        if (nurseModel.getAuthQualification().equals("3")) {
            if (!selectedFirQualify) {
                Log.e(TAG, " \u6ca1\u9009\u8fc7   nurseModel.getAuthHeadImg()=" + nurseModel.getAuthHeadImg());
                toast("\u8bf7\u9009\u62e9\u8bc1\u4e66\u7167\u7247(\u542b\u5934\u50cf)");
                return false;
            } else {
                if (!"4".equals(authInfoModel.getType()) && !selectedSecQualify) {
                    Log.e(TAG, " \u6ca1\u9009\u8fc7   nurseModel.getAuthHeadImg()=" + nurseModel.getAuthHeadImg());
                    toast("\u8bf7\u9009\u62e9\u8bc1\u4e66\u7167\u7247(\u542b\u8bc1\u4e66\u7f16\u53f7)");
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three certificate request codes are handled. Results from any other request are
        // ignored here after the base class sees them.
        switch (requestCode) {
            case REQUEST_PICK_CERT_1:
                handlePickImage(requestCode, resultCode, data);

                break;
            case REQUEST_PICK_CERT_2:
                handlePickImage(requestCode, resultCode, data);
                break;

            case REQUEST_PICK_CERT_3:
                handlePickImage(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Runs only for RESULT_OK with data and at least one URI. The first URI is resolved to a file
     * path through FileUtils.getPath, compressed into a new cache file, previewed, and recorded as
     * both selected and re-selected. If the output stream cannot be opened, the slot, its flags
     * and its path stay unchanged.
     */
    private void handlePickImage(int requestCode, int resultCode, Intent data) {
        File imageFile;
        Log.e(TAG, "  resultCode=" + resultCode + "  data=" + data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                List<Uri> uriList = Matisse.obtainResult(data);
                if (uriList.size() < 1) {
                    return;
                }
                ArrayList<String> photos = new ArrayList<>();
                for (Uri uri : uriList) {
                    photos.add(FileUtils.getPath(getApplicationContext(), uri));
                }
                imageFile = new File(photos.get(0));
                FileOutputStream fos = null;
                switch (requestCode) {
                    case REQUEST_PICK_CERT_1:
                        // The millisecond timestamp gives each pick a new file name. The "QF-"
                        // prefix is what commit checks before uploading the front image.
                        File quDestFile = new File(getCacheDir(), "QF-" + System.currentTimeMillis() + ".jpg");
                        try {
                            fos = new FileOutputStream(quDestFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (fos != null) {
                            ImageCompressor.compressImage(imageFile, fos);
                            String quPath = quDestFile.getAbsolutePath();
                            qualification_img_1.setImageURI("file://" + quPath);

                            Log.e(TAG, " handlePickImage  quPath=" + quPath);
                            selectedFirQualify = true;
                            reSlectedFirQualify=true;
                            authInfoModel.setQualifyFirstPath(quPath);
                        }
                        break;
                    case REQUEST_PICK_CERT_2:
                        // The "QS-" prefix is the marker commit requires before it uploads the
                        // back image.
                        File quDestFile1 = new File(getCacheDir(), "QS-" + System.currentTimeMillis() + ".jpg");
                        try {
                            fos = new FileOutputStream(quDestFile1);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (fos != null) {
                            ImageCompressor.compressImage(imageFile, fos);
                            String quPath = quDestFile1.getAbsolutePath();
                            qualification_img_2.setImageURI(Uri.parse("file://" + quPath));
                            Log.e(TAG, " handlePickImage  quPath=" + quPath);
                            selectedSecQualify = true;
                            reSlectedSecQualify=true;
                            authInfoModel.setQualifySecondPath(quPath);
                        }
                        break;
                    case REQUEST_PICK_CERT_3:
                        // The "BL-" file fills the license path only. commit never checks this
                        // prefix and does not pack this path.
                        File quDestFile3 = new File(getCacheDir(), "BL-" + System.currentTimeMillis() + ".jpg");
                        try {
                            fos = new FileOutputStream(quDestFile3);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (fos != null) {
                            ImageCompressor.compressImage(imageFile, fos);
                            String quPath = quDestFile3.getAbsolutePath();
                            qualification_img_3.setImageURI(Uri.parse("file://" + quPath));
                            Log.e(TAG, " handlePickImage  quPath=" + quPath);
                            selectedThrQualify = true;
                            reSlectedThrQualify = true;
                            authInfoModel.setLicensePath(quPath);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each branch stores the type string, makes the chosen button white and the others green,
     * clears the displayed title, and relabels the form for that type. Only the displayed title
     * text is cleared; authInfoModel keeps its previous title code until a new dialog pick. Types
     * "2" and "3" keep the department text and show its row, while the others clear and hide it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.type_work_1) {
            authInfoModel.setType("1");
            ll_section.setVisibility(View.GONE);
            tvProfessionaltitles.setText("");
            tvSection.setText("");
            type_work_1.setTextColor(getResources().getColor(R.color.white));
            type_work_2.setTextColor(getResources().getColor(R.color.green));
            type_work_3.setTextColor(getResources().getColor(R.color.green));
            type_work_4.setTextColor(getResources().getColor(R.color.green));
            type_work_5.setTextColor(getResources().getColor(R.color.green));
            type_work_6.setTextColor(getResources().getColor(R.color.green));
            llWeburl.setVisibility(View.GONE);
            companyTv.setText("\u5355\u4f4d\u540d\u79f0:");
            et_company.setHint("(\u9009\u586b)");
            phoneTv.setText("\u5355\u4f4d\u7535\u8bdd:");
            uploadCardTv.setText("\u8bc1\u4e66\u4e0a\u4f20");
            phoneEt.setHint("(\u9009\u586b)");
            tv_qualification_img1_show.setText("\u8bc1\u4e66(\u542b\u5934\u50cf)\u9009\u586b");
            tv_qualification_img2_show.setText("\u8bc1\u4e66(\u542b\u8bc1\u4e66\u7f16\u53f7)\u9009\u586b");
            llImg1.setVisibility(View.GONE);
            llImg2.setVisibility(View.VISIBLE);
            neccessarytv.setVisibility(View.VISIBLE);
            neccessarytv.setText("(\u5fc5\u586b)");
            ll_section.setVisibility(View.GONE);
            llLocation.setVisibility(View.VISIBLE);
            llProfessional.setVisibility(View.VISIBLE);

        } else if (checkedId == R.id.type_work_2) {
            authInfoModel.setType("2");
            ll_section.setVisibility(View.VISIBLE);
            tvProfessionaltitles.setText("");
            type_work_1.setTextColor(getResources().getColor(R.color.green));
            type_work_2.setTextColor(getResources().getColor(R.color.white));
            type_work_3.setTextColor(getResources().getColor(R.color.green));
            type_work_4.setTextColor(getResources().getColor(R.color.green));
            type_work_5.setTextColor(getResources().getColor(R.color.green));
            type_work_6.setTextColor(getResources().getColor(R.color.green));
            llWeburl.setVisibility(View.GONE);
            companyTv.setText("\u5355\u4f4d\u540d\u79f0:");
            et_company.setHint("(\u5fc5\u586b)");
            phoneTv.setText("\u5355\u4f4d\u7535\u8bdd:");
            uploadCardTv.setText("\u8bc1\u4e66\u4e0a\u4f20");
            phoneEt.setHint("(\u9009\u586b)");
            tv_qualification_img1_show.setText("\u6267\u4e1a\u8bc1\u4e66(\u542b\u5934\u50cf)");
            tv_qualification_img2_show.setText("\u6267\u4e1a\u8bc1\u4e66(\u542b\u8bc1\u4e66\u7f16\u53f7)");
            llImg1.setVisibility(View.GONE);
            llImg2.setVisibility(View.VISIBLE);
            neccessarytv.setVisibility(View.VISIBLE);
            neccessarytv.setText("(\u5fc5\u586b)");
            ll_section.setVisibility(View.VISIBLE);
            llLocation.setVisibility(View.VISIBLE);
            llProfessional.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.type_work_3) {
            authInfoModel.setType("3");
            ll_section.setVisibility(View.VISIBLE);
            tvProfessionaltitles.setText("");
            type_work_1.setTextColor(getResources().getColor(R.color.green));
            type_work_2.setTextColor(getResources().getColor(R.color.green));
            type_work_3.setTextColor(getResources().getColor(R.color.white));
            type_work_4.setTextColor(getResources().getColor(R.color.green));
            type_work_5.setTextColor(getResources().getColor(R.color.green));
            type_work_6.setTextColor(getResources().getColor(R.color.green));
            llWeburl.setVisibility(View.GONE);
            companyTv.setText("\u5355\u4f4d\u540d\u79f0:");
            et_company.setHint("(\u5fc5\u586b)");
            phoneTv.setText("\u5355\u4f4d\u7535\u8bdd:");
            uploadCardTv.setText("\u8bc1\u4e66\u4e0a\u4f20");
            phoneEt.setHint("(\u9009\u586b)");
            tv_qualification_img1_show.setText("\u6267\u4e1a\u8bc1\u4e66(\u542b\u5934\u50cf)");
            tv_qualification_img2_show.setText("\u6267\u4e1a\u8bc1\u4e66(\u542b\u8bc1\u4e66\u7f16\u53f7)");
            llImg1.setVisibility(View.GONE);
            llImg2.setVisibility(View.VISIBLE);
            neccessarytv.setVisibility(View.VISIBLE);
            neccessarytv.setText("(\u5fc5\u586b)");
            ll_section.setVisibility(View.VISIBLE);
            llLocation.setVisibility(View.VISIBLE);
            llProfessional.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.type_work_4) {
            // Type "4" hides the location, professional-title and required-mark rows, changes the
            // company and phone labels, and marks the phone as required, which matches the phone
            // rule in checkInput.
            authInfoModel.setType("4");
            ll_section.setVisibility(View.GONE);
            tvProfessionaltitles.setText("");
            tvSection.setText("");
            type_work_1.setTextColor(getResources().getColor(R.color.green));
            type_work_2.setTextColor(getResources().getColor(R.color.green));
            type_work_3.setTextColor(getResources().getColor(R.color.green));
            type_work_4.setTextColor(getResources().getColor(R.color.white));
            type_work_5.setTextColor(getResources().getColor(R.color.green));
            type_work_6.setTextColor(getResources().getColor(R.color.green));
            llWeburl.setVisibility(View.GONE);
            companyTv.setText("\u516c\u53f8\u540d\u79f0:");
            et_company.setHint("(\u5fc5\u586b)");
            phoneTv.setText("\u8054\u7cfb\u7535\u8bdd:");
            phoneEt.setHint("(\u5fc5\u586b)");
            uploadCardTv.setText("\u8bc1\u4e66\u4e0a\u4f20");
            tv_qualification_img1_show.setText("\u6267\u4e1a\u8bc1\u4e66");
            tv_qualification_img2_show.setText("\u6267\u4e1a\u8bc1\u4e66");
            llImg1.setVisibility(View.GONE);
            llImg2.setVisibility(View.VISIBLE);
            neccessarytv.setVisibility(View.GONE);
            ll_section.setVisibility(View.GONE);
            llLocation.setVisibility(View.GONE);
            llProfessional.setVisibility(View.GONE);

        } else if (checkedId == R.id.type_work_5) {
            authInfoModel.setType("5");
            ll_section.setVisibility(View.GONE);
            tvProfessionaltitles.setText("");
            tvSection.setText("");
            type_work_1.setTextColor(getResources().getColor(R.color.green));
            type_work_2.setTextColor(getResources().getColor(R.color.green));
            type_work_3.setTextColor(getResources().getColor(R.color.green));
            type_work_4.setTextColor(getResources().getColor(R.color.green));
            type_work_5.setTextColor(getResources().getColor(R.color.white));
            type_work_6.setTextColor(getResources().getColor(R.color.green));
            llWeburl.setVisibility(View.GONE);
            companyTv.setText("\u5355\u4f4d\u540d\u79f0:");
            et_company.setHint("(\u9009\u586b)");
            phoneTv.setText("\u5355\u4f4d\u7535\u8bdd:");
            uploadCardTv.setText("\u8bc1\u4e66\u4e0a\u4f20");
            phoneEt.setHint("(\u9009\u586b)");
            tv_qualification_img1_show.setText("\u8bc1\u4e66(\u542b\u5934\u50cf)\u9009\u586b");
            tv_qualification_img2_show.setText("\u8bc1\u4e66(\u542b\u8bc1\u4e66\u7f16\u53f7)\u9009\u586b");
            llImg1.setVisibility(View.GONE);
            llImg2.setVisibility(View.VISIBLE);
            neccessarytv.setVisibility(View.VISIBLE);
            neccessarytv.setText("(\u5fc5\u586b)");
            ll_section.setVisibility(View.GONE);
            llLocation.setVisibility(View.VISIBLE);
            llProfessional.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.type_work_6) {
            authInfoModel.setType("6");
            ll_section.setVisibility(View.GONE);
            tvProfessionaltitles.setText("");
            tvSection.setText("");
            type_work_1.setTextColor(getResources().getColor(R.color.green));
            type_work_2.setTextColor(getResources().getColor(R.color.green));
            type_work_3.setTextColor(getResources().getColor(R.color.green));
            type_work_4.setTextColor(getResources().getColor(R.color.green));
            type_work_5.setTextColor(getResources().getColor(R.color.green));
            type_work_6.setTextColor(getResources().getColor(R.color.white));
            llWeburl.setVisibility(View.GONE);
            companyTv.setText("\u5355\u4f4d\u540d\u79f0:");
            et_company.setHint("(\u9009\u586b)");
            phoneTv.setText("\u5355\u4f4d\u7535\u8bdd:");
            uploadCardTv.setText("\u8bc1\u4e66\u4e0a\u4f20");
            phoneEt.setHint("(\u9009\u586b)");
            tv_qualification_img1_show.setText("\u8bc1\u4e66(\u542b\u5934\u50cf)\u9009\u586b");
            tv_qualification_img2_show.setText("\u8bc1\u4e66(\u542b\u8bc1\u4e66\u7f16\u53f7)\u9009\u586b");
            llImg1.setVisibility(View.GONE);
            llImg2.setVisibility(View.VISIBLE);
            neccessarytv.setVisibility(View.VISIBLE);
            neccessarytv.setText("(\u5fc5\u586b)");
            ll_section.setVisibility(View.GONE);
            llLocation.setVisibility(View.VISIBLE);
            llProfessional.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both dialogs open only while the submit button is visible, so approved state "4" makes
     * department and title read-only. The title list depends on the type, so it needs a type
     * first.
     */
    @OnClick({R.id.tv_section, R.id.tv_professionaltitles})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_section:
                if (register_submit.isShown()) {
                    showSection();
                }
                break;
            case R.id.tv_professionaltitles:
                if (register_submit.isShown()) {
                    if (authInfoModel.getType() == null) {
                        toast("\u8bf7\u9009\u62e9\u7c7b\u578b");
                    } else {
                        showProfessTitles(authInfoModel.getType());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single choice with nothing preselected. The chosen label is shown and mapped through the
     * fixed table below to a department code from 10 to 18, or 99. The array resource must use
     * exactly these labels for the lookup to find a code.
     */
    private void showSection() {

        new MaterialDialog.Builder(this)
                .title(R.string.sectionTitles)
                .items(R.array.array_section)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        tvSection.setText(text);
                        Map<String, Integer> protitles = new HashMap<>();
                        protitles.put("\u5168\u79d1", 10);
                        protitles.put("\u5185\u79d1", 11);
                        protitles.put("\u5916\u79d1", 12);
                        protitles.put("\u513f\u79d1", 13);
                        protitles.put("\u5987\u4ea7\u79d1", 14);
                        protitles.put("\u4e2d\u533b\u79d1", 15);
                        protitles.put("\u7efc\u5408\u79d1", 16);
                        protitles.put("\u53e3\u8154\u79d1", 17);
                        protitles.put("\u5fc3\u7406\u54a8\u8be2\u79d1", 18);
                        protitles.put("\u5176\u4ed6", 99);

                        if (text != null) {
                            authInfoModel.setDep(protitles.get(text));
                        }
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .show();
    }

    /**
     * The type string chooses the label array. The chosen label maps to a code whose tens digit
     * marks its series (1x to 6x). For type "4" the code is raised by 30, so a label mapped to 41
     * is stored as 71.
     */
    private void showProfessTitles(String item) {
        Map<String, Integer> types = new HashMap<>();
        types.put("1", R.array.array_profess_primary2high);
        types.put("2", R.array.array_profess_nurse);
        types.put("3", R.array.array_profess_doctor);
        types.put("4", R.array.array_profess_housekeeping);
        types.put("5", R.array.array_profess_social_worker);
        types.put("6", R.array.array_profess_volunteer);
        new MaterialDialog.Builder(this)
                .title(R.string.professtonalTitles)
                .items(types.get(item))
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        tvProfessionaltitles.setText(text);
                        Map<String, Integer> protitles = new HashMap<>();

                        protitles.put("\u521d\u7ea7", 11);
                        protitles.put("\u4e2d\u7ea7", 12);
                        protitles.put("\u9ad8\u7ea7", 13);

                        protitles.put("\u62a4\u58eb", 21);
                        protitles.put("\u62a4\u5e08", 22);
                        protitles.put("\u4e3b\u7ba1\u62a4\u5e08", 23);
                        protitles.put("\u526f\u4e3b\u4efb\u62a4\u5e08", 24);
                        protitles.put("\u4e3b\u4efb\u62a4\u5e08", 25);

                        protitles.put("\u533b\u5e08", 31);
                        protitles.put("\u4e3b\u6cbb\u533b\u5e08", 32);
                        protitles.put("\u526f\u4e3b\u4efb\u533b\u5e08", 33);
                        protitles.put("\u4e3b\u4efb\u533b\u5e08", 34);

                        protitles.put("\u521d\u7ea7\u5bb6\u653f\u5458", 41);
                        protitles.put("\u4e2d\u7ea7\u5bb6\u653f\u5458", 42);
                        protitles.put("\u9ad8\u7ea7\u5bb6\u653f\u5458", 43);

                        protitles.put("\u521d\u7ea7\u793e\u5de5", 51);
                        protitles.put("\u4e2d\u7ea7\u793e\u5de5", 52);
                        protitles.put("\u9ad8\u7ea7\u793e\u5de5", 53);

                        protitles.put("\u521d\u7ea7\u5fd7\u613f\u8005", 61);
                        protitles.put("\u4e2d\u7ea7\u5fd7\u613f\u8005", 62);
                        protitles.put("\u9ad8\u7ea7\u5fd7\u613f\u8005", 63);

                        if (text != null) {
                            int titleInt = protitles.get(text);
                            if (authInfoModel.getType().equals("4")) {
                                titleInt += 30;
                            }
                            authInfoModel.setTitle(titleInt);
                        }
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .show();
    }

    /**
     * The placeholder row hides the city spinner and clears both values. Any real province clears
     * the city, cuts list2 back to its placeholder, and loads that province's cities by code. In
     * the one-item mode set up by bindView, list2 is empty, so only the province is set.
     */
    public class Spinner1ClickListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RegionModel model = (RegionModel) parent.getItemAtPosition(position);
            if (model.getName().equals("\u8bf7\u9009\u62e9")) {
                spinner2.setVisibility(View.INVISIBLE);
                province = "";
                city = "";
            } else {
                province = model.getName();
                city = "";
                if (list2.size() > 0) {
                    RegionModel x = list2.get(0);
                    list2.clear();
                    list2.add(x);
                    loadCity(model.getCode());
                    spinner2.setVisibility(View.VISIBLE);
                    spinner2.setSelection(0);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    public class Spinner2ClickListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Choosing the placeholder clears city. authInfoModel's area changes only when both
            // parts are non-empty, so checkInput's own city test is what blocks a half-chosen
            // area.
            RegionModel model = (RegionModel) parent.getItemAtPosition(position);
            if (model.getName().equals("\u8bf7\u9009\u62e9")) {
                city = "";
            } else {
                city = model.getName();
            }
            Log.i("AChilde", "authInfoModel city " + city);
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                authInfoModel.setArea(province + "," + city);
                Log.i("AChilde", "authInfoModel.setArea " + province + "," + city);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }


    /**
     * Region code 0 asks for the top level. The reply list replaces list1, and one shared
     * placeholder goes to the front of both lists. If nurseModel has a province code, the matching
     * row is selected, which fires Spinner1ClickListener and so loads that province's cities.
     */
    private void loadProvince() {
        uploadServiceApi.fetchRegions(SecurityUtils.getUserId(),SecurityUtils.getUserType(),0)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorObserver<RegionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegionResponse regionResponse) {
                        if (regionResponse != null) {
                            list1.clear();
                            list1 = regionResponse.getRegionList();
                            RegionModel regionModel = new RegionModel();
                            regionModel.setName("\u8bf7\u9009\u62e9");
                            list1.add(0, regionModel);
                            list2.add(0, regionModel);
                            spinnerAdapter1 = new SpinnerAdapter(getApplicationContext(),list1
                                    ,R.layout.spinner_item);
                            spinner1.setAdapter(spinnerAdapter1);
                            spinnerAdapter2 = new SpinnerAdapter(getApplicationContext(), list2
                                    ,R.layout.spinner_item);
                            spinner2.setAdapter(spinnerAdapter2);
                            spinner2.setVisibility(View.INVISIBLE);
                            if (nurseModel.getProvinceCode() > 0) {
                                for (int i = 0; i < list1.size(); i++) {
                                    if (list1.get(i).getCode() == nurseModel.getProvinceCode()) {
                                        spinner1.setSelection(i);
                                        break;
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
                    public void showError(String message) {
                        Toast.makeText(QualificaActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Appends the cities for the given province code after list2's placeholder and rebuilds the
     * adapter. If nurseModel has a city code, the matching row is selected, which lets
     * Spinner2ClickListener complete the area.
     */
    private void loadCity(int code) {
        uploadServiceApi.fetchRegions(SecurityUtils.getUserId(),SecurityUtils.getUserType(),code)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorObserver<RegionResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegionResponse nurseInfoResponse) {
                        if (nurseInfoResponse != null) {
                            list2.addAll(nurseInfoResponse.getRegionList());
                            spinnerAdapter2 = new SpinnerAdapter(getApplicationContext(), list2
                                    ,R.layout.spinner_item);
                            spinner2.setAdapter(spinnerAdapter2);
                            if (nurseModel.getCityCode() > 0) {
                                for (int i = 0; i < list2.size(); i++) {
                                    if (list2.get(i).getCode() == nurseModel.getCityCode()) {
                                        spinner2.setSelection(i);
                                        break;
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
                    public void showError(String message) {
                        Toast.makeText(QualificaActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Only the upload dialog kept in the field is closed here. The dialog in updateArea is a
        // local and closes through its own callbacks.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * This is the same province-and-city rule that checkInput applies, used before updateArea
     * sends a change of area on its own.
     */
    private boolean checkArea() {
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            toast("\u8bf7\u9009\u62e9\u670d\u52a1\u533a\u57df");
            return false;
        }
        return true;
    }


    /**
     * Posts "province,city" signed with the user id and a fresh timestamp. Failures resubscribe
     * according to RetryWithDelay(2L) before onError is reached. The server message is toasted,
     * and the dialog is closed on the reply, on error and on completion.
     */
    private void updateArea() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        String area = province + "," + city;
        Log.i(TAG, "\u60f3\u53d8\u66f4\u670d\u52a1\u533a\u57df\u5230: " + area);
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);

        uploadServiceApi.updateCity(SecurityUtils.getUserId(),SecurityUtils.getUserType(),area,ts,sign)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        toast(response.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.i(TAG, "\u53d8\u66f4\u670d\u52a1\u533a\u57df\u51fa\u73b0\u5f02\u5e38 : " + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }
                });
    }
}
