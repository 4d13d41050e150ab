package com.oblera.remotecontrolfortv.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.oblera.remotecontrolfortv.R;

/** Chooses the kind of device; the match screens close it through selecActivity. */
public class SelecActivity extends AppCompatActivity {
    public static SelecActivity selecActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selec);
        selecActivity = this;
    }

    /** The layout's three choices: camera, projector and DVD. */
    public void onClick(View view) {
        Class<?> brands = view.getId() == R.id.select_camera ? SelectDSLRActivity.class
                : view.getId() == R.id.select_projector ? SelectPROJActivity.class : SelectDVDActivity.class;
        startActivity(new Intent(this, brands));
    }
}
