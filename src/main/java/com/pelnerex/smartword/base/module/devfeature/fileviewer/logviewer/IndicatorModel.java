/*
 * Turns log lines into timeline data for the viewer. It records HTTP request lines and activity
 * create and destroy lines with their timestamps. It also builds a table that maps a time back to
 * a line number. All parsing runs once in the constructor: a list shorter than five lines leaves
 * isInit false and every field unset. initModel reads each line once, passing a lazily parsed
 * timestamp through the resolvers. It then fixes the start and end times, hands them to
 * ActivityIndicator2, and resamples the line-spaced probes into SAMPLE_SIZE time-spaced probes
 * that getLineIndex interpolates between.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

import android.annotation.SuppressLint;

import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.MathUtil;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer.model.ActivityIndicator2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析数据，封装数据
 *
 * */
public class IndicatorModel {
    private String LOG_TAG = "IndicatorModel";
    private boolean hasInit;
    private long startTime;
    private long endTime;
    /**
     * Sentinels: DEFAULT_TIME means this line's time has not been parsed yet, and ERROR_TIME means
     * parsing failed.
     */
    private static final long DEFAULT_TIME = -2;
    private static final long ERROR_TIME = -1;

    private List<RequestIndicator> requestIndicators;
    private ActivityIndicator2 activityIndicator;
    /**
     * lineAverageProbes sit at evenly spaced line indexes and get their times during the scan.
     * timeAverageProbes sit at evenly spaced times and get their line indexes by interpolation.
     */
    private Probe[] lineAverageProbes;
    private Probe[] timeAverageProbes;
    /**
     * Index of the last line probe whose time has been filled; -1 before any.
     */
    private int resolveLineProbedIndex = -1;

    public IndicatorModel(List<String> dataList) {
        hasInit = false;
        if (dataList.size() < 5) {
            return;
        }
        hasInit = true;
        initModel(dataList);
    }

    /**
     * LOG_TAG is assigned only after this(dataList) has already run initModel, so the
     * ActivityIndicator2 created there receives the default tag.
     */
    public IndicatorModel(String moduleName, List<String> dataList) {
        this(dataList);
        LOG_TAG = moduleName;
    }

    public boolean isInit() {
        return hasInit;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public ActivityIndicator2 getActivityIndicator() {
        return activityIndicator;
    }

    public List<RequestIndicator> getRequestIndicators() {
        return requestIndicators;
    }

    /**
     * Example: start 1000, end 3000 and time 2000 give 0.5.
     */
    public int getLineIndex(long time) {
        float passTime = time - startTime;
        float totalTime = endTime - startTime;
        return getLineIndex(passTime / totalTime, time);
    }

    public int getLineIndex(float timePercent) {
        // Example: percent 0.25 with start 1000 and end 3000 gives time 1500.
        return getLineIndex(timePercent, startTime + (long) ((endTime - startTime) * timePercent));
    }

    private static final String ACTIVITY_CREATE_SIMPLE_CHECK = "onActivityCreated";
    private static final String ACTIVITY_FINISH_SIMPLE_CHECK = "onActivityDestroyed";
    private static final String REQUEST_ACTION_SIMPLE_CHECK = "HttpRequester: http://";

    private void initModel(List<String> dataList) {
        activityIndicator = new ActivityIndicator2(LOG_TAG);
        requestIndicators = new ArrayList<>();
        timeAverageProbes = new Probe[SAMPLE_SIZE];
        initProbes(dataList.size());
        long logTime;
        for (int index = 0; index < dataList.size(); index++) {
            String line = dataList.get(index);
            // Reset for each line, so the first resolver that needs a time parses it and the later
            // resolvers reuse it.
            logTime = DEFAULT_TIME;
            // Each resolver receives the previous one's time. Because the || short-circuits, an
            // ERROR_TIME skips the remaining resolvers for that line.
            if ((logTime = resolveRequest(logTime, line)) == ERROR_TIME ||
                    (logTime = resolveActivity(logTime, line)) == ERROR_TIME ||
                    (logTime = resolveLineProbe(logTime, line, index)) == ERROR_TIME) {
                continue;
            }
        }
        // The order matters. The start time comes from probe 0, which is filled during the scan.
        // The end time must be known before analysis, resolveEndLineProbe and the resampling, all
        // of which read it.
        resolveStartTime();
        resolveEndTime(dataList);
        activityIndicator.analysis(startTime, endTime);
        resolveEndLineProbe();
        transformLineProbeToTimeProbe();
    }

    private long resolveRequest(long logTime, String line) {
        if (line.contains(REQUEST_ACTION_SIMPLE_CHECK)) {
            Matcher matcher;
            if ((matcher = REQUEST_ACTION_PATTERN.matcher(line)).find()) {
                logTime = logTime == DEFAULT_TIME ? getLogTime(line) : logTime;
                if (logTime == ERROR_TIME) {
                    return logTime;
                }
                RequestIndicator requestIndicator = new RequestIndicator();
                requestIndicator.setTime(logTime);
                requestIndicator.setAction(line.substring(matcher.start(), matcher.end()));
                requestIndicators.add(requestIndicator);
            }
        }
        return logTime;
    }

    private long resolveActivity(long logTime, String line) {
        // Both markers are checked, so a line holding both is recorded twice, reusing the same
        // parsed time.
        if (line.contains(ACTIVITY_CREATE_SIMPLE_CHECK)) {
            Matcher matcher;
            if ((matcher = ACTIVITY_CREATE_PATTERN.matcher(line)).find()) {
                logTime = logTime == DEFAULT_TIME ? getLogTime(line) : logTime;
                if (logTime == ERROR_TIME) {
                    return logTime;
                }
                // The name is whatever follows "onActivityCreated] : " up to the end of the line.
                activityIndicator.addStart(logTime, line.substring(matcher.start(), matcher.end()));
            }
        }
        if (line.contains(ACTIVITY_FINISH_SIMPLE_CHECK)) {
            Matcher matcher;
            if ((matcher = ACTIVITY_FINISH_PATTERN.matcher(line)).find()) {
                logTime = logTime == DEFAULT_TIME ? getLogTime(line) : logTime;
                if (logTime == ERROR_TIME) {
                    return logTime;
                }
                activityIndicator.addEnd(logTime, line.substring(matcher.start(), matcher.end()));
            }
        }
        return logTime;
    }

    private long resolveLineProbe(long logTime, String line, int index) {
        // the probe following the last resolved one
        int probeIndex = resolveLineProbedIndex;
        // Once the last probe is reached, the remaining lines are not checked.
        if (probeIndex < lineAverageProbes.length - 1) {
            probeIndex++;
            // Uses >= against the probe's line index rather than ==. A probe whose own line fails
            // to parse therefore takes the time of the next parsable line, and one line can fill
            // several probes in turn.
            while (resolveLineProbedIndex < lineAverageProbes.length - 1) {
                if (index < lineAverageProbes[probeIndex].getLineIndex()) {
                    return logTime;
                }
                logTime = logTime == DEFAULT_TIME ? getLogTime(line) : logTime;
                if (logTime == ERROR_TIME) {
                    return logTime;
                }
                lineAverageProbes[probeIndex].setTime(logTime);
                resolveLineProbedIndex++;
                probeIndex = resolveLineProbedIndex + 1;
            }
        }
        return logTime;
    }
    private void resolveEndLineProbe() {
        // The last probe sits at line lineCount - 1 but is given endTime, which comes from the
        // last parsable line.
        lineAverageProbes[lineAverageProbes.length - 1].setTime(endTime);
    }

    private void resolveStartTime() {
        startTime = lineAverageProbes[0].getTime();
    }

    private void resolveEndTime(List<String> dataList) {
        // Walks backward while endTime <= 0. Unparsable lines return -1, so the loop goes on to
        // earlier lines.
        for (int index = dataList.size() - 1; index >= 0 && endTime <= 0; index--) {
            endTime = getLogTime(dataList.get(index));
        }
    }

    private static final int SAMPLE_SIZE = 100;
    private static final Pattern REQUEST_ACTION_PATTERN = Pattern.compile("(?<=http://.{1,40}/).*");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat LOG_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final Pattern ACTIVITY_CREATE_PATTERN = Pattern.compile("(?<=onActivityCreated\\] : ).*");
    private static final Pattern ACTIVITY_FINISH_PATTERN = Pattern.compile("(?<=onActivityDestroyed\\] : ).*");

    /**
     * The time is made of the first two chunks that DS.toStringList returns for a space separator,
     * parsed with the yyyy-MM-dd HH:mm:ss.SSS pattern. Fewer than two chunks, or a ParseException,
     * gives ERROR_TIME.
     */
    private long getLogTime(String logLine) {
        List<String> chuncks = DS.toStringList(logLine, true, " ");
        if (chuncks.size() < 2) {
            return ERROR_TIME;
        }
        try {
            return LOG_DATE_TIME_FORMAT.parse(chuncks.get(0) + " " + chuncks.get(1)).getTime();
        } catch (ParseException e) {
            return ERROR_TIME;
        }
    }

    private void initProbes(int lineCount) {
        int probeSize = getProbeSize(lineCount);

        lineAverageProbes = new Probe[probeSize + 1];
        // Float division keeps fractional spacing; the (int) cast below truncates each index.
        float averageLength = lineCount / (float) probeSize;
        for (int index = 0; index < lineAverageProbes.length - 1; index++) {
            lineAverageProbes[index] = new Probe();
            lineAverageProbes[index].setLineIndex((int) (index * averageLength));
        }
        lineAverageProbes[lineAverageProbes.length - 1] = new Probe();
        lineAverageProbes[lineAverageProbes.length - 1].setLineIndex(lineCount - 1);
    }
    private int getProbeSize(int lineCount) {
        // Short logs get one probe per line. Longer ones take their count from
        // MathUtil.getValid(lineCount / 10, 1000, SAMPLE_SIZE).
        if (lineCount <= SAMPLE_SIZE) {
            return lineCount;
        }
        return MathUtil.getValid(lineCount / 10, 1000, SAMPLE_SIZE);
    }
    private void transformLineProbeToTimeProbe() {
        int lineProbeIndex;
        // There are SAMPLE_SIZE - 1 intervals. For example, start 0 and end 9900 gives a step of
        // 100. The loop builds every probe except the last, which is pinned to endTime afterward.
        float averageTimeLength = (endTime - startTime) / (float) (SAMPLE_SIZE - 1);
        for (int index = 0; index < SAMPLE_SIZE - 1; index++) {
            timeAverageProbes[index] = new Probe();
            timeAverageProbes[index].setTime(startTime + (long) (averageTimeLength * index));
            // Finds the first line probe at or past the sample time. An exact match copies its
            // line index; otherwise the index is interpolated from that probe and the one before
            // it. Sample 0 equals startTime, which is probe 0's time, so it matches before index -
            // 1 could be read.
            for (lineProbeIndex = 0; lineProbeIndex < lineAverageProbes.length; lineProbeIndex++) {
                if (lineAverageProbes[lineProbeIndex].getTime() == timeAverageProbes[index].getTime()) {
                    timeAverageProbes[index].setLineIndex(lineAverageProbes[lineProbeIndex].getLineIndex());
                    break;
                }
                boolean valueInRange = lineAverageProbes[lineProbeIndex].getTime() > timeAverageProbes[index].getTime();
                if (valueInRange) {
                    int averageLineIndex = Probe.getAverageLineIndex(lineAverageProbes[lineProbeIndex - 1],
                            lineAverageProbes[lineProbeIndex], timeAverageProbes[index].getTime());
                    timeAverageProbes[index].setLineIndex(averageLineIndex);
                    break;
                }
            }
        }
        // The last time probe is pinned to endTime and to the last line probe's index.
        timeAverageProbes[SAMPLE_SIZE - 1] = new Probe();
        timeAverageProbes[SAMPLE_SIZE - 1].setTime(endTime);
        timeAverageProbes[SAMPLE_SIZE - 1].setLineIndex(lineAverageProbes[lineAverageProbes.length - 1].getLineIndex());
    }

    private int getLineIndex(float timePercent, long time) {
        // Example: percent 0.5 gives (int) 49.5 = 49, so the result is interpolated between probes
        // 49 and 50. Percent 1.0 gives 99, which is then clamped to 98.
        int probeStartIndex = (int) (timePercent * (SAMPLE_SIZE - 1));
        // keep both neighbouring probes inside the array
        probeStartIndex = Math.max(0, Math.min(probeStartIndex, SAMPLE_SIZE - 2));
        return Probe.getAverageLineIndex(timeAverageProbes[probeStartIndex], timeAverageProbes[probeStartIndex + 1], time);
    }

}
