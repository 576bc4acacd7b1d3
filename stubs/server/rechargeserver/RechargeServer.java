/*
 * Stand-in for the recharge company's server, which is not reachable from here. It serves the
 * HTTP text API (/login.aspx, /recharge.aspx, /status.aspx) and the SOAP service (/Android.asmx)
 * that the app talks to. All state (accounts, providers, credit transfers, recharges) is held in
 * memory, seeded from seed.txt (format documented at the top of that file); nothing is written
 * back. Every reply is computed from that state and the request.
 *
 * Run:   java stubs/server/rechargeserver/RechargeServer.java [port] [seed-file]
 *        (defaults: 8090 and stubs/server/rechargeserver/seed.txt, relative to the working dir)
 * Tests: RechargeServer s = RechargeServer.start(0, seedPath); ... s.port() ... s.stop();
 * Binds 127.0.0.1 only. JDK only (com.sun.net.httpserver, javax.xml DOM).
 */
package rechargeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public final class RechargeServer {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String TEMPURI = "http://tempuri.org/";
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private static final class Account {
        String id, name, tpin, password, type, distributor;
        BigDecimal balance;
    }

    private record Provider(String code, String name, String kind, String behaviour) {}

    private record Transfer(int id, String from, String to, BigDecimal amount, LocalDateTime at,
                            String status, BigDecimal prevBalance) {}

    private static final class Recharge {
        int reqId;
        String userId, customer, provider, status, opTxn;
        BigDecimal amount, balanceAfter;
        LocalDateTime at;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Provider> providers = new LinkedHashMap<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final Map<Integer, Recharge> recharges = new LinkedHashMap<>();
    private int nextReqId = 1;
    private HttpServer http;
    private ExecutorService pool;

    private RechargeServer() {}

    // ---------------------------------------------------------------- lifecycle

    /** Loads the seed and starts listening on 127.0.0.1:port (0 = any free port). */
    public static RechargeServer start(int port, Path seed) {
        RechargeServer s = new RechargeServer();
        try {
            s.load(seed);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "recharge-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/server/rechargeserver/seed.txt");
        RechargeServer s = start(port, seed);
        System.out.println("RechargeServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---------------------------------------------------------------- seed

    private void load(Path seed) throws IOException {
        List<String> lines = Files.readAllLines(seed, StandardCharsets.UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].strip();
            try {
                switch (f[0]) {
                    case "account" -> {
                        fields(f, 8);
                        Account a = new Account();
                        a.id = f[1]; a.name = f[2]; a.tpin = f[3]; a.password = f[4];
                        a.balance = money(f[5]); a.type = f[6]; a.distributor = f[7];
                        accounts.put(a.id, a);
                    }
                    case "provider" -> {
                        fields(f, 5);
                        if (!List.of("up", "down", "slow").contains(f[4]))
                            throw new IllegalArgumentException("behaviour must be up, down or slow");
                        providers.putIfAbsent(f[1], new Provider(f[1], f[2], f[3], f[4]));
                    }
                    case "transfer" -> {
                        fields(f, 9);
                        transfers.add(new Transfer(Integer.parseInt(f[1]), known(f[2]), known(f[3]), money(f[4]),
                                seededTime(f[5], f[6]), f[7], money(f[8])));
                    }
                    case "recharge" -> {
                        fields(f, 11);
                        Recharge r = new Recharge();
                        r.reqId = Integer.parseInt(f[1]); r.userId = known(f[2]); r.customer = f[3];
                        if (!providers.containsKey(f[4])) throw new IllegalArgumentException("unknown provider " + f[4]);
                        r.provider = f[4]; r.amount = money(f[5]); r.at = seededTime(f[6], f[7]);
                        r.status = f[8]; r.opTxn = f[9].equals("-") ? null : f[9]; r.balanceAfter = money(f[10]);
                        recharges.put(r.reqId, r);
                        nextReqId = Math.max(nextReqId, r.reqId + 1);
                    }
                    default -> throw new IllegalArgumentException("unknown record type " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(seed + ":" + (n + 1) + ": " + e.getMessage(), e);
            }
        }
    }

    private static void fields(String[] f, int count) {
        if (f.length != count) throw new IllegalArgumentException("expected " + count + " fields, got " + f.length);
    }

    private String known(String userId) {
        if (!accounts.containsKey(userId)) throw new IllegalArgumentException("unknown account " + userId);
        return userId;
    }

    /** "days ago" + "HH:mm" relative to today; never later than now. */
    private static LocalDateTime seededTime(String daysAgo, String hhmm) {
        LocalDateTime t = LocalDate.now().minusDays(Integer.parseInt(daysAgo)).atTime(LocalTime.parse(hhmm));
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS);
        return t.isAfter(now) ? now : t;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            String method = ex.getRequestMethod();
            if (path.equals("/android.asmx")) {
                if (method.equals("POST")) soap(ex);
                else send(ex, 405, "text/plain; charset=utf-8", "Method Not Allowed");
                return;
            }
            if (!List.of("/login.aspx", "/recharge.aspx", "/status.aspx").contains(path)) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found");
                return;
            }
            if (!method.equals("GET")) {
                send(ex, 405, "text/plain; charset=utf-8", "Method Not Allowed");
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String reply = switch (path) {
                case "/login.aspx" -> login(q);
                case "/recharge.aspx" -> recharge(q);
                default -> status(q);
            };
            send(ex, 200, "text/plain; charset=utf-8", reply);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "ERROR " + e);
        } finally {
            ex.close();
        }
    }

    /** Parses a raw query such as "&userid=98..&tpin=1234"; empty pieces are ignored, first value wins. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    URLDecoder.decode(v, StandardCharsets.UTF_8).strip());
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- text API

    private synchronized String login(Map<String, String> q) {
        Account a = accounts.get(q.get("userid"));
        if (a == null) return "ERROR Invalid User";
        if (!a.tpin.equals(q.get("tpin"))) return "ERROR Invalid Pin";
        return "SUCCESS " + a.id + " " + fmt(a.balance);
    }

    private synchronized String recharge(Map<String, String> q) {
        Account a = accounts.get(q.get("userid"));
        if (a == null) return "ERROR Invalid User Id.";
        if (!a.tpin.equals(q.get("tpin"))) return "ERROR Invalid Pin.";
        Provider p = providers.get(q.get("prov"));
        if (p == null) return "ERROR Provider code is worng.";
        BigDecimal amt = positiveAmount(q.get("amt"));
        if (amt == null) return "ERROR Invalid Amount.";
        String mob = q.getOrDefault("mob", "");
        if (!mob.matches("[A-Za-z0-9]{1,30}")) return "ERROR Invalid Mobile No.";
        if (amt.compareTo(a.balance) > 0) return "ERROR Insufficient balance.";

        a.balance = a.balance.subtract(amt);
        Recharge r = new Recharge();
        r.reqId = nextReqId++; r.userId = a.id; r.customer = mob; r.provider = p.code();
        r.amount = amt; r.at = LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS);
        r.status = "PENDING"; r.balanceAfter = a.balance;
        recharges.put(r.reqId, r);
        // SUCC(0) Request(1) accepted(2) for(3) <mob>(4) RequestID(5) <reqid>(6) Balance(7) <balance>(8)
        return "SUCC Request accepted for " + mob + " RequestID " + r.reqId + " Balance " + fmt(a.balance);
    }

    private synchronized String status(Map<String, String> q) {
        Account a = accounts.get(q.get("userid"));
        if (a == null) return "ERROR Invalid User Id.";
        if (!a.tpin.equals(q.get("tpin"))) return "ERROR Invalid Pin.";
        Recharge r;
        try {
            r = recharges.get(Integer.parseInt(q.getOrDefault("reqId", "")));
        } catch (NumberFormatException e) {
            r = null;
        }
        if (r == null || !r.userId.equals(a.id)) return "ERROR Invalid Request ID.";
        if (r.status.equals("PENDING")) {
            switch (providers.get(r.provider).behaviour()) {
                case "up" -> { r.status = "SUCCESS"; r.opTxn = "OP" + r.reqId; }
                case "down" -> { r.status = "FAILED"; a.balance = a.balance.add(r.amount); }
                default -> { } // slow: stays PENDING
            }
        }
        // <STATUS>(0) Recharge(1) <mob>(2) amount(3) <amt>(4) TxnID(5) <operator txn id or ->(6)
        return r.status + " Recharge " + r.customer + " amount " + fmt(r.amount) + " TxnID " + orDash(r.opTxn);
    }

    // ---------------------------------------------------------------- SOAP service

    private void soap(HttpExchange ex) throws IOException {
        Element call;
        try {
            call = soapCall(ex.getRequestBody().readAllBytes());
        } catch (Exception e) {
            fault(ex, "Malformed SOAP request: " + e.getMessage());
            return;
        }
        String m = call.getLocalName() != null ? call.getLocalName() : call.getNodeName();
        String user = param(call, "username");
        String result = switch (m) {
            case "changePassword" -> String.valueOf(
                    changeSecret(param(call, "mobno"), param(call, "oldpassword"), param(call, "newpassword"), false));
            case "changetrpin" -> String.valueOf(
                    changeSecret(param(call, "mobno"), param(call, "oldtrpin"), param(call, "newtrpin"), true));
            case "creditToMe" -> creditToMe(user, 0);
            case "creditToMetwodays" -> creditToMe(user, 2);
            case "creditToMoved" -> creditToMoved(user, 0);
            case "creditToMovedtwodays" -> creditToMoved(user, 2);
            case "rechargeReportUtoday" -> rechargeReport(user, 1);
            case "rechargeReportUfivedays" -> rechargeReport(user, 5);
            case "rechargeReportUalldays" -> rechargeReport(user, 0);
            default -> null;
        };
        if (result == null) {
            fault(ex, "Unknown method " + m);
            return;
        }
        String inner = result.isEmpty() ? "<" + m + "Result/>" : "<" + m + "Result>" + result + "</" + m + "Result>";
        send(ex, 200, "text/xml; charset=utf-8", envelope(
                "<" + m + "Response xmlns=\"" + TEMPURI + "\">" + inner + "</" + m + "Response>"));
    }

    /** Returns the method element: the first child element of soap:Body. */
    private static Element soapCall(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(new DefaultHandler()); // throw on fatal errors instead of printing
        Element env = b.parse(new ByteArrayInputStream(body)).getDocumentElement();
        if (!"Envelope".equals(env.getLocalName())) throw new IllegalArgumentException("no soap:Envelope");
        Element soapBody = child(env, "Body");
        Element call = soapBody == null ? null : child(soapBody, null);
        if (call == null) throw new IllegalArgumentException("no method element in soap:Body");
        return call;
    }

    /** First child element with the given local name (any name when null). */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && (localName == null || localName.equals(e.getLocalName()))) return e;
        }
        return null;
    }

    private static String param(Element call, String name) {
        Element e = child(call, name);
        return e == null ? "" : e.getTextContent().strip();
    }

    private static String envelope(String bodyContent) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + bodyContent + "</soap:Body></soap:Envelope>";
    }

    private static void fault(HttpExchange ex, String message) throws IOException {
        send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                + esc(message) + "</faultstring></soap:Fault>"));
    }

    private synchronized boolean changeSecret(String mobno, String oldValue, String newValue, boolean tpin) {
        Account a = accounts.get(mobno);
        if (a == null || newValue.isEmpty() || !(tpin ? a.tpin : a.password).equals(oldValue)) return false;
        if (tpin) a.tpin = newValue; else a.password = newValue;
        return true;
    }

    private static final String[] CREDIT_TO_ME = {"ID", "FirmName", "TransferFrom", "MyMobileNo", "MobileNo",
            "PreviousBalance", "TransferBalance", "NetBalance", "CreditDate", "Status"};
    private static final String[] CREDIT_TO_MOVED = {"ID", "CreditDate", "TransferFrom", "MobileNo", "TransferTo",
            "PayableBalance", "PreviousBalance", "TransferBalance", "NetBalance", "Status"};
    private static final String[] RECHARGE_REPORT = {"RechID", "UserType", "MobNo", "OwnerName", "ProviderName",
            "RType", "CustomerNo", "RechargeMode", "RechargeType", "CurrentBalance", "Amount", "RechargeDate",
            "Status", "TransID"};

    /** Transfers received by user, newest first; days = 0 means all. */
    private synchronized String creditToMe(String user, int days) {
        List<String[]> rows = new ArrayList<>();
        for (Transfer t : newestTransfers()) {
            if (!t.to().equals(user) || !within(t.at(), days)) continue;
            rows.add(new String[] {String.valueOf(t.id()), accounts.get(t.from()).name, t.from(), t.to(), t.from(),
                    fmt(t.prevBalance()), fmt(t.amount()), fmt(t.prevBalance().add(t.amount())), TS.format(t.at()),
                    t.status()});
        }
        return dataSet(CREDIT_TO_ME, rows);
    }

    /** Transfers made by user, newest first; days = 0 means all. */
    private synchronized String creditToMoved(String user, int days) {
        List<String[]> rows = new ArrayList<>();
        for (Transfer t : newestTransfers()) {
            if (!t.from().equals(user) || !within(t.at(), days)) continue;
            rows.add(new String[] {String.valueOf(t.id()), TS.format(t.at()), t.from(), t.to(), t.to(),
                    fmt(t.amount()), fmt(t.prevBalance()), fmt(t.amount()), fmt(t.prevBalance().add(t.amount())),
                    t.status()});
        }
        return dataSet(CREDIT_TO_MOVED, rows);
    }

    /** Recharges of user (plus its retailers' if it is a distributor), newest first; days = 0 means all. */
    private synchronized String rechargeReport(String user, int days) {
        List<String[]> rows = new ArrayList<>();
        List<Recharge> list = new ArrayList<>(recharges.values());
        list.sort(Comparator.comparing((Recharge r) -> r.at).thenComparingInt(r -> r.reqId).reversed());
        for (Recharge r : list) {
            Account a = accounts.get(r.userId);
            boolean mine = a.id.equals(user) || (a.distributor.equals(user)
                    && accounts.containsKey(user) && accounts.get(user).type.equalsIgnoreCase("Distributor"));
            if (!mine || !within(r.at, days)) continue;
            Provider p = providers.get(r.provider);
            rows.add(new String[] {String.valueOf(r.reqId), a.type, a.id, a.name, p.name(), p.kind(), r.customer,
                    "API", p.kind().equals("PostPaid") ? "Postpaid" : "Prepaid", fmt(r.balanceAfter), fmt(r.amount),
                    TS.format(r.at), r.status, orDash(r.opTxn)});
        }
        return dataSet(RECHARGE_REPORT, rows);
    }

    private List<Transfer> newestTransfers() {
        List<Transfer> list = new ArrayList<>(transfers);
        list.sort(Comparator.comparing(Transfer::at).thenComparingInt(Transfer::id).reversed());
        return list;
    }

    /** days = 1: today; 2: today and yesterday; 5: today and the four days before; 0: any date. */
    private static boolean within(LocalDateTime at, int days) {
        return days <= 0 || !at.toLocalDate().isBefore(LocalDate.now().minusDays(days - 1));
    }

    /** NewDataSet with one Table per row; "" when there are no rows (the Result element is then empty). */
    private static String dataSet(String[] columns, List<String[]> rows) {
        if (rows.isEmpty()) return "";
        StringBuilder sb = new StringBuilder("<NewDataSet>");
        for (String[] row : rows) {
            sb.append("<Table>");
            for (int i = 0; i < columns.length; i++) {
                sb.append('<').append(columns[i]).append('>').append(esc(orDash(row[i])))
                  .append("</").append(columns[i]).append('>');
            }
            sb.append("</Table>");
        }
        return sb.append("</NewDataSet>").toString();
    }

    // ---------------------------------------------------------------- small helpers

    private static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal positiveAmount(String s) {
        try {
            BigDecimal v = new BigDecimal(s == null ? "" : s);
            return v.signum() > 0 && v.stripTrailingZeros().scale() <= 2 ? v.setScale(2, RoundingMode.UNNECESSARY) : null;
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String orDash(String s) {
        return s == null || s.isBlank() ? "-" : s;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
