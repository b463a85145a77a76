// Stand-in for the crash SDK com.zeda.crash (not served): the callback its handler calls with an uncaught throwable.
package com.zeda.crash;

public interface HandleExceptionCallback {
    void onHandleException(Throwable throwable);
}
