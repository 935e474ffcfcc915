package com.peldara.mxstudio.virtualdemo.interfaces.agent;

/**
 * Unchecked: thrown when no managed object is registered at the OID that is read or written.
 */
public class OIDNotExistedException extends RuntimeException {

    /**
     * oid is the OID text that was read or written.
     */
    public OIDNotExistedException(String oid) {
        super("No managed object is registered at " + oid);
    }
}
