/*
 * Describes one playable audio item by numeric id, a ResourceType code and a URL, with an optional
 * ResourceRecordItem attached for the player. Equality, hashing, toString and the Parcel form all
 * use only id, type and url, so the record item is dropped when parceled. A default instance has
 * id -1, an empty url and the British word type.
 */
package com.pelnerex.smartword.model.word;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;

import java.io.Serializable;
import java.util.Objects;

public class AudioResource implements Parcelable,Cloneable, Serializable {
    private static final long serialVersionUID = 6075916385846241078L; //序列化
    private int id = -1;
    private String url = "";
    private int type = ResourceType.WORD_BRITISH;
    //播放者用的数据
    @Nullable
    private ResourceRecordItem resourceRecordItem = null;

    public AudioResource() {
    }

    /**
     * type is expected to be one of the ResourceType codes: 1 British word, 2 American word, 3
     * sentence.
     */
    public AudioResource(int id, @ResourceType int type, String url) {
        this.id = id;
        this.url = url;
        this.type = type;
    }

    /**
     * Reads id, url and type in the order writeToParcel writes them.
     */
    protected AudioResource(Parcel in) {
        id = in.readInt();
        url = in.readString();
        type = in.readInt();
    }

    @Override
    public String toString() {
        return "AudioResource{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Field-by-field copy from Object.clone, so the record item reference is shared, not
     * duplicated. Since the class implements Cloneable, the catch branch and its null result are
     * not reached.
     */
    @Override
    public AudioResource clone() {
        AudioResource o = null;
        try {
            o = (AudioResource) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Equal when id, type and url all match. For example, (5, 3, "a.mp3") equals another (5, 3,
     * "a.mp3") even if their record items differ.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }

        if(obj == null){
            return false;
        }

        if(!(obj instanceof AudioResource)){
            return false;
        }

        AudioResource target = (AudioResource) obj;
        if(target.getId() != this.getId()){
            return false;
        }

        if(target.getType() != this.getType()){
            return false;
        }

        if(!target.getUrl().equals(this.getUrl())){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping both consistent for hash sets
        // and maps.
        return Objects.hash(this.id, this.type, this.url);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(@ResourceType int type) {
        this.type = type;
    }

    @Nullable
    public ResourceRecordItem getResourceRecordItem() {
        return resourceRecordItem;
    }

    public void setResourceRecordItem(@Nullable ResourceRecordItem resourceRecordItem) {
        this.resourceRecordItem = resourceRecordItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.type);
    }

    public static final Creator<AudioResource> CREATOR = new Creator<AudioResource>() {
        @Override
        public AudioResource createFromParcel(Parcel source) {
            return new AudioResource(source);
        }

        @Override
        public AudioResource[] newArray(int size) {
            return new AudioResource[size];
        }
    };
}
