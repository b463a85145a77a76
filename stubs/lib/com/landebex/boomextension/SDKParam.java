// Stand-in for com.landebex.boomextension (not served): the SDK values every recorded event carries.
package com.landebex.boomextension;

public class SDKParam {
    final String platform;
    final String gameId;
    final String agentId;
    final String siteId;
    final String channelId;
    final String sdkVersion;

    public SDKParam(String platform, String gameId, String agentId, String siteId, String channelId, String sdkVersion) {
        this.platform = platform;
        this.gameId = gameId;
        this.agentId = agentId;
        this.siteId = siteId;
        this.channelId = channelId;
        this.sdkVersion = sdkVersion;
    }
}
