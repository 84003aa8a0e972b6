/* Stand-in for Guava's ImmutableList under its short names. */
package na

open class j0_2<E>(items: List<E>) : List<E> by items {
    companion object {
        @JvmStatic
        fun <E> l(items: Collection<E>) = j0_2(items.toList())
    }
}

class a1_2 {
    companion object {
        @JvmField
        val e = j0_2<Nothing>(emptyList())
    }
}
