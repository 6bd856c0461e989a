/*
 * Ignores the requested class and always returns a new LoaderViewModel.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public final ViewModel create(Class cls) {
        return new LoaderViewModel();
    }
}
