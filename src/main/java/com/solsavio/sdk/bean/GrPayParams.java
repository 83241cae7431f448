/*
 * Plain holder of an order's id, price and product name. EnterService.getPayReport stores it and
 * sends the id and price.
 */
package com.solsavio.sdk.bean;

/**
 * An order the game reports: its id, price and product.
 */
public class GrPayParams {
    private String orderID;
    /**
     * Sent as text through String.valueOf, so 6 is sent as "6.0".
     */
    private double price;
    private String productName;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
