package com.garreza.chat;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication application;
    // The short-video signature of the last startTCVideo / uploadTCVideo; the recorder uploads with it.
    private String signature;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static MyApplication getApplication() {
        return application;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
