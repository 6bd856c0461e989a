// Stand-in for the billing connector's event listener (not served here).
package billing;

import com.cylatro.hdcamera.iabgooglelibs.enums.ErrorType;
import com.cylatro.hdcamera.iabgooglelibs.enums.ProductType;

import java.util.List;

import products.FileEntry;

public interface BillingListener {
    void onProductsFetched(List<FileEntry> products);

    void onPurchasedProductsFetched(ProductType type, List<PurchaseInfo> purchases);

    void onProductsPurchased(List<PurchaseInfo> purchases);

    void onPurchaseAcknowledged(PurchaseInfo purchase);

    void onBillingError(BillingManager manager, ErrorType error);
}
