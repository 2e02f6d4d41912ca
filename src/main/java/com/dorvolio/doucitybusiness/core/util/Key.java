/*
 * Shared string constants that serve as SharedPreferences, Intent and Bundle keys, plus a few int
 * values and one phone number string.
 */
package com.dorvolio.doucitybusiness.core.util;

/**
 *   各种Key值
 */

public interface Key {
    /**
     * Name of the private preferences file that every SpUtils method opens; changing it leaves
     * values stored under the old name unread.
     */
    String SPFILENAME = "DIANJING";
   String ONE = "ONE";
   String TWO = "TWO";
    String THREE = "THREE";
    String FUNCTION = "FUNCTION";
    String TYPE = "TYPE";
    String GET_GOODS="GET_GOODS";

    /**
     *  各种数据
     */
    String DATA = "DATA";
    String RUN = "RUN";
    String USER_LOGIN_INFO = "USER_LOGIN_INFO";
    String GOODS_ID = "GOODS_ID";
    String IS_SOLD_OUT = "IS_SOLD_OUT";
    String STOCK_NUM = "STOCK_NUM";
    String CONTACTS = "CONTACTS";
    String DELIVERY_TIME = "DELIVERY_TIME";
    String BLUETOOTH_ADDRESS = "BLUETOOTH_ADDRESS";
    String ADDRESS_BOOK_ID = "ADDRESS_BOOK_ID";
    String LIST_ADDRESS_BOOK = "LIST_ADDRESS_BOOK";
    String USER_INFO_PERSONAL = "USER_INFO_PERSONAL";
    String STOREINCOME_DETAIL_ID = "STOREINCOME_DETAIL_ID";
    String LIST_GOODS_TYPE = "LIST_GOODS_TYPE";
    String LIST_NUM = "LIST_NUM";
    String LATITUDE= "LATITUDE";
    String LONGITUDE= "LONGITUDE";
    String DELIVERY_LAT= "DELIVERY_LAT";
    String DELIVERY_LNG= "DELIVERY_LNG";
    String NEW_PASSWORD="NEW_PASSWORD";
    String HISTORY_SEARCH="HISTORY_SEARCH";
    String BUSINESS_HOURS_TIME="BUSINESS_HOURS_TIME";
    String INCOME_TYPE="INCOME_TYPE";
    /**
     * The value is camelCase "orderNum", unlike the name, so readers must match that exact text or
     * use this constant.
     */
    String ORDER_NUM="orderNum";
    String BLUETOOTH_OPEN="BLUETOOTH_OPEN";
    /**
     * Also camelCase in value; the same holds for CUSTOMER_ADDRESS and ORDER_CODE.
     */
    String CUSTOMER_PHONE="customerPhone";
    String CUSTOMER_ADDRESS="customerAddress";
    String ADD_ORDER_PAOTUI="ADD_ORDER_PAOTUI";
    String GET_ORDER_PAOTUI="GET_ORDER_PAOTUI";
    String START_TIME="START_TIME";
    String ENDING_TIME="ENDING_TIME";
    String ORDER_CODE="orderCode";
    String DISPATCH_MONEY="DISPATCH_MONEY";

    String DAY = "DAY";

    String URL = "URL";
    String USER_START = "USER_START";
    String TITLE="TITLE";
    String IMAGING="IMAGING";
    String ORDER_ID = "ORDER_ID";
    /**
     * UpDataDialog stores its whole Bundle as one Intent extra under this name, and the url and
     * VAR sit inside that Bundle.
     */
    String INTENT_KEY = "INTENT_KEY";
    String VAR = "VAR";
    String TEXT="TEXT";
    String GOODS_TYPE_ID = "GOODS_TYPE_ID";
    String ORDER_STATUS = "ORDER_STATUS";
    String EXTRA_TRANSITION = "EXTRA_TRANSITION";

    /**
     * These three are plain ints, not keys.
     */
    int LOAD_TIME = 400;
    int IMAGE_LOAD_TIME = 200;
    int LOAD_WEB_VIEW = 100;
    String HEIGHT = "HEIGHT";
    String WIDTH = "WIDTH";

    String NEWLY_BUILD = "NEWLY_BUILD";
    String SEARCH_MODE = "SEARCH_MODE";
    String ADDRESS = "ADDRESS";
    String NAME = "NAME";
    String GOODS_ATTRIBUTES = "GOODS_ATTRIBUTES";
    String TRANSITION_SLIDE_RIGHT = "SLIDE_RIGHT";
    String TRANSITION_SLIDE_BOTTOM = "SLIDE_BOTTOM";
    String TRANSITION_EXPLODE = "EXPLODE";
    String TRANSITION_EXPLODE_BOUNCE = "EXPLODE_BOUNCE";
    String TRANSITION_FADE_SLOW = "FADE_SLOW";
    String TRANSITION_FADE_FAST = "FADE_FAST";
    String DELIVERYMAN_DATA = "DELIVERYMAN_DATA";
    /**
     * A phone number value, not a key name like its neighbours.
     */
    String SERVICE_TELEPHONE = "13800000000";
    String BEGINNING_DELIVERY_PRICE = "BEGINNING_DELIVERY_PRICE";
    String STATE = "STATE";
    String USER_NAME = "USER_NAME";

    /**
     * 加载数据总条数常量
     */
    int TOTA_COUNT=20;


    String HTML = "HTML";
}
