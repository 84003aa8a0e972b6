/* Stand-in for the Google sign-in client. */
package signin

import android.content.Context

class Task {
    fun addOnCompleteListener(listener: (Task) -> Unit) = apply { listener(this) }
}

class SignInClient(val context: Context, activity: Any?, val api: Any, val options: Any, val settings: Any) {
    fun signOut() = Task()
}
