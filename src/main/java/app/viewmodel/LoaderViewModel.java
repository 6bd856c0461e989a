/*
 * Holds a SparseArrayCompat store that must be empty when the ViewModel is cleared: onCleared
 * throws the error that MessageFormatter.entryStillRegistered builds for the first remaining
 * entry, so clear only runs when nothing is left.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.format.MessageFormatter;
import androidx.collection.SparseArrayCompat;

public class LoaderViewModel extends ViewModel {
    public static final ViewModelFactory FACTORY = new ViewModelFactory();
    public final SparseArrayCompat store = new SparseArrayCompat(0);

    @Override
    public final void onCleared() {
        super.onCleared();
        SparseArrayCompat store = this.store;
        int size = store.size();
        if (size > 0) {
            throw MessageFormatter.entryStillRegistered(store.valueAt(0));
        }
        store.clear();
    }
}
