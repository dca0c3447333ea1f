package app.core

import H0.ActionTask
import H0.ConstantsHolder
import L1.TaskListener
import N1.ComponentLoadListener
import Q3.AdapterListener
import W1.DatabaseHandle
import W1.GroupRunnable
import W1.OpenHelperConfig
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.preference.Preference
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import c1.StreamInfo
import c1.UriRunnable
import app.login.handlers.CompatHolder
import app.login.handlers.MultiCallback2
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import d5.ViewRef
import ir.zennovik.appsansdk.actions.ExtendedRunnable
import ir.zennovik.appsansdk.actions.RunnableAction
import ir.briralin.app.R
import ir.briralin.app.activities.settings.SettingsActivity
import o5.SecurityFragment
import o5.SettingsFragment
import w1.Item
import x4.ItemConsumer
import y5.FragmentHost
import z1.EncodedEvent
import z1.EventCollector
import z1.TimedEvent
import app.catalog.OfferViewHolder
import app.catalog.ProgressSwitcher

class MultiCallback(

    val kind: Int,

    val delegate: Any

) : UriRunnable, GroupRunnable, ExtendedRunnable.OnDoneListener, AdapterListener, TaskListener, ComponentLoadListener, Function<Item, Item>, ItemConsumer, ActionTask {

    /**
     * An empty or null name is rejected because no-backup storage needs a named file, not an
     * in-memory database.
     */
    override fun create(configuration: OpenHelperConfig): DatabaseHandle {
        val context = delegate as Context
        val name = configuration.name
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkSQLiteOpenHelper(
            context,
            name,
            configuration.callback,
            useNoBackupDirectory = true,
            allowDataLossOnRecovery = true
        )
    }

    override fun apply(input: Item): Item? {
        return input
    }

    override fun timeToIndex(time: Long): Long {
        val info = delegate as StreamInfo
        // The time is taken as microseconds and turned into a sample index, clamped to [0,
        // totalSamples - 1]. For example, 500000 us at 44100 Hz gives 22050.
        return ConstantsHolder.clamp(time * info.sampleRate / 1000000, 0L, info.totalSamples - 1)
    }

    override fun showSecurityFragment(preference: Preference) {
        val fragment = delegate as SettingsFragment
        val activity = fragment.activity as SettingsActivity
        activity.titleView.text = "امنیت و حریم خصوصی"
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, SecurityFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onDone() {
        ExtendedRunnable.finish(delegate as RunnableAction)
    }
    override fun accept(value: Any) {
        // The kind value selects which delegate type and behaviour apply. Kinds 11 and 12 clear
        // the loading flag on error. Kind 13 encodes and collects events. Kind 14 appends to a
        // list builder. Any other kind posts a progress switch to the main thread.
        when(kind){
            11 ->{
                val t = value as Throwable
                ((delegate as MultiCallback2).target as FragmentHost).loading = false
            }
            12 ->{
                val t = value as Throwable
                ((delegate as CompatHolder).target as FragmentHost).loading = false
            }
            13 ->{
                val event = value as TimedEvent
                val collector = delegate as EventCollector
                val timestamp = event.timestamp
                val items = event.items
                val bytes = ViewRef.encode(event.duration, items)
                val encoded = EncodedEvent(timestamp, bytes)
                // Every encoded event is kept in pending, but it is emitted only when no start
                // time is set (the sentinel value) or the event is at or after the start time.
                collector.pending.add(encoded)
                val startTime = collector.startTime
                if (startTime == -9223372036854775807L || event.timestamp >= startTime) {
                    collector.emit(encoded)
                }

            }
            14 ->{
                (delegate as ImmutableList.Builder<TimedEvent>).add(value as TimedEvent)
            }
            else ->{
                val t = value as Throwable
                // The progress switch is posted to the main looper because the view holder must be
                // touched on the UI thread, and value may arrive on another thread.
                Handler(Looper.getMainLooper())
                    .post(ProgressSwitcher(delegate as OfferViewHolder, 1))
            }
        }
    }

}
