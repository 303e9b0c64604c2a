/*
 * Sets up process-wide services when the app process starts and routes push notification taps to
 * screens. onCreate stores the instance for the static getApplication accessor, then initializes
 * image loading, key-value storage, crash handling and a VM policy. The Umeng and Baidu setup
 * methods run only when a caller invokes them. In the Umeng setup, a tapped notification's custom
 * JSON payload is parsed into a PushModel, and its business kind picks which activity opens, or
 * whether a dialog is shown or an event is posted.
 */
package com.belrilix.app.services;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.data.model.PushModel;
import com.belrilix.app.services.ui.institution.InstituQuaActivity;
import com.belrilix.app.services.ui.mine.bankcards.TakeCashListActivity;
import com.belrilix.app.services.ui.mine.identity.IdentityActivity;
import com.belrilix.app.services.ui.mine.qualification.QualificaActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateDisplayActivity;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.ActivityStack;
import com.belrilix.app.services.utils.CrashHandler;
import com.belrilix.app.services.utils.SecurityUtils;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends Application {
    /**
     * Stays null until onCreate runs, so getApplication returns null before that.
     */
    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        // Hawk is built with NoEncryption, so stored values are not encrypted; any Hawk read or
        // write must come after this line.
        Fresco.initialize(this);
        Hawk.init(this).setEncryption(new NoEncryption()).build();

        //app全局错误处理
        CrashHandler.getInstance().init(this);

        // The policy is built without any detections or penalties and replaces whatever VM policy
        // was installed before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load when startup code first touches them.
        MultiDex.install(this);
    }

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls the getResources override below so that the font scale is reset before the
        // superclass passes the change on.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Runs on every resource lookup. When the user's system font scale is not 1, a default
        // Configuration with scale 1 is applied, so text sizes ignore the system font size
        // setting.
        if ( res.getConfiguration().fontScale != 1 ) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 设置Umeng
     */
    public void initUmengSDK(){
        Log.e("AChilde", "初始化友盟SDK");
        UMConfigure.init(this, "UMENG_APPKEY_PLACEHOLDER",
                "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "UMENG_MESSAGE_SECRET_PLACEHOLDER");
        // Caps the number of push notifications shown at the same time at 10.
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setDisplayNotificationNumber(10);
        // Registration completes asynchronously; the callbacks only log the device token or the
        // failure codes and store nothing.
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token
                Log.i("AChilde", "注册成功：deviceToken：-------->  " + deviceToken);
                System.out.println("xxxxUmengxxxx"+deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("AChilde", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
                System.out.println("xxxxUmeng faild xxxx"+"s:" + s + ",s1:" + s1);
            }
        });
        /**
         * 点击处理
         */
        UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                System.out.println("xxxxUmeng launchApp uMessage: "+uMessage.custom);
            }

            /**
             * 友盟管理台向自身application发送消息
             * @param context
             * @param uMessage
             */
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Does nothing, not even the superclass handling, when the payload is null or
                // empty. Otherwise it dispatches on the business kind and calls super last. A kind
                // that matches no branch gets only the superclass handling.
                System.out.println("xxxxUmeng dealWithCustomAction uMessage: "+uMessage.custom);
                //自定义动作
                if (!TextUtils.isEmpty(uMessage.custom)) {
                    PushModel pushModel = new Gson().fromJson(uMessage.custom, PushModel.class);
                    // Compared as a string. For example, "600" opens the evaluation screen and
                    // "30" opens the cash list.
                    String  businessKind =  pushModel.getBusinessKind();

                    //订单消息
                    if(businessKind.equals("100") || businessKind.equals("110")
                            || businessKind.equals("140")|| businessKind.equals("141")
                            || businessKind.equals("151")|| businessKind.equals("160")
                            || businessKind.equals("170")|| businessKind.equals("180"))
                    {
                        // Only the order kinds require a non-empty business id. The other branches
                        // pass the id or content through without checking it.
                        if(!TextUtils.isEmpty(pushModel.getBusinessId())){

                            Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
                            Log.i("OrderDetailActivity","getPushModel().getBusinessId()"+pushModel.getBusinessId());
                            intent.putExtra("pushOrderId", pushModel.getBusinessId());
                            // Starting an activity from the application context requires
                            // FLAG_ACTIVITY_NEW_TASK, otherwise the platform throws.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                    //用户评论消息
                    else if(businessKind.equals("600")){
                        // The business id is sent as the comment id here.
                        Intent intent = new Intent(getApplicationContext(), EvaluateDisplayActivity.class);
                        intent.putExtra("commentId",pushModel.getBusinessId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    //身份证消息
                    else if(businessKind.equals("20")){
                        Intent intent = new Intent(getApplicationContext(), IdentityActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    //资质消息
                    else if(businessKind.equals("21")){
                        Intent intent = null;
                        // User type 4 (institution) gets the institution qualification screen;
                        // every other type gets the personal one.
                        if(SecurityUtils.getUserType()==BasePersonModel.TYPE_INSTITUTION){
                            intent = new Intent(getApplicationContext(), InstituQuaActivity.class);
                        }else {
                            intent = new Intent(getApplicationContext(), QualificaActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    else if(businessKind.equals("500") || businessKind.equals("400")){  //活动
                        // For these kinds the content field carries the URL to load, and the title
                        // is shown alongside it.
                        Intent intent = new Intent(getApplicationContext(), AdWebActivity.class);
                        intent.putExtra("url", pushModel.getContent());
                        intent.putExtra("title", pushModel.getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    else if(businessKind.equals("10") || businessKind.equals("40")){  //公告 信息消息
                        final View  contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_show_message, null, false);
                        LinearLayout showcontent =((LinearLayout) contentView.findViewById(R.id.ll_show));
                        TextView tv_content =   ((TextView) contentView.findViewById(R.id.tv_content));
                        TextView tv_title =   ((TextView) contentView.findViewById(R.id.tv_title));
                        tv_title.setText(pushModel.getTitle());
                        tv_content.setText(pushModel.getContent());
                        // A dialog needs an activity window, so it is built on whatever activity
                        // ActivityStack reports as current.
                        MaterialDialog.Builder builder  = new MaterialDialog.Builder(ActivityStack.getInstance().currentActivity());
                        builder.customView(contentView,false);
                        final MaterialDialog dlg = builder.build();
                        // The dialog closes either on a tap outside it or on a tap on the content
                        // area, through the listener below.
                        dlg.setCanceledOnTouchOutside(true);
                        showcontent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dlg.dismiss();
                            }
                        });
                        dlg.show();

                    }
                    else if(businessKind.equals("30")){  //提现
                        Intent intent = new Intent(getApplicationContext(), TakeCashListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    //紧急消息
                    else if(businessKind.equals("190")){
                        // No screen opens for this kind. Subscribers on the default EventBus
                        // receive an event titled "pushEmergence" and decide what to do.
                        TitleContentHolder event = new TitleContentHolder();
                        event.setTitle("pushEmergence");
                        EventBus.getDefault().post(event);
                    }

                    super.dealWithCustomAction(context,uMessage);
                }
            }
        };


        /**
         * 友盟消息处理
         */
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public Notification getNotification(Context context,
                                                UMessage msg) {

                // Defers entirely to the default notification layout.
                return super.getNotification(context, msg);
            }


        };
        // The message and click handlers are attached after register is called.
        pushAgent.setMessageHandler(messageHandler);
        pushAgent.setNotificationClickHandler(umengNotificationClickHandler);



    }
    /**
     * 设置百度
     */
    public void initBaiduSDK(){
        Log.e("AChilde", "初始化百度SDK");
        // Initializes the Baidu map SDK with the application context.
        SDKInitializer.initialize(this);

    }
}
