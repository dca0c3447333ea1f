/*
 * Runs one deferred step as a Runnable, chosen by an integer code, and casts the loose target and
 * payload to the pair that code expects before it updates views, lists, work requests or script
 * callbacks. Codes 0 to 4 fill the offer comment sheet and wire its buttons. Codes 12 to 14 keep
 * the search suggestions, their adapter and their container in step. Codes 7 and 8 serve the
 * profile screen, and 24 moves login to its code step. The remaining codes hand bitmaps, values,
 * mini apps, file results and socket events to their owners.
 */
package app.comments

import tasks.ImageTarget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.login.handlers.TargetCallback
import app.login.handlers.MultiCallback
import app.login.handlers.CompatHolder
import app.login.handlers.SearchHistoryHolder

import app.callbacks.DeviceSecurityUtils
import app.remote.AppConfig
import feedback.BugReportSheet
import app.account.EditProfileFragment
import mediautil.ValueProvider
import mediaevents.ValueListener
import app.media.AudioSinkHolder
import app.offers.SearchHistoryHandler
import app.offers.SearchQueryPredicate
import app.offers.SearchHistoryFragment
import app.offers.ui.OfferAdapter
import app.history.DeleteHistoryCallback
import app.zennovik.ext.ImageCallback
import app.zennovik.ext.TextInputElement

import com.squareup.picasso.Picasso
import com.whl.quickjs.wrapper.JSFunction
import com.whl.quickjs.wrapper.JSObject
import com.whl.quickjs.wrapper.QuickJSContext

import ir.zennovik.appsansdk.models.structure.MiniApp
import ir.zennovik.appsansdk_debug_bridge.DebugBridgeWorker
import ir.zennovik.appsansdk_debug_bridge.DebugListenerRegistry
import parcel.DebugServerState
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.BlobManager
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader
import ir.zennovik.appsansdk_script.jsClasses.webapi.websocket.WebSocketManager
import ir.zennovik.appsansdk_ui.LoginActivity
import ir.zennovik.crm.intr.Comment
import ir.zennovik.crm.intr.LoginResponse
import ir.zennovik.crm.intr.Offer
import ir.zennovik.crm.intr.RegisterMiniAppResponse
import ir.zennovik.crm.intr.SearchHistoryList
import ir.zennovik.crm.intr.sso.Profile

import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one piece of deferred work picked by taskType. Both target and payload are cast to the type
 * that branch expects, so a caller must pair each code with matching objects or the cast throws
 * ClassCastException. Any code not listed does nothing.
 */
class TaskDispatcher(
        val target: Any?,
        val taskType: Int,
        val payload: Any?
) : Runnable {
    /**
     * Every call reads target and payload again, so running the same dispatcher twice repeats its
     * side effects, such as snackbars, list clears or enqueued work.
     */
    override fun run() {

        when (taskType) {
            1 -> {
                // The holder comes from the TargetCallback's target, which must be a
                // CommentsSheetFragment for the snackbar cast below to hold.
                val holder = target as TargetCallback
                val response = payload as BugReportSheet
                // Only a submitted report shows the snackbar. A sheet closed without sending
                // leaves the screen unchanged.
                if (response.submitted)
                {
                    DeviceSecurityUtils.showRtlSnackbar((holder.target as CommentsSheetFragment).binding.coordinator , "گزارش شما با موفقیت ارسال شد", 0 ).show()
                }
            }
            2 -> {
                // Code 2 expects a RegisterCallback whose owner's target is the comment sheet. The
                // snackbar is shown first, and the offer is updated afterwards.
                var holder = target as RegisterCallback
                DeviceSecurityUtils.showRtlSnackbar((holder.owner.target as CommentsSheetFragment).binding.coordinator , "به علاقه مندی ها اضافه شد", -1 ).show()
                Handler(Looper.getMainLooper()).post(RelationErrorRunnable(holder, 1))
                var offerHolder  = holder.owner.target as CommentsSheetFragment
                // The offer is rebuilt through its builder instead of being mutated. It keeps its
                // other fields and changes only the registered flag and the mini app id taken from
                // the response.
                offerHolder.offer = offerHolder.offer.toBuilder().setIsRegistered(true).setMiniAppId((payload as RegisterMiniAppResponse).miniAppId).build()
            }

            // Code 0 runs once the offer has arrived. It reveals the content, hides the loading
            // view and then binds each text field and button of the sheet.
            0 -> {
                var holder =  ( target as  TargetCallback).target as CommentsSheetFragment
                holder.binding.contentLayout.visibility = View.VISIBLE
                (holder.binding.loading.target as LinearLayout).visibility = View.GONE
                var offer = payload as Offer
                // PayloadClickListener with code 0 ties the open button to this exact offer
                // object, so a later offer needs a new listener.
                holder.binding.openButton.setOnClickListener(PayloadClickListener( target as TargetCallback, 0 , offer))
                // headerImage is a relative path appended to AppConfig.baseUrl. Picasso loads it
                // asynchronously into the header view.
                Picasso.get().load(AppConfig.baseUrl + offer.headerImage).into( holder.binding.headerImage)

                // Only the first catalog builds the path. With no catalogs, pathText keeps
                // whatever text it had before.
                if (offer.catalogsCount>0)
                    holder.binding.pathText.text =  offer.getCatalogs(0).title + "/" + offer.title
                holder.binding.titleText.text = offer.title
                // Each number becomes text first, and then toPersianDigits rewrites its digits.
                // For example, installCount 1200 turns into the string 1200 with every digit
                // replaced, followed by the suffix.
                holder.binding.installCountText.text = DeviceSecurityUtils.toPersianDigits(offer.info.installCount.toString() ) + " کاربر"
                holder.binding.rateText.text = DeviceSecurityUtils.toPersianDigits(offer.info.rate.toString(  ))
                holder.binding.commentsCountText.text = DeviceSecurityUtils.toPersianDigits(offer.info.commentsCount3.toString())
                holder.binding.descriptionText.text = offer.description
                // The more link is hidden only when the counted comments all sit in comments4List,
                // for example commentsCount3 of 5 with five listed. When the counts differ, the
                // link keeps its current visibility.
                if (offer.info.commentsCount3 == offer.info.comments4List.size)
                    holder.binding.moreCommentsText.visibility = View.GONE
                holder.binding.commentButton.setOnClickListener( FragmentClickListener( target as TargetCallback , 0) )

                // The label and icon follow holder.offer rather than the payload offer, so they
                // reflect the registered flag that code 2 sets on the sheet.
                if (!holder.offer.isRegistered){
                    holder.binding.favoriteText.text = "اضافه به علاقه مندی ها"
                    holder.binding.favoriteIcon.setImageResource(2131231104)
                }
                else {
                    holder.binding.favoriteText.text = "حذف از علاقه مندی ها"
                    holder.binding.favoriteIcon.setImageResource(2131231105)
                }
                // The FragmentClickListener codes 1 to 4 select favorite, share, report and more
                // comments. They must stay aligned with how the listener reads them.
                holder.binding.favoriteButton.setOnClickListener(FragmentClickListener(target as TargetCallback ,1))
                holder.binding.shareButton.setOnClickListener(FragmentClickListener(target as TargetCallback ,2))
                holder.binding.reportButton.setOnClickListener(FragmentClickListener(target as TargetCallback ,3))
                holder.binding.moreCommentsText.setOnClickListener(FragmentClickListener(target as TargetCallback ,4))
                // loadUserComment runs last, after the sheet is filled and every listener is
                // attached.
                CommentsSheetFragment.loadUserComment(holder)
            }
            3  -> {
                // Code 3 reloads the user comment whether or not the dialog was submitted. Only
                // the snackbar depends on the submitted flag.
                var holder =  ( target as  MultiCallback).target as CommentsSheetFragment
                CommentsSheetFragment.loadUserComment(holder)
                if ((payload as CommentBottomSheetDialog).submitted)
                    DeviceSecurityUtils.showRtlSnackbar(holder.binding.coordinator , "نظر شما با موفقیت ثبت شد. نظرات پس از تایید داخل لیست نظرات قرار می گیرد." , 0 ).show()

            }

            4 -> {
                var holder =  ( target as  MultiCallback).target as CommentsSheetFragment
                // Code 4 only wires the reply button, passing the comment with code 1 to
                // PayloadClickListener. Nothing else on the sheet changes.
                holder.binding.replyButton.setOnClickListener(PayloadClickListener(target as MultiCallback, 1 ,payload as Comment  ))
            }


            12 -> {
                // Code 12 clears the input text and historyItems. It then calls
                // notifyDataSetChanged on the adapter given as payload, not on holder.adapter.
                var holder = target as SearchHistoryFragment
                (holder.binding.searchInput as AppCompatEditText).setText("")
                holder.historyItems.clear()
                (payload as OfferAdapter).notifyDataSetChanged()

            }

            13 -> {
                var holder = ( target as  SearchHistoryHolder) .presenter as SearchHistoryFragment
                var sss = payload as SearchHistoryList
                // An empty history hides the whole container and leaves suggestions, the adapter
                // and its click handlers untouched.
                if (sss.searchHistoryList.size == 0) {
                    (holder.binding.searchContainer as ConstraintLayout).visibility = View.GONE
                } else {
                    (holder.binding.searchContainer as ConstraintLayout).visibility = View.VISIBLE
                    val historyList = holder.binding.historyList as RecyclerView
                    // A new layout manager with orientation 0 and reverseLayout true is installed
                    // on each non-empty result.
                    historyList.layoutManager = LinearLayoutManager(holder.context, 0, true)

                    // suggestions is replaced rather than appended to, so a repeated result does
                    // not add its items twice. The adapter is notified only after the list holds
                    // the new items.
                    holder.suggestions.clear()
                    holder.suggestions.addAll(sss.searchHistoryList)
                    holder.adapter.notifyDataSetChanged()

                    // The same holder handles both clicks: code 0 for an item tap and code
                    // 1 for removal.
                    holder.adapter.inflater = SearchHistoryHandler(target as SearchHistoryHolder, 0)
                    holder.adapter.listener = SearchHistoryHandler(target as SearchHistoryHolder, 1)
                    }
            }
            14 -> {
                // Code 14 removes each suggestion that SearchQueryPredicate matches for the
                // payload string. It then hides the container if nothing is left, or refreshes the
                // adapter otherwise.
                var holder = ( target as AudioSinkHolder ).listener as DeleteHistoryCallback
                (holder.fragment as SearchHistoryFragment).suggestions.removeIf(SearchQueryPredicate(payload as String))

                if ((holder.fragment as SearchHistoryFragment).suggestions.size  == 0)
                    ((holder.fragment as SearchHistoryFragment).binding.searchContainer as ConstraintLayout).visibility = View.GONE
                else (holder.fragment as SearchHistoryFragment).adapter.notifyDataSetChanged()
            }
            8 -> {
                // Code 8 fills the profile fields from a Profile. The names come from its own
                // fields, and the rest are looked up by key in the attributes JSON.
                var pp = payload as Profile
                var holder = ( target as MultiCallback ).target as EditProfileFragment

                try {
                    // The attributes are parsed before any field is read, because
                    // EditProfileFragment.getFirstString reads holder.jsonData. Malformed JSON is
                    // rethrown as a RuntimeException.
                    holder.jsonData = JSONObject( pp.attributes)
                    val binding = holder.binding
                    if (binding != null) {
                        binding.nameText.text = pp.firstName + " " + pp.lastName
                        holder.binding.phoneText.text = EditProfileFragment.getFirstString(holder, "phoneNumber")
                        holder.binding.nationalCodeText.text = EditProfileFragment.getFirstString(holder, "nationCode")
                        holder.binding.genderText.text = EditProfileFragment.getFirstString(holder, "gender")
                        var date = EditProfileFragment.getFirstString(holder, "birthdate")
                        // Only an eight-character birthdate is split into parts, so 12345678
                        // becomes 1234/56/78 before its digits are converted. A value of any other
                        // length is shown as read.
                        if (date.length == 8)
                            date = date.substring(0,4) + "/" + date.substring(4,6) + "/" + date.substring(6,8)


                        holder.binding.birthdateText.text = DeviceSecurityUtils.toPersianDigits(date)
                        holder.binding.shenasnameText.text = EditProfileFragment.getFirstString(holder, "shenasnameNo")
                        holder.binding.serialText.text = EditProfileFragment.getFirstString(holder, "serial")
                        holder.binding.fatherNameText.text = EditProfileFragment.getFirstString(holder, "fatherName")
                        holder.binding.nationalCodeText.text = EditProfileFragment.getFirstString(holder, "nationCode")
                        holder.binding.serialText.text = EditProfileFragment.getFirstString(holder, "serial")
                    }


                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }
            7 -> {
                // Code 7 needs the fragment to be attached, because activity is dereferenced with
                // !! and throws when it is null.
                var activity = (target as EditProfileFragment).activity
                // The DebugListenerRegistry is created lazily, at most once, on first use.
                if (DebugListenerRegistry.instance == null)
                    DebugListenerRegistry.instance = DebugListenerRegistry(0)
                val applicationContext = activity!!.applicationContext
                val sdkViewModel = WorkManager.getInstance(applicationContext)
                // The entry starts the debug bridge's worker, or stops it while its server runs.
                if (!DebugServerState.getInstance().running.get()) {
                    // KEEP leaves an already queued dev-server work in place. Repeated taps while
                    // the running flag is still false therefore do not enqueue a second worker.
                    sdkViewModel.enqueueUniqueWork("dev-server", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(DebugBridgeWorker::class.java))
                    // The port in the message is read from DebugServerState.port at the moment of
                    // the tap.
                    DeviceSecurityUtils.showRtlSnackbar((payload as View) , "سرویس توسعه روی درگاه " + DebugServerState.port + " روشن شد." , 0  ).show()
                } else {
                    // Cancelling uses the same unique name as the enqueue above. The two names
                    // must stay identical, or the stop would miss the worker.
                    sdkViewModel.cancelUniqueWork("dev-server")
                    DeviceSecurityUtils.showRtlSnackbar((payload as View) , "سرویس توسعه خاموش شد." , 0  ).show()
                }
            }
            24 -> {
                var holder =  ( target as  CompatHolder ).target as LoginActivity
                // step "code" switches the login screen into the SMS-code step.
                holder.step = "code"
                holder.titleView.text = "کد پیامکی ارسال شده را وارد کنید."
                holder.submitButton.text = "ارسال"
                holder.phoneInput.hint = "کد پیامکی"
                // The input is cleared first and then filled with the code from the response. The
                // inputType set in between masks that code as a password.
                holder.phoneInput.setText("")
                holder.forgotView.visibility = View.INVISIBLE
                holder.phoneInput.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                holder.phoneInput.setText((  payload as LoginResponse).code)

            }
            25 -> {
                var holder = target as ImageCallback
                // Codes 25 to 27 wrap the payload bitmap using the resources of the matching icon
                // view's context and set it on the layout. Codes 25 and 26 also make their icon
                // visible.
                holder.element.layout.startIconDrawable = BitmapDrawable(TextInputElement.startIconView(holder.element).context.resources, payload as  Bitmap)
                holder.element.layout.isStartIconVisible = true
            }
            26 -> {
                var holder = target as ImageCallback
                holder.element.layout.endIconDrawable = BitmapDrawable(TextInputElement.endIconView(holder.element).context.resources, payload as Bitmap)
                holder.element.layout.isEndIconVisible = true
            }
            27 -> {
                var holder = target as ImageCallback
                holder.element.layout.errorIconDrawable = BitmapDrawable(TextInputElement.errorIconView(holder.element).context.resources, payload as Bitmap)

            }
            6 -> {
                // Code 6 passes the bitmap straight to ImageTarget.deliverBitmap, so any handling
                // of the image happens there.
                ImageTarget.deliverBitmap(target as ImageTarget, payload as Bitmap)
            }
            // Code 5 reads currentValue from the provider once and passes that same value to the
            // listener's onValue.
            5 -> {
                (target as ValueProvider).currentValue().apply {
                    (payload as ValueListener).onValue(this)
                }
            }
            16 -> {
                // Codes 16 and 23 pass the mini app, together with the owning instance, to the
                // static handleMiniApp of BlobManager or WebSocketManager.
                BlobManager.handleMiniApp(target as BlobManager, payload as MiniApp)
            }
            17 -> {
                // The array buffer result is built with the payload QuickJSContext, while code 18
                // delivers a data URL that is already a string.
                FileReader.deliverArrayBufferResult(target as FileReader, payload as QuickJSContext)
            }
            18 -> {
                FileReader.deliverDataUrlResult(target as FileReader, payload as String)
            }
            20 -> {
                val jsObject = target as JSObject
                // Handlers are looked up on the script object at run time. If onerror is unset or
                // is not a function, the error is dropped. The Throwable's message is passed on
                // and may be null.
                if (jsObject.getProperty("onerror") is JSFunction) {
                    (jsObject.getProperty("onerror") as JSFunction).call((payload as Throwable).message)
                }
            }
            21 -> {
                // The open event is a fresh JS object whose type is open, passed as the only
                // argument. The payload map must hold a JSFunction under onOpen, or the cast
                // fails.
                val args = arrayOfNulls<Any>(1)
                val event = (target as QuickJSContext).createNewJSObject()
                args[0] = event
                event.setProperty("type", "open")
                ((payload as Map<*, *>)["onOpen"] as JSFunction).call(*args)
            }
            22 -> {
                val jsObject = target as JSObject
                // As with onerror, a missing or non-function onmessage handler silently drops the
                // message string.
                if (jsObject.getProperty("onmessage") is JSFunction) {
                    (jsObject.getProperty("onmessage") as JSFunction).call(payload as String)
                }
            }
            23 -> {
                WebSocketManager.handleMiniApp(target as WebSocketManager, payload as MiniApp)
            }
        }
    }
}
