/*
 * Receives dispatch failures and prints the failure message followed by the command, when there is
 * one.
 */
package com.pelnerex.smartword.util.log.commandhandler;

import com.pelnerex.smartword.util.log.base.BaseCommand;
import com.pelnerex.smartword.util.log.base.CommandHandler;

public class CmdDispatchExceptionHandler extends CommandHandler{

    private final String exceptionMsg;

    public CmdDispatchExceptionHandler(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    @Override
    public void execute(BaseCommand baseCommand) {
        // A null command prints the message alone, which covers commands that could not be parsed.
        System.out.println(exceptionMsg + (baseCommand != null ? baseCommand.toString() : ""));
    }

    @Override
    protected BaseCommand parseSpecialCommand(BaseCommand rawCommand) {
        return rawCommand;
    }

}
