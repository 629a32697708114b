/*
 * Holds a question category with an int id, where QueCategoryModel keeps the id as a string.
 */
package in.nic.mp.shaladarpan.model;

/**
 * A question category as part B lists it.
 */
public class CategoryModel {
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
