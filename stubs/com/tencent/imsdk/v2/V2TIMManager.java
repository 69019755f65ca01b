// Stand-in for the IM SDK's sign-in (a sign-in service whose served SDK loads Android-only native code): it keeps
// who is logged in on this device, and refuses a login without a user id or user sig.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    private static final V2TIMManager instance = new V2TIMManager();
    private String loginUser;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public void login(String userId, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        loginUser = userId;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        callback.onSuccess();
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public String getLoginUser() {
        return loginUser;
    }
}
