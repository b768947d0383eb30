/*
 * Word passes both constructor values, qasSubType and qasTemplate, unchanged to QType.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class Word(qasSubType: Int, qasTemplate: Int) : QType(qasSubType, qasTemplate)
