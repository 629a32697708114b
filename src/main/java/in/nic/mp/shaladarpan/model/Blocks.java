/*
 * Holds a block's id and name; the id can be set but has no getter here.
 */
package in.nic.mp.shaladarpan.model;

/**
 * A block of a district.
 */
public class Blocks {
    private String bId;
    private String bName;

    public void setbId(String bId) {
        this.bId = bId;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }
}
