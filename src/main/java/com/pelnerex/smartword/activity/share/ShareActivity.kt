/*
 * Share page that takes an IShareData from its Intent and shows the image at its path over a
 * blurred copy of the background resource. Each of the four platform buttons calls share with its
 * own view id. share picks the matching ShareSDK platform, logs a statistics event, attaches the
 * same image path and opens the OnekeyShare UI. The share callback reports the result with a
 * toast, or with a confirm dialog when success tips are present. Start it through startActivity,
 * so the extra exists before onCreate reads it.
 */
package com.pelnerex.smartword.activity.share

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.pelnerex.core.util.ToastUtil
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.util.StatisticsUtil
import com.pelnerex.smartword.util.ui.RSBlur
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

import kotlinx.android.synthetic.main.activity_review_share.*

import java.util.HashMap

class ShareActivity : BaseActivity() {

    companion object {
        /**
         * The key is named "bitmap", but it carries the whole IShareData object, not a bitmap.
         */
        const val EXTRA_SHARE_DATA = "bitmap"

        fun startActivity(context: Context, shareData: IShareData) {
            val intent = Intent(context, ShareActivity::class.java)
            intent.putExtra(EXTRA_SHARE_DATA, shareData)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setClickListener()
    }

    private fun initView() {
        // This expects the extra that startActivity puts in. The cast has no fallback if the extra
        // is missing.
        val shareData: IShareData = intent.getSerializableExtra(EXTRA_SHARE_DATA) as IShareData

        // The image file is decoded again here for display. share passes only the path on to the
        // SDK.
        val bitmap = BitmapFactory.decodeFile(shareData.getBitmapPath())
        share_img.setImageBitmap(bitmap)

        val view = findViewById<FrameLayout>(R.id.root_view)
        view.background = getShareBG(shareData.getBgResId())

        // These ids come from the phone R class, not the app R used for the layout. share matches
        // its when branches against these same ids.
        wechat.setOnClickListener { share(com.pelnerex.smartword.phone.R.id.wechat, shareData) }
        wechatmoment.setOnClickListener { share(com.pelnerex.smartword.phone.R.id.wechatmoment, shareData) }
        qq.setOnClickListener { share(com.pelnerex.smartword.phone.R.id.qq, shareData) }
        qq_space.setOnClickListener { share(com.pelnerex.smartword.phone.R.id.qq_space, shareData) }
    }

    /**
     * The background resource is decoded and then blurred with radius 25. The blurred bitmap is
     * wrapped as a drawable that fills the root view.
     */
    private fun getShareBG(bgResId: Int): Drawable {
        val bgBitmap = BitmapFactory.decodeResource(resources, bgResId)
        return BitmapDrawable(resources, RSBlur.rsBlur(this, bgBitmap, 25))
    }

    /**
     * The view id picks the platform. An id that matches no branch sets no platform and logs no
     * event, but the image path, callback and show still run.
     */
    fun share(shareViewId: Int, shareData: IShareData) {
        val oks = OnekeyShare()
        when (shareViewId) {
            com.pelnerex.smartword.phone.R.id.qq
                              -> {
                oks.setPlatform(QQ.NAME)
                StatisticsUtil.onEvent(this, "ZN000000169")
            }

            com.pelnerex.smartword.phone.R.id.qq_space
                              -> {
                oks.setPlatform(QZone.NAME)
                StatisticsUtil.onEvent(this, "ZN0000001610")
            }

            com.pelnerex.smartword.phone.R.id.wechat
                              -> {
                oks.setPlatform(Wechat.NAME)
                StatisticsUtil.onEvent(this, "ZN000000167")
            }

            com.pelnerex.smartword.phone.R.id.wechatmoment
                              -> {
                oks.setPlatform(WechatMoments.NAME)
                StatisticsUtil.onEvent(this, "ZN000000168")
            }
        }

        oks.setImagePath(shareData.getBitmapPath())

        // The callback reads success tips from the same shareData, so each share reports with the
        // data the screen was opened with.
        oks.setCallback(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                // Null or empty tips give the plain "分享成功" toast. Otherwise the tips text becomes
                // the body of a confirm dialog.
                if (TextUtils.isEmpty(shareData.getShareSuccessTips())) {
                    ToastUtil.toastShort(this@ShareActivity, "分享成功")
                } else {
                    shareData.getShareSuccessTips()?.let {
                        SmartConfirmDialog(this@ShareActivity).showConfirm(R.drawable.ic_newdialog_bg_icon_happy, "分享成功", it, "我知道了", null)
                    }
                }
            }

            override fun onCancel(platform: Platform?, i: Int) {
                ToastUtil.toastShort(this@ShareActivity, "分享取消")
            }

            override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                ToastUtil.toastShort(this@ShareActivity, "分享失败")
            }
        })

        oks.show(this)
    }

    private fun setClickListener() {
        // The back button calls onBack through ViewClickListener, not through a plain click
        // listener.
        base_tool_bar_back.setOnClickListener(object : ViewClickListener(true) {
            override fun onViewClick(v: View?) {
                onBack()
            }
        })

    }

    /**
     * Returns false, so the standard tool bar is not used; this layout has its own back button.
     */
    override fun showStandardToolBar(): Boolean = false

    override fun getTitleText(): CharSequence {
        return "title"
    }

    override fun getContentView(): Int {
        return R.layout.activity_review_share
    }
}
