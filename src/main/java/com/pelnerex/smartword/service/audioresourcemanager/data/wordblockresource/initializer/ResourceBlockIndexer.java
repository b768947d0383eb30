/*
 * Turns each index entry into a ResourceRecordItem whose URI comes from BlockUri built on the file
 * offset. It hands items to an IResourceRecordManager either one by one or buffered until save().
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.initializer;

import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockUri;
import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.IResourceRecordManager;

import java.util.ArrayList;
import java.util.List;

public class ResourceBlockIndexer implements IResourceBlockIndexer{


    private IResourceRecordManager manager;

    public ResourceBlockIndexer(IResourceRecordManager manager) {
        this.manager = manager;
        records = new ArrayList<>();
    }

    @Override
    public void add(int resourceId, int poolType, int fileOffset, long version,boolean saveNow) throws Exception{
        if(saveNow){
            List<ResourceRecordItem> recordList = new ArrayList<>();
            // With saveNow true, a one-item list goes straight to the manager, and the buffer is
            // left untouched.
            recordList.add(new ResourceRecordItem(resourceId, poolType, version, new BlockUri(fileOffset).getUri()));
            manager.add(recordList);
        } else {
            records.add(new ResourceRecordItem(resourceId, poolType, version, new BlockUri(fileOffset).getUri()));
        }
    }
    /**
     * Created in the constructor, so it is never null.
     */
    List<ResourceRecordItem> records;
    @Override
    public void save() throws Exception{
        // An empty buffer makes no manager call.
        if(records.isEmpty()) return;
        manager.add(records);
        // The buffer is cleared only after add returns, so if add throws, the items stay for a
        // later save.
        records.clear();
    }
}
