/*
 * Holds one reservation order and moves it between Android components as a Parcelable.
 * writeToParcel writes the six strings and then the product list. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The product rows reuse OrderPay.pros, so
 * they depend on that type's own CREATOR.
 */
package com.dalvivan.life.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvivan.life.bean.home.OrderPay;

import java.util.List;

/**
 * 我的预约（getUserOrders 的一条订单）
 */
public class ReservatBean implements Parcelable {
    private String storeId;     //店铺id
    private String storeName;   //店铺名称
    private String imgUrl;      //店铺图片
    private String address;     //地址
    private String orderTime;   //预约时间
    private String refuse;      //拒绝理由
    private List<OrderPay.pros> pros;//预约商品（与下单时的商品行相同）

    public ReservatBean() {
    }

    /**
     * Reads must match writeToParcel field for field. A new field has to go at the same position
     * in both methods, or every later value shifts into the wrong field.
     */
    protected ReservatBean(Parcel in) {
        storeId = in.readString();
        storeName = in.readString();
        imgUrl = in.readString();
        address = in.readString();
        orderTime = in.readString();
        refuse = in.readString();
        // With Android's typed-list pair, a null list written by writeTypedList comes back as null
        // here, and an empty one comes back as an empty ArrayList.
        pros = in.createTypedArrayList(OrderPay.pros.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeString(imgUrl);
        dest.writeString(address);
        dest.writeString(orderTime);
        dest.writeString(refuse);
        dest.writeTypedList(pros);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling; without it the class cannot be
     * read back from a Parcel.
     */
    public static final Creator<ReservatBean> CREATOR = new Creator<ReservatBean>() {
        @Override
        public ReservatBean createFromParcel(Parcel in) {
            return new ReservatBean(in);
        }

        @Override
        public ReservatBean[] newArray(int size) {
            return new ReservatBean[size];
        }
    };

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public List<OrderPay.pros> getPros() {
        return pros;
    }

    public void setPros(List<OrderPay.pros> pros) {
        this.pros = pros;
    }
}
