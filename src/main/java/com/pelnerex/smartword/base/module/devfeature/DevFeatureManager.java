/*
 * Developer-only tooling: mock overrides for network hosts, timeouts, user names, question types,
 * server time and similar values, plus a developer panel of switchers, screen shortcuts and
 * one-tap actions. Every public entry point first asks isAllowDevFeature and falls back to a
 * neutral value (null, -1, 0 or an empty string) when it says no. init() must run before any mock
 * getter, because it creates the shared GlobalDevMockDataProvider that the getters read. init()
 * then fills the DevPanelManager singleton with the info, switcher, entrance and action lists that
 * showSwitcherList and the panel display.
 */
package com.pelnerex.smartword.base.module.devfeature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.pelnerex.core.devfeature.devpanel.DevPanelManager;
import com.pelnerex.core.devfeature.devpanel.item.mockentrance.MockEntranceModel;
import com.pelnerex.core.devfeature.devpanel.item.poplistswitcher.PopListSwitcherModel;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.ActionModel;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.SimpleActionItem;
import com.pelnerex.core.devfeature.devpanel.model.InfoModel;
import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.locallog.FileUtils;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.lab.modernstructure.ModernActivity;
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishActivity;
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishVM;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewActivity;
import com.pelnerex.smartword.activity.reviewnew.study.model.loader.ReviewWordsLoader;
import com.pelnerex.smartword.activity.reviewnew.study.model.utils.devdebug.ViewReviewWordsActivity;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.ClickStudyActivity;
import com.pelnerex.smartword.activity.study.groupfinish.GroupFinishActivity;
import com.pelnerex.smartword.activity.wordbook.WordBookActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM;
import com.pelnerex.smartword.base.module.devfeature.axiscanvas.AxisCanvasView;
import com.pelnerex.smartword.base.module.devfeature.axiscanvas.DispatchTouchFrameLayout;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.ViewDirFilesActivity;
import com.pelnerex.smartword.base.module.devfeature.upload.shareutil.ShareUtils;
import com.pelnerex.smartword.function.AudioResourceInitializer;
import com.pelnerex.smartword.model.word.AudioResource;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.service.assignquestionmanager.base.QType;
import com.pelnerex.smartword.service.audioresourcemanager.AudioResourceManager;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordUploaderSchedule;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;
import com.pelnerex.smartword.widget.dialog.CheckLexiconDialog;
import com.pelnerex.smartword.widget.dialog.ConfirmDialog;
import com.saltedfishcaptain.flog.FLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//开发环境功能管理器
public class DevFeatureManager {

    /**
     * Created once by initGlobalDevMockDataProvider and shared by every getter and by the switcher
     * models, which wrap its mock entries. It stays null until init() runs, so the getters depend
     * on that call order.
     */
    private static GlobalDevMockDataProvider globalDevMockDataProvider;

    /**
     * Single gate for every dev feature. The result comes only from comparing two string literals.
     * As written they differ, so it returns false and every guarded method takes its fallback
     * branch.
     */
    public static boolean isAllowDevFeature(){
        if(!"online".equals("ttest")){
            return false;
        }
        return true;
    }

    /**
     * Wires the axis overlay into an inflated layout. It returns quietly when dev features are
     * off, the view is null, or either the root container or the axis canvas is absent. The canvas
     * is made visible only after touch forwarding is set up.
     */
    public static void initDevFeatureLauncher(View viewByLayout){
        if(!isAllowDevFeature()){
            return;
        }
        if(viewByLayout == null){
            return;
        }

        final DispatchTouchFrameLayout dispatchTouchFrameLayout = viewByLayout.findViewById(R.id.base_activity_root_container);
        final AxisCanvasView axis_canvas = viewByLayout.findViewById(R.id.axis_canvas_view);
        if(dispatchTouchFrameLayout == null || axis_canvas == null){
            return;
        }


        //绘制xy轴
        dispatchTouchFrameLayout.setTouchEventListener(new DispatchTouchFrameLayout.TouchEventListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                // Every touch dispatched through the root container is passed to the canvas, so
                // the overlay follows the finger without consuming the event itself.
                axis_canvas.setTouchEvent(ev);
            }
        });
        axis_canvas.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the panel's switcher list through the DevPanelManager singleton. This is meaningful
     * only after init() has registered the models.
     */
    public static void showSwitcherList(Context context){
        if(!isAllowDevFeature()){
            return;
        }
        DevPanelManager.getInstance().showSwitcherList(context);
    }
    /**
     * Same as the one-argument overload, but forwards a listener for the list's confirm action.
     */
    public static void showSwitcherList(Context context, View.OnClickListener confirmListener){
        if(!isAllowDevFeature()){
            return;
        }
        DevPanelManager.getInstance().showSwitcherList(context, confirmListener);
    }

    /**
     * The provider is created before the panel is set up, because getPopListSwitcherModels reads
     * mock entries from it.
     */
    public static void init(){
        if(!isAllowDevFeature()){
            return;
        }
        initGlobalDevMockDataProvider();
        initDevPanel();
    }

    private static void initGlobalDevMockDataProvider() {
        if(!isAllowDevFeature()){
            return;
        }
        // Repeated init() calls keep the first provider instead of replacing it, so mock state is
        // not reset.
        if(globalDevMockDataProvider != null){
            return;
        }
        globalDevMockDataProvider = new GlobalDevMockDataProvider(GSApplication.getContext());
    }

    @Nullable
    public static String getMockHost(){//获得app的目标host
        if(!isAllowDevFeature()){
            return null;
        }
        // When the host mock is switched off the result is null. Only an enabled mock yields its
        // selected option.
        if(!globalDevMockDataProvider.getHostMock().isEnable()){
            return null;
        }
        return globalDevMockDataProvider.getHostMock().getCurrentOption();
    }

    @Nullable
    public static String getMockH5Host() {//获得H5页面的目标host
        if(!isAllowDevFeature()){
            return null;
        }
        if(!globalDevMockDataProvider.getH5HostMock().isEnable()){
            return null;
        }
        return globalDevMockDataProvider.getH5HostMock().getCurrentOption();
    }

    /**
     * A result of -1 means no override, either because dev features are off or the timeout mock is
     * disabled. Otherwise the selected option text is converted with DS.toInt.
     */
    public static int getMockHttpTimeout(){
        if(!isAllowDevFeature()){
            return -1;
        }
        if(!globalDevMockDataProvider.getTimeoutMock().isEnable()){
            return -1;
        }
        return DS.toInt(globalDevMockDataProvider.getTimeoutMock().getCurrentOption());
    }

    /**
     * Follows the same -1 fallback as the timeout getter, but reads the force-review mock's
     * selected option.
     */
    public static int getStopReviewCount() {
        if(!isAllowDevFeature()){
            return -1;
        }
        if(!globalDevMockDataProvider.getForceReviewMock().isEnable()){
            return -1;
        }
        return DS.toInt(globalDevMockDataProvider.getForceReviewMock().getCurrentOption());
    }

    /**
     * Unlike most getters, this has no enable check. Once dev features are allowed it always
     * returns the provider's stored password.
     */
    public static String getMockPassword() {
        if(!isAllowDevFeature()){
            return "";
        }
        return globalDevMockDataProvider.getMockPassword();
    }

    public static String getMockCaptchaCode() {
        if(!isAllowDevFeature()){
            return "";
        }
        return globalDevMockDataProvider.getMockCaptchaCode();
    }

    /**
     * Uses the same pattern as getMockHost: null when off or disabled, otherwise the selected user
     * name.
     */
    @Nullable
    public static String getMockUserName() {
        if(!isAllowDevFeature()){
            return null;
        }
        if(!globalDevMockDataProvider.getUserNameMock().isEnable()){
            return null;
        }
        return globalDevMockDataProvider.getUserNameMock().getCurrentOption();
    }
    /**
     * Writes the name as the selected option only while the user-name mock is enabled. When it is
     * disabled the call is dropped silently.
     */
    public static void addCurrentMockUserName(String userName) {
        if(!isAllowDevFeature()){
            return;
        }
        if(!globalDevMockDataProvider.getUserNameMock().isEnable()){
            return;
        }
        globalDevMockDataProvider.getUserNameMock().setCurrentOption(userName);
    }

    /**
     * The option text is split on spaces and the second token is parsed as a QType id. Options
     * must therefore contain at least two space-separated parts, for example a label followed by
     * the numeric id.
     */
    public static QType getMockReviewQuestionType(){
        if(!isAllowDevFeature()){
            return null;
        }
        if(!globalDevMockDataProvider.getReviewQuestionTypeMock().isEnable()){
            return null;
        }
        List<String> stringList = DS.toStringList(globalDevMockDataProvider.getReviewQuestionTypeMock().getCurrentOption(), " ");
        return QType.Companion.getById(DS.toInt(stringList.get(1)));
    }

    //获得服务器时间的offset(毫秒), 可为负, 例子: +1 m 表示1分钟
    public static long getMockServerTime(){
        if(!isAllowDevFeature()){
            return 0;
        }
        if(!globalDevMockDataProvider.getServerTimeMock().isEnable()){
            return 0;
        }
        List<String> stringList = DS.toStringList(globalDevMockDataProvider.getServerTimeMock().getCurrentOption(), " ");
        if(stringList.size() < 2){
            return 0;
        }
        long baseTime = DS.toLong(stringList.get(0));
        // The default of 1 means an unrecognised unit token leaves the number as plain
        // milliseconds.
        int milliSeconds = 1;
        switch (stringList.get(1)){
            case "s":
                milliSeconds = 1000;
                break;
            case "m":
                milliSeconds = 1000 * 60;
                break;
            case "h":
                milliSeconds = 1000 * 60 * 60;
                break;
            case "d":
                // 86,400,000 still fits in an int. The final product is computed as a long because
                // baseTime is a long.
                milliSeconds = 1000 * 60 * 60 * 24;
                break;
        }

        return baseTime * milliSeconds;
    }

    /**
     * Uses the same -1 sentinel as the other numeric getters, reading the allow-distance mock's
     * selected option.
     */
    public static int getMockAllowDistance() {
        if(!isAllowDevFeature()){
            return -1;
        }
        if(!globalDevMockDataProvider.getAllowDistanceMock().isEnable()){
            return -1;
        }
        return DS.toInt(globalDevMockDataProvider.getAllowDistanceMock().getCurrentOption());
    }
    /**
     * As with the question-type mock, the second space-separated token of the selected option is
     * returned. The first token is ignored.
     */
    public static String getMockStudyMode() {
        if(!isAllowDevFeature()){
            return null;
        }
        if(!globalDevMockDataProvider.getStudyModeMock().isEnable()){
            return null;
        }
        List<String> stringList = DS.toStringList(globalDevMockDataProvider.getStudyModeMock().getCurrentOption(), " ");
        return stringList.get(1);
    }

    /**
     * Returns -1 when off or disabled, otherwise the selected VID option converted with DS.toInt.
     */
    public static int getMockVid(){
        if(!isAllowDevFeature()){
            return -1;
        }
        if(!globalDevMockDataProvider.getVidMock().isEnable()){
            return -1;
        }
        return DS.toInt(globalDevMockDataProvider.getVidMock().getCurrentOption());
    }

    /**
     * Hands four freshly built lists to the panel singleton. The switcher list dereferences
     * globalDevMockDataProvider, so this must follow initGlobalDevMockDataProvider.
     */
    private static void initDevPanel() {
        if(!isAllowDevFeature()){
            return;
        }
        DevPanelManager.getInstance().setInfoModels(getInfoModels());
        DevPanelManager.getInstance().setPopListSwitcherModels(getPopListSwitcherModels());
        DevPanelManager.getInstance().setEntranceModels(getMockEntrance());
        DevPanelManager.getInstance().setActionModels(getCustomActions());
    }

    /**
     * The panel's info section holds a single entry: the environment string from getEnvInfo.
     */
    private static ArrayList<InfoModel> getInfoModels() {
        //添加文本信息
        ArrayList<InfoModel> infoModels = new ArrayList<>();
        infoModels.add(new InfoModel(getEnvInfo()));
        return infoModels;
    }

    //获取环境信息
    @SuppressLint("DefaultLocale")
    public static String getEnvInfo(){
        String format = String.format("BUILD_TYPE : %s    FLAVOR : %s    VERSION_CODE : %d\nAPPLICATION_ID : %s",
                "release", "phoneOnlineGszx", 87, "com.pelnerex.smartword.phone");
        return format;
    }

    /**
     * Each switcher wraps one provider mock, and the order of adds is the order shown in the
     * panel. The longer constructor also passes a title and starting text used when adding a new
     * option. For the server-time mock, "+1 m" matches the "number unit" format that
     * getMockServerTime parses.
     */
    private static ArrayList<PopListSwitcherModel> getPopListSwitcherModels() {
        //添加开关信息
        ArrayList<PopListSwitcherModel> popListSwitcherModels = new ArrayList<>();
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getHostMock(),
                "Add New Host", "http://", false, null));
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getH5HostMock(),
                "Add New H5 Host", "http://192.168.", false, null));
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getUserNameMock(),
                "Add New UserName", "", true, null));
        // Timeout, question type and study mode use the short constructor, so these switchers are
        // built without the add-new title and starting text.
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getTimeoutMock(),null));
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getReviewQuestionTypeMock(), null));
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getStudyModeMock(), null));
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getForceReviewMock(),
                "Add New ForceReviewCount", "", true, null));
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getServerTimeMock(),
                "Add New MockServerTime", "+1 m", false, null));
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getVidMock(),
                "Add New VID", "", true, null));
        popListSwitcherModels.add(new PopListSwitcherModel(globalDevMockDataProvider.getAllowDistanceMock(),
                "Add New MockAllowDistance(m)", "1", false, null));
        return popListSwitcherModels;
    }

    /**
     * Each entrance pairs a label with an activity class given as a fully qualified string, so the
     * class is resolved by name rather than by a compile-time reference.
     */
    private static ArrayList<MockEntranceModel> getMockEntrance(){
        ArrayList<MockEntranceModel> mockEntranceModels = new ArrayList<>();
        mockEntranceModels.add(new MockEntranceModel("自动发音", "com.pelnerex.smartword.activity.wordbook.mediatest.LexiconMediaTestActivity", null));
        mockEntranceModels.add(new MockEntranceModel("Lab", "com.pelnerex.smartword.activity.lab.LabActivity", null));
        mockEntranceModels.add(new MockEntranceModel("screen", "com.pelnerex.smartword.activity.lab.ScreenAdaptActivity", null));
        return mockEntranceModels;
    }

    /**
     * Builds the panel's fixed action list, then appends the getTempActions entries at the end.
     */
    private static ArrayList<ActionModel> getCustomActions() {
        ArrayList<ActionModel> actionModels = new ArrayList<>();
        actionModels.add(new ActionModel(null, "清空应用数据", new SimpleActionItem.Action() {
            @Override
            public void trigger(final Context context) {
                // The destructive work runs only from the confirm button's listener. Cancelling
                // the dialog leaves the app untouched.
                new ConfirmDialog(context).showCancelAndConfirm(null, "确定清空应用数据吗？", "手滑了", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDataAndExitApp();
                    }

                    private void clearDataAndExitApp() {
                        // The data directory is built as a relative "data/data/<package>" path
                        // from the context's package name.
                        String dataDirPath = "data/data/" + context.getPackageName();
                        File dataDir = new File(dataDirPath);
                        // Files are deleted before the app is shut down, so the deletion completes
                        // while the process is still alive.
                        FileUtils.delete(dataDir);
                        // The app's own exit is called first, then the process is killed by pid,
                        // then the JVM exit is requested twice through System and Runtime.
                        GSApplication.exitApp();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        Runtime.getRuntime().exit(0);
                    }
                });
            }
        }));
        //发送本地最近LOG
        actionModels.add(new ActionModel(null, "发送本地最近LOG", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Shares at most the three newest files from the detailed-log directory.
                String detailLogDirPath = AppPublicFilePathUtil.getDetailLogDirPath(context);
                shareLatestFiles(context, detailLogDirPath, 3);
            }
        }));
        //查看本地LOG
        actionModels.add(new ActionModel(null, "查看本地LOG", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                ViewDirFilesActivity.start(context, AppPublicFilePathUtil.getDetailLogDirPath(context));
            }
        }));
        //发送最近crash记录
        actionModels.add(new ActionModel(null, "发送最近crash记录", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                String crashLogDirPath = AppPublicFilePathUtil.getCrashLogDirPath(context);
                // Only the single newest crash log is shared.
                shareLatestFiles(context, crashLogDirPath, 1);
            }
        }));
        actionModels.add(new ActionModel(null, "查看Crash记录", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                ViewDirFilesActivity.start(context, AppPublicFilePathUtil.getCrashLogDirPath(context));
            }
        }));
        actionModels.add(new ActionModel(null, "主动Crash", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // 故意触发空指针崩溃
                ((ActionModel) null).getTag();
            }
        }));
        actionModels.add(new ActionModel(null, "清空复习单词", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Discards the loader's stored review data and confirms with a short toast.
                // Nothing here reloads the data.
                ReviewWordsLoader.getInstance().clearOldReviewData();
                ToastUtil.toastShort(context, "clear success");
            }
        }));
        actionModels.add(new ActionModel(null, "查看复习单词", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                ViewReviewWordsActivity.start(context);
            }
        }));
        actionModels.add(new ActionModel(null, "单词资源检测", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                new CheckLexiconDialog(context).show();
            }
        }));
        actionModels.add(new ActionModel(null, "上传学习日志", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Uploads by calling the same scheduler hook used when the main activity is
                // created.
                UserStudyRecordUploaderSchedule.getInstance().onMainActivityCreate();
            }
        }));
        List<ActionModel> tempActions = getTempActions();
        actionModels.addAll(tempActions);

        return actionModels;
    }

    /**
     * Shortcuts that open individual screens directly, using literal arguments and newly
     * constructed empty models instead of real study data.
     */
    private static ArrayList<ActionModel> getTempActions() {
        ArrayList<ActionModel> tempActions = new ArrayList<>();
        tempActions.add(new ActionModel(null, "组单词学完", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // The numeric and boolean arguments are fixed literals and the word list is empty.
                GroupFinishActivity.start(context, 15, 304L, false, new ArrayList<>());
            }
        }));
        tempActions.add(new ActionModel(null, "复习", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Opens the review screen with a blank Course and CourseUnit.
                ReviewActivity.Companion.start(context, new Course(), new CourseUnit());
            }
        }));
        tempActions.add(new ActionModel(null, "单词本", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                WordBookActivity.start(context);
            }
        }));
        tempActions.add(new ActionModel(null, "复习结束", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Both finish screens receive a default-constructed view model, so they show
                // whatever those defaults hold.
                WordReviewFinishActivity.start(context, new WordReviewFinishVM());
            }
        }));
        tempActions.add(new ActionModel(null, "测试结束", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                WordUnitTestResultActivity.startAfterTest(context, new WordUnitTestResultFinishVM());
            }
        }));
        tempActions.add(new ActionModel(null, "** 点读学习 **", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Opens the click-study screen with a null second argument.
                ClickStudyActivity.start(context,null);
            }
        }));
        tempActions.add(new ActionModel(null, "** Modern **", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                ActivityRouter.start(context, ModernActivity.class);
            }
        }));
        tempActions.add(new ActionModel(null, "Init AudioResource", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Builds an AudioResourceInitializer on the given context and runs its init.
                new AudioResourceInitializer(context).init();
            }
        }));
        tempActions.add(new ActionModel(null, "try read", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Picks an id from 0 to 99, logs it under the DEV_STEP tag, then asks the audio
                // manager to play a resource with that id and a fixed URL. The null second
                // argument goes to play unchanged.
                Random random = new Random();
                int i = random.nextInt(100);
                FLog.tag("DEV_STEP").singleLine().showTime().print("read"+i);
                AudioResource audioResource = new AudioResource(i,1,"http://word-audio.example/word");
                AudioResourceManager.getInstance().play(audioResource, null);
            }
        }));
        return tempActions;
    }

    /**
     * Picks the newest files through FileUtil.getLatestFiles. An empty result shows a toast
     * instead of opening the share flow.
     */
    private static void shareLatestFiles(Context context, String dirPath, int count){
        List<File> files = FileUtil.getLatestFiles(context, dirPath, count);
        if(files.isEmpty()){
            ToastUtil.toastShort(context, "没有需要发送的文件");
        }else{
            ShareUtils.shareFileList(context, files);
        }
    }
}
