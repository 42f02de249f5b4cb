package com.example.backend;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): a refused call. An
 * endpoint throws it and the answer becomes {"code":code,"msg":msg} (with "data" when one is
 * attached), still over HTTP 200, as the app expects. code 401 is the lost session
 * (MyProgressBaseActivity.CODE_SESSION_INVALID: the app clears the session and opens the login).
 */
public class Fail extends Exception {

    /** The code of a missing or unknown token. */
    public static final int SESSION = 401;

    /** The code of an ordinary refusal (bad input, a rule not met, a record not found). */
    public static final int REFUSED = 1;

    public final int code;
    public Object data;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** An ordinary refusal (code 1) whose msg the app shows. */
    public Fail(String msg) {
        this(REFUSED, msg);
    }

    /** Attaches data to the refusal (e.g. the id of a conflicting record). */
    public Fail data(Object data) {
        this.data = data;
        return this;
    }
}
