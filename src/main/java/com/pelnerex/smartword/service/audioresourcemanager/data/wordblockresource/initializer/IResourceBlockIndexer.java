/*
 * Contract for recording resources either at once or in a batch that save() flushes.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.initializer;

public interface IResourceBlockIndexer {
    void add(int resourceId, int poolType, int fileOffset, long version, boolean saveNow) throws Exception;
    void save() throws Exception;
}
