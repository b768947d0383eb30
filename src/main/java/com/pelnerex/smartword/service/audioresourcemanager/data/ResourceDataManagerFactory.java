/*
 * Chooses the data manager for a resource, either by numeric type or by a URI's protocol.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data;

import android.support.annotation.NonNull;

import com.pelnerex.smartword.service.audioresourcemanager.data.fileresource.FileResourceManager;
import com.pelnerex.smartword.service.audioresourcemanager.data.fileresource.FileUri;
import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockResourceManager;

public class ResourceDataManagerFactory {

    @NonNull
    public static IResourceDataManager getResourceData(int type) {
        IResourceDataManager res;
        // Only type 3 gets a file manager, created anew on each call; types 1, 2 and any other
        // value share the block manager singleton.
        switch (type) {
            case 1:
                res = BlockResourceManager.getInstance();
                break;
            case 2:
                res = BlockResourceManager.getInstance();
                break;
            case 3:
                res = new FileResourceManager();
                break;
            default:
                res = BlockResourceManager.getInstance();
                break;
        }
        return res;
    }

    @NonNull
    public static IResourceDataManager getResourceData(ResourceUri uri) {
        IResourceDataManager res;
        // A null protocol makes this string switch throw NullPointerException; "block" and unknown
        // protocols fall to the block manager, and "file" gets a new file manager.
        switch (uri.getProtocol()) {
            case "block":
                res = BlockResourceManager.getInstance();
                break;
            case FileUri.PROTOCOL:
                res = new FileResourceManager();
                break;
            default:
                res = BlockResourceManager.getInstance();
                break;
        }
        return res;
    }
}
