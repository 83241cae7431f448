/*
 * Read-only holder for the fields of a report reply: code and msg, the order id and the original
 * order id, the paid amount, the is_virtual_report flag, the next request time and the user name.
 */
package com.solsavio.sdk.bean;

/**
 * Reply to a register, pay or virtual report.
 */
public class ReportBean {
    private int code;
    private String msg;
    private String order_id;
    private String ori_order_id;
    private double pay_amount;
    /**
     * An int flag, not a boolean.
     */
    private int is_virtual_report;
    /**
     * A long, so it can hold values larger than an int allows.
     */
    private long next_request_time;
    private String user_name;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOri_order_id() {
        return ori_order_id;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public int getIs_virtual_report() {
        return is_virtual_report;
    }

    public long getNext_request_time() {
        return next_request_time;
    }

    public String getUser_name() {
        return user_name;
    }
}
