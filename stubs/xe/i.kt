/* Stand-in for Kotlin's collection helpers under their short names. */
package xe

object i {
    @JvmStatic
    fun V(items: List<*>): Any? = items.first()
}
