/*
 * Holds one phrase or sentence with its English and Chinese text lines, its audio and whether
 * listening is allowed, and can travel in Android bundles or be serialized.
 */
package com.pelnerex.smartword.model.sentence

import android.os.Parcelable
import com.pelnerex.smartword.model.word.AudioResource
import com.pelnerex.smartword.util.errorcanary.noNull
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SentenceCore(
    val type: SentenceType,
    val sentenceId: String,
    val english: List<String>,
    val chinese: List<String>,
    val audio: AudioResource,
    val isAllowListen: Boolean = true
) : Parcelable, Serializable {

    @Parcelize
    enum class SentenceType constructor(val serverId: Int, val showName: String) : Parcelable, Serializable {
        /**
         * SHORT has server id 1 and LONG has id 2, so get(2) returns LONG.
         */
        SHORT(1, "短语"), LONG(2, "句子");
        companion object {
            // Falls back to SHORT when the server id is unknown
            operator fun get(serverId: Int) = values().firstOrNull {
                // The first constant with a matching id is taken; the ids here are distinct.
                it.serverId == serverId
            }.noNull(SHORT, "SentenceType id($serverId) Not Valid")
        }
    }
}
