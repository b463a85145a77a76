// Stand-in for the QQ connect SDK (com.tencent.tauth, not served): the error a QQ sign-in reports.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
