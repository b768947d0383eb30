/*
 * Immutable holder for the newest-version record: every field is final and set once by the
 * seven-argument constructor. Five of its parameters are strings, so callers must keep the
 * argument order exactly. toString leaves out description and title.
 */
package com.pelnerex.smartword.model;

/**
 * 服务端的最新版本（版本检查接口 app/v1.0.0/version 的 newest）：版本号 vid、版本名、更新说明、
 * 弹窗标题、安装包下载地址（url，备用地址 ossUrl），以及是否强制更新。
 */
public class Version {
    private final String vid;
    private final String version;
    private final String description;
    private final String title;
    private final String url;
    private final boolean forceUpdate;
    private final String ossUrl;

    /**
     * Arguments are stored unchecked, so a null vid or url passes straight through to the getters.
     */
    public Version(String vid, String version, String description, String title, String url,
                   boolean forceUpdate, String ossUrl) {
        this.vid = vid;
        this.version = version;
        this.description = description;
        this.title = title;
        this.url = url;
        this.forceUpdate = forceUpdate;
        this.ossUrl = ossUrl;
    }

    /**
     * The version code, compared with the app's VID.
     */
    public String getVid() {
        return vid;
    }

    /**
     * The version name shown to users, e.g. "2.0.6".
     */
    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * The backup download address of the package; may be empty.
     */
    public String getOssUrl() {
        return ossUrl;
    }

    @Override
    public String toString() {
        return "Version{vid=" + vid + ", version=" + version + ", forceUpdate=" + forceUpdate
                + ", url=" + url + ", ossUrl=" + ossUrl + "}";
    }
}
