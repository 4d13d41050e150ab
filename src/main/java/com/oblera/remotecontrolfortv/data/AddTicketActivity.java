/*
 * Collects a device's brand and model and hands them to an e-mail app. On Send the typed text is
 * trimmed. Empty text only shows a toast; any other text becomes the body of a mailto intent
 * offered through an app chooser.
 */
package com.oblera.remotecontrolfortv.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.oblera.remotecontrolfortv.R;
import com.oblera.remotecontrolfortv.Utils.CommonUtilities;

/** Asks for a missing remote: the device's brand and model go to an e-mail app. */
public class AddTicketActivity extends AppCompatActivity {
    EditText ticket_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);
        ticket_text = (EditText) findViewById(R.id.ticket_text);
        findViewById(R.id.ticket_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input empty, so "   " is rejected the same as
                // nothing typed.
                String text = ticket_text.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(AddTicketActivity.this, "Enter the device's brand and model", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a mailto: URI lets only apps that handle mail links answer;
                // the subject is fixed and the typed text is the body.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + CommonUtilities.TICKET_EMAIL));
                email.putExtra(Intent.EXTRA_SUBJECT, "Remote request");
                email.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(email, "Send with"));
            }
        });
    }
}
