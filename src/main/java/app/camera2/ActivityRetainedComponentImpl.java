package app.camera2;

public final class ActivityRetainedComponentImpl implements bh.a_2, bh.f_2, dh.a_2 {
    public final ActivityRetainedComponentImpl self = this;
    public final eh.c_2 provider;
    public final SingletonComponentImpl singletonComponent;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {

        this.singletonComponent = singletonComponent;
        // The helper provider is wrapped by eh.a_2.a, in the same way SingletonComponentImpl wraps
        // its providers.
        this.provider = eh.a_2.a(new HelperProvider());
    }
}
