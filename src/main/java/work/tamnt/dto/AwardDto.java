/*
 * Holds one award row as five strings with plain getters and setters. Nothing is parsed or
 * checked, so date keeps whatever text it was given.
 */
package work.tamnt.dto;

/**
 * One row of the student's awards.
 */
public class AwardDto {
    /**
     * Every field starts as null until its setter runs, so a getter returns null for any part the
     * row never set.
     */
    private String semester;
    private String date;
    private String description;
    private String decision;
    private String signer;

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDecision() {
        return decision;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }
}
