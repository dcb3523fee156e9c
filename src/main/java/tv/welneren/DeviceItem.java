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
    /**
     * Only setRoute sets this to true; adapters then read display text from route instead of name.
     */
    public Boolean connected = false;
    public android.support.v7.d.ae route = null;
    /**
     * Argument order is name, nowPlaying, type, which differs from the order of the fields above.
     */
    public DeviceItem(CastController owner, String name, String nowPlaying, String type) {
        this.owner = owner;
        //type can be "cast" "android-tv" etc
        //sets the detail icon for the item in the list/grid
        this.nowPlaying = nowPlaying;
        this.name = name;
        this.type = type;
    }
    public void setRoute(android.support.v7.d.ae route) {
        connected = true;
        this.route = route;
    }
}
