package com.oblera.remotecontrolfortv.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the brands of one asset folder, a code file each. A tap opens the next screen with the
 * extras "remote" (the file's name without .json), "remote_name" (the brand as shown) and
 * "index" 0, the first code set.
 */
public abstract class BrandListActivity extends AppCompatActivity {
    private final String folder;
    private final Class<?> next;

    BrandListActivity(String folder, Class<?> next) {
        this.folder = folder;
        this.next = next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> brands = new ArrayList<String>();
        try {
            for (String file : getAssets().list(folder)) {
                brands.add(file.replace(".json", ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, brands));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BrandListActivity.this, next);
                intent.putExtra("index", 0);
                intent.putExtra("remote", brands.get(position));
                intent.putExtra("remote_name", brands.get(position));
                startActivity(intent);
            }
        });
        setContentView(list);
    }
}
