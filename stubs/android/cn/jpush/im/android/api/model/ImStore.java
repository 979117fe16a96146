/*
 * Stand-in for the JMessage cloud (cn.jpush.im.*): the in-process store behind JMessageClient. It keeps the
 * registered users (name, password, profile), each user's conversations with their messages and unread counts,
 * and who is signed in, in static memory, so two local accounts can talk in turn. Callbacks run on the main thread.
 */
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public final class ImStore {
    public static final String APP_KEY = "local";

    public static final int OK = 0;
    public static final int NOT_SIGNED_IN = 871300;
    public static final int BAD_ARGUMENT = 871301;
    public static final int USER_EXISTS = 898001;
    public static final int NO_SUCH_USER = 898002;
    public static final int WRONG_PASSWORD = 801004;
    public static final int NO_AVATAR = 871311;

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    /** owner -> (target -> conversation) */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static String me;
    private static int lastId;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private ImStore() {
    }

    public static String describe(int status) {
        switch (status) {
            case OK: return "Success";
            case NOT_SIGNED_IN: return "not signed in";
            case BAD_ARGUMENT: return "invalid user name or password";
            case USER_EXISTS: return "user exists";
            case NO_SUCH_USER: return "user does not exist";
            case WRONG_PASSWORD: return "wrong password";
            case NO_AVATAR: return "no avatar";
            default: return "error " + status;
        }
    }

    public static void onMain(Runnable r) {
        main.post(r);
    }

    /** Hands the status and its description to the callback on the main thread. */
    public static void reply(BasicCallback callback, int status) {
        if (callback != null) {
            onMain(() -> callback.gotResult(status, describe(status)));
        }
    }

    static synchronized int nextId() {
        return ++lastId;
    }

    public static synchronized int register(String userName, String password) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return BAD_ARGUMENT;
        }
        if (users.containsKey(userName)) {
            return USER_EXISTS;
        }
        passwords.put(userName, password);
        users.put(userName, new UserInfo(userName));
        return OK;
    }

    public static synchronized int login(String userName, String password) {
        if (!users.containsKey(userName)) {
            return NO_SUCH_USER;
        }
        if (!passwords.get(userName).equals(password)) {
            return WRONG_PASSWORD;
        }
        me = userName;
        return OK;
    }

    public static synchronized void logout() {
        me = null;
    }

    /** A copy of the signed-in user's profile to change and hand to updateMyInfo; null when signed out. */
    public static synchronized UserInfo myInfo() {
        return me == null ? null : users.get(me).copy();
    }

    public static synchronized int updateMyInfo(UserInfo.Field field, UserInfo info) {
        if (me == null) {
            return NOT_SIGNED_IN;
        }
        if (info == null) {
            return BAD_ARGUMENT;
        }
        if (field == UserInfo.Field.nickname) {
            users.get(me).setNickname(info.getNickname());
        }
        return OK;
    }

    public static synchronized int updateAvatar(File file) {
        if (me == null) {
            return NOT_SIGNED_IN;
        }
        if (file == null || !file.isFile()) {
            return BAD_ARGUMENT;
        }
        users.get(me).setAvatar(file.getAbsolutePath());
        return OK;
    }

    public static synchronized int updatePassword(String oldPassword, String newPassword) {
        if (me == null) {
            return NOT_SIGNED_IN;
        }
        if (!passwords.get(me).equals(oldPassword)) {
            return WRONG_PASSWORD;
        }
        if (TextUtils.isEmpty(newPassword)) {
            return BAD_ARGUMENT;
        }
        passwords.put(me, newPassword);
        return OK;
    }

    static synchronized UserInfo userOrBare(String userName) {
        UserInfo u = users.get(userName);
        return u != null ? u : new UserInfo(userName);
    }

    /** The signed-in user's conversations, latest activity first; empty when signed out. */
    public static synchronized List<Conversation> conversations() {
        List<Conversation> list = me == null ? new ArrayList<>() : new ArrayList<>(convsOf(me).values());
        list.sort((a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        return list;
    }

    /** The signed-in user's conversation with target (made when asked to); null when signed out or none. */
    public static synchronized Conversation conversation(String target, boolean create) {
        if (me == null || TextUtils.isEmpty(target)) {
            return null;
        }
        return create ? convOf(me, target) : convsOf(me).get(target);
    }

    public static synchronized boolean deleteConversation(String target) {
        return me != null && convsOf(me).remove(target) != null;
    }

    /** The messages that reached the signed-in user's conversations while signed out, taken once after sign-in. */
    public static synchronized Map<Conversation, List<Message>> takeOfflineMessages() {
        Map<Conversation, List<Message>> map = new LinkedHashMap<>();
        for (Conversation c : conversations()) {
            if (c.offline > 0) {
                map.put(c, c.getMessagesFromNewest(0, c.offline));
                c.offline = 0;
            }
        }
        return map;
    }

    /**
     * Sends a message the signed-in user made: it joins the sender's conversation and a received copy joins the
     * target's conversation with the sender, counted unread there (the target reads it after signing in).
     * The message's send-complete callback gets the status.
     */
    public static void send(Message message) {
        reply(message.getOnSendComplete(), deliver(message));
    }

    private static synchronized int deliver(Message message) {
        Conversation conv = message.getConversation();
        if (me == null || !conv.getOwner().equals(me)) {
            return NOT_SIGNED_IN;
        }
        String target = conv.getTargetId();
        if (!users.containsKey(target)) {
            message.sent(MessageStatus.send_fail, System.currentTimeMillis());
            return NO_SUCH_USER;
        }
        long now = System.currentTimeMillis();
        message.sent(MessageStatus.send_success, now);
        conv.messages.add(message);
        convsOf(me).put(target, conv);
        if (!target.equals(me)) {
            Conversation theirs = convOf(target, me);
            theirs.messages.add(new Message(nextId(), theirs, users.get(me), message.getContent(),
                    MessageDirect.receive, now, MessageStatus.receive_success));
            theirs.unread++;
            theirs.offline++;
        }
        return OK;
    }

    private static Map<String, Conversation> convsOf(String owner) {
        Map<String, Conversation> m = conversations.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            conversations.put(owner, m);
        }
        return m;
    }

    private static Conversation convOf(String owner, String target) {
        Map<String, Conversation> m = convsOf(owner);
        Conversation c = m.get(target);
        if (c == null) {
            c = new Conversation(owner, target);
            m.put(target, c);
        }
        return c;
    }
}
