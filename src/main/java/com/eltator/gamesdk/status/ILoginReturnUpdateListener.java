/*
 * The callback carries no data, so a listener has to read the changed session back from the shared
 * state.
 */
package com.eltator.gamesdk.status;

/**
 * 会话（TwBaseInfo.gSessionObj）更新时的回调
 */
public interface ILoginReturnUpdateListener {
    void onUpdate();
}
