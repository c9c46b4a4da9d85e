// Stand-in for the consent SDK's FormError (com.google.android.ump.FormError): a code and a message.
package h9;

public class e_2 {
    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** getMessage() */
    public String a() {
        return message;
    }
}
