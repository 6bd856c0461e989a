/*
 * Handles media broadcasts only while a CameraActivity is current, fetching that activity's
 * MediaViewModel each time. For a scan-file broadcast carrying a URI not seen before, the URI
 * string is added to a persisted set and processUris is launched on the IO dispatcher with this
 * receiver, after viewModel has been assigned.
 */
package com.cylatro.hdcamera.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.cylatro.hdcamera.CameraActivity
import com.cylatro.hdcamera.util.PreferenceAdvance
import com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.cylatro.hdcamera.viewModel.processUris
import com.cylatro.hdcamera.viewModel.MediaViewModel
import kotlinx.coroutines.Dispatchers

class MediaReceiver: BroadcastReceiver() {
    private val processedUrisKey = "processed_uris"
    lateinit var viewModel: MediaViewModel
    lateinit var sharedPreferences: SharedPreferences
    override fun onReceive(context: Context, intent: Intent) {
        // The preferences are loaded on the first broadcast and reused by later ones.
        if (!::sharedPreferences.isInitialized) {
            sharedPreferences = PreferenceAdvance(context).getPrefs("media_prefs")
        }
        // Requires the current activity to be a CameraActivity; otherwise the broadcast is ignored.
        val activity = ManagerAppopenApp.managingCurrActivity as? CameraActivity ?: return
        // Provider scoped to the activity, so the receiver gets the same MediaViewModel instance
        // the activity holds.
        viewModel = ViewModelProvider(activity)[MediaViewModel::class.java]
        when (intent.action) {
            Intent.ACTION_MEDIA_MOUNTED -> {
                // Nothing to do when media is mounted
            }

            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE -> {
                val uri: Uri? = intent.data
                if (uri != null) {
                    // Falls back to an empty set when nothing is stored, so the first URI always
                    // counts as new.
                    val existingUris = sharedPreferences.getStringSet(processedUrisKey, setOf()) ?: setOf()

                    if (!existingUris.contains(uri.toString())) {
                        // Copies into a new mutable set, since the set returned by getStringSet
                        // must not be modified in place.
                        val updatedUris = sharedPreferences.getStringSet(processedUrisKey, mutableSetOf())?.toMutableSet() ?: mutableSetOf()
                        updatedUris.add(uri.toString())
                        sharedPreferences.edit().putStringSet(processedUrisKey, updatedUris).apply()

                        // Runs off the main thread; a repeated URI never reaches this point.
                        CoroutineScope(Dispatchers.IO).launch {
                            processUris(this@MediaReceiver)
                        }
                    }
                }
            }
        }
    }


}
