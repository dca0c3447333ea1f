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
import androidx.work.WorkManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import callbacks.OwnerCallback
import callbacks.OwnerListener
import callbacks.OwnerObserver

import app.callbacks.DeviceSecurityUtils
import app.remote.AppConfig
import report.ReportResponse
import profile.ProfileFragment
import mediautil.ValueProvider
import mediaevents.ValueListener
import dispatch.HandlerDispatcher
import search.HistoryClickHandler
import search.HistoryMatcher
import search.SearchFragment
import searchresults.SearchResultAdapter
import actions.HistoryRemoval
import inputs.IconLoader
import inputs.InputElement

import com.squareup.picasso.Picasso
import com.whl.quickjs.wrapper.JSFunction
import com.whl.quickjs.wrapper.JSObject
import com.whl.quickjs.wrapper.QuickJSContext

import ir.zennovik.appsansdk.models.structure.MiniApp
import ir.zennovik.appsansdk_debug_bridge.DebugListenerRegistry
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
    override fun run() {

        when (taskType) {
            1 -> {
                // The holder comes from the OwnerCallback's owner, which must be an
                // OfferViewHolder for the snackbar cast below to hold.
                val holder = target as OwnerCallback
                val response = payload as ReportResponse
                // A snackbar is shown only on success. A failed report gives no feedback here.
                if (response.success)
                {
                    DeviceSecurityUtils.showRtlSnackbar((holder.owner as OfferViewHolder).binding.coordinator , "گزارش شما با موفقیت ارسال شد", 0 ).show()
                }
            }
            2 -> {
                var holder = target as FavoriteResponseHandler
                DeviceSecurityUtils.showRtlSnackbar((holder.callback.owner as OfferViewHolder).binding.coordinator , "به علاقه مندی ها اضافه شد", -1 ).show()
                // The favorite view update is posted to the main looper, so it runs after this
                // task returns, not inline.
                Handler(Looper.getMainLooper()).post(FavoriteUpdate(holder, 1))
                var offerHolder  = holder.callback.owner as OfferViewHolder
                // The offer state is rebuilt with isRegistered set and the server's miniAppId.
                // Later taps on the favorite button read this state, so it must be set here.
                offerHolder.offerState = offerHolder.offerState.toBuilder().setIsRegistered(true).setMiniAppId((payload as RegisterMiniAppResponse).miniAppId).build()
            }

            0 -> {
                var holder =  ( target as  OwnerCallback).owner as OfferViewHolder
                // Shows the content and hides the loading container before binding, so the fields
                // appear together once the offer has arrived.
                holder.binding.contentLayout.visibility = View.VISIBLE
                (holder.binding.loading.container as LinearLayout).visibility = View.GONE
                var offer = payload as Offer
                holder.binding.openButton.setOnClickListener(ItemClickListener( target as OwnerCallback, 0 , offer))
                Picasso.get().load(AppConfig.baseUrl + offer.headerImage).into( holder.binding.headerImage)

                // The path text is set only when the offer has at least one catalog. Otherwise
                // getCatalogs(0) would be out of range, and the view keeps whatever text it held.
                if (offer.catalogsCount>0)
                    holder.binding.pathText.text =  offer.getCatalogs(0).title + "/" + offer.title
                holder.binding.titleText.text = offer.title
                holder.binding.installCountText.text = DeviceSecurityUtils.toPersianDigits(offer.info.installCount.toString() ) + " کاربر"
                holder.binding.rateText.text = DeviceSecurityUtils.toPersianDigits(offer.info.rate.toString(  ))
                holder.binding.commentsCountText.text = DeviceSecurityUtils.toPersianDigits(offer.info.commentsCount.toString())
                holder.binding.descriptionText.text = offer.description
                // The "more comments" button is hidden only when every comment is already in the
                // list. For example, 5 counted and 5 loaded hides it, while 7 counted and 5 loaded
                // keeps it shown.
                if (offer.info.commentsCount == offer.info.commentsList.size)
                    holder.binding.moreCommentsButton.visibility = View.GONE
                holder.binding.commentButton.setOnClickListener( ActionClickListener( target as OwnerCallback , 0) )

                // The label and icon show the action that a tap will perform: add when not
                // registered, remove when registered.
                if (!holder.offerState.isRegistered){
                    holder.binding.favoriteText.text = "اضافه به علاقه مندی ها"
                    holder.binding.favoriteIcon.setImageResource(2131231104)
                }
                else {
                    holder.binding.favoriteText.text = "حذف از علاقه مندی ها"
                    holder.binding.favoriteIcon.setImageResource(2131231105)
                }
                // The ActionClickListener codes 1 to 4 select favorite, share, report and more
                // comments. They must stay aligned with how the listener reads them.
                holder.binding.favoriteButton.setOnClickListener(ActionClickListener(target as OwnerCallback ,1))
                holder.binding.shareButton.setOnClickListener(ActionClickListener(target as OwnerCallback ,2))
                holder.binding.reportButton.setOnClickListener(ActionClickListener(target as OwnerCallback ,3))
                holder.binding.moreCommentsButton.setOnClickListener(ActionClickListener(target as OwnerCallback ,4))
                OfferViewHolder.refreshComments(holder)
            }
            3  -> {
                var holder =  ( target as  OwnerListener).owner as OfferViewHolder
                // Comments are refreshed whether or not the submission was sent. The snackbar
                // appears only on success and says the comment is held until approved.
                OfferViewHolder.refreshComments(holder)
                if ((payload as CommentSubmission).sent)
                    DeviceSecurityUtils.showRtlSnackbar(holder.binding.coordinator , "نظر شما با موفقیت ثبت شد. نظرات پس از تایید داخل لیست نظرات قرار می گیرد." , 0 ).show()

            }

            4 -> {
                var holder =  ( target as  OwnerListener).owner as OfferViewHolder
                // The reply click is bound with code 1 and the given comment, so the listener
                // knows which comment is being answered.
                holder.binding.replyButton.setOnClickListener(ItemClickListener(target as OwnerListener, 1 ,payload as Comment  ))
            }


            12 -> {
                var holder = target as SearchFragment
                (holder.binding.searchInput as AppCompatEditText).setText("")
                // Results are cleared before the adapter is notified, so the list redraws empty.
                holder.results.clear()
                (payload as SearchResultAdapter).notifyDataSetChanged()

            }

            13 -> {
                var holder = ( target as  OwnerCallback) .owner as SearchFragment
                var sss = payload as SearchHistoryList
                // An empty history hides the whole history section instead of showing an empty
                // list.
                if (sss.searchHistoryList.size == 0) {
                    (holder.binding.historyLayout as ConstraintLayout).visibility = View.GONE
                } else {
                    (holder.binding.historyLayout as ConstraintLayout).visibility = View.VISIBLE
                    val historyList = holder.binding.historyList as RecyclerView
                    // The layout manager reverses the layout, so the first history item sits at
                    // the end of the list.
                    historyList.layoutManager = LinearLayoutManager(holder.context, 0, true)

                    // The list is replaced rather than appended to, so repeated loads do not
                    // create duplicates.
                    holder.history.clear()
                    holder.history.addAll(sss.searchHistoryList)
                    holder.historyAdapter.notifyDataSetChanged()

                    // The same OwnerCallback handles both clicks: code 0 for an item tap and code
                    // 1 for removal.
                    holder.historyAdapter.onItemClick = HistoryClickHandler(target as OwnerCallback, 0)
                    holder.historyAdapter.onRemoveClick = HistoryClickHandler(target as OwnerCallback, 1)
                    }
            }
            14 -> {
                var holder = ( target as HandlerDispatcher ).listener as HistoryRemoval
                (holder.fragment as SearchFragment).history.removeIf(HistoryMatcher(payload as String))

                // When the last entry is removed, the section is hidden instead of the adapter
                // being notified.
                if ((holder.fragment as SearchFragment).history.size  == 0)
                    ((holder.fragment as SearchFragment).binding.historyLayout as ConstraintLayout).visibility = View.GONE
                else (holder.fragment as SearchFragment).historyAdapter.notifyDataSetChanged()
            }
            8 -> {
                var pp = payload as Profile
                var holder = ( target as OwnerListener ).owner as ProfileFragment

                try {
                    // The attributes are parsed before any field is read, because
                    // ProfileFragment.attribute reads holder.attributes. Malformed JSON is
                    // rethrown as a RuntimeException.
                    holder.attributes = JSONObject( pp.attributes)
                    val binding = holder.binding
                    // If the binding is null, the view is already gone. The attributes are still
                    // stored, but nothing is drawn.
                    if (binding != null) {
                        binding.nameText.text = pp.firstName + " " + pp.lastName
                        holder.binding.phoneText.text = ProfileFragment.attribute(holder, "phoneNumber")
                        holder.binding.nationalCodeText.text = ProfileFragment.attribute(holder, "nationCode")
                        holder.binding.genderText.text = ProfileFragment.attribute(holder, "gender")
                        var date = ProfileFragment.attribute(holder, "birthdate")
                        // Only an 8-character date is split as YYYY/MM/DD, so "13700512" becomes
                        // "1370/05/12". Any other length is shown unchanged.
                        if (date.length == 8)
                            date = date.substring(0,4) + "/" + date.substring(4,6) + "/" + date.substring(6,8)


                        holder.binding.birthdateText.text = DeviceSecurityUtils.toPersianDigits(date)
                        holder.binding.shenasnameText.text = ProfileFragment.attribute(holder, "shenasnameNo")
                        holder.binding.serialText.text = ProfileFragment.attribute(holder, "serial")
                        holder.binding.fatherNameText.text = ProfileFragment.attribute(holder, "fatherName")
                        holder.binding.nationalCodeText.text = ProfileFragment.attribute(holder, "nationCode")
                        holder.binding.serialText.text = ProfileFragment.attribute(holder, "serial")
                    }


                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }
            7 -> {
                var activity = (target as ProfileFragment).activity
                // The DebugListenerRegistry is created lazily, at most once, on first use.
                if (DebugListenerRegistry.instance == null)
                    DebugListenerRegistry.instance = DebugListenerRegistry(0)
                // This requires the fragment to be attached. A detached fragment has a null
                // activity and the !! throws.
                val applicationContext = activity!!.applicationContext
                val sdkViewModel = WorkManager.getInstance(applicationContext)
                sdkViewModel.cancelUniqueWork("dev-server")
                DeviceSecurityUtils.showRtlSnackbar((payload as View) , "امکان استفاده از سرویس توسعه در این نسخه وجود ندارد." , 0  )
            }
            24 -> {
                var holder =  ( target as  OwnerObserver ).owner as LoginActivity
                // statusMessage "code" switches the login screen into the SMS-code step.
                holder.statusMessage = "code"
                holder.titleText.text = "کد پیامکی ارسال شده را وارد کنید."
                holder.btnRegister.text = "ارسال"
                holder.emailEditText.hint = "کد پیامکی"
                holder.emailEditText.setText("")
                holder.hintView.visibility = View.INVISIBLE
                // The input is masked as a password while the code is typed.
                holder.emailEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                // This fills in the code returned with the response.
                holder.emailEditText.setText((  payload as LoginResponse).code)

            }
            25 -> {
                var holder = target as IconLoader
                holder.element.layout.startIconDrawable = BitmapDrawable(InputElement.startIconView(holder.element).context.resources, payload as  Bitmap)
                holder.element.layout.isStartIconVisible = true
            }
            26 -> {
                var holder = target as IconLoader
                holder.element.layout.endIconDrawable = BitmapDrawable(InputElement.endIconView(holder.element).context.resources, payload as Bitmap)
                // In this branch the end icon drawable is set, but the flag that is set is
                // isStartIconVisible.
                holder.element.layout.isStartIconVisible = true
            }
            27 -> {
                var holder = target as IconLoader
                holder.element.layout.errorIconDrawable = BitmapDrawable(InputElement.errorIconView(holder.element).context.resources, payload as Bitmap)

            }
            6 -> {
                ImageTarget.deliverBitmap(target as ImageTarget, payload as Bitmap)
            }
            5 -> {
                (target as ValueProvider).currentValue().apply {
                    (payload as ValueListener).onValue(this)
                }
            }
            16 -> {
                BlobManager.handleMiniApp(target as BlobManager, payload as MiniApp)
            }
            17 -> {
                FileReader.deliverArrayBufferResult(target as FileReader, payload as QuickJSContext)
            }
            18 -> {
                FileReader.deliverDataUrlResult(target as FileReader, payload as String)
            }
            20 -> {
                val jsObject = target as JSObject
                // onerror is called only when the JS object defines it as a function. Otherwise
                // the error is dropped.
                if (jsObject.getProperty("onerror") is JSFunction) {
                    (jsObject.getProperty("onerror") as JSFunction).call((payload as Throwable).message)
                }
            }
            21 -> {
                // The event is wrapped in a one-element array, so onOpen gets a single event
                // argument whose type is "open".
                val args = arrayOfNulls<Any>(1)
                val event = (target as QuickJSContext).createNewJSObject()
                args[0] = event
                event.setProperty("type", "open")
                ((payload as Map<*, *>)["onOpen"] as JSFunction).call(*args)
            }
            22 -> {
                val jsObject = target as JSObject
                // A message is delivered only when onmessage is a function.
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
