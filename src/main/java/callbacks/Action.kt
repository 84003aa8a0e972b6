/*
 * A one-method fun interface, so a lambda can stand in for an Action.
 */
package callbacks

fun interface Action {
    fun invoke()
}
