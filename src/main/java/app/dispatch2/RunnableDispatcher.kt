/*
 * Runs one UI task per posted Runnable, chosen by the integer kind. Each branch casts target and
 * payload to the types it expects, so a wrong pairing fails with a ClassCastException. The
 * branches cover several jobs: ending a form's progress state and showing an error or handing
 * collected fields to a listener, filling and resubmitting a national-code form, opening a
 * comments sheet for an offer, and refreshing catalog or offer lists and their empty views. Any
 * kind without its own branch, including 4 through 7, falls to the last one.
 */
package app.dispatch2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DeviceSecurityUtils
import app.catalog.CatalogFragment
import app.catalog.OfferAdapter
import app.comments.CommentsSheetFragment
import app.banner.BannerClickListener
import app.fragments.FragmentHost
import app.login.handlers.MultiCallback
import app.login.handlers.ResultDispatcher
import app.login.handlers.RunnableScheduler
import app.login.handlers.TaskCallback
import actions.TaggedClickListener
import app.remote.AppConfig
import app.search.SearchTextWatcher
import ir.zennovik.appsansdk.actions.ElementDismissListener
import ir.zennovik.crm.intr.CatalogList
import ir.zennovik.crm.intr.Offer
import java.util.HashMap

/**
 * Runs one of several small tasks; [kind] selects which one, [target] and
 * [payload] are its inputs.
 */
class RunnableDispatcher(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val h = (target as TaggedClickListener).form
                h.submitButton.setProgressMode(false)

                // The non-null assertion throws if the Throwable has no message. Removing 9
                // characters from "INTERNAL: X" leaves " X" with its leading space, and the
                // comparison below expects that space.
                var cleanError = (payload as Throwable).message!!
                if (cleanError.startsWith("INTERNAL:")) {
                    cleanError = cleanError.substring(9)
                }
                // Only this one exact server message, compared ignoring case, is shown inline
                // under the first input. Every other message becomes a snackbar.
                if (cleanError.equals(" کاربری با کد ملی ارائه شده وجود دارد.", true)) {
                    h.firstInput.setCompoundDrawablesWithIntrinsicBounds(2131231097, 0, 0, 0)
                    h.firstInput.setBackgroundResource(2131230877)
                    h.firstError.text = "کاربری با کد ملی ارائه شده وجود دارد."
                    h.firstError.visibility = View.VISIBLE
                } else {
                    DeviceSecurityUtils.showRtlSnackbar(
                        h.view,
                        DeviceSecurityUtils.localizeErrorMessage(cleanError),
                        0,
                    )
                }
            }
            1 -> {
                val h = (target as TaggedClickListener).form
                h.submitButton.setProgressMode(false)
                // Nothing is sent when no listener is set. Otherwise the map carries the payload
                // as userName, the second input's text and the joined birth date.
                h.listener?.run {
                    val map = HashMap<String, Any>()
                    map["userName"] = payload as String
                    map["phoneNumber"] = h.secondInput.text.toString()
                    map["birthDate"] = RegisterForm.joinBirthDate(h)
                    onResult(map)
                }
            }
            2 -> {
                val d = target as NationalCodeForm
                // The form is marked valid before the code is filled in and the button is clicked
                // programmatically.
                d.valid = true
                d.nationalCodeInput.setText(payload as String)
                d.submitButton.performClick()
            }
            3 -> {
                val o = (target as ResultDispatcher).pool as BannerClickListener
                val d = o.owner as NationalCodeForm
                d.submitButton.setProgressMode(false)
                val raw = (payload as Throwable).message!!
                // This branch removes 10 characters, so the space after the prefix goes too,
                // unlike kind 0.
                val clean = if (raw.startsWith("INTERNAL: ")) raw.substring(10) else raw
                DeviceSecurityUtils.showRtlSnackbar(
                    d.view,
                    DeviceSecurityUtils.localizeErrorMessage(clean),
                    0,
                ).show()
            }
            8 -> {
                val f = target as FragmentHost
                val list = payload as List<*>
                // An empty payload list shows the empty view, and any other size hides it.
                f.emptyView.visibility = if (list.size == 0) View.VISIBLE else View.GONE
            }
            9 -> {
                val host = target as FragmentHost
                val rv = payload as RecyclerView
                // The adapter is attached before the catalog request goes out, so the result
                // branch only needs to notify it.
                rv.adapter = host.adapter
                AppConfig.getInstance().getCatalogs(TaskCallback(15, host))
            }
            10 -> {
                val parent = target as RunnableScheduler
                val offer = payload as Offer
                val sheet = CommentsSheetFragment.newInstance(offer)
                sheet.dismissListener = ElementDismissListener(2, parent)
                // The sheet goes on the host's child fragment manager, and the dismiss listener
                // gets code 2 here and 3 in the next branch.
                sheet.show((parent.target as FragmentHost).childFragmentManager, "service_details")
            }
            11 -> {
                val d = target as MultiCallback
                val offer = payload as Offer
                val sheet = CommentsSheetFragment.newInstance(offer)
                sheet.dismissListener = ElementDismissListener(3, d)
                sheet.show((d.target as FragmentHost).childFragmentManager, "service_details")
            }
            12 -> {
                val host = (target as TaskCallback).target as FragmentHost
                val list = payload as CatalogList
                host.catalogs.clear()
                // The list is replaced, not appended to. The assertion throws if catalogList is
                // null.
                host.catalogs.addAll(list.catalogList!!)
                host.emptyView.visibility = if (host.catalogs.size == 0) View.VISIBLE else View.GONE
                host.adapter.notifyDataSetChanged()
            }
            else -> {
                val frag = (target as SearchTextWatcher).host as CatalogFragment
                val adapter = payload as OfferAdapter
                // The empty state follows the fragment's current offers list, not anything held by
                // the payload adapter.
                frag.emptyState.visibility = if (frag.offers.size == 0) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            }
        }
    }
}
