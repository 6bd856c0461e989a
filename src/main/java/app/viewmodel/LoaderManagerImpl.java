/*
 * Keeps the lifecycle owner for its toString. When constructed, it asks a ViewModelProvider on the
 * given store for a LoaderViewModel, which the provider creates through LoaderViewModel.FACTORY if
 * the store has none. toString yields a form like LoaderManager{1a2b in MainActivity{3c4d}}.
 */
package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class LoaderManagerImpl extends LoaderManager {
    public final LifecycleOwner lifecycleOwner;

    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        this.lifecycleOwner = lifecycleOwner;
        ViewModelFactory viewModelFactory = LoaderViewModel.FACTORY;
        new ViewModelProvider(viewModelStore, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("LoaderManager{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" in ");
        LifecycleOwner owner = this.lifecycleOwner;
        if (owner == null) {
            builder.append("null");
        } else {
            String simpleName = owner.getClass().getSimpleName();
            // An empty simple name, as for an anonymous class, falls back to the full name cut
            // after its last '.' (46), so com.a.Main$1 becomes Main$1.
            if (simpleName.length() <= 0) {
                simpleName = owner.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf(46);
                // A name with no dot, or with one only at the start, is kept whole.
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1);
                }
            }
            builder.append(simpleName);
            builder.append('{');
            builder.append(Integer.toHexString(System.identityHashCode(owner)));
        }
        builder.append("}}");
        return builder.toString();
    }
}
