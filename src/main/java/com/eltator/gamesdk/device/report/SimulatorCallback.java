/*
 * Handles the result of InstallReporter's simulator upload. A successful response stores the
 * SIMULATOR flag through SPUtils so later calls skip the upload. Errors are ignored, so the flag
 * stays unset and the next call retries.
 */
package com.eltator.gamesdk.device.report;

import android.content.Context;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.utils.SPUtils;

import java.lang.reflect.Type;

class SimulatorCallback extends Callback<BaseData> {
    final InstallReporter owner;
    final Context context;

    SimulatorCallback(InstallReporter owner, Type type, Context context) {
        super(type);
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected void onNext(BaseData baseData) {
        SPUtils.put(context, "SIMULATOR", "SIMULATOR");
    }

    @Override
    protected void onError(int code, String message) {
    }
}
