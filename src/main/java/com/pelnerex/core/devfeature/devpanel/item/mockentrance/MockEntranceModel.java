package com.pelnerex.core.devfeature.devpanel.item.mockentrance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.util.DS;

import java.util.Map;

/**
 * 用来创建 {@link MockEntranceItem} 的 Model
 * 只包含展示在面板上的视图相关配置
 */
public class MockEntranceModel {

    /**
     * 对于这个组件的全局唯一标识
     * 可以用来定位和排序
     * 将不会展示在面板上
     * 默认为 ""
     */
    private String tag = "";
    /**
     * Package-private so MockEntranceItem can read title, target and extras directly.
     */
    String title;
    /**
     * 用来创建 Intent 的 全数据
     * 包含完整路径的目标 Activity 名
     * 请确保此路径可用，若不可以，则此 item 将被隐藏
     */
    String targetActivityFullName;

    Map<String, String> startActivityExtra;

    /**
     * 一个用来展示相关组件的 Model
     * @param title
     * @param startActivityExtra
     * @param tag
     */
    public MockEntranceModel(String title,Map<String,String> startActivityExtra, String targetActivityFullName,@Nullable String tag){
        this.title = title;
        this.startActivityExtra = startActivityExtra;
        this.targetActivityFullName = targetActivityFullName;
        // Overwrites the "" default even when null; read the tag through getTag().
        this.tag = tag;
    }

    /**
     * Leaves startActivityExtra null, which MockEntranceItem treats as no extras.
     */
    public MockEntranceModel(String title, String targetActivityFullName, @Nullable String tag) {
        this.title = title;
        this.targetActivityFullName = targetActivityFullName;
        this.tag = tag;
    }

    @NonNull
    public String getTag(){
        return DS.toString(tag, true);
    }
}
