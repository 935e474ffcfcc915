package com.peldara.mxstudio.virtualdemo.interfaces.agent.trap;

import com.peldara.mxstudio.virtualdemo.interfaces.agent.VIRTUAL_SNMP_VARIABLE;

import java.util.AbstractMap;

/**
 * The switch's agent sends nothing when given version 3; only version1 and version2c go out.
 */
public interface SNMP_SENDTRAP_INTERFACE {

    /**
     * @param snmpVersion SNMP4J's version number (SnmpConstants.version1 or version2c).
     * @param variableBindings OID strings with their values, carried after the trap's own bindings.
     */
    void sendTrap(int snmpVersion, BasicTrapContent trapContent, AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>[] variableBindings);
}
