/*
 * Base for zero-argument lambdas that return Any?, usable as plain Function0.
 */
package focus.node

import kotlin.jvm.internal.Lambda

abstract class AbstractFocusLambda protected constructor() : Lambda<Any?>(0), Function0<Any?>
