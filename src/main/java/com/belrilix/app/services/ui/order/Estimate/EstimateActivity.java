/*
 * Lets the user build an estimate sheet for an order by picking up to six images, showing them in
 * a PhotoNineAdapter grid and sending them to the order API. It runs in two modes. In new-entry
 * mode there is no "photos" extra and the Matisse picker opens at once; in edit mode the saved
 * photos and a "map" of server keys to URI strings arrive through the intent. The photos list is
 * the same object the adapter holds, so picks added here and deletions in the grid both change it.
 * On submit, the grid is compared with the map values: photos that were removed are deleted by
 * key, new picks are uploaded, and the screen closes when those requests finish.
 */
package com.belrilix.app.services.ui.order.Estimate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.EstimateModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.ClickUtils;
import com.belrilix.app.services.utils.DeviceUtils;
import com.belrilix.app.services.utils.FileUtils;
import com.belrilix.app.services.utils.GridSpacingItemDecoration;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.SecurityUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EstimateActivity extends YYActivity {
	@BindView(R.id.rv_pic_preview)
	RecyclerView recyclerView;
	@BindView(R.id.btn_summit)
	Button summit;
	boolean isDel = false;
	public static final String KEY_PHOTO_PATHS = "photo_paths";
	/**
	 * Lets onActivityResult recognise results coming back from the Matisse picker.
	 */
	private static final int REQUEST_PICK_PICTURE = 1;
	PhotoNineAdapter photoNineAdapter;
	List<Uri> sPhotos;
	/**
	 * Rebuilt on each submit from the map's values, standing for the photos already stored on the
	 * server.
	 */
	List<Uri> ssPhotos;
	//需要展示在界面上的uri
	List<Uri> photos;
	//添加的图片
	List<Uri> addPhotos;
	/**
	 * Created in submit, so it is null until the button is first used; addPhotos and delPhoto are
	 * reached only through submit, after it exists.
	 */
	LoadingDialog dialog;
	/**
	 * In edit mode each entry maps a server photo key to its URI string; in new-entry mode it is
	 * null and submit uploads every shown photo.
	 */
	HashMap<String, String> map;
	/**
	 * Sent as the "bid" field of the upload.
	 */
	String orderId;

	@Override
	protected String getToolBarTitle() {
		return "评估单";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.order_estimate_activity;
	}


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists start empty so the adapter never gets null in new-entry mode; edit mode
		// replaces photos with the list from the intent.
		photos = new ArrayList<>();
		sPhotos = new ArrayList<>();
		addPhotos = new ArrayList<>();
		ssPhotos = new ArrayList<>();
		if (getIntent().getStringExtra("orderId") != null) {
			orderId = getIntent().getStringExtra("orderId");
		}

		// A "photos" extra marks edit mode: the button reads "保存" and the saved photos and their
		// key map are restored.
		if (getIntent().getSerializableExtra("photos") != null) {
			//此处回显数据
			summit.setText("保存");
			map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
			photos = (List<Uri>) getIntent().getSerializableExtra("photos");
			sPhotos = (List<Uri>) getIntent().getSerializableExtra("photos");
			System.out.println("onCreate: sPhotos.size()" + sPhotos.size());
			Log.d("Matisse", "onCreate: " + getIntent().getSerializableExtra("photos").toString());
			System.out.println("onCreate: " + getIntent().getSerializableExtra("photos").toString());
		} else {

			// New-entry mode opens the picker as soon as storage write permission is granted; if
			// the permission is refused, the screen closes.
			PermissionsUtil.requestPermission(EstimateActivity.this, new PermissionListener() {
				@SuppressLint("MissingPermission")
				@Override
				public void permissionGranted(String[] permissions) {

					SelectionCreator builder = Matisse.from(EstimateActivity.this)
							.choose(MimeType.ofImage(), false);
					builder.countable(true);
					// Six is the cap for the whole sheet; later picks through the add tile are
					// limited to the room left.
					builder.maxSelectable(6);
					builder.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.__picker_item_photo_size));
					builder.restrictOrientation(-1);
					//图片缩放比例
					builder.thumbnailScale(0.85f);
					builder.theme(R.style.Matisse_Dracula);
					builder.imageEngine(new GlideImageLoader());
					//选择图片请求码
					builder.forResult(REQUEST_PICK_PICTURE);

				}

				@Override
				public void permissionDenied(String[] permission) {
					EstimateActivity.this.finish();
				}
			}, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);

		}
		// Any non-null "hideSummit" extra makes the screen view-only by hiding the submit button.
		if (getIntent().getStringExtra("hideSummit") != null) {
			summit.setVisibility(View.GONE);
		} else {
			summit.setVisibility(View.VISIBLE);
		}
		// initView runs last so the adapter receives photos after edit mode has replaced the list.
		initView();
	}

	//初始化View
	private void initView() {
		// The adapter keeps this same list object, so removing a photo in the grid also removes it
		// from photos.
		photoNineAdapter = new PhotoNineAdapter(getApplicationContext(), photos);
		//设置Recycle
		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		//adapter
		recyclerView.setAdapter(photoNineAdapter);
		//占满手机的四边
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 2, true));
		//监听图片添加事件
		photoNineAdapter.setOnItemClickListner(new PhotoNineAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				//如果时添加按钮则跳转页面，否则进入详情页面
				if (photoNineAdapter.getItemViewType(position) == PhotoNineAdapter.TYPE_ADD) {

					// Room left under the six-photo cap: with 4 shown, count is 2. At 6 the
					// adapter still shows the add tile, because its own cap is 9, but the tap does
					// nothing.
					int count = 6 - photos.size();
					if (count < 1) {
						return;
					}
					PermissionsUtil.requestPermission(view.getContext(), new PermissionListener() {
						@SuppressLint("MissingPermission")
						@Override
						public void permissionGranted(String[] permissions) {
							SelectionCreator builder = Matisse.from(EstimateActivity.this)
									.choose(MimeType.ofImage());
							builder.countable(true);
							//设置最大可选取的数量
							builder.maxSelectable(count);
							builder.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.__picker_item_photo_size));
							builder.restrictOrientation(-1);
							builder.thumbnailScale(0.85f);
							//图片加载引擎
							builder.imageEngine(new GlideImageLoader());
							//设置主题
							builder.theme(R.style.Matisse_Dracula);
							//选择图片请求码
							builder.forResult(REQUEST_PICK_PICTURE);
						}

						@Override
						public void permissionDenied(String[] permission) {

						}
					}, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
				} else {

					// The tapped photo's Uri is passed as a string in the "image" extra.
					Intent intent = new Intent(EstimateActivity.this, BigImageActivity.class);
					intent.putExtra("image", (photos.get(position).toString()));
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other outcome, such as a cancelled pick, closes the whole screen in new-entry mode;
		// in edit mode the screen stays open.
		if (requestCode == REQUEST_PICK_PICTURE && resultCode == RESULT_OK) {

			//图片选择成功
			photos.addAll(Matisse.obtainResult(data));
			// photos is already the adapter's list, so this call in effect only refreshes the
			// grid.
			photoNineAdapter.setPaths(photos);
			//选择的新图片
			addPhotos.addAll(Matisse.obtainResult(data));
			Log.d("Matisse", "mSelected: " + photos.toString());
			System.out.println("mSelected: " + photos.toString());
		} else if (getIntent().getSerializableExtra("photos") == null) {
			finish();
		}
	}


	//添加文件
	public static MultipartBody.Part prepareFilePart(String partName, String filePath) {

		File file = new File(filePath);
		//上传文件体
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}

	//添加字符串
	public static MultipartBody.Part prepareJsonPart(String partName, String str) {
		RequestBody requestFile = RequestBody.create((MediaType.parse("multipart/form-data")), str);
		return MultipartBody.Part.createFormData(partName, str);
	}

	//删除map里值为sPhoto的数据
	public void interator(String sPhoto) {
		for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, String> entry = it.next();
			if (entry.getValue().equals(sPhoto)) {
				it.remove();
			}
		}
	}

	//添加图片
	public void addPhotos(List<Uri> list) {
		System.out.println("addPhotos 1 : " + list.toString());
		// The six fixed fields take slots 0 to 5 and each image takes a slot after them, so 2
		// images give an 8-part array.
		MultipartBody.Part[] files = new MultipartBody.Part[6 + list.size()];

		files[0] = prepareJsonPart("uid", SecurityUtils.getUserId());
		files[1] = prepareJsonPart("utype", SecurityUtils.getUserType() + "");
		String timestamp = SecurityUtils.getTimestamp();
		files[2] = prepareJsonPart("t", timestamp);
		// The sign is computed from the user id and the same timestamp sent in "t", so both come
		// from the one getTimestamp call.
		files[3] = prepareJsonPart("sign", SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp));
		files[4] = prepareJsonPart("kind", "500");
		files[5] = prepareJsonPart("bid", orderId);
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				System.out.println("addPhotos 2: " + list.get(i).toString());
				// Each image part is named by FileUtils.getMd5 of the file that FileUtils.getPath
				// resolves from the Uri, and carries that file.
				files[i + 6] = prepareFilePart(FileUtils.getMd5(new File(FileUtils.getPath(this, list.get(i)))), FileUtils.getPath(this, list.get(i)));
			}
			// The loading dialog stays up until the upload completes or fails.
			dialog.show();
			apiManager.getOrderApi().uploadPhoto(files).compose(RxSchedulers.applySchedulers()).subscribe(new ErrorObserver<EstimateModel>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(EstimateModel model) {
					Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onComplete() {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}

					// The screen closes only when the upload completes; on error the dialog is
					// dismissed and a toast is shown.
					finish();
				}

				@Override
				public void showError(String msg) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(EstimateActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			// With nothing to upload, the dialog is dismissed and the screen closed after 3000 ms.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					finish();
				}
			}, 3000);
		}

	}

	//删除图片
	public void delPhoto(String s) {
		// Showing the dialog first makes submit see isShowing() as true, so closing is left to
		// this request's callbacks.
		dialog.show();

		// s arrives as comma-terminated keys such as "12,15,", and the last character is cut off
		// before sending, giving "12,15".
		if (s.length() > 0) {
			String ts = SecurityUtils.getTimestamp();
			String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
			apiManager.getOrderApi().deletePhoto(SecurityUtils.getUserId(), SecurityUtils.getUserType(), s.substring(0, s.length() - 1), ts, sign).compose(RxSchedulers.applySchedulers()).subscribe(new ErrorObserver<BaseResponse>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(BaseResponse response) {

				}

				@Override
				public void onComplete() {


					// The screen closes 3000 ms after the delete completes; a failed delete
					// dismisses the dialog and shows a toast.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							finish();
						}
					}, 3000);

				}

				@Override
				public void showError(String msg) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(EstimateActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					finish();
				}
			}, 3000);
		}
	}

	@OnClick(R.id.btn_summit)
	public void onClick(View view) {
		if (view.getId() == R.id.btn_summit) {
			// A true result from ClickUtils.isFastClick(view, 4000) drops the tap before any
			// permission request or submit starts.
			if (ClickUtils.isFastClick(view, 4000)) {
				return;
			}
			// submit runs only after storage write permission is granted; a refusal leaves the
			// screen as it is.
			PermissionsUtil.requestPermission(EstimateActivity.this, new PermissionListener() {
				@SuppressLint("MissingPermission")
				@Override
				public void permissionGranted(String[] permissions) {
					submit();

				}

				@Override
				public void permissionDenied(String[] permission) {

				}
			}, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);

		}
	}

	/**
	 * Reconciles the grid with the server copy. Keys of removed original photos go to delPhoto,
	 * and picked images still in the grid go to addPhotos; with no map, every shown photo is
	 * uploaded.
	 */
	private void submit() {
		// A new dialog for each submit; touching outside it does not close it, so the user waits
		// for the requests.
		dialog = new LoadingDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		String s = "";

		//现在的图片
		List<Uri> dbPhotos = photoNineAdapter.getPaths();
		ssPhotos.clear();
		// map is null in new-entry mode, which leaves ssPhotos empty and sends control to the
		// upload-all branch at the end.
		if (map != null) {
			for (Map.Entry<String, String> enter : map.entrySet()) {

				ssPhotos.add(Uri.parse(enter.getValue()));
			}
		}

		System.out.println("qweqwe : ssPhotos.size() : " + ssPhotos.size());
		//先删除
		if (ssPhotos.size() > 0) {
			for (int i = 0; i < ssPhotos.size(); i++) {
				// An original photo missing from the grid was removed by the user; each map key
				// whose value matches its URI string is appended with a trailing comma, so keys 12
				// and 15 give "12,15,".
				if (!photoNineAdapter.getPaths().contains(ssPhotos.get(i))) {
					for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
						Map.Entry<String, String> entry = it.next();
						if (entry.getValue().equals(ssPhotos.get(i).toString())) {
							s = s + entry.getKey() + ",";
						}
					}
				}
			}
			System.out.println("qweqwe : del : " + s);
			if (s.length() > 0) {
				delPhoto(s);
			}
			System.out.println("qweqwe : addPhotos.tostring() : " + addPhotos.toString());
			List<Uri> list = new ArrayList<>();
			// Only picks still in the grid are uploaded, so an image that was added and then
			// removed again is skipped.
			if (addPhotos.size() > 0) {
				for (int i = 0; i < addPhotos.size(); i++) {
					if (photoNineAdapter.getPaths().contains(addPhotos.get(i))) {
						list.add(addPhotos.get(i));
					}
				}
				if (list.size() > 0) {
					addPhotos(list);
					System.out.println("qweqwe : addList.toString() : " + list.toString());
				} else {
					// Nothing to upload: if a delete is running, its dialog is showing and its
					// callback closes the screen; otherwise the screen closes here.
					if (!dialog.isShowing()) {
						finish();
					}
				}
			} else {
				// addPhotos is empty here, so list is empty too and only the close check matters.
				if (list.size() > 0) {

				} else {
					if (!dialog.isShowing()) {
						finish();
					}
				}
			}
		} else if (ssPhotos.size() == 0) {
			System.out.println("qweqwe : ssPhotos.size() == 0");
			// With no server photos on record every grid photo is new and all are uploaded; an
			// empty grid still closes through the delayed finish in addPhotos.
			addPhotos(photoNineAdapter.getPaths());
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog exists only after a submit; dismissing it here keeps it from outliving the
		// activity's window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		System.out.println("uuuuuuuuuuuuuuuuuuuuuuu");
		super.onDestroy();
	}
}
