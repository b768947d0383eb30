/*
 * Accepts two multipart uploads and checks each file's name against the signature that upload
 * builds from MD5 and SHA-1 hex. Accepted files are added to per-key lists in the store's areas.
 * logsOf and studyRecordsOf copy those lists out while holding the store's lock. A study record
 * also needs a student_id that names an existing account.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app uploads in the background: the log files a push "LOG" command asks for
 * (app/createLog, kept per client id) and the study-behaviour log files (common/upload, kept per
 * student). Each upload's file name is the app's signature of the request; a name that does not
 * match the request is refused. (The push id binding is LaunchApi's.)
 */
public final class BackgroundApi {
    private static final String LOGS = "app_log";
    private static final String STUDY_RECORDS = "study_record";

    private BackgroundApi() {
    }

    /** One uploaded file as the server stored it. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;
        public final Map<String, String> params;

        Upload(String fileName, byte[] bytes, Map<String, String> params) {
            this.fileName = fileName;
            this.bytes = bytes;
            this.params = params;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.register("/app/v1.0.0/createLog", request -> createLog(store, request));
        server.register("/common/upload/v1.0.0/upload", request -> uploadStudyRecord(store, request));
    }

    /** A log file of the device (CID), named md5(sha1(cid-current_timestamp-/app/createLog)-md5(3-cid)). */
    static Object createLog(Store store, StubServer.Request request) throws StubServer.ApiException {
        String cid = request.header("CID");
        String timestamp = request.param("current_timestamp");
        Upload upload = upload(request, cid + "-" + timestamp + "-/app/createLog", cid);
        store.<List<Upload>>area(LOGS, cid, ArrayList::new).add(upload);
        return null;
    }

    /**
     * A study-behaviour file of the student (student_id), named
     * md5(sha1(student_id-current_timestamp-/common/upload/uploadStudentBehavior)-md5(3-cid)).
     */
    static Object uploadStudyRecord(Store store, StubServer.Request request) throws StubServer.ApiException {
        String studentId = request.param("student_id");
        if (studentId == null || store.accounts.get(studentId) == null) {
            throw AccountApi.error(StubServer.STATE_BAD_REQUEST, "学生不存在");
        }
        String timestamp = request.param("current_timestamp");
        Upload upload = upload(request, studentId + "-" + timestamp + "-/common/upload/uploadStudentBehavior",
                request.header("CID"));
        store.<List<Upload>>area(STUDY_RECORDS, studentId, ArrayList::new).add(upload);
        return null;
    }

    private static Upload upload(StubServer.Request request, String signed, String cid) throws StubServer.ApiException {
        byte[] bytes = request.files.get("file");
        if (bytes == null || request.param("current_timestamp") == null) {
            throw AccountApi.error(StubServer.STATE_BAD_REQUEST, "没有上传文件");
        }
        String fileName = request.fileNames.get("file");
        if (!Md5.hex(sha1(signed) + "-" + Md5.hex("3-" + cid)).equals(fileName)) {
            throw AccountApi.error(StubServer.STATE_BAD_REQUEST, "文件签名不正确");
        }
        return new Upload(fileName, bytes, new HashMap<>(request.params));
    }

    /** The log files uploaded from the device with this client id, oldest first (in-process). */
    public static List<Upload> logsOf(StubServer server, String cid) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.<List<Upload>>area(LOGS, cid, ArrayList::new));
        }
    }

    /** The study-behaviour files uploaded for the student, oldest first (in-process). */
    public static List<Upload> studyRecordsOf(StubServer server, String uid) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.<List<Upload>>area(STUDY_RECORDS, uid, ArrayList::new));
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
