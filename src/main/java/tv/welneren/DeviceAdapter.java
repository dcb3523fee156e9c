package tv.welneren;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Device Adapter.
 * Sets the views and content for the list or grid of discovered devices
 * returned after device discovery
 *
 */
class DeviceAdapter extends ArrayAdapter<DeviceItem> {
    final CastController owner;
    private ArrayList<DeviceItem> devices;
    private ArrayList<DeviceItem> connectedDevices;
    private Context context;
    /**
     * devices is the same list the ArrayAdapter displays, so every change to it changes the shown
     * rows and needs notifyDataSetChanged.
     */
    public DeviceAdapter(CastController owner, Context context, ArrayList<DeviceItem> itemList) {
        super(context, 0, itemList);
        this.owner = owner;
        devices = itemList;
        this.context = context;
        connectedDevices = new ArrayList<>();
    }
    //store devices marked as connected to build cast menu items
    public void refreshConnected() {
        connectedDevices.clear();
        for (DeviceItem item: devices) {
            if (item.connected) { connectedDevices.add(item); }
        }
    }
    //attempt to remove a device by route id, wait if the list is
    //busy
    public void removeByRouteId(String id) {
        Iterator<DeviceItem> it = devices.iterator();
        Log.d("cast", "Remove Item");
        try {
            while (it.hasNext()) {
                DeviceItem v = it.next();
                if (v.route != null && v.route.a().equals(id)) {
                    connectedDevices.remove(v);
                    it.remove();
                }
            }
        } catch (ConcurrentModificationException e) {
            //wait until devices list is available to remove the item
            Handler handler = new Handler();
            handler.postDelayed(new RemoveRunnable(this, id), 100);
        }
    }

    /**
     * Returns early when an item of the same name is already in connectedDevices.
     */
    public void addDevice(DeviceItem item) {
        for (DeviceItem found : connectedDevices) { if (found.name.equals(item.name)) { return; } }
        if (item.connected == false) { connectedDevices.add(item); }
        Log.d("cast", "Add Item");
        boolean exists = false;

        // Connected items are matched by route.a(), others by name; the whole list is scanned and
        // the item is added only when nothing matches.
        for (int i=0; i <devices.size(); i++) {
            //first check route id if this is a receiver
            if (item.connected && devices.get(i).connected && item.route.a().equals(devices.get(i).route.a())) {
                exists = true;
                //then check the name if its discovered
            } else if (item.name.equals(devices.get(i).name)) {
                exists = true;
            }
        }
        if (exists == false) {
            if (item.connected == true) { connectedDevices.add(item); }
            devices.add(item);
            notifyDataSetChanged();
        }
    }
    //hide unconnected devices for the Cast menu items
    public void showConnectedOnly() {
        devices.clear();
        devices.addAll(connectedDevices);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.device_list_item, parent, false);
        }
        ImageView icon = (ImageView) v.findViewById(R.id.platform_icon);
        TextView deviceName = (TextView) v.findViewById(R.id.device_name);
        TextView devicePlaying = (TextView) v.findViewById(R.id.device_playing);
        DeviceItem item = getItem(position);
        //get platform by the first word in string before a space
        String type = item.type.toLowerCase().split(" ")[0];
        int switchType = -1;
        switch (type) {
            case "android-tv":
                switchType = 1;
                break;
            case "cast":
                switchType = 0;
                break;
            case "windows":
                switchType = 2;
                break;
        }
        switch (switchType) {
            case 0:
                icon.setImageResource(R.drawable.google_cast);
                break;
            case 1:
                icon.setImageResource(R.drawable.android);
                break;
            case 2:
                icon.setImageResource(R.drawable.windows);
                break;
            default:
                icon.setImageResource(R.drawable.apple);
                break;
        }
        //set display name and now playing if in a connected state
        if (item.connected) {
            deviceName.setText(item.route.b());
            devicePlaying.setText(item.route.c());
        } else {
            deviceName.setText(item.name);
            devicePlaying.setText("Playing: " + item.nowPlaying);
        }

        return v;
    }
}
