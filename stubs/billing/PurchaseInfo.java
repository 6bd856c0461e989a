// Stand-in for the billing connector's purchase record (not served here).
package billing;

public class PurchaseInfo {
    public final String productId;
    public final long purchaseTime;

    public PurchaseInfo(String productId, long purchaseTime) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }
}
