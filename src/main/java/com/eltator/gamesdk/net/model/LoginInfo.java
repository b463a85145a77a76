/*
 * Saved account record with short field names. Equality and hashing use only the account name u,
 * so lists from device storage and the server match by name, whatever the password or flags.
 */
package com.eltator.gamesdk.net.model;

/**
 * 本机保存的一个登录过的账号（LoginInfoUtils 读写），也是账号列表接口的一项
 */
public class LoginInfo {

    /** 账号 */
    private String u;
    /** 密码 */
    private String p;
    /** 是否记住密码 */
    private boolean s;
    /** 1 表示应用宝账号 */
    private int is_yyb;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public boolean isS() {
        return s;
    }

    public void setS(boolean s) {
        this.s = s;
    }

    public int getIs_yyb() {
        return is_yyb;
    }

    /**
     * 同一账号即相同（本机保存的与服务器返回的只有账号名的列表互相比较）
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginInfo)) {
            return false;
        }
        // Reads the field directly, so a null u on either side still compares without throwing.
        String other = ((LoginInfo) o).u;
        return u == null ? other == null : u.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null u hashes to 0, so two entries without a name are equal and share
        // a hash.
        return u == null ? 0 : u.hashCode();
    }
}
