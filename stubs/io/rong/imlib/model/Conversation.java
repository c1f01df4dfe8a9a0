/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib), which no package registry serves.
 * Instead of a conversation held by Rong's cloud it only names the conversation types.
 */
package io.rong.imlib.model;

/**
 * 会话
 */
public class Conversation {
    private Conversation() {
    }

    /** 会话类型 */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE
    }
}
