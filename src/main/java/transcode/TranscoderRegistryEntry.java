/*
 * Pairs a source class and a target class with the transformation the entry applies; all three
 * fields are set once.
 */
package transcode;

public final class TranscoderRegistryEntry {
    public final Class fromClass;
    public final Class toClass;
    public final ResourceTransformation transformation;

    public TranscoderRegistryEntry(Class fromClass, Class toClass, ResourceTransformation transformation) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.transformation = transformation;
    }
}
