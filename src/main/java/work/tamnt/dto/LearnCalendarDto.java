/*
 * Carries one timetable row as six strings through plain getters and setters, with no parsing or
 * checks.
 */
package work.tamnt.dto;

/**
 * One row of the student's timetable.
 */
public class LearnCalendarDto {
    /**
     * dateTime holds the day and the session as one string, and the timetable test expects that
     * whole text back unchanged. Nothing here splits it, so sorting by time needs parsing
     * elsewhere.
     */
    private String dateTime;
    private String room;
    private String subjectsCode;
    private String subjects;
    private String className;
    private String teacher;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSubjectsCode() {
        return subjectsCode;
    }

    public void setSubjectsCode(String subjectsCode) {
        this.subjectsCode = subjectsCode;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
