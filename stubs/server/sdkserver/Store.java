// Part of the SDK server stand-in (see SdkServer): its in-memory data and the rules on it.
package sdkserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts, sessions, SMS codes, tickets (proof that a code was checked), orders and config. All
 * methods are synchronized through the server's single Store.
 */
final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    static final class Account {
        long uid;
        String uname;
        String pwd;
        String phone = "";
        String idcard = "";
        String truename = "";
        int age;
        final Set<String> devices = new LinkedHashSet<>();
        /** Its phone passed a type "5" check_code in its session: the next account_upgrade may go through. */
        boolean upgradeChecked;
    }

    static final class Order {
        String orderId;
        long uid;
        String uname;
        int money;
        String productName;
        String channel = "";
        long time;
        /** Nothing in the stand-in sets it (billing answers unpaid); only a test may. */
        volatile boolean paid;
    }

    /** A code sent by SMS: to which phone, and what for. */
    static final class Code {
        String phone;
        String code;
        String purpose;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** code session id -> code sent */
    final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** phone -> last code sent to it */
    final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** ticket -> the phone whose code was checked */
    final Map<String, String> tickets = new ConcurrentHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** QR token -> status (102 issued, 101 confirmed on the phone); gone once it logged in */
    final Map<String, Integer> qrTokens = new ConcurrentHashMap<>();
    /** uname + "/" + notice id */
    final Set<String> noticesRead = ConcurrentHashMap.newKeySet();
    /** uname + "/" + gift id -> the code handed out */
    final Map<String, String> giftCodes = new ConcurrentHashMap<>();
    volatile String lastCode;
    /** role_id@server_id of the last role report. */
    volatile String lastRole;
    volatile String updateType;
    volatile int onceLoginStatus;
    volatile int passportCheck;
    private long nextUid = 100001;
    private long nextOrder = 1;

    static String random(int length, String chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String newId() {
        return random(32, "0123456789abcdef");
    }

    static boolean isPhone(String text) {
        return text.matches("1\\d{10}");
    }

    /** Why the name/password can't be used, or null. */
    static String checkNewAccount(String uname, String pwd) {
        if (!uname.matches("[A-Za-z0-9_]{4,20}")) {
            return "账号须为4-20位字母、数字或下划线";
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            return "密码须为6-20位";
        }
        return null;
    }

    synchronized Account find(String nameOrPhone) {
        Account account = accounts.get(nameOrPhone);
        if (account == null && isPhone(nameOrPhone)) {
            for (Account a : accounts.values()) {
                if (a.phone.equals(nameOrPhone)) {
                    return a;
                }
            }
        }
        return account;
    }

    synchronized Account byUid(String uid) {
        for (Account a : accounts.values()) {
            if (String.valueOf(a.uid).equals(uid)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account create(String uname, String pwd, String... devices) {
        Account account = new Account();
        account.uid = nextUid++;
        account.uname = uname;
        account.pwd = pwd;
        account.devices.addAll(Arrays.asList(devices));
        accounts.put(uname, account);
        SdkServer.log("new account " + uname + " (uid " + account.uid + ")");
        return account;
    }

    synchronized String freeName(String prefix) {
        String name;
        do {
            name = prefix + random(7, "0123456789");
        } while (accounts.containsKey(name));
        return name;
    }

    synchronized void delete(Account account) {
        accounts.remove(account.uname);
        sessions.values().removeIf(a -> a == account);
    }

    synchronized void rename(Account account, String uname) {
        accounts.remove(account.uname);
        account.uname = uname;
        accounts.put(uname, account);
    }

    /** A new login session; the devices (uuid, client address) are remembered as the account's. */
    String newSession(Account account, String... devices) {
        String sid = newId();
        sessions.put(sid, account);
        account.devices.addAll(Arrays.asList(devices));
        return sid;
    }

    /** Sends (prints) a new 6-digit code; gives the code session id. */
    String sendCode(String phone, String purpose) {
        Code code = new Code();
        code.phone = phone;
        code.code = random(6, "0123456789");
        code.purpose = purpose;
        String id = newId();
        codes.values().removeIf(c -> c.phone.equals(phone));
        codes.put(id, code);
        sentCodes.put(phone, code.code);
        lastCode = code.code;
        SdkServer.log("SMS to " + phone + " (" + purpose + "): code " + code.code);
        return id;
    }

    /**
     * Checks a code: against the given code session if it is pending, else against the code last
     * sent to the phone (or, without a phone, any pending code). Gives the phone it was sent to, or
     * null. A code is used once.
     */
    String useCode(String codeSession, String phone, String code) {
        for (Map.Entry<String, Code> entry : codes.entrySet()) {
            Code c = entry.getValue();
            boolean asked = codes.containsKey(codeSession) ? entry.getKey().equals(codeSession) : phone.isEmpty() || c.phone.equals(phone);
            if (asked && c.code.equals(code) && codes.remove(entry.getKey()) != null) {
                return c.phone;
            }
        }
        return null;
    }

    String newTicket(String phone) {
        String ticket = newId();
        tickets.put(ticket, phone);
        return ticket;
    }

    /**
     * Age from an 18-character resident id (birth date at 7..14, ISO 7064 check character), or -1
     * when it is not a valid one.
     */
    static int ageOf(String idcard) {
        if (!idcard.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idcard.charAt(17))) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (Exception e) {
            return -1;
        }
    }

    synchronized Order newOrder(Account account, int money, String productName) {
        Order order = new Order();
        order.orderId = "SO" + System.currentTimeMillis() + nextOrder++;
        order.uid = account.uid;
        order.uname = account.uname;
        order.money = money;
        order.productName = productName;
        order.time = System.currentTimeMillis() / 1000;
        orders.put(order.orderId, order);
        return order;
    }

    /** Each gift has 100 codes. */
    int giftsLeft(String hd) {
        return 100 - (int) giftCodes.keySet().stream().filter(k -> k.endsWith("/" + hd)).count();
    }

    synchronized List<Account> accountsOf(String device, String keyword) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.devices.contains(device) && a.uname.contains(keyword)) {
                list.add(a);
            }
        }
        return list;
    }
}
