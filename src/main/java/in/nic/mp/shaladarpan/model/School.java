/*
 * Holds a school's integer id and name, written through setters; nothing here reads them back.
 */
package in.nic.mp.shaladarpan.model;

/**
 * A school type.
 */
public class School {
    private int sId;
    private String sName;

    public void setsId(int sId) {
        this.sId = sId;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
