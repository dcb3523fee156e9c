/*
 * Holds one program's text fields, image URL, id and time span, with live and ended checked
 * against the current clock.
 */
package tv.welneren;

import java.util.Date;

// this is a program

public class ProgramItem {
    public String title = null;
    public String subtitle = null;
    public String description = null;
    public String shortDescription = null;
    public String imageUrl = null;
    public String id = null;
    public Boolean live = false;
    public Date startTime;
    public Date endTime;

    public ProgramItem(String title, String longdescription, String subhead, String shortdescription, String imageurl, String id, int start, int end){
        this.title = title;

        subtitle = subhead;
        description = longdescription;
        shortDescription = shortdescription;

        imageUrl = imageurl;

        this.id = id;

        // start and end are Unix seconds. Multiplying by 1000L does the math in long, so
        // 1600000000 becomes 1600000000000 ms without int overflow.
        startTime = new Date(start * 1000L);
        endTime = new Date(end * 1000L);

        // live is correct only at this moment and must be refreshed by calling updateLiveState
        // again.
        updateLiveState();

    }

    public void updateLiveState(){
        Date now = new Date();

        // Both bounds are exclusive, so a program starting exactly now is not yet live.
        if (startTime.before(now) && endTime.after(now)){
            live = true;
        } else live = false;
    }

    public Boolean hasEnded() {
        Date now = new Date();

        // An endTime exactly equal to now still counts as not ended.
        if (endTime.before(now)) {
            return true;
        } else {
            return false;
        }
    }
}
