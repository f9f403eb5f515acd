/*
 * Opens dialog 999 on its A_Calendar whenever the attached view is clicked; the activity's
 * onCreateDialog decides what that id shows.
 */
package org.syvavik.fayton.A_activity;

import android.view.View;

class CalendarClickListener implements View.OnClickListener {
    final A_Calendar calendar;

    CalendarClickListener(A_Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        calendar.showDialog(999);

    }
}
