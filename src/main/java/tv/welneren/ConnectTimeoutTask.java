package tv.welneren;

import android.os.Message;

class ConnectTimeoutTask implements Runnable {
    final CastController controller;
    ConnectTimeoutTask(CastController controller){
        this.controller = controller;
    }
    @Override
    public void run() {
        controller.localLink.disconnect();           // disconnect remote link

        controller.deviceAdapter.showConnectedOnly(); // show only connected devices

        if (controller.deviceAdapter.getCount() < 1) {                // if no devices are connected
            // show error message only when no devices are connected
            Message alarm = new Message();
            alarm.what = 400;
            controller.handler.sendMessage(alarm);
        }

        controller.connecting = false;
    }
}
