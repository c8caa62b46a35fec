/*
 * Immutable holder of the verify type number, set at construction.
 */
package com.drabetro.model;

/** 1: a user without a mobile number must bind one before logging in. */
public class LoginConfig {
    private final int verifyType;

    public LoginConfig(int verifyType) {
        this.verifyType = verifyType;
    }

    public int getVerifyType() {
        return verifyType;
    }
}
