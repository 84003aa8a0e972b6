/* Stand-in for Google sign-in options. */
package com.google.android.gms.auth.api.signin

class Scope(val name: String)

class GoogleSignInOptions(
    version: Int,
    @JvmField val b: ArrayList<Scope>,
    @JvmField val c: Any?,
    idTokenRequested: Boolean,
    @JvmField val e: Boolean,
    @JvmField val f: Boolean,
    @JvmField val X: String?,
    @JvmField val Y: String?,
    @JvmField val Z: Map<Int, Any>,
    @JvmField val a0: String?,
) {
    companion object {
        @JvmField val c0 = Scope("email")
        @JvmField val d0 = Scope("openid")
        @JvmField val e0 = Scope("profile")
        @JvmField val f0 = Scope("games")
        @JvmField val b0 = GoogleSignInOptions(3, arrayListOf(d0), null, false, false, false, null, null, emptyMap(), null)

        @JvmStatic
        fun k(extensions: Map<Int, Any>) = HashMap(extensions)
    }
}
