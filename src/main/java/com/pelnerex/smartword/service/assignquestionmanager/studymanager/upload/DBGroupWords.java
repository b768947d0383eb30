/*
 * Holds one group-words record as a numeric id plus its words serialized as a JSON string, with a
 * no-argument constructor and setters for filling it field by field.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload;

public class DBGroupWords {

    /**
     * Stays -1 until set through the two-argument constructor or setId.
     */
    private int id = -1;
    private String groupWordsJson = "";

    public DBGroupWords() { }

    public DBGroupWords(int id, String groupWordsJson) {
        this.id = id;
        this.groupWordsJson = groupWordsJson;
    }

    @Override
    public String toString() {
        return "id=" + id + ", words='" + groupWordsJson + "'}";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupWordsJson() {
        return groupWordsJson;
    }

    public void setGroupWordsJson(String groupWordsJson) {
        this.groupWordsJson = groupWordsJson;
    }
}
