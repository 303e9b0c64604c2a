/*
 * Runs an in-app upgrade. A prompt shows the new version, and accepting it downloads the package
 * through DownloadHelper under a progress dialog. The finished file then goes to the system
 * installer. The dialogs live in static fields, and the download callbacks use progressDialog,
 * which onStart creates. For type 1, declining or cancelling the download calls exitApp.
 */
package com.belrilix.app.services.utils.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.UpgradeModel;
import com.belrilix.app.services.utils.ActivityStack;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;

import java.io.File;

/**
 * 更新帮助类
 */

public class UpdateHelper {
    //Dialog
    private static MaterialDialog upgradeDialog;
    /**
     * Created in onStart and read by onProgress, onSuccess and onFailure. Holds the latest
     * download's dialog.
     */
    private static MaterialDialog progressDialog;

    public static void showUpdateDialog(final Context context, final UpgradeModel upgradeModel){
        MaterialDialog.Builder builder  = new MaterialDialog.Builder(context)
                .title("\u7248\u672c\u66f4\u65b0:"+upgradeModel.getVersion())
                .content(upgradeModel.getMsg() + "\n\u5b89\u88c5\u5305\u5927\u5c0f\uff1a" + DownloadHelper.formatSize(upgradeModel.getSize()))
                .positiveText("\u5347\u7ea7").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        downloadApk(context,upgradeModel);
                    }
                })
                .negativeText("\u53d6\u6d88").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                        if (upgradeModel.getType()==1){  //强制用户更新，取消退出程序
                            ActivityStack.getInstance().exitApp();
                        }
                    }
                });


        upgradeDialog = builder.build();
        // With both off, the prompt closes only through its two buttons, so a type 1 decline
        // always goes through the exit branch.
        upgradeDialog.setCanceledOnTouchOutside(false);
        upgradeDialog.setCancelable(false);
        upgradeDialog.show();
    }

    public static void downloadApk(final Context context,final UpgradeModel upgradeModel){
        Log.i("AChilde","showDownloadDialog OUTSIDE"+upgradeModel.toString());

        Log.i("AChilde","showDownloadDialog INSIDE");
        //判断SD卡是否存在
        File dir = null;
        // External app storage is used only when media is mounted, otherwise the app's cache
        // directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            //获得这个文件的路径
            dir = new File(context.getExternalFilesDir(null).getAbsolutePath(), "DownLoad");
        }else {
            dir = new File(context.getCacheDir().getAbsolutePath(),"DownLoad");
        }
        if (!dir.exists()){
            dir.mkdir();
        }

        // getName keeps only the last path part, so a version such as "a/2.1" yields "2.1.apk"
        // inside dir.
        String fileName = new File(upgradeModel.getVersion()+".apk").getName();

         final File file = new File(dir,fileName);
        String installPath = file.getPath();
        Log.i("AChilde","installPath is "+installPath);
        // The same file object is what the cancel button deletes and what onFailure removes.
        DownloadHelper.download(upgradeModel.getUrl(), installPath, new DownloadHelper.DownloadCallback() {

            @Override
            public void onStart(final DownloadHelper.DownloadAsyncTask task) {
                // The bar runs from 0 to 100, so onProgress values are read as percentages.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .title(R.string.progress_dialog_download)
                        .content(R.string.please_wait)
                        .progress(false, 100, true)
                        .negativeText(R.string.cancel_download)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Stops the task and removes the partial file before closing, so
                                // no half-written package is left in dir.
                                task.cancel(true);
                                if (file.exists()) {
                                    file.delete();
                                }
                                dialog.cancel();
                                if (1 == upgradeModel.getType()) { //强制用户更新，取消退出程序
                                    ActivityStack.getInstance().exitApp();
                                }
                            }
                        });


                progressDialog = builder.build();
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                progressDialog.show();
                progressDialog.setProgress(0);
                // No positive text was set. The positive button is hidden so only the cancel
                // action shows.
                progressDialog.getActionButton(DialogAction.POSITIVE).setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(File file) {
                progressDialog.setContent("\u4e0b\u8f7d\u5b8c\u6210");
                installApk(context,file);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(File file, String failInfo) {
                // The dialog stays open with the failure text. The file is deleted so a retry
                // writes a fresh one.
                progressDialog.setContent("\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                if (file.exists()) {
                    file.delete();
                }

                ToastUtils.showToast(context,"\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25");
                Log.i("AChilde", "\u539f\u56e0\u662f \uff1a "+failInfo);

            }

            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }
        });
    }

    private static void installApk(Context context, File file) {
        //下载完成，点击安装
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the installer start from any Context, including ones that are not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            Uri contentUri = FileProvider.getUriForFile(context, "com.belrilix.app.services.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            // The package MIME type directs the intent to the system package installer.
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

}
