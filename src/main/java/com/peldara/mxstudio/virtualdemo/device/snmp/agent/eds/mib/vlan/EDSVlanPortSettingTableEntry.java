/*
 * Defines the row type for the VLAN port settings table and the default values for a seeded port
 * row: Integer32 values 0 and 1, then three empty octet strings, in column order.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.vlan;

import org.snmp4j.agent.mo.DefaultMOMutableRow2PC;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class EDSVlanPortSettingTableEntry extends DefaultMOMutableRow2PC {

    public EDSVlanPortSettingTableEntry(OID oid, Variable[] values) {
        super(oid, values);
    }

    public static Variable[] createDefaultArray() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public static Variable[] createDefaultArray(int portID) {
        return new Variable[]{
            new Integer32(0),
            new Integer32(1),
            new OctetString(""),
            new OctetString(""),
            new OctetString("")};
    }
}
