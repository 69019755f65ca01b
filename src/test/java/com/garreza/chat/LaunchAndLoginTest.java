/*
 * Robolectric tests of app start and account handling: the splash screen's permission request and
 * its hand-off to the host entry activity, and the module's login, logout and through callbacks.
 * Login effects are checked in stored preferences, in the IM SDK's login state and in the service
 * starts and stops the shadow activity records.
 */
package com.garreza.chat;

import static com.garreza.chat.UniHost.options;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;

import com.tencent.imsdk.v2.V2TIMManager;

import io.dcloud.PandoraEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndLoginTest {
    @Test
    public void splashAsksMissingPermissionsAndOpensEntry() {
        // With nothing granted, camera and audio are requested together.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // The entry opens while the request is still pending; the splash does not wait for the
        // user's answer.
        assertEquals(PandoraEntry.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAsksNothingWhenGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // When both are already granted, no request is made at all.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(PandoraEntry.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginSavesUserStartsCallServiceAndAnswers() {
        UniHost host = new UniHost();
        UniHost.Answers answers = new UniHost.Answers();
        // Each option is stored under its own key in the ModulePlugin preferences, access_token
        // included.
        host.module.loginInit(options("userId", "u1", "userName", "Ann", "userAvatar", "a.png", "userSig", "sig", "access_token", "t"), answers);
        // The answer holds only a res field with the success text.
        assertEquals("{\"res\":\"登录成功\"}", answers.last().toJSONString());
        SharedPreferences prefs = host.activity.getSharedPreferences("ModulePlugin", 0);
        assertEquals("u1 Ann a.png sig t", prefs.getString("userId", null) + " " + prefs.getString("userName", null) + " "
                + prefs.getString("userAvatar", null) + " " + prefs.getString("userSig", null) + " " + prefs.getString("access_token", null));
        // The IM SDK's login user matches the userId option.
        assertEquals("u1", V2TIMManager.getInstance().getLoginUser());
        // Login starts CallService, which then listens for calls to u1.
        assertEquals(CallService.class.getName(), shadowOf(host.activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void loginWithoutUserSigFails() {
        UniHost.Answers answers = new UniHost.Answers();
        // An empty userSig makes login fail, and res reports the failure.
        new UniHost().module.loginInit(options("userId", "u1", "userSig", ""), answers);
        assertEquals("登录失败", answers.last().getString("res"));
    }

    @Test
    public void logoutStopsCallServiceAndLogsOut() {
        UniHost host = new UniHost();
        host.module.loginInit(options("userId", "u1", "userSig", "sig"), new UniHost.Answers());
        UniHost.Answers answers = new UniHost.Answers();
        host.module.loginOut(options(), answers);
        // The answer and the toast carry different texts, so each path is checked on its own.
        assertEquals("登出成功1", answers.last().getString("res"));
        assertEquals("登出成功0", ShadowToast.getTextOfLatestToast());
        // Logout reaches the IM SDK as well as stopping CallService.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        assertEquals(CallService.class.getName(), shadowOf(host.activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void throughKeepsCallbackForEveryPush() {
        UniHost.Answers answers = new UniHost.Answers();
        new UniHost().module.through(options("userId", "u1"), answers);
        // Every push uses the one callback registered by through; it still works after its first
        // answer.
        ModulePlugin.throughData("o1");
        ModulePlugin.throughData("o2");
        assertEquals("[{\"orderId\":\"o1\"}, {\"orderId\":\"o2\"}]", answers.list.toString());
    }
}
