package com.pritario.h5game.common;

/**
 * A result for the page, posted on the greenrobot EventBus. MainActivity.onMessageEvent turns the
 * type into the page function it calls and passes getArgs().toString() as its one argument.
 */
public class EventParam {
    public static final int LOGIN_SUCCESS = 10001; // loginSDK
    public static final int LOGIN_FAIL = 10002; // loginSDK
    public static final int LOGOUT = 10003; // receiveLogout
    public static final int IDENTIFICATION = 10004; // onIdentification
    public static final int PAY_RESULT = 10005; // onPayResult
    public static final int EXIT_GAME = 10006; // onExitGame

    private final int type;
    private final Object args;

    public EventParam(int type, Object args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object getArgs() {
        return args;
    }
}
