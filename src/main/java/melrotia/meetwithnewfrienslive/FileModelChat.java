/*
 * Holds one promoted app's name, package and icon string; parseMoreApps fills each field through
 * the setters and the grid reads them back through the getters.
 */
package melrotia.meetwithnewfrienslive;

public class FileModelChat {
    String strName;
    String strPackage;
    String strIcon;

    public void setStrName(String s) {
        strName = s;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrPackage(String s) {
        strPackage = s;
    }

    public String getStrPackage() {
        return strPackage;
    }

    public void setStrIcon(String s) {
        strIcon = s;
    }

    public String getStrIcon() {
        return strIcon;
    }
}
