/*
 * Click handler for the two exit-screen buttons. Each logs an event through AdGate. Kind 0 then
 * acts like a back press, and any other kind closes every activity in the task with
 * finishAffinity.
 */
package app.album;

import android.view.View;

import com.cylatro.hdcamera.activity.ExitActivity;

import app.camera2.AdGate;

public final class ExitClickListener implements View.OnClickListener {
    public final ExitActivity activity;
    public final int kind;

    public ExitClickListener(ExitActivity exitActivity, int kind) {
        this.kind = kind;
        this.activity = exitActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExitActivity exitActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The event is logged before onBackPressed, which may finish the activity.
                AdGate.logCustomEvent(exitActivity, "ExitActivity", "CancelClick");
                exitActivity.onBackPressed();
                return;
            default:
                AdGate.logCustomEvent(exitActivity, "ExitActivity", "ExitClick");
                exitActivity.finishAffinity();
                return;
        }
    }
}
