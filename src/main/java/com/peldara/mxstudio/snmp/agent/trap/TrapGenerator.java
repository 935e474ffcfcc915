package com.peldara.mxstudio.snmp.agent.trap;

import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.BasicTrapContent;

import java.util.Date;

import org.snmp4j.PDU;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

/**
 * Builds the trap PDU of one SNMP version.
 */
public interface TrapGenerator {

    PDU generateTrapPdu(BasicTrapContent trapContent, VariableBinding[] variableBindings);

    /**
     * The trap's time stamp: the date in hundredths of a second, wrapped to TimeTicks' 32 bits.
     */
    static TimeTicks createTimestamp(Date date) {
        // This is epoch time, not uptime. For example, 50,000,000,000 ms gives 5,000,000,000
        // ticks, which the mask cuts to 705,032,704.
        return new TimeTicks((date.getTime() / 10) & 0xFFFFFFFFL);
    }
}
