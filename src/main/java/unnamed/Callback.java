/*
 * Reports how an operation ended: success, failure with a message, or cancellation.
 */
package unnamed;

public interface Callback {
    void onSuccess();

    void onFailure(String message);

    void onCancel();
}
