package tv.welneren;

//delayed removal for when a device remove event comes in while
//the adapter is in use.
class RemoveRunnable implements Runnable {
    final DeviceAdapter adapter;
    final String routeId;
    RemoveRunnable(DeviceAdapter adapter, String routeId) {
        this.adapter = adapter;
        this.routeId = routeId;
    }
    @Override
    public void run() {
        adapter.removeByRouteId(routeId);
    }
}
