package com.eltator.gamesdk.net.http;

import java.util.Map;

/**
 * Form POST to the v2 interfaces, started from the common parameters of TwHttpUtils.postV2().
 */
public class PostFormV2Builder extends PostFormBuilder {

    public PostFormV2Builder(Map<String, String> params) {
        super(params);
    }
}
