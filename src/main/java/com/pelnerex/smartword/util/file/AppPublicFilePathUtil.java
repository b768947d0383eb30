package com.pelnerex.smartword.util.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 返回app公共文件夹路径
 */
public class AppPublicFilePathUtil {
    /**
     * @Description:获取手机的根目录路径，不是应用的
     * @param mContext 上下文
     * @return 返回手机根目录绝对路径- string
     */
    public static String getPhoneRootDirPath(Context mContext) {
        // Every result ends with File.separator, so callers append a bare folder name.
        String rootPath="";
        // 优先保存到SD卡中
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Example: getTempDirPath gives <external root>/GSSmartWord/Temp/.
            rootPath = Environment.getExternalStorageDirectory().getPath() + File.separator;
        } else {
            // When external storage is not mounted, this falls back to the internal cache dir,
            // which the system may clear when space runs low.
            rootPath = mContext.getCacheDir().getAbsolutePath() + File.separator;
        }
        return rootPath;
    }

    /**
     * @Description:获取应用的根目录路径
     * @param mContext 上下文
     * @return 返回应用根目录绝对路径- string
     */
    public static String getAppRootDirPath(Context mContext) {
        // All app directories below build on this. The mount state is read on each call, so two
        // calls can return different roots if the state changes in between.
        return getPhoneRootDirPath(mContext)+"GSSmartWord"+File.separator;
    }




    /**
     * @Description:获取应用的崩溃日志路径 ,获取应用的CrashLog文件夹下crash日志
     * @param mContext 上下文
     * @return 返回拼接好的应用日志路径- string
     */
    public static String getCrashLogDirPath(Context mContext) {
        return getAppRootDirPath(mContext)+"CrashLog"+File.separator;
    }

    /**
     * @Description: 获取应用的普通日志路径-获取应用的DetailLog文件夹下log日志
     * @param mContext 上下文
     * @return 返回拼接好的应用日志路径- string
     */
    public static String getDetailLogDirPath(Context mContext) {
        return getAppRootDirPath(mContext)+"DetailLog"+File.separator;
    }

    /**
     * @Description:获取应用的学习记录路径,获取应用的StudyRecord文件夹下学习信息记录
     * @param mContext 上下文
     * @return 返回拼接好的应用的学习记录路径-getAppRootDirPath()+"StudyRecord"-string
     */
    public static String getStudyRecordDirPath(Context mContext) {
        return getAppRootDirPath(mContext)+"StudyRecord"+File.separator;
    }

    /**
     * @Description:获取应用的临时文件路径-获取应用的Temp文件夹下临时文件存放处
     * @param mContext 上下文
     * @return 返回拼接好的应用的临时文件路径-string
     */
    public static String getTempDirPath(Context mContext) {
        return getAppRootDirPath(mContext)+"Temp"+File.separator;
    }

    /**
     * @Description:获取应用下的音频资源目录
     * @param mContext 上下文
     * @return 返回拼接好的音频资源目录路径-string
     */
    public static String getAudioResourceDirPath(Context mContext) {
        return getAppRootDirPath(mContext)+"AudioResource"+File.separator;
    }

    /**
     * @Description:获取单词块文件夹
     * @param mContext 上下文
     * @return 返回拼接好的单词块文件夹路径-string
     */
    public static String getWordBlockDirPath(Context mContext) {
        // WordBlock and AudioFiles sit one level deeper, under GSSmartWord/AudioResource/.
        return getAudioResourceDirPath(mContext)+"WordBlock"+File.separator;
    }

    /**
     * @Description:获取音频文件文件夹
     * @param mContext 上下文
     * @return 返回拼接好的音频文件文件夹路径-string
     */
    public static String getAudioFilesDirPath(Context mContext) {
        return getAudioResourceDirPath(mContext)+"AudioFiles"+File.separator;
    }

    /**
     * @Description:获取网络资源--缓存文件夹
     * @param mContext 上下文
     * @return 返回拼接好的网络资源缓存文件夹路径-string
     */
    public static String getNetResourceCacheDirPath(Context mContext) {
        return getAppRootDirPath(mContext)+"NetResourceCache"+File.separator;
    }
}
