/*
 * Deep-copies an object by writing it with Java serialization into an in-memory byte array and
 * reading it straight back, so the result is a new object graph built from those bytes. Null
 * passes through unchanged. A source that is not Serializable, or any failure during the round
 * trip, is reported as IllegalArgumentException naming the source's class.
 */
package com.pelnerex.smartword.util;

import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 深拷贝：经 Java 序列化复制一份，拷贝与原对象不共享任何可变部分
 * （例如拿题目里的列表来打乱顺序，不影响题目本身）。
 */
public final class CloneUtil {

    private CloneUtil() {
    }

    /**
     * @param source a Serializable object (an ArrayList of Strings, a Serializable model...);
     *               null gives null
     * @throws IllegalArgumentException when source, or something it holds, is not Serializable
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> T clone(@Nullable T source) {
        if (source == null) {
            return null;
        }
        // Only the top-level object is checked here; a non-serializable object held deeper in the
        // graph fails later inside writeObject as an IOException, which the catch below turns into
        // the same exception.
        if (!(source instanceof Serializable)) {
            throw new IllegalArgumentException(source.getClass().getName() + " is not Serializable");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            // Closing flushes the object stream's buffered bytes into the array, so toByteArray
            // must come after it.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            T copy = (T) in.readObject();
            in.close();
            return copy;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("cannot clone " + source.getClass().getName(), e);
        }
    }
}
