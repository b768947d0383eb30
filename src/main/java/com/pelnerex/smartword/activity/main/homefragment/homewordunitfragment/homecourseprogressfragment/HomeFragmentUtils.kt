/*
 * Formats a duration in seconds into a Chinese-unit string. formatTotalDuration picks the largest
 * unit the value reaches and hands the value to one of three private formatters; the threshold
 * helpers only compare against fixed second counts.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.homecourseprogressfragment

class HomeFragmentUtils {
    companion object {
        /**
         * 格式化输入的时间为XX秒，XX分钟XX秒，XX小时XX分钟的形式
         */
        fun formatTotalDuration(second: Long): String {
            // A day or more takes the same branch as an hour or more, so days are never a separate
            // unit: 90000 seconds gives 25小时.
            return if (noLessThanOneDay(second) || noLessThanOneHour(second)) {
                hourMinute(second)
            } else if (noLessThanOneMinute(second)) {
                minuteSecond(second)
            } else {
                secondFormat(second)
            }
        }


        private fun noLessThanOneDay(second: Long): Boolean {
            return second >=86400;
        }
        private fun noLessThanOneHour(second: Long): Boolean {
            return second >=3600;
        }
        private fun noLessThanOneMinute(second: Long): Boolean {
            return second >=60;
        }

        private fun hourMinute(second: Long): String {
            // Leftover seconds are dropped. For 3661, hour is 1, leftSecond is 61 and minute is 1,
            // giving 1小时1分钟; 3630 yields just 1小时.
            val hour = second / 3600;
            val leftSecond = second % 3600;
            val minute: Long = leftSecond / 60;

            val buffer = StringBuffer()
            if (hour > 0) {
                buffer.append(hour.toString() + "小时")
            }
            if (minute > 0) {
                buffer.append(minute.toString() + "分钟")
            }
            return buffer.toString()
        }

        private fun minuteSecond(second: Long): String {
            val minute: Long = second / 60;
            val leftSecond = second % 60;



            val buffer = StringBuffer()
            // Zero parts are omitted, so 120 gives 2分钟 and 61 gives 1分钟1秒.
            if (minute > 0) {
                buffer.append(minute.toString() + "分钟")
            }
            if (leftSecond > 0) {
                buffer.append(leftSecond.toString() + "秒")
            }
            return buffer.toString()
        }

        private fun secondFormat(second: Long): String {
            // Reached for 0 to 59 and for negative input; 0 gives 0秒 and a negative value gives an
            // empty string.
            return if (second >= 0) second.toString() + "秒" else ""
        }
    }
}
