/*
 * Keeps one process-wide flag that says whether the force-review dialog must be shown, held by a
 * single instance reached through getInstance. The owning screen calls onCreate and onDestroy from
 * its own lifecycle. onCreate clears the flag only on a fresh start (null saved state), so a
 * recreated screen keeps the value it had, and onDestroy always clears it.
 */
package com.pelnerex.smartword.activity.main;

import android.os.Bundle;

import com.pelnerex.core.util.LogUtil;

public class MainGlobalVarManager{

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final MainGlobalVarManager ourInstance = new MainGlobalVarManager();

    public static MainGlobalVarManager getInstance(){
        return ourInstance;
    }

    private MainGlobalVarManager(){
    }

    private boolean forceReviewDialogShow = false;

    public void setForceReviewDialogShow(boolean forceReviewDialogShow){
        this.forceReviewDialogShow = forceReviewDialogShow;
    }

    public boolean isForceReviewDialogShow(){
        return forceReviewDialogShow;
    }

    public void onCreate(Bundle savedInstanceState){

        if(savedInstanceState == null){
            setForceReviewDialogShow(false);
        }else{
            // savedInstanceState不为空，说明这个类已经不是第一次被使用了，所以，不需要再次初始化了
            LogUtil.d(MainTAG.TAG, "MainGlobalVarManager已经被创建，不需要再次被创建");
        }
    }

    public void onDestroy(){
        setForceReviewDialogShow(false);
    }

}
