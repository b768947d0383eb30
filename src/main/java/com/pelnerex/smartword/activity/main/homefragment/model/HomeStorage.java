/*
 * Holds a single flag for HomeModel that marks whether the latest learning status is usable. The
 * constructor sets it false, and a successful home load sets it true.
 */
package com.pelnerex.smartword.activity.main.homefragment.model;

/**
 * HomeModel持有的存储设备
 */
public class HomeStorage {
    private boolean latestLearningStatusLifeCycleStart;//如同生命周期一般，指示当前latestLearningStatus可用状态：初始化时为FALSE，获取任务成功后为TRUE。

    public HomeStorage(){
        latestLearningStatusLifeCycleDestory();
    }

    public void latestLearningStatusLifeCycleStart() {
        latestLearningStatusLifeCycleStart = true;
    }

    public void latestLearningStatusLifeCycleDestory() {
        latestLearningStatusLifeCycleStart = false;
    }
}
