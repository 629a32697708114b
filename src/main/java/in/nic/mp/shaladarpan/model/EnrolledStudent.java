/*
 * Carries one class's attendance figures for an inspection: a school code string, the user and
 * inspection ids, the class number, and counts for registered, present and absent pupils overall,
 * by boys and girls, and for CWSN. Every value is set and read as given, and the class derives
 * none of them from the others.
 */
package in.nic.mp.shaladarpan.model;

public class EnrolledStudent {

    private String diseCode;
    /**
     * Totals are stored, not computed: setting boyRegCount to 10 and girlsRegCount to 12 leaves
     * sumRegCount at 0 until it is set to 22 explicitly.
     */
    private int sumRegCount;
    private int sumAbsentCount;
    private int regCWSNCount;
    /**
     * Stored as an int, so any average placed here has already been rounded or truncated by the
     * caller.
     */
    private int regPreAverage;
    private int userId;
    private int inspectionId;
    private int studentClass;
    private int boyRegCount;
    private int boyPresentCount;
    private int girlsRegCount;
    /**
     * Unset counts read as 0, the int default, which cannot be told apart from a real zero.
     */
    private int girlsPresentCount;

    public int getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(int inspectionId) {
        this.inspectionId = inspectionId;
    }

    public int getSumRegCount() {
        return sumRegCount;
    }

    public void setSumRegCount(int sumRegCount) {
        this.sumRegCount = sumRegCount;
    }

    public int getSumAbsentCount() {
        return sumAbsentCount;
    }

    public void setSumAbsentCount(int sumAbsentCount) {
        this.sumAbsentCount = sumAbsentCount;
    }

    public int getRegCWSNCount() {
        return regCWSNCount;
    }

    public void setRegCWSNCount(int regCWSNCount) {
        this.regCWSNCount = regCWSNCount;
    }

    public int getRegPreAverage() {
        return regPreAverage;
    }

    public void setRegPreAverage(int regPreAverage) {
        this.regPreAverage = regPreAverage;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getBoyRegCount() {
        return boyRegCount;
    }

    public void setBoyRegCount(int boyRegCount) {
        this.boyRegCount = boyRegCount;
    }

    public int getBoyPresentCount() {
        return boyPresentCount;
    }

    public void setBoyPresentCount(int boyPresentCount) {
        this.boyPresentCount = boyPresentCount;
    }

    public int getGirlsPresentCount() {
        return girlsPresentCount;
    }

    public void setGirlsPresentCount(int girlsPresentCount) {
        this.girlsPresentCount = girlsPresentCount;
    }

    public int getGirlsRegCount() {
        return girlsRegCount;
    }

    public void setGirlsRegCount(int girlsRegCount) {
        this.girlsRegCount = girlsRegCount;
    }

    public String getDiseCode() {
        return diseCode;
    }

    public void setDiseCode(String diseCode) {
        this.diseCode = diseCode;
    }

    public int getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(int studentClass) {
        this.studentClass = studentClass;
    }
}
