/*
 * Pairs a key with one value of three possible kinds. Each constructor sets only its own value
 * field, leaving the others at null, false or 0.
 */
package in.nic.mp.shaladarpan.helper;

/**
 * This class is used for genrating xml Model
 */

public class XMLModel {
    public String key;
    public String value;
    public boolean booleanValue;
    public int intValue;
    public XMLModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public XMLModel(String key, int value) {
        this.key = key;
        this.intValue = value;
    }
    public XMLModel(String key, boolean value) {
        this.key = key;
        this.booleanValue = value;
    }

}
