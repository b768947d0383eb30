/*
 * Holds the view and its model, and creates or restores the model when onCreate runs. Start
 * parameters handed in earlier are kept, and only a newly created model receives them; a restored
 * model does not. Until the tryRestore callback assigns model, onSaveInstanceState and any other
 * read of model throw on the lateinit field.
 */
package com.pelnerex.smartword.base.activity.mvp

import android.os.Bundle
import android.os.Parcelable
import com.pelnerex.smartword.util.data.InstanceModelSaver
import java.io.Serializable

abstract class BasePresenter<V : IBaseView, M : BaseModel>(

    val view: V

) {

    lateinit var model: M

    private var param: Parcelable? = null

    private var sParam: Serializable? = null

    fun takeoutStartParam(param: Parcelable) {
        this.param = param
    }

    fun takeoutStartSerializable(sParam: Serializable) {
        this.sParam = sParam

    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.remove("android:support:fragments")
        InstanceModelSaver.save(outState, model as Serializable, model.getExtraNeedSaveParcelable())
    }

    fun onCreate(savedInstanceState: Bundle?) {
        restoreModel(savedInstanceState)
    }

    private fun restoreModel(savedInstanceState: Bundle?) {

        InstanceModelSaver.tryRestore(savedInstanceState, {
            view.viewHelper.showLoadingView()
        }) { restoreModel: M?, parcelable : Parcelable? ->
            model = restoreModel ?: initModel()
            if (parcelable != null) {
                model.setExtraNeedSaveParcelable(parcelable)
            }
            view.viewHelper.hideLoadingView()
            // onStart runs only after model is set and the loading view is hidden.
            this.onStart()

        }

    }

    private fun initModel(): M {
        val model = createModel()
        param?.let {
            model.takeoutStartParam(it)
        }

        sParam?.let {
            model.takeoutStartSerializable(it)
        }

        return model
    }

    abstract fun createModel(): M

    /**
     * Called once the model has been restored or newly created.
     */
    abstract fun onStart()

    abstract fun onReload()

    abstract fun onBack()

    open fun onEvent(eventFlag : String) {

    }

    open fun finish() {
        //do nothing
    }

}
