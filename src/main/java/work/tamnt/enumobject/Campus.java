/*
 * Maps the campus codes "1", "2", "3", "6" and "10" to their display names, and finds a campus by
 * its code.
 */
package work.tamnt.enumobject;

public enum Campus {
    HANOI("1", "Hà Nội"),
    DANANG("2", "Đà Nẵng"),
    HCM("3", "Hồ Chí Minh"),
    DAKLAK("6", "Tây Nguyên"),
    CANTHO("10", "Cần Thơ");

    private String value;
    private String name;

    Campus(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Scans the constants in declaration order and returns the first exact string match; an
     * unknown code or a null one gives null.
     */
    public static Campus getCampus(String value) {
        for (Campus campus : Campus.values()) {
            if (campus.getValue().equals(value)) {
                return campus;
            }
        }
        return null;
    }


}
