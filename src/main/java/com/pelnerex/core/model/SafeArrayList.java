/*
 * ArrayList whose indexed get, set and add clamp an out-of-range index instead of throwing. When
 * debug is true, they use plain ArrayList behavior, exceptions included.
 */
package com.pelnerex.core.model;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 安全的访问
 * bezpieczny dostęp
 */

public class SafeArrayList<E> extends ArrayList<E> implements Cloneable, Serializable {

    private static final long serialVersionUID = 7350601670422826106L;

    /**
     * Defaults to false, so clamping is on unless a constructor or setDebug turns it off.
     */
    private boolean debug = false;

    public SafeArrayList() {
    }

    public SafeArrayList(boolean debug) {
        this.debug = debug;
    }

    @Override
    public Object clone() {
        return super.clone();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public @Nullable E get(int i) {
        if (debug) {
            return super.get(i);
        }
        return getSafe(i);
    }

    /**
     * Returns null on an empty list. Otherwise the index is clamped: with size 3, getSafe(7) gives
     * element 2 and getSafe(-1) gives element 0.
     */
    public @Nullable E getSafe(int i) {
        if (isEmpty()) {
            return null;
        }
        return super.get(getSafeIndex(i));
    }

    @Override
    public @Nullable E set(int i, E element) {
        if (debug) {
            return super.set(i, element);
        }
        return setSafe(i, element);
    }

    /**
     * On an empty list nothing is stored and null is returned.
     */
    private @Nullable
    E setSafe(int i, E element) {
        if (isEmpty()) {
            return null;
        }
        return super.set(getSafeIndex(i), element);
    }

    @Override
    public void add(int i, E element) {
        if (debug) {
            super.add(i, element);
        } else {
            addSafe(i, element);
        }
    }

    /**
     * Always clamps, whatever debug says. The index is bounded by size, not size-1: with size 3,
     * addSafe(9, x) appends at 3, and on an empty list it inserts at 0.
     */
    public void addSafe(int i, E element) {
        super.add(getAddSafeIndex(i), element);
    }

    public SafeArrayList<E> addAllSafe(Collection<? extends E> collection) {
        super.addAll(collection);
        return this;
    }

    /**
     * For an empty list and a positive index this gives -1, so callers check isEmpty first.
     */
    private int getSafeIndex(int index) {
        if (index <= 0) {
            return 0;
        }
        return Math.min(size() - 1, index);
    }

    private int getAddSafeIndex(int index) {
        if (index <= 0) {
            return 0;
        }
        return Math.min(size(), index);
    }
}
