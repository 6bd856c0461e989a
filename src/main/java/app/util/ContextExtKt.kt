/*
 * Context extensions that resolve a color, color-state-list or drawable resource ID through
 * ContextCompat and apply it to a view, plus a reader for the display's size. Each variant that
 * takes a nullable view does nothing when the view is null, so callers can pass views that may not
 * exist. The later functions are alternate names that forward to the helpers above them.
 */
@file:JvmName("ContextExtKt")

package app.util

import android.content.Context
import android.graphics.PorterDuff
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.cylatro.hdcamera.util.BaseActivity

import androidx.core.content.ContextCompat

fun Context.setTextColorRes(view: TextView?, colorId: Int) {
    view?.setTextColor(ContextCompat.getColor(this, colorId))
}

fun Context.setBackgroundTint(view: View?, colorId: Int) {
    view?.backgroundTintList = ContextCompat.getColorStateList(this, colorId)
}

fun Context.setBackgroundRes(view: View?, resId: Int) {
    view?.background = ContextCompat.getDrawable(this, resId)
}

fun Context.setBackgroundColorRes(view: View?, colorId: Int) {
    view?.setBackgroundColor(ContextCompat.getColor(this, colorId))
}

fun Context.setImageRes(view: ImageView?, resId: Int) {
    view?.setImageResource(resId)
}

fun Context.setImageColorFilter(view: ImageView?, colorId: Int) {
    view?.setColorFilter(ContextCompat.getColor(this, colorId))
}

/**
 * Unlike the Context version, this needs a non-null view and tints in SRC_IN mode; Java callers
 * reach it as setImageColorFilterSrcIn.
 */
@JvmName("setImageColorFilterSrcIn")
fun BaseActivity.setImageColorFilter(view: ImageView,  colorId: Int) {
    view.setColorFilter(ContextCompat.getColor(this, colorId), PorterDuff.Mode.SRC_IN)
}

/**
 * getRealMetrics counts system bars, so a portrait 1080x2400 panel returns (1080, 2400) in full
 * pixels.
 */
fun Context.getScreenSize(): Pair<Int, Int> {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val displayMetrics = DisplayMetrics()
    display.getRealMetrics(displayMetrics)
    return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

// The names some screens call the helpers above by.
fun Context.setBackgroundDrawable(view: View?, resId: Int) = setBackgroundRes(view, resId)

fun Context.setBackgroundTintRes(view: View?, colorId: Int) = setBackgroundTint(view, colorId)

/**
 * Sets a tint list, so colors that change with view state apply.
 */
fun Context.setImageTintRes(view: ImageView?, colorId: Int) {
    view?.imageTintList = ContextCompat.getColorStateList(this, colorId)
}
