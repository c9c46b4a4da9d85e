// Stand-in for the ads SDK's AdError (com.google.android.gms.ads.AdError): a code and a message.
package x5;

public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** getMessage() */
    public String c() {
        return message;
    }
}
