package app.parcel

import android.os.Parcel
import android.os.Parcelable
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
            /*5*/5-> {
                // The writer stores the value's class name first and then the value itself as a
                // string. A null or unrecognised name yields null and consumes nothing further.
                val typeName = source!!.readString()
                (if(typeName != null){
                    // Class names are compared ignoring case, so "java.lang.string" still selects
                    // the String branch.
                    if(typeName.equals(String::class.java.name,true)){
                        VariableValue<Any>(0, source.readString())
                    } else if(typeName.equals(Integer::class.java.name,true)){
                        // The numeric branches parse the stored string, so a non-numeric string
                        // throws NumberFormatException instead of returning null.
                        VariableValue<Any>(0, Integer.valueOf(source.readString()))
                    } else if(typeName.equals(java.lang.Long::class.java.name,true)){
                        VariableValue<Any>(0, java.lang.Long.valueOf(source.readString()))
                    } else if(typeName.equals(java.lang.Double::class.java.name,true)){
                        VariableValue<Any>(0, java.lang.Double.valueOf(source.readString()))
                    } else if(typeName.equals(java.lang.Boolean::class.java.name,true)){
                        VariableValue<Any>(0, java.lang.Boolean.valueOf(source.readString()))
                    }else if(typeName.equals(JSONObject::class.java.name,true)){
                        try{
                            // Malformed JSON is logged and turned into a null result rather than
                            // failing the whole unparcel.
                            VariableValue<Any>(0, JSONObject(source.readString()))
                        } catch (e: JSONException){
                            e.printStackTrace()
                            null
                        }
                    }else if(typeName.equals(JSONArray::class.java.name,true)){
                        try{
                            VariableValue<Any>(0, JSONArray(source.readString()))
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
            /*5*/5->arrayOfNulls<VariableValue<*>>(size)
            /*19*/19->arrayOfNulls<TextShadow>(size)
            else->arrayOfNulls<Any>(size)
        }
    }
}
