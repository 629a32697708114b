/*
 * Pairs a photo type id with its label; the capture screen makes one button per label and files
 * each photo under typeId.
 */
package in.nic.mp.shaladarpan.model;

/**
 * A kind of photo that an inspection takes.
 */
public class ImageTypeModel {
    private int typeId;
    private String photoTypes;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getPhotoTypes() {
        return photoTypes;
    }

    public void setPhotoTypes(String photoTypes) {
        this.photoTypes = photoTypes;
    }
}
