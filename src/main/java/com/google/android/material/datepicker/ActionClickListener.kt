/*
 * Dispatches a view click to one of nineteen indexed behaviours, chosen by kind, or to a fallback
 * action, and each one casts the shared target to the type it expects. The player cases edit
 * track parameters through the controls' player and then close its settings window. The list-row
 * cases work out the clicked adapter position before acting, and the form cases act on an edit
 * text. The other cases navigate back, dismiss, show a toast or start a sign-in flow. Kind and
 * target must be paired when the listener is built, because a target of the wrong type throws
 * ClassCastException on the first click.
 */
package com.google.android.material.datepicker

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import androidx.navigation.fragment.NavHostFragment

import audio.AudioFragment

import authapi.AuthApis

import callbacks.Action

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.internal.Preconditions
import com.nortano.app.ui.downloads.DownloadFolderFragment
import com.nortano.app.ui.list.RankingFragment
import com.nortano.app.ui.login.LoginFragment
import com.nortano.app.ui.me.MyListFragment
import com.nortano.app.ui.me.PrivacyFragment
import com.nortano.app.ui.me.SettingsFragment

import common.SignOutListener

import errors.StatusMapper

import listing.ListViewHolder

import playerui.ControlsView
import playerui.PlayerFragment
import playerui.SettingViewHolder
import playerui.TrackSelectionAdapter

import signin.SignInClient

import textinput.Component
import textinput.InputField
import textinput.PasswordField

import trackselection.TrackParameters
import trackselection.TrackParametersBuilder

import xyz.moviebay.app.R

// Click listener that runs one of several actions on its target, chosen by its kind.
class ActionClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * Each branch reaches target only through a cast. Any kind outside 0 to 18, negative values
     * included, falls to the last branch, which treats target as an Action and invokes it.
     */
    override fun onClick(it: View) {
        when (kind) {
            0 -> (target as MaterialDatePicker).dismissAllowingStateLoss()
            1 -> {
                // The fragment gets the negation of its current toggled flag, so two clicks bring
                // back the first state.
                val captured = target as PlayerFragment
                captured.applyToggle(!captured.toggled)
            }
            2 -> {
                val captured = (target as TrackSelectionAdapter).controls
                val player = captured.player
                // When there is no player or command 29 is not available, nothing happens and the
                // settings window stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    val params = player.getTrackParameters()
                    // The builder starts from the player's current parameters, so only the
                    // settings changed below differ from them.
                    val builder = TrackParametersBuilder(params)
                    // Drops every override for track type 1 and enables that type again, which
                    // returns its choice to automatic selection.
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    val updated = TrackParameters(builder)
                    player.setTrackParameters(updated)
                    // Row 1 of the settings list is the row that opens audioTrackAdapter in the
                    // next branch, so its subtext now shows the auto label to match.
                    captured.settingsAdapter.subtexts[1] =
                        captured.getResources().getString(R.string.exo_track_selection_auto)
                    captured.settingsWindow.dismiss()
                }
            }
            3 -> {
                val vh = target as SettingViewHolder
                val captured = vh.controls
                // The position stays -1 unless the holder is bound and its bound adapter is the
                // same object the recycler holds now. A lookup result of -1 also leaves it at -1.
                var pos = -1
                if (vh.boundAdapter != null) {
                    val recycler = vh.ownerRecyclerView
                    if (recycler != null) {
                        val adapter = recycler.adapter
                        if (adapter != null) {
                            val found = vh.ownerRecyclerView.getAdapterPositionInRecyclerView(vh)
                            if (found != -1 && vh.boundAdapter === adapter) {
                                pos = found
                            }
                        }
                    }
                }
                val anchor = captured.settingsButton
                // Row 0 opens the speed list and row 1 the audio track list, both anchored to the
                // settings button. Any other row, including an unresolved -1, only closes the
                // window.
                when (pos) {
                    0 -> captured.showSettingsWindow(captured.speedAdapter, anchor)
                    1 -> captured.showSettingsWindow(captured.audioTrackAdapter, anchor)
                    else -> captured.settingsWindow.dismiss()
                }
            }
            4 -> {
                val captured = (target as TrackSelectionAdapter).controls
                val player = captured.player
                if (player != null && player.isCommandAvailable(29)) {
                    val params = player.getTrackParameters()
                    val builder = TrackParametersBuilder(params)
                    // This branch has the same guard as the type 1 branch, but for type 3. It also
                    // resets the preferred text language to null and the role flags to 0, and it
                    // leaves the settings subtexts unchanged.
                    builder.clearOverridesOfType(3)
                    builder.ignoredTextSelectionFlags = -3
                    builder.setPreferredTextLanguage(null)
                    builder.preferredTextRoleFlags = 0
                    val updated = TrackParameters(builder)
                    player.setTrackParameters(updated)
                    captured.settingsWindow.dismiss()
                }
            }
            5 -> {
                val captured = target as ControlsView
                // The hide timer restarts on every click here, even when the clicked view is
                // neither overflow button and no animator starts.
                captured.resetHideTimer()
                if (it.getId() == R.id.exo_overflow_show) {
                    captured.showOverflowAnimator.start()
                } else if (it.getId() == R.id.exo_overflow_hide) {
                    captured.hideOverflowAnimator.start()
                }
            }
            6 -> {
                val captured = target as InputField
                // With no edit text the click does nothing. Otherwise the text is cleared when
                // present, and the icon is refreshed in either case.
                if (null != captured.editText) {
                    val text = captured.editText.getText()
                    if (text != null) {
                        text.clear()
                    }
                    captured.refreshIcon()
                }
            }
            7 ->{
                val captured = target as Component
                captured.onIconClicked()
            }
            8 -> {
                val captured = target as PasswordField
                if (null != captured.editText) {
                    // The caret position is read before the transformation is swapped and set back
                    // afterwards. A negative value means there is no selection, so nothing is
                    // restored.
                    val pos = captured.editText.getSelectionEnd()
                    // A password transformation is removed to show the text. Any other
                    // transformation, or none, is replaced with the shared password instance,
                    // which hides the text.
                    if (null != captured.editText && captured.editText.getTransformationMethod() is PasswordTransformationMethod) {
                        captured.editText.setTransformationMethod(null)
                    } else {
                        captured.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (pos >= 0) {
                        captured.editText.setSelection(pos)
                    }

                    captured.refreshIcon()
                }
            }
            9 -> {
                val captured = target as Context
                Toast.makeText(captured, R.string.detail_original_audio, Toast.LENGTH_SHORT).show()
            }
            10 -> NavHostFragment.findNavController(target as DownloadFolderFragment).navigateUp()
            11 -> {
                val captured = target as AudioFragment
                captured.binding!!.infoBar.setVisibility(View.GONE)
                // binding must be set when this runs, or the !! throws NullPointerException. The
                // info bar is hidden before the view model reload is requested.
                captured.viewModel.value.reload(captured.requireActivity(), true)
            }
            12 -> {
                val holder = target as ListViewHolder
                val action = holder.onItemClick
                // This follows the same position rule as the settings rows. The callback still
                // runs, and it receives -1, when the holder is unbound or belongs to a different
                // adapter.
                var pos = -1
                if (holder.boundAdapter != null) {
                    val recycler = holder.ownerRecyclerView
                    if (recycler != null) {
                        val adapter = recycler.adapter
                        if (adapter != null) {
                            val found = holder.ownerRecyclerView.getAdapterPositionInRecyclerView(holder)
                            if (found != -1 && holder.boundAdapter === adapter) {
                                pos = found
                            }
                        }
                    }
                }
                action.invoke(pos)
            }
            13 -> NavHostFragment.findNavController(target as RankingFragment).navigateUp()
            14 -> {
                val fragment = target as LoginFragment
                // getIdentifier returns 0 when the package has no string resource with that name,
                // and that 0 selects the error branch.
                val serverClientId = fragment.requireResources().getIdentifier("default_web_client_id", "string", fragment.requireContext().getPackageName())
                if (serverClientId == 0) {
                    fragment.showError(fragment.getString(R.string.login_google_unconfigured))
                } else {
                    fragment.binding!!.primaryView.setVisibility(View.GONE)
                    // Default sign-in options extended with an ID token request for the web client.
                    val defaults = GoogleSignInOptions.DEFAULT_SIGN_IN
                    Preconditions.checkNotNull(defaults)
                    // The scopes are copied into a new HashSet, so the additions and removals
                    // below leave the defaults' own collection unchanged.
                    val scopes = HashSet(defaults.scopes)
                    val requestsServerAuthCode = defaults.serverAuthCodeRequested
                    val forcesRefreshTokenCode = defaults.forceCodeForRefreshToken
                    val existingClientId = defaults.serverClientId
                    val account = defaults.account
                    val hostedDomain = defaults.hostedDomain
                    val extensions = GoogleSignInOptions.copyExtensions(defaults.extensions)
                    val logSessionId = defaults.logSessionId
                    // The ID token client id is the string behind the resource id found above.
                    val idTokenClientId = fragment.getString(serverClientId)
                    Preconditions.checkNotEmpty(idTokenClientId)
                    Preconditions.checkArgument(
                        "two different server client ids provided",
                        existingClientId == null || existingClientId == idTokenClientId,
                    )
                    scopes.add(GoogleSignInOptions.SCOPE_EMAIL)
                    if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
                        val redundant = GoogleSignInOptions.SCOPE_GAMES_LITE
                        if (scopes.contains(redundant)) {
                            scopes.remove(redundant)
                        }
                    }
                    if (account == null || !scopes.isEmpty()) {
                        scopes.add(GoogleSignInOptions.SCOPE_OPENID)
                    }
                    // The new options carry over the defaults' account, auth code flags, hosted
                    // domain, extensions and log session id, next to the edited scope list and the
                    // new client id.
                    val options = GoogleSignInOptions(
                        3,
                        ArrayList(scopes),
                        account,
                        true,
                        requestsServerAuthCode,
                        forcesRefreshTokenCode,
                        idTokenClientId,
                        hostedDomain,
                        extensions,
                        logSessionId,
                    )
                    val context = fragment.requireContext()
                    val api = AuthApis.googleSignIn
                    val mapper = StatusMapper(10)
                    val settings = com.google.android.gms.common.api.GoogleApi.Settings(mapper, Looper.getMainLooper())
                    val client = SignInClient(context, null, api, options, settings)
                    // Sign-out runs first on the new client. The listener registered for its
                    // completion receives both the fragment and that client.
                    client.signOut().addOnCompleteListener(SignOutListener(12, fragment, client))
                }
            }
            15 -> NavHostFragment.findNavController(target as MyListFragment).navigateUp()
            16 -> NavHostFragment.findNavController(target as PrivacyFragment).navigateUp()
            17 -> NavHostFragment.findNavController(target as SettingsFragment).navigateUp()
            18 -> (target as Dialog).dismiss()
            else -> (target as Action).invoke()
        }
    }
}
