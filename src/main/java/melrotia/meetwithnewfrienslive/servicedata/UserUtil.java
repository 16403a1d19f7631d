package melrotia.meetwithnewfrienslive.servicedata;

import java.util.Random;

public class UserUtil {
    /**
     * Upper bound (exclusive) of the random value for user unique id.
     */
    private static final int MAX_ID_NUMBER = 99999;

    /**
     * Generates a random user id as a string, left-padded with zeros
     * to at least four digits.
     *
     * @return the generated user id.
     */
    public static String randomUserId() {
        Random random = new Random();
        // The value ranges from 0 to 99998. The padding below gives at least four digits: 7
        // becomes "0007", 42 becomes "0042", and 12345 stays five digits.
        int number = random.nextInt(MAX_ID_NUMBER);
        String result = "";
        if (number < 1000) {
            result = result + "0";
        }
        if (number < 100) {
            result = result + "0";
        }
        if (number < 10) {
            result = result + "0";
        }
        result = result + number;
        return result;
    }

}
