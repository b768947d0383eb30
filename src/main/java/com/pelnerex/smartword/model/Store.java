/*
 * Holds per-user study distance limits, an address and a study mode code, saved through
 * SharedPreferenceUtil under a key built from the current user's UID. retrieve() returns the
 * stored object, or a fresh default one, and save() writes it back under the same key.
 */
package com.pelnerex.smartword.model;

import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class Store {
    public int smartStudyDistanceLimit;//距离限制
    public int clickStudyDistanceLimit;//距离限制
    public Address storeAddress;
    /**
     * Starts empty, so a fresh Store answers false to every isXModel check; the codes "1", "2" and
     * "4" match the StudyModel constants.
     */
    private String studyModel = "";

    private Store() {
        storeAddress = new Address();
    }

    /**
     * Returns this so calls can chain, as in setStudyModel("2").save().
     */
    public Store setStudyModel(String studyModel) {
        this.studyModel = studyModel;
        return this;
    }

    public boolean isSmartModel() {
        return "1".equals(studyModel);
    }

    public boolean isClickModel() {
        return "2".equals(studyModel);
    }

    public boolean isDoubleModel() {
        return "4".equals(studyModel);
    }

    public void save() {
        SharedPreferenceUtil.put(getKey(), this);
    }

    public static Store retrieve() {
        Store store = SharedPreferenceUtil.get(getKey(), Store.class);
        if (store == null)
            return new Store();
        else
            return store;
    }

    private static String getKey() {
        String uid = User.getUser().getUID();
        String conbination = uid + "StudyPositionLimitInfo";
        return conbination;
    }

    @Override
    public String toString() {
        return "StudyPositionLimitInfo{" +
                "smartStudyDistanceLimit=" + smartStudyDistanceLimit +
                ", clickStudyDistanceLimit=" + clickStudyDistanceLimit +
                ", storeAddress=" + storeAddress +
                '}';
    }
}
