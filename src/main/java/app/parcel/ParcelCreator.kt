package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.entries.EntryInfo
import app.entries.EntryItem
import app.entries.EntryRecord
import app.entries.EntryValue
import app.items.ItemInfo
import app.items.ItemRecord
import app.items.ItemState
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
        // Any type not listed, including negatives and values above 19, gives null, so a type
        // constant must match the same index here and in newArray.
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
            /*19*/19->TextShadow(source!!)
            else->null
        }
    }

    /**
     * Element types mirror createFromParcel for the same type value. For example, type 19 gives an
     * Array<TextShadow?> of the requested size filled with nulls.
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
            /*19*/19->arrayOfNulls<TextShadow>(size)
            else->arrayOfNulls<Any>(size)
        }
    }
}
