/*
 * Adds one string to the profile fields of UserChangeBean and runs both directions of parceling
 * through the parent first.
 */
package com.dalvivan.life.bean.my;

import android.os.Parcel;

/**
 * 我的用户信息（APPMyPromotionGet）：资料字段同 UserChangeBean，另有等级名称；在修改资料的页面之间以 Parcelable 传递
 */
public class UserBean extends UserChangeBean {
    // 等级名称（盟主 / 金主 / 其他）
    private String name;

    public UserBean() {
    }

    protected UserBean(Parcel in) {
        // The parent's fields are read first, matching the order writeToParcel writes them, so
        // name is always last in the parcel.
        super(in);
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    /**
     * Hides the parent's CREATOR so that unparceling yields a UserBean with name filled in.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
