/*
 * Handles REVIEW pushes by showing a notification that opens MainActivity. Commands are dropped on
 * pads, when the stored binding is not valid for the current user, and when the command's uid or
 * push id differs from the stored binding. A notification is shown only if the user is still
 * logged in.
 */
package com.pelnerex.smartword.util.log.commandhandler;

import android.content.Intent;

import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.NotificationUtils;
import com.pelnerex.smartword.util.log.base.BaseCommand;
import com.pelnerex.smartword.util.log.base.CommandHandler;
import com.pelnerex.smartword.util.log.bind.BindInfo;
import com.pelnerex.smartword.util.log.comand.ReviewPushCommand;

public class ReviewPushCommandHandler extends CommandHandler<ReviewPushCommand> {

    @Override
    protected ReviewPushCommand parseSpecialCommand(BaseCommand rawCommand) {
        return ReviewPushCommand.forkCommand(rawCommand);
    }

    @Override
    protected void execute(ReviewPushCommand command) {
        Sniffer.get().d("", "执行复习推送命令" + command.toString());

        // Review notifications are shown only on non-pad devices.
        if (Utils.isPad()) {
            Sniffer.get().d("", "Review信息发送到pad，过滤掉");
            return;
        }

        if (!isCommandFitToBindInfo(command)) {
            BindInfo bindInfo = BindInfo.retrieve();
            Sniffer.get().d("", "推送信息与本地信息不匹配：" + bindInfo.toString() + "\n" + command.toString());
            return;
        }

        sendLauncheMainActivityNotifytion(command);
    }

    public boolean isCommandFitToBindInfo(BaseCommand command) {

        BindInfo bindInfo = BindInfo.retrieve();

        // Fails when the current user has no uid, the stored push id is empty, or the stored uid
        // belongs to a different user.
        if (!bindInfo.isValidBindInfo()) {
            return false;
        }

        // Both ids must match exactly. For example, stored ("u1", "p1") accepts a command carrying
        // ("u1", "p1") and rejects one carrying ("u1", "p2"). A null uid or pushid in the command
        // also fails.
        if (!bindInfo.getUID().equals(command.getUid()) || !bindInfo.getPushId().equals(command.getPushid())) {
            return false;
        }

        return true;

    }

    public void sendLauncheMainActivityNotifytion(ReviewPushCommand command) {
        User user = User.getUser();
        if (!user.isLogin()) {
            Sniffer.get().e("", "ReviewPushCommandHandler. 用户已经退出登录，不应该运行到这里");
            return;
        }

        Intent intent = new Intent(context, MainActivity.class);
        // The flags start MainActivity in a new task and clear any existing task, which is needed
        // because context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A random notification id keeps successive review pushes from replacing one another.
        int randomId = NotificationUtils.getRandomId();
        Sniffer.get().debug("", "推送消息的随机id:" + randomId);
        NotificationUtils.showActivityNotification(context, command.getTitle(), command.getSubtitle(), randomId, intent);
    }

}
