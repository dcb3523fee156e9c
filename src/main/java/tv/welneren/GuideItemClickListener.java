package tv.welneren;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// listener for handling user clicking on a program item

class GuideItemClickListener implements AdapterView.OnItemClickListener {

    final GuideFragment guide;

    GuideItemClickListener(GuideFragment guide){
        this.guide = guide;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        // The row counts as collapsed only while the thumbnail is exactly the default height. Any
        // other height is treated as expanded, and a click shrinks it.
        int defaultHeight = guide.getResources().getDimensionPixelSize(R.dimen.item_image_default);

        final ImageView thumbnailView = (ImageView) view.findViewById(R.id.item_image);
        final TextView descView = (TextView) view.findViewById(R.id.item_desc);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thumbnailView.getLayoutParams();

        // A live program on a TV channel is played instead of expanded.
        if (((Video) guide.getActivity()).television &&                          // is a TV channel program ?
                ((ProgramItem) adapterView.getItemAtPosition(position)).live) {    // is the program on live ?
            // play live channel
            ((Video) guide.getActivity()).playCurrentChannel();
        } else if (lp.height == defaultHeight) {                            // is current height minimum ?

            // The thumbnail grows to 16:9 of its width, e.g. 320 px wide becomes 180 px. The
            // description is then measured at the parent width minus padding, so it animates from
            // 0 to its wrapped height.
            HeightAnimation expandAnimation = new HeightAnimation(thumbnailView, defaultHeight,
                    ((float) thumbnailView.getWidth() / 16) * 9);

            expandAnimation.setDuration(200);
            thumbnailView.startAnimation(expandAnimation);

            // make sure we don't limit the size of the description
            descView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // request a re-layout to be safe
            descView.requestLayout();

            // Measuring the description
            descView.measure(View.MeasureSpec.makeMeasureSpec(((LinearLayout) descView.getParent()).getWidth() - (int) guide.getResources().getDimension(R.dimen.card_desc_padding), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(((LinearLayout) descView.getParent()).getHeight(), View.MeasureSpec.UNSPECIFIED));

            // make the description visible for the animation
            descView.setVisibility(View.VISIBLE);

            // start descView animation
            Animation descAnimation = new HeightAnimation(descView, 0, descView.getMeasuredHeight());
            descAnimation.setDuration(200);
            descView.startAnimation(descAnimation);

        } else {                                                        // shrink if not minimum height

            // scale down thumbnail and hide description
            Animation thumbnailAnimation = new HeightAnimation(thumbnailView, thumbnailView.getWidth() / 16f * 9f, defaultHeight);
            thumbnailAnimation.setDuration(200);
            thumbnailView.startAnimation(thumbnailAnimation);

            // Reuses the height measured when the row was expanded.
            Animation descAnimation = new HeightAnimation(descView, descView.getMeasuredHeight(), 0);
            descAnimation.setDuration(200);

            // GONE is set only after the shrink finishes, so the collapse stays visible.
            descAnimation.setAnimationListener(new DescriptionHideListener(this, descView));        // set visibility: gone when animation done
            descView.startAnimation(descAnimation);                                                 // shrink out needless pixels

        }
    }
}
