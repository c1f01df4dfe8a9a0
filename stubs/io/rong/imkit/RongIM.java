/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit), which no package registry serves.
 * Instead of talking to Rong's chat cloud: connect() accepts any non-empty token (the token
 * itself stands for the user id, there is no server to resolve it), no message ever arrives so
 * the unread count stays 0, and startPrivateChat() opens the app's own conversation screen
 * through rong://<package>/conversation/private?targetId=..&title=.. with ACTION_VIEW.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 融云 IM 入口
 */
public class RongIM {

    /** 按用户 id 提供聊天界面显示的用户信息 */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** 未读消息数变化回调 */
    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static RongIM sInstance;
    private static UserInfoProvider sUserInfoProvider;

    private Context mContext;
    private OnReceiveUnreadCountChangedListener mUnreadListener;

    private RongIM() {
    }

    /**
     * 在 Application.onCreate 中调用，保存 Application Context
     */
    public static void init(Context context) {
        getInstance().mContext = context.getApplicationContext();
    }

    /** 单例，首次调用时创建 */
    public static synchronized RongIM getInstance() {
        if (sInstance == null) {
            sInstance = new RongIM();
        }
        return sInstance;
    }

    /**
     * Answers on the main thread, after this call returns: onSuccess(token) for a non-empty
     * token, onTokenIncorrect() for a null or empty one.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /**
     * @param isCacheUserInfo 不使用：本替身不缓存用户信息，每次都问 provider
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    /**
     * Keeps the listener and reports the current unread count (always 0, no message arrives)
     * on the main thread.
     */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        mUnreadListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && mUnreadListener == listener) {
                    listener.onMessageIncreased(0);
                }
            }
        });
    }

    /**
     * Opens rong://&lt;package&gt;/conversation/private?targetId=&lt;targetId&gt;&amp;title=&lt;title&gt;
     * with ACTION_VIEW inside this app. A null context uses the one given to init().
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        Context ctx = context != null ? context : mContext;
        Uri uri = Uri.parse("rong://" + ctx.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId != null ? targetId : "")
                .appendQueryParameter("title", title != null ? title : "")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(ctx.getPackageName());
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
