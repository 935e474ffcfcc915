package com.peldara.mxstudio.virtualdemo.interfaces.agent;

import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.SNMP_SENDTRAP_INTERFACE;

/**
 * The agent of one virtual device: it serves the device's MIBs, sends its traps and keeps its
 * LLDP and forwarding tables.
 */
public interface SNMP_AGENT_INTERFACE extends SNMP_SENDTRAP_INTERFACE, LLDP_AGENT_INTERFACE, TP_AGENT_INTERFACE {

    /**
     * @return true once the agent listens, false when its address cannot be had.
     */
    boolean startAgent();

    /**
     * Stops the agent; SNMP4JAgent does this through BaseAgent's stop.
     */
    void stopAgent();

    /**
     * Sets the registered scalar or table cell at oid to value, converted by its type code.
     *
     * @throws OIDNotExistedException when nothing is registered at oid.
     */
    void setOidValue(String oid, int type, String value);

    /**
     * @return the text of the value at oid.
     * @throws OIDNotExistedException when nothing is registered at oid.
     */
    String getOidValue(String oid);
}
