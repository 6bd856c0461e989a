/*
 * Runnable that reports one billing failure to the listener in handler.d. It passes the handler
 * and a BillingError built from the stored response and an ErrorType chosen by the type field.
 * BillingResponseHandler posts these through h_2.e(), so the report happens when run() is called,
 * not when the notifier is built.
 */
package billing;

import app.camera.ui.BillingError;

import com.android.billingclient.api.f_2;
import com.cylatro.hdcamera.iabgooglelibs.enums.ErrorType;

import billing.h_2;

public final class ErrorNotifier implements Runnable {
    public final int type;
    public final h_2 handler;
    /**
     * The result object the error was raised for, handed to the BillingError together with the
     * chosen ErrorType.
     */
    public final f_2 response;

    /**
     * The argument order differs from the field order: type comes last here.
     */
    public ErrorNotifier(h_2 billingClient, f_2 response, int type) {
        this.type = type;
        this.handler = billingClient;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 to 8 each name one ErrorType. Type 9, which BillingResponseHandler uses for code
        // 3, and any other value fall to the default and report BILLING_UNAVAILABLE.
        switch (this.type) {
            case 0:
                h_2 billingClient = this.handler;
                billingClient.d.onError(billingClient, new BillingError(ErrorType.ITEM_UNAVAILABLE, this.response));
                return;
            case 1:
                h_2 billingClient2 = this.handler;
                billingClient2.d.onError(billingClient2, new BillingError(ErrorType.DEVELOPER_ERROR, this.response));
                return;
            case 2:
                h_2 billingClient3 = this.handler;
                billingClient3.d.onError(billingClient3, new BillingError(ErrorType.ERROR, this.response));
                return;
            case 3:
                h_2 billingClient4 = this.handler;
                billingClient4.d.onError(billingClient4, new BillingError(ErrorType.ITEM_ALREADY_OWNED, this.response));
                return;
            case 4:
                h_2 billingClient5 = this.handler;
                billingClient5.d.onError(billingClient5, new BillingError(ErrorType.ITEM_NOT_OWNED, this.response));
                return;
            case 5:
                h_2 billingClient6 = this.handler;
                billingClient6.d.onError(billingClient6, new BillingError(ErrorType.BILLING_ERROR, this.response));
                return;
            case 6:
                h_2 billingClient7 = this.handler;
                billingClient7.d.onError(billingClient7, new BillingError(ErrorType.ACKNOWLEDGE_ERROR, this.response));
                return;
            case 7:
                h_2 billingClient8 = this.handler;
                billingClient8.d.onError(billingClient8, new BillingError(ErrorType.USER_CANCELED, this.response));
                return;
            case 8:
                h_2 billingClient9 = this.handler;
                billingClient9.d.onError(billingClient9, new BillingError(ErrorType.SERVICE_UNAVAILABLE, this.response));
                return;
            default:
                h_2 billingClient10 = this.handler;
                billingClient10.d.onError(billingClient10, new BillingError(ErrorType.BILLING_UNAVAILABLE, this.response));
                return;
        }
    }
}
