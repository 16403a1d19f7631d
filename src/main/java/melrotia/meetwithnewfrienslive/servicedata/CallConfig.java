package melrotia.meetwithnewfrienslive.servicedata;

/**
 * The user's call id, kept across launches.
 */
public class CallConfig {
    private final String userId;

    public CallConfig(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
