/*
 * Word subtype that passes its ids through; its subclasses fix them, as SingleSpellListenWord
 * does.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class SingleSpell(id: Int, serverId:Int):Word(id, serverId) {
}
