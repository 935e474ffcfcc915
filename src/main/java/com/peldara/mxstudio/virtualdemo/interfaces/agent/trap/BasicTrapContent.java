package com.peldara.mxstudio.virtualdemo.interfaces.agent.trap;

import java.util.Date;

/**
 * What a trap says, whatever its SNMP version: when, from which address, the enterprise OID and
 * the generic and specific trap numbers.
 */
public class BasicTrapContent {

    /**
     * Its epoch time becomes the trap's TimeTicks time stamp.
     */
    private final Date date;
    /**
     * IP address text, parsed into the v1 agent address.
     */
    private final String senderAddr;
    /**
     * Dotted OID text, used as the v1 enterprise field.
     */
    private final String enterpriseOid;
    /**
     * 6 is enterprise-specific, and specific then selects the trap. Other values are mapped by
     * TrapV2cGenerator.
     */
    private final int generic;
    private final int specific;

    public BasicTrapContent(Date date, String senderAddr, String enterpriseOid, int generic, int specific) {
        this.date = date;
        this.senderAddr = senderAddr;
        this.enterpriseOid = enterpriseOid;
        this.generic = generic;
        this.specific = specific;
    }

    public Date getDate() {
        return date;
    }

    public String getSenderAddr() {
        return senderAddr;
    }

    public String getEnterpriseOid() {
        return enterpriseOid;
    }

    public int getGeneric() {
        return generic;
    }

    public int getSpecific() {
        return specific;
    }
}
