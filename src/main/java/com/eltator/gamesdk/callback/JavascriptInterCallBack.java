package com.eltator.gamesdk.callback;

/**
 * Called when the page's JS bridge is set up.
 */
public interface JavascriptInterCallBack {
    void javascriptInterfacesListern();
}
