/* Stand-in for Kotlin's string helpers under their short names. */
package sf

object g_2 {
    @JvmStatic
    fun F0(text: CharSequence?) = text.isNullOrBlank()
}
