/*
 * Routes push command strings to their handlers. dispatchCommand parses the raw string into a
 * BaseCommand, looks up the handler class registered for its identifier in the static route table,
 * and builds a fresh handler with the stored Context before running it. A parse failure, an
 * unregistered identifier or any exception thrown while handling goes to
 * CmdDispatchExceptionHandler, which only prints a message.
 */
package com.pelnerex.smartword.util.log;

import android.content.Context;

import com.pelnerex.smartword.util.log.base.BaseCommand;
import com.pelnerex.smartword.util.log.base.CommandHandler;
import com.pelnerex.smartword.util.log.comand.LogCommand;
import com.pelnerex.smartword.util.log.comand.ReviewPushCommand;
import com.pelnerex.smartword.util.log.commandhandler.CmdDispatchExceptionHandler;
import com.pelnerex.smartword.util.log.commandhandler.LogCommandHandler;
import com.pelnerex.smartword.util.log.commandhandler.ReviewPushCommandHandler;

import java.util.HashMap;

public class CommandDispatcher {

    // 注册命令处理器
    private static HashMap<String, Class<? extends CommandHandler> > route = new HashMap<>();
    static {
        route.put(LogCommand.IDENTIFIER, LogCommandHandler.class);
        route.put(ReviewPushCommand.IDENTIFIER, ReviewPushCommandHandler.class);
    }

    private final Context context;


    public CommandDispatcher(Context context) {
        this.context = context;
    }

    // 接收到命令的入口
    public void dispatchCommand(String receivedCommand) {
        BaseCommand command = BaseCommand.parse(receivedCommand);
        if (command == null) {
            // The command is null here, which CmdDispatchExceptionHandler allows for by printing
            // only the message.
            executeExecptionHandler("无法解析命令", command);
            return;
        }
        handleCommand(command);
    }

    private void handleCommand(BaseCommand command) {
        // A null identifier also takes this path, because HashMap accepts a null key and returns
        // null for it.
        if (route.get(command.getCommandIdentifier()) == null) {
            executeExecptionHandler("没有注册对应的命令处理器", command);
            return;
        }
        try {
            // A new handler is made for every command, so handlers keep no state between commands;
            // each handler class needs an accessible no-argument constructor.
            CommandHandler handler = route.get(command.getCommandIdentifier()).newInstance();
            handler.setContext(context);
            handler.handle(command);
        }
        catch (Exception e) {
            // This also catches failures from the handler's own parsing step, such as a malformed
            // parameter JSON.
            executeExecptionHandler("执行命令出现异常", command);
        }
    }

    private void executeExecptionHandler(String cmdDispatchExceptionMsg, BaseCommand command) {
        CmdDispatchExceptionHandler handler = new CmdDispatchExceptionHandler(cmdDispatchExceptionMsg);
        handler.execute(command);
    }


}
