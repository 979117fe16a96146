package com.dalvivan.life.chat.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天模块的全局状态（不是清单里的 Application，那是 MyApplication）。
 */
public class JGApplication {
    /** 启动 ChatActivity 的 extra：对方的 IM 用户名（"tfiot_" + 用户 id）与会话标题 */
    public static final String TARGET_ID = "targetId";
    public static final String CONV_TITLE = "conv_title";

    /** 群号 -> 有人@我 / @所有人 */
    public static Map<Long, Boolean> isAtMe = new HashMap<>();
    public static Map<Long, Boolean> isAtall = new HashMap<>();
}
