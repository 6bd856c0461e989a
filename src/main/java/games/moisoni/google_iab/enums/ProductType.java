/*
 * Which products a billing query covers: one-time, subscriptions, or both.
 */
package games.moisoni.google_iab.enums;

public enum ProductType {
    INAPP,
    SUBS,
    COMBINED
}
