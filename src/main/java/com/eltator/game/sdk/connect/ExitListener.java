package com.eltator.game.sdk.connect;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.fragmentdialog.TwExitDiglogFragment;

class ExitListener implements TwExitDiglogFragment.TwExitListener{
    private final TwConnectSDK sdk;
    ExitListener(TwConnectSDK sdk){
        this.sdk = sdk;
    }

    @Override
    public void exitSuccess(int code) {
        // Sends 34, the value ResultCallback treats as CODE_EXIT_SUCCESS. The code value is not
        // read.
        TWSDK.getInstance().onResult(34, "exit success");
    }
}
