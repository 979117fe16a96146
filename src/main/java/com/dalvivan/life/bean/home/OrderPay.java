/*
 * Carries an order for payment, made of a store id, a remark and a list of product lines, and lets
 * it pass between Android components as a Parcelable. Each pros line writes five strings and its
 * Parcel constructor reads them back in the same order. OrderPay writes storeid, then remark, then
 * the list through writeList, and its own constructor reads them in that order. Because Parcel
 * values carry no names, the write and read orders must stay aligned in both classes or values
 * land in the wrong fields.
 */
package com.dalvivan.life.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderPay implements Parcelable {
    private String storeid;
    /**
     * Starts as an empty string and pros as an empty list, so a freshly built order returns
     * non-null values until a setter replaces them.
     */
    private String remark = "";
    private List<pros> pros = new ArrayList<>();

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<OrderPay.pros> getPros() {
        return pros;
    }

    public void setPros(List<OrderPay.pros> pros) {
        this.pros = pros;
    }

    /**
     * One product line of the order; every value, including count and price, is held as a string,
     * so callers parse them for arithmetic.
     */
    public static class pros implements Parcelable {

        private String proid;
        private String proname;
        private String proimg;
        private String procount;
        private String proprice;

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getProimg() {
            return proimg;
        }

        public void setProimg(String proimg) {
            this.proimg = proimg;
        }

        public String getProcount() {
            return procount;
        }

        public void setProcount(String procount) {
            this.procount = procount;
        }

        public String getProprice() {
            return proprice;
        }

        public void setProprice(String proprice) {
            this.proprice = proprice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the pros(Parcel) constructor reads them back.
            dest.writeString(this.proid);
            dest.writeString(this.proname);
            dest.writeString(this.proimg);
            dest.writeString(this.procount);
            dest.writeString(this.proprice);
        }

        public pros() {
        }

        protected pros(Parcel in) {
            this.proid = in.readString();
            this.proname = in.readString();
            this.proimg = in.readString();
            this.procount = in.readString();
            this.proprice = in.readString();
        }

        /**
         * Besides direct use, this CREATOR is what readList finds by class name to rebuild each
         * pros entry written by writeList.
         */
        public static final Parcelable.Creator<pros> CREATOR = new Parcelable.Creator<pros>() {
            @Override
            public pros createFromParcel(Parcel source) {
                return new pros(source);
            }

            @Override
            public pros[] newArray(int size) {
                return new pros[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storeid);
        dest.writeString(this.remark);
        // writeList stores each entry with its class name, which is why the read side needs a
        // class loader that can see pros.
        dest.writeList(this.pros);
    }

    public OrderPay() {
    }

    protected OrderPay(Parcel in) {
        this.storeid = in.readString();
        this.remark = in.readString();
        // readList appends into the list it is given, so a fresh list is made first instead of
        // reusing the field initialiser's list.
        this.pros = new ArrayList<OrderPay.pros>();
        in.readList(this.pros, com.dalvivan.life.bean.home.OrderPay.pros.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderPay> CREATOR = new Parcelable.Creator<OrderPay>() {
        @Override
        public OrderPay createFromParcel(Parcel source) {
            return new OrderPay(source);
        }

        @Override
        public OrderPay[] newArray(int size) {
            return new OrderPay[size];
        }
    };
}
