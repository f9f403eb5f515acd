/*
 * Background thread that fills the splash rating bar step by step, then opens A_Main and closes
 * the splash screen.
 */
package org.syvavik.fayton.A_activity;

import android.content.Intent;
import android.widget.RatingBar;

class SplashRatingThread extends Thread {

    final A_Splash splash;
	private final RatingBar splashRatingBar;

	SplashRatingThread(A_Splash splash, RatingBar splashRatingBar) {
        super();
        this.splash = splash;
        this.splashRatingBar = splashRatingBar;
    }

    // Запускаем поток анимации на экране
    @Override
    public void run() {
        // There are 501 steps with a 3 ms sleep each, so the animation takes at least about 1.5
        // seconds before moving on.
        for (int i = 0; i <= 500; i++) {
            splashRatingBar.setRating(i);
            splash.sleepFor(3);
        }
        Intent intentHola = new Intent(splash.getApplicationContext(), A_Main.class); // Переходим к следующей Активити
        splash.startActivity(intentHola);
        // finish removes the splash, so going back from A_Main does not return to it.
        splash.finish();
    }
}
