/*
 * Holds one configurable function entry as a plain mutable bean: identifiers, display text,
 * limits, a web address, screen links and an ordering key, all stored as Strings, plus one active
 * flag. Nothing is validated or converted, so callers parse numbers and resolve ids themselves.
 */
package in.nic.mp.shaladarpan.model;

public class DynamicFunction {
    private String id;
    private String functionName;
    private String functionTypeId;
    private String functionIcon;
    private String pageTitle ;
    /**
     * minValue and maxValue are kept as text, and nothing checks that they are numeric or that min
     * is not above max, so any comparison needs parsing by the caller.
     */
    private String minValue ;
    private String maxValue ;
    private String responseTitle ;
    private String webUrl ;
    private String screenId ;
    private String buttonText ;
    /**
     * The field keeps its capital letter and underscore, and getOrder_By/setOrder_By mirror that
     * name; because it is a String, sorting on it is lexical, so "10" comes before "9" unless the
     * caller parses it.
     */
    private String Order_By ;
    private String versionId ;
    /**
     * Holds another screen's id as plain text; the class does not link objects, so any parent and
     * child structure is built outside from screenId and parentScreenId.
     */
    private String parentScreenId ;

    public String getFunctionIcon() {
        return functionIcon;
    }

    public void setFunctionIcon(String functionIcon) {
        this.functionIcon = functionIcon;
    }

    /**
     * Package-private rather than private, so code in the same package can bypass the accessors;
     * it reads false until setActive(true) is called.
     */
    boolean isActive ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionTypeId() {
        return functionTypeId;
    }

    public void setFunctionTypeId(String functionTypeId) {
        this.functionTypeId = functionTypeId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getResponseTitle() {
        return responseTitle;
    }

    public void setResponseTitle(String responseTitle) {
        this.responseTitle = responseTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getOrder_By() {
        return Order_By;
    }

    public void setOrder_By(String order_By) {
        Order_By = order_By;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getParentScreenId() {
        return parentScreenId;
    }

    public void setParentScreenId(String parentScreenId) {
        this.parentScreenId = parentScreenId;
    }
}
