/*
 * Exposes the account operations as one shared repository that delegates every AccessDataSource
 * call to a single AccessService held in a final field. It passes arguments through by position
 * and leaves all result handling to the caller's callback. It also keeps a list of
 * AccessRepositoryObserver listeners, but nothing here calls notifyAccessObserver on its own, so
 * another caller must invoke it after account state changes. Instances come only from provide(),
 * because the constructor is private and the singleton's of() is its sole caller.
 */
package com.eltator.gamesdk.data.source.access;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.eltator.gamesdk.internal.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：连接服务器接口方法调用
 *
 * <p>
 * 功能描述：连接服务器接口方法调用
 *
 */

public class AccessRepository implements AccessDataSource {

    /**
     * of() builds the instance, and whether create() reuses it is decided by Singleton, so obtain
     * the repository through provide() rather than calling of() directly.
     */
    public static final Singleton<AccessRepository> singleton = new Singleton<AccessRepository>() {
        @Override
        public AccessRepository of() {
            return new AccessRepository();
        }
    };

    public static AccessRepository provide() {
        return singleton.create();
    }

    /**
     * This is a plain ArrayList without locking, so register, unregister and notify from the same
     * thread. An observer must not add or remove observers inside onAccessChanged, because the
     * for-each in notifyAccessObserver would then typically throw ConcurrentModificationException.
     */
    public final List<AccessRepositoryObserver> observers = new ArrayList<>();
    public final AccessDataSource remoteDataSource = new AccessService();

    public void addAccessObserver(AccessRepositoryObserver observer) {
        // contains uses equals, so registering the same observer twice keeps one entry, and that
        // observer is notified once per notifyAccessObserver call.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeAccessObserver(AccessRepositoryObserver observer) {
        observers.remove(observer);
    }

    public void notifyAccessObserver() {
        for (AccessRepositoryObserver observer : observers) {
            observer.onAccessChanged();
        }
    }

    private AccessRepository() {
    }

    @Override
    public void loadRandomAccount(@NonNull Contract.GetAccessCallback callback) {
        remoteDataSource.loadRandomAccount(callback);
    }

    @Override
    public void loadDeviceAccount(@NonNull Contract.GetDeviceAccountCallback callback) {
        remoteDataSource.loadDeviceAccount(callback);
    }

    @Override
    public void loginByPhone(String phone, String verifyCode, @NonNull Contract.LoginCallback callback) {
        remoteDataSource.loginByPhone(phone, verifyCode, callback);
    }

    @Override
    public void loginByAccount(String account, String password, Contract.LoginCallback loginCallback) {
        remoteDataSource.loginByAccount(account, password, loginCallback);
    }

    @Override
    public void register(String account, String password, @NonNull Contract.RegisterCallback callback) {
        remoteDataSource.register(account, password, callback);
    }

    @Override
    public void resetSendCode(String phone, Contract.OnCommonCallback callback) {
        remoteDataSource.resetSendCode(phone, callback);
    }


    @Override
    public void resetVerifyCode(String phone, String verifyCode, Contract.OnCommonCallback callback) {
        remoteDataSource.resetVerifyCode(phone, verifyCode, callback);
    }

    @Override
    public void resetPassword(String account, String password, Contract.OnCommonCallback callback) {
        remoteDataSource.resetPassword(account, password, callback);
    }

    @Override
    public void checkAccountHasPhone(String account, Contract.OnCheckAccountHasPhone callback) {
        remoteDataSource.checkAccountHasPhone(account, callback);
    }

    @Override
    public void accountUpgrade(String account, String password,String newAccount, String newPwd, Contract.OnCommonCallback callback) {
        // Arguments are forwarded by position, so newAccount and newPwd fill the interface's phone
        // and verifyCode slots.
        remoteDataSource.accountUpgrade(account, password, newAccount,newPwd, callback);
    }

    @Override
    public void accountFcm(String idCard, String trueName, Contract.OnFcmCallback callback) {
        remoteDataSource.accountFcm(idCard, trueName, callback);
    }

    @Override
    public void deleteAccount(String account, String password, Contract.OnCommonCallback callback) {
        remoteDataSource.deleteAccount(account, password, callback);
    }


    @Override
    public void bingPhone(String phone,String verifyCode, Contract.OnBindPhoneCallback callback) {
        // Arguments are forwarded by position, so phone and verifyCode arrive in the interface's
        // account and phone parameters.
        remoteDataSource.bingPhone(phone, verifyCode, callback);
    }

    @Override
    public void filterAccountList(String keyword, Contract.OnAccountFilterCallback callback) {
        remoteDataSource.filterAccountList(keyword, callback);
    }

    @Override
    public void sdkLogout(String loginToken, Contract.OnCommonCallback callback) {
        remoteDataSource.sdkLogout(loginToken, callback);
    }

    @Override
    public void modifyPassword(String loginToken, String oldPassword, String newPassword, Contract.OnCommonCallback callback) {
        remoteDataSource.modifyPassword(loginToken, oldPassword, newPassword, callback);
    }

    @Override
    public void loadLoginInfoData(String loginToken, Contract.LoginCallback callback) {
        remoteDataSource.loadLoginInfoData(loginToken,callback);
    }

    @Override
    public void loginConfirm(String uname,String loginToken,Contract.OnLoginConfirmCallback callback){
        remoteDataSource.loginConfirm(uname,loginToken,callback);
    }

    @Override
    public void loginByOnceLogin(String accessToken, String sso_uid, String type, Contract.LoginCallback callback) {
        // Arguments are forwarded by position into the interface's loginResultData, sign and token
        // parameters.
        remoteDataSource.loginByOnceLogin(accessToken, sso_uid, type, callback);
    }

    public interface AccessRepositoryObserver {
        @MainThread
        void onAccessChanged();
    }
}
