/*
 * Holds a push command as received: who it targets (uid, pushid), its notification text, an
 * identifier that selects the handler, and the command's parameters kept as a raw JSON string.
 * parse turns the received string into this class, and forkCommand copies every field into a
 * subclass instance so that a handler can then read typed parameters. getCommand is a second way
 * to decode the parameter JSON into any class.
 */
package com.pelnerex.smartword.util.log.base;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class BaseCommand {

    protected String uid;

    protected String pushid;

    @Nullable
    protected String title;

    @Nullable
    protected String subtitle;

    protected String commandIdentifier;

    @Nullable
    protected String commandParamJson;

    /**
     * Instantiates clazz and copies all six fields from rhs. If instantiation fails, the error is
     * logged and null is returned. The result is cast to whatever T the caller expects, so clazz
     * must be T or a subtype of it.
     */
    public static  <T extends BaseCommand> T forkCommand(BaseCommand rhs, Class<? extends BaseCommand> clazz) {
        BaseCommand lhs = null;

        try {
            lhs = clazz.newInstance();
            lhs.uid = rhs.uid;
            lhs.pushid = rhs.pushid;
            lhs.title = rhs.title;
            lhs.subtitle = rhs.subtitle;
            lhs.commandIdentifier = rhs.commandIdentifier;
            lhs.commandParamJson = rhs.commandParamJson;
        } catch (Exception e) {
            Sniffer.get().e("", e.getMessage());
        }

        return (T) lhs;
    }

    public static BaseCommand parse(String receivedCommand) {
        // Only the base fields are filled in here; subclass-specific data stays in
        // commandParamJson until a handler forks the command.
        return Utils.parseObject(receivedCommand, BaseCommand.class);
    }

    public String getCommandIdentifier() {
        return commandIdentifier;
    }

    public void setCommandParamJson(String commandParamJson) {
        this.commandParamJson = commandParamJson;
    }

    public String getCommandParamJson() {
        return commandParamJson;
    }

    public void setCommandIdentifier(String commandIdentifier) {
        this.commandIdentifier = commandIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUid() {
        return uid;
    }

    public String getPushid() {
        return pushid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setPushId(String pushid) {
        this.pushid = pushid;
    }

    public <T> T getCommand(Class<T> clazz) throws Exception {
        // The guard checks commandIdentifier, and the exception message reports that field.
        if (TextUtils.isEmpty(commandIdentifier)) {
            throw new Exception("命令参数为空: commandIdentifier = " + commandIdentifier);
        }

        try {
            // Any Gson failure is rethrown with the full toString of the command for diagnosis; a
            // null commandParamJson makes Gson return null instead.
            T result = new Gson().fromJson(commandParamJson, clazz);
            return result;
        }catch (Exception e) {
            throw new Exception("命令参数错误：" + this.toString());
        }
    }

    @Override
    public String toString() {
        return "BaseCommand{" +
                "uid='" + uid + '\'' +
                ", pushid='" + pushid + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", commandIdentifier='" + commandIdentifier + '\'' +
                ", commandParamJson='" + commandParamJson + '\'' +
                '}';
    }
}
