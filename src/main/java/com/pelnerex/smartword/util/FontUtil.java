/*
 * Loads Typeface objects from the app's assets, by path or by a string resource that holds the
 * path, and applies them to TextViews. The setFont overloads catch any failure and print it, so a
 * bad path leaves the view's current typeface in place. The getter methods declare throws
 * Exception and leave handling to the caller. The global English font variants read their path
 * from R.string.global_english_font_path_in_asset.
 */
package com.pelnerex.smartword.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelnerex.smartword.R;

public class FontUtil {
    public static void setFont(Context context, TextView tv, String path){
        // A null or empty path returns before the assets are touched, leaving the view unchanged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Typeface typefaceInAsset = getTypefaceInAsset(context, path);
            tv.setTypeface(typefaceInAsset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the resource id to a path string, then delegates to the String overload.
     */
    public static void setFont(Context context, TextView tv, @StringRes int globalEnglishFontPath){
        setFont(context, tv, context.getString(globalEnglishFontPath));
    }

    public static Typeface getTypefaceInAsset(Context context, String path) throws Exception{
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static Typeface getTypefaceInAsset(Context context, @StringRes int pathRes) throws Exception{
        return getTypefaceInAsset(context, context.getString(pathRes));
    }

    public static void setGlobalEnglishFont(Context context, TextView tv){
        setFont(context, tv, context.getString(R.string.global_english_font_path_in_asset));
    }

    public static Typeface getGlobalEnglishFont(Context context) throws Exception {
        return getTypefaceInAsset(context, R.string.global_english_font_path_in_asset);
    }

}
