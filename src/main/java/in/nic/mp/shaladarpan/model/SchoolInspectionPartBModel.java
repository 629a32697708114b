/*
 * Holds one answer to an inspection question: the school code, the user and inspection ids, the
 * question with its type and category, an observation id and the chosen radio option. Each is a
 * plain stored value with no checks.
 */
package in.nic.mp.shaladarpan.model;

public class SchoolInspectionPartBModel {
    private String questionType;
    /**
     * The school code is a long here, matching SchoolInspectionModel but not the String form in
     * EnrolledStudent, ImageModel and LastInpectionModel.
     */
    private long diseCode;
    private int userId;
    private int inspectionId;
    private int questionId;
    private int observationId;
    private int categoryId;
    /**
     * Stored as an int index; an instance that was never set reads 0, so its value alone does not
     * show whether option 0 was chosen or nothing was.
     */
    private int selectedRadioButton;

    public int getSelectedRadioButton() {
        return selectedRadioButton;
    }

    public void setSelectedRadioButton(int selectedRadioButton) {
        this.selectedRadioButton = selectedRadioButton;
    }

    public int getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(int inspectionId) {
        this.inspectionId = inspectionId;
    }

    public long getDiseCode() {
        return diseCode;
    }

    public void setDiseCode(long diseCode) {
        this.diseCode = diseCode;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getObservationId() {
        return observationId;
    }

    public void setObservationId(int observationId) {
        this.observationId = observationId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
