// Stand-in for the billing connector's subscription offer details (not served here): its pricing
// phases.
package products;

import java.util.ArrayList;

public class SubscriptionOffer {
    public final ArrayList items;

    public SubscriptionOffer(ArrayList items) {
        this.items = items;
    }
}
