/*
 * Carries the set of processed media URIs from MediaReceiver's shared preferences to the camera
 * screen: processUris reads the stored set and posts it into the view model's LiveData.
 */
package com.cylatro.hdcamera.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatro.hdcamera.Receiver.MediaReceiver

/** The camera screen's view of the media URIs the media receiver has taken in. */
class MediaViewModel : ViewModel() {
    val processedUris = MutableLiveData<Set<String>>()
}

/** Hands the receiver's stored URIs to its view model. */
fun processUris(receiver: MediaReceiver) {
    // A missing key posts the empty default set rather than null; postValue works off the main
    // thread, and several posts before delivery leave only the last one.
    receiver.viewModel.processedUris.postValue(receiver.sharedPreferences.getStringSet("processed_uris", setOf()))
}
