/* Stand-in server: an error answer, code and message (see StubServer). */
package com.wellebex.stub.server;

public class StubError extends Exception {
    final String code;

    public StubError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
