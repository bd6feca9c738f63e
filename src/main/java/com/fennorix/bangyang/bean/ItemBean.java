/*
 * Serializable record of one order row: nine strings stored and returned as given, each null until
 * set.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 我的订单列表项（OrderListCallback 填入）
 */
public class ItemBean implements Serializable {

    /**
     * With no declared serialVersionUID, editing these fields changes the computed serialization
     * id and breaks reading older serialized copies.
     */
    private String name;
    private String billMethod;
    private String duration;
    private String orderId;
    private String ppResId;
    private String orderStatus;
    /**
     * Price, duration and status are kept as text; nothing here parses them, so any numeric use or
     * formatting happens in the caller, which must cope with null or non-numeric strings.
     */
    private String orderPrice;
    private String remark;
    private String status;

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPpResId() {
        return ppResId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBillMethod(String billMethod) {
        this.billMethod = billMethod;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPpResId(String ppResId) {
        this.ppResId = ppResId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
