package app.camera2;

public final class CameraComponent implements ah.e_2,
        dh.a_2 {

    public final SingletonComponentImpl host;

    public final ImageFilterProvider presenter;

    /**
     * The presenter is built with this component before the constructor returns, so host is
     * assigned first and is already set when ImageFilterProvider reads it.
     */
    public CameraComponent(SingletonComponentImpl host,
            ActivityRetainedComponentImpl retainedComponent) {
        this.host = host;
        this.presenter = new ImageFilterProvider(host, this);
    }
}
