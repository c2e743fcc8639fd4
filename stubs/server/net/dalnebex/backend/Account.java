/*
 * Part of the backend stand-in (stubs/server): one member account with its profile, its last
 * login, the points it earned and spent, its cash-outs and the ads it took part in.
 */
package net.dalnebex.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Account {
    /** One line of the points history: kind is display, promotion, video, install, exec, act,
     *  signup, recommendee, recommender, event or used; amount is negative for points spent. */
    public static final class Entry {
        public final String kind;
        public final String adType;
        public final String title;
        public final int amount;
        public final String time;

        Entry(String kind, String adType, String title, int amount, String time) {
            this.kind = kind;
            this.adType = adType;
            this.title = title;
            this.amount = amount;
            this.time = time;
        }
    }

    /** A cash-out; its field names are the ones the app's withdrawal lists read. */
    public static final class Withdrawal {
        public String stat;
        public String type;
        public String request_time;
        public String amount;
        public String info;
        public String deposit_time;
        public String card_num;
        public int cash;
        public String provider;
        public String serial_num;
        public String expired_date;
        public transient int point;
    }

    public final String id;
    public final int userCd;
    public final String joinPath;
    String pwd;
    public String name;
    public String gender = "";
    public String age = "";
    public String region = "";
    public String interest = "";
    public String maritalStatus = "";
    public String carrier = "";
    public String recommend = "";
    public String referrerPath = "";
    public String udid = "";
    boolean profileRewarded;
    Map<String, String> lastLogin;
    final List<Entry> entries = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    /** iserial → what this account did with the ad (click, confirm, complete:main, complete:sub …). */
    final Map<String, Set<String>> adMarks = new HashMap<>();

    Account(String id, String pwd, int userCd, String joinPath, String name) {
        this.id = id;
        this.pwd = pwd;
        this.userCd = userCd;
        this.joinPath = joinPath;
        this.name = name;
    }

    /** The stored password: lowercase hex sha256 of the plain text, as the app sends it. */
    public synchronized String passwordHash() {
        return pwd;
    }

    /** Points now: everything earned minus everything spent. */
    public synchronized int points() {
        int sum = 0;
        for (Entry e : entries) {
            sum += e.amount;
        }
        return sum;
    }

    public synchronized List<Entry> history() {
        return Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public synchronized List<Withdrawal> withdrawals() {
        return Collections.unmodifiableList(new ArrayList<>(withdrawals));
    }

    /** The tamper flag "a" of the last login ("ab" when the app found its signature invalid,
     *  "" when not sent, null before the first login). */
    public synchronized String tamperFlag() {
        return lastLogin == null ? null : lastLogin.getOrDefault("a", "");
    }

    synchronized void add(String kind, String adType, String title, int amount, String time) {
        entries.add(new Entry(kind, adType, title, amount, time));
    }

    synchronized int sum(String kind) {
        int sum = 0;
        for (Entry e : entries) {
            sum += e.kind.equals(kind) ? e.amount : 0;
        }
        return sum;
    }

    synchronized boolean marked(String iserial, String mark) {
        return adMarks.getOrDefault(iserial, Collections.emptySet()).contains(mark);
    }

    synchronized void mark(String iserial, String mark) {
        adMarks.computeIfAbsent(iserial, k -> new HashSet<>()).add(mark);
    }
}
