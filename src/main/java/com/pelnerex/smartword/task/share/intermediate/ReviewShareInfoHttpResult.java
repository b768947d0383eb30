/*
 * Response of the review share request. Each call to getReviewShareInfoVM builds a new
 * ReviewShareInfoVM and copies the Data values across. It adds a BizShareStyle1 footer only when
 * the footer style type is "1".
 */
package com.pelnerex.smartword.task.share.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.activity.review.share.ReviewShareInfoVM;
import com.pelnerex.smartword.activity.share.BizShareStyle1;

import org.jetbrains.annotations.NotNull;

public class ReviewShareInfoHttpResult extends HttpResult {
    /**
     * Because data starts as an empty Data, calling getReviewShareInfoVM before it is filled in
     * yields nulls and empty strings instead of failing.
     */
    private Data data = new Data();

    @NotNull
    public ReviewShareInfoVM getReviewShareInfoVM() {
        ReviewShareInfoVM reviewShareInfoVM = new ReviewShareInfoVM();

        reviewShareInfoVM.setBizSignatureCH(data.getBack_content_CH());
        reviewShareInfoVM.setBizSignatureEN(data.getBack_content_EN());
        reviewShareInfoVM.setStudentName(data.getStudent_name());
        reviewShareInfoVM.setBizName(data.getStore_short_name());
        reviewShareInfoVM.setStudyNum(data.getStudy_num());
        reviewShareInfoVM.setReviewNum(data.getReview_num());
        reviewShareInfoVM.setContinuePunch(data.getPunch_days());
        reviewShareInfoVM.setReviewDuration(data.getReview_duration());
        reviewShareInfoVM.setBizStyleType(data.getFooter_style_type());
        reviewShareInfoVM.setBizShareTips(data.share_success_hint);
        reviewShareInfoVM.setGrade(data.student_grade);

        // Calling "1".equals tolerates a null type, which just skips the footer. Any other value,
        // such as "2", sets no BizShareStyle1 at all.
        if("1".equals(data.getFooter_style_type())) {
            Footer_style1 footer_style1 = data.getFooter_style1();
             reviewShareInfoVM.setBizShareStyle1(
                     new BizShareStyle1(footer_style1.getR1c1(), footer_style1.getR2c1(),
                             footer_style1.getQr_code()));
        }

        return reviewShareInfoVM;
    }
}
