/*
 * Handles the dialog callback by ending the controller's active connection: the cast session when
 * connectionType is "cast", otherwise the link connection.
 */
package tv.welneren;

class CastDialogCallback implements com.afollestad.materialdialogs.p {
    final CastController controller;

    CastDialogCallback(CastController controller){
        this.controller = controller;
    }

    @Override
    public void c(com.afollestad.materialdialogs.d materialDialog) {
        if (controller.connectionType.equals("cast")) {
            controller.disconnectCast();
        } else controller.disconnectLink();
    }
}
