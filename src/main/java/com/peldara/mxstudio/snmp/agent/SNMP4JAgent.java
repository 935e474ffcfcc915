package com.peldara.mxstudio.snmp.agent;

import com.peldara.mxstudio.snmp.variable.Snmp4JVariableFactory;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.OIDNotExistedException;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.SNMP_AGENT_INTERFACE;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.agent.BaseAgent;
import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.agent.mo.snmp.RowStatus;
import org.snmp4j.agent.mo.snmp.SnmpCommunityMIB;
import org.snmp4j.agent.mo.snmp.SnmpNotificationMIB;
import org.snmp4j.agent.mo.snmp.SnmpTargetMIB;
import org.snmp4j.agent.mo.snmp.StorageType;
import org.snmp4j.agent.mo.snmp.VacmMIB;
import org.snmp4j.agent.security.MutableVACM;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * An SNMP agent listening on UDP at one "ip/port". SNMP v1 and v2c managers read the whole tree
 * with the community "public", and read and write it with "private".
 */
public abstract class SNMP4JAgent extends BaseAgent implements SNMP_AGENT_INTERFACE {

    private static final String READ_COMMUNITY = "public";
    private static final String WRITE_COMMUNITY = "private";
    private static final OctetString FULL_VIEW = new OctetString("fullView");
    private final String localAddress;

    /**
     * @param localAddress "ip/port" to listen on.
     * @param bootCounterFile the engine boots counter file, or null to keep the counter in memory.
     * @param configFile the persistent configuration file, or null for none.
     */
    public SNMP4JAgent(String localAddress, File bootCounterFile, File configFile) {
        // BaseAgent keeps the boot counter and configuration files; either may be null, as the
        // constructor's javadoc describes.
        super(bootCounterFile, configFile, null);
        this.localAddress = localAddress;
    }

    @Override
    public boolean startAgent() {
        try {
            // BaseAgent needs init, then finishInit, then run. The UDP socket is bound when
            // initTransportMappings builds the mapping, so an address in use ends in the
            // IOException below.
            init();
            finishInit();
            run();
            // Success comes from the agent state, not from run() returning without an exception.
            return agentState == STATE_RUNNING;
        } catch (IOException ex) {
            // {0} and {1} are MessageFormat placeholders for the address and the failure text.
            Logger.getLogger(SNMP4JAgent.class.getName()).log(Level.WARNING, "Cannot listen on {0}: {1}", new Object[]{localAddress, ex.getMessage()});
            return false;
        }
    }

    @Override
    public void stopAgent() {
        stop();
    }

    @Override
    public void setOidValue(String oid, int type, String value) {
        // The value is converted before the OID is looked up, so a bad value throws from the
        // factory even when the OID exists.
        Variable variable = Snmp4JVariableFactory.createSnmp4JVariable(type, value);
        // A null context is the default context. setValue returns false when no managed object
        // holds the OID.
        if (!DefaultMOServer.setValue(server, null, new VariableBinding(new OID(oid), variable))) {
            throw new OIDNotExistedException(oid);
        }
    }

    @Override
    public String getOidValue(String oid) {
        // Reads the default context. A null result means no managed object answers at oid.
        Variable variable = DefaultMOServer.getValue(server, null, new OID(oid));
        if (variable == null) {
            throw new OIDNotExistedException(oid);
        }
        return variable.toString();
    }

    @Override
    protected void initTransportMappings() throws IOException {
        transportMappings = new DefaultUdpTransportMapping[]{new DefaultUdpTransportMapping(new UdpAddress(localAddress))};
    }

    @Override
    protected int updateEngineBoots() {
        // Without a boot-counter file the counter is not kept between runs.
        if (bootCounterFile.getBootCounterFile() == null) {
            // Every start then reports engine boots 1.
            return 1;
        }
        return super.updateEngineBoots();
    }

    @Override
    protected void addUsmUser(USM usm) {
        // SNMPv3 users are not configured: managers use v1 or v2c communities.
    }

    @Override
    protected void addNotificationTargets(SnmpTargetMIB targetMIB, SnmpNotificationMIB notificationMIB) {
        // Traps are sent by the subclass to the receivers that the device data holds.
    }

    @Override
    protected void addViews(VacmMIB vacmMIB) {
        // Groups are named after the communities, and addCommunities sets each community's
        // security name to the same text. Renaming one side breaks the link.
        for (int securityModel : new int[]{SecurityModel.SECURITY_MODEL_SNMPv1, SecurityModel.SECURITY_MODEL_SNMPv2c}) {
            vacmMIB.addGroup(securityModel, new OctetString(READ_COMMUNITY), new OctetString(READ_COMMUNITY), StorageType.nonVolatile);
            vacmMIB.addGroup(securityModel, new OctetString(WRITE_COMMUNITY), new OctetString(WRITE_COMMUNITY), StorageType.nonVolatile);
        }
        // The read group gets FULL_VIEW for reading and empty write and notify views. An empty
        // context prefix with exact match admits only the default context. NOAUTH_NOPRIV fits v1
        // and v2c, which carry no authentication.
        vacmMIB.addAccess(new OctetString(READ_COMMUNITY), new OctetString(), SecurityModel.SECURITY_MODEL_ANY,
                SecurityLevel.NOAUTH_NOPRIV, MutableVACM.VACM_MATCH_EXACT, FULL_VIEW, new OctetString(), new OctetString(),
                StorageType.nonVolatile);
        // The write group is the same as the read group, plus FULL_VIEW as its write view.
        vacmMIB.addAccess(new OctetString(WRITE_COMMUNITY), new OctetString(), SecurityModel.SECURITY_MODEL_ANY,
                SecurityLevel.NOAUTH_NOPRIV, MutableVACM.VACM_MATCH_EXACT, FULL_VIEW, FULL_VIEW, new OctetString(),
                StorageType.nonVolatile);
        // Subtree 1 with an empty mask takes in every OID.
        vacmMIB.addViewTreeFamily(FULL_VIEW, new OID("1"), new OctetString(), VacmMIB.vacmViewIncluded, StorageType.nonVolatile);
    }

    @Override
    protected void addCommunities(SnmpCommunityMIB communityMIB) {
        // Each community maps to the security name of the same text, in the default context.
        for (String community : new String[]{READ_COMMUNITY, WRITE_COMMUNITY}) {
            // Values in SnmpCommunityEntry column order: name, security name, context engine ID,
            // context name (empty for the default context), transport tag (empty, so no source
            // restriction), storage type and row status.
            Variable[] values = new Variable[]{
                new OctetString(community),
                new OctetString(community),
                agent.getContextEngineID(),
                new OctetString(),
                new OctetString(),
                new Integer32(StorageType.nonVolatile),
                new Integer32(RowStatus.active)
            };
            // The index is the community with implied length, with no length byte before it, as
            // the IMPLIED snmpCommunityIndex requires.
            SnmpCommunityMIB.SnmpCommunityEntryRow row = communityMIB.getSnmpCommunityEntry().createRow(new OctetString(community).toSubIndex(true), values);
            communityMIB.getSnmpCommunityEntry().addRow(row);
        }
    }
}
