package core.content.model;

/**
 * What a launcher starts: its type (4 applies a theme) and key (the keyboard package).
 */
public class AdRequest {
    /**
     * Both fields are fixed at construction; a request never changes after it is made.
     */
    private final int type;
    private final String key;

    public AdRequest(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
