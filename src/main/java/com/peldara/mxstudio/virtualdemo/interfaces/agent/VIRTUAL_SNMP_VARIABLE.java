package com.peldara.mxstudio.virtualdemo.interfaces.agent;

/**
 * A value in text form with the type code that Snmp4JVariableFactory converts it by.
 */
public class VIRTUAL_SNMP_VARIABLE {

    /**
     * A Snmp4JVariableFactory type code, e.g. INTEGER32 (2) with value "42".
     */
    public final int oidType;
    public final String value;

    public VIRTUAL_SNMP_VARIABLE(int type, String value) {
        this.oidType = type;
        this.value = value;
    }
}
