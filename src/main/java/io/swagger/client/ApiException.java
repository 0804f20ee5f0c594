package io.swagger.client;

/**
 * A failed backend call: transport error (code 0), non-2xx response, or unreadable response body.
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * 0 means no HTTP response was received, or that a constructor without a code was used.
     */
    private int code = 0;
    private String responseBody = null;

    public ApiException() {
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message) {
        super(message);
    }

    /**
     * responseBody holds the error body of a non-2xx response, or the raw body that failed to
     * parse.
     */
    public ApiException(String message, Throwable cause, int code, String responseBody) {
        super(message, cause);
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
