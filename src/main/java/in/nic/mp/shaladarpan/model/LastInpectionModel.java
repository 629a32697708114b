/*
 * Records the details of a school's most recent inspection, namely date, department, inspector
 * code and position, the order given, its follow-up and a status, together with user and
 * inspection ids and an uploaded flag. The text fields are unvalidated Strings, and because the
 * date is stored as text, comparing dates needs parsing by the caller.
 */
package in.nic.mp.shaladarpan.model;

public class LastInpectionModel {

    private String diseCode ;
    private String lastInspecDate;
    private String lastInspecDepartment ;
    private String inspectorUniqueCode ;
    private String inspectorPosition ;
    private String inspectionOrder ;
    private String inspectionOrderFollowDetails ;
    /**
     * The status is free text; the class accepts any value and does not tie it to the order or
     * follow-up fields.
     */
    private String inspectionStatus;
    /**
     * userId, inspectionId and isUploaded are package-private, so code in the same package can
     * change them without the setters; the ints default to 0 and the flag to false.
     */
    int userId ;
    int inspectionId ;
    /**
     * Reads false until setUploaded(true) is called, so a freshly built instance reports itself as
     * not uploaded.
     */
    boolean isUploaded  ;

    public int getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(int inspectionId) {
        this.inspectionId = inspectionId;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    
    public String getDiseCode() {
        return diseCode;
    }

    public void setDiseCode(String diseCode) {
        this.diseCode = diseCode;
    }

    public String getLastInspecDate() {
        return lastInspecDate;
    }

    public void setLastInspecDate(String lastInspecDate) {
        this.lastInspecDate = lastInspecDate;
    }

    public String getLastInspecDepartment() {
        return lastInspecDepartment;
    }

    public void setLastInspecDepartment(String lastInspecDepartment) {
        this.lastInspecDepartment = lastInspecDepartment;
    }

    public String getInspectorUniqueCode() {
        return inspectorUniqueCode;
    }

    public void setInspectorUniqueCode(String inspectorUniqueCode) {
        this.inspectorUniqueCode = inspectorUniqueCode;
    }

    public String getInspectorPosition() {
        return inspectorPosition;
    }

    public void setInspectorPosition(String inspectorPosition) {
        this.inspectorPosition = inspectorPosition;
    }

    public String getInspectionOrder() {
        return inspectionOrder;
    }

    public void setInspectionOrder(String inspectionOrder) {
        this.inspectionOrder = inspectionOrder;
    }

    public String getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public String getInspectionOrderFollowDetails() {
        return inspectionOrderFollowDetails;
    }

    public void setInspectionOrderFollowDetails(String inspectionOrderFollowDetails) {
        this.inspectionOrderFollowDetails = inspectionOrderFollowDetails;
    }

}
