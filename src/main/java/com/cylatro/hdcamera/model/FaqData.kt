/*
 * Holds one FAQ entry as an immutable question and answer text pair.
 */
package com.cylatro.hdcamera.model

data class FaqData(
    val question: String,
    val answer: String,
)
