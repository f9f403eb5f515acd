/*
 * Shows a toast with the clicked row's position and id for every item click in the A_Exp list.
 */
package org.syvavik.fayton.A_activity;

import android.view.View;
import android.widget.AdapterView;

import org.syvavik.fayton.gpstracker.ToastHelper;

class ExpItemClickListener implements AdapterView.OnItemClickListener {
    final A_Exp activity;

    ExpItemClickListener(A_Exp activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // A new ToastHelper is built on each click from the application context rather than from
        // the activity itself.
        ToastHelper t = new ToastHelper(activity.getApplicationContext());
        t.showToast("Жмакнули: Position - " + position + ", Id - " + id);
    }
}
