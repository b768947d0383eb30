/*
 * Pairs a LinkGameWord with the text one list cell shows and a flag that picks its layout.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.list

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.LinkGameWord

class RecycleItemModel(val word: LinkGameWord, val text: String, val isEnglishType: Boolean)
