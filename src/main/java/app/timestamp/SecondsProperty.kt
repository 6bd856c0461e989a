/*
 * Property reference object that reads the seconds of a Firebase Timestamp as a boxed Long;
 * SECONDS is the shared instance with getter signature getSeconds()J.
 */
package app.timestamp

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl

class SecondsProperty(name: String, signature: String) :
    PropertyReference1Impl(Timestamp::class.java, name, signature, 0) {
    override fun get(receiver: Any?): Any {
        return (receiver as Timestamp).seconds
    }

    companion object {
        @JvmField
        val SECONDS: SecondsProperty = SecondsProperty("seconds", "getSeconds()J")
    }
}
