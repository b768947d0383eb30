package com.pelnerex.smartword.activity.share

/**
 * 标题，副标题，二维码
 */
class BizShareStyle1(val title: String, val subTitle: String, val qrCode: String)
