package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Captchas, registration, login, sessions and the student's own data. */
final class AccountApi {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private AccountApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.register("/common/captcha/v1.0.0/send", request -> sendCaptcha(store, request));
    }

    /** Makes a 6-digit code for the mobile and purpose; the phone "receives" it in the store. */
    static Object sendCaptcha(Store store, StubServer.Request request) throws StubServer.ApiException {
        JsonObject body = request.body();
        String mobile = body.has("mobile") ? body.get("mobile").getAsString() : "";
        String type = body.has("type") ? body.get("type").getAsString() : "";
        if (!MOBILE.matcher(mobile).matches()) {
            throw new StubServer.ApiException(StubServer.STATE_BAD_REQUEST, "请输入正确的手机号");
        }
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.captchas.put(mobile + "|" + type, code);
        Map<String, Object> data = new HashMap<>();
        data.put("tips", "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
        return StubServer.data(data);
    }
}
