/*
 * Checks that a string is a dotted IPv4 address by splitting it on dots and testing the digits and
 * range of each part.
 */
package com.peldara.mxstudio.virtualdemo.interfaces.tools;

public final class IPValidator {

    private IPValidator() {
    }

    /**
     * @return true for a dotted IPv4 address: four numbers from 0 to 255.
     */
    public static boolean validate(String ipAddress) {
        if (ipAddress == null) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "1.2.3.4." splits into five parts and fails
        // instead of passing as four.
        String[] parts = ipAddress.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("[0-9]{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
