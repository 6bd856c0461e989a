/*
 * Receives billing results and routes them to an h_2 handler. History results go to h with a
 * product type chosen by this object's type. Purchase results either go to h as COMBINED or become
 * an ErrorNotifier posted through h_2.e().
 */
package billing;

import com.android.billingclient.api.f_2;
import com.cylatro.hdcamera.iabgooglelibs.enums.ProductType;

import java.util.List;

import billing.h_2;

public final class BillingResponseHandler {
    public final int type;
    public final h_2 handler;

    public BillingResponseHandler(h_2 billingClient, int type) {
        this.type = type;
        this.handler = billingClient;
    }

    public void onPurchaseHistoryResult(f_2 result, List list) {
        switch (this.type) {
            case 1:
                h_2 billingClient = this.handler;
                billingClient.getClass();
                // Any nonzero code in result.a drops the history result without notifying anyone.
                if (result.a != 0) {
                    return;
                }
                boolean isEmpty = list.isEmpty();
                ProductType productType = ProductType.INAPP;
                // Type 1 passes the list as INAPP and every other type passes it as SUBS, with
                // true as the third argument in both cases.
                billingClient.h(productType, list, true);
                return;
            default:
                h_2 billingClient2 = this.handler;
                billingClient2.getClass();
                if (result.a != 0) {
                    return;
                }
                boolean isEmpty2 = list.isEmpty();
                ProductType productType2 = ProductType.SUBS;
                billingClient2.h(productType2, list, true);
                return;
        }
    }

    public void onPurchaseResult(f_2 result, List list) {
        int responseCode = result.a;
        h_2 billingClient = this.handler;
        billingClient.getClass();
        switch (responseCode) {
            case 0:
                // A success code with a null list is ignored.
                if (list != null) {
                    billingClient.h(ProductType.COMBINED, list, false);
                    return;
                }
                return;
            // Each code from 1 to 8 maps to a notifier type. For example, code 1 becomes type 7,
            // which ErrorNotifier reports as USER_CANCELED, and code 4 becomes type 0, reported as
            // ITEM_UNAVAILABLE.
            case 1:
                h_2.e().post(new ErrorNotifier(billingClient, result, 7));
                return;
            case 2:
                h_2.e().post(new ErrorNotifier(billingClient, result, 8));
                return;
            case 3:
                h_2.e().post(new ErrorNotifier(billingClient, result, 9));
                return;
            case 4:
                h_2.e().post(new ErrorNotifier(billingClient, result, 0));
                return;
            case 5:
                h_2.e().post(new ErrorNotifier(billingClient, result, 1));
                return;
            case 6:
                h_2.e().post(new ErrorNotifier(billingClient, result, 2));
                return;
            case 7:
                h_2.e().post(new ErrorNotifier(billingClient, result, 3));
                return;
            case 8:
                h_2.e().post(new ErrorNotifier(billingClient, result, 4));
                return;
            // Codes outside 0 to 8 are dropped silently.
            default:
                return;
        }
    }
}
