/*
 * Parses a downloaded version file into ResourceRecordItems. Each line holds one tab-separated
 * record, and the id, type and remote newest time are taken from it.
 */
package com.pelnerex.smartword.service.audioresourcemanager.record.versionupdater;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源版本文件。包含最新的资源版本号
 */
public class VersionFile {
    private File versionListFile;

    public VersionFile(File versionListFile){
        this.versionListFile = versionListFile;
    }

    public List<ResourceRecordItem> getResourceNewestVersion(){
        List<String> lines = FileUtil.getLines(versionListFile);
        List<ResourceRecordItem> versionMap = new ArrayList<>();
        for (String line: lines){
            List<String> infos = DS.toStringList(line, "\t");
            if(infos.size()<3) continue;
            ResourceRecordItem recordItem = new ResourceRecordItem();
            recordItem.setResourceId(DS.toInt(infos.get(0)));
            recordItem.setResourceType(DS.toInt(infos.get(1)));
            recordItem.setRemoteNewestTime(DS.toLong(infos.get(2))*1000); //版本文件中的版本以秒为单位，需要*1000变为ms
            versionMap.add(recordItem);
        }
        return versionMap;
    }
}
