/*
 * Stores a Serializable model, and optionally a Parcelable, in a Bundle under fixed keys, then
 * reads them back after recreation. The save overloads write the keys. tryRestore either reads
 * synchronously or, in the callback forms, calls onStart, reads on a new thread and posts onFinish
 * to a Handler made on the calling thread. Every read goes through realTryRestoreSerializable or
 * realTryRestoreParcelable, which turn any Throwable into null.
 */
package com.pelnerex.smartword.util.data

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import com.saltedfishcaptain.flog.FLog
import java.io.Serializable
import kotlin.concurrent.thread

/*
    InstanceModelSaver 负责把对象模型保存到Bundle中(Serializable,以及可选的Parcelable),
    并在重建后从Bundle中恢复,可同步恢复,也可在后台线程恢复后回到调用线程回调
 */
class InstanceModelSaver {
    companion object {
        private const val LOG_TAG = "InstanceModelSaver"
        private const val INSTANCE_MODEL_SAVER_KEY_PARCELABLE = "INSTANCE_MODEL_SAVER_KEY_PARCELABLE"
        private const val INSTANCE_MODEL_SAVER_KEY_SERIALIZABLE = "INSTANCE_MODEL_SAVER_KEY_SERIALIZABLE"
        fun save(outState: Bundle,model: Serializable) {
            log("start save")
            outState.putSerializable(INSTANCE_MODEL_SAVER_KEY_SERIALIZABLE,model)
            log("end save")
        }
        fun save(outState: Bundle,sModel: Serializable,pModel:Parcelable?) {
            log("start save")
            outState.putSerializable(INSTANCE_MODEL_SAVER_KEY_SERIALIZABLE,sModel)
            // The Parcelable key is written only when pModel is non-null, so a later restore finds
            // null for it.
            pModel?.also { outState.putParcelable(INSTANCE_MODEL_SAVER_KEY_PARCELABLE,pModel) }
            log("end save")
        }
        /*
        把保存的 Serializable 读出来
         */
        fun <T>tryRestore(savedInstanceState: Bundle?):T?{
            log("start restore")
            if (savedInstanceState == null)
                return (null as T?).also { log("no restore, end") }
            val result:T? = realTryRestoreSerializable(savedInstanceState)
            logRestoreResult(result)
            return result
        }
        /**
         * This overload is chosen by a one-argument onFinish lambda. For a null Bundle,
         * onFinish(null) runs at once on the calling thread and onStart is never called.
         */
        fun <T>tryRestore(savedInstanceState: Bundle?,onStart:()->Unit, onFinish:(T?)->Unit){
            log("start restore")
            savedInstanceState.also {
                if (it == null){
                    log("no restore, end")
                    onFinish(null)
                    return
                }
            }
            onStart()
            // The Handler is created here, on the calling thread, so the post below runs logging
            // and onFinish on that thread rather than on the worker.
            val back2MainThread = getHandler()
            thread {
                val result = realTryRestoreSerializable<T>(savedInstanceState!!)
                back2MainThread.post {
                    logRestoreResult(result)
                    onFinish(result)
                }
            }
        }
        fun <S>tryRestore(savedInstanceState: Bundle?,onStart:()->Unit, onFinish:(S?,Parcelable?)->Unit){
            log("start restore")
            savedInstanceState.also {
                if (it == null){
                    log("no restore, end")
                    onFinish(null,null)
                    return
                }
            }
            onStart()
            val back2MainThread = getHandler()
            thread {
                val result = realTryRestoreSerializable<S>(savedInstanceState!!)
                // Both entries are read on the same worker thread, then one post hands them to
                // onFinish together.
                val parcelable = realTryRestoreParcelable(savedInstanceState)
                back2MainThread.post {
                    logRestoreResult(result)
                    onFinish(result,parcelable)
                }
            }
        }

        internal fun <T>realTryRestoreSerializable(savedInstanceState: Bundle):T?{
            return try {
                // Since T is erased, this cast is not checked here. The catch turns any Throwable
                // from reading the Bundle into null.
                savedInstanceState.getSerializable(INSTANCE_MODEL_SAVER_KEY_SERIALIZABLE) as T?
            }catch (t:Throwable){
                null
            }
        }
        internal fun realTryRestoreParcelable(savedInstanceState: Bundle):Parcelable?{
            return try {
                savedInstanceState.getParcelable(INSTANCE_MODEL_SAVER_KEY_PARCELABLE)
            }catch (t:Throwable){
                null
            }
        }
        private fun getHandler(): Handler {
            // Handler() needs a Looper on the current thread, so one is prepared when the thread
            // has none.
            if(Looper.myLooper()==null){Looper.prepare()}
            return Handler()
        }
        private fun log(def:String) {
            FLog.tag(LOG_TAG).singleLine().showTime().print(def)
        }
        internal fun <T>logRestoreResult(result:T?){
            log("end restore, " + if (result==null)"restore null" else "restore success")
        }
    }
}
