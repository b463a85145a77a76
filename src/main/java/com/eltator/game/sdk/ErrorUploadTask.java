/*
 * Callable that uploads a prepared error log through SystemService under the tag CrashHandler and
 * returns that call's status code, the same upload CrashHandler's inline task makes.
 */
package com.eltator.game.sdk;

import com.eltator.gamesdk.net.service.SystemService;

import java.util.concurrent.Callable;

class ErrorUploadTask implements Callable<Integer> {
    final CrashHandler uploader;
    final String errorLog;

    ErrorUploadTask(CrashHandler errorUploader, String errorBody) {
        this.uploader = errorUploader;
        this.errorLog = errorBody;
    }

    @Override
    public Integer call() {
        return SystemService.getInstance().syncUpErrorToServer("CrashHandler", errorLog);
    }
}
