/*
 * Plain mutable holder pairing a name and a PathModel with two String values, pHashBinary and
 * hashBinary; its setters store whatever they receive without checks.
 */
package com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify;

public class IdentifyRecord {
    private String name;
    private PathModel path;
    private String pHashBinary;
    private String hashBinary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PathModel getPath() {
        return path;
    }

    /**
     * Keeps the caller's PathModel object itself, so later changes to that path show through
     * getPath.
     */
    public void setPath(PathModel path) {
        this.path = path;
    }

    public String getPHashBinary() {
        return pHashBinary;
    }

    public void setPHashBinary(String pHashBinary) {
        this.pHashBinary = pHashBinary;
    }

    public String getHashBinary() {
        return hashBinary;
    }

    public void setHashBinary(String hashBinary) {
        this.hashBinary = hashBinary;
    }
}
