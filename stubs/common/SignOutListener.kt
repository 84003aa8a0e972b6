/* Stand-in for the sign-out completion listener. */
package common

import com.nortano.app.ui.login.LoginFragment
import signin.SignInClient
import signin.Task

class SignOutListener(val kind: Int, val fragment: LoginFragment, val client: SignInClient) : (Task) -> Unit {
    override fun invoke(task: Task) = fragment.showError("Sign-in is not available")
}
