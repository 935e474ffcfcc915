package com.peldara.mxstudio.snmp.agent.lldp;

import com.peldara.mxstudio.snmp.agent.lldpmib.SnmpLLDPMib;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.LLDP_AGENT_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.tools.MacAddressHelper;

import java.util.Iterator;

import org.snmp4j.agent.mo.DefaultMOMutableRow2PC;
import org.snmp4j.agent.mo.DefaultMOMutableTableModel;
import org.snmp4j.agent.mo.DefaultMOTable;
import org.snmp4j.agent.mo.MOColumn;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * Keeps the LLDP remote systems table: one row per neighbour seen on a local port.
 */
public class SNMP4J_LLDPAgent implements LLDP_AGENT_INTERFACE {

    /**
     * This is the same table object SnmpLLDPMib holds and registers, so rows added here appear in
     * that MIB.
     */
    private final DefaultMOTable<DefaultMOMutableRow2PC, MOColumn, DefaultMOMutableTableModel<DefaultMOMutableRow2PC>> remTable;
    // lldpRemIndex: a number of this agent's own for each neighbour it adds.
    private int lastRemIndex = 0;

    public SNMP4J_LLDPAgent(SnmpLLDPMib lldpMib) {
        this.remTable = lldpMib.getLldpRemTable();
    }

    /**
     * Adds the row of the neighbour whose chassis ID is the MAC remoteChassisId, seen on
     * localPortId from its port remotePortId. The row's time mark is 0.
     */
    @Override
    public synchronized void addLLDPEntry(int localPortId, String remoteChassisId, int remotePortId) {
        // Both methods lock this agent, so the counter increment and a removal scan never overlap.
        Variable[] values = new Variable[]{
            new Integer32(SnmpLLDPMib.CHASSIS_ID_SUBTYPE_MAC_ADDRESS),
            new OctetString(MacAddressHelper.parseMacAddress(remoteChassisId)),
            new Integer32(SnmpLLDPMib.PORT_ID_SUBTYPE_LOCAL),
            new OctetString(String.valueOf(remotePortId))
        };
        // The index is time mark 0, then the local port, then a counter shared by all ports and
        // never reused after a removal. For example, the first neighbour, seen on port 2, gets
        // 0.2.1.
        OID index = new OID(new int[]{0, localPortId, ++lastRemIndex});
        remTable.addRow(remTable.createRow(index, values));
    }

    /**
     * Removes the row that addLLDPEntry added with the same arguments, if there is one.
     */
    @Override
    public synchronized void removeLLDPEntry(int localPortId, String remoteChassisId, int remotePortId) {
        OctetString chassisId = new OctetString(MacAddressHelper.parseMacAddress(remoteChassisId));
        OctetString portId = new OctetString(String.valueOf(remotePortId));
        for (Iterator<DefaultMOMutableRow2PC> rows = remTable.getModel().iterator(); rows.hasNext(); ) {
            DefaultMOMutableRow2PC row = rows.next();
            // get(1) is the local port sub-index. The idx constants pick values by column
            // position, not by OID.
            if (row.getIndex().get(1) == localPortId
                    && chassisId.equals(row.getValue(SnmpLLDPMib.idxRemChassisId))
                    && portId.equals(row.getValue(SnmpLLDPMib.idxRemPortId))) {
                // Only the first match is removed. Returning at once keeps the iterator from
                // running on the changed model.
                remTable.removeRow(row.getIndex());
                return;
            }
        }
    }
}
