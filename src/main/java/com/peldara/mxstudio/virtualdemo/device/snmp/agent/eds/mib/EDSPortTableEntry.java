package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib;

import org.snmp4j.agent.mo.DefaultMOMutableRow2PC;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * Port table row that uses the two-phase commit mutable row, so SETs on port enable go through
 * prepare and commit.
 */
public class EDSPortTableEntry extends DefaultMOMutableRow2PC {

    public EDSPortTableEntry(OID index, Variable[] values) {
        super(index, values);
    }

    /**
     * Generate a default array.
     */
    public static Variable[] createDefaultArray(int portID) {
        // The length must stay 7, one value per column defined in EDSPortTable, in the same order.
        Variable[] values = new Variable[7];
        values[0] = new Integer32(portID);//portIndex
        values[1] = new OctetString("100TX,RJ45.");//portDescr Cannot modify.
        values[2] = new Integer32(1);//portEnable. 1 stands for Enable.
        values[3] = new Integer32(0);//portSpeed. Default=0.
        values[4] = new Integer32(1);//portMDI.
        values[5] = new Integer32(0);//FDX flow control.
        values[6] = new OctetString("");//Port name.
        return values;
    }
}
