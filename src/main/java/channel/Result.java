/*
 * The three ways a method call can be answered; each call is answered through one of them.
 */
package channel;

public interface Result {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
