/*
 * Steps through the video.showcases list from the front, keeping the showcaseShown and
 * activeShowcase fields on Video in line with what is on screen; a does nothing.
 */
package tv.welneren;

class CastQueueListener implements com.a.a.a.i {
    final Video video;

    CastQueueListener(Video video) {
        this.video = video;
    }

    @Override
    public void a(com.a.a.a.v showcaseView) {

    }

    @Override
    public void b(com.a.a.a.v showcaseView) {
        // Index 0 is always the one shown, so after c has dropped the front entry, the next one in
        // line comes up here.
        if (video.showcases.size() > 0) {
            video.showcases.get(0).show();
            video.showcaseShown = true;
        } else {
            video.showcaseShown = false;
            // With nothing left in the list, activeShowcase is cleared too.
            video.activeShowcase = null;
        }
    }

    @Override
    public void c(com.a.a.a.v showcaseView) {
        video.showcases.remove(0);
    }
}
