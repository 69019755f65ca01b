/*
 * A single shared instance holds the current UserModel. login builds the model first but stores it
 * only after the IM SDK reports success, so a failed login keeps whatever model was there before.
 * logout clears it and reports success at once without calling the IM. Readers such as CallService
 * get null before a successful login and after logout.
 */
package com.tencent.liteav.login.model;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Keeps the user logged into the IM, whose model the call screens use as self.
 */
public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();
    private UserModel userModel;

    public static ProfileManager getInstance() {
        return instance;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void login(String userId, String userName, String userAvatar, String userSig, final ActionCallback callback) {
        final UserModel model = new UserModel();
        model.userId = userId;
        model.userName = userName;
        model.userAvatar = userAvatar;
        model.userSig = userSig;
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The model is stored before the callback runs, so the callback can already read
                // it.
                userModel = model;
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFailed(code, desc);
            }
        });
    }

    public void logout(ActionCallback callback) {
        userModel = null;
        callback.onSuccess();
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }
}
