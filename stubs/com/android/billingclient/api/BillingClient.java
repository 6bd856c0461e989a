// Stand-in for Google Play Billing's BillingClient (not served by any registry here): only the
// connection state the app reads. It never talks to a store.
package com.android.billingclient.api;

public class BillingClient {
    private boolean ready;

    /**
     * Marks the client ready at once and takes no listener, unlike Play Billing's startConnection,
     * which connects asynchronously and reports to a state listener.
     */
    public void startConnection() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }
}
