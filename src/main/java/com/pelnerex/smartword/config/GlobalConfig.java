/*
 * Keeps app-wide settings as one object stored under the key "GLOBAL_CONFIG" through
 * SharedPrefPersistence with the application context. get() falls back to a new instance when the
 * lookup returns null. The class has no fields, so its Parcelable methods write and read nothing.
 */
package com.pelnerex.smartword.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.core.util.datapersistence.SharedPrefPersistence;
import com.pelnerex.smartword.GSApplication;

/**
 * 全局配置，通过 SharedPrefPersistence 持久化：
 *      GlobalConfig.get() 读取，save() 保存
 */
public class GlobalConfig implements Parcelable {

    /**
     * Private, so instances come only from get() or the Parcel constructor.
     */
    private GlobalConfig(){ }

    public static GlobalConfig get() {
        GlobalConfig config = SharedPrefPersistence.get("GLOBAL_CONFIG",
                GlobalConfig.class,
                GSApplication.getContext());
        if(config == null) {
            config = new GlobalConfig();
        }
        return config;
    }

    public void save(){
        SharedPrefPersistence.save("GLOBAL_CONFIG", this, GSApplication.getContext());
    }

    /////////////////////////// Parcelable ////////////////////////////
    protected GlobalConfig(Parcel in) {
    }

    public static final Creator<GlobalConfig> CREATOR = new Creator<GlobalConfig>() {
        @Override
        public GlobalConfig createFromParcel(Parcel in) {
            return new GlobalConfig(in);
        }

        @Override
        public GlobalConfig[] newArray(int size) {
            return new GlobalConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing. Any field added later must be written here and read back in the same order
     * by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
