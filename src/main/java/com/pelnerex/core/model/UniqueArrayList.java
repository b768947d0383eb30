/*
 * SafeArrayList that refuses an element already present by equals, for add, indexed add and
 * addSafe. Each of these returns or does nothing in that case.
 */
package com.pelnerex.core.model;

import java.io.Serializable;

/**
 * 不允许重复的数据集合
 * Nie wolno powtarzać zestawu danych
 */

public class UniqueArrayList<E> extends SafeArrayList<E> implements Cloneable, Serializable {

    private static final long serialVersionUID = 7350601670422826106L;

    @Override
    public Object clone() {
        return super.clone();
    }

    public UniqueArrayList(boolean debug) {
        super(debug);
    }

    public UniqueArrayList() {
    }

    @Override
    public boolean add(E e) {
        if (contains(e)) {
            return false;
        }
        return super.add(e);
    }

    /**
     * In non-debug mode, super.add forwards to addSafe, which dispatches to this class's override,
     * so the duplicate check runs a second time there.
     */
    @Override
    public void add(int index, E element) {
        if (contains(element)) {
            return;
        }
        super.add(index, element);
    }

    @Override
    public void addSafe(int i, E element) {
        if (contains(element)) {
            return;
        }
        super.addSafe(i, element);
    }
}
