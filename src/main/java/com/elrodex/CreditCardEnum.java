package com.elrodex;

/**
 * Card brands offered on the payment screen. Each value is the code sent as SelectCreditCard,
 * zero-padded to six digits, so every card value must parse as an int. None marks "no brand
 * chosen" and differs from all card values.
 */
public enum CreditCardEnum {
    None("0"),
    Visa("1"),
    AmericanExpress("2"),
    Mastercard("3"),
    Discover("4");

    private final String value;

    CreditCardEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
