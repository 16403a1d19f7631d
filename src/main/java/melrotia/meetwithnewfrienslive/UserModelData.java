/*
 * Holds a user's profile fields read-only through getters named after the same keys that
 * Selectdataoption reads from the Users node.
 */
package melrotia.meetwithnewfrienslive;

public class UserModelData {
    /**
     * Package-private, unlike the other fields; it can be set directly only from within this
     * package.
     */
    String datelastlogin;
    public String age;
    private String Gender;
    private String identifiercode;
    public String country;
    public String key;
    private String sex;
    private String username;

    public String getdatelastlogin() {
        return datelastlogin;
    }

    public String getKey() {
        return key;
    }


    public String getusername() {
        return username;
    }

    public String getidentifiercode() {
        return identifiercode;
    }

    public String getsex() {
        return sex;
    }

    public String getage() {
        return age;
    }

    public String getcountry() {
        return country;
    }
}
