/*
 * Exercises login, registration with an SMS code, password reset and logout through Robolectric
 * activities that talk to the test server. Tests that need an existing account call register or
 * logIn first. They then drive the screens with click and type, follow each started screen with
 * next, and wait for asynchronous replies with waitUntil before checking toasts, UserPrefs and
 * view visibility. logInOn only fills in and submits the login form. noTitleDialog waits until the
 * latest dialog is a showing NoTitleDialog, because another dialog can be the latest one.
 */
package com.calretor.plus.citydelivery.client.login;

import android.app.Dialog;
import android.view.View;

import com.calretor.plus.citydelivery.client.AppTest;
import com.calretor.plus.citydelivery.client.HomeFragment;
import com.calretor.plus.citydelivery.client.MainActivity;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register with an SMS code, reset the password and log out, from the main screen. */
public class LoginTest extends AppTest {

    @Test
    public void logInFromMine() throws Exception {
        // The account exists before MainActivity starts, so logging in later with the same mobile
        // and password must succeed.
        register("13800040001", "pw1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_mine));
        click(main.findViewById(R.id.person_unlogin));
        LoginActivity login = next(main, LoginActivity.class);
        // Submitting returns before the server replies, which is why the next step waits for the
        // login screen to finish.
        logInOn(login, "13800040001", "pw1");
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("13800040001", UserPrefs.getName());
        assertFalse(UserPrefs.getToken().isEmpty());
        // The home screen shows the logged-in layout once its order history, sent with the token,
        // came back.
        waitUntil(() -> main.findViewById(R.id.shouye_login_linearlayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.shouye_unlogin_linearlayout).getVisibility());
        assertEquals("13800040001", text(main, R.id.loginName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.person_unlogin).getVisibility());
        // Once logged in, the order tab must hide its not-logged-in view.
        click(main.findViewById(R.id.main_tab_order));
        assertEquals(View.GONE, main.findViewById(R.id.orderCommonunloginView).getVisibility());
    }

    @Test
    public void registerFromHomePromptThenLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.shouye_unlogin));
        LoginActivity login = next(main, LoginActivity.class);
        click(login.findViewById(R.id.loginRegister));
        RegisterLoginActivity register = next(login, RegisterLoginActivity.class);
        assertEquals("注册", text(register, R.id.loginReisterRegister));
        type(register, R.id.loginPhoneNumber, "13800040002");
        // The phone field groups the digits as they are typed, so "13800040002" reads back as "138
        // 0004 0002".
        assertEquals("138 0004 0002", text(register, R.id.loginPhoneNumber));
        click(register.findViewById(R.id.getRegisterCode));
        // The button switches to the countdown text only after a successful send, so waiting for
        // that prefix waits for the reply.
        waitUntil(() -> text(register, R.id.getRegisterCode).startsWith("倒计时:"));
        assertEquals("获取验证码成功", toast());
        // The code comes from the server's record for that mobile, which is how this test reads
        // the SMS.
        type(register, R.id.loginRgisterCode, server.lastSmsCode("13800040002"));
        type(register, R.id.loginRisterPassword, "pw2");
        click(register.findViewById(R.id.loginReisterRegister));
        waitUntil(register::isFinishing);
        assertEquals("注册成功", toast());

        // The register screen has finished, and the login screen opened earlier is still the one
        // that takes the new credentials.
        logInOn(login, "13800040002", "pw2");
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertTrue(UserPrefs.isLoggedIn());
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        register("13800040003", "old");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_mine));
        click(main.findViewById(R.id.person_unlogin));
        LoginActivity login = next(main, LoginActivity.class);
        click(login.findViewById(R.id.resetPassword));
        RegisterLoginActivity reset = next(login, RegisterLoginActivity.class);
        assertEquals("重置", text(reset, R.id.loginReisterRegister));
        type(reset, R.id.loginPhoneNumber, "13800040003");
        click(reset.findViewById(R.id.getRegisterCode));
        // The request does not say it is for a reset: a registered mobile gets the "already
        // registered" dialog, which the user closes, while the code is sent.
        assertEquals("账号已经注册，是否立即登录", message(noTitleDialog()));
        click(noTitleDialog().findViewById(R.id.dialog_operation_left));
        type(reset, R.id.loginRgisterCode, server.lastSmsCode("13800040003"));
        type(reset, R.id.loginRisterPassword, "new");
        click(reset.findViewById(R.id.loginReisterRegister));
        waitUntil(reset::isFinishing);
        assertEquals("密码重置成功", toast());

        // After the reset the old password must fail with the wrong-credentials toast, while the
        // new one logs in.
        logInOn(login, "13800040003", "old");
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        logInOn(login, "13800040003", "new");
        waitUntil(login::isFinishing);
        assertTrue(UserPrefs.isLoggedIn());
    }

    @Test
    public void logOutFromMine() throws Exception {
        logIn("13800040004");
        // A value is stored under the mobile number as its key, so that the test can check that
        // logout removes it.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "13800040004", "cached default address");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.shouye_login_linearlayout).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.main_tab_mine));
        click(main.findViewById(R.id.logout));
        Dialog confirm = noTitleDialog();
        assertEquals("确定退出登录？", message(confirm));
        click(confirm.findViewById(R.id.dialog_operation_right));
        waitUntil(() -> "登出成功".equals(toast()));
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals("", UserPrefs.getToken());
        assertNull(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "13800040004"));
        // The static transport list must be emptied on logout, or another user could see the
        // previous user's entries.
        assertTrue(HomeFragment.transportList.isEmpty());
        // A confirmed logout goes on to open the login screen.
        next(main, LoginActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.person_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.logout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shouye_unlogin_linearlayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.shouye_login_linearlayout).getVisibility());
    }

    @Test
    public void logInRefusesEmptyFieldsAndWrongPassword() throws Exception {
        register("13800040005", "right");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A name made only of spaces gets the empty-name toast, so blank input is refused before
        // any request is sent.
        logInOn(login, "  ", "right");
        assertEquals("用户名不能为空", toast());
        logInOn(login, "13800040005", "");
        assertEquals("密码不能为空", toast());
        logInOn(login, "13800040005", "wrong");
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void registerRefusesBadInputAndOffersLoginForRegisteredMobile() throws Exception {
        register("13800040006", "pw");
        RegisterLoginActivity register = Robolectric.buildActivity(RegisterLoginActivity.class).setup().get();
        // This number gets the format toast, and the button keeps its label, which shows that no
        // code was requested and no countdown started.
        type(register, R.id.loginPhoneNumber, "2380004000");
        click(register.findViewById(R.id.getRegisterCode));
        assertEquals("手机号格式错误", toast());
        assertEquals("获取验证码", text(register, R.id.getRegisterCode));

        type(register, R.id.loginPhoneNumber, "13800040007");
        // A five-digit code gets the same empty-code toast, so short codes are refused locally;
        // the six-digit code below gets past that check and reaches the password check.
        type(register, R.id.loginRgisterCode, "12345");
        type(register, R.id.loginRisterPassword, "pw");
        click(register.findViewById(R.id.loginReisterRegister));
        assertEquals("验证码不能为空", toast());
        type(register, R.id.loginRgisterCode, "123456");
        type(register, R.id.loginRisterPassword, "");
        click(register.findViewById(R.id.loginReisterRegister));
        assertEquals("密码不能为空", toast());

        type(register, R.id.loginPhoneNumber, "13800040006");
        click(register.findViewById(R.id.getRegisterCode));
        Dialog dialog = noTitleDialog();
        assertEquals("账号已经注册，是否立即登录", message(dialog));
        // The right button takes up the offer to log in: it finishes the register screen and
        // starts LoginActivity.
        click(dialog.findViewById(R.id.dialog_operation_right));
        assertTrue(register.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void logInOn(LoginActivity login, String name, String password) {
        type(login, R.id.loginUserName, name);
        type(login, R.id.loginPassword, password);
        click(login.findViewById(R.id.loginSubmit));
    }

    /** Waits for the app's confirm dialog (the update dialog may be showing as well). */
    private static Dialog noTitleDialog() throws Exception {
        // Both conditions are needed, because a confirm that was already dismissed can still be
        // the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoTitleDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
