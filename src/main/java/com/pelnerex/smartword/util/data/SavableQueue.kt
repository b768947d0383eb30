/*
 * Keeps an in-memory ArrayList that is restored from Saver at construction and written back
 * through Saver after each change, but only when saveKey is non-empty. Saves never overlap: a save
 * requested while one is in flight only sets a flag, and the completion callback then runs one
 * more save of the current contents.
 */
package com.pelnerex.smartword.util.data

import android.util.Log
import com.pelnerex.smartword.util.Saver
import com.pelnerex.smartword.util.arrayListAdd
import java.io.Serializable

/**
 * SavableQueue 可保存队列
 *  注意:这个队列是很细粒度的操作,不能频繁操作IO, 如果过于频繁执行保存会导致保存断层, 因此保存IO操作[save]会在现有IO完成以后马上保存, 中间不保存
 * @saveKey 保存在Saver中的key; 为空不保存, 为非空则队列初始化的时候会从Saver中进行恢复
 * @logTag Log的TAG
 * */
open class SavableQueue<T>(
    private val saveKey: String,
    protected var logTag: String = saveKey
) : Serializable {
    /**
     * Set when save() is called during an in-flight save; several such calls collapse into a
     * single follow-up save.
     */
    @Volatile
    private var isHaveSaveFailed = false

    @Volatile
    private var isOnSave = false

    private val isNeedSave = saveKey.isNotEmpty()

    /**
     * An empty saveKey skips the restore and starts with a new empty list.
     */
    protected val queue: ArrayList<T> = (if (isNeedSave) {
        Saver.get(saveKey, arrayListOf<T>())
    } else arrayListOf<T>()) as ArrayList<T>

    init {
        // logTag defaults to saveKey, so an empty key falls back to the class's simple name.
        if (logTag.isEmpty()) logTag = this.javaClass.simpleName
        if (isNeedSave) log("RestoreQueue █ type:$saveKey size:" + queue.size)
    }

    /**
     * 保存队列
     * */
    fun save() = trySave()

    private fun trySave() {
        if (!isNeedSave) return
        if (isOnSave) {
            isHaveSaveFailed = true
            log("Save █ Failed: OnSave type:$saveKey, size:" + size())
            return
        }
        isOnSave = true
        log("Save █ type:$saveKey, size:" + size())
        // The callback clears isOnSave and, if a save was refused meanwhile, retries so that the
        // latest state is written.
        Saver.save(saveKey, arrayListAdd(queue)) {
            isOnSave = false
            if (isHaveSaveFailed) {
                isHaveSaveFailed = false
                trySave() // try another retrySave
            }
        }
    }

    /**
     * 移除元素
     * */
    open fun remove(e: T): Boolean {
        val r = queue.remove(e)
        if (r) save()
        return r
    }

    /**
     * 添加元素
     * @isSave 是否保存进队列, false后续需要调用save保存
     * */
    open fun add(e: T, isSave: Boolean = true) {
        queue.add(e)
        // With isSave false nothing is persisted until save() is called.
        if (isSave) save()
    }

    /**
     * 清空
     * */
    open fun clear() {
        queue.clear()
        save()
    }

    /**
     * 抽干
     * */
    open fun pullAll(): List<T> {
        // The snapshot is taken before clear(), which then persists the now empty queue.
        val dataList = dump()
        clear()
        return dataList
    }

    /**
     * 获取队列拷贝
     * */
    fun dump(): List<T> {
        // Shallow copy, so later queue changes don't affect the returned list.
        val dataList = ArrayList<T>()
        dataList.addAll(queue)
        return dataList
    }

    /**
     * 获取队列大小
     * */
    fun size() = queue.size

    /**
     * Each element is followed by one space, e.g. [1, 2] gives "1 2 ".
     */
    override fun toString() = queue.let { q ->
        StringBuffer().also { b -> q.forEach { b.append(it).append(" ") } }.toString()
    }

    /**
     * 包囊
     * */
    fun contains(e: T) = queue.contains(e)

    protected fun log(msg: String) = Log.d(logTag, msg)
}
