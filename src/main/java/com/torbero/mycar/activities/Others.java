/*
 * Activity that only shows the car_state_layout view and reports its options menu as displayable
 * without adding any items.
 */
package com.torbero.mycar.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.torbero.mycar.R;

public class Others extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_state_layout);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}
}
