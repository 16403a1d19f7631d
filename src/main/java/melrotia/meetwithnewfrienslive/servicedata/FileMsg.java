/*
 * Plain holder for a username and an image-thumbnail string, filled either through the
 * two-argument constructor or the setters.
 */
package melrotia.meetwithnewfrienslive.servicedata;

public class FileMsg {


    private String username;
    private String imgThumb;


    /**
     * Leaves both fields null until the setters run.
     */
    public FileMsg() {

    }


    public String getUsername() {
        return username;
    }

    public String getImgThumb() {
        return imgThumb;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }




    public FileMsg(String username, String imgThumb) {

        this.username = username;

        this.imgThumb = imgThumb;


    }



}
