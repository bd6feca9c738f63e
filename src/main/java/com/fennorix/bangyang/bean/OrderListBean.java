/*
 * Holds one order row as three Strings: an id, the actual price as text and the courses name, with
 * plain accessors and no checks.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 订单列表
 */
public class OrderListBean  implements Serializable {

    private String id ;
    /**
     * The price stays text, so each row's value must be parsed before rows can be summed.
     */
    private String orderActualPrice  ;
    private String coursesName  ;


    public String getCoursesName() {
        return coursesName;
    }

    public String getId() {
        return id;
    }

    public String getOrderActualPrice() {
        return orderActualPrice;
    }

    public void setCoursesName(String coursesName) {
        this.coursesName = coursesName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderActualPrice(String orderActualPrice) {
        this.orderActualPrice = orderActualPrice;
    }
}
