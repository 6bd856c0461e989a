// Stand-in for the billing connector the app drives (a wrapper over Google Play Billing; no
// registry here serves either). There is no store: it connects, lists no products and answers
// unpaid. Only a test's own call to reportProducts / reportPurchase / reportOwnedPurchase makes it
// report anything; `live` holds the running app's connected connectors for such a call.
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.cylatro.hdcamera.iabgooglelibs.enums.ErrorType;
import com.cylatro.hdcamera.iabgooglelibs.enums.ProductType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import products.FileEntry;

public class BillingManager {
    /** For tests only: the running app's connectors that initialize() connected and nothing ended, oldest first. */
    public static final List<BillingManager> live = new ArrayList<>();
    public ArrayList<String> inAppProductIds = new ArrayList<>();
    public ArrayList<String> subscriptionProductIds = new ArrayList<>();
    /** Auto-acknowledge purchases. */
    public boolean enabled;
    public BillingListener billingListener;
    public BillingClient billingClient;
    /** Product whose purchase flow was started last and not yet answered. */
    public String pendingPurchase;

    private final Context app;

    public BillingManager(Context context) {
        app = context.getApplicationContext();
    }

    public void initialize() {
        billingClient = new BillingClient();
        billingClient.startConnection();
        // under the host each test runs a new app: an older app's connectors are not live
        live.removeIf(manager -> manager.app != app || !manager.billingClient.isReady());
        live.add(this);
    }

    public void purchase(Activity activity, String productId) {
        if (billingClient == null || !billingClient.isReady()) {
            if (billingListener != null) billingListener.onBillingError(this, ErrorType.CLIENT_NOT_READY);
            return;
        }
        // The store's purchase screen would open here; the answer comes only from reportPurchase.
        pendingPurchase = productId;
    }

    /** For tests only: the store lists these products. */
    public void reportProducts(List<FileEntry> list) {
        if (billingListener != null) billingListener.onProductsFetched(list);
    }

    /** For tests only: the store reports a completed purchase (acknowledged when enabled). */
    public void reportPurchase(String productId, long purchaseTime) {
        pendingPurchase = null;
        PurchaseInfo purchase = new PurchaseInfo(productId, purchaseTime);
        if (billingListener == null) return;
        billingListener.onProductsPurchased(Collections.singletonList(purchase));
        if (enabled) billingListener.onPurchaseAcknowledged(purchase);
    }

    /** For tests only: the store lists a purchase the user owns from before (a restore). */
    public void reportOwnedPurchase(ProductType type, String productId, long purchaseTime) {
        if (billingListener != null) billingListener.onPurchasedProductsFetched(type, Collections.singletonList(new PurchaseInfo(productId, purchaseTime)));
    }
}
