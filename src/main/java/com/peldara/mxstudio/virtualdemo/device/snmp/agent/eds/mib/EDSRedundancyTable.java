/*
 * Publishes a fixed set of 23 redundancy-related SNMP scalars under a device OID prefix. Despite
 * the class name, it holds no table rows, only individual MOScalar objects. The constructor builds
 * one protocol scalar, then initTurboRingV2 builds eight scalars for ring 1, eight for ring 2 and
 * six for coupling. Each scalar gets a hard-coded starting value. registerMOs and unregisterMOs
 * add or remove all 23 on an MOServer under one context. The writable scalars keep whatever a SET
 * stores in their MOScalar, and nothing in this class reads those values back.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * Instances are created by the private MIB group with the same device OID that its other parts
 * use.
 */
public class EDSRedundancyTable implements MOGroup{
	    
   	/**
   	 * These suffixes are relative to the device OID, not absolute. Only ring 1 uses named
   	 * constants; ring 2 and coupling use inline literals with the same layout under 16.5.2 and
   	 * 16.5.3.
   	 */
   	public static final String RING1PORT1OID 				= ".1.16.5.1.6.0";
   	public static final String RING1PORT2OID 				= ".1.16.5.1.8.0";
   	public static final String RING1MASTEROID 				= ".1.16.5.1.4.0";
   	public static final String BROKENSTATUSRING1OID 		= ".1.16.5.1.10.0";
   	public static final String RING1PORT2STATUSOID 			= ".1.16.5.1.9.0";
   	public static final String RING1PORT1STATUSOID 			= ".1.16.5.1.7.0";
    /**
     * The trailing comment on each field gives the relative suffix its OID is built from.
     */
    private MOScalar ringIndexRing1; //".1.16.5.1.1.0";
    private MOScalar activeProtocolOfRedundancy; //".1.16.4.0";
    private MOScalar turboRingV2Ring1Enable; //".1.16.5.1.2.0";
    private MOScalar turboRingV2Ring1Master; //RING1MASTEROID;
    private MOScalar turboRingV2Ring1Port1; //RING1PORT1OID;
    private MOScalar turboRingV2Ring1Port1Status; //RING1PORT1STATUSOID;
    private MOScalar turboRingV2Ring1Port2; //RING1PORT2OID;
    private MOScalar turboRingV2Ring1Port2Status; //RING1PORT2STATUSOID;
    private MOScalar brokenStatusRing1; //BROKENSTATUSRING1OID;
    private MOScalar ringIndexRing2; //".1.16.5.2.1.0";
    private MOScalar turboRingV2Ring2Enable; //".1.16.5.2.2.0";
    private MOScalar turboRingV2Ring2Master; //".1.16.5.2.4.0";
    private MOScalar turboRingV2Ring2Port1; //".1.16.5.2.6.0";
    private MOScalar turboRingV2Ring2Port1Status; //".1.16.5.2.7.0";
    private MOScalar turboRingV2Ring2Port2; //".1.16.5.2.8.0";
    private MOScalar turboRingV2Ring2Port2Status; //".1.16.5.2.9.0";
    private MOScalar brokenStatusRing2; //".1.16.5.2.10.0";
    private MOScalar turboRingV2CouplingEnable; //".1.16.5.3.1.0";
    private MOScalar turboRingV2CouplingMode; //".1.16.5.3.2.0";
    private MOScalar turboRingV2CouplingPort1; //".1.16.5.3.3.0";
    private MOScalar turboRingV2CouplingPort1Status; //".1.16.5.3.4.0";
    private MOScalar turboRingV2CouplingPort2; //".1.16.5.3.5.0";
    private MOScalar turboRingV2CouplingPort2Status; //".1.16.5.3.6.0";
    
    /**
     * Each OID field is assigned once during construction and then used to create the matching
     * MOScalar.
     */
    private OID activeProtocolOfRedundancyOID;
    
    private OID ringIndexRing1OID;
    private OID turboRingV2Ring1EnableOID;
    private OID turboRingV2Ring1MasterOID;
    private OID turboRingV2Ring1Port1OID;
    private OID turboRingV2Ring1Port1StatusOID;
    private OID turboRingV2Ring1Port2OID;
    private OID turboRingV2Ring1Port2StatusOID;
    private OID brokenStatusRing1OID;
    
    private OID ringIndexRing2OID;
    private OID turboRingV2Ring2EnableOID;
	private OID turboRingV2Ring2MasterOID;
	private OID turboRingV2Ring2Port1OID;
	private OID turboRingV2Ring2Port1StatusOID;
	private OID turboRingV2Ring2Port2OID;
	private OID turboRingV2Ring2Port2StatusOID;
	private OID brokenStatusRing2OID;
	
	private OID turboRingV2CouplingEnableOID;
	private OID turboRingV2CouplingModeOID;
	private OID turboRingV2CouplingPort1OID;
	private OID turboRingV2CouplingPort1StatusOID;
	private OID turboRingV2CouplingPort2OID;
	private OID turboRingV2CouplingPort2StatusOID;

	/**
	 * activeProtocolOfRedundancy sits directly under 16.4 rather than the 16.5 subtree. It is
	 * read-only and fixed at 3.
	 */
	public EDSRedundancyTable(String deviceOID) {
		activeProtocolOfRedundancyOID = new OID(deviceOID).append(new OID(".1.16.4.0"));
		activeProtocolOfRedundancy = new MOScalar(activeProtocolOfRedundancyOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(3));

		initTurboRingV2(deviceOID);
	}

	/**
	 * Builds all OIDs first and then the scalars, because each MOScalar constructor takes its
	 * finished OID.
	 */
	private void initTurboRingV2(String deviceOID) {
		
		// A new OID is parsed from deviceOID for every field because SNMP4J's append modifies the
		// OID it is called on. Reusing one parsed prefix would chain suffixes, so ring1 enable
		// would end up under ring1 index.
		ringIndexRing1OID = new OID(deviceOID).append(new OID(".1.16.5.1.1.0"));
		turboRingV2Ring1EnableOID = new OID(deviceOID).append(new OID(".1.16.5.1.2.0"));
		turboRingV2Ring1MasterOID = new OID(deviceOID).append(new OID(RING1MASTEROID));
		turboRingV2Ring1Port1OID = new OID(deviceOID).append(new OID(RING1PORT1OID));
		turboRingV2Ring1Port1StatusOID = new OID(deviceOID).append(new OID(RING1PORT1STATUSOID));
		turboRingV2Ring1Port2OID = new OID(deviceOID).append(new OID(RING1PORT2OID));
		turboRingV2Ring1Port2StatusOID = new OID(deviceOID).append(new OID(RING1PORT2STATUSOID));
		brokenStatusRing1OID = new OID(deviceOID).append(new OID(BROKENSTATUSRING1OID));
		
		ringIndexRing2OID = new OID(deviceOID).append(new OID(".1.16.5.2.1.0"));
		turboRingV2Ring2EnableOID = new OID(deviceOID).append(new OID(".1.16.5.2.2.0"));
		turboRingV2Ring2MasterOID = new OID(deviceOID).append(new OID(".1.16.5.2.4.0"));
		turboRingV2Ring2Port1OID = new OID(deviceOID).append(new OID(".1.16.5.2.6.0"));
		turboRingV2Ring2Port1StatusOID = new OID(deviceOID).append(new OID(".1.16.5.2.7.0"));
		turboRingV2Ring2Port2OID = new OID(deviceOID).append(new OID(".1.16.5.2.8.0"));
		turboRingV2Ring2Port2StatusOID = new OID(deviceOID).append(new OID(".1.16.5.2.9.0"));
		brokenStatusRing2OID = new OID(deviceOID).append(new OID(".1.16.5.2.10.0"));
		
		turboRingV2CouplingEnableOID = new OID(deviceOID).append(new OID(".1.16.5.3.1.0"));
		turboRingV2CouplingModeOID = new OID(deviceOID).append(new OID(".1.16.5.3.2.0"));
		turboRingV2CouplingPort1OID = new OID(deviceOID).append(new OID(".1.16.5.3.3.0"));
		turboRingV2CouplingPort1StatusOID = new OID(deviceOID).append(new OID(".1.16.5.3.4.0"));
		turboRingV2CouplingPort2OID = new OID(deviceOID).append(new OID(".1.16.5.3.5.0"));
		turboRingV2CouplingPort2StatusOID = new OID(deviceOID).append(new OID(".1.16.5.3.6.0"));

		// The ring index, master, status and broken-status scalars are read-only. Only the enable
		// and port selections of each ring, plus the coupling enable, mode and ports, accept SETs.
		ringIndexRing1 = new MOScalar(ringIndexRing1OID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(1));
		// This is read-write with no checks added here, so a SET may store any Integer32 the
		// library accepts, and nothing elsewhere in this class reacts to the change.
		turboRingV2Ring1Enable = new MOScalar(turboRingV2Ring1EnableOID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(1));
		turboRingV2Ring1Master = new MOScalar(turboRingV2Ring1MasterOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(1));
		// The port scalars start at 1 and 2 for ring 1, 3 and 4 for ring 2, and 5 and 6 for
		// coupling, so no two selections begin equal. These values are independent of the device's
		// port count.
		turboRingV2Ring1Port1 = new MOScalar(turboRingV2Ring1Port1OID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(1));
		// Ring 1's two port statuses start at 5 and its broken status at 2. The ring 2 and
		// coupling status scalars below all start at 0.
		turboRingV2Ring1Port1Status = new MOScalar(turboRingV2Ring1Port1StatusOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(5));
		turboRingV2Ring1Port2 = new MOScalar(turboRingV2Ring1Port2OID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(2));
		turboRingV2Ring1Port2Status = new MOScalar(turboRingV2Ring1Port2StatusOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(5));
		brokenStatusRing1 = new MOScalar(brokenStatusRing1OID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(2));	
		
		// Ring 2 uses the same eight-scalar layout as ring 1. Its enable starts at 0, while ring
		// 1's starts at 1.
		ringIndexRing2 = new MOScalar (ringIndexRing2OID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(2));
		turboRingV2Ring2Enable = new MOScalar (turboRingV2Ring2EnableOID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(0));
		turboRingV2Ring2Master = new MOScalar (turboRingV2Ring2MasterOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(1));
		turboRingV2Ring2Port1 = new MOScalar (turboRingV2Ring2Port1OID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(3));
		turboRingV2Ring2Port1Status = new MOScalar (turboRingV2Ring2Port1StatusOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(0));
		turboRingV2Ring2Port2 = new MOScalar (turboRingV2Ring2Port2OID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(4));
		turboRingV2Ring2Port2Status = new MOScalar (turboRingV2Ring2Port2StatusOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(0));
		brokenStatusRing2 = new MOScalar (brokenStatusRing2OID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(0));
		
		// Coupling enable starts at 0 and mode at 1. Both, and the two coupling ports, are
		// writable.
		turboRingV2CouplingEnable = new MOScalar(turboRingV2CouplingEnableOID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(0));
		turboRingV2CouplingMode = new MOScalar(turboRingV2CouplingModeOID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(1));
		turboRingV2CouplingPort1 = new MOScalar(turboRingV2CouplingPort1OID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(5));
		turboRingV2CouplingPort1Status = new MOScalar(turboRingV2CouplingPort1StatusOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(0));
		turboRingV2CouplingPort2 = new MOScalar(turboRingV2CouplingPort2OID, MOAccessImpl.ACCESS_READ_WRITE, new Integer32(6));
		turboRingV2CouplingPort2Status = new MOScalar(turboRingV2CouplingPort2StatusOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(0));
	}

	/**
	 * Registers all 23 scalars in a fixed order. A DuplicateRegistrationException partway leaves
	 * the earlier ones registered, since there is no rollback here. The context must not already
	 * hold any of these OIDs.
	 */
	public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {	
		server.register(activeProtocolOfRedundancy, context);
		server.register(ringIndexRing1, context);
		server.register(turboRingV2Ring1Enable, context);
		server.register(turboRingV2Ring1Master, context);
		server.register(turboRingV2Ring1Port1, context);
		server.register(turboRingV2Ring1Port1Status, context);
		server.register(turboRingV2Ring1Port2, context);
		server.register(turboRingV2Ring1Port2Status, context);
		server.register(brokenStatusRing1, context);
		server.register(ringIndexRing2, context);
		server.register(turboRingV2Ring2Enable, context);
		server.register(turboRingV2Ring2Master, context);
		server.register(turboRingV2Ring2Port1, context);
		server.register(turboRingV2Ring2Port1Status, context);
		server.register(turboRingV2Ring2Port2, context);
		server.register(turboRingV2Ring2Port2Status, context);
		server.register(brokenStatusRing2, context);
		server.register(turboRingV2CouplingEnable, context);
		server.register(turboRingV2CouplingMode, context);
		server.register(turboRingV2CouplingPort1, context);
		server.register(turboRingV2CouplingPort1Status, context);
		server.register(turboRingV2CouplingPort2, context);
		server.register(turboRingV2CouplingPort2Status, context);
	}

	/**
	 * Unregisters the same 23 scalars in the same order, using the context that was given to
	 * registerMOs.
	 */
	public void unregisterMOs(MOServer server, OctetString context) {
		server.unregister(activeProtocolOfRedundancy, context);
		server.unregister(ringIndexRing1, context);
		server.unregister(turboRingV2Ring1Enable, context);
		server.unregister(turboRingV2Ring1Master, context);
		server.unregister(turboRingV2Ring1Port1, context);
		server.unregister(turboRingV2Ring1Port1Status, context);
		server.unregister(turboRingV2Ring1Port2, context);
		server.unregister(turboRingV2Ring1Port2Status, context);
		server.unregister(brokenStatusRing1, context);
		server.unregister(ringIndexRing2, context);
		server.unregister(turboRingV2Ring2Enable, context);
		server.unregister(turboRingV2Ring2Master, context);
		server.unregister(turboRingV2Ring2Port1, context);
		server.unregister(turboRingV2Ring2Port1Status, context);
		server.unregister(turboRingV2Ring2Port2, context);
		server.unregister(turboRingV2Ring2Port2Status, context);
		server.unregister(brokenStatusRing2, context);
		server.unregister(turboRingV2CouplingEnable, context);
		server.unregister(turboRingV2CouplingMode, context);
		server.unregister(turboRingV2CouplingPort1, context);
		server.unregister(turboRingV2CouplingPort1Status, context);
		server.unregister(turboRingV2CouplingPort2, context);
		server.unregister(turboRingV2CouplingPort2Status, context);
	}
}
