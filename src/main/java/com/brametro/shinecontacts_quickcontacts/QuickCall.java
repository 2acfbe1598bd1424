/*
 * Shows three saved contacts from the private "Contacts" preferences file in a pop-up window and
 * lets each call icon dial the number beside it. Each icon is paired with one number view, and
 * each name/number view with one pair of preference keys written by SaveList. The click listeners
 * are attached before the text is filled in, but they read the number text only when clicked, so
 * they see the loaded values. A slot never saved shows "No Records", which the handlers treat as
 * having no number.
 */
package com.brametro.shinecontacts_quickcontacts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class QuickCall extends AppCompatActivity {

    TextView na1,no1,na2,no2,na3,no3;
    ImageView call1,call2,call3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_call);

        //Setting pop-up dimensions
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Sizes the window to 80% of the screen width and 40% of its height, truncating each
        // value. For example, a 1080x1920 display gives an 864x768 window.
        getWindow().setLayout((int) (width*.8), (int) (height*.4));

        na1=(TextView)findViewById(R.id.textView);
        no1=(TextView)findViewById(R.id.textView2);
        na2=(TextView)findViewById(R.id.textView3);
        no2=(TextView)findViewById(R.id.textView4);
        na3=(TextView)findViewById(R.id.textView5);
        no3=(TextView)findViewById(R.id.textView6);

        call1=(ImageView)findViewById(R.id.imageView2);
        call2=(ImageView)findViewById(R.id.imageView3);
        call3=(ImageView)findViewById(R.id.imageView4);

        call1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No Records" is the same default used when loading, so an empty slot shows a
                // toast instead of starting a call.
                if (no1.getText().toString().equals("No Records")){
                    Toast.makeText(QuickCall.this, "No Number Found", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_CALL places the call directly, without a dialer step, and needs the
                    // CALL_PHONE permission that SaveList requests at startup.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no1.getText().toString())));
                }
            }
        });

        call2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (no2.getText().toString().equals("No Records")){
                    Toast.makeText(QuickCall.this, "No Number Found", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no2.getText().toString())));
                }
            }
        });

        call3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (no3.getText().toString().equals("No Records")){
                    Toast.makeText(QuickCall.this, "No Number Found", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no3.getText().toString())));
                }
            }
        });


        // These key names must match the ones SaveList writes. Missing keys fall back to "No
        // Records", the value the call handlers test for.
        SharedPreferences sp=getSharedPreferences("Contacts",MODE_PRIVATE);
        String name1=sp.getString("Name1","No Records");
        String numb1=sp.getString("No1","No Records");
        String name2=sp.getString("Name2","No Records");
        String numb2=sp.getString("No2","No Records");
        String name3=sp.getString("Name3","No Records");
        String numb3=sp.getString("No3","No Records");

        na1.setText(name1);
        no1.setText(numb1);
        na2.setText(name2);
        no2.setText(numb2);
        na3.setText(name3);
        no3.setText(numb3);
    }
}
