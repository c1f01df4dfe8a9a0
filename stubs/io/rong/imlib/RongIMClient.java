/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib), which no package registry serves.
 * Instead of the client of Rong's chat cloud it holds only the connect callback and its error
 * code, used by RongIM.connect; there is no cloud to connect to.
 */
package io.rong.imlib;

/**
 * 融云客户端类型
 */
public class RongIMClient {
    private RongIMClient() {
    }

    /** 连接结果回调，在主线程调用 */
    public static abstract class ConnectCallback {
        /** @param userId 当前 token 对应的用户 id */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        /** token 为空或无效 */
        public abstract void onTokenIncorrect();
    }

    /** 连接错误码 */
    public enum ErrorCode {
        /** The stand-in reports no connection errors (no cloud to fail); kept for onError's type. */
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
