/*
 * Holds a district's numeric id and its name.
 */
package in.nic.mp.shaladarpan.model;

/**
 * A district of the district list.
 */
public class District {
    private int did;
    private String dName;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }
}
