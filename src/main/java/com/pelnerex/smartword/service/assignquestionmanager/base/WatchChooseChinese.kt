/*
 * SingleChoose subtype whose server id is fixed at 1, so only its id varies.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class WatchChooseChinese(id: Int) : SingleChoose(id, 1) {
}
