/*
 * Holds thirteen SNMP scalars for a device's network and SNMP settings, each at deviceOID plus a
 * .1.8.N.0 suffix. The constructor builds all of them with default values, and registerMOs places
 * them on an MOServer under one context. Only the IP address and mask are read-only; the other
 * eleven accept SETs. unregisterMOs leaves the server untouched.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

public class EDSNetworkSettings implements MOGroup {

    private MOScalar ipAddr;
    private MOScalar ipMask;
    private MOScalar defaultGateway;
    private MOScalar dnsServer1Addr;
    private MOScalar dnsServer2Addr;
    private MOScalar snmpReadCommunity;
    private MOScalar trapServerAddr;
    private MOScalar snmpTrapCommunity;
    private MOScalar trap2ServerAddr;
    private MOScalar snmpTrap2Community;
    private MOScalar snmpInformEnable;
    private MOScalar snmpInformRetries;
    private MOScalar snmpInformTimeout;
    /**
     * Each OID field pairs with the scalar of the same name and is set only in initScalarOID.
     */
    private OID ipAddrOID;
    private OID ipMaskOID;
    private OID defaultGatewayOID;
    private OID dnsServer1AddrOID;
    private OID dnsServer2AddrOID;
    private OID snmpReadCommunityOID;
    private OID trapServerAddrOID;
    private OID snmpTrapCommunityOID;
    private OID trap2ServerAddrOID;
    private OID snmpTrap2CommunityOID;
    private OID snmpInformEnableOID;
    private OID snmpInformRetriesOID;
    private OID snmpInformTimeoutOID;

    public EDSNetworkSettings(String deviceOID, String deviceAddr) {
        initScalarOID(deviceOID, deviceAddr);
    }

    private void initScalarOID(String deviceOID, String deviceAddr) {
        // Every OID is a fresh copy of deviceOID with the suffix appended, so for a device OID D
        // the IP address scalar sits at D.1.8.1.0.
        this.ipAddrOID = new OID(deviceOID).append(new OID(".1.8.1.0"));
        this.ipAddr = new MOScalar(ipAddrOID, MOAccessImpl.ACCESS_READ_ONLY, new IpAddress(deviceAddr));
        this.ipMaskOID = new OID(deviceOID).append(new OID(".1.8.2.0"));
        this.ipMask = new MOScalar(ipMaskOID, MOAccessImpl.ACCESS_READ_ONLY, new IpAddress("255.255.255.0"));
        this.defaultGatewayOID = new OID(deviceOID).append(new OID(".1.8.3.0"));
        this.defaultGateway = new MOScalar(defaultGatewayOID, MOAccessImpl.ACCESS_READ_WRITE, new IpAddress(""));
        this.dnsServer1AddrOID = new OID(deviceOID).append(new OID(".1.8.5.0"));
        this.dnsServer1Addr = new MOScalar(dnsServer1AddrOID, MOAccessImpl.ACCESS_READ_WRITE, new IpAddress(""));
        this.dnsServer2AddrOID = new OID(deviceOID).append(new OID(".1.8.8.0"));
        this.dnsServer2Addr = new MOScalar(dnsServer2AddrOID, MOAccessImpl.ACCESS_READ_WRITE, new IpAddress(""));
        // The suffixes do not follow declaration order: the read community is .9, the trap
        // community .6 before the trap server .7, the second trap community .11 before the second
        // server .12, and .4 and .10 are not used. When reordering these lines, keep each suffix
        // with its own scalar.
        this.snmpReadCommunityOID = new OID(deviceOID).append(new OID(".1.8.9.0"));
        this.snmpReadCommunity = new MOScalar(snmpReadCommunityOID, MOAccessImpl.ACCESS_READ_WRITE, new OctetString("public"));
        this.trapServerAddrOID = new OID(deviceOID).append(new OID(".1.8.7.0"));
        this.trapServerAddr = new MOScalar(trapServerAddrOID, MOAccessImpl.ACCESS_READ_WRITE, new OctetString(""));
        this.snmpTrapCommunityOID = new OID(deviceOID).append(new OID(".1.8.6.0"));
        this.snmpTrapCommunity = new MOScalar(snmpTrapCommunityOID, MOAccessImpl.ACCESS_READ_WRITE, new OctetString("public"));
        this.trap2ServerAddrOID = new OID(deviceOID).append(new OID(".1.8.12.0"));
        this.trap2ServerAddr = new MOScalar(trap2ServerAddrOID, MOAccessImpl.ACCESS_READ_WRITE, new OctetString(""));
        this.snmpTrap2CommunityOID = new OID(deviceOID).append(new OID(".1.8.11.0"));
        this.snmpTrap2Community = new MOScalar(snmpTrap2CommunityOID, MOAccessImpl.ACCESS_READ_WRITE, new OctetString("public"));
        this.snmpInformEnableOID = new OID(deviceOID).append(new OID(".1.8.13.0"));
        // The inform settings start at 0, 3 and 10, and no code in this class reads or applies
        // them.
        this.snmpInformEnable = new MOScalar(snmpInformEnableOID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(0));
        this.snmpInformRetriesOID = new OID(deviceOID).append(new OID(".1.8.14.0"));
        this.snmpInformRetries = new MOScalar(snmpInformRetriesOID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(3));
        this.snmpInformTimeoutOID = new OID(deviceOID).append(new OID(".1.8.15.0"));
        this.snmpInformTimeout = new MOScalar(snmpInformTimeoutOID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(10));

    }

    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        // Scalars are registered one at a time, so a DuplicateRegistrationException stops the ones
        // after it while those before stay registered.
        server.register(this.ipAddr, context);
        server.register(this.ipMask, context);
        server.register(this.defaultGateway, context);
        server.register(this.dnsServer1Addr, context);
        server.register(this.dnsServer2Addr, context);
        server.register(this.snmpReadCommunity, context);
        server.register(this.trapServerAddr, context);
        server.register(this.snmpTrapCommunity, context);
        server.register(this.trap2ServerAddr, context);
        server.register(this.snmpTrap2Community, context);
        server.register(this.snmpInformEnable, context);
        server.register(this.snmpInformRetries, context);
        server.register(this.snmpInformTimeout, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        // do nothing.
    }
}
