/*
 * Keeps the owning controller's device adapter in step with router events. One override wraps the
 * given route in a DeviceItem tagged "cast" and adds it. Another removes the adapter entry
 * matching the route's a() value. After either change it sends the owner's handler message 400
 * when the adapter is empty, otherwise 300. The remaining two overrides do nothing.
 */
package tv.welneren;

import android.os.Message;

/**
 * Router callback. Media Router calls these methods
 * when the devices list changes
 *
 */
class RouterCallback extends android.support.v7.d.t {
    /**
     * Shared controller whose deviceAdapter and handler both non-empty overrides use; fixed at
     * construction.
     */
    final CastController owner;

    RouterCallback(CastController owner) {
        this.owner = owner;
    }

    @Override
    public void a(android.support.v7.d.r router, android.support.v7.d.ae route) {
    }

    @Override
    public void b(android.support.v7.d.r router, android.support.v7.d.ae route) {
    }
    @Override
    public void c(android.support.v7.d.r router, android.support.v7.d.ae route) {
        super.c(router, route);
        DeviceItem item = new DeviceItem(owner, route.a(), null, "cast");
        item.setRoute(route);
        owner.deviceAdapter.addDevice(item);
        Message discoverDeviceMsg = new Message();
        // With 0 items the message is 400, with 2 it is 300.
        if (owner.deviceAdapter.getCount() < 1) {
            discoverDeviceMsg.what = 400;
        } else {
            discoverDeviceMsg.what = 300;
        }
        owner.handler.sendMessage(discoverDeviceMsg);
    }

    @Override
    public void d(android.support.v7.d.r router, android.support.v7.d.ae route) {
        super.d(router, route);
        // Uses the same a() value that the add path passed to DeviceItem.
        owner.deviceAdapter.removeByRouteId(route.a());
        Message discoverDeviceMsg = new Message();
        if (owner.deviceAdapter.getCount() < 1) {
            discoverDeviceMsg.what = 400;
        } else {
            discoverDeviceMsg.what = 300;
        }
        owner.handler.sendMessage(discoverDeviceMsg);
    }
}
