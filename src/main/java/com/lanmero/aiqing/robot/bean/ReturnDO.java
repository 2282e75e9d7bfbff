package com.lanmero.aiqing.robot.bean;

/**
 * The server's reply: whether it succeeded, its data, and the message of a refusal.
 */
public class ReturnDO<T> {
    private boolean success;
    private T data;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The same refusal message, under the name the main presenter reads.
     */
    public String getMsg() {
        return errorMessage;
    }
}
