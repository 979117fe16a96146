/*
 * Carries the products of one category as Rows of RowsBean, each with id, image, name, remarks,
 * prices and stock, all as text. The list is null until setRows runs.
 */
package com.dalvivan.life.bean.home;

/**
 * 分类下的商品（GetProByClass 的 data）
 */
public class GetProByBean extends Rows<GetProByBean.RowsBean> {
    /**
     * 一件商品；stock 为库存数字
     */
    public static class RowsBean {
        private String id;
        private String img;
        private String name;
        private String remarks;
        /**
         * Price and original are strings, so comparing them directly orders by characters: "9.9"
         * sorts after "10". Parse both before comparing them or working out a discount.
         */
        private String price;
        private String original;
        /**
         * A check such as stock above zero needs Integer.parseInt first, which throws on null or
         * on an empty string.
         */
        private String stock;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }
    }
}
