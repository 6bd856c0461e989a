/*
 * Runnable that reports one of four fixed billing errors to the listener in handler.d, each built
 * with the same two leading numbers, an ErrorType and a message. For any other type it calls
 * handler.d() instead.
 */
package billing;

import app.camera.ui.BillingError;

import com.cylatro.hdcamera.iabgooglelibs.enums.ErrorType;

import billing.h_2;

public final class ErrorReporter implements Runnable {
    public final int type;
    public final h_2 handler;

    public ErrorReporter(h_2 billingClient, int type) {
        this.type = type;
        this.handler = billingClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Unlike ErrorNotifier, no result object is attached; the listener gets only the numbers,
        // ErrorType and message given here.
        switch (this.type) {
            case 0:
                h_2 billingClient = this.handler;
                billingClient.d.onError(billingClient, new BillingError(99, 7, ErrorType.BILLING_ERROR, "No product found"));
                return;
            case 1:
                h_2 billingClient2 = this.handler;
                billingClient2.d.onError(billingClient2, new BillingError(99, 7, ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR, "Billing client is not ready yet"));
                return;
            case 2:
                h_2 billingClient3 = this.handler;
                billingClient3.d.onError(billingClient3, new BillingError(99, 7, ErrorType.CLIENT_NOT_READY, "Client is not ready yet"));
                return;
            case 3:
                h_2 billingClient4 = this.handler;
                billingClient4.d.onError(billingClient4, new BillingError(99, 7, ErrorType.ACKNOWLEDGE_WARNING, "Warning: purchase can not be acknowledged because the state is PENDING. Please acknowledge the purchase later"));
                return;
            // Types 4 and above, and negative ones, skip the listener and call handler.d()
            // instead.
            default:
                this.handler.d();
                return;
        }
    }
}
