/*
 * Gathers one school inspection: the school and inspector identity, counts of regular and guest
 * teachers and how many were present, counts for unauthorised absence, other duty and leave, an
 * open indicator with a closing reason, the date, the location, and flags for inspected and
 * uploaded. Values are stored exactly as set, and no total or consistency between the counts is
 * computed here.
 */
package in.nic.mp.shaladarpan.model;

public class SchoolInspectionModel {
    /**
     * The school code is numeric here, unlike the String form used by other models in this
     * package, so a value containing non-digit characters cannot be held.
     */
    private long diseCode;
    private String empCode;
    /**
     * A long keeps only the numeric value, so a number written with a plus sign or a leading zero
     * loses that form.
     */
    private long empMobileNo;
    private int regularTech;
    /**
     * No rule ties the present count to the total: regularTech 5 with presentRegularTech 3 leaves
     * unAuthoAbsentTech, otherWorkTech and the leave counts at 0 until each is set, and the class
     * never accounts for the other 2.
     */
    private int presentRegularTech;
    private int guestTech;
    private int presentGuestTech;
    private int unAuthoAbsentTech;
    /**
     * A text list of teacher ids kept apart from the unAuthoAbsentTech count; nothing checks that
     * the number of ids matches that count.
     */
    private String unAuthoAbsentTechIds;
    private int otherWorkTech;
    private int longLeaveTech;
    private int approvedLeavetech;
    private String date;
    private String reasonForClose;
    private boolean isInspectUploaded;
    private boolean isInspected;
    /**
     * Both coordinates default to 0.0 when never set, which is itself a valid position, so a
     * missing location cannot be told apart from one at 0,0 by value alone.
     */
    private double latitude;
    private double longitude;
    private int inspectionId;
    private int userId;
    /**
     * An int rather than a boolean, package-private, and read and written through
     * getSchoolOpen/setSchoolOpen; any int is accepted, and an unset instance reads 0.
     */
    int isSchoolOpen;

    public long getDiseCode() {
        return diseCode;
    }

    public void setDiseCode(long diseCode) {
        this.diseCode = diseCode;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public long getEmpMobileNo() {
        return empMobileNo;
    }

    public void setEmpMobileNo(long empMobileNo) {
        this.empMobileNo = empMobileNo;
    }

    public int getRegularTech() {
        return regularTech;
    }

    public void setRegularTech(int regularTech) {
        this.regularTech = regularTech;
    }

    public int getPresentRegularTech() {
        return presentRegularTech;
    }

    public void setPresentRegularTech(int presentRegularTech) {
        this.presentRegularTech = presentRegularTech;
    }

    public int getGuestTech() {
        return guestTech;
    }

    public void setGuestTech(int guestTech) {
        this.guestTech = guestTech;
    }

    public int getPresentGuestTech() {
        return presentGuestTech;
    }

    public void setPresentGuestTech(int presentGuestTech) {
        this.presentGuestTech = presentGuestTech;
    }

    public int getUnAuthoAbsentTech() {
        return unAuthoAbsentTech;
    }

    public void setUnAuthoAbsentTech(int unAuthoAbsentTech) {
        this.unAuthoAbsentTech = unAuthoAbsentTech;
    }

    public String getUnAuthoAbsentTechIds() {
        return unAuthoAbsentTechIds;
    }

    public void setUnAuthoAbsentTechIds(String unAuthoAbsentTechIds) {
        this.unAuthoAbsentTechIds = unAuthoAbsentTechIds;
    }

    public int getOtherWorkTech() {
        return otherWorkTech;
    }

    public void setOtherWorkTech(int otherWorkTech) {
        this.otherWorkTech = otherWorkTech;
    }

    public int getLongLeaveTech() {
        return longLeaveTech;
    }

    public void setLongLeaveTech(int longLeaveTech) {
        this.longLeaveTech = longLeaveTech;
    }

    public int getApprovedLeavetech() {
        return approvedLeavetech;
    }

    public void setApprovedLeavetech(int approvedLeavetech) {
        this.approvedLeavetech = approvedLeavetech;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReasonForClose() {
        return reasonForClose;
    }

    public void setReasonForClose(String reasonForClose) {
        this.reasonForClose = reasonForClose;
    }

    public int getSchoolOpen() {
        return isSchoolOpen;
    }

    public void setSchoolOpen(int schoolOpen) {
        isSchoolOpen = schoolOpen;
    }

    public boolean isInspectUploaded() {
        return isInspectUploaded;
    }

    public void setInspectUploaded(boolean inspectUploaded) {
        isInspectUploaded = inspectUploaded;
    }

    public boolean isInspected() {
        return isInspected;
    }

    public void setInspected(boolean inspected) {
        isInspected = inspected;
    }

    public int getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(int inspectionId) {
        this.inspectionId = inspectionId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
