// Stand-in for the crash SDK com.zeda.crash (not served): the settings ZDCrash.init takes.
package com.zeda.crash;

public class CrashConfig {
    final boolean showLog;
    final HandleExceptionCallback callback;
    final int sleepSecond;
    final int platform;
    final String sdkVersion;

    private CrashConfig(Builder builder) {
        showLog = builder.showLog;
        callback = builder.callback;
        sleepSecond = builder.sleepSecond;
        platform = builder.platform;
        sdkVersion = builder.sdkVersion;
    }

    public static class Builder {
        private boolean showLog;
        private HandleExceptionCallback callback;
        private int sleepSecond;
        private int platform;
        private String sdkVersion;

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setExceptionCallback(HandleExceptionCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Seconds the crashing thread waits after the callback before the default handler runs. */
        public Builder setSleepSecond(int sleepSecond) {
            this.sleepSecond = sleepSecond;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public CrashConfig build() {
            return new CrashConfig(this);
        }
    }
}
