/*
 * Static helpers grouped by topic. The only state they share is one Random and a cache of weakly
 * held background bitmaps. The parse helpers never throw on bad input and fall back to the
 * caller's default. The build-info checks compare constants declared here or read the screen
 * configuration. The Android helpers wrap resource decoding, input types, location services and
 * settings intents, with fallbacks for missing data or screens.
 */
package com.pelnerex.smartword.purejava.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelnerex.core.crashcatcher.SendMailUtil;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具：接口路径、容错的数字/JSON 解析、设备（手机/平板）与安装包的构建信息（线上环境、渠道来源），
 * 以及几处与 Android 相关的小操作（大背景图压缩、密码键盘、定位设置、Base64 图片、assets 文本）。
 */
public final class Utils {
    private static final String TAG = "Utils";

    /**
     * The build flavour of this package, written out as a literal like the rest of the code does
     * (DevFeatureManager.getEnvInfo, BuglyUtil): environment "Online", source "Gszx" (the GSZX
     * package itself, not a school-area package). Phone or pad is decided from the screen.
     */
    private static final String FLAVOR = "phoneOnlineGszx";
    /**
     * The server environment of this build ("develop", "ttest", "sim" or "online").
     */
    private static final String ENVIRONMENT = "online";
    /**
     * The package source of the GSZX app itself; any other source is a school-area package.
     */
    private static final String GSZX_PACKAGE_SOURCE = "Gszx";

    /**
     * Matches a single ASCII letter, and find() is used, so one letter anywhere is enough.
     */
    private static final Pattern LETTER = Pattern.compile("[a-zA-Z]");
    /**
     * Shared by randomInt(min, max); callers that need their own sequence pass a Random instead.
     */
    private static final Random RANDOM = new Random();

    /**
     * Decoded big backgrounds, shared while any drawable still uses them.
     */
    private static final Map<Integer, WeakReference<Bitmap>> BIG_BG_CACHE = new HashMap<>();

    private Utils() {
    }

    // ---- 接口路径

    /**
     * The path part of an API url, appended to the host: ("vocabulary/test", "v1.0.0", "words")
     * gives "/vocabulary/test/v1.0.0/words".
     */
    public static String getPath(String module, String version, String action) {
        // No slashes are trimmed, so a module passed with a leading slash produces a double slash.
        return "/" + module + "/" + version + "/" + action;
    }

    // ---- 容错解析：null、空串或格式不对时返回默认值

    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // trim() lets " 42 " parse as 42.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // "12.0" from the server is still 12.
            Double number = parseDecimal(value);
            // intValue truncates toward zero and saturates: "12.7" gives 12, "-3.9" gives -3, and
            // "1e10" gives Integer.MAX_VALUE.
            return number == null ? defaultValue : number.intValue();
        }
    }

    public static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            Double number = parseDecimal(value);
            // Same fallback for long, for example "3.5e2" gives 350.
            return number == null ? defaultValue : number.longValue();
        }
    }

    @Nullable
    private static Double parseDecimal(String value) {
        try {
            double number = Double.parseDouble(value.trim());
            // Double.parseDouble accepts "NaN" and "Infinity"; rejecting them here makes parseInt
            // and parseLong return the default instead of 0 or a saturated value.
            return Double.isNaN(number) || Double.isInfinite(number) ? null : number;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double parseDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Unlike in parseInt, "NaN" and "Infinity" come back here as those values.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Float.parseFloat also accepts a trailing f or d suffix, so "1.5f" gives 1.5.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Parses the JSON into clazz with Gson; returns null for null, empty or malformed JSON.
     */
    @Nullable
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A new Gson is made per call. JsonSyntaxException, which Gson throws for malformed
            // text, extends JsonParseException, so it is caught here. The text "null" also gives
            // null.
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            Sniffer.get().e(TAG, "parseObject " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    // ---- 安装包信息

    /**
     * True on a tablet-sized screen: its smallest width is at least 600dp.
     */
    public static boolean isPad() {
        // Resources.getSystem() gives the device configuration without needing a Context.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isPad();
    }

    /**
     * True for a build that talks to the online (production) servers.
     */
    public static boolean isOnLine() {
        // ENVIRONMENT is a constant, so with the value declared above this is always true.
        return "online".equals(ENVIRONMENT);
    }

    /**
     * True for a package built for a school area (校区包) rather than the GSZX app itself.
     */
    public static boolean isSchoolAreaPackageSource() {
        // FLAVOR as declared ends with GSZX_PACKAGE_SOURCE, so this returns false.
        return !FLAVOR.endsWith(GSZX_PACKAGE_SOURCE);
    }

    // ---- 远程日志

    /**
     * Logs the message and mails it to the developers with the app's default warning mail
     * (SendMailUtil.MailSendConfig.htDefaultConfig), for faults that should not stay on the device.
     * The mail goes out on its own thread.
     */
    public static void sendTohtYuan(String msg) {
        Sniffer.get().e("sendTohtYuan", msg);
        // String.valueOf turns a null message into "null", so the mail still has a body.
        SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(), String.valueOf(msg));
    }

    /**
     * The current call stack below this method, one frame per line, after the given prefix.
     */
    public static String getMethodTrace(String prefix) {
        // A null prefix starts the text empty.
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Frames up to and including this method's own are skipped: the flag turns on at the
        // getMethodTrace frame, and continue skips that frame too. Example: prefix "trace" gives
        // "trace", then "\n    at Foo.bar(Foo.java:12)" for the caller and the rest of the stack
        // below it. If the frame is never found, only the prefix is returned.
        boolean below = false;
        for (StackTraceElement element : elements) {
            if (!below) {
                // Skips getStackTrace and this method itself.
                below = Utils.class.getName().equals(element.getClassName())
                        && "getMethodTrace".equals(element.getMethodName());
                continue;
            }
            sb.append("\n    at ").append(element.toString());
        }
        return sb.toString();
    }

    // ---- 文本

    /**
     * True when the text has at least one English letter.
     */
    public static boolean containsLetter(String s) {
        return s != null && LETTER.matcher(s).find();
    }

    /**
     * Splits the trimmed text by the regex; null or blank text gives an empty array.
     */
    public static String[] split(String s, String regex) {
        // Trimming comes first, and String.split drops trailing empty pieces: "a,b," with ","
        // gives [a, b], while "a,,b" keeps its empty middle piece.
        if (s == null || s.trim().isEmpty()) {
            return new String[0];
        }
        return s.trim().split(regex);
    }

    // ---- 随机数

    /**
     * A random int from min to max, both included: randomInt(0, 6) gives 0..6.
     */
    public static int randomInt(int min, int max) {
        return randomInt(RANDOM, min, max);
    }

    public static int randomInt(Random random, int min, int max) {
        // An empty or reversed range such as (5, 3) returns min without drawing a number.
        if (max <= min) {
            return min;
        }
        // nextInt's bound is exclusive, hence the +1, so (0, 6) draws from 7 values. A range wider
        // than Integer.MAX_VALUE overflows the bound to zero or below, which nextInt rejects with
        // IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    // ---- 图片

    /**
     * A full-screen background decoded no larger than the screen and in RGB_565, which takes a
     * quarter of the memory of decoding the drawable as is. Screens using the same background
     * share one bitmap.
     */
    public static Drawable getBigBGCompressedDrawable(Context context, @DrawableRes int resId) {
        Resources resources = context.getResources();
        // A hit skips decoding, and a hit is never a recycled bitmap.
        Bitmap bitmap = getCachedBigBG(resId);
        if (bitmap == null) {
            bitmap = decodeBigBG(resources, resId);
            if (bitmap == null) {
                // Not a bitmap resource (e.g. a shape): nothing to compress.
                return resources.getDrawable(resId);
            }
            // The map is guarded by locking on itself. If two threads miss at once, both decode
            // and the later put wins; each caller still gets a usable bitmap.
            synchronized (BIG_BG_CACHE) {
                BIG_BG_CACHE.put(resId, new WeakReference<>(bitmap));
            }
        }
        // Each call makes a new drawable holding a strong reference, which keeps the cached bitmap
        // alive while the drawable is in use.
        return new BitmapDrawable(resources, bitmap);
    }

    @Nullable
    private static Bitmap getCachedBigBG(int resId) {
        synchronized (BIG_BG_CACHE) {
            WeakReference<Bitmap> reference = BIG_BG_CACHE.get(resId);
            Bitmap bitmap = reference == null ? null : reference.get();
            // A recycled bitmap can't be drawn, so it is treated as a miss and decoded again.
            return bitmap == null || bitmap.isRecycled() ? null : bitmap;
        }
    }

    @Nullable
    private static Bitmap decodeBigBG(Resources resources, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeResource(resources, resId, options);

        DisplayMetrics metrics = resources.getDisplayMetrics();
        // At least 1, because a zero size would keep the halving loop below true forever.
        int reqWidth = Math.max(1, metrics.widthPixels);
        int reqHeight = Math.max(1, metrics.heightPixels);
        int sampleSize = 1;
        // Halves while the next sample still covers the screen in both directions, so the result
        // is never smaller than the screen. Example: a 2160x3840 image on a 1080x1920 screen
        // passes with 1080>=1080 and 1920>=1920, giving 2; then 540<1080 stops the loop. A
        // non-bitmap resource reports -1 sizes and keeps 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // RGB_565 drops alpha and uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Decodes an image sent as Base64 text, with or without a "data:image/...;base64," prefix.
     * Returns null for null or empty text, or text that is not an image.
     */
    @Nullable
    public static Bitmap decodeFromBase64String(@Nullable String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        // Everything up to and including "base64," is dropped, so "data:image/png;base64,<data>"
        // keeps only <data>; text without the marker is decoded whole.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image; Base64.decode throws
            // IllegalArgumentException for bad padding, which is caught below.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            Sniffer.get().e(TAG, "decodeFromBase64String: " + e.getMessage());
            return null;
        }
    }

    // ---- assets

    /**
     * The whole asset file as UTF-8 text; an empty string when it cannot be read.
     */
    public static String getStringFromAssets(Context context, String path) {
        InputStream in = null;
        // open throws IOException for a missing path, which leads to the empty-string return.
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are gathered first and converted once, so a multi-byte UTF-8 character
            // split across two reads stays intact.
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } catch (IOException e) {
            Sniffer.get().e(TAG, "getStringFromAssets " + path + ": " + e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to read
                }
            }
        }
    }

    // ---- 输入

    /**
     * The password keyboard (letters and digits, no suggestions) while the text stays readable.
     */
    public static void setPlaintTextPwdKeyBoard(EditText editText) {
        // -1 means the field has no cursor; a saved position is put back only when it still lies
        // inside the text.
        int selection = editText.getSelectionEnd();
        // VISIBLE_PASSWORD keeps the text readable while the input method shows its password
        // layout; changing the input type can move the cursor, hence the restore below.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        if (selection >= 0 && selection <= editText.length()) {
            editText.setSelection(selection);
        }
    }

    // ---- 定位

    /**
     * True when the location service is on, by satellite or by network.
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Either provider counts, so a device with only network location enabled still returns
        // true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens the system location settings, or the settings home where that screen is missing.
     */
    public static void gotoGPSSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // A non-Activity context has no task to start the screen in, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback intent needs the NEW_TASK flag for the same reason.
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            if (!(context instanceof Activity)) {
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(settings);
        }
    }
}
