/*
 * Plays resources whose URI uses the file protocol by passing the local path to Player.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.fileresource;

import com.pelnerex.smartword.service.audioresourcemanager.data.IResourceDataManager;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;
import com.pelnerex.smartword.service.audioresourcemanager.utils.Player;

import java.io.File;

public class FileResourceManager implements IResourceDataManager {

    @Override
    public void play(ResourceUri uri, Callback cb) throws Exception {
        // cb is not called here; a non-file protocol makes FileUri throw MismatchTypeError to the
        // caller.
        Player.play(new FileUri(uri).getPath());
    }

    @Override
    public ResourceUri addFile(File file) throws Exception {
        return null;
    }
}
