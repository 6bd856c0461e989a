package games.moisoni.google_iab.enums;

/**
 * Decides whether a purchase can be consumed, bought once, or renewed.
 */
public enum SkuProductType {
    CONSUMABLE, //User can buy this product multiple times
    NON_CONSUMABLE, //User can buy this product once
    SUBSCRIPTION
}
