// Stand-in for the billing connector's product details (not served here): product id, the
// one-time price, and the subscription offers.
package products;

import java.util.ArrayList;

public class FileEntry {
    public final String productId;
    public final String price;
    public final ArrayList phases;

    public FileEntry(String productId, String price, ArrayList phases) {
        this.productId = productId;
        this.price = price;
        this.phases = phases;
    }
}
