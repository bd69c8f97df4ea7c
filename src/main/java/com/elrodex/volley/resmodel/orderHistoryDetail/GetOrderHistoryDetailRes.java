package com.elrodex.volley.resmodel.orderHistoryDetail;

import java.util.List;

/**
 * Detail of one history entry. Fields map to JSON keys by their exact capitalised names; an invoice
 * entry carries the Invoice, a payment entry the Payments, and either may be null.
 */
public class GetOrderHistoryDetailRes {

    private Invoice Invoice;

    private List<Payment> Payments;

    public Invoice getInvoice() {
        return Invoice;
    }

    public List<Payment> getPayments() {
        return Payments;
    }
}
