/*
 * Groups four integer values, img, indicate, title and subTitle, per how-to-use entry.
 */
package com.cylatro.hdcamera.model

data class HowToUse(
    val img: Int,
    val indicate:Int,
    val title:Int,
    val subTitle:Int,
)
