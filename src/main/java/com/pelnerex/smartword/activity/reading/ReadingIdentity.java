/*
 * A small Parcelable holder with two strings fixed at construction, one of which can be replaced
 * later, and a public flag that callers set directly. writeToParcel stores the two strings, then
 * the flag as one byte. The Parcel constructor reads them back in the same order. CREATOR is what
 * Android uses to rebuild the object from an Intent or saved state.
 */
package com.pelnerex.smartword.activity.reading;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 阅读身份：标明一次单词学习/检测是否由阅读文章发起，以及是哪篇文章。
 * articleSn 是文章编号（article sign），articleReadingId 是这次阅读学习的 id（article_learning_id），
 * 两者可以为空串。isFromReading 为 true 时，学习、检测和提交都走阅读的接口，并带上 articleReadingId。
 * Parcelable，随各个界面的 VM 和上传服务的 Intent 传递。
 */
public class ReadingIdentity implements Parcelable {

    private String articleSn;
    private String articleReadingId;
    /**
     * 是否来自阅读；构造后为 false，由阅读入口置为 true。
     */
    public boolean isFromReading;

    public ReadingIdentity(String articleSn, String articleReadingId) {
        this.articleSn = articleSn;
        this.articleReadingId = articleReadingId;
    }

    public String getArticleSn() {
        return articleSn;
    }

    public String getArticleReadingId() {
        return articleReadingId;
    }

    /**
     * 选完生词后服务端才给出阅读学习 id，这时写回。
     */
    public void setArticleReadingId(String articleReadingId) {
        this.articleReadingId = articleReadingId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The read order in ReadingIdentity(Parcel) must match this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.articleSn);
        dest.writeString(this.articleReadingId);
        dest.writeByte(this.isFromReading ? (byte) 1 : (byte) 0);
    }

    protected ReadingIdentity(Parcel in) {
        this.articleSn = in.readString();
        this.articleReadingId = in.readString();
        // Any non-zero byte reads as true, while writeToParcel only ever writes 1 or 0.
        this.isFromReading = in.readByte() != 0;
    }

    public static final Creator<ReadingIdentity> CREATOR = new Creator<ReadingIdentity>() {
        @Override
        public ReadingIdentity createFromParcel(Parcel source) {
            return new ReadingIdentity(source);
        }

        @Override
        public ReadingIdentity[] newArray(int size) {
            return new ReadingIdentity[size];
        }
    };
}
