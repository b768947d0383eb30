/*
 * Turns a comma-separated string of seven daily review states into the data object that
 * WeeklyCheckView renders, with Monday-first labels and today's slot relabelled.
 * getWeeklyCheckData splits the string and pairs each state with a label from getWeekNames. It
 * answers whether today is complete by looking up todayIndex in the same split list. Input that
 * does not split into exactly seven parts, including null, is reported by mail and yields an empty
 * result that is never complete.
 */
package com.pelnerex.smartword.activity.review.reviewfinish.utils

import com.pelnerex.core.crashcatcher.SendMailUtil
import com.pelnerex.smartword.activity.review.reviewfinish.view.WeeklyCheckView
import com.pelnerex.smartword.purejava.util.log.Sniffer
import java.util.Calendar

class WeeklyCheckViewUtils {

    companion object {

        fun getWeeklyCheckData(weekDays: String?): WeeklyCheckView.IWeeklyCheckData {
            // A null weekDays makes this list null, so the size check below fails and the else
            // branch runs.
            val weekCheckDataList = weekDays?.split(",")
            // For example, "1,2,0,2,2,1,0" gives seven parts; six or eight parts fall through to
            // the error branch.
            if (weekCheckDataList?.size == 7) {
                val dataList = mutableListOf<WeeklyCheckView.WeeklyCheckUnit>()
                val weekNames = getWeekNames()
                // Each anonymous unit captures its own str and index, so unit i reports state i
                // with label i.
                for ((index, str) in weekCheckDataList.withIndex()) {
                    dataList.add(
                        object : WeeklyCheckView.WeeklyCheckUnit {

                            override fun getUnitState(): String {
                                return str
                            }

                            override fun getLabel(): String {
                                return weekNames[index]
                            }
                        })
                }

                return object : WeeklyCheckView.IWeeklyCheckData {

                    override fun isTodayReviewComplete(): Boolean {
                        val index = todayIndex()
                        // Only the exact state "2" counts as complete, and the index check keeps a
                        // -1 from todayIndex from indexing the list.
                        return index >= 0 && "2" == weekCheckDataList[index]
                    }

                    override fun getWeeklyCheckUnit(): MutableList<WeeklyCheckView.WeeklyCheckUnit> {
                        return dataList
                    }
                }

            } else {
                // Sends the raw input through SendMailUtil with the default config, so malformed
                // values can be seen outside the device.
                SendMailUtil.send(
                    SendMailUtil.MailSendConfig.htDefaultConfig(),
                    "复习连续打卡错误:$weekDays"
                )

                return object : WeeklyCheckView.IWeeklyCheckData {

                    override fun isTodayReviewComplete(): Boolean {
                        return false
                    }

                    override fun getWeeklyCheckUnit(): MutableList<WeeklyCheckView.WeeklyCheckUnit> {
                        return mutableListOf<WeeklyCheckView.WeeklyCheckUnit>()
                    }
                }
            }
        }

        /**
         * 生成日期组
         */
        private fun getWeekNames(): Array<String> {
            // Index 0 is Monday and index 6 is Sunday, matching the mapping in todayIndex.
            val weekName = arrayOf("一", "二", "三", "四", "五", "六", "日")
            // Replaces today's label with "今"; on a Wednesday, for example, index 2 is replaced.
            weekName[todayIndex()] = "今"
            return weekName
        }

        /**
         * Maps Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, to a Monday-first index
         * from 0 to 6; Sunday therefore becomes 6. It returns -1 only when an exception is caught
         * and logged.
         */
        fun todayIndex(): Int {
            return try {
                val cal = Calendar.getInstance()
                cal.timeInMillis = System.currentTimeMillis()
                val dayName = cal[Calendar.DAY_OF_WEEK]
                // Stays 0 if DAY_OF_WEEK matches none of the branches.
                var index = 0
                when (dayName) {
                    Calendar.MONDAY -> index = 0
                    Calendar.TUESDAY -> index = 1
                    Calendar.WEDNESDAY -> index = 2
                    Calendar.THURSDAY -> index = 3
                    Calendar.FRIDAY -> index = 4
                    Calendar.SATURDAY -> index = 5
                    Calendar.SUNDAY -> index = 6
                    else -> {}
                }
                index
            } catch (e: Exception) {
                Sniffer.get().d("", "解析week name error " + e.toString())
                -1
            }
        }
    }
}
