/*
 * Ties one image string to an inspection, a user, a photo type, a school code and a date, all
 * passed through unchanged by plain accessors.
 */
package in.nic.mp.shaladarpan.model;

public class ImageModel {
    private int inspectionId ;
    private int userId ;
    private int photoTypeId ;
    /**
     * The image is held as a String whose format is left to whoever sets it; csDate is also text
     * and is never parsed here.
     */
    private String csWorkImage ;
    private String csDate ;
    /**
     * The school code is a String here, while SchoolInspectionModel and SchoolInspectionPartBModel
     * hold it as a long.
     */
    private String diseCode;

    public int getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(int inspectionId) {
        this.inspectionId = inspectionId;
    }

    public int getPhotoTypeId() {
        return photoTypeId;
    }

    public void setPhotoTypeId(int photoTypeId) {
        this.photoTypeId = photoTypeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCsWorkImage() {
        return csWorkImage;
    }

    public void setCsWorkImage(String csWorkImage) {
        this.csWorkImage = csWorkImage;
    }

    public String getCsDate() {
        return csDate;
    }

    public void setCsDate(String csDate) {
        this.csDate = csDate;
    }


    public String getDiseCode() {
        return diseCode;
    }

    public void setDiseCode(String diseCode) {
        this.diseCode = diseCode;
    }
}
