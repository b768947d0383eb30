/*
 * Wraps a ResourceUri with the file protocol, giving typed access to its local path and temp flag.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.fileresource;

import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.MismatchTypeError;

import java.io.File;

/**
 * 协议为file的ResourceUri
 *
 * path 本地文件路径
 * temp 标志对文件临时处理
 *
 */
public class FileUri {

    public static final String PROTOCOL = "file";
    private static final String PATH = "path";
    private static final String TEMP = "temp";

    private ResourceUri uri;

    public FileUri(ResourceUri uri) {
        // Any other protocol throws MismatchTypeError; the given object is kept rather than
        // copied, so setTemp also changes it.
        if (!uri.getProtocol().equals(PROTOCOL)) {
            throw  new MismatchTypeError();
        }
        this.uri = uri;
    }

    public FileUri(String path) {
        uri = new ResourceUri(PROTOCOL).setParam(PATH, path);
    }

    public FileUri(File file) {
        uri = new ResourceUri(PROTOCOL).setParam(PATH, file.getAbsolutePath());
    }

    public ResourceUri getUri() {
        return uri;
    }

    public String getPath() {
        return uri.getParam(PATH);
    }

    public boolean isTemp() {
        // Only the exact string "true" counts, so an absent temp parameter reads as false.
        return "true".equals(uri.getParam(TEMP));
    }

    public FileUri setTemp(boolean isTemp) {
        uri.setParam(TEMP, isTemp ? "true" : "false");
        return this;
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    /**
     * Throws MismatchTypeError when the parsed string has a protocol other than file, and
     * NullPointerException when it has none.
     */
    public static FileUri parse(String uri) {
        return new FileUri(ResourceUri.parse(uri));
    }
}
