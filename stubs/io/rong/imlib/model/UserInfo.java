/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib), which no package registry serves.
 * Instead of Rong's user record it is a plain value: user id, name and portrait URI.
 */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * 聊天用户信息
 */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", name=" + name + ", portraitUri=" + portraitUri + "}";
    }
}
