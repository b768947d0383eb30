/*
 * Serves the account endpoints from the in-process Store, and no message or phone call ever leaves
 * the process: captchas are only kept in store.captchas under "mobile|purpose", sessions live in
 * store.sessions, and every check reads or changes that shared state.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/** Captchas, registration, login and sessions, and the student's own data. */
final class AccountApi {
    static final int STATE_WRONG_PASSWORD = 40010;
    static final int STATE_NO_ACCOUNT = 40011;
    static final int STATE_ACCOUNT_EXISTS = 40012;
    static final int STATE_WRONG_CAPTCHA = 40013;
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private AccountApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/common/captcha/v1.0.0/send", r -> sendCaptcha(s, r));
        // Returns a fixed tip only; no voice call is placed here.
        server.register("/common/captcha/v1.0.0/voiceTips", r -> StubServer.data(tips("我们将以电话形式告知您验证码，请注意接听")));
        server.register("/my/v1.0.0/login", r -> login(s, r));
        server.register("/my/v1.0.0/register", r -> registerUserName(s, r));
        server.register("/my/v1.0.0/mobileRegister", r -> registerMobile(s, r));
        server.register("/my/v1.0.0/logout", r -> logout(s, r));
        server.register("/my/info/v1.0.0/detail", r -> detail(s, r));
        server.register("/my/info/v1.0.0/update", r -> update(s, r));
        server.register("/my/password/v1.0.0/forget", r -> forgetPassword(s, r));
        server.register("/my/password/v1.0.0/update", r -> changePassword(s, r));
        server.register("/my/v1.0.0/bindMobile", r -> bindMobile(s, r));
    }

    /** The purpose of a captcha type: "register_message_verify_code" and its voice form give "register". */
    static String purpose(String type) {
        return type.toLowerCase(Locale.ROOT).replace("_message_verify_code", "").replace("_voice_verify_code", "");
    }

    static Map<String, Object> tips(String tips) {
        Map<String, Object> data = new HashMap<>();
        data.put("tips", tips);
        return data;
    }

    static StubServer.ApiException error(int state, String message) {
        return new StubServer.ApiException(state, message);
    }

    /** The student of the request's session (SID header), or 40002 when it is not open. */
    static Store.Account requireLogin(Store store, StubServer.Request request) throws StubServer.ApiException {
        String sid = request.header("SID");
        String uid = sid == null ? null : store.sessions.get(sid);
        if (uid == null || !uid.equals(request.header("UID"))) {
            throw error(StubServer.STATE_LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        Store.Account account = store.accounts.get(uid);
        request.account = account;
        return account;
    }

    static String field(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    /** A body field, or the form field of that name (some tasks send plain fields). */
    static String field(StubServer.Request request, String name) throws StubServer.ApiException {
        String value = field(request.body(), name);
        return value.isEmpty() && request.param(name) != null ? request.param(name) : value;
    }

    /** Makes a 6-digit code for the mobile and purpose; the phone "receives" it in the store. */
    static Object sendCaptcha(Store store, StubServer.Request request) throws StubServer.ApiException {
        String mobile = field(request, "mobile");
        String type = field(request, "type");
        if (!MOBILE.matcher(mobile).matches()) {
            throw error(StubServer.STATE_BAD_REQUEST, "请输入正确的手机号");
        }
        if (purpose(type).equals("register") && store.findByLoginName(mobile) != null) {
            throw error(STATE_ACCOUNT_EXISTS, "该手机号已注册");
        }
        // The six-digit code is drawn from store.random and only stored, never sent, so a test
        // that needs it must read store.captchas with the same "mobile|purpose" key, for example
        // "13800000000|register".
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.captchas.put(mobile + "|" + purpose(type), code);
        return StubServer.data(tips("验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7)));
    }

    /** Checks and uses up the captcha sent to the mobile for the purpose. */
    static void checkCaptcha(Store store, String mobile, String purpose, String captcha) throws StubServer.ApiException {
        String sent = store.captchas.get(mobile + "|" + purpose);
        if (sent == null || !sent.equals(captcha)) {
            throw error(STATE_WRONG_CAPTCHA, "验证码错误");
        }
        store.captchas.remove(mobile + "|" + purpose);
    }

    static Object login(Store store, StubServer.Request request) throws StubServer.ApiException {
        JsonObject body = request.body();
        String name = field(body, "username");
        Store.Account account = store.findByLoginName(name);
        if (account == null) {
            throw error(STATE_NO_ACCOUNT, "账号不存在");
        }
        if (!account.passwordMd5.equals(field(body, "password"))) {
            throw error(STATE_WRONG_PASSWORD, "密码错误");
        }
        account.log.add("login");
        return StubServer.data(loginData(account, store.openSession(account)));
    }

    static Map<String, Object> loginData(Store.Account account, String sid) {
        Map<String, Object> data = new HashMap<>();
        data.put("student_id", account.uid);
        data.put("session_id", sid);
        data.put("name", account.name);
        data.put("mobile", account.mobile);
        data.put("grade", account.grade);
        data.put("school", account.school);
        data.put("gender", account.gender);
        data.put("username", account.accountName);
        data.put("coin", String.valueOf(account.coin));
        data.put("sound_type", "1");
        return data;
    }

    static Object registerUserName(Store store, StubServer.Request request) throws StubServer.ApiException {
        JsonObject body = request.body();
        String name = field(body, "username");
        String password = field(body, "password");
        if (name.isEmpty() || password.isEmpty()) {
            throw error(StubServer.STATE_BAD_REQUEST, "用户名和密码不能为空");
        }
        if (!password.equals(field(body, "confirm_password"))) {
            throw error(StubServer.STATE_BAD_REQUEST, "两次输入的密码不一致");
        }
        if (store.findByLoginName(name) != null) {
            throw error(STATE_ACCOUNT_EXISTS, "该用户名已被注册");
        }
        return StubServer.data(sessionData(store, store.newAccount(name, null, password)));
    }

    static Object registerMobile(Store store, StubServer.Request request) throws StubServer.ApiException {
        JsonObject body = request.body();
        String mobile = field(body, "mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            throw error(StubServer.STATE_BAD_REQUEST, "请输入正确的手机号");
        }
        if (store.findByLoginName(mobile) != null) {
            throw error(STATE_ACCOUNT_EXISTS, "该手机号已注册");
        }
        checkCaptcha(store, mobile, "register", field(body, "captcha"));
        return StubServer.data(sessionData(store, store.newAccount(null, mobile, field(body, "password"))));
    }

    static Map<String, Object> sessionData(Store store, Store.Account account) {
        Map<String, Object> data = new HashMap<>();
        data.put("student_id", account.uid);
        data.put("session_id", store.openSession(account));
        return data;
    }

    static Object logout(Store store, StubServer.Request request) throws StubServer.ApiException {
        requireLogin(store, request);
        store.sessions.remove(request.header("SID"));
        return null;
    }

    static Object detail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = requireLogin(store, request);
        Map<String, Object> data = new HashMap<>();
        data.put("name", account.name);
        data.put("gender", account.gender);
        data.put("grade", account.grade);
        data.put("school", account.school);
        data.put("mobile", account.mobile);
        data.put("coin", String.valueOf(account.coin));
        data.put("gold", String.valueOf(account.gold));
        data.put("word_list", ClassApi.newWordsLastSevenDays(store, account));
        data.put("vocabulary_list", ClassApi.vocabularyLastSevenDays(store, account));
        data.put("is_entrance_test", ClassApi.entranceTest(store, account));
        data.put("is_bind_global_top", "0");
        data.put("today_review_num", String.valueOf(reviewedToday(store, account)));
        data.put("review_type", "1");
        StudyApi.campusFields(store, account, data);
        return StubServer.data(data);
    }

    /** How many words the student reviewed since the start of the server's day. */
    static int reviewedToday(Store store, Store.Account account) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        long dayStart = java.time.Instant.ofEpochMilli(store.now()).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond();
        int count = 0;
        for (Store.WordRecord record : account.words.values()) {
            if (record.lastReviewAt >= dayStart) {
                count++;
            }
        }
        return count;
    }

    static Object update(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = requireLogin(store, request);
        JsonObject body = request.body();
        String name = field(body, "name");
        if (name.trim().isEmpty()) {
            throw error(StubServer.STATE_BAD_REQUEST, "请输入姓名");
        }
        account.name = name;
        account.gender = field(body, "gender");
        account.grade = field(body, "grade");
        account.school = field(body, "school");
        return null;
    }

    static Object forgetPassword(Store store, StubServer.Request request) throws StubServer.ApiException {
        String mobile = field(request, "mobile");
        Store.Account account = store.findByLoginName(mobile);
        if (account == null || !mobile.equals(account.mobile)) {
            throw error(STATE_NO_ACCOUNT, "该手机号未注册");
        }
        checkCaptcha(store, mobile, "forget_password", field(request, "captcha"));
        account.passwordMd5 = field(request, "password");
        store.expireSessions(account.uid);
        return null;
    }

    static Object changePassword(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = requireLogin(store, request);
        if (!account.passwordMd5.equals(field(request, "old_password"))) {
            throw error(STATE_WRONG_PASSWORD, "原密码错误");
        }
        account.passwordMd5 = field(request, "new_password");
        return null;
    }

    static Object bindMobile(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = requireLogin(store, request);
        String mobile = field(request, "mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            throw error(StubServer.STATE_BAD_REQUEST, "请输入正确的手机号");
        }
        Store.Account other = store.findByLoginName(mobile);
        if (other != null && other != account) {
            throw error(STATE_ACCOUNT_EXISTS, "该手机号已绑定其他账号");
        }
        checkCaptcha(store, mobile, "bind_phone", field(request, "captcha"));
        account.mobile = mobile;
        return null;
    }

}
