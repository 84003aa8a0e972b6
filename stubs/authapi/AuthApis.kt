/* Stand-in for the Google sign-in API handle. */
package authapi

object AuthApis {
    val googleSignIn = Any()
}
