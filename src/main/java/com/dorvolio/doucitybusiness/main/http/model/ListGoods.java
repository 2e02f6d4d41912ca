package com.dorvolio.doucitybusiness.main.http.model;

/**
 * 商品列表
 */
public class ListGoods {

    Long goodsID;
    String goodsName;
    Integer monthlySales;
    /**
     * 0：不限库存 1：限制库存
     */
    Integer stockType;
    Integer stockNum;
    String goodsPic;
    Double price;
    /**
     * 0：上架中 1：已下架
     */
    Integer isSoldOut;

    public Long getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getMonthlySales() {
        return monthlySales;
    }

    public Integer getStockType() {
        return stockType;
    }

    public Integer getStockNum() {
        return stockNum;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getIsSoldOut() {
        return isSoldOut;
    }

    public void setIsSoldOut(Integer isSoldOut) {
        this.isSoldOut = isSoldOut;
    }
}
