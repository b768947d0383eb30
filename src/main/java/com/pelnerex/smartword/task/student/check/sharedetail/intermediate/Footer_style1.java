/*
 * Holds three footer strings, which ChuangguanShareInfoHttpResult passes to BizShareStyle1 in the
 * order r1c1, r2c1, qr_code; all start null.
 */
package com.pelnerex.smartword.task.student.check.sharedetail.intermediate;

public class Footer_style1 {
    private String r1c1;
    private String r2c1;
    private String qr_code;

    public void setR1c1(String r1c1) {
        this.r1c1 = r1c1;
    }

    public String getR1c1() {
        return r1c1;
    }

    public void setR2c1(String r2c1) {
        this.r2c1 = r2c1;
    }

    public String getR2c1() {
        return r2c1;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getQr_code() {
        return qr_code;
    }
}
