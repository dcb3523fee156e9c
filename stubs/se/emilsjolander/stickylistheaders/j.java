// Stand-in for the sticky list headers adapter interface.
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface j extends ListAdapter {
    View b(int position, View convertView, ViewGroup parent);  // header view

    long a(int position);  // header id
}
