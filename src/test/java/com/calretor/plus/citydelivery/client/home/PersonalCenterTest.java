package com.calretor.plus.citydelivery.client.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.UpDateDialogFragment;
import com.calretor.plus.citydelivery.client.addressManagement.AddressManagementActivity;
import com.calretor.plus.citydelivery.client.base.UrlConstants;
import com.calretor.plus.citydelivery.client.base.WebViewActivity;
import com.calretor.plus.citydelivery.client.cargoorder.CarGoOrderActivity;
import com.calretor.plus.citydelivery.client.login.LoginActivity;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import citydelivery.stub.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 as its user runs it from the main screen, against the stand-in server. */
public class PersonalCenterTest extends AppTest {

    @Test
    public void mineShowsLoginStateAndVersion() throws Exception {
        MainActivity main = mine();
        assertEquals("1.1.0", text(main, R.id.version_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.person_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loginName).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.logout).getVisibility());
        assertEquals(R.mipmap.unlogin, shadowOf(((ImageView) main.findViewById(R.id.headImage)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.person_unlogin).performClick();
        next(main, LoginActivity.class);

        logIn("13800050101");
        main = mine();
        assertEquals(View.GONE, main.findViewById(R.id.person_unlogin).getVisibility());
        assertEquals(UserPrefs.getName(), text(main, R.id.loginName));
        assertFalse(UserPrefs.getName().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout).getVisibility());
        assertEquals(R.mipmap.login, shadowOf(((ImageView) main.findViewById(R.id.headImage)).getDrawable()).getCreatedFromResId());
        screenshot(main, "mine-logged-in");
    }

    @Test
    public void newerVersionOpensUpdateDialogThenDownloadsAndInstalls() throws Exception {
        MainActivity main = mine();
        // the start's own check found the newer release; the user puts it off
        UpDateDialogFragment dialog = updateDialog(main);
        assertEquals("1. 新增商城购物车\n2. 优化下单流程\n3. 修复已知问题", text(dialog.getView(), R.id.tv_content));
        assertEquals("取消", text(dialog.getView(), R.id.tv_cancle));
        dialog.getView().findViewById(R.id.tv_cancle).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));

        main.findViewById(R.id.versionUpdate).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        dialog = updateDialog(main);
        assertEquals("发现新版本", text(dialog.getView(), R.id.tv_title));
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.progress).getVisibility());
        final TextView progress = (TextView) dialog.getView().findViewById(R.id.tvProgress);
        awaitStarted(main);
        assertEquals("100.0%", progress.getText().toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("com.calretor.plus.citydelivery.client.fileprovider", apk.getAuthority());
        assertTrue(apk.getPath().endsWith("com.calretor.plus.citydelivery.client_1.2.0_5.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] served = "PK\u0003\u0004citydelivery-stand-in-apk".getBytes(StandardCharsets.ISO_8859_1);
        assertArrayEquals(served, read(main.getContentResolver().openInputStream(apk)));
    }

    @Test
    public void sameVersionToastsLatestAndHomeShowsNoNotice() throws Exception {
        withRelease("{\"versionCode\": 4, \"versionName\": \"1.1.0\", \"notice\": \"\", \"releaseLog\": \"\","
                + " \"downloadUrl\": \"/files/app.apk\", \"isMustUpdate\": 0}", () -> {
            MainActivity main = HomeTest.start();
            waitUntil(() -> main.findViewById(R.id.message_container).getVisibility() == View.GONE);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
            main.findViewById(R.id.main_tab_mine).performClick();
            main.findViewById(R.id.versionUpdate).performClick();
            waitUntil(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
        });
    }

    @Test
    public void mustUpdateOffersOnlyExit() throws Exception {
        withRelease("{\"versionCode\": 6, \"versionName\": \"2.0.0\", \"notice\": \"\", \"releaseLog\": \"必须更新\","
                + " \"downloadUrl\": \"/files/app.apk\", \"isMustUpdate\": 1}", () -> {
            MainActivity main = HomeTest.start();
            UpDateDialogFragment dialog = updateDialog(main);
            assertEquals("退出", text(dialog.getView(), R.id.tv_cancle));
            assertFalse(dialog.isCancelable());
        });
    }

    @Test
    public void dialPhoneNumberAsksForThePermissionAndConfirms() throws Exception {
        MainActivity main = mine();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.dialPhoneNumber).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        HomeTest.grant(main, 0x33, Manifest.permission.CALL_PHONE);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        main.findViewById(R.id.dialPhoneNumber).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定拨打电话？", message(confirm));
        assertNull(shadowOf(main).getNextStartedActivity());
        confirm.findViewById(R.id.dialog_operation_right).performClick();
        assertFalse(confirm.isShowing());
        call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void rowsOpenAboutAndNeedALoginForOrdersAndAddresses() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.personCenterAboutRelativelayout).performClick();
        Intent about = shadowOf(main).peekNextStartedActivity();
        assertEquals(UrlConstants.PageUrls.aboutUsUrl, about.getStringExtra("url"));
        assertEquals("关于我们", about.getStringExtra("title"));
        next(main, WebViewActivity.class);
        main.findViewById(R.id.carGoOrderRelativelayout).performClick();
        next(main, LoginActivity.class);
        main.findViewById(R.id.personCenterAddressRelativelayout).performClick();
        next(main, LoginActivity.class);

        logIn("13800050102");
        main = mine();
        main.findViewById(R.id.carGoOrderRelativelayout).performClick();
        next(main, CarGoOrderActivity.class);
        main.findViewById(R.id.personCenterAddressRelativelayout).performClick();
        next(main, AddressManagementActivity.class);
    }

    @Test
    public void backClosesTheUpdateDialogWhileItDownloadsAndNothingInstalls() throws Exception {
        // the download runs only when the test lets it
        final List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        MainActivity main = mine();
        UpDateDialogFragment dialog = updateDialog(main);
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(main.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
        downloads.get(0).run();
        shadowOf(main.getMainLooper()).idle();
        assertNull(started(main));
    }

    @Test
    public void logoutAnsweredAfterTheUserLeftStillLogsOut() throws Exception {
        logIn("13800050103");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operation_right).performClick();
        // the user leaves before the reply arrives
        controller.pause().stop().destroy();
        waitUntil(() -> !UserPrefs.isLoggedIn());
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity mine() throws Exception {
        MainActivity main = HomeTest.start();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    private static UpDateDialogFragment updateDialog(MainActivity main) throws Exception {
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        return (UpDateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("update");
    }

    private interface Body {
        void run() throws Exception;
    }

    /** Runs the body against a second stand-in whose seed holds the given app release. */
    private static void withRelease(String appRelease, Body body) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        seed.add("appRelease", JsonParser.parseString(appRelease));
        File data = File.createTempFile("data", ".json");
        Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("citydelivery.server.data", data.getPath());
        StubServer other = StubServer.start(0);
        System.clearProperty("citydelivery.server.data");
        System.setProperty("citydelivery.server", other.baseUrl());
        try {
            body.run();
        } finally {
            System.setProperty("citydelivery.server", server.baseUrl());
            other.stop();
            data.delete();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // not closed: closing a provider's stream needs java.io opened to Robolectric
        return out.toByteArray();
    }
}
