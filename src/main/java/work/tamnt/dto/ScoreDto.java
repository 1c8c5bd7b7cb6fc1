/*
 * Carries one scoreboard row as eight strings with plain getters and setters. credits and score
 * stay text, so any sum or comparison must parse them first.
 */
package work.tamnt.dto;

/**
 * One row of the student's scoreboard.
 */
public class ScoreDto {
    /**
     * semester and semesterName are two independent strings. Nothing links them or checks one
     * against the other.
     */
    private String semester;
    private String semesterName;
    private String subjects;
    private String subjectsCode;
    /**
     * subjectsCodeChange is kept apart from subjectsCode. Neither setter touches the other field,
     * so the two may differ, or this one may be null.
     */
    private String subjectsCodeChange;
    private String credits;
    private String score;
    /**
     * status is free text. MainActivityTest expects the pass text in green and the text it tests
     * for a failed row in red, so the exact string matters to the scoreboard screen.
     */
    private String status;

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public void setSemesterName(String semesterName) {
        this.semesterName = semesterName;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getSubjectsCode() {
        return subjectsCode;
    }

    public void setSubjectsCode(String subjectsCode) {
        this.subjectsCode = subjectsCode;
    }

    public String getSubjectsCodeChange() {
        return subjectsCodeChange;
    }

    public void setSubjectsCodeChange(String subjectsCodeChange) {
        this.subjectsCodeChange = subjectsCodeChange;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
