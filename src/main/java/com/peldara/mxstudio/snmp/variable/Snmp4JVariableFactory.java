package com.peldara.mxstudio.snmp.variable;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * Turns a value in text form into the SNMP4J variable of its type code.
 */
public final class Snmp4JVariableFactory {

    /**
     * The type codes VIRTUAL_SNMP_VARIABLE carries. Callers must use these constants.
     */
    public static final int OCTET_STRING = 1;
    public static final int INTEGER32 = 2;
    public static final int COUNTER32 = 5;
    public static final int OBJECT_IDENTIFIER = 8;

    private Snmp4JVariableFactory() {
    }

    /**
     * @throws IllegalArgumentException for an unknown type code.
     * @throws NumberFormatException when a number type is given text that is not a number.
     */
    public static Variable createSnmp4JVariable(int type, String value) {
        switch (type) {
            case OCTET_STRING:
                return new OctetString(value);
            case INTEGER32:
                return new Integer32(Integer.parseInt(value));
            case COUNTER32:
                // Parsed as a long, so counter text above Integer.MAX_VALUE, up to 4294967295,
                // still parses.
                return new Counter32(Long.parseLong(value));
            case OBJECT_IDENTIFIER:
                // Dotted text such as "1.3.6.1.2.1".
                return new OID(value);
            default:
                throw new IllegalArgumentException("Unsupported variable type " + type);
        }
    }
}
