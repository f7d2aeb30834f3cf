/*
 * Menu screen whose button handlers each start one service screen. E1 to E4 write a title, a code
 * prefix, a suffix ("*1"), an extra code and a service id (1 to 4) into the fields. Each then
 * copies them into a Bundle, adds company id 3 and the theme resource, and starts Activity_Servric
 * with a popup animation. E6 instead opens MTN_Setting with no extras. The fields are plain
 * scratch state, overwritten on every tap, and nothing else here reads them.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

public class MTN_menu_shaan extends Activity {
	
	 int companyId;
	 int serviceId;
	 String title;
	 String code;
	 String suffixCode;
	 String extraCode;
	
	/**
	 * Click handler taking a View. It copies the fields into the Bundle under keys t1 to t4,
	 * titel_compny, id, id_compny and id_theme, which is where Activity_Servric gets the chosen
	 * service.
	 */
	public void E1(View view)
	{
		Bundle b_list=new Bundle();	
		
		title="ام تي ان - الشاحن الفوري جملة";
		code="*131*3*";
		suffixCode="*1";
		extraCode="";
		
		// Only E1 assigns companyId. E2 to E4 put the literal 3 under id_compny, so the field's
		// value is never read by them.
		serviceId=1;
		companyId=3;
		// you can change this theme depend on your sub app or remove it
		b_list.putString("t1",title);
		b_list.putString("t2",code);
		b_list.putString("t3",suffixCode);
		b_list.putString("t4",extraCode);
		b_list.putString("titel_compny","ام تي ان");
		b_list.putInt("id",serviceId);
		b_list.putInt("id_compny",companyId);
		// The theme is passed as a style resource id, so the next screen receives an int, not a
		// name.
		b_list.putInt("id_theme", R.style.MTN_Theme);
		Intent ie= new Intent(this,Activity_Servric.class);
	       ie.putExtras(b_list);
	       startActivity(ie);
	      // Runs after startActivity so the transition applies to the screen just launched. The
	      // same popup animation is passed for both enter and exit.
	      overridePendingTransition(R.anim.abc_popup_enter,R.anim.abc_popup_enter);
	}
	public void E2(View view)
	{
		Bundle b_list=new Bundle();	
		
		title="ام تي ان - الشاحن الذكي تحويل كروت";
		code="*131*6*";
		suffixCode="*1";
		// The extra code (t4) differs per handler: E1 sends an empty string, E2 and E3 share one
		// value, and E4 sends its own.
		extraCode="*131*4*1";
		
		serviceId=2;
		b_list.putString("t1",title);
		b_list.putString("t2",code);
		b_list.putString("t3",suffixCode);
		b_list.putString("t4",extraCode);
		b_list.putString("titel_compny","ام تي ان");
		b_list.putInt("id",serviceId);
		b_list.putInt("id_compny",3);
		b_list.putInt("id_theme", R.style.MTN_Theme);
		Intent ie= new Intent(this,Activity_Servric.class);
	       ie.putExtras(b_list);
	       startActivity(ie);
	      overridePendingTransition(R.anim.abc_popup_enter,R.anim.abc_popup_enter);
	}
	public void E3(View view)
	{
		Bundle b_list=new Bundle();	
		
		title="ام تي ان - الشاحن الفوري تجزئة";
		code="*131*2*2*";
		suffixCode="*1";
		extraCode="*131*4*1";
		
		serviceId=3;		
		b_list.putString("t1",title);
		b_list.putString("t2",code);
		b_list.putString("titel_compny","ام تي ان");
		b_list.putString("t3",suffixCode);
		b_list.putString("t4",extraCode);
		b_list.putInt("id",serviceId);
		b_list.putInt("id_compny",3);
		b_list.putInt("id_theme", R.style.MTN_Theme);
		Intent ie= new Intent(this,Activity_Servric.class);
	       ie.putExtras(b_list);
	       startActivity(ie);
	      overridePendingTransition(R.anim.abc_popup_enter,R.anim.abc_popup_enter);
	}
	public void E4(View view)
	{
		Bundle b_list=new Bundle();	
		
		title="ام تي ان - الشاحن الاساسي";
		code="*130*";
		suffixCode="*1";
		extraCode="*444";
		
		serviceId=4;
		
		b_list.putString("titel_compny","ام تي ان");
		b_list.putString("t1",title);
		b_list.putString("t2",code);
		b_list.putString("t3",suffixCode);
		b_list.putString("t4",extraCode);
		b_list.putInt("id",serviceId);
		b_list.putInt("id_compny",3);
		b_list.putInt("id_theme", R.style.MTN_Theme);
		Intent ie= new Intent(this,Activity_Servric.class);
	       ie.putExtras(b_list);
	       startActivity(ie);
	      overridePendingTransition(R.anim.abc_popup_enter,R.anim.abc_popup_enter);
	}	

    /**
     * Unlike E1 to E4, this launches the settings screen with no Bundle, so no service fields or
     * theme id reach it.
     */
    public void E6(View view)
	{
	
		Intent ie= new Intent(this,MTN_Setting.class);
	       startActivity(ie);
	      overridePendingTransition(R.anim.abc_popup_enter,R.anim.abc_popup_enter);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only inflates the layout. The fields stay unset until a handler runs.
		setContentView(R.layout.activity_mtn_menu_shaan);
	}
}
