/*
 * Holds one user's phone, identity, signature, display name, avatar and order id as public mutable
 * fields, and is Serializable so it can travel inside Intents or Bundles.
 */
package com.tencent.liteav.login.model;

import java.io.Serializable;

public class UserModel implements Serializable {

    public String phone;
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;
    public String orderId;

    /**
     * Produces a debug string listing all six fields, including userSig; fields that are null
     * print as the text null.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "phone='" + phone + '\'' +
                ", userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
