package work.tamnt.constant;

import java.net.CookieManager;

/**
 * Static, mutable fields shared by the whole process, so every reader sees the same instance.
 */
public class Constant {
    // Dùng lưu Cookie
    public static CookieManager cookieManager = new CookieManager();

    // Mã sinh viên
    public static String studentCode = "";
}
