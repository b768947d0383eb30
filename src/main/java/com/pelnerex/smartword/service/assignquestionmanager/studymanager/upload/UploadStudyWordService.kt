/*
 * Collects study results through started-service intents and hands them to a background upload
 * handler. The action on each intent picks one step: add a word to the in-memory cache, package
 * the cached group into the database, wipe the database, or check and clear the cache. After any
 * of these steps, every start command calls trigger on the handler, and onCreate and a
 * network_connect EventBus event also call it. The cache is touched only from onStartCommand,
 * which Android runs on the main thread, while the handler runs on its own HandlerThread.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.purejava.util.AppExceptionHandler
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.saltedfishcaptain.flog.FLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 上传学习数据的服务。
 */
class UploadStudyWordService : Service() {

    /**
     * Holds words from ADD intents until a PACKAGE intent writes them as a group; it belongs to
     * this service instance only.
     */
    private val uploadWordsCache = UploadWordsCacheKt()

    //数据库服务，把待上传的单词持久化保存在数据库里。
    private val dbHelp:WordWaitingUpdateDatabaseHelper by lazy { WordWaitingUpdateDatabaseHelper(this) }
    //依次执行上传任务的处理器
    private val httpTasksHandler: UploadWordsTaskHandler by lazy {
        // The lazy block runs on first access, which onCreate forces, so each service instance
        // starts one thread whose looper drives the handler.
        val handlerThread = HandlerThread("IntentService[UploadStudyWordService:HttpTasks]")
        handlerThread.start()

        // The handler shares dbHelp with the PACKAGE and RESET branches, so packaged groups and
        // wipes act on the same store it uploads from.
        UploadWordsTaskHandler(handlerThread.looper, dbHelp, this.baseContext)
    }

    override fun onCreate() {
        super.onCreate()
        // Registration is required for onEvent to receive network events; onDestroy undoes it.
        EventBus.getDefault().register(this)
        //加载持久化的单词学习数据，如果存在。
        httpTasksHandler.trigger()

        Sniffer.get().d("WordStudyActivity_DETAIL", "UploadStudyWordService.onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Android passes a null intent when it restarts a sticky service; every action branch
        // below is then skipped, but the trigger still runs.
        if (intent == null) {
            super.onStartCommand(intent, flags, startId)
        }

        FLog.tag("WordStudyActivity_DETAIL").singleLine().showHeardLine().print("service onStartCommand action:%s",intent?.action)
        //根据行为，执行
        if (intent?.action == INTENT_ACTION_ADD){
            //添加单词放在service里面处理，这样就能保证包含在单线程的上下文里。
            uploadWordsCache.addWord(intent!!.getSerializableExtra(INTENT_PARAM) as UploadWordKt)
        }else if (intent?.action == INTENT_ACTION_RESET){
            //在这里执行删除全部数据，可以防止在Activity里并发的操作数据库。
            dbHelp.deleteAllWords()
        }else if (intent?.action == INTENT_ACTION_PACKAGE){
            // Missing extras fall back to group -1, and to true for both the complete and final
            // flags; the ReadingIdentity extra is cast without a null check.
            uploadWordsCache.packageCurrentGroup(intent!!.getStringExtra(INTENT_PARAM_UNIT_ID),
                    intent.getIntExtra(INTENT_PARAM_GROUP_NO,-1),
                    intent.getBooleanExtra(INTENT_PARAM_GROUP_COMPLETE,true),
                    intent.getBooleanExtra(INTENT_PARAM_GROUP_FINAL,true),
                    intent.getParcelableExtra(INTENT_PARAM_READING_IDENTITY) as ReadingIdentity, dbHelp)
        }else if (intent?.action == INTENT_ACTION_CLEAR_WITH_CHECK){
            // A non-empty cache is reported as an unexpected state, but the cache is cleared
            // either way.
            if (uploadWordsCache.size() > 0){
                AppExceptionHandler.handle("预期单词上传服务中缓存的单词数应该是0现在是" + uploadWordsCache.size())
            }
            uploadWordsCache.clear()
        }
        // This runs for every intent, including EMPTY_TRIGGER and intents with no action, which
        // match no branch above and so only start an upload pass.
        httpTasksHandler.trigger()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The handler receives String events on the main thread, and any flag other than
     * network_connect is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventFlag: String) {
        when (eventFlag) {
            "network_connect" ->{
                httpTasksHandler.trigger()
            }
        }
    }

    companion object {

        /**
         * 使用这个函数，给上传学习服务中传递一个上传单词的内部数据
         */
        fun uploadWord(context: Context, word: UploadWordKt) {
            val intent = Intent(context, UploadStudyWordService::class.java)
            intent.action = INTENT_ACTION_ADD
            intent.putExtra(INTENT_PARAM, word)
            context.startService(intent)
        }

        /**
         * 每个单元分批上传，每批上传一组。
         */
        fun packageGroupWords(ctx:Context, unitId: String, groupNo: Int, isComplete: Boolean, isRemoveSpellPeriod:Boolean,readingIdentity: ReadingIdentity) {
            val applicationContext = ctx.applicationContext
            val intent = Intent(applicationContext, UploadStudyWordService::class.java)
            intent.action = INTENT_ACTION_PACKAGE
            intent.putExtra(INTENT_PARAM_GROUP_NO, groupNo)
            intent.putExtra(INTENT_PARAM_UNIT_ID, unitId)
            intent.putExtra(INTENT_PARAM_GROUP_COMPLETE, isComplete)
            // isRemoveSpellPeriod travels under the GROUP_FINAL key and is read back as the fourth
            // argument of packageCurrentGroup.
            intent.putExtra(INTENT_PARAM_GROUP_FINAL, isRemoveSpellPeriod)
            intent.putExtra(INTENT_PARAM_READING_IDENTITY, readingIdentity)
            applicationContext.startService(intent)
        }

        /**
         * 手动通知service清除未打包的word数据，清除前检查缓存是否为空
         */
        fun clearUnPackagedWordsWithCheck(ctx: Context){
            val applicationContext = ctx.applicationContext
            val intent = Intent(applicationContext, UploadStudyWordService::class.java)
            intent.action = INTENT_ACTION_CLEAR_WITH_CHECK
            applicationContext.startService(intent)
        }

        /*
       * 用这个方法通过数据库直接查询当前是否还有待上传的数据，判断当前状态
       */
        fun isUploadComplete(context: Context):Boolean {
            // A fresh helper is built because this companion call has no service instance to
            // borrow dbHelp from.
            val  isWordsEmpty = WordWaitingUpdateDatabaseHelper(context).isWordsEmpty()
            //查询的时候，通知网络发送数据，保证服务能够上传所有的文件，就算没有触发正常的上传服务也可以。
            if (!isWordsEmpty) {
                val intent = Intent(context, UploadStudyWordService::class.java)
                intent.action = INTENT_ACTION_EMPTY_TRIGGER
                context.startService(intent)
            }
            // The returned value reflects the database at query time, before the triggered upload
            // has had a chance to run.
            return isWordsEmpty
        }

        fun launchServiceAndUpload(ctx: Context) {
            val applicationContext = ctx.applicationContext
            applicationContext.startService(Intent(applicationContext, UploadStudyWordService::class.java))
        }

        private val INTENT_ACTION_ADD = "com.pelnerex.smartword.service.upload.UploadStudyWordService.ADD" //添加WORD的ACTION,需要参数INTENT_PARAM
        /**
         * No branch in onStartCommand handles this action, so it reaches the trigger step only.
         */
        private val INTENT_ACTION_EMPTY_TRIGGER = "com.pelnerex.smartword.service.upload.UploadStudyWordService.EMPTY_TRIGGER" //只触发上传，不带参数
        private val INTENT_ACTION_PACKAGE = "com.pelnerex.smartword.service.upload.UploadStudyWordService.PACKAGE"//打包成组
        private val INTENT_ACTION_CLEAR_WITH_CHECK = "com.pelnerex.smartword.service.upload.UploadStudyWordService.CLEAR"//清除缓存的word数据
        private val INTENT_ACTION_RESET = "com.pelnerex.smartword.service.upload.UploadStudyWordService.RESET" //删除数据库中所有待上传的单词
        private val INTENT_PARAM = "com.pelnerex.smartword.service.upload.UploadStudyWordService.PARAM"//ADD的ACTION的参数，UploadWordKt数据单位
        private val INTENT_PARAM_GROUP_NO = "com.pelnerex.smartword.service.upload.UploadStudyWordService.PARAM_GROUP_NO"//ACTION_PACKAGE的参数，参数表征这个上传组所属的group编号

        private val INTENT_PARAM_UNIT_ID = "com.pelnerex.smartword.service.upload.UploadStudyWordService.PARAM_UNIT_ID"//ACTION_PACKAGE的单元编号
        private val INTENT_PARAM_GROUP_COMPLETE = "com.pelnerex.smartword.service.upload.UploadStudyWordService.PARAM_GROUP_COMPLETE"//组是否完成，发送完成状态标识
        private val INTENT_PARAM_GROUP_FINAL = "com.pelnerex.smartword.service.upload.UploadStudyWordService.PARAM_GROUP_FINAL"//组是否去掉拼写阶段

        private  val  INTENT_PARAM_READING_IDENTITY="com.pelnerex.smartword.service.upload.UploadStudyWordService.INTENT_PARAM_READING_IDENTITY";//阅读身份标识

    }
}
