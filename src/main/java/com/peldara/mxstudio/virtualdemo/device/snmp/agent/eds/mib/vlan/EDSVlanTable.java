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

/**
 * VLAN membership table under deviceOID.1.19.2.1, seeded with a single row for VLAN 1.
 */
public class EDSVlanTable implements MOGroup {

    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> vlanTable;
    /**
     * Static and overwritten by each new instance; read by createPortTable, so it must be set
     * before initPortTable.
     */
    private static OID vlanTableOID;
    private String deviceOID;

    private static final int idxVlanId = 0;
    private static final int idxJoinedAccessPort = 1;
    private static final int idxJoinedTrunkPort = 2;

    private static final int colVlanId = 1;
    private static final int colJoinedAccessPort = 2;
    private static final int colJoinedTrunkPort = 3;

    public EDSVlanTable(String deviceOID) {
        this.deviceOID = deviceOID;
        vlanTableOID = new OID(deviceOID).append(new OID(".1.19.2.1"));
        // The table is built and seeded in the constructor, so registerMOs can run straight away.
        initPortTable();
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        server.register(vlanTable, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        server.unregister(vlanTable, context);
    }

    private void initPortTable() {
        MOTableIndex portTableEntryIndex = setPortTableIndex();
        MOColumn[] portTableEntryColumns = createPortTableColumns();
        vlanTable = createPortTable(portTableEntryIndex, portTableEntryColumns);
        createPortTableRow();
    }

    private void createPortTableRow() {
        // Index 1 matches the VLAN ID value 1 in the default row.
        vlanTable.addRow(vlanTable.createRow(new OID("1"), EDSVlanTableEntry.createDefaultArray()));
    }

    private MOTableIndex setPortTableIndex() {
        final MOTableSubIndex[] portTableEntryIndexes = new MOTableSubIndex[]{new MOTableSubIndex(SMIConstants.SYNTAX_INTEGER)};
        MOTableIndex portTableEntryIndex = new MOTableIndex(portTableEntryIndexes, true);
        return portTableEntryIndex;
    }

    private MOColumn[] createPortTableColumns() {
        MOColumn[] vlanPortSettingTableEntryColumns = new MOColumn[3];
        // All columns are read-only to managers; VLAN ID is integer, and the port lists are
        // octet-string bitmaps.
        vlanPortSettingTableEntryColumns[idxVlanId] = new MOMutableColumn(colVlanId,
                SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        vlanPortSettingTableEntryColumns[idxJoinedAccessPort] = new MOMutableColumn(colJoinedAccessPort,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        vlanPortSettingTableEntryColumns[idxJoinedTrunkPort] = new MOMutableColumn(colJoinedTrunkPort,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        return vlanPortSettingTableEntryColumns;
    }

    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> createPortTable(MOTableIndex portTableEntryIndex,
            MOColumn[] portTableEntryColumns) {
        // Assigns the field and returns it; the caller reassigns the same object.
        vlanTable = new DefaultMOTable<>(vlanTableOID, portTableEntryIndex, portTableEntryColumns);

        // Create model with provided RowFactory
        DefaultMOMutableTableModel portTableModel = new DefaultMOMutableTableModel();
        // Rows built through the model's factory become EDSVlanTableEntry instances.
        portTableModel.setRowFactory(new VlanTableRowFactory());

        // install model
        vlanTable.setModel(portTableModel);
        return vlanTable;
    }

    ////////////////////////////
    //        ROW FACTORY     //
    ////////////////////////////
    public class VlanTableRowFactory implements MOTableRowFactory<EDSVlanTableEntry> {

        @Override
        public EDSVlanTableEntry createRow(OID index, Variable[] values) throws UnsupportedOperationException {
            return new EDSVlanTableEntry(index, values);
        }

        @Override
        public void freeRow(EDSVlanTableEntry row) {
            // we only initialise / create once, so nothing is needed here...
        }
    }
}
