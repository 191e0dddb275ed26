/*
 * Holds the rows that ResponseParser.parseOrders and parseOrderDetail build: one Order per entry
 * of the orders array, and one OrderProduct per entry of an order's products array. Every field is
 * a String, including dates, amounts and quantities. Any sum or date comparison must parse them
 * first.
 */
package com.ralveto.model;

/**
 * An account's orders, and the products of one order.
 */
public class Orders {

    /**
     * parseOrders maps these fields from order_id, reference, date_add, status, payment and
     * total_paid.
     */
    public static class Order {
        private String orderId;
        private String reference;
        private String orderDate;
        private String orderStatus;
        private String payment;
        private String totalPaid;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReference() {
            return reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getTotalPaid() {
            return totalPaid;
        }

        public void setTotalPaid(String totalPaid) {
            this.totalPaid = totalPaid;
        }
    }

    /**
     * Filled from product_name, product_quantity, total_price and image. totalPrice is the
     * server's figure, and nothing here derives it from quantity.
     */
    public static class OrderProduct {
        private String productName;
        private String quantity;
        private String totalPrice;
        /**
         * fileName holds the value of the image key.
         */
        private String fileName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
