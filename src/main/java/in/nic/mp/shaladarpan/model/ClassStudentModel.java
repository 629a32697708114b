/*
 * Pairs a class id with the name shown for it; both stay unset until the setters run.
 */
package in.nic.mp.shaladarpan.model;

/**
 * A class offered for enrolment.
 */
public class ClassStudentModel {
    private int classId;
    private String className;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
