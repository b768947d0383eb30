/*
 * Serializable holder for a vararg list of QType values; MultiPeriodController uses its size as
 * the number of periods.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import java.io.Serializable

class MultiQType(vararg val types: QType) : Serializable
{

}
