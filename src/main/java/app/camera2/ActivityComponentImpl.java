/*
 * Activity-level Hilt component built by ActivityRetainedComponentImpl's builder, holding the
 * singleton and retained components it came from. Its BaseActivity injection has an empty body, so
 * nothing is set on the activity.
 */
package app.camera2;

import app.album.FragmentComponent;
import app.album.ServiceComponent;
import app.album.ViewModelComponent;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.BaseActivity_GeneratedInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ActivityComponentImpl implements FragmentComponent, ViewModelComponent, ServiceComponent, BaseActivity_GeneratedInjector, ActivityComponent, GeneratedComponent {
    public final ActivityRetainedComponentImpl retainedComponent;
    public final SingletonComponentImpl singletonComponent;

    /**
     * Both parents are stored exactly as given, with no null checks.
     */
    public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl) {

        this.singletonComponent = singletonComponent;
        this.retainedComponent = activityRetainedComponentImpl;
    }

    @Override // com.cylatro.hdcamera.util.BaseActivity_GeneratedInjector
    public final void injectBaseActivity(BaseActivity baseActivity) {
    }

}
