/*
 * Stand-in for JMessage (cn.jpush.im.android.api.model.GroupInfo): a chat group. The stand-in makes single
 * chats only, so no group exists.
 */
package cn.jpush.im.android.api.model;

public class GroupInfo {
    private final long groupID;

    GroupInfo(long groupID) {
        this.groupID = groupID;
    }

    public long getGroupID() {
        return groupID;
    }
}
