/*
 * Stores LLDP entries in insertion order and keeps them unique under LLDPEntry.equals. Duplicates
 * are rejected on add and unknown entries on remove.
 */
package com.peldara.mxstudio.virtualdemo.device.data.lldp;

import java.util.LinkedList;
import java.util.List;

public class LLDPTable {

    private List<LLDPEntry> lldpEntries;

    public LLDPTable() {
        this.lldpEntries = new LinkedList<LLDPEntry>();
    }

    public void addLLDPEntry(LLDPEntry entry) {
        if (this.lldpEntries.contains(entry)) {
            throw new DuplicatedLLDPEntryException("This LLDP entry is already existing in LLDP Table.");
        }
        this.lldpEntries.add(entry);
    }

    /**
     * Throws rather than ignoring an entry that is not stored.
     */
    public void removeLLDPEntry(LLDPEntry entry) {
        if (this.lldpEntries.contains(entry)) {
            this.lldpEntries.remove(entry);
        } else {
            throw new IllegalArgumentException("This LLDP entry does not exist in LLDP Table.");
        }
    }

    /**
     * Builds a probe entry with dummy remote fields, which equals ignores, and returns the stored
     * entry that carries the real data. Throws IllegalArgumentException when there is no match.
     */
    public LLDPEntry getLLDPEntry(int localPort, String remoteChassisID) {
        for (int i = 0; i < this.lldpEntries.size(); i++) {
            if (this.lldpEntries.get(i).equals(new LLDPEntry(localPort, 0, remoteChassisID, "", ""))) {
                return this.lldpEntries.get(i);
            }
        }
        throw new IllegalArgumentException("LLDP entry not found!");
    }

    public int getLLDPTableRowCount() {
        return this.lldpEntries.size();
    }
}
