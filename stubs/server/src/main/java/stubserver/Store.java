package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Everything the server remembers, in memory. Handlers run one at a time on it. */
public final class Store {
    final Data data;
    final Random random = new Random();
    /** Added to the wall clock; tests move the server's time with it. */
    private long clockOffsetMillis;

    /** Captcha codes by mobile and type, as a phone would receive them. */
    final Map<String, String> captchas = new HashMap<>();

    Store(Data data) {
        this.data = data;
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    public void advanceClock(long millis) {
        clockOffsetMillis += millis;
    }

    /** The last captcha sent to the mobile for the purpose, or null: what the phone received. */
    public synchronized String captchaSentTo(String mobile, String type) {
        return captchas.get(mobile + "|" + type);
    }

    /** A registered student. */
    public static final class Account {
        public String uid;
        public String accountName;
        public String mobile;
        public String passwordMd5;
    }
}
