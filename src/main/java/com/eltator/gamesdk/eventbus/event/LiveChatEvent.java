package com.eltator.gamesdk.eventbus.event;

/**
 * 在线客服消息已查看
 */
public class LiveChatEvent {
}
