/*
 * Builds an SNMP4J table for IGMP snooping multicast groups under the device OID plus
 * .1.20.1.3.1.1, indexed by an IP address sub-index, with three read-only columns, and seeds it
 * with one row. The constructor sets the table OID first. Then initMulticastTable builds the index
 * and column definitions, creates the table with a mutable model whose row factory yields
 * EDSIgmpSnoopingMulticastGroupTableEntry rows, and adds the row. registerMOs and unregisterMOs
 * hand the finished table to an MOServer for a given context.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.igmp;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.DefaultMOMutableTableModel;
import org.snmp4j.agent.mo.DefaultMOTable;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOColumn;
import org.snmp4j.agent.mo.MOMutableColumn;
import org.snmp4j.agent.mo.MOTableIndex;
import org.snmp4j.agent.mo.MOTableModel;
import org.snmp4j.agent.mo.MOTableRow;
import org.snmp4j.agent.mo.MOTableRowFactory;
import org.snmp4j.agent.mo.MOTableSubIndex;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class EDSIgmpSnoopingMulticastGroupTable implements MOGroup {

    private String deviceOID;
    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> multicastTable;
    /**
     * Static, so it is shared across instances and each constructor overwrites it;
     * createMulticastTable reads it, so it must be set before initMulticastTable runs.
     */
    private static OID igmpSnoopingMulticastGroupTableOID;

    /**
     * Array positions of the columns; they must match the order of values in
     * EDSIgmpSnoopingMulticastGroupTableEntry.createDefaultArray, because row values are matched
     * to columns by position.
     */
    private static final int idxIgmpSnoopingIpGroup = 0;
    private static final int idxIgmpSnoopingMacGroup = 1;
    private static final int idxIgmpSnoopingJoinedPorts = 2;
    
    /**
     * Column sub-identifiers appended after the entry OID, each one above its array position: the
     * MAC group column sits at position 1 and is column 2, so its value for row index 1 lives at
     * the table OID followed by .2.1.
     */
    private static final int colIgmpSnoopingIpGroup = 1;
    private static final int colIgmpSnoopingMacGroup = 2;
    private static final int colIgmpSnoopingJoinedPorts = 3;
    
    public EDSIgmpSnoopingMulticastGroupTable(String deviceOID) {
        this.deviceOID = deviceOID;
        igmpSnoopingMulticastGroupTableOID = new OID(deviceOID).append(new OID(".1.20.1.3.1.1"));
        initMulticastTable();
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        server.register(multicastTable, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        server.unregister(multicastTable, context);
    }

    private void initMulticastTable() {
        MOTableIndex multicastTableEntryIndex = setMulticastTableIndex();
        MOColumn[] multicastTableEntryColumns = createMulticastTableColumns();
        multicastTable = createMulticastTable(multicastTableEntryIndex, multicastTableEntryColumns);
        // Seeds one row with index OID 1 and the three default values; createRow goes through the
        // row factory of the model installed in createMulticastTable, so this must come after that
        // call.
        multicastTable.addRow(multicastTable.createRow(new OID("1"), EDSIgmpSnoopingMulticastGroupTableEntry.createDefaultArray()));
    }

    private MOTableIndex setMulticastTableIndex() {
        final MOTableSubIndex[] multicastTableEntryIndexes = new MOTableSubIndex[]{new MOTableSubIndex(SMIConstants.SYNTAX_IPADDRESS)};
        return new MOTableIndex(multicastTableEntryIndexes, true);
    }

    private MOColumn[] createMulticastTableColumns() {
        MOColumn[] multicastTableEntryColumns = new MOColumn[3];
        // Each column is read-only to SNMP managers, has no default value (null), and the final
        // true marks it changeable while the row is active.
        multicastTableEntryColumns[idxIgmpSnoopingIpGroup] = new MOMutableColumn(colIgmpSnoopingIpGroup,
                SMIConstants.SYNTAX_IPADDRESS, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        multicastTableEntryColumns[idxIgmpSnoopingMacGroup] = new MOMutableColumn(colIgmpSnoopingMacGroup,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        multicastTableEntryColumns[idxIgmpSnoopingJoinedPorts] = new MOMutableColumn(colIgmpSnoopingJoinedPorts,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY, null, true);

        return multicastTableEntryColumns;
    }

    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> createMulticastTable(MOTableIndex multicastTableEntryIndex,
            MOColumn[] multicastTableEntryColumns) {
        // Assigns the field here as well as returning it, so the assignment in initMulticastTable
        // stores the same table object.
        multicastTable = new DefaultMOTable<>(igmpSnoopingMulticastGroupTableOID, multicastTableEntryIndex, multicastTableEntryColumns);

        // Create model with provided RowFactory
        DefaultMOMutableTableModel multicastTableModel = new DefaultMOMutableTableModel();
        // With this factory, every row the model creates is an
        // EDSIgmpSnoopingMulticastGroupTableEntry.
        multicastTableModel.setRowFactory(new IgmpSnoopingMulticastTableRowFactory());

        // install model
        multicastTable.setModel(multicastTableModel);

        return multicastTable;
    }

    
    
    
    
    
    
    //////////////////////////////////////
    //            ROW FACTORY           //
    //////////////////////////////////////
    
    public class IgmpSnoopingMulticastTableRowFactory implements MOTableRowFactory<EDSIgmpSnoopingMulticastGroupTableEntry> {

        @Override
        public EDSIgmpSnoopingMulticastGroupTableEntry createRow(OID index, Variable[] values) throws UnsupportedOperationException {
            // The values array must follow the column order given by the idx constants, as
            // createDefaultArray produces it.
            return new EDSIgmpSnoopingMulticastGroupTableEntry(index, values);
        }

        @Override
        public void freeRow(EDSIgmpSnoopingMulticastGroupTableEntry row) {
            // we only initialise / create once, so nothing is needed here...
        }
    }
    
}
