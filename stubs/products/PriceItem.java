// Stand-in for the billing connector's pricing phase (not served here): the formatted price.
package products;

public class PriceItem {
    public final String formattedPrice;

    public PriceItem(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }
}
