package com.eltator.gamesdk.eventbus.event;

/**
 * 账号升级完成
 */
public class AccountUpgradeEvent {
}
