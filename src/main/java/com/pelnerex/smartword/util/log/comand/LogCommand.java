/*
 * A LOG command whose JSON parameters select which device or user must upload logs, and how many
 * of the latest log files to send. forkFrom copies the base fields and decodes commandParamJson
 * into logCommandParam.
 */
package com.pelnerex.smartword.util.log.comand;

import com.google.gson.Gson;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.util.log.base.BaseCommand;

public class LogCommand extends BaseCommand {

    public static final String IDENTIFIER = "LOG";

    /*
     假如这个命令的cid为空，并且配置的uid与用户本地的uid不一样，则该命令是没有意义的，会被过滤掉
     */
    public static class LogCommandParam {
        public String count = "";

        public String cid = "";

        public String uid = "";

        @SuppressWarnings("WeakerAccess")
        public LogCommandParam() {

        }

        public int getLogFileCount() {
            // Converts the count text to a number, with 1 passed to Utils.parseInt as the
            // fallback.
            return Utils.parseInt(count, 1);
        }
    }


    public LogCommandParam logCommandParam = new LogCommandParam();

    public static LogCommand forkFrom(BaseCommand rhs) {
        LogCommand logCommand = forkCommand(rhs, LogCommand.class);
        // This replaces the default instance; a null commandParamJson leaves logCommandParam null.
        logCommand.logCommandParam = new Gson().fromJson(logCommand.commandParamJson, LogCommandParam.class);
        return logCommand;
    }
}
