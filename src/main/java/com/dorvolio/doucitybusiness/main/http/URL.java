/*
 * Collects the server addresses. SERVICE is the base that getRequestService puts in front of each
 * path, and TERMINAL_SEARCH is a full address used on its own. Both are read from system
 * properties once, when the interface is first initialised, and fall back to a fixed default when
 * the property is unset. Every other constant is a path starting with a slash, meant to be
 * appended to SERVICE.
 */
package com.dorvolio.doucitybusiness.main.http;

public interface URL {





        /**
         * Set the service.url property before this interface is first used; a later change is not
         * picked up, because the value is a constant.
         */
        String SERVICE = System.getProperty("service.url", "https://api.service.example");





    /**
     * Unlike the paths below, this already holds a full address, so it suits getRequestServiceUrl
     * rather than getRequestService, which would prefix SERVICE.
     */
    String TERMINAL_SEARCH = System.getProperty("terminal.url", "https://tsapi.amap.com/v1/track/terminal/search");


    /**
     * Paths fall under four prefixes, mobileLogin, mobile, mobileData and mobileStoreOrder, each
     * followed by the action name.
     */
    String MOBILELOGIN_LOGIN = "/mobileLogin/login";//商家登录
    String LISTSTORE_CATEGORY = "/mobile/listStoreCategory";
    String LIST_GOODS = "/mobileData/listGoods";//获取商品列表
    String LIST_GOODS_TYPE = "/mobileData/listGoodsType";
    String ADD_NEW_GOODS = "/mobileData/addNewGoods";//添加商品
    String DELETE_GOODS_STATUS = "/mobileData/deleteGoodsStatus";//删除商品
    String DELETE_GOODS_TYPE_STATUSU = "/mobileData/deleteGoodsTypeStatusu";//删除商品分类信息
    String UPDATE_GOODS = "/mobileData/updateGoods";//编辑商品信息
    String UPDATE_GOODSIS_SOLDOUT = "/mobileData/updateGoodsIsSoldOut";//修改商品是否卖完
    String LIST_STORE_ORDER = "/mobileStoreOrder/listStoreOrder";//商家订单列表
    String GET_GOODS = "/mobileData/getGoods";
    String GET_GOODS_MONEY = "/mobile/getGoodsMoney";


    String ADD_GOODS_PIC = "/mobileData/addGoodsPic";//修改添加商品图片
    String ADD_NEW_GOODS_TYPE = "/mobileData/addNewGoodsType";//添加商品分类
    String ADD_ORDER_PAOTUI = "/mobile/addOrderPaotui";//添加跑腿订单
    String CHECK_ADDRESS = "/mobile/checkAddress";//查询是否在配送范围内
    String GET_ORDER_PAOTUI = "/mobile/getOrderPaotui";//获取跑腿订单详情
    String GET_TIME = "/mobile/getTime";//获取当前时间
    String LIST_ORDER_PAOTUI = "/mobile/listOrderPaotui";//获取订单列表
    String LIST_STATION_GOODS_TYPE = "/mobile/listStationGoodsType";
    String LIST_TEMP = "/mobile/listTemp";
    String PAY_PAOTUI_MONEY = "/mobile/payPaotuiMoney";
    String UPDATE_ORDER_STATUS = "/mobile/updateOrderStatus";//修改跑腿订单信息
    String UPDATE_STORE_PASSWORD = "/mobile/updateStorePassword";//修改商家密码
    String UPDATE_STORE = "/mobile/updateStore";//修改商家信息
    String GET_BUSINESS_STORE ="/mobile/getBusinessStore";//查询商家信息
    String ADD_ADDRESS_BOOK ="/mobile/addAddressBook";//新增地址簿
    String DELETE_ADDRESS_BOOK ="/mobile/deleteAddressBook";//删除地址簿
    String UPDATE_ADDRESS_BOOK ="/mobile/updateAddressBook";//修改地址簿
    String LIST_ADDRESS_BOOK ="/mobile/listAddressBook";//查询地址簿
    String GET_UPDATE_INFO ="/mobile/getUpdateInfo";//获取最新版本信息

    String GET_ORDER_PAOTUI_RECORD ="/mobile/getOrderPaotuiRecord";//根据订单号查询物流轨迹
    String GET_GOODS_SUPPORT_VALUE ="/mobile/getGoodsSupportValue";

    String FINISH_STORE_ORDER ="/mobileStoreOrder/finishStoreOrder";
    String ADD_STORE_ORDER_REMINDER_REFUND ="/mobileStoreOrder/addStoreOrderReminderRefund";//订单商家提醒描述
    String UPDATE_STORE_ORDER_STATUS ="/mobileStoreOrder/updateStoreOrderStatus";
    String UPDATE_GOODS_ORDER_NUM ="/mobileData/updateGoodsOrderNum";
    String GET_STOREINCOME ="/mobileData/getStoreIncome";//查询今日商家收益
    String GET_STORE_INCOME_ANY_TIME ="/mobileData/getStoreIncomeAnyTime";//查询商家某天的交易信息
    String GET_STORE_BILL ="/mobileData/getStoreBill";//查询商家某月的支出收入信息
    String LIST_STORE_WITHDRAW ="/mobileData/listStoreWithdraw";
    /**
     * The settlement list posts to this path with pageNum and its optional filters.
     */
    String LIST_STORE_BILL ="/mobileData/listStoreBill";//交易明细列表
    String ADD_PEISONG_ORDER ="/mobileStoreOrder/addPeisongOrder";//配送订单
    String UPDATE_GOODS_TYPE_ORDER_NUM ="/mobileData/updateGoodsTypeOrderNum";//修改商品分类排序
    String UPDATE_GOODS_TYPE = "/mobileData/updateGoodsType"; //修改商品分类
    String SET_STORE_REGISTRATION_ID = "/mobileStoreOrder/setStoreRegistrationID"; //设置推送注册ID
    String WX_PAY = "/mobileStoreOrder/wxPay";
    String GET_MONEY_DATA = "/mobile/getMoneyData";



}
