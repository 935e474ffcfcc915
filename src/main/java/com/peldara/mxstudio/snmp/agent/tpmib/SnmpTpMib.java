package com.peldara.mxstudio.snmp.agent.tpmib;

import com.peldara.mxstudio.virtualdemo.interfaces.tools.MacAddressHelper;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.DefaultMOMutableRow2PC;
import org.snmp4j.agent.mo.DefaultMOMutableRow2PCFactory;
import org.snmp4j.agent.mo.DefaultMOMutableTableModel;
import org.snmp4j.agent.mo.DefaultMOTable;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOColumn;
import org.snmp4j.agent.mo.MOTableIndex;
import org.snmp4j.agent.mo.MOTableSubIndex;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * BRIDGE-MIB forwarding table dot1dTpFdbTable, indexed by MAC address, with address, port and
 * status columns. The bridge's own address (dot1dBaseBridgeAddress) is served by the device's
 * private MIB, not here.
 */
public class SnmpTpMib implements MOGroup {

    /**
     * dot1dTpFdbStatus values learned(3) and self(4).
     */
    public static final int STATUS_LEARNED = 3;
    public static final int STATUS_SELF = 4;
    private static final OID dot1dTpFdbEntryOID = new OID("1.3.6.1.2.1.17.4.3.1");
    /**
     * A MAC address is six bytes, and the fixed-length sub-index relies on that.
     */
    private static final int MAC_LENGTH = 6;
    private final DefaultMOTable<DefaultMOMutableRow2PC, MOColumn, DefaultMOMutableTableModel<DefaultMOMutableRow2PC>> fdbTable;

    /**
     * Starts with the row of the device's own MAC, port 0 and status self(4).
     */
    public SnmpTpMib(String deviceMac) {
        // Columns 1 to 3 are dot1dTpFdbAddress, dot1dTpFdbPort and dot1dTpFdbStatus, in the order
        // putFdbEntry gives its values.
        MOColumn[] columns = new MOColumn[]{
            new MOColumn(1, SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY),
            new MOColumn(2, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY),
            new MOColumn(3, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY)
        };
        // The MAC is a fixed-length index: its six bytes with no length before them.
        MOTableIndex index = new MOTableIndex(new MOTableSubIndex[]{
            new MOTableSubIndex(SMIConstants.SYNTAX_OCTET_STRING, MAC_LENGTH, MAC_LENGTH)});
        DefaultMOMutableTableModel<DefaultMOMutableRow2PC> model = new DefaultMOMutableTableModel<>();
        model.setRowFactory(new DefaultMOMutableRow2PCFactory());
        fdbTable = new DefaultMOTable<>(dot1dTpFdbEntryOID, index, columns, model);
        // Port 0 with self(4) marks the device's own address.
        putFdbEntry(deviceMac, 0, STATUS_SELF);
    }

    /**
     * Puts the row of mac, replacing the one it had.
     */
    public void putFdbEntry(String mac, int port, int status) {
        OctetString address = new OctetString(MacAddressHelper.parseMacAddress(mac));
        Variable[] values = new Variable[]{address, new Integer32(port), new Integer32(status)};
        // The index is the six bytes with no length prefix, matching the fixed-length sub-index.
        // Bytes 00 11 22 33 44 55 give index .0.17.34.51.68.85. The same MAC gives the same index,
        // so the old row is replaced.
        fdbTable.addRow(fdbTable.createRow(address.toSubIndex(true), values));
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        // One table, registered in one context.
        server.register(fdbTable, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        server.unregister(fdbTable, context);
    }
}
