package io.com.quabelix.easylib.bean;

/**
 * EventBus message: a code saying what happened, with an optional result and sub-result.
 * <p>
 * Not generic: the Kotlin subscribers declare {@code fun onEventMessage(event: EventMessage)},
 * which Kotlin rejects for a generic class.
 */
public class EventMessage {

    private int code;
    private Object result;
    private Object subResult;

    public EventMessage(int code, Object result) {
        this.code = code;
        this.result = result;
    }

    public EventMessage(int code, Object result, Object subResult) {
        this.code = code;
        this.result = result;
        this.subResult = subResult;
    }

    /**
     * Carries only a result (a task id); the code stays 0.
     */
    public EventMessage(Integer result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public Object getResult() {
        return result;
    }

    public Object getSubResult() {
        return subResult;
    }
}
