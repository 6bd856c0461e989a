/*
 * Exposes one public static array of twelve integer ids in fixed order.
 */
package res.attrs;

public abstract class ThemeAttrs {
    public static final int[] attributeIds = {16842948, 16842987, 16842993, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969262, 2130969603, 2130969745, 2130969770};
}
