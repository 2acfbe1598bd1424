/*
 * Edit screen for three name/number pairs. The save button writes them to the "Contacts"
 * preferences that QuickCall reads, and the show button loads the stored values back into the
 * fields. On Android 6.0 and later it asks for the call permission at launch and closes the app's
 * task if that permission is denied. Saving is all-or-nothing: one empty field blocks the write
 * and puts an error on all six fields. The name1..numb3 fields hold the values last read by the
 * save handler.
 */
package com.brametro.shinecontacts_quickcontacts;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SaveList extends AppCompatActivity {

    EditText na1,no1,na2,no2,na3,no3;
    Button save,show;
    String name1,numb1,name2,numb2,name3,numb3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Shine Contacts");

        // Before API 23 the permission is granted at install time, so only newer versions ask at
        // runtime. Request code 0 must match the case handled in onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasperm = checkSelfPermission(android.Manifest.permission.CALL_PHONE);
            List<String> permissions=new ArrayList<>();
            if (hasperm!= PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CALL_PHONE);
            }
            if(!permissions.isEmpty()){
                requestPermissions(permissions.toArray(new String[permissions.size()]),0);
            }
        }

        na1=(EditText)findViewById(R.id.editText);
        no1=(EditText)findViewById(R.id.editText2);
        na2=(EditText)findViewById(R.id.editText3);
        no2=(EditText)findViewById(R.id.editText4);
        na3=(EditText)findViewById(R.id.editText5);
        no3=(EditText)findViewById(R.id.editText6);

        save=(Button)findViewById(R.id.button);
        show=(Button)findViewById(R.id.button2);

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp=getSharedPreferences("Contacts",MODE_PRIVATE);
                // Unlike QuickCall's "No Records", the defaults here are empty strings, so a slot
                // never saved loads as an empty field.
                String sname1=sp.getString("Name1","");
                String snumb1=sp.getString("No1","");
                String sname2=sp.getString("Name2","");
                String snumb2=sp.getString("No2","");
                String sname3=sp.getString("Name3","");
                String snumb3=sp.getString("No3","");

                na1.setText(sname1);
                no1.setText(snumb1);
                na2.setText(sname2);
                no2.setText(snumb2);
                na3.setText(sname3);
                no3.setText(snumb3);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name1=na1.getText().toString();
                numb1=no1.getText().toString();
                name2=na2.getText().toString();
                numb2=no2.getText().toString();
                name3=na3.getText().toString();
                numb3=no3.getText().toString();

                // The non-short-circuit | runs all six checks, but the result is the same as with
                // ||. For example, if only the third number is empty, the branch is taken and
                // nothing is stored.
                if (TextUtils.isEmpty(name1) | TextUtils.isEmpty(numb1) | TextUtils.isEmpty(name2) | TextUtils.isEmpty(numb2) | TextUtils.isEmpty(name3) | TextUtils.isEmpty(numb3)){
                    // The errors are set on every field, including those already filled, so the
                    // user is not told which field is empty.
                    na1.setError("Type A Name");
                    na2.setError("Type A Name");
                    na3.setError("Type A Name");
                    no1.setError("Type A No");
                    no2.setError("Type A No");
                    no3.setError("Type A No");
                } else {
                    SharedPreferences sp=getSharedPreferences("Contacts",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sp.edit();
                    editor.putString("Name1",name1);
                    editor.putString("No1",numb1);
                    editor.putString("Name2",name2);
                    editor.putString("No2",numb2);
                    editor.putString("Name3",name3);
                    editor.putString("No3",numb3);
                    // commit writes to storage synchronously, so the values are stored before the
                    // toast appears and before QuickCall next reads them.
                    editor.commit();
                    Toast.makeText(SaveList.this, "All Contacts Saved Successfully", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // A denial of any listed permission calls finishAffinity, which finishes this
                // activity and the ones below it in the task. If the request is cancelled, the
                // arrays are empty and nothing happens.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i]==PackageManager.PERMISSION_DENIED)
                    {
                        finishAffinity();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens a web page with ACTION_VIEW in whichever app handles the link.
     */
    public void OnClick(View view){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://creativecommons.org/licenses/by/3.0/")));
    }
}
