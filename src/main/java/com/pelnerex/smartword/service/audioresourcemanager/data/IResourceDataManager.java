/*
 * Contract for playing a resource by URI, reporting errors or completion through Callback, and for
 * storing a file to obtain its URI.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data;

import java.io.File;

public interface IResourceDataManager {

    abstract class Callback {
        public boolean hasError = false;
        public abstract void onSourceError(String info);
        public abstract void onPlayComplete();
    }

    void play(ResourceUri uri, Callback cb) throws Exception;

    ResourceUri addFile(File file) throws Exception;
}
