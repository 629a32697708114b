/*
 * Maps a user profile JSON object onto public fields through Gson's @SerializedName, so the key
 * named on each annotation fills the field below it; the class has no accessors and no logic.
 */
package in.nic.mp.shaladarpan.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("District_ID")
    public String districtId;

    @SerializedName("Block_ID")
    public String blockId;

    @SerializedName("School_ID")
    public String schoolId;

    @SerializedName("DISE_Code")
    public String diseCode;

    /**
     * The JSON key User_ID is stored in crudBy, so code that needs the user id must read this
     * field.
     */
    @SerializedName("User_ID")
    public String crudBy;

    @SerializedName("Employee_Code")
    public String empCode;

    @SerializedName("PA_DDO_Code")
    public String paDdoCode;

    @SerializedName("Employee_ID")
    public String empId;

    @SerializedName("Designation_ID")
    public String designationId;

    @SerializedName("Employee_Name")
    public String empName;

    @SerializedName("PA_Name")
    public String paName;

    @SerializedName("OIS_Name")
    public String oisName;

    @SerializedName("Designation")
    public String designation;

    @SerializedName("Roles")
    public String role;

    @SerializedName("Mobile_Number")
    public String mobileNumber;

    @SerializedName("PA_ContactNo")
    public String paContact;

    @SerializedName("Gender")
    public String gender;

    @SerializedName("District_Name")
    public String districtName;

    @SerializedName("Block_Name")
    public String blockName;

    @SerializedName("SamagraSchoolId")
    public String samagraSchoolId;

    /**
     * Latitude and longitude arrive as Strings, not numbers, so callers must parse them before
     * doing arithmetic.
     */
    @SerializedName("latitude")
    public String lat;

    @SerializedName("longitude")
    public String lon;

    /**
     * This is the only int field: a key missing from the JSON leaves it 0, while missing keys
     * leave the String fields null.
     */
    @SerializedName("SchoolTypeId")
    public int schoolType;

}
