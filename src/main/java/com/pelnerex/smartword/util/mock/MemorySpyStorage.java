/*
 * Keeps typed values in one HashMap behind a single eagerly created instance, so they last only as
 * long as the process. Put methods accept any key and overwrite a value of another type. Get
 * methods cast the stored value and fall back to the default when the cast or the unboxing fails.
 */
package com.pelnerex.smartword.util.mock;

import java.util.HashMap;
import java.util.Map;

public final class MemorySpyStorage {
    private MemorySpyStorage() {
        //nothing
    }

    private static final MemorySpyStorage INS = new MemorySpyStorage();

    public static MemorySpyStorage instance() {
        return INS;
    }

    private Map<String, Object> hashMap = new HashMap<>();

    public void putInt(String key,Integer value){
        hashMap.put(key, value);
    }
    public int getInt(String key,int defaultValue) {
        try{
            // A missing key gives null, and unboxing null throws, so this returns defaultValue
            // just as it does for a value of another type.
            return (Integer) hashMap.get(key);
        }catch (Exception e){
            return defaultValue;
        }

    }
    public void putBoolean(String key,boolean value){
        hashMap.put(key, value);
    }
    public boolean getBoolean(String key,boolean defaultValue) {
        try{
            return (Boolean) hashMap.get(key);
        }catch (Exception e){
            return defaultValue;
        }

    }

    public long getLong(String key, int defaultValue) {
        try{
            // Only a stored Long casts: after putInt("k", 5), getLong("k", 0) catches the
            // ClassCastException and returns 0.
            return (Long) hashMap.get(key);
        }catch (Exception e){
            return defaultValue;
        }

    }
    public void putLong(String key,long value){
        hashMap.put(key, value);
    }
    public void putString(String key,String value){
        hashMap.put(key, value);
    }
    /**
     * A missing key returns defaultValue, and so does a non-String value.
     */
    public String getString(String key,String defaultValue) {
        try{
            if(!hashMap.containsKey(key)){
                return defaultValue;
            }
            return (String) hashMap.get(key);
        }catch (Exception e){
            return defaultValue;
        }

    }

    public void remove(String key){
        if(hashMap.containsKey(key)){
            hashMap.remove(key);
        }
    }

}
