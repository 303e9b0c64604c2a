/*
 * Robolectric tests of the consult chat screen, reached as a signed-in nurse by grabbing the
 * city's consult order and tapping its room button. setUp starts the app with a location fix,
 * creates and signs in a user, and finds the room tied to order "o5". Tests post messages on the
 * server, join as the client over a websocket, or drive the screen, then check both the UI and the
 * room's state on the server. tearDown closes the activity and the client socket before waiting
 * for the room to empty, then resets RxJava hooks and the session. ShadowVoiceRecorder replaces
 * recording through @Config.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.screen;
import static com.belrilix.app.services.AppHost.server;
import static com.belrilix.app.services.AppHost.texts;
import static com.belrilix.app.services.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.server.BackendServer;
import com.belrilix.app.services.server.ChatRoutes;
import com.belrilix.app.services.shadows.ShadowVoiceRecorder;
import com.belrilix.app.services.ui.chat.ChatActivity;
import com.belrilix.app.services.ui.chat.adapter.ChatAdapter;
import com.belrilix.app.services.ui.chat.bean.TextMsgBody;
import com.belrilix.app.services.ui.order.Estimate.BigImageActivity;
import com.belrilix.app.services.ui.order.UserDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Jobs: a consult room's chat, opened from the consult order's room button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVoiceRecorder.class)
public class ChatJobsTest {
    /**
     * The sender id used for every client-side message and for the client socket's join.
     */
    private static final String CLIENT = "c1";
    private ChatRoutes.Room room;
    private JsonObject me;
    private ActivityController<ChatActivity> controller;
    private WebSocket clientSocket;
    /**
     * Filled on OkHttp's thread by the client socket and polled by the test with a timeout.
     */
    private final BlockingQueue<String> clientFrames = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Starts the app with a location fix at these coordinates, so the take-order tab has a
        // location to list orders for.
        MainJobsTest.startWithFix(29.8683, 121.5440);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        me = server.account.addUser("13900000008", "x", 2);
        me.addProperty("logo", server.url("/json/welcome.png?nurse"));
        me.addProperty("provinceName", "浙江省");
        me.addProperty("cityName", "宁波市");
        // Sets all four auth fields to "4" before the JSON becomes the NurseModel placed in the
        // session.
        for (String state : new String[]{"authRealName", "authHeadImg", "authIdcard", "authQualification"}) {
            me.addProperty(state, "4");
        }
        UserSessionManager.getInstance().setUser(BackendServer.GSON.fromJson(me, NurseModel.class));
        // The room id is read from order o5's consultInfo, so the room watched here is the one
        // that order's room button opens.
        room = server.chat.rooms.get(server.orders.store.get("o5").getAsJsonObject("consultInfo").get("roomId").getAsString());
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // The activity and the client socket are closed before the wait below, which needs
            // every member to have left the room.
            controller.pause().stop().destroy();
        }
        if (clientSocket != null) {
            clientSocket.close(1000, null);
        }
        waitFor(() -> server.chat.joined(room.id) == 0);
        // A short pause follows; RxJavaPlugins.reset then drops any scheduler handler a test
        // installed, such as the polling test's TestScheduler.
        Thread.sleep(100);
        RxJavaPlugins.reset();
        UserSessionManager.getInstance().clearUser();
        server.close();
    }

    /** The city's consult order (otype 60) taken from the take-order tab, then its room button. */
    private ChatActivity openRoom() throws Exception {
        // The consult order is the second of exactly two rows. Grabbing it must move the detail to
        // its waiting-service state, whose room button starts ChatActivity. That activity is built
        // through a controller kept for tearDown.
        MainActivity main = TakeOrderJobsTest.takeOrderTab(0);
        RecyclerView orders = TakeOrderJobsTest.list(main, 0);
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        orders.scrollToPosition(1);
        waitFor(() -> orders.findViewHolderForAdapterPosition(1) != null);
        View row = orders.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(row).contains("护理咨询"));
        click(row);
        Activity detail = AppHost.next(main);
        waitFor(() -> screen(detail).contains("待接单"));
        click(detail.findViewById(R.id.btn_grab));
        waitFor(() -> screen(detail).contains("待服务"));
        click(detail.findViewById(R.id.btn_inRoom));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        controller = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        return controller.get();
    }

    private void joinAsClient() throws Exception {
        // Connects to the consult websocket as the client and, once open, sends a cmdId 100010
        // frame carrying the room id, userType 1 and CLIENT, after which the server counts a
        // second member.
        clientSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url("/ws/consult-ws")).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket ws, okhttp3.Response response) {
                        ws.send("{\"cmdId\":\"100010\",\"cmdStatus\":0,\"cmdBody\":{\"roomId\":\"" + room.id
                                + "\",\"userType\":1,\"userId\":\"" + CLIENT + "\"}}");
                    }

                    @Override
                    public void onMessage(WebSocket ws, String text) {
                        clientFrames.add(text);
                    }
                });
    }

    private static RecyclerView list(Activity chat) {
        return chat.findViewById(R.id.rv_chat_list);
    }

    @Test
    public void openingRoomShowsHistoryExpiryAndLiveMessages() throws Exception {
        // Posted before the screen opens, so this message can only arrive through the history
        // load, together with the seeded room's title and five-hour expiry text.
        server.chat.post(room.id, CLIENT, 1, "护士您好");
        ChatActivity chat = openRoom();
        TextView time = chat.findViewById(R.id.tv_finish_time);
        waitFor(() -> screen(chat).contains("护士您好") && server.chat.joined(room.id) == 1);
        assertEquals("李强", ((TextView) chat.findViewById(R.id.common_toolbar_title)).getText().toString());
        assertEquals("5小时后咨询将到期", time.getText().toString());

        server.chat.post(room.id, CLIENT, 1, "在吗？");
        waitFor(() -> screen(chat).contains("在吗？"));
        assertEquals(2, list(chat).getAdapter().getItemCount());
        // Only the server-side expiry changes, to 30 minutes ahead; the wait shows that the open
        // screen picks it up by itself and colours the text red.
        room.expiryTime = System.currentTimeMillis() + 1800 * 1000L;
        waitFor(() -> time.getCurrentTextColor() == Color.RED);
    }

    @Test
    public void withoutSocketNewMessagesArriveByPolling() throws Exception {
        // Rx computation timers now run on a TestScheduler, so polling advances only when the
        // clock is moved. socketOff is set, and the test waits for exactly one socket attempt.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        server.chat.socketOff = true;
        ChatActivity chat = openRoom();
        waitFor(() -> server.chat.socketAsks == 1);
        // Real-time sleeps between looper idles let server replies from other threads reach the
        // main thread.
        Thread.sleep(300);
        AppHost.idle();
        server.chat.post(room.id, CLIENT, 1, "收到请回复");
        // After 14 simulated seconds the list must still be empty, and one more second brings the
        // message, so the poll fires at the 15-second mark.
        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        AppHost.idle();
        Thread.sleep(300);
        AppHost.idle();
        assertEquals(0, list(chat).getAdapter().getItemCount());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> screen(chat).contains("收到请回复"));
    }

    @Test
    public void sentTextShowsAsSentAndReachesTheOtherSide() throws Exception {
        ChatActivity chat = openRoom();
        joinAsClient();
        waitFor(() -> server.chat.joined(room.id) == 2);
        AppHost.type(chat, R.id.et_content, "明天上午九点到");
        click(chat.findViewById(R.id.btn_send));
        // The input is cleared at once on send. The wait then needs the server to hold the message
        // and the row's progress indicator to be hidden.
        assertEquals("", ((TextView) chat.findViewById(R.id.et_content)).getText().toString());
        waitFor(() -> room.messages.size() == 1 && !list(chat).getChildAt(0).findViewById(R.id.chat_item_progress).isShown());
        assertTrue(screen(chat).contains("明天上午九点到"));
        assertEquals("明天上午九点到", room.messages.get(0).get("content").getAsString());
        assertEquals(me.get("id").getAsString(), room.messages.get(0).get("senderId").getAsString());
        // The client socket must get a frame containing cmdId 100013 within five seconds; poll
        // returns null on timeout, which fails the test with a NullPointerException.
        assertTrue(clientFrames.poll(5, TimeUnit.SECONDS).contains("\"100013\""));
    }

    @Test
    public void sentImageAndVoiceShowAndOpen() throws Exception {
        ChatActivity chat = openRoom();
        waitFor(() -> server.chat.joined(room.id) == 1);
        click(chat.findViewById(R.id.ivAdd));
        click(chat.findViewById(R.id.rlPhoto));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(chat.getCacheDir(), "pick.png");
        // The picked file starts with the PNG signature plus three extra bytes. The server must
        // store exactly these bytes under the last path segment of the message's media url, and
        // the message must have type 20.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> room.messages.size() == 1);
        assertEquals(20, room.messages.get(0).get("type").getAsInt());
        String url = room.messages.get(0).getAsJsonObject("media").get("url").getAsString();
        assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), server.chat.files.get(url.substring(url.lastIndexOf('/') + 1))));

        click(chat.findViewById(R.id.ll_bottom).findViewById(R.id.ivAudio));
        View record = chat.findViewById(R.id.btnAudio);
        assertTrue(record.isShown());
        long down = SystemClock.uptimeMillis();
        // The press goes down at time t and comes up 3000 ms later, which must yield a type-30
        // message and a row showing 3".
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> room.messages.size() == 2);
        assertEquals(30, room.messages.get(1).get("type").getAsInt());
        waitFor(() -> list(chat).getChildCount() == 2);
        assertTrue(screen(chat).contains("3\""));

        View voiceRow = list(chat).getChildAt(1);
        List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // Records every MediaPlayer created. The clip is registered with a 3000 ms duration, so
        // after four seconds the player must have reached END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File clip = chat.getCacheDir().listFiles((d, n) -> n.startsWith("voice_"))[0];
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(voiceRow.findViewById(R.id.rlAudio));
        waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // the clip plays to its end, and a second tap plays it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The voice row is looked up again by adapter position before the second tap, which must
        // create and start a second player.
        waitFor(() -> list(chat).findViewHolderForAdapterPosition(1) != null);
        click(list(chat).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlAudio));
        waitFor(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED);

        // Tapping the first row's picture opens BigImageActivity, with the local file path in the
        // "image" extra.
        click(list(chat).getChildAt(0).findViewById(R.id.bivPic));
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(png.getPath(), big.getStringExtra("image"));
    }

    @Test
    public void pullingDownLoadsOlderHistoryOnce() throws Exception {
        // Twelve messages alternate: odd ones from the client, even ones from the user. The first
        // page holds the newest ten, 第3条 to 第12条, so index 9 is the user's and index 8 the
        // client's.
        for (int i = 1; i <= 12; i++) {
            server.chat.post(room.id, i % 2 == 0 ? me.get("id").getAsString() : CLIENT, i % 2 == 0 ? 2 : 1, "第" + i + "条");
        }
        ChatActivity chat = openRoom();
        ChatAdapter adapter = (ChatAdapter) list(chat).getAdapter();
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals("第3条", ((TextMsgBody) adapter.getItem(0).getBody()).getMessage());
        assertEquals(ChatActivity.mSenderId, adapter.getItem(9).getSenderId());
        assertEquals(ChatActivity.mTargetId, adapter.getItem(8).getSenderId());
        // The first refresh prepends the two older messages. The second finds none, stops
        // refreshing and leaves the count at 12.
        chat.onRefresh();
        waitFor(() -> adapter.getItemCount() == 12);
        assertEquals("第1条", ((TextMsgBody) adapter.getItem(0).getBody()).getMessage());
        assertEquals("第2条", ((TextMsgBody) adapter.getItem(1).getBody()).getMessage());
        chat.onRefresh();
        waitFor(() -> !((SwipeRefreshLayout) chat.findViewById(R.id.swipe_chat)).isRefreshing());
        assertEquals(12, adapter.getItemCount());
    }

    @Test
    public void expiredRoomShowsExpiryAndHidesInput() throws Exception {
        // An expiry one second in the past must show the expired text and hide the input bar.
        room.expiryTime = System.currentTimeMillis() - 1000;
        ChatActivity chat = openRoom();
        TextView time = chat.findViewById(R.id.tv_finish_time);
        waitFor(() -> time.length() > 0);
        assertEquals("咨询已到期", time.getText().toString());
        assertTrue(!chat.findViewById(R.id.ll_bottom).isShown());
    }

    @Test
    public void endingConsultMakesRoomReadOnlyAndHeaderOpensClient() throws Exception {
        server.chat.post(room.id, CLIENT, 1, "谢谢");
        ChatActivity chat = openRoom();
        waitFor(() -> screen(chat).contains("谢谢"));
        // Ending the consult is confirmed with the dialog's positive button. The server must mark
        // the room ended, and the screen hides both the input bar and the time-and-finish bar.
        click(chat.findViewById(R.id.btn_finish_consult));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(dialog.getActionButton(DialogAction.POSITIVE));
        waitFor(() -> !chat.findViewById(R.id.ll_bottom).isShown());
        assertTrue(room.ended);
        assertTrue(!chat.findViewById(R.id.rl_timeandfinish).isShown());

        // Tapping the avatar in the client's first row opens UserDetailActivity.
        click(list(chat).getChildAt(0).findViewById(R.id.chat_item_header));
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
    }
}
