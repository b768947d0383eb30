/*
 * Holds the parsed share-detail reply and turns it into a ChuangguanShareVM for the share screen.
 * data starts as an empty Data, so the getter can read it even before any fields are filled.
 */
package com.pelnerex.smartword.task.student.check.sharedetail.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.activity.share.BizShareStyle1;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.share.ChuangguanShareVM;

import org.jetbrains.annotations.NotNull;

public class ChuangguanShareInfoHttpResult extends HttpResult {
    private Data data = new Data();

    @NotNull
    public ChuangguanShareVM getChuangguanShareInfoVM() {
        BizShareStyle1 appShareStyle1 = null;

        // Only footer style "1" builds a BizShareStyle1; any other value, including the empty
        // default, passes null to the view model.
        if ("1".equals(data.getFooter_style_type())) {
            // Style "1" needs footer_style1 to be present, since its getters are called with no
            // null check.
            Footer_style1 footer_style1 = data.getFooter_style1();
            appShareStyle1 = new BizShareStyle1(footer_style1.getR1c1(), footer_style1.getR2c1(), footer_style1.getQr_code());
        }

        // Duration and score go through Data's parsing getters, so the view model gets numbers
        // rather than the raw text.
        return new ChuangguanShareVM(data.getStudent_name(), data.getStore_short_name(),
                data.has_study_num, data.total_study_num,
                data.wordset_name, data.unit_name,
                data.getDuation(), data.getScore(),
                data.hint, data.getFooter_style_type(), data.share_success_hint, appShareStyle1);
    }


}
