/*
 * Unchecked exception that LLDPTable.addLLDPEntry throws when an equal entry is already stored.
 */
package com.peldara.mxstudio.virtualdemo.device.data.lldp;

public class DuplicatedLLDPEntryException extends RuntimeException {

    public DuplicatedLLDPEntryException(String description) {
        super(description);
    }

}
