/*
 * Two pronunciation choices; enumToString returns each constant's own name.
 */
package com.pelnerex.smartword.model.word;

public enum Pronunciation {
    BritishPronunciation,
    AmericanPronunciation;
    public String enumToString(){
        if(this.equals(BritishPronunciation)){
            return "BritishPronunciation";
        }else{
            return "AmericanPronunciation";
        }
    }
}
