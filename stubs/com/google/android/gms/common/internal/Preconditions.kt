/* Stand-in for Play services' precondition checks. */
package com.google.android.gms.common.internal

object Preconditions {
    /**
     * Throws IllegalArgumentException; Play services throws NullPointerException.
     */
    @JvmStatic
    fun checkNotNull(value: Any?) = requireNotNull(value)

    @JvmStatic
    fun checkNotEmpty(text: String?) = text.also { require(!it.isNullOrEmpty()) }

    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) = require(condition) { message }
}
