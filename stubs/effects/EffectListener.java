// Stand-in for a callback of the video effects recorder's android.filterfw graph (hidden
// framework, not served): it only carries the kind the screen gives it.
package effects;

public final class EffectListener {
    public final int kind;

    public EffectListener(int kind) {
        this.kind = kind;
    }
}
