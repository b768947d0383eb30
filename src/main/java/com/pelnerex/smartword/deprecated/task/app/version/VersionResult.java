/*
 * Parsed version-check reply. convertToVersion maps its newest entry and top-level status into the
 * app's Version model.
 */
package com.pelnerex.smartword.deprecated.task.app.version;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.model.Version;

public class VersionResult extends HttpResult {
  public static class Newest {
    private String vid;
    private String version;
    private String description;
    private String title;
    private String url;
    /**
     * Starts as an empty string rather than null, which is what getBackupUrl returns if nothing
     * replaces it.
     */
    private String oss_url = "";

    public String getUrl() {
      return url;
    }

    public String getBackupUrl() {
      return oss_url;
    }
  }

  private String pid;
  private String status;
  private String vid;
  private Newest newest;

  public Newest getNewest() {
    return newest;
  }

  public Version convertToVersion() {
    // Without a newest entry there is nothing to convert, so callers must handle null.
    if (newest == null) return null;
    // The flag passed to Version is true only when status is exactly "E". A null status gives
    // false because the comparison is called on the literal.
    return new Version(newest.vid, newest.version, newest.description, newest.title, newest.url, "E".equals(status), newest.oss_url);
  }
}
