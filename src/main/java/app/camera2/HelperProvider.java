package app.camera2;

/**
 * Every get() builds a new ah.g_2, so this class keeps no instance of its own.
 */
public final class HelperProvider implements eh.c_2 {

    @Override
    public final Object get() {
        return new ah.g_2();
    }
}
