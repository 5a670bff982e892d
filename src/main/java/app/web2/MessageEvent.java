package app.web2;

/** An EventBus event carrying a code. */
public final class MessageEvent {
    public final int code;

    public MessageEvent(int code) {
        this.code = code;
    }
}
