/*
 * Collects the VLAN managed objects for one device: a per-port settings table, a VLAN table and
 * two read-only Integer32 scalars. The constructor builds all four from the device OID and port
 * count. registerMOs and unregisterMOs pass the same server and context to each in the same order,
 * tables first, then scalars.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.vlan;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

public class EDSVlanMib implements MOGroup {

    private final EDSVlanPortSettingTable vlanPortSettingTable;
    private final EDSVlanTable vlanTable;
    private MOScalar vlanType;      //.1.19.4
    private MOScalar mgmtVlanId;    //.1.19.3
    private OID vlanTypeOID;
    private OID mgmtVlanIdOID;

    public EDSVlanMib(String deviceOID, int portCount) {
        this.vlanPortSettingTable = new EDSVlanPortSettingTable(deviceOID, portCount);
        this.vlanTable = new EDSVlanTable(deviceOID);
        initScalarOID(deviceOID);
    }

    private void initScalarOID(String deviceOID) {
        // Scalar instance OIDs end in .0, so the VLAN type is read at the device OID plus
        // .1.19.4.0 and holds 0; the management VLAN id below holds 1.
        vlanTypeOID = new OID(deviceOID).append(new OID(".1.19.4.0"));
        vlanType = new MOScalar(vlanTypeOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(0));

        mgmtVlanIdOID = new OID(deviceOID).append(new OID(".1.19.3.0"));
        mgmtVlanId = new MOScalar(mgmtVlanIdOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(1));
    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        // If any registration throws DuplicateRegistrationException, the objects registered before
        // it stay registered.
        vlanPortSettingTable.registerMOs(server, context);
        vlanTable.registerMOs(server, context);
        server.register(vlanType, context);
        server.register(mgmtVlanId, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        vlanPortSettingTable.unregisterMOs(server, context);
        vlanTable.unregisterMOs(server, context);
        server.unregister(vlanType, context);
        server.unregister(mgmtVlanId, context);
    }

}
