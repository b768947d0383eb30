/*
 * Defines question types as a class hierarchy where each instance carries a local id and a server
 * id, with one shared instance of each type kept in the companion. Equality and hashing use only
 * id, so the lookup sets and all comparisons treat instances with the same id as the same type.
 * getById searches every registered type, getByServerId searches only the server-mapped subset,
 * and both fall back to READ_WORD after an alert when nothing matches.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import android.os.Parcelable
import com.pelnerex.smartword.util.errorcanary.alertNull
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class QType(val id: Int, val serverId: Int) : Parcelable, Serializable, Cloneable {
    companion object {
        /**
         * Marks a type that has no server id, as with SINGLE_CHOOSE, SINGLE_SPELL and the sentence
         * types built here.
         */
        const val NULL_SID = -1
        val SINGLE_CHOOSE = SingleChoose(0x11, NULL_SID)
        val LISTEN_CHOOSE_CHINESE = ListenChooseChinese(0x0D)
        val WATCH_CHOOSE_CHINESE = WatchChooseChinese(0x0E)
        val WATCH_CHOOSE_ENGLISH = WatchChooseEnglish(0x0F)

        val SINGLE_SPELL = SingleSpell(0x10, NULL_SID)
        val SINGLE_SPELL_WATCH = SingleSpellWatch(0x12, NULL_SID)

        val LISTEN_CHOOSE_CHINESE_ORIGIN = ListenChooseChineseOrigin()
        val LISTEN_CHOOSE_CHINESE_NUMERIC = ListenChooseChineseNumeric()
        val WATCH_CHOOSE_CHINESE_ORIGIN = WatchChooseChineseOrigin()
        val WATCH_CHOOSE_CHINESE_NUMERIC = WatchChooseChineseNumeric()
        val WATCH_CHOOSE_ENGLISH_ORIGIN = WatchChooseEnglishOrigin()
        val WATCH_CHOOSE_ENGLISH_NUMERIC = WatchChooseEnglishNumeric()
        val READ_WORD = ReadWord()

        val LINK_GAME = LinkGame()
        val GROUP_SPELL = GroupSpell()

        val SINGLE_SPELL_WATCH_WORD = SingleSpellWatchWord()
        val SINGLE_SPELL_LISTEN_WORD = SingleSpellListenWord()
        val SINGLE_SPELL_WATCH_SENTENCE = SingleSpellWatchSentence()

        val SENTENCE = Sentence(25, NULL_SID)
        val WORD = Word(26, NULL_SID)
        val VIEW_SENTENCE = ViewSentence(23, NULL_SID)
        val COMBINE_SENTENCE = CombineSentence(24, NULL_SID)
        val STUDY_VIEW_SENTENCE = StudyViewSentence()
        val REVIEW_VIEW_SENTENCE = ReviewViewSentence()
        val WATCH_COMBINE_SENTENCE = WatchCombineSentence()
        val LISTEN_COMBINE_SENTENCE = ListenCombineSentence()

        /**
         * Companion properties are initialized in textual order, so these sets must stay below the
         * instances they list. Because setOf relies on equals and hashCode, two entries with the
         * same id would collapse into one.
         */
        val allTypeSet: Set<QType> = setOf(
            SINGLE_CHOOSE,
            LISTEN_CHOOSE_CHINESE,
            WATCH_CHOOSE_CHINESE,
            WATCH_CHOOSE_ENGLISH,
            SINGLE_SPELL,
            LISTEN_CHOOSE_CHINESE_ORIGIN,
            LISTEN_CHOOSE_CHINESE_NUMERIC,
            WATCH_CHOOSE_CHINESE_ORIGIN,
            WATCH_CHOOSE_CHINESE_NUMERIC,
            WATCH_CHOOSE_ENGLISH_ORIGIN,  //10
            WATCH_CHOOSE_ENGLISH_NUMERIC,
            READ_WORD,
            LINK_GAME,
            GROUP_SPELL,
            SINGLE_SPELL_WATCH_WORD,
            SINGLE_SPELL_LISTEN_WORD,
            SINGLE_SPELL_WATCH_SENTENCE,
            SINGLE_SPELL_WATCH,  //18
            VIEW_SENTENCE,
            COMBINE_SENTENCE,
            STUDY_VIEW_SENTENCE,
            REVIEW_VIEW_SENTENCE,
            WATCH_COMBINE_SENTENCE,
            LISTEN_COMBINE_SENTENCE,
            SENTENCE,
            WORD
        )

        /**
         * getByServerId only searches this set; READ_WORD, for example, is found by server id 6.
         */
        private val serverTypeSet: Set<QType> = setOf(
            LISTEN_CHOOSE_CHINESE,
            WATCH_CHOOSE_CHINESE,
            WATCH_CHOOSE_ENGLISH,
            READ_WORD,
            LINK_GAME,
            GROUP_SPELL,
            SINGLE_SPELL_WATCH_WORD,
            SINGLE_SPELL_LISTEN_WORD,
            SINGLE_SPELL_WATCH_SENTENCE,
            WATCH_COMBINE_SENTENCE,
            LISTEN_COMBINE_SENTENCE

        )

        /**
         * isExact reports membership in this set; READ_WORD, LINK_GAME and GROUP_SPELL belong to
         * all three sets.
         */
        private val exactTypeSet: Set<QType> = setOf(
            LISTEN_CHOOSE_CHINESE_ORIGIN,
            LISTEN_CHOOSE_CHINESE_NUMERIC,
            WATCH_CHOOSE_CHINESE_ORIGIN,
            WATCH_CHOOSE_CHINESE_NUMERIC,
            WATCH_CHOOSE_ENGLISH_ORIGIN,
            WATCH_CHOOSE_ENGLISH_NUMERIC,
            READ_WORD,
            LINK_GAME,
            GROUP_SPELL,
            SINGLE_SPELL_WATCH_WORD,  //10
            SINGLE_SPELL_LISTEN_WORD,
            SINGLE_SPELL_WATCH_SENTENCE,
            STUDY_VIEW_SENTENCE,
            REVIEW_VIEW_SENTENCE,
            WATCH_COMBINE_SENTENCE,
            LISTEN_COMBINE_SENTENCE
        )


        /**
         * getById(0x11) returns SINGLE_CHOOSE. An unknown id yields null, which alertNull reports
         * with the id before the elvis operator falls back to READ_WORD.
         */
        fun getById(id: Int): QType {
            return allTypeSet.firstOrNull { it.id == id }.alertNull("Can not find QType id:$id")
                ?: READ_WORD
        }

        /**
         * getByServerId(5) returns SINGLE_SPELL_LISTEN_WORD. A server id that no listed type holds
         * ends in READ_WORD.
         */
        fun getByServerId(serverId: Int): QType {
            return serverTypeSet.firstOrNull { it.serverId == serverId }.alertNull(
                "Can not find QType serverId:$serverId"
            ) ?: READ_WORD
        }

    }

    /**
     * Returns the runtime class name, so READ_WORD reports ReadWord rather than QType.
     */
    fun name(): String {
        return this.javaClass.simpleName ?: id.toString()
    }

    /**
     * The check goes through equals, so any instance whose id matches an exact type counts.
     */
    fun isExact(): Boolean {
        return exactTypeSet.contains(this)
    }

    /**
     * Widened to public; because the class implements Cloneable, Object.clone makes a shallow
     * copy.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Only id is compared, so a separately built instance with id 7 equals READ_WORD regardless of
     * its class or serverId.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (!(other is QType)) {
            return false
        }
        if (this === other) {
            return true
        }
        return this.id == other.id
    }

    /**
     * Returns id so that equal types hash alike, which the companion sets depend on.
     */
    override fun hashCode(): Int {
        return this.id
    }

    override fun describeContents(): Int {
        return 0
    }

}
