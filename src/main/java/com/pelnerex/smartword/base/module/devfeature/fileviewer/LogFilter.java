/*
 * Describes one log-line filter: a regex, a display name, an inversion flag and a row color, where
 * auxiliary filters override the color. Equality depends only on the name. clone gives a
 * field-by-field copy.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.graphics.Color;

public class LogFilter implements Cloneable
{
    private String name;//过滤器的名字
    private String regex;//过滤时的正则表达式
    private int color = Color.BLACK;//日志行颜色
    private boolean isAuxiliary = false;//是否为辅助过滤器
    private boolean isReverseRegex = false;//是否用反向正则表达式

    public LogFilter(String name,String regex)
    {
        this.name = name;
        this.regex = regex;
    }

    /**
     * The regex doubles as the name, so two filters built from the same regex compare equal.
     */
    public LogFilter(String regex)
    {
        this.regex = regex;
        this.name = regex;
    }

    public LogFilter(String regex,boolean isAuxiliary)
    {
        this(regex);
        this.isAuxiliary = isAuxiliary;
    }

    public String getName()
    {
        return name;
    }

    public String getRegex()
    {
        return regex;
    }

    /**
     * Auxiliary filters always return the fixed parsed color and ignore the color field. Other
     * filters return the field, which starts as Color.BLACK.
     */
    public int getColor()
    {
        if(isAuxiliary)
        {
            return Color.parseColor("#fc737c");
        }
        return color;
    }

    public boolean isAuxiliary()
    {
        return isAuxiliary;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        if(!(obj instanceof LogFilter))
        {
            return false;
        }
        LogFilter another = (LogFilter)obj;
        // Only names are compared, so two filters with different regexes or flags but the same
        // name are equal.
        return another.getName().equals(getName());
    }

    @Override
    public LogFilter clone()
    {
        LogFilter newInstance = null;
        try
        {
            // The class implements Cloneable, so Object.clone does not throw here and the catch is
            // not reached. Every field is a primitive or an immutable String, so setReverseRegex
            // on the copy leaves the source unchanged.
            newInstance = (LogFilter)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return newInstance;
    }

    public boolean isReverseRegex()
    {
        return isReverseRegex;
    }

    public void setReverseRegex(boolean isReverseRegex)
    {
        this.isReverseRegex = isReverseRegex;
    }
}
