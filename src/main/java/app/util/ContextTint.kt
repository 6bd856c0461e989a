/*
 * Top-level functions compiled into a class named ContextTint, so Java can call them statically.
 * Each passes its arguments unchanged to the matching Context extension, null views included.
 */
@file:JvmName("ContextTint")

package app.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

// The Context extensions of ContextExtKt in the call form that takes the context first.

fun setTextColorRes(context: Context, view: TextView?, colorId: Int) = context.setTextColorRes(view, colorId)

fun setBackgroundTint(context: Context, view: View?, colorId: Int) = context.setBackgroundTint(view, colorId)

fun setImageColorFilter(context: Context, view: ImageView?, colorId: Int) = context.setImageColorFilter(view, colorId)
