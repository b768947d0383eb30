/*
 * Sets the toolbar title text under rootView from a ClassRank: a fixed title when the rank is the
 * default class, otherwise the class name followed by a suffix literal. refresh reads classRank on
 * each call, so changes to that object appear only after the next refresh.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.titleview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.ClassRank;

public class TitleView {

    private final ClassRank classRank;
    private final View rootView;

    private String defaultTitle;

    public TitleView(ClassRank classRank, View rootView){
        this.classRank = classRank;
        this.rootView = rootView;
    }

    public void refresh(){
        String title = "";
        if(classRank.isDefaultClass()){
            title = getDefaultTitle();
        }else{
            title = getClassTitle();
        }
        TextView textView = (TextView) rootView.findViewById(R.id.tool_bar_title_tv);
        textView.setText(title);
    }

    private String getClassTitle() {
        // A null or empty class name yields an empty title rather than a bare suffix.
        if(TextUtils.isEmpty(classRank.getClassName())){
            return "";
        }

        StringBuffer r = new StringBuffer("");
        if(!TextUtils.isEmpty(classRank.getClassName())){
            r.append(classRank.getClassName());
            r.append("排行榜");
        }
        return r.toString();
    }

    public String getDefaultTitle() {
        String r = "校区排行榜";
        return r;
    }

}
