package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.format.MessageFormatter;
import z.f0_2;

public class LoaderViewModel extends ViewModel {
    public static final ViewModelFactory FACTORY = new ViewModelFactory();
    public final f0_2 store = new f0_2(0);

    @Override
    public final void onCleared() {
        super.onCleared();
        f0_2 store = this.store;
        int size = store.H;
        // Any stored entry at clear time throws, with the exception built from the first entry, so
        // the store must be empty before clearing.
        if (size > 0) {
            throw MessageFormatter.e(store.G[0]);
        }
        Object[] values = store.G;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        store.H = 0;
    }
}
