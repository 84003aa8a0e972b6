/* Stand-in for Google sign-in options. */
package com.google.android.gms.auth.api.signin

class Scope(val name: String)

class GoogleSignInOptions(
    version: Int,
    @JvmField val scopes: ArrayList<Scope>,
    @JvmField val account: Any?,
    idTokenRequested: Boolean,
    @JvmField val serverAuthCodeRequested: Boolean,
    @JvmField val forceCodeForRefreshToken: Boolean,
    @JvmField val serverClientId: String?,
    @JvmField val hostedDomain: String?,
    @JvmField val extensions: Map<Int, Any>,
    @JvmField val logSessionId: String?,
) {
    companion object {
        @JvmField val SCOPE_EMAIL = Scope("email")
        @JvmField val SCOPE_OPENID = Scope("openid")
        @JvmField val SCOPE_GAMES_LITE = Scope("games_lite")
        @JvmField val SCOPE_GAMES = Scope("games")
        /**
         * Has only the openid scope; Play services' default also requests the profile scope.
         */
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions(3, arrayListOf(SCOPE_OPENID), null, false, false, false, null, null, emptyMap(), null)

        @JvmStatic
        fun copyExtensions(extensions: Map<Int, Any>) = HashMap(extensions)
    }
}
