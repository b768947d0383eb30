/*
 * Response model whose parsed payload fills the string fields of the nested active object.
 */
package com.pelnerex.smartword.deprecated.task.app;

import com.pelnerex.core.net.HttpResult;

public class ActiveResult extends HttpResult {
  public class HRActive {
    public String pushid;
    public String ctime;
    public String secret;
    public String cid;
  }

  public HRActive active;
}
