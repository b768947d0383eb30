/*
 * Ties the chuangguan puller and bitmap generator into the shared ShareDataPrepare flow, passing
 * both callbacks and both helpers straight to the base class without adding behaviour.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.share

import com.pelnerex.smartword.activity.share.IShareData
import com.pelnerex.smartword.activity.share.baseshare.ShareDataPrepare

class ChuangguanShareDataPrepare(private val preSuccess: (IShareData?)->Unit,
                                 private val preFailed: (String)->Unit,
                                 private val shareDataPuller: ChuangguanShareDataPuller,
                                 private val shareBmpGenerator:ChuangguanShareBmpGenerator)
    :ShareDataPrepare<ChuangguanShareVM>(preSuccess, preFailed, shareDataPuller, shareBmpGenerator)
