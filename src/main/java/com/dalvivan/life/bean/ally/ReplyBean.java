/*
 * Holds one comment on a post, the commenter's name and text, and makes it Parcelable so it can be
 * passed in an Intent. writeToParcel and the Parcel constructor handle username first and content
 * second.
 */
package com.dalvivan.life.bean.ally;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态的评论（随 Intent "comments" 传给 CommentsActivity）
 */
public class ReplyBean implements Parcelable {
    private String username;
    private String content;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ReplyBean() {
    }

    /**
     * The order here must match writeToParcel; swapping the two reads would put the comment text
     * into username.
     */
    protected ReplyBean(Parcel in) {
        this.username = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.content);
    }

    public static final Creator<ReplyBean> CREATOR = new Creator<ReplyBean>() {
        @Override
        public ReplyBean createFromParcel(Parcel source) {
            return new ReplyBean(source);
        }

        @Override
        public ReplyBean[] newArray(int size) {
            return new ReplyBean[size];
        }
    };
}
