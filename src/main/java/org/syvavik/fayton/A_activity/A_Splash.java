/*
 * Plays a splash animation and then moves on to the main screen. onCreate sets the layout and
 * hides the action bar. Each onResume calls startSplashAnimation, which starts at most one
 * SplashRatingThread per activity instance; that thread drives the rating bar and calls back into
 * sleepFor, startActivity and finish.
 */
package org.syvavik.fayton.A_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.RatingBar;

import org.syvavik.fayton.gpstracker.R;

public class A_Splash extends Activity {

    private SplashRatingThread splashThread;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        actionBar.hide();
    }

    private void startSplashAnimation() {
        // A return to the screen while the animation runs starts no second one.
        if (splashThread != null) return;
        RatingBar splashRatingBar = (RatingBar) findViewById(R.id.ratingBar1);
        // 500 stars matches the thread's loop, which sets ratings 0 through 500, so the bar ends
        // full.
        splashRatingBar.setNumStars(500);
        // Запускаем поток анимации на экране См SplashRatingThread.class
        splashThread = new SplashRatingThread(this, splashRatingBar);
        splashThread.start();
    }

    /**
     * Runs on the animation thread, so it pauses that thread and not the UI thread; if
     * interrupted, the trace is printed and the pause ends early.
     */
    public void sleepFor(int msec) {
        try {
            Thread.sleep(msec);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        hideActionBar();

    }

    @Override
    protected void onResume() {
        startSplashAnimation();
        super.onResume();
    }


}
