/*
 * One word of an article dictionary with its variant, audio, phonetic, meanings and example
 * sentences, each starting from an empty default.
 */
package com.pelnerex.smartword.task.read.article.articlewordinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WordEntry implements Serializable {
    public String variant="";
    private String is_learn="";

    /**
     * Gson fills this field from the JSON key word.
     */
    @SerializedName("word")
    public String originWord="";

    public NetAudioResource audio_resource = new NetAudioResource();

    public Phonetic phonetic=new Phonetic();

    public List<Means> means = new ArrayList<>();
    public List<ExampleSentence> sentences = new ArrayList<>();

    @NotNull
    public boolean needAnd(){
        // True only when is_learn is exactly "1"; empty, null or any other value gives false.
        return "1".equals(is_learn);
    }


}
