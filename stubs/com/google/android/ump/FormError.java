// Stand-in for the consent SDK's FormError (the consent SDK is a service not served here): a code and a message.
package com.google.android.ump;

public class FormError {
    private final int code;
    private final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The code has no getter here, unlike the SDK's getErrorCode().
     */
    public String getMessage() {
        return message;
    }
}
