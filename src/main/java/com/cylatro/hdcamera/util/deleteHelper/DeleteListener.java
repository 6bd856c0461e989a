/*
 * Callback for a deletion outcome: either failure, or success with a list of paths.
 */
package com.cylatro.hdcamera.util.deleteHelper;

import java.util.ArrayList;

public interface DeleteListener {
    void onFailed();

    void onSuccess(ArrayList<String> arrayList);
}
