package tv.welneren;

/**
 * Device Item
 *
 * This object provides data on a discovered device.
 * It is used for generating cast menu and dialog item contents
 *
 */
class DeviceItem {
    final CastController owner;
    public String nowPlaying = null;
    public String name = null;
    public String type = null;
    public Boolean connected = false;
    public android.support.v7.d.ae route = null;
    public DeviceItem(CastController owner, String n, String p, String t) {
        this.owner = owner;
        //type can be "cast" "android-tv" etc
        //sets the detail icon for the item in the list/grid
        nowPlaying = p;
        name = n;
        type = t;
    }
    public void setRoute(android.support.v7.d.ae r) {
        connected = true;
        route = r;
    }
}
