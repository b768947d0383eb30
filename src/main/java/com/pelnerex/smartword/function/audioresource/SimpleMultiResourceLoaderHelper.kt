/*
 * Shows a loading view while the given audio resources are downloaded, then hides it and passes on
 * the failure flag. The completion subscriber is stored under the caller's key and is removed when
 * the view helper is destroyed. That removal stops a late notification from reaching a destroyed
 * view.
 */
package com.pelnerex.smartword.function.audioresource

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.model.word.AudioResource

class SimpleMultiResourceLoaderHelper {
    companion object {
        fun start(
            viewHelper: ViewHelper,
            key: String,
            tasks: List<AudioResource>,
            onComplete: (hasTaskFailed: Boolean) -> Unit
        ) {
            viewHelper.showLoadingView()
            SimpleMultiResourceLoader.instance.addTasks(tasks)

            // Registration comes after addTasks. If every download has already finished, or the
            // list was empty, the callback fires right away.
            SimpleMultiResourceLoader.instance.addCompleteSubscriber(key,
                object : SimpleMultiResourceLoader.Subscriber {
                    override fun onComplete(hasTaskFailed: Boolean) {
                        // Posting moves the work off the pool thread that finished the last
                        // download before it touches the view.
                        viewHelper.post {
                            viewHelper.hideLoadingView()
                            onComplete.invoke(hasTaskFailed)
                        }
                    }
                })

            viewHelper.addLifecycleListener(object : ViewHelper.LifecycleListener {
                override fun onDestroy() {
                    SimpleMultiResourceLoader.instance.removeCompleteSubscriber(key)
                }
            })
        }
    }
}
