/*
 * HTTP request that asks the server for the latest app version. The reply is parsed into
 * VersionResult and delivered to the given listener. The only parameter it adds marks a check
 * started from settings. Its path comes from Utils.getPath using the app module, v1.0.0 and
 * version.
 */
package com.pelnerex.smartword.deprecated.task.app.version;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.util.AppUpdateUtil;

import java.util.List;

public class CheckForUpdateTask extends GSHttpRequest<VersionResult>{
  private final AppUpdateUtil.UpdateFrom updateFromSetting;

  public CheckForUpdateTask(Context context, TaskListener<VersionResult> versionResultTaskListener, AppUpdateUtil.UpdateFrom updateFromSetting) {
    super(context, versionResultTaskListener, VersionResult.class);
    this.updateFromSetting = updateFromSetting;
  }

  @Override
  protected void addParam(List<AbNameValuePair> lists) {
    // Any other UpdateFrom value sends no from parameter at all rather than a different value.
    if (updateFromSetting == AppUpdateUtil.UpdateFrom.UPDATE_FROM_SETTING) {
      lists.add(new AbNameValuePair("from", "1"));
    }
  }

  @Override
  protected String getPath() {
    return Utils.getPath("app", "v1.0.0", "version");
  }
}
