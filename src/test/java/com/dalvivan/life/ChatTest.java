/*
 * Robolectric tests of the chat screens, driven as a user would drive them: log in accounts
 * through TestSupport, open ChatActivity with the target's IM name and nickname, type and press
 * send, then read what the list views show and what JMessageClient stored. Started activities are
 * never launched automatically, so each test takes the captured Intent and builds the next
 * activity from it. The backend stub supplies each account's userId and nickName. The account from
 * the most recent loggedInUser or login call is the one that sends and whose conversations appear.
 */
package com.dalvivan.life;

import static com.dalvivan.life.TestSupport.await;
import static com.dalvivan.life.TestSupport.backend;
import static com.dalvivan.life.TestSupport.click;
import static com.dalvivan.life.TestSupport.idle;
import static com.dalvivan.life.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivan.life.chat.activity.ChatActivity;
import com.dalvivan.life.chat.activity.ConversationListActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Refreshed before every test and read only through user(phone) to derive IM names and
     * nicknames.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
    }

    private String imName(String phone) {
        // The IM account name is the backend userId with this prefix; the chat screens take it as
        // targetId.
        return "tfiot_" + backend.user(phone).getString("userId");
    }

    private String nickName(String phone) {
        return backend.user(phone).getString("nickName");
    }

    /** Opens the chat as the post, tip and ally-level screens do. */
    private ActivityController<ChatActivity> openChat(String phone) {
        return openChat(new Intent().putExtra("targetId", imName(phone)).putExtra("conv_title", nickName(phone)));
    }

    private static ActivityController<ChatActivity> openChat(Intent intent) {
        // setup() runs create, start and resume, so the views and their listeners exist when the
        // activity is returned.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        Button send = chat.findViewById(R.id.btn_send);
        // Fails if the send button has no click listener.
        assertTrue(send.performClick());
        idle();
        // A successful send clears the input field, which also keeps the closed chat from leaving
        // a draft.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat)).getText().toString());
    }

    /** The texts a list shows in the view with textId of each row. */
    private static List<String> rows(ListView list, int textId) {
        // Without a fixed measure and layout the ListView has no child views; laying it out here
        // also lets performItemClick use getChildAt afterwards.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so each row is read
            // independently of any recycling.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static String text(Message m) {
        return ((TextContent) m.getContent()).getText();
    }

    /** Job 1: open the chat with another user, send text messages, see them in the list. */
    @Test
    public void chatWithAnotherUser() {
        String other = TestSupport.loggedInUser();
        // The second login leaves a different account as the sender, so the chat is with the first
        // account.
        TestSupport.loggedInUser();
        ChatActivity chat = openChat(other).get();
        assertEquals(nickName(other), ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());

        send(chat, "你好");
        send(chat, "明天见");
        ListView list = chat.findViewById(R.id.lv_chat);
        assertEquals(Arrays.asList("你好", "明天见"), rows(list, R.id.chat_item_content));

        // kept in the conversation: the chat opened again shows both
        assertEquals(Arrays.asList("你好", "明天见"), rows(openChat(other).get().findViewById(R.id.lv_chat), R.id.chat_item_content));
        // Checks the IM client's own stored conversation, not only the adapter.
        assertEquals("明天见", text(JMessageClient.getSingleConversation(imName(other)).getLatestMessage()));
    }

    /**
     * Job 2: the conversation list from the main screen, newest first with the last message; opening a row
     * continues that chat; the other account, once logged in, sees what it was sent.
     */
    @Test
    public void conversationList() {
        String b = TestSupport.loggedInUser();
        String c = TestSupport.loggedInUser();
        // The third account sends to both b and c.
        String a = TestSupport.loggedInUser();
        ActivityController<ChatActivity> chat = openChat(b);
        send(chat.get(), "hi B");
        chat.pause().stop().destroy();
        // Letting time pass between the two conversations keeps the newest-first order checked
        // below from resting on equal timestamps.
        settle(20);
        chat = openChat(c);
        send(chat.get(), "hi C");
        chat.pause().stop().destroy();

        ConversationListActivity convList = openConversationList();
        ListView list = convList.findViewById(R.id.conv_list_view);
        assertEquals(Arrays.asList(nickName(c), nickName(b)), rows(list, R.id.conv_item_name));
        assertEquals(Arrays.asList("hi C", "hi B"), rows(list, R.id.conv_item_content));

        // Row 1 is b's conversation, because c's newer one sits at row 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(convList).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // Reopening from the row's Intent must restore the earlier "hi B" before the new message
        // is appended.
        ChatActivity again = openChat(next).get();
        send(again, "still there?");
        assertEquals(Arrays.asList("hi B", "still there?"), rows(again.findViewById(R.id.lv_chat), R.id.chat_item_content));

        // Switching to b shows the receiving side: one conversation with a, holding the last text
        // and an unread count of 2 for the two messages a sent.
        TestSupport.login(b, TestSupport.PASSWORD);
        list = openConversationList().findViewById(R.id.conv_list_view);
        assertEquals(Arrays.asList(nickName(a)), rows(list, R.id.conv_item_name));
        assertEquals(Arrays.asList("still there?"), rows(list, R.id.conv_item_content));
        assertEquals(Arrays.asList("2"), rows(list, R.id.conv_item_unread));
    }

    /**
     * Rules: an empty list says so; a chat left with unsent text shows as a draft; a long press deletes the
     * conversation; a message to a user without an IM account fails with a toast.
     */
    @Test
    public void draftsDeletionAndFailedSends() {
        String b = TestSupport.loggedInUser();
        TestSupport.loggedInUser();
        // Opened before any message exists, so the empty-state view is visible.
        ConversationListActivity convList = openConversationList();
        ListView list = convList.findViewById(R.id.conv_list_view);
        View empty = convList.findViewById(R.id.null_conversation);
        assertEquals(View.VISIBLE, empty.getVisibility());

        ActivityController<ChatActivity> chat = openChat(b);
        ((EditText) chat.get().findViewById(R.id.et_chat)).setText("待会说");
        // Destroying the chat with text still typed saves it as a draft; the list opened earlier
        // updates without being reopened.
        chat.pause().stop().destroy();
        idle();
        assertEquals(Arrays.asList("[草稿]待会说"), rows(list, R.id.conv_item_content));
        assertEquals(View.GONE, empty.getVisibility());

        // A long press on row 0 with a null view brings up the confirm dialog, and its positive
        // button deletes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Deletion also removes the conversation from the IM client, not only from the adapter.
        assertNull(JMessageClient.getSingleConversation(imName(b)));

        // This targetId has no matching IM account, so the send is expected to fail.
        ChatActivity nobody = openChat(new Intent().putExtra("targetId", "tfiot_0").putExtra("conv_title", "nobody")).get();
        // The input is still cleared even though delivery fails; the failure comes later, as a
        // toast.
        send(nobody, "在吗");
        await("send failure toast", () -> "消息发送失败".equals(TestSupport.toast()));

        // a closed list takes no more events and stops its thread
        ActivityController<ConversationListActivity> closed = Robolectric.buildActivity(ConversationListActivity.class).setup();
        // Counted while the list is alive, so a drop of exactly one after destroy shows that this
        // list's own thread ended.
        long threads = listThreads();
        closed.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
        await("the list's thread", () -> listThreads() == threads - 1);
    }

    private static long listThreads() {
        // Matches threads by the exact name the conversation list gives its worker thread.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> "ConversationListActivity".equals(t.getName())).count();
    }

    /** The main screen's message entry opens the conversation list. */
    private ConversationListActivity openConversationList() {
        // Starts from the main screen so the test covers the real entry point and the Intent it
        // builds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_message);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationListActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured Intent, since Robolectric only records the start
        // and does not perform it.
        ConversationListActivity convList = Robolectric.buildActivity(ConversationListActivity.class, next).setup().get();
        assertEquals("消息", ((TextView) convList.findViewById(R.id.title_tv)).getText().toString());
        return convList;
    }
}
