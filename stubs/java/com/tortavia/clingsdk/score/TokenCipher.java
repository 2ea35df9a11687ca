/*
 * Stand-in for the band's binding token cipher. The real cipher belongs to the band and is not
 * known here; nothing is decoded. encrypt() only joins the band's token and the account id into an
 * opaque value that the simulated band (SimulatedBand) accepts when binding finishes.
 */
package com.tortavia.clingsdk.score;

public class TokenCipher {

    public static String encrypt(String token, int accountId) {
        return token + ":" + accountId;
    }
}
