// Stand-in for the MoPub SDK enum of this name: a couple of plain error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    UNSPECIFIED(0),
    NO_FILL(1);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
