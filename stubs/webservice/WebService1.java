// Stand-in for the app's web service: SOAP 1.1 endpoint /WebService1.asmx, the update file /updata.xml and the privacy page /隐私协议.html.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A small working stand-in of the service the app calls. Accounts and the query
 * log are kept in memory; places come from regions.txt beside this class.
 * Start: java -cp lunar.jar:classes webservice.WebService1 [--port 7605] [--version N] adminName adminPwd
 */
public class WebService1 {
    static final String NS = "http://tempuri.org/";
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String[] USER_FIELDS = {"ID", "LoginName", "LoginPWD", "Tel", "RegDate", "LastLoginDate", "RoleID", "RegDevID", "IsEnable"};
    static final String[] LOG_FIELDS = {"ID", "UserID", "CX_XM", "CX_XB", "CX_SR", "CX_ShengJi_MC", "CX_ShiJi_MC", "CX_QuJi_MC", "CX_Date", "LoginName"};

    private final HttpServer server;
    private final int updateVersion;
    private final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> log = new ArrayList<Map<String, String>>();
    /** province -> city -> district -> longitude (degrees east) */
    private final Map<String, Map<String, Map<String, Double>>> regions = loadRegions();
    private int nextUserId = 1;
    private int nextLogId = 1;

    /** An element of an answer: text, or child elements. */
    static class El {
        final String name;
        String text;
        final List<El> kids = new ArrayList<El>();

        El(String name) {
            this.name = name;
        }

        El add(String name, String text) {
            El e = new El(name);
            e.text = text == null ? "" : text;
            kids.add(e);
            return this;
        }

        El add(El e) {
            kids.add(e);
            return this;
        }

        void write(StringBuilder sb) {
            sb.append('<').append(name).append('>');
            if (text != null) sb.append(escape(text));
            for (El k : kids) k.write(sb);
            sb.append("</").append(name).append('>');
        }
    }

    public static WebService1 start(int port, String adminName, String adminPwd, int updateVersion) throws IOException {
        return new WebService1(port, adminName, adminPwd, updateVersion);
    }

    private WebService1(int port, String adminName, String adminPwd, int updateVersion) throws IOException {
        this.updateVersion = updateVersion;
        Map<String, String> admin = newUser(adminName, adminPwd, "", "1");
        users.add(admin);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = 7605, version = 1;
        List<String> rest = new ArrayList<String>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port") && i + 1 < args.length) port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--version") && i + 1 < args.length) version = Integer.parseInt(args[++i]);
            else rest.add(args[i]);
        }
        if (rest.size() != 2) {
            System.err.println("usage: webservice.WebService1 [--port 7605] [--version N] <adminLoginName> <adminPassword>");
            System.exit(2);
        }
        WebService1 ws = start(port, rest.get(0), rest.get(1), version);
        System.out.println("WebService1 on http://127.0.0.1:" + ws.port() + "/WebService1.asmx");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.equalsIgnoreCase("/WebService1.asmx") && ex.getRequestMethod().equals("POST")) {
            soap(ex);
        } else if (path.equals("/updata.xml")) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n  <version>" + updateVersion + "</version>\n  <name>"
                    + updateVersion + ".0</name>\n  <url>http://" + escape(host == null ? "127.0.0.1:" + port() : host)
                    + "/suanming.apk</url>\n</update>\n";
            send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/隐私协议.html")) {
            send(ex, 200, "text/html; charset=utf-8", readData("yinsi.html"));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void soap(HttpExchange ex) throws IOException {
        String method = "";
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
            Element body = child(doc.getDocumentElement(), "Body");
            Element call = body == null ? null : firstElement(body);
            if (call == null) throw new IllegalArgumentException("no SOAP body");
            method = call.getLocalName();
            Object result;
            synchronized (this) {
                result = call(method, call);
            }
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
            sb.append('<').append(method).append("Response xmlns=\"").append(NS).append("\">");
            if (result instanceof El) {
                ((El) result).write(sb);
            } else if (result != null) {
                sb.append('<').append(method).append("Result>").append(escape((String) result)).append("</").append(method).append("Result>");
            }
            sb.append("</").append(method).append("Response></soap:Body></soap:Envelope>");
            send(ex, 200, "text/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(method + ": " + e.getMessage())
                    + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
            send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    /** The text of a parameter, "" when it is missing. */
    static String p(Element call, String name) {
        Element e = child(call, name);
        return e == null ? "" : e.getTextContent().trim();
    }

    static int intP(Element call, String name) {
        return Integer.parseInt(p(call, name));
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else if (c == '&') sb.append("&amp;");
            else if (c == '"') sb.append("&quot;");
            else sb.append(c);
        }
        return sb.toString();
    }

    // ---- the methods: a String is a text answer, an El the result element, null no result ----

    private Object call(String method, Element c) {
        if (method.equals("User_Login")) return login(p(c, "strLoginName"), p(c, "strPwd"));
        if (method.equals("User_Add")) return addUser(p(c, "strLoginName"), p(c, "strPwd"), p(c, "tel"));
        if (method.equals("User_GetList")) return userList(p(c, "strLoginName"));
        if (method.equals("User_del")) return users.remove(findUser(p(c, "id"))) ? "100" : "用户不存在";
        if (method.equals("User_Update")) return updateUser(child(c, "user"));
        if (method.equals("QY_Sheng_GetList")) return strings(method, regions.keySet());
        if (method.equals("QY_Shi_GetList")) {
            Map<String, Map<String, Double>> cities = regions.get(p(c, "shengMC"));
            return cities == null ? null : strings(method, cities.keySet());
        }
        if (method.equals("QY_QX_GetList")) {
            Map<String, Double> districts = cities(p(c, "shengMC")).get(p(c, "shiMC"));
            return districts == null ? null : strings(method, districts.keySet());
        }
        if (method.equals("GetZhenTaiYangShi")) {
            Double lon = longitude(p(c, "shengMC"), p(c, "shiMC"), p(c, "qxMC"));
            return lon == null ? null : Charts.trueSolarTime(p(c, "taiyangshi"), lon);
        }
        if (method.equals("GetRQForGanZhi")) return Charts.dateForGanZhi(p(c, "ganzhi"));
        if (method.equals("GetBaZhiX")) {
            El chart = Charts.baZi(p(c, "datetime"), p(c, "xm"), p(c, "xb"));
            if (chart != null) addLog(c);
            return chart;
        }
        if (method.equals("GetLiuNianList")) {
            return Charts.liuNian(intP(c, "KS_NianFen"), intP(c, "JS_NianFen"), p(c, "riZhuTianGan"), p(c, "xb"), p(c, "YLShengRiDate"));
        }
        if (method.equals("Get24JieQi")) return Charts.jieQi(intP(c, "year"), p(c, "rizhu"));
        if (method.equals("GetTabLN_DY_Infor")) return Charts.tabLiuNianDaYun(p(c, "liunian"), p(c, "dayun"), p(c, "rizhu"));
        if (method.equals("ChaXunLog_GetAll")) return logList(method, p(c, "startDatetime"), p(c, "endDatetime"), null);
        if (method.equals("ChaXunLog_ForUserID")) return logList(method, p(c, "startDatetime"), p(c, "endDatetime"), p(c, "userid"));
        throw new IllegalArgumentException("unknown method");
    }

    static El strings(String method, Iterable<String> names) {
        El r = new El(method + "Result");
        for (String s : names) r.add("string", s);
        return r;
    }

    static El record(String name, Map<String, String> m, String[] fields) {
        El e = new El(name);
        for (String f : fields) e.add(f, m.get(f));
        return e;
    }

    // ---- accounts ----

    private Map<String, String> newUser(String name, String pwd, String tel, String role) {
        Map<String, String> u = new LinkedHashMap<String, String>();
        String now = LocalDateTime.now().format(STAMP);
        u.put("ID", "" + nextUserId++);
        u.put("LoginName", name);
        u.put("LoginPWD", pwd);
        u.put("Tel", tel);
        u.put("RegDate", now);
        u.put("LastLoginDate", now);
        u.put("RoleID", role);
        u.put("RegDevID", "");
        u.put("IsEnable", "1");
        return u;
    }

    private Map<String, String> findUser(String id) {
        for (Map<String, String> u : users) {
            if (u.get("ID").equals(id)) return u;
        }
        return null;
    }

    private El login(String name, String pwd) {
        for (Map<String, String> u : users) {
            if (u.get("LoginName").equals(name) && u.get("LoginPWD").equals(pwd)) {
                u.put("LastLoginDate", LocalDateTime.now().format(STAMP));
                return record("User_LoginResult", u, USER_FIELDS);
            }
        }
        return null;
    }

    private String addUser(String name, String pwd, String tel) {
        for (Map<String, String> u : users) {
            if (u.get("LoginName").equals(name)) return "用户名已存在";
        }
        users.add(newUser(name, pwd, tel, "2"));
        return "100";
    }

    private El userList(String part) {
        El r = new El("User_GetListResult");
        for (Map<String, String> u : users) {
            if (u.get("LoginName").contains(part)) r.add(record("User", u, USER_FIELDS));
        }
        return r;
    }

    private String updateUser(Element rec) {
        Map<String, String> u = rec == null ? null : findUser(p(rec, "ID"));
        if (u == null) return "用户不存在";
        for (String f : USER_FIELDS) {
            if (!f.equals("ID") && child(rec, f) != null) u.put(f, p(rec, f));
        }
        return "100";
    }

    // ---- query log ----

    private void addLog(Element c) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        Map<String, String> u = findUser(p(c, "userid"));
        m.put("ID", "" + nextLogId++);
        m.put("UserID", p(c, "userid"));
        m.put("CX_XM", p(c, "xm"));
        m.put("CX_XB", p(c, "xb"));
        m.put("CX_SR", p(c, "datetime").replace('T', ' '));
        m.put("CX_ShengJi_MC", p(c, "shengjiMC"));
        m.put("CX_ShiJi_MC", p(c, "shijiMC"));
        m.put("CX_QuJi_MC", p(c, "qujiMC"));
        m.put("CX_Date", LocalDateTime.now().format(STAMP));
        m.put("LoginName", u == null ? "" : u.get("LoginName"));
        log.add(m);
    }

    /** Records with CX_Date in [start, end], newest first; userid null = everyone's. */
    private El logList(String method, String start, String end, String userid) {
        LocalDateTime from = Charts.parseTime(start), to = Charts.parseTime(end);
        El r = new El(method + "Result");
        for (int i = log.size() - 1; i >= 0; i--) {
            Map<String, String> m = log.get(i);
            LocalDateTime at = LocalDateTime.parse(m.get("CX_Date"), STAMP);
            if ((from != null && at.isBefore(from)) || (to != null && at.isAfter(to))) continue;
            if (userid != null && !m.get("UserID").equals(userid)) continue;
            r.add(record("ChaXunLog", m, LOG_FIELDS));
        }
        return r;
    }

    // ---- places ----

    private Map<String, Map<String, Double>> cities(String province) {
        Map<String, Map<String, Double>> m = regions.get(province);
        return m == null ? new LinkedHashMap<String, Map<String, Double>>() : m;
    }

    /** The district's longitude; null when the place is unknown. */
    private Double longitude(String province, String city, String district) {
        Map<String, Double> districts = cities(province).get(city);
        return districts == null ? null : districts.get(district);
    }

    static Map<String, Map<String, Map<String, Double>>> loadRegions() {
        Map<String, Map<String, Map<String, Double>>> r = new LinkedHashMap<String, Map<String, Map<String, Double>>>();
        for (String line : new String(readData("regions.txt"), StandardCharsets.UTF_8).split("\r?\n")) {
            String[] f = line.trim().split("\\s*,\\s*");
            if (f.length != 4 || f[0].startsWith("#")) continue;
            Map<String, Map<String, Double>> cities = r.get(f[0]);
            if (cities == null) r.put(f[0], cities = new LinkedHashMap<String, Map<String, Double>>());
            Map<String, Double> districts = cities.get(f[1]);
            if (districts == null) cities.put(f[1], districts = new LinkedHashMap<String, Double>());
            districts.put(f[2], Double.parseDouble(f[3]));
        }
        return r;
    }

    /** A data file of this package, from the class path. */
    static byte[] readData(String name) {
        try {
            InputStream in = WebService1.class.getResourceAsStream(name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
