/*
 * Hilt entry point that injects BaseActivity's fields from the activity component.
 */
package com.cylatro.hdcamera.util;

public interface BaseActivity_GeneratedInjector {
    void injectBaseActivity(BaseActivity baseActivity);
}
