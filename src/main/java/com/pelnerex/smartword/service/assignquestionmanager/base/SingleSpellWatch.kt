/*
 * SingleSpell subtype that passes its ids through; its subclasses fix both values.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class SingleSpellWatch(id:Int, serverId: Int):SingleSpell(id, serverId) {
}
