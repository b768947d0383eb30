/*
 * A process-wide flag that marks the home page as occupied. alloc clears it and free sets it;
 * there is no counting, so one free releases any number of allocs.
 */
package com.pelnerex.smartword.util;

public class HomePageSemaphore {

    private static boolean isHomeFree = true;

    public static boolean isIsHomeFree() {
        return isHomeFree;
    }



    /**
     * 占用主页面信号量。
     */
    public static void alloc() {
        isHomeFree = false;
    }

    /**
     * 将主页面持有的信号量释放。
     */
    public static void free() {
        isHomeFree = true;
    }
}
