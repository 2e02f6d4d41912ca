/*
 * Maps an integer order status code to its display text for codes 0 through 6.
 */
package com.dorvolio.doucitybusiness.main.util;

public class OrderStatus {
    public static String showOrderStatus(int i){
        // Unknown codes, including negative ones, return an empty string instead of throwing.
        switch (i){
            case 0:
                return "待支付";
            case 1:
                return "待抢单";
            case 2:
                return "待取货";
            case 3:
                return "配送中";
            case 4:
                return "已完成";
            case 5:
                return "已取消";
            case 6:
                return "异常订单";
            default:
                return "";
        }

    }

}
