/*
 * Carries a student profile as sixteen strings with plain getters and setters. The document
 * store's set() turns each public no-argument getter into one stored field. It names the field by
 * dropping the get prefix and lowering the next letter, so getDayAdmission becomes dayAdmission.
 * Renaming or adding a getter therefore renames or adds a saved field, and MainActivityTest reads
 * the saved fields back by those names.
 */
package work.tamnt.dto;

/**
 * A student's profile as read from the portal; saved to Firestore as it is.
 */
public class StudentDto {
    /**
     * MainActivityTest finds the saved profile in the users collection under the student's code as
     * document id.
     */
    private String code;
    private String avatar;
    private String name;
    /**
     * Fields left null are still written, as entries with a null value, because set() stores every
     * getter's result without checking it.
     */
    private String gender;
    private String email;
    private String phone;
    private String address;
    /**
     * identityCard, dateOfIssuance and placeOfIssuance are kept as plain text. Dates are not
     * parsed, so their format is whatever the setter received.
     */
    private String identityCard;
    private String dateOfIssuance;
    private String placeOfIssuance;
    private String course;
    private String specialized;
    private String dayAdmission;
    private String trainingSystem;
    /**
     * The tests read status and specialized back from the saved document under exactly these
     * names.
     */
    private String status;
    private String semester;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getDateOfIssuance() {
        return dateOfIssuance;
    }

    public void setDateOfIssuance(String dateOfIssuance) {
        this.dateOfIssuance = dateOfIssuance;
    }

    public String getPlaceOfIssuance() {
        return placeOfIssuance;
    }

    public void setPlaceOfIssuance(String placeOfIssuance) {
        this.placeOfIssuance = placeOfIssuance;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getSpecialized() {
        return specialized;
    }

    public void setSpecialized(String specialized) {
        this.specialized = specialized;
    }

    public String getDayAdmission() {
        return dayAdmission;
    }

    public void setDayAdmission(String dayAdmission) {
        this.dayAdmission = dayAdmission;
    }

    public String getTrainingSystem() {
        return trainingSystem;
    }

    public void setTrainingSystem(String trainingSystem) {
        this.trainingSystem = trainingSystem;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }
}
