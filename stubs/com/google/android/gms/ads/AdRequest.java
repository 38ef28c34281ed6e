// Stand-in for the ad service's request (com.google.android.gms.ads), which no registry serves
// in the form the launcher calls: it only carries the test devices named by the builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(testDevices));
        }
    }

    @Override
    public String toString() {
        return "AdRequest" + testDevices;
    }
}
