/*
 * Review-specific ShareDataPrepare that hands its success and failure callbacks, the review data
 * puller and the review bitmap generator to the base class unchanged.
 */
package com.pelnerex.smartword.activity.review.share

import com.pelnerex.smartword.activity.share.IShareData
import com.pelnerex.smartword.activity.share.baseshare.ShareDataPrepare

/**
 * Adds no behaviour of its own; it only fixes the type parameter to ReviewShareInfoVM.
 */
class ReviewShareDataPrepare(
    private val preSuccess: (shareData: IShareData?) -> Unit,
    private val preFailed: (err: String) -> Unit,
    private val shareDataPuller: ReviewShareDataPuller,
    private val shareBmpGenerator: ReviewShareBmpGenerator
) : ShareDataPrepare<ReviewShareInfoVM>(
    preSuccess, preFailed, shareDataPuller, shareBmpGenerator
)
