package melrotia.meetwithnewfrienslive.servicedata;

public class RtcUtils {

    /**
     * Get rtm channel id
     *
     * @param userId1 (user1ID)
     * @param userId2 (user2ID)
     * @return id of rtm channel
     */
    public static String channelName(String userId1, String userId2) {
        // Plain concatenation, so (a, b) and (b, a) give different channel names.
        return userId1 + userId2;
    }
}
