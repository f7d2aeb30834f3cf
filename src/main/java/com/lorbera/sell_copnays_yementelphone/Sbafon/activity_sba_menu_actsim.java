/*
 * Menu screen whose public View-taking methods act as click handlers. Each one opens the SIM
 * service screen SBA_Actsim1 with a Bundle holding company id 1, an operation id and a title. The
 * exception is the second handler, which opens a submenu instead. Operation id 2 is not sent from
 * here because the submenu activity_sba_menu_actsim2 supplies it.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.R;

//القائمة الرئيسية لسبافون
public class activity_sba_menu_actsim extends Activity {



    /**
     * The keys id_compny, id and titel must match what SBA_Actsim1 reads. This screen sends ids 1,
     * 3, 4 and 5.
     */
    public void SBA_Actsim1a(View v){
        Bundle b= new Bundle();
        b.putInt("id_compny",1);
        b.putInt("id",1);
        b.putString("titel","تفعيل خط نبأ دفع مسبق");
        Intent intent=new Intent(this,SBA_Actsim1.class);
        intent.putExtras(b);
        startActivity(intent);}


    /**
     * No extras are passed, because the submenu sets its own ids.
     */
    public void SBA_Actsim2a(View v){
        Intent intent=new Intent(this,activity_sba_menu_actsim2.class);
        startActivity(intent);}



    public void SBA_Actsim3a(View v){
        Bundle b= new Bundle();
        b.putInt("id_compny",1);
        b.putInt("id",3);
        b.putString("titel","شريحة بدل فاقد");
        Intent intent=new Intent(this,SBA_Actsim1.class);
        intent.putExtras(b);
        startActivity(intent);}





    public void SBA_Actsim4a(View v){
        Bundle b= new Bundle();
        b.putInt("id_compny",1);
        b.putInt("id",4);
        b.putString("titel","تغيير خط كروت الى فوترة");
        Intent intent=new Intent(this,SBA_Actsim1.class);
        intent.putExtras(b);
        startActivity(intent);}




    public void SBA_Actsim5a(View v){
        Bundle b= new Bundle();
        b.putInt("id_compny",1);
        b.putInt("id",5);
        b.putString("titel","تفعيل شرائح سبافون الجنوب");
        Intent intent=new Intent(this,SBA_Actsim1.class);
        intent.putExtras(b);
        startActivity(intent);}




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba_menu_actsim);
    }



}
