/*
 * Turns Parcelable or Serializable objects into byte arrays and back, pairing toBytesByParcel with
 * getObjByParcel and toBytesBySerializable with getObjBySerializable. Failures are printed and
 * swallowed, so the readers return null instead of throwing.
 */
package com.pelnerex.core.util.datapersistence.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Parcel/Serializable序列化工具
 */
public class SerializeUtil {


    public static byte[] toBytesByParcel(Parcelable parcelable) {
        Parcel in = Parcel.obtain();
        // writeParcelable records the object's class name ahead of its fields, which is what lets
        // getObjByParcel rebuild it from a class loader alone.
        in.writeParcelable(parcelable, 0);
        byte[] r =  in.marshall();
        in.recycle();
        return r;
    }

    public static byte[] toBytesBySerializable(Serializable s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(s);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException the array holds only what was written before the failure, possibly
        // nothing.
        byte[] r = bos.toByteArray();
        try {
            bos.close();
            if (oos != null) {oos.close();}
        } catch (IOException e) {
            e.printStackTrace();
        }
        return r;
    }


    @Nullable
    public static <T extends Parcelable> T getObjByParcel(byte[] data, final Class<T> clazz) {
        T ret = null;
        try {
            Parcel in = Parcel.obtain();
            // unmarshall leaves the data position at the end of the copied bytes, so the next line
            // rewinds to zero before reading; null data fails inside the try and yields null.
            in.unmarshall(data, 0, data.length);
            in.setDataPosition(0);
            ret = in.readParcelable(clazz.getClassLoader());
            in.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Nullable
    public static <T extends Serializable> T getObjBySerializable(byte[] data) {
        T ret = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        try {
            // Empty or truncated data fails here with an IOException, giving null.
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The cast is unchecked, so a type mismatch surfaces as a ClassCastException at the
            // caller's assignment, not here.
            ret = (T) ois.readObject();
             bis.close();
             ois.close();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return ret;
        }catch (Exception ex) {
            return null;
        }
    }
}
