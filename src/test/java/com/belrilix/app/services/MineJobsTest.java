/*
 * Robolectric tests for the screens reached from the mine tab. signIn registers a user and keeps
 * the server's own JsonObject for that user in me. Because the server answers from that same
 * object, a test changes the server's state by editing me and reads what the app sent by reading
 * me back. store copies the current profile into the session; a test calls it again after editing
 * me when a screen reads the session rather than the server. The flows start real activities with
 * AppHost.start and hand back picker and crop results by hand through ShadowActivity. They check
 * toasts, views and server counters such as server.mine.files.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.server;
import static com.belrilix.app.services.AppHost.type;
import static com.belrilix.app.services.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.RegionModel;
import com.belrilix.app.services.events.TakeCashSuccessEvent;
import com.belrilix.app.services.server.BackendServer;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.ui.institution.InstitutionMembersActivity;
import com.belrilix.app.services.ui.mine.MineFragment;
import com.belrilix.app.services.ui.mine.identity.IdentityActivity;
import com.belrilix.app.services.ui.order.Evaluate.CommentListBadFragment;
import com.belrilix.app.services.utils.BottomBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Jobs from the mine tab: profile, identity, qualification, resume, motto, card, reviews, members. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The server's live record of the signed-in user; it is null until signIn runs.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        // Same setup as the main-screen tests except that no GPS fix is planted.
        AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        UserSessionManager.getInstance().clearUser();
        server.close();
    }

    /** A user of this type signed in earlier: the session holds the profile sign-in answered. */
    private NurseModel signIn(int type) {
        // Several later assertions expect this exact phone number, for example on the employee
        // card and in the check that refuses booking oneself.
        me = server.account.addUser("13900000009", "x", type);
        return store();
    }

    /**
     * Parses me as the server's profile answer and puts the result into the session. It has to run
     * again after me is edited if the session copy should carry the change.
     */
    private NurseModel store() {
        NurseModel model = BackendServer.GSON.fromJson(server.mine.profile(me), NurseModel.class);
        UserSessionManager.getInstance().setUser(model);
        return model;
    }

    /**
     * The mine tab is a fragment inside MainActivity, so the method returns the MainActivity,
     * where the mine views are found.
     */
    private Activity openMine() throws Exception {
        Activity main = AppHost.start(new Intent(app, MainActivity.class));
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(MainActivity.BOTTOMBAR_INDEX_MINE));
        return main;
    }

    /** Taps the entry and gives the request of the screen it opened for a result. */
    private static Intent tapForResult(Activity from, int entry) {
        click(from.findViewById(entry));
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /**
     * Assumes the view with this id is a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsServerDataAndRefreshes() throws Exception {
        signIn(2);
        me.addProperty("name", "王芳");
        me.addProperty("withdrawalBalance", 128.5);
        me.addProperty("totalIncome", 300);
        server.mine.addComment(me.get("id").getAsString(), "张三", 96, "很专业");
        server.mine.addComment(me.get("id").getAsString(), "李四", 90, "准时");
        Activity main = openMine();
        waitFor(() -> "王芳".equals(text(main, R.id.name_tv)));
        // The balances are shown with two decimals and a unit suffix, so 128.5 becomes "128.50元".
        assertEquals("128.50元", text(main, R.id.money_tv));
        assertEquals("300.00元", text(main, R.id.tv_total_income));
        // The expected score fits the mean rating divided by 20, rounded to one decimal: (96 + 90)
        // / 2 = 93, 93 / 20 = 4.65, shown as 4.7.
        assertEquals("4.7分", text(main, R.id.evaluate_tv));
        // A fresh user has sent neither an identity nor a qualification, and the test expects both
        // dots to show.
        assertTrue(main.findViewById(R.id.iv_idcard_dot).isShown());
        assertTrue(main.findViewById(R.id.iv_qualify_dot).isShown());

        // The balance is changed on the server and MineFragment.onRefresh is called directly, so
        // the fragment fetches the profile again.
        me.addProperty("withdrawalBalance", 28.5);
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                ((MineFragment) f).onRefresh();
            }
        }
        waitFor(() -> "28.50元".equals(text(main, R.id.money_tv)));

        ((NurseModel) UserSessionManager.getInstance().getUser()).setWithdrawalBalance(8.5f);
        EventBus.getDefault().postSticky(new TakeCashSuccessEvent());
        AppHost.idle();
        assertEquals("8.50元", text(main, R.id.money_tv));
        // With the qualification not approved, cash withdrawal only shows a toast and opens no
        // screen.
        click(main.findViewById(R.id.take_cash_btn));
        assertEquals("资质认证未通过", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A photo on the device, as the system picker hands it back. */
    private Uri photo(String name) throws Exception {
        // Writes a 400x300 JPEG with a filled rectangle into the app's cache directory, using the
        // JVM's ImageIO, and returns a file URI the way a picker would.
        File file = new File(app.getCacheDir(), name);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(50, 50, 200, 100);
        ImageIO.write(img, "jpg", file);
        return Uri.fromFile(file);
    }

    /** The user picks the photo in the picker the screen opened. */
    private static void pick(Activity screen, Uri photo) {
        // Must run right after the tap that opened the picker, because it takes whatever
        // for-result request is next. It asserts that the request is ACTION_GET_CONTENT and
        // answers RESULT_OK with the photo URI.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        AppHost.idle();
    }

    private static Dialog dialog() {
        // The most recently created dialog, which the helpers read right after the tap that opened
        // it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void identityIsUploadedAndPutUnderReview() throws Exception {
        signIn(2);
        Activity main = openMine();
        Intent toIdentity = tapForResult(main, R.id.ll_idCard_identify);
        Activity identity = AppHost.start(toIdentity);
        // Waits until the screen has filled the name field from the profile; only then are the
        // inputs changed.
        waitFor(() -> text(identity, R.id.et_name).length() > 0);
        // The avatar goes first; the two ID-card photos follow, each with its own picker round
        // trip.
        pickAvatar(identity, "me.jpg");
        click(identity.findViewById(R.id.iv_idcard_1));
        pick(identity, photo("front.jpg"));
        click(identity.findViewById(R.id.iv_idcard_2));
        pick(identity, photo("back.jpg"));
        type(identity, R.id.et_name, "李娜");
        type(identity, R.id.et_idCard, "110101199001011234");
        click(identity.findViewById(R.id.register_submit));
        // The screen finishes itself once the submit has gone through, so finishing marks the end
        // of the upload.
        waitFor(identity::isFinishing);

        assertEquals("李娜", me.get("name").getAsString());
        assertEquals("110101199001011234", me.get("idcard").getAsString());
        // Three files: the avatar and the front and back photos of the ID card.
        assertEquals(3, server.mine.files.size());
        assertTrue(me.get("logo").getAsString().endsWith(".jpg"));
        // After submitting, the session copy's ID-card state is "2", the under-review state the
        // test name describes.
        assertEquals("2", ((NurseModel) UserSessionManager.getInstance().getUser()).getAuthIdcard());
        // Hands the identity screen's result code back to main, as the system would for the
        // request made by tapForResult.
        shadowOf(main).receiveResult(toIdentity, shadowOf(identity).getResultCode(), null);
        Activity again = AppHost.start(toIdentity);
        waitFor(() -> "李娜".equals(text(again, R.id.et_name)));
        // The reopened screen shows the resource for the state under review.
        assertEquals(R.mipmap.mine_ic_qualifing, shadowOf(((ImageView) again.findViewById(R.id.iv_auth_idcard)).getDrawable()).getCreatedFromResId());
        assertTrue(main.findViewById(R.id.iv_idcard_dot).isShown());

        // the review refuses the ID card photos and passes the rest: new photos are sent with the stored avatar
        me.addProperty("authHeadImg", "4");
        me.addProperty("authIdcard", "3");
        Activity refused = AppHost.start(toIdentity);
        waitFor(() -> "李娜".equals(text(refused, R.id.et_name)));
        click(refused.findViewById(R.id.iv_idcard_1));
        pick(refused, photo("front2.jpg"));
        click(refused.findViewById(R.id.iv_idcard_2));
        pick(refused, photo("back2.jpg"));
        click(refused.findViewById(R.id.register_submit));
        waitFor(refused::isFinishing);
        // 5 = the earlier 3 plus the two new ID-card photos; the stored avatar is not uploaded
        // again.
        assertEquals(5, server.mine.files.size());

        // the review passes the ID card and refuses the avatar: a new avatar is sent with the stored ID card photos
        String front = me.getAsJsonArray("idcards").get(0).getAsJsonObject().get("url").getAsString();
        me.addProperty("authHeadImg", "3");
        me.addProperty("authIdcard", "4");
        Activity avatarRefused = AppHost.start(toIdentity);
        waitFor(() -> "李娜".equals(text(avatarRefused, R.id.et_name)));
        pickAvatar(avatarRefused, "me2.jpg");
        click(avatarRefused.findViewById(R.id.register_submit));
        waitFor(avatarRefused::isFinishing);
        // 6 = 5 plus the new avatar alone.
        assertEquals(6, server.mine.files.size());
        assertEquals(front, me.getAsJsonArray("idcards").get(0).getAsJsonObject().get("url").getAsString());
    }

    /** The user taps the avatar, picks the photo and keeps the crop. */
    private void pickAvatar(Activity identity, String name) throws Exception {
        // The steps run in order: tap the avatar, confirm the chooser dialog with tv_ok, answer
        // the picker, then start the crop screen that identity requests for a result.
        click(identity.findViewById(R.id.avatar_img));
        click(dialog().findViewById(R.id.tv_ok));
        pick(identity, photo(name));
        Intent toCrop = shadowOf(identity).getNextStartedActivityForResult().intent;
        Activity crop = AppHost.start(toCrop);
        // Waits until the crop activity has set its private cropView field before pressing done.
        waitFor(() -> ReflectionHelpers.getField(crop, "cropView") != null);
        click(crop.findViewById(com.soundcloud.android.crop.R.id.btn_done));
        waitFor(crop::isFinishing);
        // Passes the crop's result code and data back to identity, as the system would on return.
        shadowOf(identity).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppHost.idle();
    }

    /** The user picks the item in the single-choice dialog the tap opened and confirms. */
    private static void choose(int index) {
        // index is zero-based and counts the dialog's list items; the choice takes effect when the
        // positive button is pressed.
        MaterialDialog choice = (MaterialDialog) dialog();
        choice.setSelectedIndex(index);
        click(choice.getActionButton(DialogAction.POSITIVE));
    }

    /** Picks the region once the list holds it, until the choice stays (a reload of the list resets it). */
    private static void select(Spinner spinner, String name) throws Exception {
        // Counts how many polls in a row have found the wanted region selected.
        int[] stable = {0};
        // Each poll sleeps 100 ms. Once the name is selected, the poll succeeds only on the fourth
        // match in a row: stable goes 1, 2, 3, 4 and ++stable > 3 first holds at 4. A miss resets
        // the count and sets the selection again to the matching position.
        waitFor(() -> {
            Thread.sleep(100);
            RegionModel chosen = (RegionModel) spinner.getSelectedItem();
            if (chosen != null && name.equals(chosen.getName())) {
                return ++stable[0] > 3;
            }
            stable[0] = 0;
            for (int i = 0; i < spinner.getCount(); i++) {
                if (name.equals(((RegionModel) spinner.getItemAtPosition(i)).getName())) {
                    spinner.setSelection(i);
                }
            }
            return false;
        });
    }

    @Test
    public void rejectedIdentityAsksForNewPhotosAndApprovedPartsAreLocked() throws Exception {
        signIn(2);
        // The server record starts with the avatar and real name at state "4" and the ID card at
        // state "3", and holds two stored ID-card photo entries.
        me.addProperty("idcard", "110101199001011234");
        me.addProperty("authHeadImg", "4");
        me.addProperty("authRealName", "4");
        me.addProperty("authIdcard", "3");
        me.add("idcards", new JsonParser().parse("[{\"url\": \"http://x/a.jpg\", \"type\": 1}, {\"url\": \"http://x/b.jpg\", \"type\": 4}]"));
        // store puts these edits into the session before the screen opens.
        store();
        Activity identity = AppHost.start(new Intent(app, IdentityActivity.class));
        waitFor(() -> "110101199001011234".equals(text(identity, R.id.et_idCard)));
        click(identity.findViewById(R.id.register_submit));
        // With the ID card refused, submitting without new ID-card photos is stopped by a toast.
        assertEquals("请选择身份证照片", ShadowToast.getTextOfLatestToast());
        click(identity.findViewById(R.id.avatar_img));
        // With the avatar approved, tapping it only shows a toast and opens no picker.
        assertEquals("审核已通过，无法选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(identity).getNextStartedActivityForResult());
        // The server's ID-card state is unchanged, so nothing was submitted.
        assertEquals("3", me.get("authIdcard").getAsString());
    }

    @Test
    public void workerQualificationAndServiceCityAreStored() throws Exception {
        signIn(2);
        // status and roleFlag are set on the server record before the mine tab loads it.
        me.addProperty("status", 0);
        me.addProperty("roleFlag", 4);
        Activity main = openMine();
        Intent toQualify = tapForResult(main, R.id.ll_qualification_identify);
        Activity qualify = AppHost.start(toQualify);
        // The province is chosen first because the city spinner lists the cities of the chosen
        // province.
        select(qualify.findViewById(R.id.spinner1), "广东省");
        select(qualify.findViewById(R.id.spinner2), "深圳市");
        click(qualify.findViewById(R.id.update_city));
        waitFor(() -> "服务区域已更新".equals(ShadowToast.getTextOfLatestToast()));
        // update_city alone writes cityCode, before any qualification has been submitted.
        assertEquals(4403, me.get("cityCode").getAsInt());

        click(qualify.findViewById(R.id.type_work_2));
        type(qualify, R.id.company_et, "市人民医院");
        click(qualify.findViewById(R.id.tv_section));
        // choose(1) in the section and title dialogs leads to the departmentCode of 11 and the
        // titleCode of 22 asserted below.
        choose(1);
        click(qualify.findViewById(R.id.tv_professionaltitles));
        choose(1);
        click(qualify.findViewById(R.id.register_submit));
        // Submitting before any certificate photo is chosen only shows a toast and sends nothing.
        assertEquals("请选择证书照片", ShadowToast.getTextOfLatestToast());
        click(qualify.findViewById(R.id.qualification_img_1));
        pick(qualify, photo("cert1.jpg"));
        click(qualify.findViewById(R.id.qualification_img_2));
        pick(qualify, photo("cert2.jpg"));
        click(qualify.findViewById(R.id.register_submit));
        waitFor(qualify::isFinishing);

        assertEquals("市人民医院", me.get("company").getAsString());
        // Choosing type_work_2 stores an ntype of 2.
        assertEquals(2, me.get("ntype").getAsInt());
        assertEquals(11, me.get("departmentCode").getAsInt());
        assertEquals(22, me.get("titleCode").getAsInt());
        assertEquals("广东省", me.get("provinceName").getAsString());
        assertEquals("2", me.get("authQualification").getAsString());
        assertEquals(2, me.getAsJsonArray("qualifications").size());
        // Both certificate photos were uploaded, and two qualification entries were stored.
        assertEquals(2, server.mine.files.size());
        // Puts the qualification into the refused state "3" so that the reopened screen accepts a
        // new photo.
        me.addProperty("authQualification", "3");
        Activity again = AppHost.start(toQualify);
        waitFor(() -> "内科".equals(text(again, R.id.tv_section)));
        assertEquals("护师", text(again, R.id.tv_professionaltitles));
        assertEquals("市人民医院", text(again, R.id.company_et));

        // a new back photo alone is sent, and the stored front stays
        Spinner city = again.findViewById(R.id.spinner2);
        // Waits until the reopened screen has restored the stored city before the new photo is
        // chosen.
        waitFor(() -> city.getSelectedItem() != null && "深圳市".equals(((RegionModel) city.getSelectedItem()).getName()));
        click(again.findViewById(R.id.qualification_img_2));
        pick(again, photo("cert3.jpg"));
        click(again.findViewById(R.id.register_submit));
        waitFor(again::isFinishing);
        // 3 = the earlier 2 plus the new back photo, while the record still holds two
        // qualification entries.
        assertEquals(3, server.mine.files.size());
        assertEquals(2, me.getAsJsonArray("qualifications").size());
    }

    @Test
    public void institutionQualificationIsStored() throws Exception {
        signIn(4);
        Activity main = openMine();
        Intent toQualify = tapForResult(main, R.id.ll_qualification_identify);
        Activity qualify = AppHost.start(toQualify);
        select(qualify.findViewById(R.id.spinner1), "浙江省");
        select(qualify.findViewById(R.id.spinner2), "杭州市");
        // For this account type, type_work_1 stores an ntype of 20, and phone_et is stored as
        // contactNum.
        click(qualify.findViewById(R.id.type_work_1));
        type(qualify, R.id.company_et, "康宁护理院");
        type(qualify, R.id.phone_et, "057188880000");
        click(qualify.findViewById(R.id.tv_section));
        choose(11);
        click(qualify.findViewById(R.id.tv_professionaltitles));
        choose(5);
        // Here only the third photo slot is used; its stored qualification entry has type 2.
        click(qualify.findViewById(R.id.qualification_img_3));
        pick(qualify, photo("license.jpg"));
        click(qualify.findViewById(R.id.register_submit));
        waitFor(qualify::isFinishing);

        assertEquals(20, me.get("ntype").getAsInt());
        assertEquals("杭州市", me.get("cityName").getAsString());
        assertEquals("057188880000", me.get("contactNum").getAsString());
        assertEquals(2, me.getAsJsonArray("qualifications").get(0).getAsJsonObject().get("type").getAsInt());
        Activity again = AppHost.start(toQualify);
        // The choices at indexes 11 and 5 come back as the shown section and title.
        waitFor(() -> "护理院".equals(text(again, R.id.tv_section)));
        assertEquals("三级甲等", text(again, R.id.tv_professionaltitles));
    }

    @Test
    public void resumeAndMottoAreSavedAndShownOnTheProfile() throws Exception {
        signIn(2);
        Activity main = openMine();
        // The resume dot is expected to show while the profile text is empty; saving a resume
        // clears it.
        waitFor(() -> main.findViewById(R.id.iv_resume_dot).isShown());
        click(main.findViewById(R.id.ll_resume));
        // AppHost.next starts the activity that main just requested.
        Activity resume = AppHost.next(main);
        type(resume, R.id.et_resume_content, "十年护理经验，擅长老年护理");
        click(resume.findViewById(R.id.tv_submit));
        waitFor(resume::isFinishing);
        assertEquals("十年护理经验，擅长老年护理", me.get("profile").getAsString());
        assertFalse(main.findViewById(R.id.iv_resume_dot).isShown());

        click(main.findViewById(R.id.tv_signature));
        Activity motto = AppHost.next(main);
        type(motto, R.id.et_signature_content, "用心服务每一位老人");
        click(motto.findViewById(R.id.tv_submit));
        waitFor(motto::isFinishing);
        assertEquals("用心服务每一位老人", me.get("signature").getAsString());
        // After saving, the new motto appears on the mine screen without a manual refresh.
        assertEquals("用心服务每一位老人", text(main, R.id.tv_signature));
    }

    @Test
    public void employeeCardShowsTheSignedInWorker() throws Exception {
        signIn(2);
        me.addProperty("name", "王芳");
        me.addProperty("ntype", 2);
        me.addProperty("company", "市人民医院");
        // The card's text fields are asserted as soon as the card opens, so the edits go into the
        // session first.
        store();
        Activity main = openMine();
        click(main.findViewById(R.id.ll_employee_card));
        Activity card = AppHost.next(main);
        assertEquals("王芳", text(card, R.id.et_name));
        // An ntype of 2 is shown as the duty "护士".
        assertEquals("护士", text(card, R.id.et_duty));
        assertEquals("13900000009", text(card, R.id.et_phone));
        assertEquals("市人民医院", text(card, R.id.tv_company));
        // The photo loads asynchronously, so only this check waits.
        waitFor(() -> ((ImageView) card.findViewById(R.id.iv_photo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void reviewsAreListedByRating() throws Exception {
        signIn(2);
        String id = me.get("id").getAsString();
        server.mine.addComment(id, "张三", 95, "非常细心");
        server.mine.addComment(id, "李四", 85, "准时到达");
        server.mine.addComment(id, "王五", 70, "一般");
        server.mine.addComment(id, "赵六", 40, "迟到了");
        Activity main = openMine();
        // (95 + 85 + 70 + 40) / 4 = 72.5, and 72.5 / 20 = 3.625, shown as 3.6.
        waitFor(() -> "3.6分".equals(text(main, R.id.evaluate_tv)));
        click(main.findViewById(R.id.rating_btn));
        Activity list = AppHost.next(main);
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // The expected tab texts join each tab's label and count: four reviews in all, two good,
        // one medium and one bad.
        String[] counts = {"全部4", "好评2", "中评1", "差评1"};
        for (int i = 0; i < 4; i++) {
            assertEquals(counts[i], String.join("", AppHost.texts(tabs.getTabAt(i).getCustomView())));
        }
        // The reviewer's name is expected masked after its first character, as "张*".
        waitFor(() -> AppHost.screen(list).containsAll(Arrays.asList("非常细心", "准时到达", "一般", "迟到了", "张*")));
        tabs.getTabAt(3).select();
        Fragment bad = ((FragmentActivity) list).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentListBadFragment).findFirst().get();
        waitFor(() -> AppHost.texts(bad.getView()).contains("迟到了"));
        // The bad-review tab holds the rating-40 review and not the rating-70 one.
        assertFalse(AppHost.texts(bad.getView()).contains("一般"));
    }

    /**
     * Registers a worker tied to the signed-in institution through org, which holds me's id.
     */
    private JsonObject member(String phone, String name) {
        JsonObject worker = server.account.addUser(phone, "x", 2);
        worker.addProperty("name", name);
        worker.addProperty("ntype", 2);
        worker.addProperty("org", me.get("id").getAsString());
        return worker;
    }

    @Test
    public void institutionSeesItsMembersAndOneMembersDetail() throws Exception {
        signIn(4);
        // The token is set so that the web link can be built; the test waits until H5JumpConfig
        // returns a non-empty URL.
        H5JumpConfig.setToken("token-1");
        Activity main = openMine();
        waitFor(() -> !H5JumpConfig.getH5JumpUrl().isEmpty());
        click(main.findViewById(R.id.rl_institution_members));
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals("管理服务人员", h5.getStringExtra("title"));
        // The members entry opens a web screen with this title and a URL carrying skip=4010.
        assertTrue(h5.getStringExtra("url").contains("skip=4010"));

        member("13900000021", "刘敏");
        JsonObject chen = member("13900000022", "陈静");
        server.mine.addComment(chen.get("id").getAsString(), "周老师", 90, "服务很好");
        // With these 19, the institution has 21 members, one more than a page holds.
        for (int i = 0; i < 19; i++) {
            member(String.format("139000001%02d", i), "成员" + i);
        }
        Activity members = AppHost.start(new Intent(app, InstitutionMembersActivity.class));
        waitFor(() -> AppHost.screen(members).containsAll(Arrays.asList("刘敏", "陈静")));
        // a page holds 20 members; pulling up loads the 21st
        PullToRefreshListView list = members.findViewById(R.id.PullToRefreshListView);
        ListView rows = list.getRefreshableView();
        waitFor(() -> OrderJobsTest.rows(list) == 20);
        OrderJobsTest.pull(list, true);
        waitFor(() -> OrderJobsTest.rows(list) == 21);
        // Searching with the signed-in user's own phone is refused with a toast.
        type(members, R.id.et_phone, "13900000009");
        click(members.findViewById(R.id.bt_search_server));
        assertEquals("无法预约自己，请输入其他手机号", ShadowToast.getTextOfLatestToast());
        type(members, R.id.et_phone, "13900000022");
        click(members.findViewById(R.id.bt_search_server));
        // A search by Chen Jing's phone narrows the list to her alone.
        waitFor(() -> !AppHost.screen(members).contains("刘敏") && AppHost.screen(members).contains("陈静"));
        // The first data row comes after the list's header views. Tapping its avatar opens that
        // member's detail screen.
        click(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.sdv_nurse));
        Activity detail = AppHost.next(members);
        waitFor(() -> AppHost.screen(detail).containsAll(Arrays.asList("陈静", "服务很好")));
    }
}
