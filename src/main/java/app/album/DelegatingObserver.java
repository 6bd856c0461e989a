package app.album;

import androidx.lifecycle.Observer;

import aj.f_2;
import com.cylatro.hdcamera.otherModule.camera.CameraActionDelegate;
import mi.b_2;
import zi.k_2;

/**
 * Forwards each observed change to the delegate. Kinds 0 and 1 behave the same. Every other kind
 * treats the delegate as a CameraActionDelegate and throws ClassCastException if it is not one.
 */
public final class DelegatingObserver implements Observer, f_2 {
    public final k_2 delegate;
    public final int kind;

    public DelegatingObserver(int i, k_2 consumer) {
        this.kind = i;
        this.delegate = consumer;
    }

    /**
     * Equality depends only on the delegate and ignores kind. A second wrapper around the same
     * delegate counts as the same observer.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                if ((obj instanceof Observer) && (obj instanceof f_2)) {
                    return this.delegate.equals(((f_2) obj).getFunctionDelegate());
                }
                return false;
            case 1:
                if ((obj instanceof Observer) && (obj instanceof f_2)) {
                    return this.delegate.equals(((f_2) obj).getFunctionDelegate());
                }
                return false;
            default:
                if ((obj instanceof Observer) && (obj instanceof f_2)) {
                    return ((CameraActionDelegate) this.delegate).equals(((f_2) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final b_2 getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return this.delegate;
            case 1:
                return this.delegate;
            default:
                return (CameraActionDelegate) this.delegate;
        }
    }

    /**
     * The hash comes from the delegate alone, which keeps it consistent with equals.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return this.delegate.hashCode();
            case 1:
                return this.delegate.hashCode();
            default:
                return ((CameraActionDelegate) this.delegate).hashCode();
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.delegate.invoke(obj);
                return;
            case 1:
                this.delegate.invoke(obj);
                return;
            default:
                ((CameraActionDelegate) this.delegate).invoke(obj);
                return;
        }
    }
}
