/*
 * Holds the LLDP-MIB objects of one device: two read-only scalars for the local chassis, a local
 * port table filled through addLLDPLocTableEntry, and a remote systems table handed out by
 * getLldpRemTable so that SNMP4J_LLDPAgent can add and remove neighbour rows. Both tables come
 * from createTable with the same mutable row model. registerMOs puts all four objects into one
 * context and unregisterMOs removes the same four.
 */
package com.peldara.mxstudio.snmp.agent.lldpmib;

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
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.agent.mo.MOTableIndex;
import org.snmp4j.agent.mo.MOTableSubIndex;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * LLDP-MIB local system data (chassis ID and the local port table) and the remote systems table.
 * Chassis IDs are MAC addresses (subtype macAddress(4)); port IDs are port numbers as text
 * (subtype local(7)).
 */
public class SnmpLLDPMib implements MOGroup {

    /**
     * Written into lldpLocChassisIdSubtype here and into the remote rows that SNMP4J_LLDPAgent
     * adds.
     */
    public static final int CHASSIS_ID_SUBTYPE_MAC_ADDRESS = 4;
    public static final int PORT_ID_SUBTYPE_LOCAL = 7;
    /** Positions of the remote table's columns in a row. */
    public static final int idxRemChassisId = 1;
    /**
     * Remote columns 4, 5, 6 and 7 sit at positions 0 to 3, so chassis ID (5) is at 1 and port ID
     * (7) at 3; removeLLDPEntry reads row values at these positions.
     */
    public static final int idxRemPortId = 3;
    /**
     * Scalar OIDs end in .0, the instance of a scalar; the entry OIDs below do not, because each
     * row's index is appended to them.
     */
    private static final OID lldpLocChassisIdSubtypeOID = new OID("1.0.8802.1.1.2.1.3.1.0");
    private static final OID lldpLocChassisIdOID = new OID("1.0.8802.1.1.2.1.3.2.0");
    private static final OID lldpLocPortEntryOID = new OID("1.0.8802.1.1.2.1.3.7.1");
    private static final OID lldpRemEntryOID = new OID("1.0.8802.1.1.2.1.4.1.1");
    private final MOScalar<Integer32> lldpLocChassisIdSubtype;
    private final MOScalar<OctetString> lldpLocChassisId;
    private final DefaultMOTable<DefaultMOMutableRow2PC, MOColumn, DefaultMOMutableTableModel<DefaultMOMutableRow2PC>> lldpLocPortTable;
    private final DefaultMOTable<DefaultMOMutableRow2PC, MOColumn, DefaultMOMutableTableModel<DefaultMOMutableRow2PC>> lldpRemTable;

    /**
     * deviceMac is turned into bytes by MacAddressHelper.parseMacAddress, so it must be in the
     * form that helper parses.
     */
    public SnmpLLDPMib(String deviceMac) {
        lldpLocChassisIdSubtype = new MOScalar<>(lldpLocChassisIdSubtypeOID, MOAccessImpl.ACCESS_READ_ONLY,
                new Integer32(CHASSIS_ID_SUBTYPE_MAC_ADDRESS));
        lldpLocChassisId = new MOScalar<>(lldpLocChassisIdOID, MOAccessImpl.ACCESS_READ_ONLY,
                new OctetString(MacAddressHelper.parseMacAddress(deviceMac)));
        // lldpLocPortIdSubtype(2), lldpLocPortId(3) and lldpLocPortDesc(4), indexed by lldpLocPortNum.
        lldpLocPortTable = createTable(lldpLocPortEntryOID,
                new MOTableSubIndex[]{new MOTableSubIndex(SMIConstants.SYNTAX_INTEGER)},
                new MOColumn[]{
                    new MOColumn(2, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY),
                    new MOColumn(3, SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY),
                    new MOColumn(4, SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY)});
        // lldpRemChassisIdSubtype(4), lldpRemChassisId(5), lldpRemPortIdSubtype(6) and
        // lldpRemPortId(7), indexed by lldpRemTimeMark, lldpRemLocalPortNum and lldpRemIndex.
        lldpRemTable = createTable(lldpRemEntryOID,
                new MOTableSubIndex[]{
                    new MOTableSubIndex(SMIConstants.SYNTAX_TIMETICKS),
                    new MOTableSubIndex(SMIConstants.SYNTAX_INTEGER),
                    new MOTableSubIndex(SMIConstants.SYNTAX_INTEGER)},
                new MOColumn[]{
                    new MOColumn(4, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY),
                    new MOColumn(5, SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY),
                    new MOColumn(6, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY),
                    new MOColumn(7, SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY)});
    }

    /**
     * Each call builds its own model, so the two tables never share rows; the row factory makes
     * DefaultMOMutableRow2PC rows, the type the return type declares.
     */
    private static DefaultMOTable<DefaultMOMutableRow2PC, MOColumn, DefaultMOMutableTableModel<DefaultMOMutableRow2PC>> createTable(
            OID entryOID, MOTableSubIndex[] subIndexes, MOColumn[] columns) {
        DefaultMOMutableTableModel<DefaultMOMutableRow2PC> model = new DefaultMOMutableTableModel<>();
        model.setRowFactory(new DefaultMOMutableRow2PCFactory());
        return new DefaultMOTable<>(entryOID, new MOTableIndex(subIndexes), columns, model);
    }

    /**
     * Adds the local port row of portNum, its port ID being the port number.
     */
    public void addLLDPLocTableEntry(int portNum, String portDesc) {
        // Values follow columns 2, 3 and 4: subtype local(7), the port number as text, then the
        // description.
        Variable[] values = new Variable[]{
            new Integer32(PORT_ID_SUBTYPE_LOCAL),
            new OctetString(String.valueOf(portNum)),
            new OctetString(portDesc)
        };
        // The index is portNum alone, and the port ID is the same number as text: port 5 gives
        // lldpLocPortId "5" at index 5.
        lldpLocPortTable.addRow(lldpLocPortTable.createRow(new OID(new int[]{portNum}), values));
    }

    /**
     * The remote systems table, whose rows SNMP4J_LLDPAgent adds and removes.
     */
    public DefaultMOTable<DefaultMOMutableRow2PC, MOColumn, DefaultMOMutableTableModel<DefaultMOMutableRow2PC>> getLldpRemTable() {
        // Returns the table object itself, so rows added through it are part of what registerMOs
        // registered.
        return lldpRemTable;
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        // All four objects go into the same context.
        server.register(lldpLocChassisIdSubtype, context);
        server.register(lldpLocChassisId, context);
        server.register(lldpLocPortTable, context);
        server.register(lldpRemTable, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        server.unregister(lldpLocChassisIdSubtype, context);
        server.unregister(lldpLocChassisId, context);
        server.unregister(lldpLocPortTable, context);
        server.unregister(lldpRemTable, context);
    }
}
