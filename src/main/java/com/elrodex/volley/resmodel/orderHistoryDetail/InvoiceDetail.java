package com.elrodex.volley.resmodel.orderHistoryDetail;

import com.elrodex.utils.Utility;

/**
 * One product line of an invoice. Fields map to JSON keys by their exact capitalised names.
 */
public class InvoiceDetail {

    private String ProductName;

    private String Quantity;

    private String UnitPrice;

    private String NetPrice;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        this.Quantity = quantity;
    }

    /**
     * Bare number with two decimals; the row binding adds the currency symbol itself.
     */
    public String getUnitPrice() {
        return Utility.getNumberWithPoints(UnitPrice);
    }

    public void setUnitPrice(String unitPrice) {
        this.UnitPrice = unitPrice;
    }

    public String getNetPrice() {
        return Utility.getNumberWithPoints(NetPrice);
    }

    public void setNetPrice(String netPrice) {
        this.NetPrice = netPrice;
    }
}
