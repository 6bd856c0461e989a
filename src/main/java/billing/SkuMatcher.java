/*
 * Predicate that accepts a FileEntry whose productId equals the sku given at construction. Every
 * type value runs the same comparison, so the type does not change the result.
 */
package billing;

import java.util.function.Predicate;

import products.FileEntry;

public final class SkuMatcher implements Predicate {
    public final int type;
    public final String sku;

    public SkuMatcher(String sku, int type) {
        this.type = type;
        this.sku = sku;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int type = this.type;
        FileEntry fileEntry = (FileEntry) obj;
        switch (type) {
            case 0:
                // A null sku never matches, since String.equals returns false for null.
                return fileEntry.productId.equals(this.sku);
            case 1:
                return fileEntry.productId.equals(this.sku);
            default:
                return fileEntry.productId.equals(this.sku);
        }
    }
}
