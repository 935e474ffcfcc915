package com.peldara.mxstudio.virtualdemo.interfaces.tools;

public final class OIDTools {

    private OIDTools() {
    }

    /**
     * @return true for dotted numbers, e.g. 1.3.6.1.4.1.8691.7.6.
     */
    public static boolean isValidOID(String oid) {
        // A null oid throws NullPointerException; "1..3" and a trailing dot fail.
        return oid.matches("[0-9]+(\\.[0-9]+)*");
    }

    /**
     * Joins oid and suffix with a dot, e.g. ("1.3.6", "2.4") gives "1.3.6.2.4".
     */
    public static String appendOid(String oid, String suffix) {
        return oid + "." + suffix;
    }
}
