// Stand-in for the IM SDK's callback (the served SDK loads Android-only native code): see V2TIMManager.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
