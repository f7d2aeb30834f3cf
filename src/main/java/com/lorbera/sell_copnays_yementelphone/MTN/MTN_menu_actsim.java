/*
 * Menu of three buttons, each opening MTN_Actsim1 with id_act 1, 2 or 3. That value sets the
 * screen's title, the SMS number and the body layout it sends, and whether its fourth field takes
 * a mobile number.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.R;

public class MTN_menu_actsim extends Activity {

	public void MTN_Actsim1a(View v) {
		Bundle b = new Bundle();
		// With id_act 1, MTN_Actsim1 sends its SMS to "1100" and keeps the fourth field as a
		// password.
		b.putInt("id_act", 1);

		Intent i = new Intent(this, MTN_Actsim1.class);
		i.putExtras(b);
		startActivity(i);
		overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
	}

	public void MTN_Actsim2a(View v) {
		Bundle b = new Bundle();
		// id_act 2 sends the same body to the same number as 1, with a different title.
		b.putInt("id_act", 2);

		Intent i = new Intent(this, MTN_Actsim1.class);
		i.putExtras(b);
		startActivity(i);
		overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
	}

	public void MTN_Actsim3a(View v) {
		Bundle b = new Bundle();
		// With id_act 3, the fourth field becomes a numeric mobile-number field, and the SMS goes
		// to "2200" with its values in a different order.
		b.putInt("id_act", 3);

		Intent i = new Intent(this, MTN_Actsim1.class);
		i.putExtras(b);
		startActivity(i);
		overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mtn_menu_actsim);

	}

}
