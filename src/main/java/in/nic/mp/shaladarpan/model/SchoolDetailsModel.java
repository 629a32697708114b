/*
 * Carries one school's master record as plain properties: district and block with their ids, a
 * school id, a dise code, the school's name and a numeric category. Each property has a matching
 * getter and setter, with no checks on what is stored.
 */
package in.nic.mp.shaladarpan.model;

/**
 * A school of the downloaded masters.
 */
public class SchoolDetailsModel {
    private String district;
    private String block;
    /**
     * Ids and codes are strings, so leading zeros and long codes are kept as given. Each string
     * field is null until its setter is called.
     */
    private String schoolId;
    private String districtId;
    private String blockId;
    private String diseCode;
    private String school;
    /**
     * This is the only numeric field. It reads 0 until setSchoolCategory is called, so a 0 cannot
     * be told apart from an unset value.
     */
    private int schoolCategory;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getDiseCode() {
        return diseCode;
    }

    public void setDiseCode(String diseCode) {
        this.diseCode = diseCode;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getSchoolCategory() {
        return schoolCategory;
    }

    public void setSchoolCategory(int schoolCategory) {
        this.schoolCategory = schoolCategory;
    }
}
