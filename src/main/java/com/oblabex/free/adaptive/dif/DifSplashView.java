/*
 * Shows the splash layout, then a background thread waits about one second before starting
 * MainActivity and closing the splash.
 */
package com.oblabex.free.adaptive.dif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Splash view shown for a short time before the main activity is started.
 * 
 */
public class DifSplashView extends Activity {

	/**
	 * Length in milliseconds of each sleep step.
	 */
	public static final int TIMEOUT_CHUNK = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		doSplash();
	}

	private void doSplash() {

		Thread timer = new Thread() {
			public void run() {
				try {
					int totalTimeoutLenth = 1000;
					int counter = 0;
					// Ten sleeps of TIMEOUT_CHUNK reach the 1000 ms total; an interrupt skips
					// starting MainActivity, but finally still finishes the splash.
					while (counter < totalTimeoutLenth) {
						sleep(TIMEOUT_CHUNK);
						counter += TIMEOUT_CHUNK;
					}
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(intent);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					finish();
				}
			}
		};
		timer.start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}
	
}
