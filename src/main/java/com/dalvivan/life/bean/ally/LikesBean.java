/*
 * Describes one user who liked a post, and can be written to and rebuilt from an Android Parcel so
 * it can travel inside an Intent. writeToParcel writes the four strings in a fixed order and the
 * Parcel constructor reads them back in that same order. CREATOR is the hook the platform calls to
 * run that constructor and to size arrays.
 */
package com.dalvivan.life.bean.ally;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点赞人（随 Intent "alllike" 传给 AllLikeActivity）
 */
public class LikesBean implements Parcelable {
    private String id;
    private String fromuserid;
    private String fromusername;
    private String fromuserimg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(String fromuserid) {
        this.fromuserid = fromuserid;
    }

    public String getFromusername() {
        return fromusername;
    }

    public void setFromusername(String fromusername) {
        this.fromusername = fromusername;
    }

    public String getFromuserimg() {
        return fromuserimg;
    }

    public void setFromuserimg(String fromuserimg) {
        this.fromuserimg = fromuserimg;
    }

    public LikesBean() {
    }

    /**
     * Reads must mirror writeToParcel field for field; adding a field means adding it at the same
     * position in both, or every later value shifts into the wrong field.
     */
    protected LikesBean(Parcel in) {
        this.id = in.readString();
        this.fromuserid = in.readString();
        this.fromusername = in.readString();
        this.fromuserimg = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fromuserid);
        dest.writeString(this.fromusername);
        dest.writeString(this.fromuserimg);
    }

    public static final Creator<LikesBean> CREATOR = new Creator<LikesBean>() {
        @Override
        public LikesBean createFromParcel(Parcel source) {
            return new LikesBean(source);
        }

        @Override
        public LikesBean[] newArray(int size) {
            return new LikesBean[size];
        }
    };
}
