package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for Pangle's mediation request options (mute, volume).
 */
public class MediationAdSlot {

    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
