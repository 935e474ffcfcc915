/*
 * Builds a port table under deviceOID.1.9.1.1. It has a single INTEGER index, seven columns and a
 * mutable model whose row factory creates EDSPortTableEntry rows. The constructor fills rows 1
 * through portCount with the defaults from EDSPortTableEntry.createDefaultArray. registerMOs and
 * unregisterMOs add and remove that one table.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib;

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

public class EDSPortTable implements MOGroup {

    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> portTable;
    /**
     * Static, so it is shared by all instances and overwritten by each constructor. It must be set
     * before initPortTable, because createPortTable reads it.
     */
    private static OID portTableOID;
    /**
     * The idx constants are zero-based positions in the column array and in createDefaultArray's
     * values. The col constants are the matching one-based column sub-identifiers. For example,
     * port speed sits at position 3 but is column 4, so port 2's speed is at
     * deviceOID.1.9.1.1.4.2.
     */
    private static final int idxPortIndex = 0;
    private static final int idxPortDescr = 1;
    private static final int idxPortEnable = 2;
    private static final int idxPortSpeed = 3;
    private static final int idxPortMDI = 4;
    private static final int idxFDXFlowCtrl = 5;
    private static final int idxPortName = 6;
    public static final int colPortIndex = 1;
    public static final int colPortDescr = 2;
    public static final int colPortEnable = 3;
    public static final int colPortSpeed = 4;
    public static final int colPortMDI = 5;
    public static final int colFDXFlowCtrl = 6;
    public static final int colPortName = 7;
    private String deviceOID;
    private int portCount;

    public EDSPortTable(String deviceOID, int portCount) {
        this.deviceOID = deviceOID;
        EDSPortTable.portTableOID = new OID(deviceOID).append(new OID(".1.9.1.1"));
        this.portCount = portCount;
        initPortTable(portCount);
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        server.register(this.portTable, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        server.unregister(portTable, context);
    }

    private void initPortTable(int portCount) {
        //Init Port Table.
        MOTableIndex portTableEntryIndex = setPortTableIndex();
        MOColumn[] portTableEntryColumns = createPortTableColumns();
        this.portTable = createPortTable(portTableEntryIndex, portTableEntryColumns);
        // Rows are numbered from 1 through portCount inclusive, so a count of zero or less leaves
        // the table empty.
        for (int i = 1; i <= portCount; i++) {
            createPortTableRow(i);
        }
    }

    private void createPortTableRow(int portIndex) {
        // createRow builds the row through the model's row factory, giving an EDSPortTableEntry.
        // The index is the decimal port number, so port 3 becomes the one-arc OID 3.
        this.portTable.addRow(
                this.portTable.createRow(new OID(String.valueOf(portIndex)),
                EDSPortTableEntry.createDefaultArray(portIndex)));
    }

    /**
     * Assigns the field and also returns it; the caller stores the same object again. The model
     * must be set here, before initPortTable adds rows. The raw cast is needed because the model
     * is typed on EDSPortTableEntry rather than MOTableRow.
     */
    private DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>> createPortTable(MOTableIndex portTableEntryIndex, MOColumn[] portTableEntryColumns) {
        this.portTable = new DefaultMOTable<MOTableRow, MOColumn, MOTableModel<MOTableRow>>(portTableOID, portTableEntryIndex, portTableEntryColumns);
        DefaultMOMutableTableModel<EDSPortTableEntry> portTableModel = new DefaultMOMutableTableModel<EDSPortTableEntry>();
        portTableModel.setRowFactory(new PortTableRowFactory());
        this.portTable.setModel((MOTableModel) portTableModel);
        return portTable;
    }

    private MOTableIndex setPortTableIndex() {
        // One INTEGER sub-index, so each row is addressed by the port number alone.
        MOTableSubIndex[] portTableEntryIndexes = new MOTableSubIndex[]{
            new MOTableSubIndex(SMIConstants.SYNTAX_INTEGER)
        };
        return new MOTableIndex(portTableEntryIndexes, true);
    }

    private MOColumn[] createPortTableColumns() {
        //set PortTable's row columns.
        MOColumn[] portTableEntryColumns = new MOColumn[7];
        // All seven are mutable columns with no value validator, but only portEnable is
        // read-write. SETs on any other column are refused by its read-only access.
        portTableEntryColumns[idxPortIndex] = new MOMutableColumn(colPortIndex, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        portTableEntryColumns[idxPortDescr] = new MOMutableColumn(colPortDescr, SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        portTableEntryColumns[idxPortEnable] = new MOMutableColumn(colPortEnable, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_WRITE, null, true);
        portTableEntryColumns[idxPortSpeed] = new MOMutableColumn(colPortSpeed, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        portTableEntryColumns[idxPortMDI] = new MOMutableColumn(colPortMDI, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        portTableEntryColumns[idxFDXFlowCtrl] = new MOMutableColumn(colFDXFlowCtrl, SMIConstants.SYNTAX_INTEGER, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        portTableEntryColumns[idxPortName] = new MOMutableColumn(colPortName, SMIConstants.SYNTAX_OCTET_STRING, MOAccessImpl.ACCESS_READ_ONLY, null, true);
        return portTableEntryColumns;
    }

    /**
     * Lets the model create EDSPortTableEntry rows from an index and values. freeRow needs no
     * cleanup.
     */
    public class PortTableRowFactory implements MOTableRowFactory<EDSPortTableEntry> {

        @Override
        public EDSPortTableEntry createRow(OID index, Variable[] values) throws UnsupportedOperationException {
            return new EDSPortTableEntry(index, values);
        }

        @Override
        public void freeRow(EDSPortTableEntry row) {
            //do nothing.
        }
    }
}
