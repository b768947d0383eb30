/*
 * Base activity that acts as its own view and passes lifecycle, start-parameter, reload, back and
 * finish calls on to its presenter. The presenter is built in onViewHelperCreate. That hook must
 * run before onCreate or any forwarded call, or the lateinit presenter throws.
 */
package com.pelnerex.smartword.base.activity.mvp

import android.os.Bundle
import android.os.Parcelable
import com.pelnerex.smartword.base.activity.BaseActivity
import java.io.Serializable

abstract class BaseMVPActivity<V : IBaseView, M : BaseModel, P : BasePresenter<V, M>> : BaseActivity(), IBaseView {

    lateinit var presenter: P

    override fun onViewHelperCreate() {
        // Unchecked cast: the concrete activity must actually implement V.
        presenter = createPresenter(this as V)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before presenter.onCreate, so the views exist before the model is
        // restored.
        initView()
        presenter.onCreate(savedInstanceState)
    }

    abstract fun initView()

    abstract fun createPresenter(view: V): P

    override fun takeOutYourParam(param: Parcelable) {
        presenter.takeoutStartParam(param)
    }

    override fun takeOutYourSerializable(param: Serializable) {
        presenter.takeoutStartSerializable(param)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun reloadData() {
        presenter.onReload()
    }

    override fun onSafeBack() {
        presenter.onBack()
    }

    override fun finish() {
        // The presenter hook runs before the activity really finishes.
        presenter.finish()
        super.finish()
    }


}
