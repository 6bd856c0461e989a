/*
 * Property reference object that reads the nanoseconds of a Firebase Timestamp and returns them
 * boxed as Any; NANOSECONDS is the shared instance with its JVM getter signature.
 */
package app.timestamp

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl

class NanosecondsProperty(name: String, signature: String) :
    PropertyReference1Impl(Timestamp::class.java, name, signature, 0) {
    override fun get(receiver: Any?): Any {
        return (receiver as Timestamp).nanoseconds
    }

    companion object {
        @JvmField
        val NANOSECONDS: NanosecondsProperty =
            NanosecondsProperty("nanoseconds", "getNanoseconds()I")
    }
}
