/* Stand-in for Play services' precondition checks. */
package com.google.android.gms.common.internal

object h0_2 {
    @JvmStatic
    fun i(value: Any?) = requireNotNull(value)

    @JvmStatic
    fun e(text: String?) = text.also { require(!it.isNullOrEmpty()) }

    @JvmStatic
    fun a(message: String, condition: Boolean) = require(condition) { message }
}
