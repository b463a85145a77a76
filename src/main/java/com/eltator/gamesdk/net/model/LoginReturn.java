/*
 * Keeps the current login session as flat fields filled from a LoginInfoBean, plus a list of
 * listeners told about every change. setInfoBean either copies each DataBean field or, when the
 * bean or its data is null, resets every field to null or 0, and then calls notifyUpdate.
 * setBindPhone and setFcm change one field and notify the same way, so listeners only need to
 * re-read the getters.
 */
package com.eltator.gamesdk.net.model;

import android.content.Context;

import com.eltator.gamesdk.status.ILoginReturnUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录会话（TwBaseInfo.gSessionObj），也是旧登录接口（passport.php do=login）的返回。
 * 新登录接口的结果经 setInfoBean 写入，传 null 表示注销；每次写入及 setter 修改后通知 addOnUpdateListener 注册的监听。
 */
public class LoginReturn {

    private String uid;
    private String uname;
    private String pwd;
    private String sessionid;
    private String phone;
    private int bindPhone;
    /** 实名状态，空串表示未知 */
    private String fcm;
    private int age;
    private int reg;
    private int cancel_reset_login;
    private String cancel_reset_msg;

    /**
     * Transient, like the listener list, so serialization that honours transient keeps only the
     * flat fields.
     */
    private transient LoginInfoBean infoBean;
    /**
     * Can be null after some deserializers skip initializers; addOnUpdateListener recreates it,
     * and notifyUpdate returns early.
     */
    private transient List<ILoginReturnUpdateListener> updateListeners = new ArrayList<>();

    public void setInfoBean(Context context, LoginInfoBean bean) {
        this.infoBean = bean;
        // A null bean and a bean without data both take the reset branch below.
        LoginInfoBean.DataBean data = bean == null ? null : bean.getData();
        if (data == null) {
            uid = null;
            uname = null;
            pwd = null;
            sessionid = null;
            phone = null;
            bindPhone = 0;
            fcm = null;
            age = 0;
            reg = 0;
            cancel_reset_login = 0;
            cancel_reset_msg = null;
        } else {
            // A uid of 42 becomes "42"; a missing uid parses as 0 and becomes "0", not null.
            uid = String.valueOf(data.getUid());
            uname = data.getUname();
            pwd = data.getPwd();
            sessionid = data.getSessionId();
            phone = data.getPhone();
            bindPhone = data.getBindPhone();
            fcm = data.getFcm();
            age = data.getAge();
            reg = data.getReg();
            cancel_reset_login = data.getCancelResetLogin();
            cancel_reset_msg = data.getCancelResetMsg();
        }
        // Runs after every field is written, so listeners never see a half-updated session.
        notifyUpdate();
    }

    private void notifyUpdate() {
        if (updateListeners == null) {
            return;
        }
        // Iterates over a copy, so a listener may remove itself or add another during onUpdate
        // without a ConcurrentModificationException.
        for (ILoginReturnUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onUpdate();
        }
    }

    public LoginInfoBean getInfoBean() {
        return infoBean;
    }

    public void addOnUpdateListener(ILoginReturnUpdateListener listener) {
        if (updateListeners == null) {
            updateListeners = new ArrayList<>();
        }
        // There is no duplicate check: adding the same listener twice makes it fire twice per
        // update.
        updateListeners.add(listener);
    }

    public void removeOnUpdateListener(ILoginReturnUpdateListener listener) {
        if (updateListeners != null) {
            // ArrayList.remove drops only the first matching occurrence.
            updateListeners.remove(listener);
        }
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getPhone() {
        return phone;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    /**
     * Notifies listeners just as setInfoBean does, so views bound to the session refresh after
     * binding.
     */
    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
        notifyUpdate();
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
        notifyUpdate();
    }

    public int getAge() {
        return age;
    }

    public int getReg() {
        return reg;
    }

    public int getCancel_reset_login() {
        return cancel_reset_login;
    }

    public String getCancel_reset_msg() {
        return cancel_reset_msg;
    }
}
