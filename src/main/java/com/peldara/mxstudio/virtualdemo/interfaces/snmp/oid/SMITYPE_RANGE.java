package com.peldara.mxstudio.virtualdemo.interfaces.snmp.oid;

/**
 * Value ranges of SMI types.
 */
public final class SMITYPE_RANGE {

    /**
     * Counter32 is unsigned 32-bit, so 2^32 - 1; the switch's counters wrap past it.
     */
    public static final long COUNTER32_MAX = 4294967295L;

    private SMITYPE_RANGE() {
    }
}
