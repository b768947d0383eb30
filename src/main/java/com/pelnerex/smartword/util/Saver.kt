/*
 * Persists Serializable objects through FilePersistence, either per user (key suffixed with the
 * current user id) or under the plain key. Reads without a flag try the per-user key first, then
 * the plain one. Saves run on the calling thread unless a callback is given; then the save runs on
 * a shared five-thread pool.
 */
package com.pelnerex.smartword.util

import com.pelnerex.core.util.datapersistence.FilePersistence
import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.model.UserSingleton
import java.io.Serializable
import java.util.concurrent.Executors

class Saver {

    companion object {

        private val executor = Executors.newFixedThreadPool(5)

        @JvmStatic
        fun <T : Serializable> get(key: String, defaultValue:T,isByUser:Boolean? = null):T {
            // With no flag, the per-user lookup has no default; on a miss it recurses with false,
            // which returns the plain-key value or defaultValue.
            return if(isByUser ==null){
                getObj<T>(key, true,null) ?:get(key, defaultValue, false)
            }
            else{
                getObj(key, isByUser,defaultValue) ?:throw NullPointerException()
            }
        }

        @JvmStatic
        fun <T : Serializable> get(key: String,isByUser:Boolean? = null):T?{
            return if(isByUser ==null){
                getObj<T>(key, true,null) ?:getObj<T>(key, false,null)
            }
            else{
                getObj<T>(key, isByUser,null)
            }
        }

        @JvmStatic
        fun save(key:String, obj: Serializable,isByUser: Boolean = true,callback:(()->Unit)? = null){
            if(callback==null){
                saveObj(key,isByUser,obj)
            }
            else{
                // The callback runs on the pool thread after the save completes. Separate callback
                // saves may finish in any order across the five threads.
                executor.execute {
                    saveObj(key,isByUser,obj)
                    callback()
                }
            }
        }



        private fun saveObj(key: String,isByUser: Boolean, obj: Serializable ){
            FilePersistence.saveBySerialize(wrapKey(key,isByUser),obj, GSApplication.getContext())
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T:Serializable> getObj(key: String,isByUser: Boolean, defaultValue: T?):T?{
            // The cast is unchecked, so a stored object of another type surfaces as a
            // ClassCastException where the caller uses it.
            return (FilePersistence.getBySerialize(wrapKey(key,isByUser), GSApplication.getContext()) as T?) ?:defaultValue
        }

        private fun wrapKey(key: String,isByUser: Boolean):String{
            // For example, key "plan" with userId 42 becomes "plan___42".
            return if(isByUser) key+"___${UserSingleton.getInstance().userId}" else key
        }


    }
}
