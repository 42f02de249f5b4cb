package com.example.backend;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): the work behind one path.
 * The returned object becomes the answer's "data" (null gives an empty object); a Fail becomes a
 * refusal with its code and msg.
 */
public interface Endpoint {

    Object handle(Call call) throws Fail;
}
