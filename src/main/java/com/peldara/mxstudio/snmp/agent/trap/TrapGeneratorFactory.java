package com.peldara.mxstudio.snmp.agent.trap;

import org.snmp4j.mp.SnmpConstants;

/**
 * Gives the trap generator of an SNMP version, numbered as SNMP4J numbers them.
 */
public class TrapGeneratorFactory {

    /**
     * Null until set; createTrapGenerator then returns null for version2c.
     */
    private TrapV2cGenerator v2cTrapGenerator;

    public void setV2cTrapGenerator(TrapV2cGenerator v2cTrapGenerator) {
        this.v2cTrapGenerator = v2cTrapGenerator;
    }

    /**
     * @throws IllegalArgumentException for a version other than version1 and version2c.
     */
    public TrapGenerator createTrapGenerator(int snmpVersion) {
        switch (snmpVersion) {
            case SnmpConstants.version1:
                // Version 1 needs no setup, so each call makes a fresh generator.
                return new TrapV1Generator();
            case SnmpConstants.version2c:
                return v2cTrapGenerator;
            default:
                throw new IllegalArgumentException("Unsupported SNMP version " + snmpVersion);
        }
    }
}
