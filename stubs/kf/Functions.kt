/* Stand-in for Kotlin's function types under their short names. */
package kf

typealias l_2 = (Any?) -> Any?
typealias p_2 = (Any?, Any?) -> Any?
