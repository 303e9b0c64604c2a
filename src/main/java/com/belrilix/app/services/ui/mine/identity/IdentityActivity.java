/*
 * Lets the user fill in and submit identity verification: real name, ID number, an avatar, and
 * front and back ID card photos. Creation seeds an AuthInfoModel with the user's id and type and
 * fetches the nurse record. A zero-code reply fills the form, takes the server's image URLs as
 * current paths, and sets status icons and button visibility. Image taps ask for storage
 * permission and open a one-image picker, and results are cropped or compressed into prefixed
 * cache files whose paths replace those URLs. Submit validates, then uploads a signed multipart
 * form with files for new picks and text fields for stored URLs.
 */
package com.belrilix.app.services.ui.mine.identity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.soundcloud.android.crop.Crop;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.AuthInfoModel;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.IdCardModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.data.RegionApi;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.order.Estimate.GlideImageLoader;
import com.belrilix.app.services.utils.ImageCompressor;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.FileUtils;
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
 * Screen state lives in three places: authInfoModel holds what will be submitted, nurseModel holds
 * what the server last returned, and the select flags record whether a fresh photo was picked
 * while this activity instance lives.
 */
public class IdentityActivity extends YYActivity {

    /**
     * Request codes passed to the picker and returned to onActivityResult. Each pick code decides
     * which cache file prefix and which preview the chosen image goes to. The avatar code instead
     * leads to a crop, whose result comes back a second time under REQUEST_CROP_AVATAR.
     */
    private static final int REQUEST_PICK_AVATAR = 512;     // 头像
    private static final int REQUEST_PICK_CERT = 513;       // 证书
    private static final int REQUEST_PICK_IDCARD_1 = 514;   // 身份证正面
    private static final int REQUEST_PICK_IDCARD_2 = 515;

    /**
     * Request code for the crop screen started after an avatar pick. handleCropImage acts only on
     * this code.
     */
    private static final int REQUEST_CROP_AVATAR = 768;

    private static final String TAG = "Zyndra";
    @BindView(R.id.avatar_img)
    SimpleDraweeView avatarImg;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_idCard)
    EditText et_idCard;
    /**
     * Set true only after getInfo receives a zero response code. While false, every image tap is
     * ignored and checkInput fails.
     */
    private boolean isNurse = false;
    /**
     * selectAvatar, selectIdcard and selectIdcardBack turn true only when a new photo is stored in
     * this session. checkInput uses them to demand fresh photos for items whose status is "3".
     */
    private boolean selectAvatar = false;
    private boolean selectIdcard = false;
    private boolean selectIdcardBack = false;

    @BindView(R.id.iv_idcard_1)
    SimpleDraweeView iv_idcard_1;
    @BindView(R.id.iv_idcard_2)
    SimpleDraweeView iv_idcard_2;


    @BindView(R.id.iv_auth_avatar)
    ImageView iv_auth_avatar;

    @BindView(R.id.iv_auth_name)
    ImageView iv_auth_name;
    @BindView(R.id.iv_auth_idcard)
    ImageView iv_auth_idcard;

    @BindView(R.id.register_submit)
     Button register_submit;

    /**
     * Holds the values to submit. uid and utype come from the session. The image paths are either
     * server URLs set by bindView or cache file paths set by the pick and crop handlers. Name and
     * ID number are copied in by checkInput only when validation passes.
     */
    private AuthInfoModel authInfoModel;
    /**
     * Null until getInfo succeeds; bindView, the tap handlers, checkInput and commit all read it.
     */
    private NurseModel nurseModel;

    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_idQualify_tips)
    TextView tv_idQualify_tips;
    /**
     * Created in onCreate and dismissed in onDestroy if it is still showing.
     */
    LoadingDialog dialog;
    @Override
    protected String getToolBarTitle() {
        return "身份认证";

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_identity_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fetch started here answers asynchronously, so the form and status icons stay as laid
        // out until bindView runs.
        commonInit();
        dialog=new LoadingDialog(this);
    }

    /**
     * Requires a logged-in session user, since its id and type are dereferenced at once. The type
     * is stored as text, so a type of 2 becomes "2".
     */
    private void commonInit() {

        BasePersonModel user = UserSessionManager.getInstance().getUser();
        authInfoModel = new AuthInfoModel();
        authInfoModel.setUid(user.getId());
        authInfoModel.setUtype(user.getType() + "");
        getInfo();
    }

    /**
     * Copies nurseModel into the form. Name and ID number are filled only when both are present;
     * otherwise each field gets a single space, which the trim in checkInput turns back into
     * empty. The avatar URL becomes the avatar path even when it is null. A later submit therefore
     * sees server URLs until new photos are picked.
     */
    private void bindView() {
        if (nurseModel.getName() != null && nurseModel.getIdcard() != null) {
            et_name.setText(nurseModel.getName());
            et_idCard.setText(nurseModel.getIdcard());
        } else {
            et_name.setText(" ");
            et_idCard.setText(" ");
        }
        Log.e(TAG, "加载图片 =" + nurseModel.getLogo());
        if (nurseModel.getLogo() != null) {
            avatarImg.setImageURI(Uri.parse(nurseModel.getLogo()));
        }
        authInfoModel.setAvatarPath(nurseModel.getLogo());
        // ID card entries of type 1 become the front path and preview, and those of type 4 become
        // the back. A later entry of the same type overwrites an earlier one, and other types are
        // only logged.
        List<IdCardModel> ids = nurseModel.getIdcards();
        if (ids != null && ids.size() > 0) {
            for (IdCardModel id : ids) {
                Log.e(TAG, " nurseModel id=" + id.toString());
                if (id != null && 1 == id.getType()) {
                    authInfoModel.setIdCardPath(id.getUrl());
                    iv_idcard_1.setImageURI(Uri.parse(id.getUrl()));
                }
                if (id != null && 4 == id.getType()) {
                    authInfoModel.setIdCardBackPath(id.getUrl());
                    iv_idcard_2.setImageURI(Uri.parse(id.getUrl()));
                }
            }
        }
        // If any of the three statuses is missing, only the submit button is shown and the hint
        // texts keep their layout visibility.
        if(nurseModel.getAuthIdcard()==null ||nurseModel.getAuthHeadImg()==null||nurseModel.getAuthRealName()==null){
            register_submit.setVisibility(View.VISIBLE);
        }else {
            // All three statuses at "4" hide both hints and the button; any other mix shows them.
            if ("4".equals(nurseModel.getAuthIdcard()) && "4".equals(nurseModel.getAuthHeadImg()) && "4".equals(nurseModel.getAuthRealName())) {
                tv_idQualify_tips.setVisibility(View.INVISIBLE);
                tv_notice.setVisibility(View.INVISIBLE);
                register_submit.setVisibility(View.INVISIBLE);
            } else {
                tv_idQualify_tips.setVisibility(View.VISIBLE);
                tv_notice.setVisibility(View.VISIBLE);
                register_submit.setVisibility(View.VISIBLE);
            }
            // The ID card status then overrides the button: it is shown for "1", "2" or "3" and
            // hidden otherwise. For example, head "3", name "4" and idcard "4" hide it here, and
            // only the head-image check at the end shows it again.
            if (nurseModel != null && ("1".equals(nurseModel.getAuthIdcard())|| "3".equals(nurseModel.getAuthIdcard())  || "2".equals(nurseModel.getAuthIdcard()))) {

                register_submit.setVisibility(View.VISIBLE);

            } else {
                register_submit.setVisibility(View.INVISIBLE);
            }
        }

        // String.valueOf turns a null status into the text "null", which matches no case and
        // leaves the icon unchanged. Codes "1" to "4" pick mine_ic_no_qualify, mine_ic_qualifing,
        // mine_ic_qualifed_faile and mine_ic_qualifed, in that order.
        switch (String.valueOf(nurseModel.getAuthHeadImg())) {
            case "1":
                iv_auth_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_no_qualify));
                break;
            case "2":
                iv_auth_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifing));
                break;
            case "3":
                iv_auth_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed_faile));
                break;
            case "4":
                iv_auth_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed));
                break;
        }


        // Same status-to-icon mapping, applied to the real-name status.
        switch (String.valueOf(nurseModel.getAuthRealName())) {
            case "1":
                iv_auth_name.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_no_qualify));
                break;
            case "2":
                iv_auth_name.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifing));
                break;
            case "3":
                iv_auth_name.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed_faile));

                break;
            case "4":
                iv_auth_name.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed));
                break;
        }
        // Same status-to-icon mapping, applied to the ID card status.
        switch (String.valueOf(nurseModel.getAuthIdcard())) {
            case "1":
                iv_auth_idcard.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_no_qualify));
                break;
            case "2":
                iv_auth_idcard.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifing));
                break;
            case "3":
                iv_auth_idcard.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed_faile));
                break;
            case "4":
                iv_auth_idcard.setImageDrawable(getResources().getDrawable(R.mipmap.mine_ic_qualifed));
                break;
        }
        // Runs last, so a head-image status of "3" shows the submit button even when the ID card
        // check above hid it.
        if ("3".equals(nurseModel.getAuthHeadImg())) {
            register_submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Image taps do nothing until isNurse is true. An item whose status is "4" refuses a new pick
     * with a toast. Otherwise write-storage permission is requested, and once it is granted the
     * avatar tap first shows a sample dialog while ID card taps open the picker directly. A denial
     * does nothing. Submit runs checkInput and calls commit only when it passes.
     */
    @OnClick({R.id.avatar_img, R.id.iv_idcard_1, R.id.iv_idcard_2, R.id.register_submit})
    public void onClick(View v) {
        // Title, message and button texts that PermissionsUtil shows when it has to ask for
        // storage permission.
        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("安康云", "需要读取存储权限,是否允许", "退出", "打开权限");
        switch (v.getId()) {
            case R.id.avatar_img:
                if (isNurse) {
                    String authId = nurseModel.getAuthHeadImg();
                    if ("4".equals(authId)) {
                        toast("审核已通过，无法选择图片");
                        return;
                    }
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void permissionGranted(String[] permissions) {
                            showDemoAvatarDialog();
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, tip);
                }

                break;
            // The front and back images share the ID card status, so approving it locks both.
            case R.id.iv_idcard_1:
                if (isNurse) {
                    String authId = nurseModel.getAuthIdcard();
                    if ("4".equals(authId)) {
                        toast("审核已通过，无法选择图片");
                        return;
                    }
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void permissionGranted(String[] permissions) {
                            pickImage(REQUEST_PICK_IDCARD_1);
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, tip);
                }

                break;
            case R.id.iv_idcard_2:
                if (isNurse) {
                    String authId = nurseModel.getAuthIdcard();
                    if ("4".equals(authId)) {
                        toast("审核已通过，无法选择图片");
                        return;
                    }
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void permissionGranted(String[] permissions) {
                            pickImage(REQUEST_PICK_IDCARD_2);
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, tip);
                }

                break;
            case R.id.register_submit:
                if (checkInput()) {
                    commit();
                }

                break;
        }

    }



    /**
     * Opens the Matisse picker for exactly one image, using the Glide loader and the Dracula
     * theme. requestCode comes back in onActivityResult and selects how the picked file is
     * processed. thumbnailScale 0.85 sizes grid thumbnails relative to the cell.
     */
    private void pickImage(int requestCode) {
        SelectionCreator creator = Matisse
                .from(this)
                .choose(MimeType.ofImage());
        creator.countable(true);
        creator.maxSelectable(1);
        creator.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.__picker_item_photo_size));
        creator.restrictOrientation(-1);
        creator.thumbnailScale(0.85f);
        creator.imageEngine(new GlideImageLoader());

        creator.theme(R.style.Matisse_Dracula);
        creator.forResult(requestCode);
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: avatar path, trimmed
     * name, trimmed ID number, then the front and back paths. Stored server URLs count as present,
     * so a returning user passes these checks without picking anything. A nurse with head status
     * "3" must also have cropped a new avatar, and one with ID card status "3" must have picked
     * both new ID photos. A non-nurse always gets false.
     */
    private boolean checkInput() {
        String name = et_name.getText().toString().trim();
        String idCard = et_idCard.getText().toString().trim();
      String   avatarPath = authInfoModel.getAvatarPath();

        Log.e(TAG, " checkInput  avatarPath=" + avatarPath + " id =" + authInfoModel.getIdCardPath() + " idb=" + authInfoModel.getIdCardBackPath());
        if (TextUtils.isEmpty(avatarPath)) {
            toast("请选择头像");
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            toast("请填写真实姓名");
            return false;
        }

        if (TextUtils.isEmpty(idCard)) {
            toast("请填写身份证号");
            return false;
        }

        if (TextUtils.isEmpty(authInfoModel.getIdCardPath())) {
            toast("请选择身份证正面照片");
            return false;
        }

        if (TextUtils.isEmpty(authInfoModel.getIdCardBackPath())) {
            toast("请选择身份证反面照片");
            return false;
        }

        Log.e(TAG, " nurseModel.getAuthHeadImg()=" + nurseModel.getAuthHeadImg() + "11 checkinput  authInfoModel.getAvatarPath()=" + authInfoModel.getAvatarPath());
        Log.e(TAG, " 222 checkinput authInfoModel.getIdCardPath()=" + authInfoModel.getIdCardPath());
        Log.e(TAG, " 333 checkinput authInfoModel.getIdCardBackPath()=" + authInfoModel.getIdCardBackPath());

        if (isNurse) {
            if (!selectAvatar) {
                Log.e(TAG, " 没选过头像   nurseModel.getAuthHeadImg()=" + nurseModel.getAuthHeadImg());
                if ("3".equals(nurseModel.getAuthHeadImg())) {
                    toast("请选择头像照片");
                    return false;
                }
            }
            if ("3".equals(nurseModel.getAuthIdcard())) {
                // Both sides are required, so picking only the front while the status is "3" still
                // fails.
                if(!(selectIdcard&&selectIdcardBack)){
                    toast("请选择身份证照片");
                    return false;
                }
            }
            Log.e(TAG, " checkInput authInfoModel.getIdCardBackPath()=" + authInfoModel.getIdCardBackPath());
            // Name and ID number reach authInfoModel only here, after every check has passed,
            // which is why commit must follow a successful checkInput.
            authInfoModel.setName(name);
            authInfoModel.setIcd(idCard);
            Log.e(TAG, " checkInput ()  authInfoModel=" + authInfoModel.toString());
            return true;
        }
        return false;
    }

    /**
     * Requests the record for the session user id with the literal type "2". A null reply changes
     * nothing.
     */
    private void getInfo() {
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        ApiManager apiManager = new ApiManager(this);
        AccountApi loginServiceApi = apiManager.getAccountApi();
        Log.d("Zyndra", "___________\n getuser.getId():" + user.getId());

        loginServiceApi.fetchNurseInfo(user.getId(), "2")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<NurseInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NurseInfoResponse nurseInfoResponse) {
                        // isNurse turns true only for a zero code, where nurseModel is set. Until
                        // such a response arrives, after a nonzero code, and after onError, the
                        // image taps do nothing and checkInput returns false.
                        if (nurseInfoResponse != null) {
                            int code = nurseInfoResponse.getCode();
                            if (code == 0) {

                                Log.d("Zyndra", "___________\n nurseInfoResponse.getNurseInfo():" + nurseInfoResponse.getData());
                                // nurseModel must be assigned before bindView, which dereferences
                                // it throughout. isNurse is only set afterwards, so the taps stay
                                // inert until binding has finished.
                                nurseModel = nurseInfoResponse.getData();
                                bindView();
                                isNurse = true;
                            } else {
                                isNurse = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("Zyndra", "___error________" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Zyndra", "___complete________");
                    }
                });
        new LoadingDialog(this);


    }

    /**
     * Wraps the file at path as a part named partName, using the file's own name as filename and
     * multipart/form-data as its content type. OkHttp reads the file only when the request body is
     * written, so the cache file must still exist at upload time.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String path) {
        File file = new File(path);

        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part，partName 为和后端约定好的 Key
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Builds a plain text form field, name=value; nothing is JSON-encoded.
     */
    public static MultipartBody.Part prepareJsonPart(String name, String value) {
        RequestBody.create(MediaType.parse("multipart/form-data"), value);
        return MultipartBody.Part.createFormData(name, value);
    }

    /**
     * Builds the upload and sends it. The timestamp and the sign computed by SecurityUtils from
     * uid and that timestamp travel as the fields t and sign.
     */
    private void commit() {

        Log.d(TAG, " authInfoModel= " + authInfoModel.getUid());
        Log.d(TAG, " NurseMOdel = " + nurseModel.getId());

        ApiManager apiManager = new ApiManager(this);
        RegionApi uploadServiceApi = apiManager.getRegionApi();
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(authInfoModel.getUid(), ts);

        Map<String, String> map = new HashMap<>();
        map.put("uid", authInfoModel.getUid());
        map.put("utype", authInfoModel.getUtype());
        map.put("name", authInfoModel.getName());
        map.put("icd", authInfoModel.getIcd());
        map.put("t", ts);
        map.put("sign", sign);

        // Fixed slots: 0 to 5 hold the text fields, 6 the avatar, 7 the ID front and 8 the ID
        // back. uploadAuth receives the whole array.
        MultipartBody.Part[] file = new MultipartBody.Part[9];
        file[0] = prepareJsonPart("uid", authInfoModel.getUid());
        file[1] = prepareJsonPart("utype", authInfoModel.getUtype());
        file[2] = prepareJsonPart("name", authInfoModel.getName());
        file[3] = prepareJsonPart("icd", authInfoModel.getIcd());
        file[4] = prepareJsonPart("t", ts);
        file[5] = prepareJsonPart("sign", sign);
        // The avatar is sent as a file only when its path contains "LO-", the prefix given to crop
        // output. A server URL kept from bindView is sent back as the text field LO instead. The
        // file part's key comes from FileUtils.getPartName applied to the file.
        if (authInfoModel.getAvatarPath().contains("LO-")) {
            // 第一个参数是Key，第二个参数是上传的文件路径
            File TLfile = new File(authInfoModel.getAvatarPath());
             file[6] = prepareFilePart(FileUtils.getPartName(TLfile), authInfoModel.getAvatarPath());
        } else {
            file[6] = prepareJsonPart("LO", authInfoModel.getAvatarPath());
        }
        Log.e(TAG, "  IdCard=" + authInfoModel.getIdCardPath());
        // The upload is sent only when both ID card paths carry the IC- and IB- prefixes of
        // freshly compressed cache files, or when the ID card is already approved, in which case
        // both stored URLs are sent as plain IC and IB text fields. Otherwise, if either path still
        // holds the URL that bindView loaded from the server, a toast asks for a new photo and the
        // method returns before uploadAuth is called.
        if (authInfoModel.getIdCardPath().contains("IC-")) {
            Log.e(TAG, "  上传身份证正面=" + authInfoModel.getIdCardPath());
            File idCard = new File(authInfoModel.getIdCardPath());
            file[7] = prepareFilePart(FileUtils.getPartName(idCard), authInfoModel.getIdCardPath());
            Log.e(TAG, "  IdCardBack=" + authInfoModel.getIdCardBackPath());

            if (authInfoModel.getIdCardBackPath().contains("IB-")) {
                Log.e(TAG, "  上传身份证反面=" + authInfoModel.getIdCardBackPath());
                File idCardBack = new File(authInfoModel.getIdCardBackPath());
                file[8] = prepareFilePart(FileUtils.getPartName(idCardBack), authInfoModel.getIdCardBackPath());
            }else {
                Toast.makeText(this,"请重新选择证件反面照",Toast.LENGTH_SHORT).show();
                Log.e(TAG, "  已经上传身份证反面" + authInfoModel.getIdCardPath());
                file[8] = prepareJsonPart("IB", authInfoModel.getIdCardBackPath());
                return;
            }

        } else if ("4".equals(nurseModel.getAuthIdcard())) {
            file[7] = prepareJsonPart("IC", authInfoModel.getIdCardPath());
            file[8] = prepareJsonPart("IB", authInfoModel.getIdCardBackPath());
        } else {
            Toast.makeText(this,"请重新选择证件正面照",Toast.LENGTH_SHORT).show();
            Log.e(TAG, "  已经上传身份证正面" + authInfoModel.getIdCardPath());
            file[7] = prepareJsonPart("IC", authInfoModel.getIdCardPath());
            return;
        }

        // Reached only when all nine slots are set. On a non-null reply the message is toasted,
        // the reply's data replaces the session user, and two events are posted on the same
        // TitleContentHolder, first titled updateAvatar and then exchangeTab. The screen then
        // finishes with RESULT_OK.
        uploadServiceApi.uploadAuth(file)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorObserver<NurseInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NurseInfoResponse nurseInfoResponse) {
                        if (nurseInfoResponse != null) {
                            Toast.makeText(getApplicationContext(), nurseInfoResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            Log.d(TAG, "___________\n Auth Identity commit response:" + nurseInfoResponse.getData());
                            UserSessionManager.getInstance().setUser(nurseInfoResponse.getData());
                            TitleContentHolder se = new TitleContentHolder();
                            se.setTitle("updateAvatar");
                            EventBus.getDefault().post(se);
                            se.setTitle("exchangeTab");
                            EventBus.getDefault().post(se);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "___error________" + e.getMessage());
                    }

                    // Toasts any message passed to showError on this activity.
                    @Override
                    public void showError(String m) {
                        Toast.makeText(IdentityActivity.this, m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Routes the four pick codes to handlePickImage and the crop code to handleCropImage. Other
     * codes get only the superclass handling above.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_AVATAR:
            case REQUEST_PICK_CERT:
            case REQUEST_PICK_IDCARD_1:
            case REQUEST_PICK_IDCARD_2:
                handlePickImage(requestCode, resultCode, data);
                break;
            case REQUEST_CROP_AVATAR:
                handleCropImage(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Ignores cancelled, null or empty results. Each returned Uri is resolved to a path through
     * FileUtils.getPath, and only the first path is used, since the picker allows one selection.
     * The avatar goes to a square crop capped at 200 by 200 pixels. ID photos are compressed into
     * cache files named IC-<millis>.jpg and IB-<millis>.jpg, and commit later uses those prefixes
     * to tell new files from server URLs.
     */
    private void handlePickImage(int requestCode, int resultCode, Intent data) {

        Log.e(TAG, "  resultCode=" + resultCode + "  data=" + data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                List<Uri> images = Matisse.obtainResult(data);

                if (images.size() < 1) {
                    return;
                }

                ArrayList<String> selectedImages = new ArrayList<String>();

                for (Uri uri : images) {
                    String path = FileUtils.getPath(this.getApplicationContext(), uri);
                    selectedImages.add(path);
                }
                File tempFile = new File(selectedImages.get(0));

                switch (requestCode) {
                    case REQUEST_PICK_AVATAR:
                        // The crop writes to an LO-<millis>.jpg cache file and reports back under
                        // REQUEST_CROP_AVATAR. The avatar path and selectAvatar are therefore set
                        // in handleCropImage, not here.
                        Uri destination = Uri.fromFile(new File(getCacheDir(), "LO-" + System.currentTimeMillis() + ".jpg"));
                        Crop.of(Uri.fromFile(tempFile), destination).asSquare().withMaxSize(200, 200).start(this, REQUEST_CROP_AVATAR);
                        break;
                    case REQUEST_PICK_CERT:
                        // A certificate pick is compressed into a QU- cache file and previewed in
                        // the front ID view. It changes no stored path or flag, so submission is
                        // unaffected.
                        File f=new File(getCacheDir(), "QU-" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(f);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (fos != null) {

                           ImageCompressor.compressImage(tempFile,fos);
                           String quFilePath= f.getAbsolutePath();
                            iv_idcard_1.setImageURI(Uri.parse(quFilePath));
                        }


                        break;
                    case REQUEST_PICK_IDCARD_1:
                        // 身份证正面
                       File f1=new File(getCacheDir(), "IC-" + System.currentTimeMillis() + ".jpg");
                       FileOutputStream fos1 = null;
                        try {
                            fos1 = new FileOutputStream(f1);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (fos1 != null) {
                            ImageCompressor.compressImage(tempFile,fos1);
                            String pathIc= f1.getAbsolutePath();
                            iv_idcard_1.setImageURI(Uri.parse("file://"+pathIc));
                            authInfoModel.setIdCardPath(pathIc);
                            selectIdcard=true;
                        }

                        break;
                    case REQUEST_PICK_IDCARD_2:
                        // 身份证背面

                       File f2=new File(getCacheDir(), "IB-" + System.currentTimeMillis() + ".jpg");
                       FileOutputStream fos2 = null;
                        try {
                            fos2 = new FileOutputStream(f2);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (fos2 != null) {
                            ImageCompressor.compressImage(tempFile,fos2);
                            String pathIb= f2.getAbsolutePath();
                            iv_idcard_2.setImageURI(Uri.parse("file://"+pathIb));
                            selectIdcardBack=true;
                            authInfoModel.setIdCardBackPath(pathIb);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Shows the crop output and stores its file path, which keeps the LO- name chosen in
     * handlePickImage. That prefix is what makes commit upload the avatar as a file.
     */
    private void handleCropImage(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK &&
                data != null &&
                requestCode == REQUEST_CROP_AVATAR) {
            avatarImg.setImageURI(Crop.getOutput(data));
            Log.e(TAG, " handleCropImage     path =" + Crop.getOutput(data).getPath());
            selectAvatar=true;
            authInfoModel.setAvatarPath(Crop.getOutput(data).getPath());
        }
    }

    public void showDemoAvatarDialog() {
        View customView = LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_idcard_sample_avatar, null, false);
        ImageView iv_cancel = (ImageView) customView.findViewById(R.id.iv_cancel);
        TextView tv_ok = (TextView) customView.findViewById(R.id.tv_ok);
        SimpleDraweeView siv_avatar = (SimpleDraweeView) customView.findViewById(R.id.siv_avatar);
        siv_avatar.setImageURI(Uri.parse("res://" + this.getPackageName() + "/2131624008"));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(customView, false);
        final MaterialDialog dlg = builder.build();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                pickImage(REQUEST_PICK_AVATAR);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Dismisses the loading dialog before the superclass tears the activity down, so a dialog that
     * is still showing is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
