/*
 * Adapts one object to three callback interfaces, and each callback casts the untyped delegate to
 * the type it needs. A preference click opens the fingerprint settings screen inside the settings
 * activity. A done signal finishes a session runnable. An accepted error updates loading or
 * progress state, chosen by kind. The delegate must be of the type that the invoked callback
 * expects, or the cast throws ClassCastException.
 */
package app.core

import android.os.Handler
import android.os.Looper
import androidx.preference.Preference
import app.login.handlers.CompatHolder
import app.login.handlers.MultiCallback2
import io.reactivex.rxjava3.functions.Consumer
import ir.zennovik.appsansdk.actions.ExtendedRunnable
import ir.zennovik.appsansdk.actions.SessionActionRunnable
import ir.briralin.app.R
import ir.briralin.app.activities.settings.SettingsActivity
import security.settings.FingerprintPreferencesFragment
import security.settings.SecuritySettingsFragment
import app.fragments.FragmentHost
import app.catalog.OfferViewHolder
import app.catalog.ProgressSwitcher

class MultiCallback(

    val kind: Int,

    val delegate: Any

) : Preference.OnPreferenceClickListener, ExtendedRunnable.OnDoneListener, Consumer<Any> {

    /**
     * Sets the activity title, then swaps the settings container for a new fingerprint fragment.
     * The change goes on the back stack so Back returns to the previous settings screen, and the
     * method returns true so the click counts as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = delegate as SecuritySettingsFragment
        val activity = fragment.activity as SettingsActivity
        activity.titleView.text = "امنیت و حریم خصوصی"
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, FingerprintPreferencesFragment())
        transaction.addToBackStack(null)
        transaction.commit()
        return true
    }

    override fun onDone() {
        // The delegate must be a SessionActionRunnable here.
        ExtendedRunnable.finish(delegate as SessionActionRunnable)
    }
    override fun accept(value: Any) {
        // The kind value selects which delegate type and behaviour apply. Kinds 11 and 12 clear
        // the loading flag on error. Any other kind posts a progress switch to the main thread.
        when(kind){
            11 ->{
                // The value must be a Throwable, or this cast throws ClassCastException.
                val t = value as Throwable
                ((delegate as MultiCallback2).target as FragmentHost).loading = false
            }
            12 ->{
                val t = value as Throwable
                ((delegate as CompatHolder).target as FragmentHost).loading = false
            }
            else ->{
                val t = value as Throwable
                // Posting to the main looper makes the view change run on the UI thread, whatever
                // thread delivers the error.
                Handler(Looper.getMainLooper())
                    .post(ProgressSwitcher(delegate as OfferViewHolder, 1))
            }
        }
    }

}
