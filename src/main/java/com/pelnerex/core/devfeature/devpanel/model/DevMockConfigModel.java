/*
 * Keeps one named mock switch (an enabled flag, a current option and its options) saved as Gson
 * under a key built from the package name and the switch name. The constructor loads any saved
 * copy and prefers it over the defaults passed in. Each setter then writes the whole object back.
 * The context field is transient, so Gson leaves it out of the saved JSON.
 */
package com.pelnerex.core.devfeature.devpanel.model;

import android.content.Context;

import com.pelnerex.core.model.UniqueArrayList;
import com.pelnerex.core.util.MD5Util;
import com.pelnerex.core.util.datapersistence.FilePersistence;

/**
 * mock功能的model，用来按照功能保存对应的功能开关状态
 */
public class DevMockConfigModel
{
    private transient Context context;
    private String name = "";
    private boolean isEnable = false;
    private String currentOption = "";
    private String saveKey = "";
    private UniqueArrayList<String> optionList = new UniqueArrayList<>();

    public DevMockConfigModel(Context context, String name, boolean isEnable, String currentOption, UniqueArrayList<String> optionList)
    {
        this.context = context;
        this.name = name;
        // Hashing the package name plus the switch name gives each switch its own storage key, so
        // two models with the same name in one app share saved state.
        this.saveKey = MD5Util.getMD5(context.getPackageName() + "DevMockConfigModel" + name);
        DevMockConfigModel model = FilePersistence.getByGson(saveKey, DevMockConfigModel.class, context);
        //第一次获取
        if (model == null)
        {
            this.isEnable = isEnable;
            this.optionList = optionList;
            this.currentOption = currentOption;
        } else
        {
            //这个用上次保存的结果
            this.isEnable = model.isEnable;
            this.optionList = model.optionList;
            this.currentOption = model.currentOption;
        }

        // Adds the current option to the list so the selected value also appears among the
        // options, whether it came from the defaults or from saved state.
        this.optionList.add(this.currentOption);
    }

    public DevMockConfigModel(Context context, String name, boolean isEnable, String currentOption, String... moreOptions)
    {
        // Collects the varargs into a UniqueArrayList and delegates, so saved state still wins
        // over these defaults.
        this(context, name, isEnable, currentOption, getUniqueArrayList(moreOptions));
    }


    private static UniqueArrayList<String> getUniqueArrayList(String[] moreOptions)
    {
        UniqueArrayList<String> optionList = new UniqueArrayList<>();
        for (String option : moreOptions)
        {
            optionList.add(option);
        }
        return optionList;
    }


    public boolean isEnable()
    {
        return isEnable;
    }

    public void setEnable(boolean enable)
    {
        isEnable = enable;
        save();
    }

    public UniqueArrayList<String> getOptionList()
    {
        return optionList;
    }

    public void setOptionList(UniqueArrayList<String> optionList)
    {
        this.optionList = optionList;
        save();
    }

    public String getName()
    {
        return name;
    }

    public String getCurrentOption()
    {
        return currentOption;
    }

    public void setCurrentOption(String currentOption)
    {
        this.currentOption = currentOption;
        this.optionList.add(this.currentOption);
        save();
    }

    private void save()
    {
        FilePersistence.saveByGson(saveKey, this, context);
    }
}
