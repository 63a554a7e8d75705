package com.zendetor.job.base;

/**
 * The result of one request: its data on success, or the server's message on error.
 */
public class Resource<T> {
    public final boolean success;
    public final T data;
    public final String message;

    private Resource(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(true, data, null);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(false, null, message);
    }

    /**
     * Hands the result to the callback: its data to onSuccess, or the message to onError. Either way
     * the loading shown by the callback's page ends when the callback asks for it.
     */
    public void handler(BaseFragment<?, ?>.OnCallback<T> callback) {
        if (success) {
            callback.onSuccess(data);
        } else {
            callback.onError(message);
        }
        callback.onFinish();
    }
}
