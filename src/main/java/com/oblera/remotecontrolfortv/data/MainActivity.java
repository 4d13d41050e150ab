/*
 * Lists the remotes saved in TinyDB under Share.key_save_remote and opens one again when tapped.
 * The list is rebuilt in onResume, so a remote recorded while another screen was on top appears on
 * return. The add button opens SelecActivity.
 */
package com.oblera.remotecontrolfortv.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblera.remotecontrolfortv.R;

/**
 * The saved remotes, as DVDREMOTEActivity and PROREMOTEActivity record them. A tap reopens one
 * with the "main" extra, so it is not recorded again; the add button starts a new search.
 */
public class MainActivity extends AppCompatActivity {
    TinyDB tinyDB;
    ListView list_remote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tinyDB = new TinyDB(this);
        list_remote = (ListView) findViewById(R.id.list_remote);
        list_remote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SaveRemoteModel model = (SaveRemoteModel) parent.getItemAtPosition(position);
                // A category of exactly "dvd" opens the DVD remote; any other value opens the
                // projector remote.
                Intent intent = new Intent(MainActivity.this, model.getCatagory_name().equals("dvd")
                        ? DVDREMOTEActivity.class : PROREMOTEActivity.class);
                // The extras carry what the saved model holds: code set, code file and shown name.
                intent.putExtra("index", model.getIndex());
                intent.putExtra("remote", model.getRemote_id());
                intent.putExtra("remote_name", model.getCompany_name());
                intent.putExtra("main", true);
                startActivity(intent);
            }
        });
        findViewById(R.id.id_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelecActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, as a remote screen may have recorded a new remote.
        list_remote.setAdapter(new ArrayAdapter<SaveRemoteModel>(this, R.layout.item_remote,
                tinyDB.getAdListObject_SaveModel(Share.key_save_remote)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The item_remote layout must have a TextView as its root, or this cast fails.
                TextView item = (TextView) super.getView(position, convertView, parent);
                // Replaces the text ArrayAdapter set from toString with the company name.
                item.setText(getItem(position).getCompany_name());
                // The model's image goes on the left; an imageid of 0 leaves no picture.
                item.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getImageid(), 0, 0, 0);
                return item;
            }
        });
    }
}
