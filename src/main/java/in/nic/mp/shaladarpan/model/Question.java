/*
 * Holds a question's id, its text and the int id of the category it belongs to, which is the same
 * type as CategoryModel's id.
 */
package in.nic.mp.shaladarpan.model;

/**
 * A part B question.
 */
public class Question {
    private int questionId;
    private String question;
    private int categoryId;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
