/*
 * Exercises location picking, QR codes and push and chat notifications under Robolectric with
 * native graphics, against the Backend that TestApp serves. Before each test, signIn logs out any
 * IM session and signs in one fixed mobile number. It also stores that user's id under "id" in
 * TokenUtil and re-enables ButterKnife's click debounce. Location tests feed a fix through
 * deviceAt and read what LocationActivity, LocationMap or PermissionActivity show or send. QR
 * tests render codes on real screens, decode them with ZXingView and hand scan results to callers
 * through route. Push tests broadcast to JPushReceiver and check the Tb tables, TokenUtil badge
 * keys and the screens that list them. Tests that swap a Backend route restore it in finally.
 */
package com.caltavio.ark.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caltavio.ark.PermissionActivity;
import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.database.tb.TbCareMe;
import com.caltavio.ark.database.tb.TbPush;
import com.caltavio.ark.database.tb.TbWeiBoPraise;
import com.caltavio.ark.receiver.JPushReceiver;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.server.Social;
import com.caltavio.ark.ui.chat.ChatGroupCardActivity;
import com.caltavio.ark.ui.chat.JoinGroupActivity;
import com.caltavio.ark.ui.home.BlankActivity;
import com.caltavio.ark.ui.home.CareActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.MyQrCodeActivity;
import com.caltavio.ark.ui.home.SecretaryActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.WhoLikeMeActivity;
import com.caltavio.ark.ui.location.LocationActivity;
import com.caltavio.ark.ui.location.LocationMap;
import com.caltavio.ark.ui.qrcode.OtherCodeActivity;
import com.caltavio.ark.ui.qrcode.ScanActivity;
import com.caltavio.ark.ui.user.AddFollowerActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.VibrateUtil;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Location, QR codes and push, signed in against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceJobsTest {

    /**
     * The Backend is shared across tests; its routes and users persist, so swapped handlers are
     * restored.
     */
    private Backend backend;
    private Application app;
    /**
     * The signed-in user's id as the Backend knows it; TokenUtil keys such as me + "_careTag" and
     * the token column of the Tb tables are built from it.
     */
    private int me;

    /**
     * Also called in the middle of a test to switch back to this user after signing in as someone
     * else.
     */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TestApp.backend();
        // an IM session an earlier test left open would keep this user's messages away
        EMClient.getInstance().logout(true);
        TestApp.signIn("13800001401");
        me = backend.userByMobile("13800001401").id;
        // HomeActivity stores the signed-in id from the user detail; the screens below read it
        TokenUtil.getInstance().saveInt("id", me);
        TokenUtil.getInstance().conmit();
        // ButterKnife's click debounce re-enables itself through a main-looper message that an earlier test's looper dropped
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    // ---------------------------------------------------------------- helpers

    /** The device knows its position (network provider), with location permission. */
    static void deviceAt(double latitude, double longitude) {
        // Grants both location permissions, enables the network provider and delivers one fix
        // timestamped now through the shadow LocationManager, so screens built afterwards can
        // obtain a position.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Collects the text of every visible TextView depth first. Only the TextView's own visibility
     * is checked, so text inside a hidden group is still collected.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * True only when some visible TextView's whole text equals the given text; substrings do not
     * count.
     */
    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Decodes the QR code a view shows as its background. */
    private static String qrOf(View view) {
        // The cast needs a BitmapDrawable background, which is why callers wait until the
        // background is one before decoding.
        Bitmap bitmap = ((BitmapDrawable) view.getBackground()).getBitmap();
        return decode(bitmap);
    }

    private static String decode(Bitmap bitmap) {
        String[] text = new String[1];
        // ZXingView is built without attributes and used only as a decoder. decodeQRCode reports
        // through the delegate asynchronously, and the value left in text[0] after waiting is
        // returned, which is null if no result arrived.
        cn.bingoogolapple.qrcode.zxing.ZXingView view = new cn.bingoogolapple.qrcode.zxing.ZXingView(
                RuntimeEnvironment.getApplication(), null);
        view.setDelegate(new cn.bingoogolapple.qrcode.core.QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                text[0] = result;
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
            }
        });
        view.decodeQRCode(bitmap);
        try {
            TestApp.await(() -> text[0] != null);
        } catch (Exception e) {
            // The checked exception from await is wrapped so that decode, and qrOf above it, need
            // no throws clause.
            throw new AssertionError(e);
        }
        return text[0];
    }

    /** A picture of a QR code in the gallery. */
    private Uri pictureOf(String content) throws Exception {
        // The name is taken from the content's hashCode, so the same content always writes the
        // same file in the cache directory.
        File file = new File(app.getCacheDir(), "qr_" + content.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality argument of 100 is ignored, because the format is lossless.
            BitmapUtil.generateQRCodeFromString(content).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks the picture in ScanActivity's album dialog; returns the result the scanner hands back. */
    private Intent scanPicture(Uri picture) throws Exception {
        // Opens the album dialog, where tv_icon_select starts an ACTION_PICK for a result. The
        // test then answers the pick itself with the picture's Uri, waits for ScanActivity to
        // finish, and checks that it reports QR_RESULTS as its result code.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.iv_open_albums).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_icon_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(TestApp.await(scan::isFinishing));
        assertEquals(ScanActivity.QR_RESULTS, shadowOf(scan).getResultCode());
        return shadowOf(scan).getResultIntent();
    }

    /** A push as JPush delivers it: a broadcast to the app's JPushReceiver. */
    private void push(String action, String title, String alert, String extras) {
        // setClass makes the broadcast explicit to JPushReceiver. Title, alert and extras go under
        // JPush's keys, and idling the main looper lets the receiver run before push returns.
        Intent intent = new Intent(action);
        intent.setClass(app, JPushReceiver.class);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    private Backend.User otherUser(String mobile, String nickname) throws Exception {
        // Reuses the account for that mobile if one exists, otherwise creates it. The nickname is
        // set every time, so screens show the name the test expects.
        Backend.User other = backend.userByMobile(mobile) != null ? backend.userByMobile(mobile) : backend.newUser(mobile);
        other.nickname = nickname;
        return other;
    }

    // ---------------------------------------------------------------- I. location

    public static class Picked {
        Map<String, String> place;

        @Subscribe
        public void on(Map<String, String> place) {
            this.place = place;
        }
    }

    /**
     * getChildAt indexes the rows currently laid out in the list, not adapter positions, so only
     * visible rows can be read.
     */
    private static String nameIn(android.widget.ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_addr_name)).getText().toString();
    }

    @Test
    public void pickLocationForPost() throws Exception {
        deviceAt(23.1320, 113.3250);
        Picked picked = new Picked();
        // The default bus is process-wide, so the subscriber is registered before the activity can
        // post and unregistered in finally to avoid leaking into other tests.
        EventBus.getDefault().register(picked);
        try {
            Intent intent = new Intent(app, LocationActivity.class).putExtra("location", "所在位置");
            LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
            // Idling lets the location callback and the nearby-place lookup finish before the city
            // and rows are read.
            TestApp.idle();
            assertEquals("广州市", ((TextView) activity.findViewById(R.id.tb_city)).getText().toString());
            // the places near the device, nearest first
            android.widget.ListView list = activity.findViewById(R.id.list_location);
            assertEquals("天河城", nameIn(list, 0));
            assertEquals("正佳广场", nameIn(list, 1));
            assertEquals("天河体育中心", nameIn(list, 2));

            // a row carries the place's name with the located address and position
            list.getChildAt(1).performClick();
            assertEquals("正佳广场", picked.place.get("addrname"));
            assertEquals("中国广东省广州市天河区天河路208号", picked.place.get("address"));
            // The expected text is what String.valueOf gives for the fix's 23.1320 and 113.3250,
            // with trailing zeros dropped.
            assertEquals("23.132", picked.place.get("latitude"));
            assertEquals("113.325", picked.place.get("longitude"));
            // Picking a row both posts the place and finishes the screen.
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    /** Place search rule: the search keeps to the device's city, and a keyword with no place there finds nothing. */
    @Test
    public void searchLocationKeepsToTheCity() throws Exception {
        deviceAt(23.1320, 113.3250);
        Intent intent = new Intent(app, LocationActivity.class).putExtra("location", "所在位置");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        TestApp.idle();
        activity.findViewById(R.id.iv_location_search).performClick();
        TestApp.idle();
        android.widget.ListView results = activity.findViewById(R.id.liv_search_result);

        ((EditText) activity.findViewById(R.id.et_search)).setText("深圳市民中心");
        TestApp.idle();
        assertEquals("未找到相关结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, results.getCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("中心");
        TestApp.idle();
        assertEquals(1, results.getCount());
        assertEquals("天河体育中心", nameIn(results, 0));
    }

    /** Search opened before the first location fix keeps to no city and finds nothing. */
    @Test
    public void searchLocationBeforeTheFirstFix() throws Exception {
        // No position is simulated in this test, so the search starts without a city.
        Intent intent = new Intent(app, LocationActivity.class).putExtra("location", "所在位置");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_location_search).performClick();
        TestApp.idle();
        ((EditText) activity.findViewById(R.id.et_search)).setText("中心");
        TestApp.idle();
        assertEquals("未找到相关结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postLocationOnMap() {
        // The screen takes the post's position as double extras named "Latitude" and "Longitude".
        Intent intent = new Intent(app, LocationMap.class).putExtra("Latitude", 23.13).putExtra("Longitude", 113.26);
        LocationMap activity = Robolectric.buildActivity(LocationMap.class, intent).setup().get();
        com.baidu.mapapi.map.MapView map = activity.findViewById(R.id.bmapView);
        // the map's camera is centred on the post's place
        com.baidu.mapapi.map.MapStatus status = ReflectionHelpers.getField(map.getMap(), "mapStatus");
        assertEquals(23.13, status.target.latitude, 1e-9);
        assertEquals(113.26, status.target.longitude, 1e-9);
        // The map's overlay list is private and read by reflection; exactly one overlay must have
        // been added for the post's place.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(map.getMap(), "overlays")).size());
    }

    @Test
    public void locationSavedAtStartIsSentAsHeaders() throws Exception {
        deviceAt(22.54, 114.06);
        String[] sent = new String[5];
        Backend.Handler refresh = backend.routes.get("/auth/refresh");
        // The wrapper records the location headers, then delegates to the original handler so the
        // refresh still answers normally.
        backend.routes.put("/auth/refresh", req -> {
            sent[0] = req.header("Latitude");
            sent[1] = req.header("Longitude");
            sent[2] = req.header("Province");
            sent[3] = req.header("City");
            sent[4] = req.header("Area");
            return refresh.handle(req);
        });
        try {
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
            activity.findViewById(R.id.tv_next_step).performClick();
            // Robolectric shows no permission prompt, so the grant is delivered by calling
            // onRequestPermissionsResult directly with the activity's request code.
            activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
            // Advances the main looper's clock by 600 ms so that work posted with a delay after
            // the grant runs.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(TestApp.await(() -> sent[0] != null));
            // The latitude is also saved in TokenUtil as text before it is sent.
            assertEquals("22.54", TokenUtil.getInstance().getString("latitude", ""));
            assertEquals("22.54", sent[0]);
            assertEquals("114.06", sent[1]);
            // the address of the place nearest to the device
            assertEquals("广东省", java.net.URLDecoder.decode(sent[2], "UTF-8"));
            assertEquals("深圳市", java.net.URLDecoder.decode(sent[3], "UTF-8"));
            assertEquals("福田区", java.net.URLDecoder.decode(sent[4], "UTF-8"));
        } finally {
            backend.routes.put("/auth/refresh", refresh);
        }
    }

    @Test
    public void withoutAPositionTheDefaultsAreSent() throws Exception {
        String[] sent = new String[2];
        Backend.Handler refresh = backend.routes.get("/auth/refresh");
        backend.routes.put("/auth/refresh", req -> {
            sent[0] = req.header("Longitude");
            sent[1] = req.header("City");
            return refresh.handle(req);
        });
        try {
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
            activity.findViewById(R.id.tv_next_step).performClick();
            activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(TestApp.await(() -> sent[0] != null));
            assertEquals("0", sent[0]);
            assertEquals("广州", java.net.URLDecoder.decode(sent[1], "UTF-8"));
        } finally {
            backend.routes.put("/auth/refresh", refresh);
        }
    }

    // ---------------------------------------------------------------- J. QR codes

    /** Hands a scan's result to the screen that started ScanActivity; returns the screen it opens. */
    private static Intent route(Activity caller, Intent result) {
        // Starts ScanActivity for a result with code 111 and removes that start from the queue. It
        // then delivers the result with QR_RESULTS as the result code, and returns the next intent
        // the caller started in reaction to it.
        Intent scan = new Intent(caller, ScanActivity.class);
        caller.startActivityForResult(scan, 111);
        shadowOf(caller).getNextStartedActivity();
        shadowOf(caller).receiveResult(scan, ScanActivity.QR_RESULTS, result);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void scanFriendsCodeFromGalleryOpensTheirPage() throws Exception {
        // the friend's drawer shows their code; I have a picture of it
        Backend.User friend = otherUser("13800001405", "朋友丁");
        // "id" is set to the friend before their Home is built, so the drawer's QR code is drawn
        // for the friend and not for this user.
        TokenUtil.getInstance().saveInt("id", friend.id);
        TestApp.signIn("13800001405");
        HomeActivity theirs = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestApp.await(() -> theirs.findViewById(R.id.iv_qr).getBackground() instanceof BitmapDrawable));
        String code = qrOf(theirs.findViewById(R.id.iv_qr));
        theirs.finish();
        // Switches back to this user and puts this user's id back under "id".
        signIn();

        Intent result = scanPicture(pictureOf(code));
        assertEquals(code, result.getStringExtra(ScanActivity.QR_CODE_RESULTS));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent opened = route(home, result);
        assertEquals(UserDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(friend.id, opened.getIntExtra("userId", 0));
        // A page opened for someone else carries no "user" flag, unlike the own-card case below,
        // where "user" is true.
        assertFalse(opened.hasExtra("user"));
    }

    @Test
    public void unknownCodeOpensOtherCodePage() throws Exception {
        Intent result = scanPicture(pictureOf("hello, world"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent opened = route(home, result);
        assertEquals(OtherCodeActivity.class.getName(), opened.getComponent().getClassName());

        OtherCodeActivity other = Robolectric.buildActivity(OtherCodeActivity.class, opened).setup().get();
        other.findViewById(R.id.iv_back).performClick();
        assertTrue(other.isFinishing());

        // the add-follower screen reads the scanner's result under the same key
        AddFollowerActivity addFollower = Robolectric.buildActivity(AddFollowerActivity.class).setup().get();
        assertEquals(OtherCodeActivity.class.getName(), route(addFollower, result).getComponent().getClassName());
    }

    @Test
    public void myCardIsSavedToGallery() throws Exception {
        MyQrCodeActivity card = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        assertTrue(TestApp.await(() -> card.findViewById(R.id.iv_qr_code).getBackground() instanceof BitmapDrawable));
        // Pictures are counted in the "cr88" folder before saving, so the count below is relative
        // to whatever earlier runs left there.
        File gallery = new File(Environment.getExternalStorageDirectory(), "cr88");
        gallery.mkdirs();
        int saved = gallery.list((dir, name) -> name.endsWith(".jpg")).length;
        card.findViewById(R.id.btn_qr_code_save).performClick();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // a second save in the same second is a second picture, not the first one written over
        shadowOf(getMainLooper()).idle();
        card.findViewById(R.id.btn_qr_code_save).performClick();
        // Two clicks must add two JPEG files; idling between them lets the debounced click
        // listener accept the second click.
        assertEquals(saved + 2, gallery.list((dir, name) -> name.endsWith(".jpg")).length);

        // scanned from the home screen or the add-follower screen, the card opens my own page
        Intent result = new Intent().putExtra(ScanActivity.QR_CODE_RESULTS, qrOf(card.findViewById(R.id.iv_qr_code)));
        for (Activity caller : new Activity[]{Robolectric.buildActivity(HomeActivity.class).setup().get(),
                Robolectric.buildActivity(AddFollowerActivity.class).setup().get()}) {
            Intent opened = route(caller, result);
            assertEquals(UserDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(me, opened.getIntExtra("userId", 0));
            assertTrue(opened.getBooleanExtra("user", false));
        }
    }

    @Test
    public void groupCardOpensJoiningTheGroup() {
        // The group id is passed as a string extra and must reach the join page unchanged after
        // the round trip through the QR code.
        Intent intent = new Intent(app, ChatGroupCardActivity.class).putExtra("group_id", "4711");
        ChatGroupCardActivity card = Robolectric.buildActivity(ChatGroupCardActivity.class, intent).setup().get();
        // scanned from the home screen or the add-follower screen, the card opens the group's join page
        Intent result = new Intent().putExtra(ScanActivity.QR_CODE_RESULTS, qrOf(card.findViewById(R.id.iv_qr_code)));
        for (Activity caller : new Activity[]{Robolectric.buildActivity(HomeActivity.class).setup().get(),
                Robolectric.buildActivity(AddFollowerActivity.class).setup().get()}) {
            Intent opened = route(caller, result);
            assertEquals(JoinGroupActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("4711", opened.getStringExtra("group_id"));
        }
    }

    // ---------------------------------------------------------------- K. push

    @Test
    public void followPushIsStoredAndShownInCare() throws Exception {
        Backend.User fan = otherUser("13800001402", "粉丝甲");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "新关注", "粉丝甲关注了你",
                "{\"btype\":\"被关注\",\"extraOperatorId\":\"" + fan.id + "\"}");
        // The follow badge is a per-user counter under me + "_careTag"; one push raises it to 1.
        assertEquals(1, TokenUtil.getInstance().getInt(me + "_careTag", 0));
        // The row is written asynchronously, so the test waits for it before reading the stored
        // operator id.
        assertTrue(TestApp.await(() -> TbCareMe.find(TbCareMe.class, "token=?", "" + me).size() == 1));
        assertEquals(fan.id, TbCareMe.find(TbCareMe.class, "token=?", "" + me).get(0).getUserId());

        // another account on this device has its own record, which clearing mine keeps
        TbCareMe others = new TbCareMe();
        // A row stored under the token me + 1 stands for another account on the device and must
        // survive the delete below.
        others.setToken(me + 1);
        others.setUserId(fan.id);
        others.save();

        CareActivity care = Robolectric.buildActivity(CareActivity.class).setup().get();
        TestApp.idle();
        assertTrue(texts(care.getWindow().getDecorView()).toString(), shows(care, "粉丝甲"));

        // select-all kept after the prompt is cancelled: unticking the row leaves nothing counted
        care.findViewById(R.id.ll_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestApp.idle();
        ((CheckBox) care.findViewById(R.id.cb_record)).setChecked(false);
        assertEquals("删除（0）", ((TextView) care.findViewById(R.id.tv_delete_size)).getText().toString());

        care.findViewById(R.id.ll_delete_all).performClick();
        // btn_check confirms the delete; only rows whose token is me are removed, as the two
        // counts show.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_check).performClick();
        TestApp.idle();
        assertEquals(0, TbCareMe.find(TbCareMe.class, "token=?", "" + me).size());
        assertEquals(1, TbCareMe.find(TbCareMe.class, "token=?", "" + (me + 1)).size());
    }

    @Test
    public void likePushIsStoredAndShownInWhoLikesMe() throws Exception {
        Backend.User fan = otherUser("13800001403", "点赞乙");
        Social.Post post = new Social.Post();
        post.id = 914001;
        post.userId = me;
        post.time = System.currentTimeMillis();
        post.fields = new JsonObject();
        post.fields.addProperty("content", "我的项目");
        // The post is put straight into the social store, so the receiver can look up its content
        // from the extraWeiboId.
        backend.social.posts.put(post.id, post);

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "新赞", "点赞乙赞了你",
                "{\"btype\":\"被点赞\",\"extraOperatorId\":\"" + fan.id + "\",\"extraWeiboId\":\"" + post.id + "\"}");
        assertTrue(TestApp.await(() -> TbWeiBoPraise.find(TbWeiBoPraise.class, "token=?", "" + me).size() == 1));
        TbWeiBoPraise praise = TbWeiBoPraise.find(TbWeiBoPraise.class, "token=?", "" + me).get(0);
        // The key joins post id and operator id with an underscore, for example "914001_" followed
        // by the fan's id.
        assertEquals(post.id + "_" + fan.id, praise.getWid_userid());
        assertEquals("我的项目", praise.getContent());

        WhoLikeMeActivity likes = Robolectric.buildActivity(WhoLikeMeActivity.class).setup().get();
        TestApp.idle();
        assertTrue(texts(likes.getWindow().getDecorView()).toString(), shows(likes, "点赞乙"));
        // getInt defaults to 1 here, so reading 0 proves that opening the screen wrote the badge
        // back to 0.
        assertEquals(0, TokenUtil.getInstance().getInt(me + "_praiseTag", 1));
    }

    @Test
    public void likeFromUnknownUserStoresNothingButRaisesTheBadge() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "新赞", "有人赞了你",
                "{\"btype\":\"被点赞\",\"extraOperatorId\":\"987654\",\"extraWeiboId\":\"1\"}");
        // The badge is raised at once, even though the operator id matches no account, so no
        // praise row is stored after idling.
        assertEquals(1, TokenUtil.getInstance().getInt(me + "_praiseTag", 0));
        TestApp.idle();
        assertEquals(0, TbWeiBoPraise.find(TbWeiBoPraise.class, "token=?", "" + me).size());

        WhoLikeMeActivity likes = Robolectric.buildActivity(WhoLikeMeActivity.class).setup().get();
        // With no stored likes, the screen shows its ll_network_error view.
        assertEquals(View.VISIBLE, likes.findViewById(R.id.ll_network_error).getVisibility());
    }

    @Test
    public void assistantPushIsListedInSecretary() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "影响力升级", "你的影响力升到了 3 级",
                "{\"btype\":\"影响力升级\"}");
        // Read without waiting: push already idled the main looper, and the row must exist by
        // then.
        List<TbPush> pushes = TbPush.find(TbPush.class, "token=?", "" + me);
        assertEquals(1, pushes.size());
        assertEquals("影响力升级", pushes.get(0).getType());

        SecretaryActivity secretary = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
        TestApp.idle();
        assertTrue(texts(secretary.getWindow().getDecorView()).toString(), shows(secretary, "你的影响力升到了 3 级"));

        // a notice without a type is kept as well
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "系统通知", "欢迎使用", "{}");
        // A push with empty extras and no btype is stored too, making two rows for this user.
        assertEquals(2, TbPush.find(TbPush.class, "token=?", "" + me).size());
    }

    @Test
    public void openedPushesAreRouted() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();
        // Clears whatever Home started during setup, so each intent read next comes from opening a
        // push.
        shadowOf(app).clearNextStartedActivities();

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "新赞", "", "{\"btype\":\"被点赞\"}");
        assertEquals(WhoLikeMeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "新关注", "", "{\"btype\":\"被关注\"}");
        assertEquals(CareActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // contacts and matches open BlankActivity with the ids of the push
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "匹配项目", "",
                "{\"btype\":\"匹配项目\",\"extraWeiboId\":\"12\",\"extraOperatorId\":\"34\"}");
        // The routing intent is read from the application's shadow, together with the ids copied
        // from extraWeiboId and extraOperatorId into "WEIBOID" and "USERID".
        Intent blank = shadowOf(app).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), blank.getComponent().getClassName());
        assertEquals("匹配项目", blank.getStringExtra("TAG"));
        assertEquals("12", blank.getStringExtra("WEIBOID"));
        assertEquals("34", blank.getStringExtra("USERID"));
    }

    @Test
    public void chatMessageNotifiesAndVibratesAsSet() throws Exception {
        Backend.User friend = otherUser("13800001404", "朋友丙");
        VibrateUtil.vibrateSwitch(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();

        // A text message addressed to this user, with the friend as sender, is passed to the IM
        // client's sendMessage; the test expects the app's message handling to notify for it.
        EMMessage message = EMMessage.createTxtSendMessage("你好", "" + me);
        message.setFrom("" + friend.id);
        EMClient.getInstance().chatManager().sendMessage(message);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the sender's user id, which is how the test finds it.
        assertTrue(TestApp.await(() -> shadowOf(notifications).getNotification(friend.id) != null));
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals("朋友丙", shadowOf(shadowOf(notifications).getNotification(friend.id)).getContentTitle().toString());
    }

    @Test
    public void mutedChatIsNotNotifiedAndVibrationOffIsKept() throws Exception {
        Backend.User friend = otherUser("13800001406", "朋友戊");
        VibrateUtil.vibrateSwitch(false);
        // The key me + "_" + friend id + "_disturb" set to "1" mutes this chat. It is committed
        // with conmit before Home is built, so the setting is already stored when the message
        // arrives.
        TokenUtil.getInstance().saveString(me + "_" + friend.id + "_disturb", "1");
        TokenUtil.getInstance().conmit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();

        EMMessage message = EMMessage.createTxtSendMessage("在吗", "" + me);
        message.setFrom("" + friend.id);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Waiting until the conversation exists shows that the message was handled, so the missing
        // notification is not just a timing effect.
        assertTrue(TestApp.await(() -> EMClient.getInstance().chatManager().getConversation("" + friend.id) != null));
        TestApp.idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(friend.id));
        // With the vibrate switch off, the muted message must not start vibration either.
        assertFalse(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
