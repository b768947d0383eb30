/*
 * Wraps a ResourceUri with protocol "block" whose "index" parameter holds, as a decimal string,
 * the byte offset of an audio record in a block file. It converts between that offset and the URI
 * in both directions.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.MismatchTypeError;

public class BlockUri {

    public static final String PROTOCOL = "block";
    private static final String INDEX = "index";

    private ResourceUri uri;

    public BlockUri(ResourceUri uri) {
        // Any other protocol throws MismatchTypeError, so a temporary file URI passed to play
        // fails here.
        if (!uri.getProtocol().equals(PROTOCOL)) {
            throw new MismatchTypeError();
        }
        this.uri = uri;
    }

    public BlockUri(int index) {
        uri = new ResourceUri(PROTOCOL).setParam(INDEX, "" + index);
    }

    public ResourceUri getUri() {
        return uri;
    }

    public int getIndex() {
        // Parses the parameter back with DS.toInt.
        return DS.toInt(uri.getParam(INDEX));
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    public static BlockUri parse(String uri) {
        return new BlockUri(ResourceUri.parse(uri));
    }
}
