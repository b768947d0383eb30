/*
 * Open SingleChoose subtype that takes an id and always passes 2 as its second argument.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class ListenChooseChinese(id: Int) : SingleChoose(id, 2)
{

}
