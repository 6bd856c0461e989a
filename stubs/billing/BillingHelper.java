// Stand-in for the billing connector's helper (not served here): opens the store's subscription
// management page for a product.
package billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class BillingHelper {
    private BillingHelper() {
    }

    public static void manageSubscription(Activity activity, String productId) {
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + productId
                + "&package=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ignored) {
        }
    }
}
