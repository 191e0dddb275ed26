/*
 * Holds one catalogue product as ResponseParser.parseProducts builds it. Every field is the String
 * taken from the JSON, with no parsing or checks.
 */
package com.ralveto.model;

/**
 * A product of the list; ProductTag is one of its image addresses.
 */
public class Product {
    private String productId;
    private String name;
    private String categoryName;
    private String pair;
    /**
     * price is text, so it must be parsed before any arithmetic.
     */
    private String price;
    /**
     * isOffer is the text of the isoffer key rather than a boolean, so callers compare strings.
     */
    private String isOffer;
    private String buyProduct;
    /**
     * rewardProduct is filled from the getproduct key, and buyProduct from buyproduct.
     */
    private String rewardProduct;
    /**
     * fileName takes the image key's value.
     */
    private String fileName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(String isOffer) {
        this.isOffer = isOffer;
    }

    public String getBuyProduct() {
        return buyProduct;
    }

    public void setBuyProduct(String buyProduct) {
        this.buyProduct = buyProduct;
    }

    public String getRewardProduct() {
        return rewardProduct;
    }

    public void setRewardProduct(String rewardProduct) {
        this.rewardProduct = rewardProduct;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * ProductTag stands alone: it shares no fields with Product, and parseProducts never fills it.
     */
    public static class ProductTag {
        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
