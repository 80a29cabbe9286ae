package base.keyboard.state;

/**
 * Keyboard status: 1 no keyboard installed, 2 installed but not enabled, 3 enabled but not the
 * selected input method, 4 selected.
 */
public class KeyboardInfo {
    private final int status;

    /**
     * Package-private, so only this package creates these, with a status from 1 to 4.
     */
    KeyboardInfo(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
