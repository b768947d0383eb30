/*
 * Display text for a chest result, passed to the combined views and windows.
 */
package com.pelnerex.smartword.widget.chest

interface IChestResultComponentData{
    //成长值描述
    val growthValueDesc: String
    //加成描述
    val multiDesc: CharSequence
    //正确率描述
    val accuracyDesc: CharSequence
    //金币描述
    val goldDesc: String
}
