/*
 * Pairs a timestamp in milliseconds with a log line index, and maps a time onto a line by
 * straight-line interpolation between two such pairs. The two print helpers log each probe's time
 * or line index, one per line, under the IndicatorModel tag.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

import com.saltedfishcaptain.flog.FLog;

public class Probe {
    // ms
    private long time;
    // 行号
    private int lineIndex;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public static int getAverageLineIndex(Probe start, Probe end, long viewTime) {
        long timeGap = end.getTime() - start.getTime();
        if (timeGap == 0) {
            FLog.tag("IndicatorModel").singleLine().print("ERROR big.getTime():%d, litter.getTime():%d", end.getTime(), start.getTime());
            return (end.getLineIndex() + start.getLineIndex()) / 2;
        }
        float timeRate = (viewTime - start.getTime()) / (float) timeGap;
        int lineGap = end.getLineIndex() - start.getLineIndex();
        return start.getLineIndex() + (int) (lineGap * timeRate);
    }

    public static void printTime(Probe[] probes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Probe probe : probes) {
            stringBuilder.append(probe.getTime());
            stringBuilder.append("\n");
        }

        FLog.tag("IndicatorModel").print("printTime\n" + stringBuilder.toString());
    }

    public static void printLineIndex(Probe[] probes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Probe probe : probes) {
            stringBuilder.append(probe.getLineIndex());
            stringBuilder.append("\n");
        }

        FLog.tag("IndicatorModel").print("printLineIndex\n" + stringBuilder.toString());
    }
}
