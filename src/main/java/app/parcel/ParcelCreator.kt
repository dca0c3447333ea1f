package app.parcel

import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import androidx.fragment.app.BackStackRecordState
import androidx.fragment.app.BackStackState
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerState
import androidx.fragment.app.k0_2
import androidx.navigation.NavBackStackEntryState
import app.entries.EntryInfo
import app.entries.EntryItem
import app.entries.EntryRecord
import app.entries.EntryValue
import app.items.ItemInfo
import app.items.ItemRecord
import app.items.ItemState
import app.layout.AnchorState
import app.layout.SpanItem
import app.layout.SpanState
import app.states.StateData
import app.states.StateEntry
import app.states.StateInfo
import app.states.StateItem
import app.states.StateRecord
import app.states.StateSnapshot
import app.states.StateValue
import app.ui.geometry.TextShadow
import ir.zennovik.appsansdk.databinding.VariableValue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// One creator shared by several parcelable classes; [type] selects the class to read and allocate.
class ParcelCreator(@JvmField val type:Int):Parcelable.Creator<Any>{
    override fun createFromParcel(source: Parcel?): Any? {
        // Any type not listed, including negatives and values above 28, falls through to
        // NavBackStackEntryState, so a type constant must match the same index here and in
        // newArray.
        return when(type){
            /*0*/0->FlagState(source!!).apply {
                // Any non-zero byte reads as true.
                flag = source.readByte() != 0.toByte()
            }
            /*1*/1->EntryRecord(source!!)
            /*2*/2->EntryItem(source!!)
            /*3*/3->EntryValue(source!!)
            /*4*/4->EntryInfo(source!!)
            /*5*/5-> {
                // The writer stores the value's class name first and then the value itself as a
                // string. A null or unrecognised name yields null and consumes nothing further.
                val typeName = source!!.readString()
                (if(typeName != null){
                    // Class names are compared ignoring case, so "java.lang.string" still selects
                    // the String branch.
                    if(typeName.equals(String::class.java.name,true)){
                        VariableValue(0, source.readString())
                    } else if(typeName.equals(Integer::class.java.name,true)){
                        // The numeric branches parse the stored string, so a non-numeric string
                        // throws NumberFormatException instead of returning null.
                        VariableValue(0, Integer.valueOf(source.readString()))
                    } else if(typeName.equals(java.lang.Long::class.java.name,true)){
                        VariableValue(0, java.lang.Long.valueOf(source.readString()))
                    } else if(typeName.equals(java.lang.Double::class.java.name,true)){
                        VariableValue(0, java.lang.Double.valueOf(source.readString()))
                    } else if(typeName.equals(java.lang.Boolean::class.java.name,true)){
                        VariableValue(0, java.lang.Boolean.valueOf(source.readString()))
                    }else if(typeName.equals(JSONObject::class.java.name,true)){
                        try{
                            // Malformed JSON is logged and turned into a null result rather than
                            // failing the whole unparcel.
                            VariableValue(0, JSONObject(source.readString()))
                        } catch (e: JSONException){
                            e.printStackTrace()
                            null
                        }
                    }else if(typeName.equals(JSONArray::class.java.name,true)){
                        try{
                            VariableValue(0, JSONArray(source.readString()))
                        } catch (e: JSONException){
                            e.printStackTrace()
                            null
                        }
                    } else {
                        null
                    }
                }else{
                    null
                })
            }
            /*6*/6->ItemState(source!!)
            /*7*/7->ItemRecord(source!!)
            /*8*/8->ItemInfo(source!!)
            /*9*/9->StateEntry(source!!)
            /*10*/10->StateRecord(source!!)
            /*11*/11->StateItem(source!!)
            /*12*/12->StateValue(source!!)
            /*13*/13->StateInfo(source!!)
            /*14*/14->StateSnapshot(source!!)
            /*15*/15->StateData(source!!)
            /*16*/16-> AnchorState().apply {
                position = source!!.readInt()
                offset = source.readInt()
                // Booleans travel as ints, and only exactly 1 is true.
                fromEnd = source.readInt() == 1
            }
            /*17*/17-> SpanItem().apply {
                position = source!!.readInt()
                direction = source.readInt()
                hasGapAfter = source.readInt() == 1
                // The count is written even when the list is empty. Zero or a negative count means
                // no array follows, and gaps keeps its default.
                val gapsSize = source.readInt()
                if(gapsSize>0){
                    val intArr = IntArray(gapsSize)
                    // readIntArray reads its own length prefix and throws if it differs from
                    // intArr.size, so the writer must write the count and then the array.
                    source.readIntArray(intArr)
                    gaps = intArr
                }
            }
            /*18*/18-> SpanState().apply {
                anchorPosition = source!!.readInt()
                visibleAnchorPosition = source.readInt()
                offsetsSize = source.readInt ()
                // As with gaps, the array is only read when the preceding size is positive. The
                // lookup block below follows the same rule, and the two must stay in this order.
                if(offsetsSize > 0){
                    offsets = IntArray(offsetsSize)
                    source.readIntArray(offsets)
                }
                lookupSize = source.readInt ()
                if(lookupSize > 0){
                    lookup = IntArray(lookupSize)
                    source.readIntArray(lookup)
                }
                reverseLayout = source.readInt() == 1
                anchorFromEnd = source.readInt() == 1
                lastLayoutRtl = source.readInt() == 1
                // Span items are read with SpanItem's class loader so the nested parcelables can
                // be resolved.
                spanItems = source.readArrayList(SpanItem::class.java.classLoader)
            }
            /*19*/19->TextShadow(source!!)
            /*20*/20->MediaItem(source!!)
            /*21*/21-> MediaDescription.CREATOR.createFromParcel(source)?.let { description ->
                val mediaId = android.support.v4.media.a_2.g(description)
                val title = android.support.v4.media.a_2.i(description)
                val subtitle = android.support.v4.media.a_2.h(description)
                val descriptionText = android.support.v4.media.a_2.c(description)
                val iconBitmap = android.support.v4.media.a_2.e(description)
                val iconUri = android.support.v4.media.a_2.f(description)
                var extras = android.support.v4.media.a_2.d(description)
                if (extras != null) {
                    extras = android.support.v4.media.session.b_2.i(extras)
                }

                // A media URI stored in the extras takes precedence over the framework's one.
                val mediaUri = extras?.getParcelable<Uri>(
                        "android.support.v4.media.description.MEDIA_URI")
                // A media URI found in the extras replaces the framework's URI in the result.
                if (mediaUri != null) {
                    // Size 2 means the bundle holds only the URI and the null-bundle flag. The
                    // caller had no extras of its own, so null is restored.
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2) {
                        // Only the media URI and the flag are present, so there are no extras to keep.
                        extras = null
                    } else {
                        // Remove the stored keys so that only the remaining extras are kept.
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        // Both stored keys are removed, so callers see only their own extras.
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }

                // With no URI in the extras, the framework description's URI is used. The original
                // framework object is kept on the result.
                MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, extras,
                        mediaUri ?: android.support.v4.media.b_2.a(description)).also { mdc ->
                    mdc.mDescriptionFramework = description
                }
            }
            /*22*/22->MediaMetadataCompat(source!!)
            /*23*/23->RatingCompat(source!!.readInt(),source!!.readFloat())
            /*24*/24-> BackStackRecordState(source!!)
            /*25*/25->BackStackState(source!!)
            /*26*/26->FragmentManager.LaunchedFragmentInfo().apply {
                mWho = source!!.readString()
                mRequestCode = source.readInt()
            }
            /*27*/27-> FragmentManagerState().apply {
                // Defaults are set first, and every field below is then overwritten from the
                // parcel.
                mPrimaryNavActiveWho = null
                mBackStackStateKeys = ArrayList()
                mBackStackStates = ArrayList()
                // These reads must follow exactly the order in which the state was written. Any
                // reordering shifts every later field.
                mActive = source!!.createStringArrayList()
                mAdded = source.createStringArrayList()
                mBackStack = source.createTypedArray(BackStackRecordState.CREATOR)
                mBackStackIndex = source.readInt()
                mPrimaryNavActiveWho = source.readString()
                mBackStackStateKeys = source.createStringArrayList()
                mBackStackStates = source.createTypedArrayList(BackStackState.CREATOR)
                // createTypedArrayList returns null when a null list was written, so
                // mLaunchedFragments may be null.
                mLaunchedFragments = source.createTypedArrayList(FragmentManager.LaunchedFragmentInfo.CREATOR)
            }
            /*28*/28->k0_2(source!!)
            else->NavBackStackEntryState(source!!)
        }
    }

    /**
     * Element types mirror createFromParcel for the same type value. For example, type 18 gives an
     * Array<SpanState?> of the requested size filled with nulls.
     */
    override fun newArray(size: Int): Array<out Any?>? {
        return when(type){
            /*0*/0->arrayOfNulls<FlagState>(size)
            /*1*/1->arrayOfNulls<EntryRecord>(size)
            /*2*/2->arrayOfNulls<EntryItem>(size)
            /*3*/3->arrayOfNulls<EntryValue>(size)
            /*4*/4->arrayOfNulls<EntryInfo>(size)
            /*5*/5->arrayOfNulls<VariableValue<*>>(size)
            /*6*/6->arrayOfNulls<ItemState>(size)
            /*7*/7->arrayOfNulls<ItemRecord>(size)
            /*8*/8->arrayOfNulls<ItemInfo>(size)
            /*9*/9->arrayOfNulls<StateEntry>(size)
            /*10*/10->arrayOfNulls<StateRecord>(size)
            /*11*/11->arrayOfNulls<StateItem>(size)
            /*12*/12->arrayOfNulls<StateValue>(size)
            /*13*/13->arrayOfNulls<StateInfo>(size)
            /*14*/14->arrayOfNulls<StateSnapshot>(size)
            /*15*/15->arrayOfNulls<StateData>(size)
            /*16*/16->arrayOfNulls<AnchorState>(size)
            /*17*/17->arrayOfNulls<SpanItem>(size)
            /*18*/18->arrayOfNulls<SpanState>(size)
            /*19*/19->arrayOfNulls<TextShadow>(size)
            /*20*/20->arrayOfNulls<MediaItem>(size)
            /*21*/21->arrayOfNulls<MediaDescriptionCompat>(size)
            /*22*/22->arrayOfNulls<MediaMetadataCompat>(size)
            /*23*/23->arrayOfNulls<RatingCompat>(size)
            /*24*/24->arrayOfNulls<BackStackRecordState>(size)
            /*25*/25->arrayOfNulls<BackStackState>(size)
            /*26*/26->arrayOfNulls<FragmentManager.LaunchedFragmentInfo>(size)
            /*27*/27->arrayOfNulls<FragmentManagerState>(size)
            /*28*/28->arrayOfNulls<k0_2>(size)
            else->arrayOfNulls<NavBackStackEntryState>(size)
        }
    }
}
