/*
 * Turns a generic command into a typed one and runs it: handle calls the subclass's
 * parseSpecialCommand and then execute. setContext must be called before handle, because
 * subclasses use context when they execute.
 */
package com.pelnerex.smartword.util.log.base;

import android.content.Context;

public abstract class CommandHandler<T extends BaseCommand>{

    protected Context context;

    public final void handle(BaseCommand rawCommand) {
        T command = parseSpecialCommand(rawCommand);
        execute(command);
    }

    protected abstract T parseSpecialCommand(BaseCommand rawCommand);

    protected abstract void execute(T command);

    public void setContext(Context context) {
        this.context = context;
    }


}
