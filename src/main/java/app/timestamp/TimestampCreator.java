/*
 * Rebuilds a Firebase Timestamp from a Parcel by reading a long and then an int, so the writer
 * must write them in that same order.
 */
package app.timestamp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

public final class TimestampCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel source) {
      return new Timestamp(source.readLong(), source.readInt());
   }

   @Override
   public final Object[] newArray(int size) {
      return new Timestamp[size];
   }
}
