/*
 * Handles LOG commands by uploading recent detail log files. execute first checks that the command
 * targets this device's client id, or else the logged-in uid. It then picks the newest files and
 * starts one UploadLogIntentService request per file, each with a distinct timestamp and a file
 * name derived from it. Finally it sends a notification mail. The upload results are reported
 * inside the service, not back to this handler.
 */
package com.pelnerex.smartword.util.log.commandhandler;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnerex.core.crashcatcher.SendMailUtil;
import com.pelnerex.core.util.EncryptUtils;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.AppActiveInfo;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;
import com.pelnerex.smartword.util.fileuploader.FileUploader;
import com.pelnerex.smartword.util.log.base.BaseCommand;
import com.pelnerex.smartword.util.log.base.CommandHandler;
import com.pelnerex.smartword.util.log.comand.LogCommand;

import java.io.File;
import java.util.List;
import java.util.Random;

public class LogCommandHandler extends CommandHandler<LogCommand> implements FileUploader.UploadCallback {

    public static final String EXTRA_UPLOAD_FILE_NAME = "EXTRA_UPLOAD_FILE_NAME";

    /**
     * Shared by upload, getUploadParam and getFileName: each file's timestamp and name are
     * computed from this field's value at that moment.
     */
    private long timestamps;

    private long uploadInterval = 0;

    private Random random = new Random();

    @Override
    protected LogCommand parseSpecialCommand(BaseCommand rawCommand) {
        return LogCommand.forkFrom(rawCommand);
    }

    @Override
    protected void execute(LogCommand command) {
        // A command that does not match this device or user is dropped after a log line.
        if (!isMatchCondition(command)) {
            System.out.println("上传日志条件不匹配 : " + AppActiveInfo.getInstance().getClientId() + User.getUser().getUID());
            return;
        }
        // Starts from the server clock rather than the device clock.
        timestamps = ServerClock.getTime();
        List<File> detailLogFiles = parseUploadFiles(command);
        upload(detailLogFiles);

        // The mail is sent right after the services are started, without waiting for any upload to
        // finish.
        SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(), "日志已经上传");
    }

    private boolean isMatchCondition(LogCommand command) {
        String localClientId = AppActiveInfo.getInstance().getClientId();

        // A non-empty cid takes priority. For example, cid "A" with a local client id "A" matches
        // whatever the uid is. With an empty cid, the command matches only when the local uid is
        // non-empty and equals the command's uid.
        if (!TextUtils.isEmpty(command.logCommandParam.cid)) {
            return localClientId.equals(command.logCommandParam.cid);
        } else {
            String uid = User.getUser().getUID();
            return !TextUtils.isEmpty(uid) && uid.equals(command.logCommandParam.uid);
        }

    }

    private void upload(List<File> uploadLogFiles) {

        for (File fileToUpload : uploadLogFiles) {
            // Adding a random long before each file gives every file a different timestamp and
            // therefore a different name. The value can be negative, and the sum wraps on
            // overflow.
            timestamps += random.nextLong();
            // Each file gets its own start request; the IntentService handles the requests one
            // after another on its worker thread.
            Intent intent = new Intent(context, UploadLogIntentService.class);
            intent.putExtra(UploadLogIntentService.UploadLogIntentServiceParam.EXTRA_UploadLogIntentServiceParam,
                    getUploadParam(fileToUpload));
            context.startService(intent);
        }

    }

    private UploadLogIntentService.UploadLogIntentServiceParam getUploadParam(File fileToUpload) {
        UploadLogIntentService.UploadLogIntentServiceParam param = new UploadLogIntentService.UploadLogIntentServiceParam();
        param.actionUrl = getActionUrl();
        param.filePath = fileToUpload.getAbsolutePath();
        // The name is computed after the timestamp for this file has been updated, so the name and
        // param.timestamps describe the same value.
        param.filaName = getFileName();
        param.timestamps = timestamps;

        return param;
    }

    private String getFileName() {
        String uriForVerify = getUriForVerify();
        String clientIdWithDefault = AppActiveInfo.getInstance().getClientIdWithDefault();
        String fileName = clientIdWithDefault + "-" + timestamps + "-" + uriForVerify;

        // The name is an md5 of two parts: the sha1 of "clientId-timestamp-uri", and the md5 of
        // "3-clientId".
        return EncryptUtils.md5(EncryptUtils.sha1(fileName) + "-" + EncryptUtils.md5("3-" + clientIdWithDefault));
    }

    // 拿到需要上传的日志文件
    private List<File> parseUploadFiles(LogCommand command) {
        // Takes up to getLogFileCount of the latest files from the detail log directory.
        List<File> detailLogFiles = FileUtil.getLatestFiles(context, AppPublicFilePathUtil.getDetailLogDirPath(context), command.logCommandParam.getLogFileCount());
        return detailLogFiles;
    }

    @Override
    public void onFailed(String msg) {
        System.out.println("上传文件失败：" + msg);
    }

    @Override
    public void onSuccess(String msg) {
        System.out.println("上传文件成功：" + msg);
    }

    private String getActionUrl() {
        return "app/v1.0.0/createLog";
    }

    private String getUriForVerify() {
        return "/app/createLog";
    }

}
