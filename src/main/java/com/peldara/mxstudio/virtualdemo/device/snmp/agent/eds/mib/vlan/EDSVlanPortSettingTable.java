/*
 * Builds a per-port VLAN settings table under the device OID plus .1.19.1.1, indexed by an integer
 * port number, with five read-write columns and one row per port. The constructor sets the shared
 * table OID and then calls initPortTable. That method creates the index, columns and table,
 * installs a mutable model whose factory makes EDSVlanPortSettingTableEntry rows, and adds rows 1
 * through portCount with default values. registerMOs and unregisterMOs hand the table to an
 * MOServer for a context.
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

public class EDSVlanPortSettingTable implements MOGroup {

    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> portSettingTable;
    /**
     * Static and shared across instances; each constructor overwrites it before initPortTable, and
     * createPortTable reads it, so the order of steps in the constructor matters.
     */
    private static OID portSettingTableOID;
    private String deviceOID;
    private int portCount;

    /**
     * Array positions of the five columns; they must follow the order of values returned by
     * EDSVlanPortSettingTableEntry.createDefaultArray, because row values are matched to columns
     * by position.
     */
    private static final int idxPortVlanType = 0;
    private static final int idxPortDefaultVid = 1;
    private static final int idxPortFixedVid = 2;
    private static final int idxPortForbiddenVid = 3;
    private static final int idxPortFixedVlanUntag = 4;

    /**
     * Column sub-identifiers, each one above its array position; for port 3 the default VID
     * instance is the table OID followed by .2.3.
     */
    private static final int colPortVlanType = 1;
    private static final int colPortDefaultVid = 2;
    private static final int colPortFixedVid = 3;
    private static final int colPortForbiddenVid = 4;
    private static final int colPortFixedVlanUntag = 5;

    public EDSVlanPortSettingTable(String deviceOID, int portCount) {
        this.deviceOID = deviceOID;
        portSettingTableOID = new OID(deviceOID).append(new OID(".1.19.1.1"));
        this.portCount = portCount;
        initPortTable(portCount);
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        server.register(portSettingTable, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        server.unregister(portSettingTable, context);
    }

    private void initPortTable(int portCount) {
        MOTableIndex portTableEntryIndex = setPortTableIndex();
        MOColumn[] portTableEntryColumns = createPortTableColumns();
        portSettingTable = createPortTable(portTableEntryIndex, portTableEntryColumns);

        // Port indexes start at 1: a portCount of 4 adds rows 1, 2, 3 and 4, while a count of 0 or
        // less adds none.
        for (int i = 1; i <= portCount; i++) {
            createPortTableRow(i);
        }
    }

    private void createPortTableRow(int portIndex) {
        // createRow uses the row factory in the model installed by createPortTable, so rows can
        // only be added after the table is built.
        portSettingTable.addRow(portSettingTable.createRow(new OID(String.valueOf(portIndex)), EDSVlanPortSettingTableEntry.createDefaultArray(portIndex)));
    }

    private MOTableIndex setPortTableIndex() {
        final MOTableSubIndex[] portTableEntryIndexes = new MOTableSubIndex[]{new MOTableSubIndex(SMIConstants.SYNTAX_INTEGER)};
        return new MOTableIndex(portTableEntryIndexes, true);
    }

    private MOColumn[] createPortTableColumns() {
        MOColumn[] vlanPortSettingTableEntryColumns = new MOColumn[5];
        // Read-write columns let managers SET these values, and the row type commits such changes
        // in two phases. No default value is given (null), and the final true keeps each column
        // changeable while the row is active.
        vlanPortSettingTableEntryColumns[idxPortVlanType] = new MOMutableColumn(colPortVlanType,
                SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_WRITE, null, true);
        vlanPortSettingTableEntryColumns[idxPortDefaultVid] = new MOMutableColumn(colPortDefaultVid,
                SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_WRITE, null, true);
        vlanPortSettingTableEntryColumns[idxPortFixedVid] = new MOMutableColumn(colPortFixedVid,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_WRITE, null, true);
        vlanPortSettingTableEntryColumns[idxPortForbiddenVid] = new MOMutableColumn(colPortForbiddenVid,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_WRITE, null, true);
        vlanPortSettingTableEntryColumns[idxPortFixedVlanUntag] = new MOMutableColumn(colPortFixedVlanUntag,
                SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_WRITE, null, true);
        return vlanPortSettingTableEntryColumns;
    }

    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> createPortTable(MOTableIndex portTableEntryIndex,
            MOColumn[] portTableEntryColumns) {
        // Assigns the field here as well as returning it, so the caller's assignment stores the
        // same table.
        portSettingTable = new DefaultMOTable<>(portSettingTableOID, portTableEntryIndex, portTableEntryColumns);

        // Create model with provided RowFactory
        DefaultMOMutableTableModel portTableModel = new DefaultMOMutableTableModel();
        portTableModel.setRowFactory(new VlanPortSettingTableRowFactory());

        // install model
        portSettingTable.setModel(portTableModel);
        return portSettingTable;
    }

    ////////////////////////////
    //        ROW FACTORY     //
    ////////////////////////////
    public class VlanPortSettingTableRowFactory implements MOTableRowFactory<EDSVlanPortSettingTableEntry> {

        @Override
        public EDSVlanPortSettingTableEntry createRow(OID index, Variable[] values) throws UnsupportedOperationException {
            // The values must be in idx order, as produced by createDefaultArray(int).
            return new EDSVlanPortSettingTableEntry(index, values);
        }

        @Override
        public void freeRow(EDSVlanPortSettingTableEntry row) {
            // we only initialise / create once, so nothing is needed here...
        }
    }

}
