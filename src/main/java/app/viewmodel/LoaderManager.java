package app.viewmodel;

/**
 * Manages the loaders of one lifecycle owner; LoaderManagerImpl keeps them in a LoaderViewModel.
 */
public abstract class LoaderManager {
}
