/*
 * Admin screen for looking up and changing a user record under the ID_PHONE_USERS node. run
 * fetches that whole node once and shows the name, phone and keyuser of the child named by the
 * entered id. run2 writes the entered new key into that child's id_phone. userId and userName are
 * shared fields, so the toast in run2 names whichever user the last lookup loaded.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

public class Add_Data_Keys_Admin extends Activity {
    /**
     * The callback in run reads userId when data arrives, not when the button was pressed, so it
     * uses the latest value entered.
     */
    String userId,userName,phoneId;
    TextView nameView,phoneView,keyUserView;
    com.google.firebase.database.FirebaseDatabase database;
    com.google.firebase.database.DatabaseReference usersRef;
    EditText userIdInput,newKeyInput;

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__data__keys__admin);
        userIdInput = findViewById(R.id.editText11);
        newKeyInput = findViewById(R.id.editText12);
        nameView = findViewById(R.id.textView33);
        phoneView = findViewById(R.id.textView34);
        keyUserView = findViewById(R.id.textView35);
        database = com.google.firebase.database.FirebaseDatabase.getInstance();
        usersRef = database.getReferenceFromUrl("https://app-database.example/")
                .child("ID_PHONE_USERS");
    }

    public void run(View view) {
        userId = userIdInput.getText().toString();

        try {

            //listener for firebase to retrieve the online user data based on the key
            com.google.firebase.database.ValueEventListener listener = new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {

                        // Children that do not exist produce null values; any exception while
                        // reading or displaying them is caught and shown as a key error toast.
                        phoneId = dataSnapshot.child(userId).child("id_phone").getValue(String.class);
                        userName = dataSnapshot.child(userId).child("name").getValue(String.class);
                        String phone = dataSnapshot.child(userId).child("phone").getValue(String.class);
                        String keyuser = dataSnapshot.child(userId).child("keyuser").getValue(String.class);

                        nameView.setText(userName);
                        phoneView.setText(phone);
                        keyUserView.setText(keyuser);


                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(),"خطا في رمز الاشتراك", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                }
            };
            //add listener to my firebase
            usersRef.addListenerForSingleValueEvent(listener);
        }catch (Exception e){
            showToast("Exception Act");
        }
    }

    public void run2(View view) {
        userId = userIdInput.getText().toString();
        String newKey = newKeyInput.getText().toString();

        try {



            // setValue is asynchronous, so the success toast appears before the write has finished
            // and regardless of whether it succeeds.
            usersRef.child(userId).child("id_phone").setValue(newKey);

            showToast("تم تغيير رمز الاشتراك للعميل : "+userName);
        }catch (Exception e){
            showToast("Exception Act");
        }
    }
}
