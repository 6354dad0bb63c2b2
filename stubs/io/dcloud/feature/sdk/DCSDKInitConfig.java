// Stand-in for DCloud uniMP SDK's DCSDKInitConfig and its Builder.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {

    private final boolean capsule;

    private DCSDKInitConfig(Builder builder) {
        this.capsule = builder.capsule;
    }

    /**
     * Only the capsule setting exists, unlike the library's Builder.
     */
    public static class Builder {
        private boolean capsule = true;

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
