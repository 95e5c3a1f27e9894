// Stand-in for the Vungle/Liftoff SDK (not served by the registry): an ad error; the stand-in sends code 10001, no fill.
package com.vungle.ads;

public final class VungleError extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    public VungleError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
