/*
 * Acts only on share broadcasts (SEND or SEND_MULTIPLE) and ignores every other action. It reads
 * the single stream Uri extra and the stream list extra. Each list entry is then cast to Uri and
 * checked for null.
 */
package com.cylatro.hdcamera.Receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

public final class FileReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
            Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
            ArrayList<? extends Parcelable> arrayList = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            // getParcelableArrayListExtra returns null when the extra is absent, which is normal
            // for a single-item SEND.
            if (arrayList != null) {
                Iterator<? extends Parcelable> it = arrayList.iterator();
                while (it.hasNext()) {
                    Uri sharedUri = (Uri) it.next();
                     // A null entry throws NullPointerException here and ends the loop. A non-Uri
                     // entry has already failed the cast on the line above.
                     Intrinsics.checkNotNull(sharedUri);
                }
            }
        }
    }
}
