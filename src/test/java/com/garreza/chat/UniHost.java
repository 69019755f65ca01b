package com.garreza.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.liteav.trtccalling.CallingModulePlugin;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the uni-app runtime's part: launches SplashActivity, hosts both modules on it, hands each JS call a callback
 * that keeps its answers, and forwards a finished screen's result to the module that opened it.
 */
public class UniHost {
    public final Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    public final ModulePlugin module = new ModulePlugin();
    public final CallingModulePlugin calling = new CallingModulePlugin();
    private int requestCode;

    public UniHost() {
        module.mUniSDKInstance = new UniSDKInstance(activity);
        calling.mUniSDKInstance = new UniSDKInstance(activity);
        shadowOf(activity).getNextStartedActivity();
    }

    public static JSONObject options(String... keysAndValues) {
        JSONObject options = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) options.put(keysAndValues[i], keysAndValues[i + 1]);
        return options;
    }

    /** Creates the screen a module opened last, as Android would. */
    public <T extends Activity> T open(Class<T> screen) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        requestCode = started.requestCode;
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Plays the user on the recorder a module opened: record for the given time, then press stop. */
    public TCVideoRecordActivity record(long millis) {
        TCVideoRecordActivity recorder = open(TCVideoRecordActivity.class);
        recorder.findViewById(R.id.btn_record).performClick();
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        recorder.findViewById(R.id.btn_record).performClick();
        return recorder;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public void forward(UniModule module, Activity screen) {
        module.onActivityResult(requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    public static class Answers implements JSCallback {
        public final List<JSONObject> list = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            System.out.println(data);
            list.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }

        public JSONObject last() {
            return list.get(list.size() - 1);
        }
    }
}
