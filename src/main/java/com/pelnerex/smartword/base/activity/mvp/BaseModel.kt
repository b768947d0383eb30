/*
 * Serializable base model whose start-parameter hooks and extra saved Parcelable hooks do nothing
 * by default; subclasses override only the ones they need.
 */
package com.pelnerex.smartword.base.activity.mvp

import android.os.Parcelable
import java.io.Serializable

open class   BaseModel : Serializable {

    open fun takeoutStartParam(param: Parcelable) {

    }

    open fun takeoutStartSerializable(param: Serializable) {

    }

    open fun  getExtraNeedSaveParcelable() : Parcelable? {
        return null
    }

    open fun setExtraNeedSaveParcelable(data : Parcelable) {

    }
}
