/*
 * Stand-in for the school's student portal, which can't be had here; its Google sign-in is a plain
 * e-mail form. JDK only. Every page is rendered from portal.tsv beside this file, and the server
 * listens where R.string.root_domain (src/main/res/values/strings.xml) names.
 * Start it from the project's root: java stubs/portal/PortalServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {
    /** The student fields of portal.tsv, in order after the code, campus and e-mail. */
    static final String[] STUDENT_FIELDS = {"name", "gender", "phone", "address", "identityCard",
            "dateOfIssuance", "placeOfIssuance", "course", "specialized", "dayAdmission",
            "trainingSystem", "status", "semester"};
    /** Where the profile form shows a field: row and column, as StudentViewModel reads them. */
    static final Map<String, String> PROFILE_CELLS = Map.ofEntries(Map.entry("4,2", "code"),
            Map.entry("5,1", "gender"), Map.entry("6,1", "identityCard"), Map.entry("7,1", "dateOfIssuance"),
            Map.entry("7,2", "placeOfIssuance"), Map.entry("10,1", "course"), Map.entry("11,1", "specialized"),
            Map.entry("12,1", "dayAdmission"), Map.entry("12,2", "trainingSystem"), Map.entry("13,1", "status"),
            Map.entry("13,2", "semester"));
    static final Map<String, String> TABLE_TITLES = Map.of("lichhoc", "Lịch học", "bangdiem", "Bảng điểm",
            "khenthuong", "Khen thưởng - Kỷ luật");
    static final String[] CAMPUS_COOKIES = {"campus_id", "campus_code", "campus_name", "db_config_file_name"};

    static class Session {
        final String[] campus;
        volatile Map<String, String> student;

        Session(String[] campus) {
            this.campus = campus;
        }
    }

    final String root;
    final Path avatar;
    final Map<String, String[]> campuses = new HashMap<>();
    final List<Map<String, String>> students = new ArrayList<>();
    final Map<String, String[]> notifications = new LinkedHashMap<>();
    /** Rows by router (lichhoc, bangdiem, khenthuong) and student code: the cells from the second on. */
    final Map<String, List<String[]>> rows = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();

    PortalServer(Path dir, Path strings) throws IOException {
        Matcher m = Pattern.compile("name=\"root_domain\">([^<]+)<").matcher(Files.readString(strings));
        if (!m.find()) throw new IllegalStateException("no root_domain in " + strings);
        root = m.group(1).trim();
        avatar = dir.resolve("avatar.png");
        for (String line : Files.readAllLines(dir.resolve("portal.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            switch (f[0]) {
                case "campus":
                    campuses.put(f[1], f);
                    break;
                case "student":
                    Map<String, String> student = new HashMap<>();
                    student.put("code", f[1]);
                    student.put("campus", f[2]);
                    student.put("email", f[3]);
                    for (int i = 0; i < STUDENT_FIELDS.length; i++) student.put(STUDENT_FIELDS[i], f[4 + i]);
                    students.add(student);
                    break;
                case "notification":
                    notifications.put(f[1], f);
                    break;
                default:
                    rows.computeIfAbsent(f[0] + "\t" + f[1], k -> new ArrayList<>())
                            .add(Arrays.copyOfRange(f, 2, f.length));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        PortalServer portal = new PortalServer(Path.of("stubs/portal"), Path.of("src/main/res/values/strings.xml"));
        URI uri = URI.create(portal.root);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            try {
                portal.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                portal.send(exchange, 500, "Lỗi", esc(String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("Portal stand-in listening at " + portal.root);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> cookies = cookies(exchange);
        Session session = sessions.get(cookies.getOrDefault("PHPSESSID", ""));
        switch (path) {
            case "/choose_campus.php":
                chooseCampus(exchange, campuses.get(query.get("campus_id")));
                return;
            case "/hlogin.php":
                if (exchange.getRequestMethod().equals("POST")) {
                    String email = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("email");
                    Map<String, String> student = session == null ? null : students.stream()
                            .filter(s -> s.get("email").equalsIgnoreCase(String.valueOf(email).trim())
                                    && s.get("campus").equals(session.campus[1]))
                            .findFirst().orElse(null);
                    if (student != null) session.student = student;
                    redirect(exchange, student != null ? "students/index.php" : "deletecookie.php");
                } else {
                    send(exchange, 200, "Đăng nhập bằng Google", "<form method=\"post\" action=\"hlogin.php?provider=Google\">"
                            + "<input type=\"email\" name=\"email\" placeholder=\"Email\"><button type=\"submit\">Tiếp tục</button></form>");
                }
                return;
            case "/deletecookie.php":
                sessions.remove(cookies.getOrDefault("PHPSESSID", ""));
                exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=; Path=/; Max-Age=0");
                for (String name : CAMPUS_COOKIES) exchange.getResponseHeaders().add("Set-Cookie", name + "=; Path=/; Max-Age=0");
                send(exchange, 200, "Đăng xuất", "<p>Phiên đăng nhập đã kết thúc.</p>");
                return;
            case "/images/avatar.png":
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                byte[] image = Files.readAllBytes(avatar);
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                return;
            case "/students/index.php":
                Map<String, String> student = session == null ? null : session.student;
                if (student == null) {
                    send(exchange, 403, "Chưa đăng nhập", "<p>Hãy đăng nhập.</p>");
                } else {
                    students(exchange, student, query);
                }
                return;
            default:
                send(exchange, 404, "Không tìm thấy", "<p>" + esc(path) + "</p>");
        }
    }

    void chooseCampus(HttpExchange exchange, String[] campus) throws IOException {
        if (campus == null) {
            send(exchange, 200, "Chọn cơ sở", "<p>Cơ sở không tồn tại.</p>");
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, new Session(campus));
        exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; Path=/");
        for (int i = 0; i < CAMPUS_COOKIES.length; i++) {
            exchange.getResponseHeaders().add("Set-Cookie", CAMPUS_COOKIES[i] + "="
                    + URLEncoder.encode(campus[1 + i], StandardCharsets.UTF_8) + "; Path=/");
        }
        send(exchange, 200, "Đăng nhập - " + esc(campus[3]),
                "<a class=\"btn btn-googleplus\" href=\"hlogin.php?provider=Google\">Đăng nhập bằng Google</a>");
    }

    void students(HttpExchange exchange, Map<String, String> student, Map<String, String> query) throws IOException {
        String router = query.getOrDefault("router", "");
        StringBuilder html = new StringBuilder();
        switch (router) {
            case "":
                html.append("<div class=\"row\"><div class=\"col-12\">Xin chào ").append(esc(student.get("name")))
                        .append("</div></div><div class=\"row\"><div class=\"col-lg-6\"><div class=\"card\"><div class=\"card-body\"><ul>");
                for (String[] n : notifications.values()) {
                    html.append("<li><h6><a href=\"index.php?router=thongbao&amp;id=").append(esc(n[1])).append("\">")
                            .append(esc(n[2])).append("</a></h6><p><i>").append(esc(n[3])).append("</i></p></li>");
                }
                send(exchange, 200, "Thông báo", html.append("</ul></div></div></div></div>").toString());
                return;
            case "thongbao":
                String[] n = notifications.get(query.get("id"));
                if (n == null) {
                    send(exchange, 404, "Không tìm thấy", "<p>Không có thông báo này.</p>");
                } else {
                    send(exchange, 200, esc(n[2]), "<div class=\"row\"><div class=\"col-12\"><h4>" + esc(n[2])
                            + "</h4><p><i>" + esc(n[3]) + "</i></p><p>" + esc(n[4]) + "</p></div></div>");
                }
                return;
            case "profile":
                html.append("<div class=\"row\"><div class=\"col-lg-4 col-xlg-3 col-md-5\"><div class=\"card\">")
                        .append("<div><center><img src=\"").append(esc(root)).append("images/avatar.png\"><h4>")
                        .append(esc(student.get("name"))).append("</h4></center></div><div><hr></div><div>")
                        .append("<small>Email</small><h6>").append(esc(student.get("email")))
                        .append("</h6><small>Điện thoại</small><h6>").append(esc(student.get("phone")))
                        .append("</h6><small>Địa chỉ</small><h6>").append(esc(student.get("address")))
                        .append("</h6></div></div></div><div class=\"col-lg-8 col-xlg-9 col-md-7\"><div><div><div><div>")
                        .append("<div class=\"card-block\"><form><div>");
                for (int row = 1; row <= 13; row++) {
                    html.append("<div class=\"row\">");
                    for (int col = 1; col <= 2; col++) {
                        String field = PROFILE_CELLS.get(row + "," + col);
                        html.append("<div class=\"col-md-6\">");
                        if (field != null) {
                            String value = esc(student.get(field));
                            html.append("<div><div><p>").append(field.equals("status") ? "<span>" + value + "</span>" : value)
                                    .append("</p></div></div>");
                        }
                        html.append("</div>");
                    }
                    html.append("</div>");
                }
                send(exchange, 200, "Hồ sơ", html.append("</div></form></div></div></div></div></div></div></div>").toString());
                return;
            case "lichhoc":
            case "bangdiem":
            case "khenthuong":
                if (!student.get("code").equals(query.get("login"))) {
                    send(exchange, 403, "Không có quyền", "<p>Không có quyền xem dữ liệu này.</p>");
                    return;
                }
                html.append("<div class=\"row\"><table id=\"table-content\"><tbody>");
                int number = 0;
                List<String[]> studentRows = rows.getOrDefault(router + "\t" + student.get("code"), List.of());
                if (studentRows.isEmpty()) html.append("<tr><td colspan=\"9\">Không có dữ liệu</td></tr>");
                for (String[] cells : studentRows) {
                    html.append("<tr><td>").append(++number).append("</td>");
                    for (String cell : cells) html.append("<td>").append(esc(cell)).append("</td>");
                    html.append("</tr>");
                }
                send(exchange, 200, TABLE_TITLES.get(router), html.append("</tbody></table></div>").toString());
                return;
            default:
                send(exchange, 404, "Không tìm thấy", "<p>" + esc(router) + "</p>");
        }
    }

    /** Answers a page in the portal's layout; content is HTML already escaped. */
    void send(HttpExchange exchange, int status, String title, String content) throws IOException {
        byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body class=\"mini-sidebar\"><div id=\"main-wrapper\"><header class=\"topbar\">Cổng sinh viên</header>"
                + "<aside class=\"left-sidebar\"><a href=\"" + esc(root) + "students/index.php\">Thông báo</a></aside>"
                + "<div class=\"page-wrapper\"><div class=\"container-fluid\"><div class=\"row page-titles\"><h3>" + title
                + "</h3></div>" + content + "</div></div></div></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    void redirect(HttpExchange exchange, String path) throws IOException {
        exchange.getResponseHeaders().set("Location", root + path);
        exchange.sendResponseHeaders(302, -1);
    }

    static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> cookies = new HashMap<>();
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2) cookies.put(kv[0], kv[1]);
            }
        }
        return cookies;
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null) return values;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
