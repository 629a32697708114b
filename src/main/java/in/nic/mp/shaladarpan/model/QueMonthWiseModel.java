/*
 * One schedule row that ties a question id to a year, a month and a school category, all kept as
 * strings, together with an active flag.
 */
package in.nic.mp.shaladarpan.model;

/**
 * Which question is asked in which month for which school category.
 */
public class QueMonthWiseModel {
    private String yearNo;
    private String monthNo;
    private String questionId;
    private String schoolCatId;
    /**
     * Can be set but has no getter here, so no code in this class reads it.
     */
    private boolean active;

    public String getYearNo() {
        return yearNo;
    }

    public void setYearNo(String yearNo) {
        this.yearNo = yearNo;
    }

    public String getMonthNo() {
        return monthNo;
    }

    public void setMonthNo(String monthNo) {
        this.monthNo = monthNo;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSchoolCatId() {
        return schoolCatId;
    }

    public void setSchoolCatId(String schoolCatId) {
        this.schoolCatId = schoolCatId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
