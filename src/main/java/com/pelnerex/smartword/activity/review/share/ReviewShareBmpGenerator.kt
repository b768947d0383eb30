/*
 * Builds the view that becomes a shared review picture. initBgResId picks one of seven backgrounds
 * at random. getShareView inflates the share panel, applies that background, and fills it with
 * names, signatures, counts, duration, today's server date and the QR code taken from the
 * ShareBmpGeneratorParam. getMyShareData wraps the bitmap path, the same background id and the
 * share tips in a MyShareData. getShareView reads the bgResId field written by initBgResId, so
 * that call must come first for the background to be set.
 */
package com.pelnerex.smartword.activity.review.share

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelnerex.core.util.formate.TimeUtil
import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.main.homefragment.namefragment.NameFragment
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishDataTransfer
import com.pelnerex.smartword.activity.share.IShareData
import com.pelnerex.smartword.activity.share.MyShareData
import com.pelnerex.smartword.activity.share.baseshare.ShareBmpGenerator
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.model.User
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.widget.chest.chestcombinview.CountUnitView

class ReviewShareBmpGenerator : ShareBmpGenerator<ReviewShareInfoVM>() {
    override fun initBgResId(param: ShareBmpGeneratorParam<ReviewShareInfoVM>?) {
        val bgArray = arrayOf(
            R.drawable.bg_share1,
            R.drawable.bg_share2,
            R.drawable.bg_share3,
            R.drawable.bg_share4,
            R.drawable.bg_share5,
            R.drawable.bg_share6,
            R.drawable.bg_share7
        )
        // The index comes from Utils.randomInt called with bounds 0 and size - 1, which are 0 and
        // 6 for seven backgrounds.
        bgResId = bgArray[Utils.randomInt(0, bgArray.size - 1)]
    }

    override fun getMyShareData(
        bmpPath: String?,
        bgResId: Int,
        param: ShareBmpGeneratorParam<ReviewShareInfoVM>?
    ): IShareData? {
        // A null param or shareInfo gives null tips here, not an exception.
        val bizShareTips = param?.shareInfo?.bizShareTips
        return MyShareData(bmpPath, bgResId, bizShareTips)
    }

    override fun getShareView(param: ShareBmpGeneratorParam<ReviewShareInfoVM>?): View {
        val context = GSApplication.getContext()
        // Inflated with the application context and no parent, so the view is detached from any
        // window.
        val view = LayoutInflater.from(context).inflate(R.layout.panel_review_share, null, false)

        view.setBackgroundResource(bgResId)

        view.findViewById<TextView>(R.id.biz_name1).text = param?.shareInfo?.bizName
        view.findViewById<TextView>(R.id.signature_ch).text = param?.shareInfo?.bizSignatureCH
        view.findViewById<TextView>(R.id.signature_en).text = param?.shareInfo?.bizSignatureEN
        val nameIcon = view.findViewById<ImageView>(R.id.name_icon)
        val user = User.getUser()
        // The icon follows the stored user's isMale flag, not anything in param.
        NameFragment.refreshIconView(user.isMale, nameIcon)

        view.findViewById<TextView>(R.id.name_view).text = getStudentNameDesc(param)
        // String templates turn a null bizName into the text null inside the brackets; the same
        // applies to the counts below.
        view.findViewById<TextView>(R.id.biz_name).text = "[${param?.shareInfo?.bizName}]"
        view.findViewById<TextView>(R.id.total_study_num).text = param?.shareInfo?.studyNum
        // Uses the server time, not the device clock, formatted with a month-day pattern.
        view.findViewById<TextView>(R.id.share_date).text = TimeUtil.formatMillisecond(ServerClock.getTime(), "MM月dd日")
        view.findViewById<CountUnitView>(R.id.today_review_view).setNum("${param?.shareInfo?.reviewNum}")

        view.findViewById<CountUnitView>(R.id.punch).setNum("${param?.shareInfo?.continuePunch}")

        view.findViewById<CountUnitView>(R.id.review_duration_view)
            .setNum(getReviewDuration(param), getReviewDurationUnit1(param))

        view.findViewById<TextView>(R.id.title).setText(param?.shareInfo?.bizShareStyle1?.title)
        view.findViewById<TextView>(R.id.sub_title).setText(param?.shareInfo?.bizShareStyle1?.subTitle)

        view.findViewById<ImageView>(R.id.qrcode).setImageBitmap(param?.qrCode)

        return view
    }

    private fun getStudentNameDesc(param: ShareBmpGeneratorParam<ReviewShareInfoVM>?): String {
        // Joins name and grade with a middle dot; a null part appears as the text null.
        return "${param?.shareInfo?.studentName}·${param?.shareInfo?.grade}"
    }

    private fun getReviewDurationUnit1(param: ShareBmpGeneratorParam<ReviewShareInfoVM>?): String {
        val reviewDuration = param?.shareInfo?.reviewDuration
        // The stored duration is parsed as a long with 0 as fallback and multiplied by 1000, so 90
        // is passed as 90000; getReviewDuration uses the same conversion so the number and unit
        // match.
        return WordReviewFinishDataTransfer.getReviewDurationUnit(Utils.parseLong(reviewDuration, 0) * 1000)
    }

    private fun getReviewDuration(param: ShareBmpGeneratorParam<ReviewShareInfoVM>?): String {
        val reviewDuration = param?.shareInfo?.reviewDuration
        return WordReviewFinishDataTransfer.getDurationDesc(Utils.parseLong(reviewDuration, 0) * 1000)
    }
}
