/*
 * Covers login by phone number. The tests check the settings tab's logged-out state, number checks
 * on the login screen and the code screen it opens. They also check that the server refuses a
 * wrong code and, on the right one, binds the phone to the device, with the result kept in the
 * prefs file. Each test uses a random number, so codes and bindings left on the shared server by
 * other tests cannot match.
 */
package com.dravanix.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravanix.volunteer.ui.GeCodeActivity;
import com.dravanix.volunteer.ui.LoginActivity;
import com.dravanix.volunteer.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * The app's prefs file: "name" holds the id the app sends and "isLogin" its login flag, as the
     * assertions below read them.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("baokao", 0);
    }

    private static String uniquePhone() {
        // "139" plus eight digits makes an 11-digit number. floorMod keeps a negative hash
        // non-negative, and %08d pads with zeros. A hash of -5 gives 99999995, then "13999999995".
        return "139" + String.format("%08d", Math.floorMod(UUID.randomUUID().hashCode(), 100000000));
    }

    private static MainActivity settingsTab() {
        grantPhoneState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.base_tab_row)).getChildAt(4).performClick();
        return main;
    }

    /** Types the number on the login screen and opens the code screen it starts. */
    private static GeCodeActivity codeScreen(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.getCode).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(GeCodeActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records a started intent without launching it, so the code screen is built
        // from that intent here.
        GeCodeActivity code = Robolectric.buildActivity(GeCodeActivity.class, next).setup().get();
        // Waits until the latest dialog has closed, so the code request has finished and
        // server.codes has the number before a test reads it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return code;
    }

    /**
     * No button is pressed; callers then wait for the screen to react to the typed code alone.
     */
    private static void enterCode(GeCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.verify_edit)).setText(code);
    }

    @Test
    public void settingsTabShowsLoggedOutAndOpensLogin() {
        MainActivity main = settingsTab();
        assertTrue(screenText(main).contains("未登录"));
        main.findViewById(R.id.loginBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesShortNumberAndWrongCodeThenBindsPhone() {
        // Before login, "name" holds the device id; a successful login binds the phone to this
        // value on the server and then overwrites "name" with the phone.
        String deviceId = "t2-" + UUID.randomUUID();
        prefs().edit().putString("name", deviceId).commit();
        String phone = uniquePhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone.substring(1));
        login.findViewById(R.id.getCode).performClick();
        assertEquals("请输入正确的电话号码！！！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        GeCodeActivity screen = codeScreen(login, phone);
        assertTrue(screenText(screen).contains("+86 " + phone));
        String code = server.codes.get(phone);
        // the server checks the code: a wrong one is refused with its message
        enterCode(screen, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A refused code must not create a binding.
        assertFalse(server.bindings.containsKey(phone));
        enterCode(screen, code);
        // Success finishes the code screen and the login screen under it.
        waitFor(() -> screen.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(deviceId, server.bindings.get(phone));
        assertEquals("true", prefs().getString("isLogin", ""));
        assertEquals(phone, prefs().getString("name", ""));
    }

    @Test
    public void emptyNumberRefusedAndNumberBoundBeforeLogsInAndShowsInSettings() {
        String phone = uniquePhone();
        // The number is already bound to another device; login must still succeed and store the
        // phone as the name.
        server.bindings.put(phone, "t2-other-device");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number field is left empty here.
        login.findViewById(R.id.getCode).performClick();
        assertEquals("请输入正确的电话号码！！！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        GeCodeActivity screen = codeScreen(login, phone);
        enterCode(screen, server.codes.get(phone));
        waitFor(() -> screen.isFinishing() && login.isFinishing());
        assertEquals(phone, prefs().getString("name", ""));
        // settingsTab builds a new MainActivity, which reads the stored login state afresh.
        assertTrue(screenText(settingsTab()).contains("已登录：" + phone));
    }
}
