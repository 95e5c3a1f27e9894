// Stand-in for the BIGO Ads SDK (not served by the registry): a load or show error; the stand-in sends code 1001, no fill.
package sg.bigo.ads.api;

public final class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
