/*
 * Capitalizes a string: the whole text is first lowercased in the root locale, then only the first
 * character is raised to title or upper case, and the rest stays lowercase.
 */
package com.cylatro.hdcamera.util

import java.util.Locale

// Define the extension function for String
fun String.capitalizeFirstLetter(): String {
    val locale = Locale.ROOT
    val lowercaseString = this.lowercase(locale)

    val length = lowercaseString.length
    if (length > 0) {
        val sb = StringBuilder()
        val c = lowercaseString[0]
        sb.append(
            if (Character.isLowerCase(c)) {
                // When uppercasing gives more than one character, only the first is kept upper and
                // the rest is lowercased again, so the word still reads as capitalized; one code
                // point is exempt and keeps its full uppercase form.
                val ucCandidate = c.toString().uppercase(locale)
                if (ucCandidate.length > 1) {
                    if (c != '\u0149') {
                        "${
                            ucCandidate[0]
                        }${ucCandidate.substring(1).lowercase(locale)}"
                    } else {
                        ucCandidate
                    }
                } else {
                    // A single-character mapping uses title case rather than upper case, which
                    // differs for Unicode digraph letters.
                    Character.toTitleCase(c).toString()
                }
            } else {
                c.toString()
            }
        )
        sb.append(lowercaseString.substring(1))
        return sb.toString()
    } else {
        return lowercaseString
    }
}
