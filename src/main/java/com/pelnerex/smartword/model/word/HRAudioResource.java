/*
 * Server form of an audio item with every field as a string; getModel parses id and type with
 * DS.toInt and copies the url into a new AudioResource.
 */
package com.pelnerex.smartword.model.word;

import com.pelnerex.core.util.DS;

public class HRAudioResource {
    public String id;
    public String type;
    public String url;

    public AudioResource getModel() {
        AudioResource audioResource = new AudioResource();
        audioResource.setId(DS.toInt(this.id));
        audioResource.setType(DS.toInt(this.type));
        audioResource.setUrl(DS.toString(this.url));
        return audioResource;
    }
}
