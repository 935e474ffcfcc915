package com.peldara.mxstudio.virtualdemo.interfaces.tools;

import java.util.Random;

/**
 * MAC addresses as twelve hex digits, e.g. "0090e8123abc".
 */
public final class MacAddressHelper {

    private static final int MAC_DIGITS = 12;
    private static final Random RANDOM = new Random();

    private MacAddressHelper() {
    }

    /**
     * @return prefix followed by random hex digits, twelve digits in all.
     */
    public static String generateMacRandomly(String prefix) {
        // A prefix of twelve or more characters comes back unchanged and unchecked.
        StringBuilder mac = new StringBuilder(prefix);
        while (mac.length() < MAC_DIGITS) {
            // forDigit gives lowercase a to f.
            mac.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return mac.toString();
    }

    /**
     * @return the six bytes of a MAC given as twelve hex digits.
     * @throws IllegalArgumentException when mac is not twelve hex digits.
     */
    public static byte[] parseMacAddress(String mac) {
        if (mac == null || !mac.matches("[0-9A-Fa-f]{12}")) {
            throw new IllegalArgumentException("Invalid MAC address. " + mac);
        }
        byte[] bytes = new byte[MAC_DIGITS / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The cast turns values above 127 into negative bytes, e.g. "e8" (232) gives -24.
            bytes[i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
