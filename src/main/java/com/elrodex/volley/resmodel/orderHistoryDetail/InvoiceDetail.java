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

    public String getQuantity() {
        return Quantity;
    }

    /**
     * Bare number with two decimals; the row binding adds the currency symbol itself.
     */
    public String getUnitPrice() {
        return Utility.getNumberWithPoints(UnitPrice);
    }

    public String getNetPrice() {
        return Utility.getNumberWithPoints(NetPrice);
    }
}
