/*
 * Builds a VLAN table under the device OID plus .1.19.2.1, indexed by an integer, with three
 * read-only columns, and seeds a single row at index 1. The constructor sets the table OID and
 * then calls initVlanTable. That method creates the index and columns, builds the table with a
 * mutable model whose factory yields EDSVlanTableEntry rows, and adds the row. registerMOs and
 * unregisterMOs pass the table to an MOServer for a context.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.vlan;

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

public class EDSVlanTable implements MOGroup {

    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> vlanTable;
    /**
     * Static and overwritten by each new instance; read by createVlanTable, so it must be set
     * before initVlanTable.
     */
    private static OID vlanTableOID;
    private String deviceOID;

    /**
     * Array positions; they match the value order in EDSVlanTableEntry.createDefaultArray, because
     * row values map to columns by position.
     */
    private static final int idxVlanId = 0;
    private static final int idxJoinedAccessPort = 1;
    private static final int idxJoinedTrunkPort = 2;

    /**
     * Column sub-identifiers appended to the entry OID, one above the array position; the joined
     * access port value of row 1 is at the table OID followed by .2.1.
     */
    private static final int colVlanId = 1;
    private static final int colJoinedAccessPort = 2;
    private static final int colJoinedTrunkPort = 3;

    public EDSVlanTable(String deviceOID) {
        this.deviceOID = deviceOID;
        vlanTableOID = new OID(deviceOID).append(new OID(".1.19.2.1"));
        initVlanTable();
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        server.register(vlanTable, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        server.unregister(vlanTable, context);
    }

    private void initVlanTable() {
        MOTableIndex vlanTableEntryIndex = setVlanTableIndex();
        MOColumn[] vlanTableEntryColumns = createVlanTableColumns();
        vlanTable = createVlanTable(vlanTableEntryIndex, vlanTableEntryColumns);
        // Must run after createVlanTable, because createRow goes through the row factory of the
        // model that method installs.
        createVlanTableRow();
    }

    private void createVlanTableRow() {
        vlanTable.addRow(vlanTable.createRow(new OID("1"), EDSVlanTableEntry.createDefaultArray()));
    }

    private MOTableIndex setVlanTableIndex() {
        final MOTableSubIndex[] vlanTableEntryIndexes = new MOTableSubIndex[]{new MOTableSubIndex(SMIConstants.SYNTAX_INTEGER)};
        return new MOTableIndex(vlanTableEntryIndexes, true);
    }

    private MOColumn[] createVlanTableColumns() {
        MOColumn[] vlanTableEntryColumns = new MOColumn[3];
        // All three columns are read-only to managers, have no default value (null), and the final
        // true marks them changeable while the row is active.
        vlanTableEntryColumns[idxVlanId] = new MOMutableColumn(colVlanId,
                SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        vlanTableEntryColumns[idxJoinedAccessPort] = new MOMutableColumn(colJoinedAccessPort,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        vlanTableEntryColumns[idxJoinedTrunkPort] = new MOMutableColumn(colJoinedTrunkPort,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        return vlanTableEntryColumns;
    }

    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> createVlanTable(MOTableIndex vlanTableEntryIndex,
            MOColumn[] vlanTableEntryColumns) {
        // Assigns the field as well as returning it, so initVlanTable stores the same object.
        vlanTable = new DefaultMOTable<>(vlanTableOID, vlanTableEntryIndex, vlanTableEntryColumns);

        // Create model with provided RowFactory
        DefaultMOMutableTableModel vlanTableModel = new DefaultMOMutableTableModel();
        vlanTableModel.setRowFactory(new VlanTableRowFactory());

        // install model
        vlanTable.setModel(vlanTableModel);
        return vlanTable;
    }

    ////////////////////////////
    //        ROW FACTORY     //
    ////////////////////////////
    public class VlanTableRowFactory implements MOTableRowFactory<EDSVlanTableEntry> {

        @Override
        public EDSVlanTableEntry createRow(OID index, Variable[] values) throws UnsupportedOperationException {
            // The values must follow the idx order used in createVlanTableColumns.
            return new EDSVlanTableEntry(index, values);
        }

        @Override
        public void freeRow(EDSVlanTableEntry row) {
            // we only initialise / create once, so nothing is needed here...
        }
    }
}
