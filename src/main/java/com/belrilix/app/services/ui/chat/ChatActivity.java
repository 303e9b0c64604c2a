/*
 * Runs one consultation chat room. It loads the room's expiry time, fills a RecyclerView from the
 * chat log, and sends text, image and voice messages to the consult API as signed requests. Each
 * outgoing row is added to the adapter at once with SENDING status and switched to SENT, found by
 * its uuid, when the server replies with code 0. New rows arrive when the room's web socket pushes
 * a refresh command, or by polling the log every 15 seconds when no socket address is returned or
 * the socket fails. Pulling the list down fetches older rows, keyed by the first shown row's sent
 * time, and inserts them at the top; the order extra must be present because both message builders
 * read avatars from it.
 */
package com.belrilix.app.services.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ConsultApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.ChatListResponse;
import com.belrilix.app.services.data.response.ConsultRoomResponse;
import com.belrilix.app.services.data.response.SocketResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.rxjava.RxTimer;
import com.belrilix.app.services.socket.SocketModel;
import com.belrilix.app.services.socket.WebSocketClient;
import com.belrilix.app.services.ui.chat.adapter.ChatAdapter;
import com.belrilix.app.services.ui.chat.bean.AudioMsgBody;
import com.belrilix.app.services.ui.chat.bean.ChatMessage;
import com.belrilix.app.services.ui.chat.bean.FileMsgBody;
import com.belrilix.app.services.ui.chat.bean.ImageMsgBody;
import com.belrilix.app.services.ui.chat.bean.Message;
import com.belrilix.app.services.ui.chat.bean.MsgSendStatus;
import com.belrilix.app.services.ui.chat.bean.MsgType;
import com.belrilix.app.services.ui.chat.bean.TextMsgBody;
import com.belrilix.app.services.ui.chat.bean.VideoMsgBody;
import com.belrilix.app.services.ui.chat.util.ChatLogger;
import com.belrilix.app.services.ui.chat.util.ChatUiHelper;
import com.belrilix.app.services.ui.chat.util.FileInfoUtils;
import com.belrilix.app.services.ui.chat.util.MediaPickHelper;
import com.belrilix.app.services.ui.chat.widget.MediaManager;
import com.belrilix.app.services.ui.chat.widget.RecordButton;
import com.belrilix.app.services.ui.chat.widget.SetPermissionDialog;
import com.belrilix.app.services.ui.chat.widget.StateButton;
import com.belrilix.app.services.ui.order.Estimate.BigImageActivity;
import com.belrilix.app.services.ui.order.UserDetailActivity;
import com.belrilix.app.services.utils.FileUtils;
import com.belrilix.app.services.utils.OldUtils.DeviceInfo;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * The activity is its own swipe listener, so pulling the list down calls onRefresh, which pages in
 * older messages above the current first row.
 */
public class ChatActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * ButterKnife.bind in onCreate injects these views, so they are null until that call and
     * nothing may touch them earlier.
     */
    @BindView(R.id.swipe_chat)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_chat_list)
    RecyclerView mRvChat;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    //话筒
    @BindView(R.id.ivAudio)
    ImageView mIvAudio;
    //表情
    @BindView(R.id.ivEmo)
    ImageView mIvEmo;
    //添加
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    /**
     * The voice record button only gets its record-finished callback, and is only bound to the UI
     * helper, after all four permissions are granted in requestPermisson.
     */
    @BindView(R.id.btnAudio)
    RecordButton mBtnAudio;
    @BindView(R.id.btn_send)
    StateButton mBtnSend;
    @BindView(R.id.rlEmotion)
    LinearLayout mLlEmotion;
    @BindView(R.id.llAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.bottom_layout)
    RelativeLayout mRlBottomLayout;

    //话筒
    private ImageView ivAudio;
    /**
     * The adapter's data list is the only store of shown rows: log pages are appended, older pages
     * are inserted at index 0, and send callbacks find their row in it by uuid.
     */
    private ChatAdapter mAdapter;
    /**
     * Links the input box, send button, emoji, add and audio panels; the list's touch listener
     * calls it to collapse them.
     */
    ChatUiHelper mUiHelper;

    //拍照
    public static final int REQUEST_CODE_IMAGE = 0;

    //选中视频
    public static final int REQUEST_CODE_VEDIO = 1111;
    /**
     * Declared next to the image and video codes, but onActivityResult has no case for it, so a
     * result with this code falls to the default branch and is ignored.
     */
    public static final int REQUEST_CODE_FILE = 2222;


    /**
     * Sender id written on every outgoing row. The item click handler compares against it to
     * choose right-side or left-side audio drawables.
     */
    public static final String mSenderId = "right";
    /**
     * Sender id of incoming rows, and the target id of outgoing ones; getBaseReceiveMessage swaps
     * the two ids.
     */
    public static final String mTargetId = "left";
    public static final String TAG = "Chat";
    @BindView(R.id.common_toolbar_back)
    RelativeLayout commonToolbarBack;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar)
    RelativeLayout toobar;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.v_div)
    View vDiv;
    /**
     * Ending the consultation is handled by the no-argument onViewClicked, which asks for
     * confirmation first.
     */
    @BindView(R.id.btn_finish_consult)
    Button btnFinishConsult;
    @BindView(R.id.rl_timeandfinish)
    RelativeLayout rlTimeandfinish;
    /**
     * Created by initSocket only after the socket address request returns an entry with a
     * non-empty id, so it stays null when the screen polls instead; webSocket() and onDestroy both
     * check for null.
     */
    WebSocketClient webSocketClient;
    /**
     * Set from the "order" extra in onCreate and left null when the extra is absent;
     * getBaseSendMessage and getBaseReceiveMessage dereference it, as do the header click and
     * sendAudioMessage.
     */
    private OrderModel orderModel;

    ApiManager apiManager;
    ConsultApi chatApi;
    /**
     * Room id read from the intent; it goes into every API call here and into the join command
     * sent when the socket opens.
     */
    String roomId = "";

    /**
     * One listener instance is reused for each connect. Its callbacks run on OkHttp's web socket
     * thread, not the main thread, so view changes inside it are posted with runOnUiThread.
     */
    ChatSocketListener listener = new ChatSocketListener();
    /**
     * Collects timestamped lines for each socket event; webSocket() clears it before each connect.
     */
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * Id of the first entry in the socket address response, stored only when that id is non-empty.
     */
    String SocketId = "";

    /**
     * Kept so onDestroy can dispose the socket address request if it is still running when the
     * screen closes.
     */
    private Disposable socketDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        apiManager = new ApiManager(this);
        chatApi = apiManager.getConsultApi();
        roomId = this.getIntent().getStringExtra("roomId");
        // The extra is checked before the cast, so a missing order leaves orderModel null instead
        // of failing here, and the title keeps its layout text.
        if (getIntent().getSerializableExtra("order") != null) {
            orderModel = (OrderModel) getIntent().getSerializableExtra("order");
            commonToolbarTitle.setText(orderModel.getUser().getName());
            // For an order whose status is 600, -100 or -200 the divider, the input bar and the
            // expiry row are hidden, so no message can be typed or sent on this screen.
            if (orderModel.getStatus() == 600 || orderModel.getStatus() == -100 || orderModel.getStatus() == -200) {
                vDiv.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                rlTimeandfinish.setVisibility(View.GONE);
            }
        }

        // The room info request, the first log page and the socket lookup are all started here and
        // run asynchronously, so their callbacks can arrive in any order.
        initRoomInfo();
        initContent();
        // The first page is requested with offset 0, limit -10 and last timestamp -2; these values
        // go unchanged to fetchChatLog, and a non-empty reply is appended by loadNewChat.
        getNewChat(0, -10, -2);
        connectSocket();
    }

    /**
     * Polling fallback for live updates: every 15 * 1000 = 15000 ms it asks for the latest page
     * with limit 10 and last timestamp -1, the same request a socket refresh command makes.
     * RxTimer.cancel in onDestroy stops it.
     */
    void openSche() {
        RxTimer.interval(15 * 1000, new RxTimer.IntervalListener() {
            @Override
            public void onInterval(long number) {
                System.out.println("------------------Chat info--------------------");
                getNewChat(0, 10, -1);
            }
        });
    }

    /**
     * Asks the server for a socket endpoint for this user, retried through RetryWithDelay(2). If
     * the first returned entry has a non-empty id, the id is stored, a client is built from that
     * entry's domain and a connection is opened; a null response, missing data, an empty list or a
     * blank id start polling instead.
     */
    private void connectSocket() {
        chatApi.fetchConsultSocket(SecurityUtils.getUserId(), SecurityUtils.getUserType())
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<SocketResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        socketDisposable = d;
                    }

                    @Override
                    public void onNext(SocketResponse response) {
                        // Only the first entry of the list is used; any further entries are
                        // ignored.
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            if (!TextUtils.isEmpty(response.getData().get(0).getId())) {
                                SocketId = response.getData().get(0).getId();
                                initSocket(response.getData().get(0).getDomain());
                                webSocket();
                                Log.d("websocket", "model: " + "1");
                            } else {
                                Log.d("websocket", "model: " + "2");
                                openSche();
                            }

                        } else {
                            Log.d("websocket", "model: " + "3");
                            openSche();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getConsultSockete___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getConsultSocket___complete________");
                    }
                });
    }

    /**
     * Only constructs the client for the given domain; the connection itself is opened by a
     * separate webSocket() call, so this must run first.
     */
    public void initSocket(String domain) {
        webSocketClient = new WebSocketClient(domain);
    }

    /**
     * With no client it shows a short toast and returns. Otherwise it resets the event log and
     * connects, after which ChatSocketListener.onOpen sends the room join command.
     */
    public void webSocket() {
        if (webSocketClient == null) {
            Toast.makeText(this, "请初始化Socket", Toast.LENGTH_SHORT).show();
            return;
        }
        // setLength(0) empties the builder so each connect starts a fresh event log.
        stringBuilder.setLength(0);
        stringBuilder.append(System.currentTimeMillis() + "-onClick\n");
        webSocketClient.connect(listener);
    }

    /**
     * webSocketClient is dereferenced with no null check, so this may only be called after
     * initSocket has created the client.
     */
    public void closeSocket(View view) {
        webSocketClient.close();
    }

    private void output(final String txt) {
        Log.d("websocket", "output: " + txt);
    }


    /**
     * Fetches the room to show how long the consultation has left. Once the expiry time has passed
     * it shows the expired text and hides the divider and input bar so nothing more can be sent.
     */
    private void initRoomInfo() {
        chatApi.fetchConsultRoom(SecurityUtils.getUserId(), SecurityUtils.getUserType(), roomId)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<ConsultRoomResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ConsultRoomResponse response) {
                        // Only a non-null response with code 0 updates the expiry text; any other
                        // code leaves the layout's text in place.
                        if (response != null && response.getCode() == 0) {
                            // The millisecond gap is divided by 1000, then by 3600, with integer
                            // division, so hours are truncated: 5,400,000 ms left gives 5400 s and
                            // shows 1, and under an hour shows 0. The value is built before the
                            // expiry check but only shown when expiry is still ahead.
                            String time = String.valueOf(((response.getData().getExpiryTime() - System.currentTimeMillis()) / 1000) / (60 * 60));
                            if (System.currentTimeMillis() > response.getData().getExpiryTime()) {
                                tvFinishTime.setText("咨询已到期");
                                vDiv.setVisibility(View.GONE);
                                llBottom.setVisibility(View.GONE);
                            } else {
                                tvFinishTime.setText(time + "小时后咨询将到期");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getChatList___error________" + e.getMessage());
                        // Also stops the pull-down spinner, which this callback shares with the
                        // chat log requests.
                        closeRefreshing();
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getChatList___complete________");
                        closeRefreshing();
                    }
                });
    }

    /**
     * Sets up an empty adapter and a vertical list, makes the activity the refresh listener, wires
     * the input panels and permissions through initChatUi, then handles taps on child views inside
     * rows.
     */
    protected void initContent() {

        mAdapter = new ChatAdapter(this, new ArrayList<ChatMessage>());
        LinearLayoutManager mLinearLayout = new LinearLayoutManager(getApplicationContext());
        mRvChat.setLayoutManager(mLinearLayout);
        mRvChat.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
        initChatUi();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // A row counts as sent by the local user when its sender id is "right"; this picks
                // the right-side or left-side audio drawables below.
                final boolean isSend = mAdapter.getItem(position).getSenderId().equals(mSenderId);
                // The ivAudio field holds the icon of the clip now playing. If one is set, any
                // child tap on an audio row stops that clip and restores its still frame without
                // starting another; otherwise the tapped row's icon is animated and its clip is
                // played.
                if (mAdapter.getItem(position).getMsgType().equals(MsgType.AUDIO)) {
                    if (ivAudio != null) {
                        if (isSend) {
                            ivAudio.setBackgroundResource(R.drawable.audio_animation_list_right_3);
                        } else {
                            ivAudio.setBackgroundResource(R.drawable.audio_animation_list_left_3);
                        }
                        // Clearing the field marks that nothing is playing, so the next tap on an
                        // audio row starts a clip.
                        ivAudio = null;
                        MediaManager.pause();
                    } else {
                        // The icon is looked up inside the tapped child view, so this needs
                        // ivAudio to sit within that view's hierarchy.
                        ivAudio = view.findViewById(R.id.ivAudio);
                        MediaManager.pause();
                        if (isSend) {
                            ivAudio.setBackgroundResource(R.drawable.audio_animation_right_list);
                        } else {
                            ivAudio.setBackgroundResource(R.drawable.audio_animation_left_list);
                        }
                        // The animation-list drawable set just above is what getBackground returns
                        // here, so the cast to AnimationDrawable holds.
                        AnimationDrawable drawable = (AnimationDrawable) ivAudio.getBackground();
                        drawable.start();
                        // The audio body's local path is a file path for clips recorded here and
                        // the server media URL for rows loaded from the log, as set by
                        // sendAudioMessage, loadNewChat and loadOldChat.
                        MediaManager.playSound(ChatActivity.this, ((AudioMsgBody) mAdapter.getData().get(position).getBody()).getLocalPath(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // When playback ends it restores the still frame, clears ivAudio
                                // so the next tap starts a new clip, and releases the player.
                                if (isSend) {
                                    ivAudio.setBackgroundResource(R.drawable.audio_animation_list_right_3);
                                } else {
                                    ivAudio.setBackgroundResource(R.drawable.audio_animation_list_left_3);
                                }
                                ivAudio = null;
                                MediaManager.release();
                            }
                        });
                    }
                }
                // The user detail page opens only when the row's avatar equals the order user's
                // logo, which getBaseReceiveMessage puts on incoming rows; taps on other avatars
                // do nothing.
                if (view.getId() == R.id.chat_item_header) {
                    ChatMessage message = (ChatMessage) adapter.getData().get(position);
                    if (orderModel.getUser().getLogo().equals(message.getAvatar())) {
                        Intent intentNurseInfo = new Intent(ChatActivity.this,
                                UserDetailActivity.class);
                        intentNurseInfo.putExtra("user", orderModel.getUser());
                        startActivity(intentNurseInfo);
                    }
                }
                // Image taps open the large view with the detail URL. Rows sent from this device
                // have only a thumbnail path, so for them the empty detail URL falls back to the
                // thumbnail.
                if (view.getId() == R.id.bivPic) {
                    if (mAdapter.getItem(position).getBody() instanceof ImageMsgBody) {
                        ImageMsgBody imageMsgBody = (ImageMsgBody) mAdapter.getItem(position).getBody();
                        Intent intent = new Intent(ChatActivity.this, BigImageActivity.class);
                        if (!TextUtils.isEmpty(imageMsgBody.getDetailUrl())) {
                            intent.putExtra("image", imageMsgBody.getDetailUrl());
                        } else {
                            intent.putExtra("image", imageMsgBody.getThumbUrl());
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Pages backwards from the first shown row's sent time with limit -10. With an empty list
     * there is no time to key on, so it only stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (mAdapter.getData().size() > 0) {
            getOldChat(0, -10, mAdapter.getData().get(0).getSentTime());

        } else {
            closeRefreshing();
        }

    }

    /**
     * Hands every input view to ChatUiHelper before init(), then adds list behaviour and requests
     * permissions.
     */
    private void initChatUi() {
        mUiHelper = ChatUiHelper.with(this);
        mUiHelper.bindContentLayout(mLlContent)
                .bindSendButton(mBtnSend)
                .bindEditText(mEtContent)
                .bindBottomLayout(mRlBottomLayout)
                .bindEmojiLayout(mLlEmotion)
                .bindAddLayout(mLlAdd)
                .bindAddButton(mIvAdd)
                .bindEmojiButton(mIvEmo)
                .bindAudioIcon(mIvAudio)
                .init();

        //列表变矮时滚动到最后一条消息
        mRvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list gets shorter when the keyboard or a bottom panel opens, and only then
                // does it jump to the last row.
                if (bottom < oldBottom) {
                    // Posting waits until the current layout pass ends, so the scroll uses the new
                    // height; the count check avoids scrolling to -1 on an empty list.
                    mRvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.getItemCount() > 0) {
                                mRvChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }

                        }
                    });
                }
            }
        });
        // Any touch on the list collapses the bottom panels, hides the keyboard, clears focus and
        // resets the emoji icon.
        mRvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                mEtContent.clearFocus();
                mIvEmo.setImageResource(R.mipmap.ic_emoji);
                // Returning false leaves the touch to the RecyclerView, so scrolling and item taps
                // still work.
                return false;
            }
        });
        // Permissions are requested last because the grant callback binds the audio button to
        // mUiHelper, which must already be initialised.
        requestPermisson();
    }

    /**
     * RxPermissions emits true only when all four permissions are granted. Then the record button
     * is bound and its finished callback sends the clip; otherwise a SetPermissionDialog is shown
     * and recording stays unwired.
     */
    private void requestPermisson() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            mUiHelper.bindAudioButton(mBtnAudio);
                            mBtnAudio.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        public void run() {
                                        }
                                    };
                                    handler.postDelayed(r, 100);
                                    // Returning false leaves the event to RecordButton's own touch
                                    // handling, which does the recording.
                                    return false;
                                }
                            });
                            mBtnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
                                @Override
                                public void onFinishedRecord(final String audioPath, final int time) {
                                    ChatLogger.log("录音结束回调");

                                    // A clip is sent only when a file exists at the reported path;
                                    // the reported time is passed on as the clip's duration.
                                    File file = new File(audioPath);
                                    if (file.exists()) {
                                        sendAudioMessage(file, audioPath, time);
                                    }
                                }
                            });
                        } else {
                            SetPermissionDialog mSetPermissionDialog;
                            mSetPermissionDialog = new SetPermissionDialog(ChatActivity.this);
                            mSetPermissionDialog.show();
                            mSetPermissionDialog.setConfirmCancelListener(new SetPermissionDialog.ConfirmCancelListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Adds the typed text as a SENDING row at once, then sends it with a fresh timestamp. The sign
     * is computed from the user id and that same timestamp, and both go in the request.
     */
    public void postText() {
        final ChatMessage mMessgae = getBaseSendMessage(MsgType.TEXT);
        TextMsgBody mTextMsgBody = new TextMsgBody();
        // The input is read twice within this call, here and for the request below; onViewClicked
        // clears the field only after postText returns.
        mTextMsgBody.setMessage(mEtContent.getText().toString());
        mMessgae.setBody(mTextMsgBody);
        mAdapter.addData(mMessgae);
        String timestamp = SecurityUtils.getTimestamp();
        chatApi.sendTextMessage(SecurityUtils.getUserId(), SecurityUtils.getUserType(), roomId,
                mEtContent.getText().toString(), timestamp,
                SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp))
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a reply with code 0 marks the row SENT; on other codes or errors
                        // the row stays SENDING.
                        if (response != null && response.getCode() == 0) {
                            mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                            mMessgae.setSentStatus(MsgSendStatus.SENT);
                            // The loop keeps the last index whose uuid matches; if the row is gone
                            // the position stays 0 and row 0 is redrawn.
                            int position = 0;
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                if (mMessgae.getUuid().equals(mAdapter.getData().get(i).getUuid())) {
                                    position = i;
                                }
                            }
                            mAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "sendText___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "sendText___complete________");
                    }
                });

    }

    /**
     * Wraps the file at path as a multipart part named partName, with the file's own name as
     * filename and multipart/form-data as its content type.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String path) {
        File file = new File(path);
        // 为file建立RequestBody实例
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part借助文件名完成最终的上传
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Returns a plain text form field name=content; the upload arrays use it for uid, utype, id, t
     * and sign.
     */
    public static MultipartBody.Part prepareJsonPart(String name, String content) {
        RequestBody requestJson = RequestBody.create(MediaType.parse("multipart/form-data"), content);
        return MultipartBody.Part.createFormData(name, content);
    }

    /**
     * Uploads all picked images in one request. Parts 0 to 4 are the auth fields, and each file
     * takes slot 5 + i. For example, 3 images give an array of 8. Each file part is named by
     * FileUtils.getMd5.
     */
    public void postImg(Intent data) {
        // With no picked items the array holds only the five auth fields and no rows are added,
        // but the request is still sent.
        List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
        MultipartBody.Part[] images = new MultipartBody.Part[5 + selectListPic.size()];
        images[0] = prepareJsonPart("uid", SecurityUtils.getUserId());
        images[1] = prepareJsonPart("utype", SecurityUtils.getUserType() + "");
        images[2] = prepareJsonPart("id", roomId);
        String timestamp = SecurityUtils.getTimestamp();
        images[3] = prepareJsonPart("t", timestamp);
        images[4] = prepareJsonPart("sign", SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp));


        if (selectListPic.size() > 0) {
            for (int i = 0; i < selectListPic.size(); i++) {
                System.out.println("addPhotos 2: " + selectListPic.get(i).toString());
                File aFile = new File(selectListPic.get(i).getPath());
                String key = FileUtils.getMd5(aFile);
                images[5 + i] = prepareFilePart(key, selectListPic.get(i).getPath());
            }
        }
        // Holds exactly the rows this upload added, so the reply marks those and no others.
        final List<Message> msgList = new ArrayList<>();

        for (LocalMedia media : selectListPic) {
            final ChatMessage mMessgae = getBaseSendMessage(MsgType.IMAGE);
            ChatLogger.log("获取图片路径成功:" + media.getPath());
            final ImageMsgBody mImageMsgBody = new ImageMsgBody();
            // The row shows the compressed local path as its thumbnail and has no detail URL, so
            // tapping it opens that thumbnail.
            mImageMsgBody.setThumbUrl(media.getCompressPath());
            mMessgae.setBody(mImageMsgBody);
            ((List) msgList).add(mMessgae);
            mAdapter.addData(mMessgae);
        }
        // One reply covers all images of the upload: with code 0, each row in msgList is marked
        // SENT and redrawn at the index where its uuid is found.
        chatApi.sendImageMessage(images).compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null && response.getCode() == 0) {
                            mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                // The raw List casts let the Message list be read back as
                                // ChatMessage; every element put in it above is a ChatMessage.
                                for (ChatMessage m : (List<ChatMessage>) (List) msgList) {
                                    m.setSentStatus(MsgSendStatus.SENT);
                                    if (m.getUuid().equals(mAdapter.getData().get(i).getUuid())) {
                                        int position = i;
                                        mAdapter.getData().get(i).setSentStatus(MsgSendStatus.SENT);
                                        mAdapter.notifyItemChanged(position);
                                    }


                                }


                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "sendImg___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "sendImg___complete________");
                    }
                });

    }

    /**
     * Uploads one recording and adds its row. The array has six slots: the same five auth fields
     * as postImg, then the recording in slot 5, named by the file's md5.
     */
    private void sendAudioMessage(File vfile, String path, int time) {

        MultipartBody.Part[] images = new MultipartBody.Part[6];
        images[0] = prepareJsonPart("uid", SecurityUtils.getUserId());
        images[1] = prepareJsonPart("utype", SecurityUtils.getUserType() + "");
        images[2] = prepareJsonPart("id", roomId);
        String timestamp = SecurityUtils.getTimestamp();
        images[3] = prepareJsonPart("t", timestamp);
        images[4] = prepareJsonPart("sign", SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp));
        // The part name comes from the file contents, so the same recording always gets the same
        // name.
        String key = FileUtils.getMd5(vfile);
        images[5] = prepareFilePart(key, path);

        // The row keeps the local path and duration, so tapping it plays the file from disk
        // without fetching it again.
        final ChatMessage mMessgae = getBaseSendMessage(MsgType.AUDIO);
        AudioMsgBody mFileMsgBody = new AudioMsgBody();
        mFileMsgBody.setLocalPath(path);
        mFileMsgBody.setDuration(time);
        mMessgae.setBody(mFileMsgBody);
        mMessgae.setAvatar(orderModel.getNurse().getLogo());
        mAdapter.addData(mMessgae);
        chatApi.sendVoiceMessage(images).compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // With code 0 the row with this message's uuid is marked SENT and redrawn;
                        // any other reply leaves it SENDING.
                        if (response != null && response.getCode() == 0) {
                            mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                            for (int i = 0; i < mAdapter.getData().size(); i++) {

                                mMessgae.setSentStatus(MsgSendStatus.SENT);
                                if (mMessgae.getUuid().equals(mAdapter.getData().get(i).getUuid())) {
                                    int position = i;
                                    mAdapter.getData().get(i).setSentStatus(MsgSendStatus.SENT);
                                    mAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "sendVoc___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "sendVoc___complete________");
                    }
                });

    }


    /**
     * Signed log request used at startup, by the polling timer and on a socket refresh command,
     * all with offset 0. A non-empty page goes to loadNewChat, and both error and completion stop
     * the refresh spinner.
     */
    public void getNewChat(int offset, int limit, long lastTimestamp) {
        String timestamp = SecurityUtils.getTimestamp();
        chatApi.fetchChatLog(SecurityUtils.getUserId(), SecurityUtils.getUserType(), roomId, offset, limit,
                timestamp, SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp),
                lastTimestamp, DeviceInfo.getVersionName())
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<ChatListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChatListResponse response) {
                        // An empty page is skipped, so polling with nothing new leaves the list
                        // and scroll position alone.
                        if (response != null && response.getCode() == 0) {
                            if (response.getData().size() > 0) {
                                loadNewChat(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getChatList___error________" + e.getMessage());
                        closeRefreshing();
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getChatList___complete________");
                        closeRefreshing();
                    }
                });
    }

    /**
     * Turns each log row into a chat row and appends it. mark is the count before appending, so
     * only the new rows are redrawn.
     */
    private void loadNewChat(List<ChatListResponse.DataBean> datas) {
        int mark = mAdapter.getData().size();
        for (ChatListResponse.DataBean dataBean : datas) {
            ChatMessage mMessgae = null;
            TextMsgBody mTextMsgBody = new TextMsgBody();
            ImageMsgBody mImageMsgBody = new ImageMsgBody();
            AudioMsgBody audioMsgBody = new AudioMsgBody();
            // Row types: 10 is text, 20 is image, 30 is audio. Any other type matches no case and
            // adds nothing.
            switch (dataBean.getType()) {
                case 10:
                    mTextMsgBody.setMessage(dataBean.getContent());
                    // A row is outgoing when its sender id equals the current user id; the builder
                    // chosen then sets the side, ids and avatar.
                    if (dataBean.getSenderId().equals(SecurityUtils.getUserId())) {
                        mMessgae = getBaseSendMessage(MsgType.TEXT);

                    } else {
                        // Incoming text whose sender type equals 0x1 << 11, which is 2048, is
                        // shown as a SYSTEM row; other incoming text is a normal received row.
                        if (dataBean.getSenderType() == 0x1 << 11) {
                            mMessgae = getBaseReceiveMessage(MsgType.SYSTEM);
                        } else {

                            mMessgae = getBaseReceiveMessage(MsgType.TEXT);
                        }
                    }

                    // The builders stamp SENDING and the current time; log rows override both with
                    // SENT and the server ctime, which onRefresh and loadOldChat later compare
                    // against.
                    mMessgae.setSentStatus(MsgSendStatus.SENT);
                    mMessgae.setBody(mTextMsgBody);
                    mMessgae.setSentTime(dataBean.getCtime());
                    mAdapter.addData(mMessgae);
                    break;
                case 20:
                    if (dataBean.getSenderId().equals(SecurityUtils.getUserId())) {
                        mMessgae = getBaseSendMessage(MsgType.IMAGE);
                    } else {
                        mMessgae = getBaseReceiveMessage(MsgType.IMAGE);
                    }
                    // The server's url becomes the thumbnail and urlDetail the image opened when
                    // the row is tapped.
                    mImageMsgBody.setThumbUrl(dataBean.getMedia().getUrl());
                    mImageMsgBody.setDetailUrl(dataBean.getMedia().getUrlDetail());
                    mMessgae.setSentStatus(MsgSendStatus.SENT);
                    mMessgae.setBody(mImageMsgBody);
                    mMessgae.setSentTime(dataBean.getCtime());
                    mAdapter.addData(mMessgae);
                    break;
                case 30:
                    if (dataBean.getSenderId().equals(SecurityUtils.getUserId())) {
                        mMessgae = getBaseSendMessage(MsgType.AUDIO);
                    } else {
                        mMessgae = getBaseReceiveMessage(MsgType.AUDIO);
                    }
                    // The audio URL is stored as the local path, which the click handler passes
                    // straight to MediaManager.playSound.
                    audioMsgBody.setLocalPath(dataBean.getMedia().getUrl());
                    mMessgae.setSentStatus(MsgSendStatus.SENT);
                    mMessgae.setBody(audioMsgBody);
                    mMessgae.setSentTime(dataBean.getCtime());
                    mAdapter.addData(mMessgae);
                    break;
            }

        }
        // The second argument is a count. For example, with 20 rows already shown and 5 appended,
        // this is (20, 5).
        mAdapter.notifyItemRangeChanged(mark, mAdapter.getItemCount() - mark);
        // Always jumps to the newest row after appending.
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Same signed request as getNewChat, but the reply always goes to loadOldChat, including an
     * empty page.
     */
    public void getOldChat(int offset, int limit, long lastTimestamp) {
        String timestamp = SecurityUtils.getTimestamp();
        chatApi.fetchChatLog(SecurityUtils.getUserId(), SecurityUtils.getUserType(), roomId, offset, limit,
                timestamp, SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp),
                lastTimestamp, DeviceInfo.getVersionName())
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<ChatListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChatListResponse response) {
                        // Only a reply with code 0 is used; loadOldChat itself checks whether the
                        // page is already shown.
                        if (response != null && response.getCode() == 0) {
                            loadOldChat(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getChatList___error________" + e.getMessage());
                        closeRefreshing();
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getChatList___complete________");
                        closeRefreshing();
                    }
                });
    }

    /**
     * Inserts an older page above the current rows. A page is dropped when its first row's ctime
     * equals the sent time of any shown row, so a page already shown is not prepended twice.
     */
    private void loadOldChat(List<ChatListResponse.DataBean> datas) {
        boolean mark = false;
        for (ChatMessage m : mAdapter.getData()) {
            // The size check runs inside the loop, so with an empty page no match is found and the
            // loop finishes without setting mark.
            if (datas != null && datas.size() > 0)
                if (m.getSentTime() == datas.get(0).getCtime()) {
                    mark = true;
                    break;
                }
        }
        if (mark == true) {
            return;
        }
        // Reversing, then inserting each row at index 0, keeps the server's order: [a, b, c]
        // becomes [c, b, a], and inserting c, then b, then a at 0 leaves a, b, c above the
        // existing rows.
        Collections.reverse(datas);
        for (ChatListResponse.DataBean dataBean : datas) {

            ChatMessage mMessgae = null;
            TextMsgBody mTextMsgBody = new TextMsgBody();
            ImageMsgBody mImageMsgBody = new ImageMsgBody();
            AudioMsgBody audioMsgBody = new AudioMsgBody();
            switch (dataBean.getType()) {
                case 10:
                    mTextMsgBody.setMessage(dataBean.getContent());
                    if (dataBean.getSenderId().equals(SecurityUtils.getUserId())) {
                        mMessgae = getBaseSendMessage(MsgType.TEXT);

                    } else {
                        if (dataBean.getSenderType() == 0x1 << 11) {
                            mMessgae = getBaseReceiveMessage(MsgType.SYSTEM);
                        } else {

                            mMessgae = getBaseReceiveMessage(MsgType.TEXT);
                        }
                    }

                    mMessgae.setSentStatus(MsgSendStatus.SENT);
                    mMessgae.setBody(mTextMsgBody);
                    mMessgae.setSentTime(dataBean.getCtime());
                    mAdapter.addData(0, mMessgae);
                    break;
                case 20:
                    if (dataBean.getSenderId().equals(SecurityUtils.getUserId())) {
                        mMessgae = getBaseSendMessage(MsgType.IMAGE);
                    } else {
                        mMessgae = getBaseReceiveMessage(MsgType.IMAGE);
                    }
                    mImageMsgBody.setThumbUrl(dataBean.getMedia().getUrl());
                    mImageMsgBody.setDetailUrl(dataBean.getMedia().getUrlDetail());
                    mMessgae.setSentStatus(MsgSendStatus.SENT);
                    mMessgae.setBody(mImageMsgBody);
                    mMessgae.setSentTime(dataBean.getCtime());
                    mAdapter.addData(0, mMessgae);
                    break;
                case 30:
                    if (dataBean.getSenderId().equals(SecurityUtils.getUserId())) {
                        mMessgae = getBaseSendMessage(MsgType.AUDIO);
                    } else {
                        mMessgae = getBaseReceiveMessage(MsgType.AUDIO);
                    }
                    audioMsgBody.setLocalPath(dataBean.getMedia().getUrl());
                    mMessgae.setSentStatus(MsgSendStatus.SENT);
                    mMessgae.setBody(audioMsgBody);
                    mMessgae.setSentTime(dataBean.getCtime());
                    mAdapter.addData(0, mMessgae);
                    break;
            }

        }
        // Redraws the first datas.size() positions, which are exactly the inserted rows when every
        // row had a known type.
        mAdapter.notifyItemRangeChanged(0, datas.size());
    }

    /**
     * Bound to several view ids, but only the back, photo and send cases act; taps on other bound
     * views match no case and do nothing.
     */
    @OnClick({R.id.btn_send, 2131296871, 2131296872, 2131296870, 2131296869, R.id.common_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.rlPhoto:
                // The picker's result comes back to onActivityResult with REQUEST_CODE_IMAGE,
                // where postImg uploads it.
                MediaPickHelper.pickPhoto(this, REQUEST_CODE_IMAGE);
                break;
            case R.id.btn_send:
                // postText reads the input field, so it must run before the field is cleared on
                // the next line.
                postText();
                mEtContent.setText("");
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled; cancelled picks change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    //picture
                    postImg(data);
                    break;
                case REQUEST_CODE_VEDIO:
                    // Each picked video becomes its own row through sendVedioMessage; no upload is
                    // made for videos.
                    List<LocalMedia> selectListVideo = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectListVideo) {
                        ChatLogger.log("获取视频路径成功:" + media.getPath());
                        sendVedioMessage(media);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送文本消息
     */
    private void sendTextMsg(String hello) {
        // Adds the row locally and lets updateMsg mark it SENT after the delay; no request is
        // sent.
        ChatMessage mMessgae = getBaseSendMessage(MsgType.TEXT);
        TextMsgBody mTextMsgBody = new TextMsgBody();
        mTextMsgBody.setMessage(hello);
        mMessgae.setBody(mTextMsgBody);
        mAdapter.addData(mMessgae);
        updateMsg(mMessgae);

    }

    /**
     * 发送图片消息
     */
    private void sendImageMessage(LocalMedia media) {
        // Adds an image row with the compressed path as its thumbnail and marks it SENT after the
        // delay through updateMsg; no upload is made.
        ChatMessage mMessgae = getBaseSendMessage(MsgType.IMAGE);
        ImageMsgBody mImageMsgBody = new ImageMsgBody();
        mImageMsgBody.setThumbUrl(media.getCompressPath());
        mMessgae.setBody(mImageMsgBody);
        mAdapter.addData(mMessgae);
        updateMsg(mMessgae);
    }

    /**
     * 发送视频消息
     */
    private void sendVedioMessage(LocalMedia media) {
        // Builds a video row whose extra is a thumbnail taken from the clip and saved to external
        // storage; it is marked SENT after updateMsg's delay, and nothing is uploaded.
        ChatMessage mMessgae = getBaseSendMessage(MsgType.VIDEO);
        //获取视频缩略图
        String vedioPath = media.getPath();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // getFrameAtTime() with no time argument returns a frame of the retriever's choosing.
        mediaMetadataRetriever.setDataSource(vedioPath);
        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
        //保存图片
        String imgname = System.currentTimeMillis() + ".jpg";
        // The thumbnail is saved in the external storage root, named by the current milliseconds;
        // an existing file with that name is deleted first.
        String urlpath = Environment.getExternalStorageDirectory() + "/" + imgname;
        File f = new File(urlpath);
        try {
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 has no effect on the written image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // If writing fails, the error is logged and the row is still added with urlpath as its
            // extra.
            ChatLogger.log("视频缩略图路径获取失败：" + e.toString());
            e.printStackTrace();
        }

        // The thumbnail path goes in extra; the row keeps no path to the video itself.
        VideoMsgBody mImageMsgBody = new VideoMsgBody();
        mImageMsgBody.setExtra(urlpath);
        mMessgae.setBody(mImageMsgBody);
        mAdapter.addData(mMessgae);
        updateMsg(mMessgae);
    }

    /**
     * 发送文件消息
     */
    private void sendFileMessage(String from, String to, String path) {
        // Fills a file row with the path, the name and size from FileInfoUtils, and marks it SENT
        // after updateMsg's delay; nothing is uploaded.
        ChatMessage mMessgae = getBaseSendMessage(MsgType.FILE);
        FileMsgBody mFileMsgBody = new FileMsgBody();
        mFileMsgBody.setLocalPath(path);
        mFileMsgBody.setDisplayName(FileInfoUtils.getFileName(path));
        mFileMsgBody.setSize(FileInfoUtils.getFileSize(path));
        mMessgae.setBody(mFileMsgBody);

        mAdapter.addData(mMessgae);
        updateMsg(mMessgae);
    }

    /**
     * 构建一个默认的消息体
     */
    private ChatMessage getBaseSendMessage(MsgType msgType) {
        // Outgoing base row: a random uuid to find the row later, sender "right", the current
        // time, SENDING, and the order nurse's logo as avatar. It throws a NullPointerException
        // when orderModel is null.
        final ChatMessage mMessgae = new ChatMessage();
        mMessgae.setUuid(UUID.randomUUID() + "");
        mMessgae.setSenderId(mSenderId);
        mMessgae.setTargetId(mTargetId);
        mMessgae.setSentTime(System.currentTimeMillis());
        mMessgae.setSentStatus(MsgSendStatus.SENDING);
        mMessgae.setMsgType(msgType);
        mMessgae.setAvatar(orderModel.getNurse().getLogo());
        return mMessgae;
    }

    private ChatMessage getBaseReceiveMessage(MsgType msgType) {
        // Incoming base row: the ids of getBaseSendMessage swapped, and the order user's logo as
        // avatar, which the header click handler tests. Loaders overwrite the status and time.
        final ChatMessage mMessgae = new ChatMessage();
        mMessgae.setUuid(UUID.randomUUID() + "");
        mMessgae.setSenderId(mTargetId);
        mMessgae.setTargetId(mSenderId);
        mMessgae.setSentTime(System.currentTimeMillis());
        mMessgae.setSentStatus(MsgSendStatus.SENDING);
        mMessgae.setMsgType(msgType);
        mMessgae.setAvatar(orderModel.getUser().getLogo());
        return mMessgae;
    }


    /**
     * 更新消息状态
     */
    private void updateMsg(final ChatMessage mMessgae) {
        // Scrolls to the last row now; the delayed task finds the row by uuid, keeping the last
        // match, and redraws row 0 if it is gone.
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
        //2秒后将消息标记为已发送
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMessgae.setSentStatus(MsgSendStatus.SENT);
                int position = 0;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mMessgae.getUuid().equals(mAdapter.getData().get(i).getUuid())) {
                        position = i;
                    }
                }
                mAdapter.notifyItemChanged(position);
            }
        }, 2000);
    }

    /**
     * Stops the spinner only when it is showing; the room, new-log and old-log callbacks all call
     * it.
     */
    public void closeRefreshing() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Asks for confirmation first. The positive button sends a signed end request and dismisses
     * the dialog at once, without waiting for the reply; the negative button only dismisses.
     */
    @OnClick(R.id.btn_finish_consult)
    public void onViewClicked() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .content("确认要结束咨询吗？确认后将无法发言。")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // A fresh timestamp is taken and signed together with the user id, as in
                        // every other request here.
                        String timestamp = SecurityUtils.getTimestamp();
                        chatApi.endConsult(SecurityUtils.getUserId(), SecurityUtils.getUserType(), roomId, timestamp,
                                SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp))
                                .compose(RxSchedulers.applySchedulers())
                                .retryWhen(new RetryWithDelay(2))
                                .subscribe(new ErrorObserver<BaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        // With code 0 the server's message is shown, and the
                                        // finish button, divider, input bar and expiry row are
                                        // hidden, so nothing more can be sent.
                                        if (response != null && response.getCode() == 0) {
                                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                            btnFinishConsult.setVisibility(View.GONE);
                                            vDiv.setVisibility(View.GONE);
                                            llBottom.setVisibility(View.GONE);
                                            rlTimeandfinish.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.d(TAG, "endConsult___error________" + e.getMessage());
                                        super.onError(e);
                                    }

                                    @Override
                                    public void showError(String m) {
                                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.d(TAG, "endConsult___complete________");
                                    }
                                });
                        dialog.dismiss();
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Disposes the socket address request, stops any polling timer, and closes the socket if one
     * was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The disposable is null if the request has not subscribed yet, hence the check.
        if (socketDisposable != null) {
            socketDisposable.dispose();
        }
        RxTimer.cancel();
        if (webSocketClient != null) {
            webSocketClient.close();
        }
    }

    /**
     * Handles socket events for this screen. It joins the room on open, turns refresh commands
     * into log fetches, and falls back to polling on failure.
     */
    private class ChatSocketListener extends WebSocketListener {
        /**
         * When the socket opens it joins the room by sending command 100010 with status 0 and a
         * body of room id, user type and user id, serialized with Gson.
         */
        @Override
        public void onOpen(WebSocket webSocket, Response response) {

            stringBuilder.append(System.currentTimeMillis() + "\n");
            SocketModel model = new SocketModel();
            model.setCmdId("100010");
            model.setCmdStatus(0);
            SocketModel.cmdBody cmdBody1 = new SocketModel.cmdBody();
            cmdBody1.setRoomId(roomId);
            cmdBody1.setUserType(SecurityUtils.getUserType());
            cmdBody1.setUserId(SecurityUtils.getUserId());
            model.setCmdBody(cmdBody1);
            Gson gson = new Gson();
            String jString = gson.toJson(model);
            webSocket.send(jString);
            Log.d("websocket", "model: " + jString);
        }

        /**
         * Every text frame is parsed as a SocketModel, and only status 0 is acted on: 100013
         * fetches the latest 10 rows as the polling timer does, and 100011 turns the expiry text
         * red. Other ids are only logged.
         */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            stringBuilder.append(System.currentTimeMillis() + "-onMessage: " + text + "\n");
            Log.d("websocket", " onMessage 1 recevice output: " + text);
            output(text);
            Gson gson = new Gson();
            SocketModel socketModel = gson.fromJson(text, SocketModel.class);
            // A frame that is not SocketModel JSON makes Gson throw here, before any command is
            // checked.
            if (socketModel.getCmdStatus() == 0) {
                if (socketModel.getCmdId().equals("100013")) {
                    getNewChat(0, 10, -1);
                } else if (socketModel.getCmdId().equals("100011")) {
                    // This callback runs on OkHttp's thread, so the view change is posted to the
                    // UI thread.
                    ChatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvFinishTime.setTextColor(Color.RED);
                        }
                    });
                }
            }
        }

        /**
         * Binary frames are only logged and never change the list.
         */
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            stringBuilder.append(System.currentTimeMillis() + "-onMessage byteString: " + bytes + "\n");
            Log.d("websocket", "onMessage 2 recevice output: " + bytes.toString());
            output("-onMessage byteString: " + bytes.toString());
        }

        /**
         * Closing and closed events are only logged.
         */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            stringBuilder.append(System.currentTimeMillis() + "-onClosing: " + code + "/" + reason + "\n");
            output(reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.d("websocket", System.currentTimeMillis() + "-onClosed: ");
            stringBuilder.append(System.currentTimeMillis() + "-onClosed: " + code + "/" + reason + "\n");
            output(reason);
        }

        /**
         * On failure it resets the expiry text to black on the UI thread and starts the 15-second
         * polling, so new messages still arrive without the socket.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.d("websocket", "onFailure: " + t.getMessage());
            stringBuilder.append(System.currentTimeMillis() + "-onFailure: " + t.getMessage() + "\n");
            output("-onFailure: " + t.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvFinishTime.setTextColor(Color.BLACK);
                }
            });
            //间隔15秒 调用明细接口获取最新状态
            openSche();
        }

    }


}
