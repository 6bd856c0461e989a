/*
 * Holds the five views of one FAQ row: title, index, answer, arrow and the outer layout. They are
 * looked up once when the holder is created, so binding code can read them from fields instead of
 * searching the row again.
 */
package app.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;

import kotlin.jvm.internal.Intrinsics;

public final class FaqViewHolder extends RecyclerView.ViewHolder {
    public final TextView answerText;
    public final LinearLayout itemLayout;
    public final ImageView arrowIcon;
    public final TextView indexText;
    public final TextView titleText;

    public FaqViewHolder(View view) {
        super(view);
        // Each lookup goes through Kotlin's Intrinsics check, which throws a NullPointerException
        // naming findViewById if the id is missing from the layout. A broken layout therefore
        // fails when the holder is built, not later when it is bound.
        View findViewById = view.findViewById(R.id.textFAQ);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // Each cast throws ClassCastException if the id belongs to a view of another type.
        this.titleText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.txtIndex);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.indexText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.textFAQAnswer);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.answerText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.imgarrowfaq);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.arrowIcon = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.linMainItem);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.itemLayout = (LinearLayout) findViewById5;
    }
}
