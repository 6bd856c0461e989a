/*
 * Function that pulls one field out of an object, with the type deciding both the expected class
 * and the field. Type 0 reads a FileEntry's productId, 1 reads field a of m_2, and 2, 3 and any
 * other value read fields a, b and c of g_2.
 */
package billing;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.m_2;

import java.util.function.Function;

import products.FileEntry;

public final class PropertyExtractor implements Function {
    public final int type;

    public PropertyExtractor(int type) {
        this.type = type;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return ((FileEntry) obj).productId;
            case 1:
                return ((m_2) obj).a;
            case 2:
                return ((g_2) obj).a;
            case 3:
                return ((g_2) obj).b;
            default:
                return ((g_2) obj).c;
        }
    }
}
