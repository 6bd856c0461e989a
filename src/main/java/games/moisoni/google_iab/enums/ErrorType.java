/*
 * Failure kinds for billing calls: client state, missing products, consume and acknowledge
 * outcomes, fetch failures, and general billing responses.
 */
package games.moisoni.google_iab.enums;

public enum ErrorType {
    CLIENT_NOT_READY,
    CLIENT_DISCONNECTED,
    PRODUCT_NOT_EXIST,
    //Consume errors
    CONSUME_ERROR,
    CONSUME_WARNING,
    //Acknowledge errors
    ACKNOWLEDGE_ERROR,
    ACKNOWLEDGE_WARNING,
    //General
    FETCH_PURCHASED_PRODUCTS_ERROR,
    BILLING_ERROR,
    USER_CANCELED,
    SERVICE_UNAVAILABLE,
    BILLING_UNAVAILABLE,
    ITEM_UNAVAILABLE,
    DEVELOPER_ERROR,
    ERROR,
    ITEM_ALREADY_OWNED,
    ITEM_NOT_OWNED
}
