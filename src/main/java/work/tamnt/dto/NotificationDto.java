/*
 * Holds one notification's title, author and link as strings, set and read through plain
 * accessors.
 */
package work.tamnt.dto;

/**
 * One notification in the portal's list.
 */
public class NotificationDto {
    private String title;
    private String author;
    /**
     * notificationUrl is stored as given. Nothing here checks that it is absolute or well formed.
     */
    private String notificationUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }
}
