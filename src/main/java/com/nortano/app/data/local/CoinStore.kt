/*
 * Keeps the coin balance in a state flow mirrored to the "coins" preferences and grants a
 * once-a-day bonus. When a spend can't be covered it signals on gateRequests. init must run before
 * any other call, because prefs is lateinit.
 */
package com.nortano.app.data.local

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDate

// The coin balance; a play that costs more asks for the coin gate.
object CoinStore {
    const val DAILY_COINS = 5
    private lateinit var prefs: SharedPreferences
    val balance = MutableStateFlow(0)
    /**
     * The one extra buffer slot lets tryEmit in spend return without suspending. When the slot is
     * full, the request is dropped.
     */
    val gateRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun init(context: Context) {
        prefs = context.getSharedPreferences("coins", Context.MODE_PRIVATE)
        balance.value = prefs.getInt("balance", 0)
    }

    // Once a calendar day, else null.
    fun claimDaily(): Int? {
        // Days are compared as the ISO text of the device's local date.
        val today = LocalDate.now().toString()
        if (prefs.getString("claimed_on", null) == today) return null
        prefs.edit().putString("claimed_on", today).apply()
        setBalance(balance.value + DAILY_COINS)
        return DAILY_COINS
    }

    fun spend(cost: Int): Boolean {
        // A cost equal to the balance is allowed and leaves zero. For example, a balance of 1 and
        // a cost of 1 gives 0, while a cost of 2 is refused and emits a gate request.
        if (balance.value < cost) {
            gateRequests.tryEmit(Unit)
            return false
        }
        setBalance(balance.value - cost)
        return true
    }

    /**
     * The flow changes at once. apply writes the preference in the background.
     */
    private fun setBalance(value: Int) {
        balance.value = value
        prefs.edit().putInt("balance", value).apply()
    }
}
