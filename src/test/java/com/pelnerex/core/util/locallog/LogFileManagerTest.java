/*
 * Tests LogFileManager against temporary directories of Log*.txt files, whose last-modified times
 * set how old each file counts as.
 */
package com.pelnerex.core.util.locallog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFileManagerTest {

    private static File[] logs(File dir) {
        // Counts only files named like log files, so anything else in the directory is ignored.
        return dir.listFiles((d, name) -> name.startsWith("Log") && name.endsWith(".txt"));
    }

    @Test
    public void todaysFileIsContinuedAndOnlyOlderFilesAreUploaded() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        File yesterday = new File(dir, "Log2000年01月01日00时00分.txt");
        Files.write(yesterday.toPath(), "old\n".getBytes());
        yesterday.setLastModified(System.currentTimeMillis() - 86_400_000L);

        LogFileManager manager = new LogFileManager(dir.getPath());
        manager.writeLogToFile("first\n");
        // A second manager on the same directory must append to the file the first one made,
        // giving two files in all.
        new LogFileManager(dir.getPath()).writeLogToFile("second\n");

        assertEquals(2, logs(dir).length);
        // Only the older file is offered for upload; today's file is still being written.
        List<File> upload = manager.getUpdateFileList();
        assertEquals(1, upload.size());
        assertEquals(yesterday, upload.get(0));
        File today = logs(dir)[0].equals(yesterday) ? logs(dir)[1] : logs(dir)[0];
        assertEquals("first\nsecond\n", new String(Files.readAllBytes(today.toPath())));
    }

    @Test
    public void pastFiftyFilesTheOldestGoes() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        for (int i = 0; i < 51; i++) {
            File f = new File(dir, String.format("Log1999年01月01日00时%02d分.txt", i));
            Files.write(f.toPath(), "x".getBytes());
            // Modification times one minute apart make the file for minute 00 the oldest.
            f.setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        new LogFileManager(dir.getPath()).writeLogToFile("now\n");
        assertFalse(new File(dir, "Log1999年01月01日00时00分.txt").exists());
        assertTrue(new File(dir, "Log1999年01月01日00时01分.txt").exists());
        // The oldest is deleted and the new file is added, leaving 50 old files plus today's.
        assertEquals(51, logs(dir).length);
    }
}
