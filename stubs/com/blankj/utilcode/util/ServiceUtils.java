// Stand-in for utilcode's ServiceUtils: the served AAR needs AndroidX AARs and its own resources linked, so this one
// asks the platform's ActivityManager and Context of the running application.
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public final class ServiceUtils {
    public static boolean isServiceRunning(Class<?> cls) {
        ActivityManager am = (ActivityManager) ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean stopService(Class<?> cls) {
        Application app = ActivityThread.currentApplication();
        return app.stopService(new Intent(app, cls));
    }
}
