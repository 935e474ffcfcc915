package com.peldara.mxstudio.snmp.agent.tp;

import com.peldara.mxstudio.snmp.agent.tpmib.SnmpTpMib;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.TP_AGENT_INTERFACE;

/**
 * Records the MAC addresses learned on the ports in the forwarding table.
 */
public class SNMP4J_TPAgent implements TP_AGENT_INTERFACE {

    private final SnmpTpMib tpMib;

    public SNMP4J_TPAgent(SnmpTpMib tpMib) {
        this.tpMib = tpMib;
    }

    /**
     * Puts macAddress in the table as learned(3) on localPortId, replacing a row it had.
     */
    @Override
    public void addTpEntry(int localPortId, String macAddress) {
        // The same MAC again replaces its row, so a MAC that moves ends up on the new port. Adding
        // the device's own MAC turns its self row into learned.
        tpMib.putFdbEntry(macAddress, localPortId, SnmpTpMib.STATUS_LEARNED);
    }
}
