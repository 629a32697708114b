/*
 * Builds the XML text uploaded for one school inspection from the models passed to the full
 * constructor. convertToXml wraps everything in a ROOT element. Inside it comes an FPA element
 * that carries inspection and teacher figures as attributes, then the absent-teacher and per-class
 * enrollment attributes added by helper methods. An optional FPB element of Observation children
 * and optional Photo elements with Base64 JPEG data follow. All text is assembled by string
 * concatenation, with each attribute on its own line.
 */
package in.nic.mp.shaladarpan.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import in.nic.mp.shaladarpan.model.EnrolledStudent;
import in.nic.mp.shaladarpan.model.ImageModel;
import in.nic.mp.shaladarpan.model.LastInpectionModel;
import in.nic.mp.shaladarpan.model.SchoolDetailsModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionPartBModel;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ToXML {

    /*
     * This class is used for generate xml for upload insp.
     */

    List<XMLModel> values;
    /**
     * These fields are set only by the eight-argument constructor. With the other constructors
     * they stay null, and convertToXml returns just an empty ROOT element.
     */
    private SchoolDetailsModel schoolDetailsModel;
    private SchoolInspectionModel schoolInspectionModel;
    private List<EnrolledStudent> enrolledStudentList;
    private LastInpectionModel lastInpectionModel;
    List<SchoolInspectionPartBModel> schoolInspectionPartBModelList;
    List<ImageModel> imageModelList;
    int userId;
    String imei;

    public ToXML(List<XMLModel> values) {
        this.values = values;
    }

    public ToXML() {
    }

    public ToXML(String imei, int userId, SchoolDetailsModel schoolDetailsModel, SchoolInspectionModel schoolInspectionModel,
                 List<EnrolledStudent> enrolledStudentList, LastInpectionModel lastInpectionModel, List<SchoolInspectionPartBModel> schoolInspectionPartBModelList, List<ImageModel> imageModelList) {
        this.schoolDetailsModel = schoolDetailsModel;
        this.schoolInspectionModel = schoolInspectionModel;
        this.enrolledStudentList = enrolledStudentList;
        this.lastInpectionModel = lastInpectionModel;
        this.schoolInspectionPartBModelList = schoolInspectionPartBModelList;
        this.imageModelList = imageModelList;
        this.userId = userId;
        this.imei = imei;
    }

    /**
     * Output order matters. The absent-teacher and enrollment attributes are appended before the
     * "/>" so that they belong to FPA, while the FPB and Photo elements follow it as siblings
     * under ROOT.
     */
    public String convertToXml() {
        String xmlStringMain = "<ROOT>\n";

        if (schoolInspectionModel != null) {

            // TAbsent is derived, not stored: 5 regular teachers with 3 present gives TAbsent =
            // "2". HeadUniqueID and SchoolClosedReason go through htmlEncode, so quotes and angle
            // brackets in them are escaped inside the attribute.
            String xmlString = "<FPA\n DISE_Code = " + "\"" + schoolInspectionModel.getDiseCode() + "\"" + "\n" +
                    "InspectorId = " + "\"" + userId + "\"" + "\n" +
                    "InspectorMobileNumber = " + "\"" + schoolInspectionModel.getEmpMobileNo() + "\"" + "\n" +
                    "TRegular = " + "\"" + schoolInspectionModel.getRegularTech() + "\"" + "\n" +
                    "TPresent = " + "\"" + schoolInspectionModel.getPresentRegularTech() + "\"" + "\n" +
                   "TAbsent = "+"\"" + (schoolInspectionModel.getRegularTech() - schoolInspectionModel.getPresentRegularTech())+"\""+"\n"+
                    "TGuest = " + "\"" + schoolInspectionModel.getGuestTech() + "\"" + "\n" +
                    "TGuest_Present = " + "\"" + schoolInspectionModel.getPresentGuestTech() + "\"" + "\n" +
                    "TLeave = " + "\"" + schoolInspectionModel.getApprovedLeavetech() + "\"" + "\n" +
                    "TLongLeave = " + "\"" + schoolInspectionModel.getLongLeaveTech() + "\"" + "\n" +
                    "TAttached = " + "\"" + schoolInspectionModel.getOtherWorkTech() + "\"" + "\n" +
                    "InspectionDate = " + "\"" + schoolInspectionModel.getDate() + "\"" + "\n" +
                    "HeadUniqueID = " + "\"" + TextUtils.htmlEncode(String.valueOf(schoolInspectionModel.getEmpCode())) + "\"" + "\n" +
                    "CrudBy = " + "\"" + userId + "\"" + "\n" +
                    "SchoolStatus = " + "\"" + schoolInspectionModel.getSchoolOpen() + "\"" + "\n" +
                    "SchoolClosedReason = " + "\"" + TextUtils.htmlEncode(String.valueOf(schoolInspectionModel.getReasonForClose())) + "\"" + "\n" +
                    "IMEINo = " + "\"" + imei + "\"" + "\n" +
                    "Longitude = " + "\"" + schoolInspectionModel.getLongitude() + "\"" + "\n" +
                    "Latitude = " + "\"" + schoolInspectionModel.getLatitude() + "\"" + "\n" ;
            xmlStringMain += xmlString;
            // A comma means several ids, so "12,15" becomes AbsentTeacher1 and AbsentTeacher2.
            // Otherwise the whole value goes into AbsentTeacher1, and a null value is written as
            // the text "null" by String.valueOf.
            if (schoolInspectionModel.getUnAuthoAbsentTechIds() != null && schoolInspectionModel.getUnAuthoAbsentTechIds().contains(",")) {
                xmlStringMain += getAllAbsentIds(schoolInspectionModel.getUnAuthoAbsentTechIds());
            } else {
                xmlStringMain += "AbsentTeacher1 = " + "\"" + TextUtils.htmlEncode(String.valueOf(schoolInspectionModel.getUnAuthoAbsentTechIds())) + "\"" + "\n";
            }

            if (enrolledStudentList!=null && enrolledStudentList.size()>0){
                xmlStringMain+=addEnrollment(enrolledStudentList);
            }

            // This closes the FPA start tag, so nothing appended after it can add FPA attributes.
            xmlStringMain+="/>";

            // FPB is written only when there is at least one observation, so an empty list leaves
            // no empty FPB element.
            if (schoolInspectionPartBModelList!=null && schoolInspectionPartBModelList.size()>0){
                xmlStringMain+=("<FPB>\n "+addFormPartB(schoolInspectionPartBModelList)+"</FPB>\n");
            }

            // The Photo elements sit directly under ROOT, after FPB.
            if (imageModelList!=null && imageModelList.size()>0){
                xmlStringMain+=addImages(imageModelList);
            }


        }

        xmlStringMain = xmlStringMain + "\n</ROOT>";
        return xmlStringMain;
    }

    /**
     * Each class's attributes are numbered by list position starting at 1, so the first entry
     * writes CID1, BEnrolled1 and so on. Totals are computed here: 20 boys and 18 girls enrolled
     * gives TEnrollment1 = "38".
     */
    private String addEnrollment(List<EnrolledStudent> enrolledStudentList) {

        String xmlStringMain="\n";

        for (int i=0 ;i<enrolledStudentList.size();i++){
            EnrolledStudent enrolledStudent=enrolledStudentList.get(i);

            String xmlString=
            "CID" + (i + 1) + " = " + "\"" + enrolledStudent.getStudentClass() + "\"" + "\n" +
            "BEnrolled" + (i + 1) + " = " + "\"" + enrolledStudent.getBoyRegCount() + "\"" + "\n" +
            "BPresent" + (i + 1) + " = " + "\"" + enrolledStudent.getBoyPresentCount() + "\"" + "\n" +
            "GEnrolled" + (i + 1) + " = " + "\"" + enrolledStudent.getGirlsRegCount() + "\"" + "\n" +
            "GPresent" + (i + 1) + " = " + "\"" + enrolledStudent.getGirlsPresentCount() + "\"" + "\n" +
            "CWSN" + (i + 1) + " = " + "\"" + enrolledStudent.getRegCWSNCount() + "\"" + "\n" +
            "TEnrollment" + (i + 1) + " = " + "\"" + (enrolledStudent.getBoyRegCount()+enrolledStudent.getGirlsRegCount()) + "\"" + "\n" +
            "TPresent" + (i + 1) + " = " + "\"" + (enrolledStudent.getBoyPresentCount()+enrolledStudent.getGirlsPresentCount()) + "\"" + "\n" +
            "AveragePresent" + (i + 1) + " = " + "\"" + enrolledStudent.getRegPreAverage() + "\"" + "\n";

            xmlStringMain+=xmlString;

        }

        return xmlStringMain;
    }

    /**
     * QType is fixed at "1" for every observation, and each list entry becomes one self-closing
     * Observation element.
     */
    private String addFormPartB(List<SchoolInspectionPartBModel> schoolInspectionPartBModelList) {
        String xmlStringMain="\n";
        for (SchoolInspectionPartBModel schoolInspectionPartBModel : schoolInspectionPartBModelList) {
            String xmlString = "<Observation\n" +
                         "QType = " + "\"" + "1" + "\"" + "\n" +
                         "QCategoryId = " + "\"" + schoolInspectionPartBModel.getCategoryId() + "\"" + "\n" +
                         "QId = " + "\"" + schoolInspectionPartBModel.getQuestionId() + "\"" + "\n" +
                         "ObservationId = " + "\"" + schoolInspectionPartBModel.getObservationId() + "\"" + "\n" +
                    "/>\n";
            xmlStringMain += xmlString;
        }
        return xmlStringMain;
    }
    /**
     * Each image file is read and encoded as its element is built. A photo that fails to encode
     * appears as Photo = "null", because getFileToByte then returns null.
     */
    private String addImages(List<ImageModel> imageModelList) {
        String xmlStringMain="\n";

        for (ImageModel imageModel : imageModelList) {
            String xmlString="<Photo\n" +
                    "InsDate = " + "\"" + imageModel.getCsDate() + "\"" + "\n" +
                    "PhotoTypeId = " + "\"" + imageModel.getPhotoTypeId() + "\"" + "\n" +
                    "Photo = " + "\"" + getFileToByte(imageModel.getCsWorkImage()) + "\"" + "\n" +
                    "/>\n";

            xmlStringMain += xmlString;
        }


        return xmlStringMain;
    }



    /**
     * split drops trailing empty pieces, so "12,15," yields two entries. Each id is htmlEncoded
     * and numbered from 1.
     */
    public String getAllAbsentIds(String absentId) {
        String[] strings = absentId.split(",");
        StringBuffer stringBuffer= new StringBuffer();
        for (int i = 0;i<strings.length;i++) {
            String str = "AbsentTeacher" + (i + 1) + " = "+"\"" + TextUtils.htmlEncode(strings[i]) +"\""+"\n";

            stringBuffer.append(str);
        }
        return stringBuffer.toString();
    }
    /**
     * Decodes the image file to a Bitmap, recompresses it as JPEG at quality 100, and
     * Base64-encodes the bytes with DEFAULT flags, which insert line breaks. Any exception is
     * printed and the method returns null; this includes the case where the file cannot be decoded
     * and the Bitmap is null.
     */
    public static  String getFileToByte(String filePath){
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try{
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
        }catch(Exception e){
            e.printStackTrace();
        }
        return encodeString;
    }
}
