/*
 * Serves ifNumber as a read-only scalar and an ifTable whose rows are added one per interface
 * through createIfTableEntry, after which registerMOs puts both objects into one context and
 * unregisterMOs takes the same two out. The table has a single integer index, the ifIndex, and all
 * four columns are read-only to SNMP managers.
 */
package com.peldara.mxstudio.snmp.agent.ifmib;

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
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * MIB-II interfaces group: ifNumber and the ifTable with ifIndex, ifOperStatus, ifInOctets and
 * ifOutOctets.
 */
public class SnmpIfMib implements MOGroup {

    public static final String ifOperStatusOIDString = "1.3.6.1.2.1.2.2.1.8";
    public static final String ifInOctetsOIDString = "1.3.6.1.2.1.2.2.1.10";
    public static final String ifOutOctetsOIDString = "1.3.6.1.2.1.2.2.1.16";
    private static final OID ifNumberOID = new OID("1.3.6.1.2.1.2.1.0");
    private static final OID ifEntryOID = new OID("1.3.6.1.2.1.2.2.1");
    // ifOperStatus down(2): ports start down, as the device data's ports do.
    private static final int IF_OPER_STATUS_DOWN = 2;
    /**
     * Fixed at construction: adding rows to ifTable does not change it, so the caller keeps it
     * equal to the number of rows it adds.
     */
    private final MOScalar<Integer32> ifNumber;
    private final DefaultMOTable<DefaultMOMutableRow2PC, MOColumn, DefaultMOMutableTableModel<DefaultMOMutableRow2PC>> ifTable;

    public SnmpIfMib(int ifNumber) {
        this.ifNumber = new MOScalar<>(ifNumberOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(ifNumber));
        // Column IDs are the subidentifiers under ifEntry (1 ifIndex, 8 ifOperStatus, 10
        // ifInOctets, 16 ifOutOctets), listed in ascending order; the values array in
        // createIfTableEntry follows the same order.
        MOColumn[] columns = new MOColumn[]{
            new MOColumn(1, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY),
            new MOColumn(8, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY),
            new MOColumn(10, SMIConstants.SYNTAX_COUNTER32, MOAccessImpl.ACCESS_READ_ONLY),
            new MOColumn(16, SMIConstants.SYNTAX_COUNTER32, MOAccessImpl.ACCESS_READ_ONLY)
        };
        MOTableIndex index = new MOTableIndex(new MOTableSubIndex[]{new MOTableSubIndex(SMIConstants.SYNTAX_INTEGER)});
        DefaultMOMutableTableModel<DefaultMOMutableRow2PC> model = new DefaultMOMutableTableModel<>();
        // The factory makes rows of type DefaultMOMutableRow2PC, the row type the table's generic
        // signature declares.
        model.setRowFactory(new DefaultMOMutableRow2PCFactory());
        this.ifTable = new DefaultMOTable<>(ifEntryOID, index, columns, model);
    }

    /**
     * Adds the row of interface ifIndex: down, with zero octet counters.
     */
    public void createIfTableEntry(int ifIndex) {
        // One value per column, in the column order above.
        Variable[] values = new Variable[]{
            new Integer32(ifIndex),
            new Integer32(IF_OPER_STATUS_DOWN),
            new Counter32(0),
            new Counter32(0)
        };
        // The row index is the ifIndex alone, so for ifIndex 3 the ifInOctets cell is
        // 1.3.6.1.2.1.2.2.1.10.3.
        ifTable.addRow(ifTable.createRow(new OID(new int[]{ifIndex}), values));
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        // Both objects go into the same context, so a manager reads ifNumber and ifTable together.
        server.register(ifNumber, context);
        server.register(ifTable, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        server.unregister(ifNumber, context);
        server.unregister(ifTable, context);
    }
}
