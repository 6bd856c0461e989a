package games.moisoni.google_iab.enums;

/** This enum is used to represent Billing Client service state**/
public enum SupportState {
    SUPPORTED,
    NOT_SUPPORTED,
    /**
     * Unlike NOT_SUPPORTED, this value means the service connection is lost.
     */
    DISCONNECTED
}
