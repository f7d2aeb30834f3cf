/*
 * Sale screen that takes a service title, code prefix, suffix and package price from the launching
 * Intent, then builds a dial code from the customer number and code field. onCreate loads the
 * saved account names from the contacts table into an autocomplete and a list, and a radio group
 * sets saleType to cash (1) or credit (2). run2 checks activation and input, then passes
 * everything to showConfirmDialog. On confirm, that dialog saves the code field once, writes a
 * sale row to the student table, opens the dialer with the code and calls clearFields. getnum,
 * onActivityResult and readContactNumber fill the number field from a picked phone contact.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.Active_App;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.NamePhoneAdapter;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.UserNumberDbHelper;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;

import java.util.ArrayList;

public class Show_Pekg extends Activity {
	
	String ussdPrefix,ussdSuffix,moneyValue,accountName,tidaId,dialNumber,pinNumber;
	/**
	 * saleType is 0 until a radio button is chosen, 1 for cashRadio and 2 for creditRadio. run2
	 * refuses to continue while it is 0, and clearFields resets it to 0.
	 */
	int  serviceId = 0 ,saleType = 0;
	EditText numberInput,pinInput,noteInput;
	Animation shakeAnimation;
	TextView amountLabel,typeLabel;;
	AutoCompleteTextView accountInput,moneyInput;
	AppDatabaseHelper dbHelper;
	ListView contactsList;
	ArrayAdapter suggestionAdapter;
	String selectedContact=null;
	private static NamePhoneAdapter contactsAdapter;
	ArrayList<ContactItem> contacts ;
	ArrayList<String> contactNames=new ArrayList<String>();
	
	/**
	 * Holds the last built dial code, prefix + number + "*" + code + "*1" + encoded "#".
	 */
	private String lastDialCode ;
	private String originalTitle ;
	/**
	 * Price from the "m" extra. run2 uses it as the amount when the amount field is left empty.
	 */
	private String packagePrice ;
	Bundle extras;
	int pendingState = 0 ;
	private String lastSavedPin;
	UserNumberDbHelper sessionHelper;
	 RadioButton cashRadio,creditRadio;
	 LinearLayout enrLayout;
	 private static final String logTag = MTN_menu_shaan1.class.getSimpleName();
	    private String contactId;
	    private Uri contactUri;
	    String titleText;
	    String currentDate;
	    String selectedContactName;
	    ContactDbHelper accountHelper;
	    
	    
	    /**
	     * Opens a writable database and inserts one row into the student table. Arguments map by
	     * position to columns name, phone, mony, total_mony, data, type, info, IDA and TIDA. For
	     * example, the cash call in showConfirmDialog puts the customer number in phone, the
	     * company title in total_mony and currentDate in data.
	     */
	    public static void insertRecord(Context context, String app_name, String account_name, String mony, String total_mony, String data, String type, String info, String ida, String tida)
	    {
	        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(context);
	        SQLiteDatabase db = databaseHelper.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put("name", app_name);
	        values.put("phone", account_name);
	        values.put("mony", mony);
	        values.put("total_mony", total_mony);
	        values.put("data", data);
	        values.put("type", type);
	        values.put("info", info);
	        values.put("IDA", ida);
	        values.put("TIDA", tida);
	        db.insert("student", null, values);
	    }
	    private void readContactNumber() {
	        // getting contacts ID
	        Cursor cursor = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);

	        // If the contact URI gives no row, contactId keeps whatever it held from an earlier
	        // pick.
	        if (cursor.moveToFirst()) {

	            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	        }
	        cursor.close();

	        Log.d(logTag, "Contact ID: " + contactId);

	        // Using the contact ID now we will get contact phone number
	        Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

	                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},

	                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +

	                                ContactsContract.CommonDataKinds.Phone.TYPE + " = " +

	                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactId},

	                        null);

	        String phoneNumber = null;
	        if (cursorPhone.moveToFirst()) {
	        	 phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	        }
	        // أغلق الـ Cursor
	        cursorPhone.close();
	        // a contact without a mobile number leaves the field unchanged
	        if (phoneNumber == null) {
	        	phoneNumber = "";
	        }
	        // Strips hyphens, plus signs, dots, carets, colons, commas and whitespace. For
	        // example, "+967-123 456 789" becomes "967123456789", which the next step trims to its
	        // last nine characters.
	        phoneNumber = phoneNumber.replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]","");
    		// Any length over 9 keeps only the last nine characters, e.g. "999123456789"
    		// becomes "123456789". Shorter numbers leave the field as it was.
    		if (phoneNumber.length() > 9){
    			phoneNumber=phoneNumber.substring(phoneNumber.length() - 9);
				numberInput.setText(phoneNumber);
    		}else if (phoneNumber.length() == 9){
    			numberInput.setText(phoneNumber);
    		}
    		// This hint toast is shown after every pick, whether or not the field was filled.
    		Toast.makeText(getApplicationContext(), "يجب كتابة رقم الزبون بدون مفتاح الدولة ويكون = 9 ارقام فقط", Toast.LENGTH_LONG).show();
	    }
	    

	
	    private void showConfirmDialog(final int type, final String money,
				final String phone, final String pinCode, final String accountName2,final String ussdCode,
				String command2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("تأكيد العملية؟");
			// اضافة رسالة
			String message="";
			// The cash confirmation shows only amount and number. Any other type also shows the
			// account name.
			if (type == 1) {
				message = "المبلغ = " + money + "  الرقم = "+ phone;

				builder.setMessage(message);
			} else {
				if (type != 1) {
					message = "المبلغ = " + money + "  الرقم = " + phone + 
							"        اسم الحساب :"+accountName2;

					builder.setMessage(message);
				}
			}
			builder.setPositiveButton("تأكيد",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// pinCode is the code field value. lastSavedPin is read
							// once in onCreate, so while it is null every confirmation saves that
							// value again as the last contact.
							if (lastSavedPin==null)
							{
           					accountHelper.saveContact(pinCode);
							}
							
							// Type 1 stores a cash row with IDA and TIDA "1". Type 2 asks
							// Home_User_Hmony for the account status: status 2 stores a row whose
							// TIDA is the account's id from dbHelper, and status 3 first adds the
							// account and then stores a row with TIDA "1". For any other status no
							// row is written, but the dialer still opens.
							switch (type)
							{
							case 1:
								insertRecord(getApplicationContext(), "مبيعات نقدية", phone, money, "ام تي ان", currentDate, "1", ""+amountLabel.getText().toString(), "1", "1");
								
								break;
							case 2:
								
								int accountStatus=Home_User_Hmony.getAccountStatus(accountName2, getApplicationContext());
								
								if (accountStatus==2)
								{
									tidaId=""+dbHelper.getIdByName(accountName2);
									insertRecord(getApplicationContext(), accountName2, phone, money, "ام تي ان", currentDate, "2", ""+amountLabel.getText().toString(), "", tidaId);
									showToast("تم اضافة عملية الى حساب : "+accountName2);
											
								}else if	(accountStatus==3)
								{
									dbHelper.insertContact(accountName2, phone);
									insertRecord(getApplicationContext(), accountName2, phone, money, "ام تي ان", currentDate, "2", ""+amountLabel.getText().toString(), "", "1");
				
									showToast("تم اضافة حساب جديد ب اسم :" + accountName2);
								}
								break;
							default:
								
								break;
							}
							
							// Dialing and clearing happen after the switch in every case, so the
							// form resets even when no record was inserted.
							Intent i = new Intent(Intent.ACTION_DIAL);
							// ussdCode already carries "#" encoded by run2. An unencoded "#" in a
							// tel: URI would be parsed as a fragment and dropped from the number.
							i.setData(Uri.parse("tel:" + ussdCode));
							startActivity(i);
							clearFields();
						}
					});
			// Cancel only dismisses the dialog. Fields, the database and the saved code are left
			// untouched.
			builder.setNegativeButton("الغاء",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dailog, int w) {
						}   
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	/**
	 * Reads the "sery" preference, defaulting to "0". onCreate pre-fills the code field only when
	 * it returns "1".
	 */
	public static synchronized String getSeryValue(Context context){
			SharedPreferences prefs = context.getSharedPreferences("sery", Context.MODE_PRIVATE);
			String a = prefs.getString("sery", "0");
			return a;}
	    
	/**
	 * The same listener is set on both buttons, so either button runs it.
	 */
	private void showMessageDialog(String msg, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(Show_Pekg.this).setMessage(msg)
				.setPositiveButton("موافق", listener)
				.setNegativeButton("تراجع", listener)
				.create();
		dialog.show();
	}
	private void showToast(String msg) {
		Toast.makeText(Show_Pekg.this, msg, Toast.LENGTH_LONG).show();
	}
	/**
	 * noteInput is never assigned, so the null check avoids a crash. Hiding enrLayout, the list
	 * and the account field, together with saleType 0, makes the user pick a sale type again
	 * before the next sale.
	 */
	public void clearFields(){
		numberInput.setText("");pinInput.setText("");
		// the note field is not bound to a view
		if (noteInput != null) {noteInput.setText("");}
		accountInput.setText("");
		moneyInput.setText("");cashRadio.setChecked(false);creditRadio.setChecked(false);enrLayout.setVisibility(View.GONE);
		contactsList.setVisibility(View.GONE);accountInput.setVisibility(View.GONE);
		saleType=0;
		}

	
	public void getnum(View v){
	      // The switshAD flag is committed before the permission check, so it is set even when the
	      // picker does not open.
	      SharedPreferences.Editor spe = getApplicationContext().getSharedPreferences("switshAD", MODE_PRIVATE).edit();
	      spe.putInt("switshAD", 1);
	      spe.commit();
	      if (ContextCompat.checkSelfPermission(getApplicationContext(),
	        	      Manifest.permission.READ_CONTACTS)
	        	      != PackageManager.PERMISSION_GRANTED) {
	        	  	Toast.makeText(getApplicationContext(), "الرجاء اعطاء الصلاحيات" , Toast.LENGTH_SHORT).show();
	        	// This branch only requests the permission with request code 1. The contact picker
	        	// opens only on a later tap once READ_CONTACTS is granted.
	        	ActivityCompat.requestPermissions(Show_Pekg.this,
	                      new String[]{Manifest.permission.READ_CONTACTS}, 1);
	      } else {
	          Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	          startActivityForResult(i, 1);
	      }
	  }	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      super.onActivityResult(requestCode, resultCode, data);

	      // Request code 1 matches the picker started in getnum. A cancelled pick (non-OK result)
	      // changes nothing.
	      if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

	          Log.d(logTag, "Response: " + data.toString());

	          contactUri = data.getData();
	          
	          readContactNumber();
	      }
	  }
	    
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show__pekg);
		// The helper is created and not kept. Any effect comes only from its constructor.
		new ContactCountDbHelper(this);
		TextView codeLabel;
		Intent in = getIntent();
		extras = in.getExtras();
		amountLabel  = findViewById(R.id.t1);
		codeLabel  = findViewById(R.id.t2);
		numberInput=findViewById(R.id.e1);
		pinInput=findViewById(R.id.e2);
		dbHelper=new AppDatabaseHelper(this);
		accountHelper=new ContactDbHelper(this);
		shakeAnimation = AnimationUtils.loadAnimation(this,
                R.anim.shake);
		sessionHelper = new UserNumberDbHelper(this);	
	
		InputMethodManager imm =(InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
       // Forces the soft keyboard open on entry, then asks to show it for the number field.
       imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
       imm.showSoftInput(numberInput, InputMethodManager.SHOW_IMPLICIT);
       currentDate = Home_User_Hmony.getCurrentDate();
       accountHelper = new ContactDbHelper(this);
      	 // Read once per screen creation. showConfirmDialog compares against this cached value,
      	 // not the database.
      	 lastSavedPin = accountHelper.getLastContact();
      	 if (getSeryValue(getApplicationContext()).equals("1")){
	 if (lastSavedPin!=null)
	 {
		 pinInput.setText(lastSavedPin);
	 }}
		
		try{
			// getInt returns 0 when "id" is absent, so the catch only matters if extras itself is
			// null.
			serviceId=extras.getInt("id");
		
		}catch(Exception e){
			serviceId=0;
		}
		// Precondition: the Intent must carry string extras t1, t2, t3 and m. Calling toString on
		// a missing one throws a NullPointerException and the screen fails to open.
		titleText = extras.getString("t1").toString();
		 ussdPrefix = extras.getString("t2").toString();
		 ussdSuffix = extras.getString("t3").toString();
		
		packagePrice = extras.getString("m").toString();
		
		originalTitle=titleText;
			sessionHelper = new UserNumberDbHelper(this);
			amountLabel.setText(titleText);
			// The t3 suffix is only displayed. run2 builds the dial code with a literal "*1".
			codeLabel.setText(ussdSuffix);
			accountInput = findViewById(R.id.enr);
			typeLabel  = findViewById(R.id.tenr);
			moneyInput  = findViewById(R.id.enr_mony);
			dbHelper=new AppDatabaseHelper(this);
			contactsList = findViewById(R.id.listView2);
			contacts = new ArrayList<ContactItem>(); 
			contactsList.setVisibility(ListView.INVISIBLE);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Every name in the contacts table becomes a suggestion and a list row. The
			// ContactItem's other three fields are left empty.
			Cursor cursor = db.rawQuery("select * from contacts", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				
				selectedContactName = cursor.getString(cursor.getColumnIndex("name"));
														
				contacts.add(new ContactItem(selectedContactName,"", "",""));
				contactNames.add(selectedContactName);
				cursor.moveToNext();
				}
			suggestionAdapter=new ArrayAdapter(this, android.R.layout.simple_list_item_1, contactNames);
			 contactsAdapter = new NamePhoneAdapter(contacts,getApplicationContext());
			 
			// A threshold of 1 shows suggestions after the first typed character.
			accountInput.setThreshold(1);
			accountInput.setAdapter(suggestionAdapter);
			accountInput.setTextColor(Color.BLACK);
			contactsList.setAdapter(contactsAdapter);
			contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {
			      TextView name = v.findViewById(R.id.tv);
			      String value = name.getText().toString();
			    // Tapping a list row copies its name into the account field, which run2 reads as
			    // the credit account.
			    selectedContact = value;
			   accountInput.setText(selectedContact);
			    
			    }
			  });
			  

        		  
        		   
        		     cashRadio = findViewById(R.id.radioButton);
        		     creditRadio=findViewById(R.id.radioButton2);
        		     RadioGroup rg = findViewById(R.id.rg);
        		     enrLayout =findViewById(R.id.enrLinearLayout);
        		    
        		                	rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        		                	    @Override
        		                	    public void onCheckedChanged(RadioGroup group, int checkedId) {

        		                	        // Both choices show enrLayout. Only credit also shows
        		                	        // the account list and name field, since only credit
        		                	        // sales need an account name.
        		                	        switch(checkedId) {
        		                	            case R.id.radioButton:
        		                	            	saleType=1;
        		                	            	enrLayout.setVisibility(View.VISIBLE);
        		                		    		contactsList.setVisibility(View.GONE);
        		                		    		accountInput.setVisibility(View.GONE);
        		                	            	Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + cashRadio.getText().toString(), Toast.LENGTH_LONG).show();
        		                	            	typeLabel.setText("نقدا");
        		                	            break;
   		                		         case R.id.radioButton2:
        		                	            	saleType=2;
        		                	            	enrLayout.setVisibility(View.VISIBLE);
        		                		    		contactsList.setVisibility(View.VISIBLE);
        		                		    		accountInput.setVisibility(View.VISIBLE);
        		                		    		typeLabel.setText("اجل ");
        		                	            	Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + creditRadio.getText().toString(), Toast.LENGTH_LONG).show();
        		                	            	break;
        		                		         
        		                		     }
        		                	    }
        		                	});
}
	public void run2(View v){
		// A phone id of "0" blocks the sale and sends the user to Active_App instead of building
		// any code.
		if (MainActivity.getPhoneId(this).equals("0")){
		
	 		   try{
	 		  	showMessageDialog("البرنامج غير مفعل . قم ب الأشتراك الان ", new DialogInterface.OnClickListener() {
	     			@Override
	     			public void onClick(DialogInterface dialogInterface, int i) {
	     				// both buttons open the activation screen
	     				Intent I = new Intent (getApplicationContext(), Active_App.class);
	     				startActivity(I);
	     			}
	     		});
	 		   }catch(Exception e){
	     			startActivity(new Intent(this,Active_App.class));
	     		}
		}else{
	
		// Uri.encode turns "#" into "%23" so it survives being placed in the tel: URI.
		String   hash=Uri.encode("#");
		dialNumber=numberInput.getText().toString();
		pinNumber=pinInput.getText().toString();
		packagePrice=extras.getString("m").toString();
		accountName=accountInput.getText().toString();
		moneyValue=moneyInput.getText().toString();;
		// show message if EditTexts are empty
		
		
		if (dialNumber.matches("")||pinNumber.matches("")) {
			Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
			numberInput.startAnimation(shakeAnimation);
			pinInput.startAnimation(shakeAnimation);
		}else{
			
		if (saleType==0){Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG).show();
		
		} else{
		if (saleType!=0){

			// An empty amount falls back to the "m" extra, so the confirmation and stored row show
			// the package price.
			if (moneyValue.matches(""))	{moneyValue=packagePrice;}
			
			if(saleType==1)
			{
				// Example: prefix "*131*3*", number "123456789" and code "1234" give
				// "*131*3*123456789*1234*1%23".
				lastDialCode=ussdPrefix+dialNumber+"*"+pinNumber+"*1"+hash;
				showConfirmDialog(1,moneyValue,dialNumber ,pinNumber,accountName,lastDialCode,titleText);
			} else if(saleType==2)
			{
				// Credit sales need an account name, because showConfirmDialog looks up its status
				// and stores it in the row.
				if (accountName.matches(""))
				{showToast("ادخل أسم الحساب !!");return;}
				lastDialCode=ussdPrefix+dialNumber+"*"+pinNumber+"*1"+hash;
				
				showConfirmDialog(2,moneyValue,dialNumber ,pinNumber,accountName,lastDialCode,titleText);
			}
		}}
	}
	}
	}
}
