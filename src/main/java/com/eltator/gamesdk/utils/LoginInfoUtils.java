/*
 * Keeps saved login accounts in three JSON files. Each operation reads a whole file into a list,
 * edits the list and writes it all back. add and delete apply the same change to each of the three
 * files in turn. A file that is missing, unavailable or unparsable reads as an empty list.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.eltator.gamesdk.net.model.LoginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的登录账号（账号、密码、是否记住），每个列表按登录先后排序，最近登录的在最后。
 * 同一账号存三份：
 * <ul>
 * <li>存储卡公共目录 eltator/account.json：同一设备上各游戏共用的账号（getLoginInfoFormSDCard）</li>
 * <li>本应用的存储卡目录 account.json：本包登录过的账号（getPackageLoginInfoFormSDCard）</li>
 * <li>本应用的内部存储 eltator_account.json：本包登录过的账号，存储卡不可用时仍在（getInnerLoginInfo）</li>
 * </ul>
 */
public class LoginInfoUtils {

    private static final String FILE_NAME = "account.json";
    private static final String INNER_FILE_NAME = "eltator_account.json";

    private static File sdCardFile() {
        // This file sits under the external storage root, so every app using this code reads and
        // writes the same list.
        return new File(new File(Environment.getExternalStorageDirectory(), "eltator"), FILE_NAME);
    }

    private static File packageFile(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable. read then gives
        // an empty list and write does nothing.
        File dir = context == null ? null : context.getExternalFilesDir(null);
        return dir == null ? null : new File(dir, FILE_NAME);
    }

    private static File innerFile(Context context) {
        return context == null ? null : new File(context.getFilesDir(), INNER_FILE_NAME);
    }

    /**
     * read and write share the class lock, so within this process a read never overlaps a write of
     * another thread.
     */
    private static synchronized List<LoginInfo> read(File file) {
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                // The buffer is sized to the file length. The loop repeats because one read call
                // may return fewer bytes, and it stops early at end of stream, so n counts only
                // the bytes actually read.
                byte[] bytes = new byte[(int) file.length()];
                int n = 0;
                while (n < bytes.length) {
                    int r = in.read(bytes, n, bytes.length - n);
                    if (r < 0) break;
                    n += r;
                }
                // The bytes are decoded as UTF-8, the same charset write uses.
                return TwUtils.getLoginInfo(null, new String(bytes, 0, n, StandardCharsets.UTF_8));
            } catch (Exception e) {
                LogUtil.e("read login info error: " + e.getMessage());
            }
        }
        // Every failure path returns a new mutable list, so callers can add to it directly.
        return new ArrayList<LoginInfo>();
    }

    private static synchronized void write(File file, List<LoginInfo> list) {
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // mkdirs creates missing parents, such as the eltator folder on first save. Its result
            // is not checked, so a failure only shows up as the logged write error.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // FileOutputStream truncates the file, so the whole list replaces the old content.
            out.write(JsonUtils.toJson(list).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.e("write login info error: " + e.getMessage());
        }
    }

    private static void removeAccount(List<LoginInfo> list, String account) {
        // Walking backward keeps a removal at index i from shifting entries not yet visited. Every
        // entry with that account is removed, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getU(), account)) {
                list.remove(i);
            }
        }
    }

    private static void add(File file, LoginInfo info) {
        List<LoginInfo> list = read(file);
        // Removing then appending moves an existing account to the end, keeping each list in login
        // order with no repeated names. Example: [a, b, c] with b added becomes [a, c, b].
        removeAccount(list, info.getU());
        list.add(info);
        write(file, list);
    }

    private static void delete(File file, String account) {
        List<LoginInfo> list = read(file);
        removeAccount(list, account);
        write(file, list);
    }

    /**
     * 保存（或更新）一个登录过的账号，放到各列表的最后（最近登录）；
     * 同时记为自动登录用的账号（eltator_account / eltator_password，不记住密码时密码为空）
     */
    public static void addLoginInfoToSDCard(Context context, String account, String password, boolean save) {
        // A null context or empty account saves nothing, not even the preferences.
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        TwUtils.setSharePreferences(context, "eltator_account", account);
        // Only this preference depends on save. The file entries get the password and the save
        // flag whatever save is.
        TwUtils.setSharePreferences(context, "eltator_password", save ? password : "");
        LoginInfo info = new LoginInfo();
        info.setU(account);
        info.setP(password);
        info.setS(save);
        add(sdCardFile(), info);
        add(packageFile(context), info);
        add(innerFile(context), info);
    }

    /**
     * 从所有保存处删除一个账号
     */
    public static void delAccountFormSDCard(Context context, String account) {
        // There is no context check here: with a null context packageFile and innerFile return
        // null, so only the shared file changes.
        delete(sdCardFile(), account);
        delete(packageFile(context), account);
        delete(innerFile(context), account);
    }

    /** 各游戏共用的账号列表 */
    public static List<LoginInfo> getLoginInfoFormSDCard(Context context) {
        return read(sdCardFile());
    }

    /** 本应用在存储卡上保存的账号列表 */
    public static List<LoginInfo> getPackageLoginInfoFormSDCard(Context context) {
        return read(packageFile(context));
    }

    /** 本应用内部存储中的账号列表 */
    public static List<LoginInfo> getInnerLoginInfo(Context context) {
        return read(innerFile(context));
    }

    /**
     * @return 存储卡的共用账号中是否有该账号
     */
    public static boolean isHaveAccountFormSDCard(Context context, String account) {
        // An empty or null account is rejected before account.equals could be called on it.
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        for (LoginInfo info : read(sdCardFile())) {
            if (account.equals(info.getU())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在给定列表中找出本应用最近登录的账号
     *
     * @param list 可选的账号（最近的在前）
     * @return 列表中本应用最近登录的那一项；本应用登录过的都不在列表中时为第一项；列表为空时为 null
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The stored list is scanned from its end, the latest login, and the first entry of the
        // given list with that name is returned. Recency in this app's file decides, not the given
        // list's order. Example: stored [x, y] with given list [y, z, x] returns y.
        List<LoginInfo> inner = context == null ? new ArrayList<LoginInfo>() : getInnerLoginInfo(context);
        for (int i = inner.size() - 1; i >= 0; i--) {
            for (LoginInfo info : list) {
                if (TextUtils.equals(info.getU(), inner.get(i).getU())) {
                    return info;
                }
            }
        }
        // No account from this app's file appears in the given list, so the first item is the
        // fallback.
        return list.get(0);
    }

    /**
     * 去掉账号名重复的项，保留每个账号第一次出现的那一项，顺序不变
     */
    public static List<LoginInfo> removeRepartLoginInfoNew(List<LoginInfo> list) {
        List<LoginInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        List<String> names = new ArrayList<>();
        for (LoginInfo info : list) {
            // Null entries are skipped, and a null account name is kept only once. Example: [a1,
            // b, a2], where a1 and a2 share the name a, becomes [a1, b]. contains is a linear
            // search, so cost grows with the square of the list size.
            if (info != null && !names.contains(info.getU())) {
                names.add(info.getU());
                result.add(info);
            }
        }
        return result;
    }
}
