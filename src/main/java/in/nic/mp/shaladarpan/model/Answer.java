/*
 * Plain holder for one answer option, tied to its question by questionId and identified by
 * observationId; the fields stay 0 or null until set.
 */
package in.nic.mp.shaladarpan.model;

/**
 * One answer option of a question, as the masters list it.
 */
public class Answer {
    private int observationId;
    private int questionId;
    /**
     * The option's text.
     */
    private String answer;

    public int getObservationId() {
        return observationId;
    }

    public void setObservationId(int observationId) {
        this.observationId = observationId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
