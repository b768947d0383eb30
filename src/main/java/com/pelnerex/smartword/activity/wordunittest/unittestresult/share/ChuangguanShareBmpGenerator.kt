/*
 * Builds the shareable result card for a chuangguan test: it picks a yellow or green background
 * depending on whether the score is full, inflates panel_chuangguan_share, and fills its views
 * from param.shareInfo and param.qrCode. initBgResId stores the background in bgResId, and
 * getShareView later reads that field, so initBgResId has to run first. The full-score check
 * drives three things: the background, the score tag image and the score badge. getSummary
 * assembles a coloured multi-part sentence through SimpleSpanBuilder, and getMyShareData wraps the
 * bitmap path, the background and the success hint into a MyShareData.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.share

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.main.homefragment.namefragment.NameFragment
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishDataTransfer
import com.pelnerex.smartword.activity.share.IShareData
import com.pelnerex.smartword.activity.share.MyShareData
import com.pelnerex.smartword.activity.share.baseshare.ShareBmpGenerator
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.model.User
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils

class ChuangguanShareBmpGenerator :ShareBmpGenerator<ChuangguanShareVM>(){

    /**
     * Expects both param and its shareInfo to be present, because the non-null assertion leaves no
     * fallback value for a missing full-score flag.
     */
    fun isFullScore(param: ShareBmpGeneratorParam<ChuangguanShareVM>?):Boolean{
        return param?.shareInfo?.isFullScore()!!
    }

    override fun initBgResId(param: ShareBmpGeneratorParam<ChuangguanShareVM>?) {
        bgResId = if(isFullScore(param)){
            R.drawable.ic_panel_chuangguan_share_rootbg_yellow
        } else {
            R.drawable.ic_panel_chuangguan_share_rootbg_green
        }
    }

    override fun getMyShareData(bmpPath: String?, bgResId: Int, param: ShareBmpGeneratorParam<ChuangguanShareVM>?): IShareData? {
        return MyShareData(bmpPath, bgResId, param?.shareInfo?.shareSuccessHint)
    }

    override fun getShareView(param: ShareBmpGeneratorParam<ChuangguanShareVM>?): View {
        // Inflated with no parent and attachToRoot false, so the view stands alone for rendering
        // and takes no layout params from a container.
        val view = LayoutInflater.from(GSApplication.getContext()).inflate(R.layout.panel_chuangguan_share, null, false)
        view.setBackgroundResource(bgResId)
        view.findViewById<TextView>(R.id.biz_name1).text = param?.shareInfo?.bizName
        view.findViewById<ImageView>(R.id.name_icon).apply {
            // Needs a current user, and only its isMale flag is used, to choose the avatar icon.
            val user = User.getUser()!!
            NameFragment.refreshIconView(user.isMale, this)
        }
        view.findViewById<TextView>(R.id.name_view).text = param?.shareInfo?.studentName
        view.findViewById<TextView>(R.id.biz_name).text = "[${param?.shareInfo?.bizName}]"
        view.findViewById<TextView>(R.id.total_study_num).text = param?.shareInfo?.studyNum
        view.findViewById<ImageView>(R.id.panel_chuangguan_share_score_tag).setImageResource(getScoreTag(param))
        view.findViewById<TextView>(R.id.unit_title).apply {
            text = getUnitTitle(param)
        }
        // A full score shows the medal background with empty text. Any other score shows the plain
        // score background with the number written on it, so a score of 85 becomes the text 85.
        if(isFullScore(param)){
            view.findViewById<TextView>(R.id.score).setBackgroundResource(R.drawable.ic_panel_chuangguan_share_full_score_medal)
            view.findViewById<TextView>(R.id.score).text = ""
        }else{
            view.findViewById<TextView>(R.id.score).setBackgroundResource(R.drawable.ic_panel_chuangguan_share_scorebg)
            view.findViewById<TextView>(R.id.score).text = "${param?.shareInfo?.score}"
        }
        view.findViewById<TextView>(R.id.summary).text = getSummary(param)
        view.findViewById<TextView>(R.id.tips).text = param?.shareInfo?.hint
        view.findViewById<TextView>(R.id.title).text = param?.shareInfo?.bizShareStyle1?.title
        view.findViewById<TextView>(R.id.sub_title).text = param?.shareInfo?.bizShareStyle1?.subTitle
        view.findViewById<ImageView>(R.id.qrcode).setImageBitmap(param?.qrCode)
        return view
    }

    private fun getSummary(param: ShareBmpGeneratorParam<ChuangguanShareVM>?): CharSequence {
        val ssb = ForegroundColorSpan(0)
        val builder = SimpleSpanBuilder()
        builder.add("用时")
        // duration is multiplied by 1000 before it reaches both duration helpers, so a value of 90
        // is passed as 90000. The value and its unit are added as separate pieces, so only the
        // value gets colour c2_1.
        builder.add(WordReviewFinishDataTransfer.getDurationDesc(param?.shareInfo?.duration!!*1000), UIUtils.color(R.color.c2_1))
        builder.add(WordReviewFinishDataTransfer.getReviewDurationUnit(param?.shareInfo?.duration!!*1000))
        builder.add("，学完《${getUnitTitle(param)}》\n")
        builder.add(param?.shareInfo?.chuangguanNum, UIUtils.color(R.color.c2_1))
        builder.add("个${getWordUnit(param)}，闯关得了")
        builder.add("${param?.shareInfo?.score}", UIUtils.color(R.color.c2_1))
        builder.add("分~")
        return builder.build()
    }

    /**
     * Chooses the noun counted in the summary: 短语 for the long-sentence test, 句型 for the
     * short-sentence test, and 单词 for every other scene, including a null one.
     */
    private fun getWordUnit(param: ShareBmpGeneratorParam<ChuangguanShareVM>): String {
        val studyScene = param.shareInfo?.studyScene
        return when(studyScene){
            StudyScene.LONG_SENTENCE_TEST -> "短语"
            StudyScene.SHORT_SENTENCE_TEST -> "句型"
            else -> "单词"
        }
    }

    /**
     * Joins word set and unit title with a single space, so Book1 and Unit2 give Book1 Unit2. The
     * result fills the unit_title view and is also embedded in the summary.
     */
    private fun getUnitTitle(param: ShareBmpGeneratorParam<ChuangguanShareVM>?): CharSequence {
        return "${param?.shareInfo?.wordSet} ${param?.shareInfo?.unitTitle}"
    }

    private fun getScoreTag(param: ShareBmpGeneratorParam<ChuangguanShareVM>?): Int {
        return if(isFullScore(param)) R.drawable.ic_panel_chuangguan_share_tag_1 else R.drawable.ic_panel_chuangguan_share_tag_2
    }
}
