/*
 * Supplies the trap-identity binding for v2c traps from a specific trap code. Codes 1 and 4
 * produce snmpTrapOID set to a code-derived OID. Any other code returns an empty VariableBinding.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.trap;

import com.peldara.mxstudio.snmp.agent.trap.TrapV2cGenerator;

import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class EDSTrapV2cGenerator extends TrapV2cGenerator {

    @Override
    public VariableBinding createSpecificTrapVariableBinding(int specific) {
        VariableBinding vb = new VariableBinding();

        switch (specific) {
            case 0x01:
            case 0x04:
                OID oid = createDeviceConfigChangedOid(specific);
                vb.setVariable(oid);
                vb.setOid(SnmpConstants.snmpTrapOID);
                break;
            default:
                break;
        }

        return vb;
    }
    
    public OID createDeviceConfigChangedOid(int specific) {
        // The code is inserted before ".0", so specific 4 gives ".1.3.6.1.4.1.8691.7.7.2.4.0".
        return new OID(".1.3.6.1.4.1.8691.7.7.2." + specific + ".0");
    }
}
