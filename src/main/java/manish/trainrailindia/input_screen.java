/*
 * Base class for the enquiry input screens: a subclass's onCreate calls show, and the button that
 * show binds copies every field into extras and starts the result activity.
 */
package manish.trainrailindia;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * An input screen of plain text fields: its button puts each field's text, as typed, into that
 * field's extra and starts the result screen.
 */
public abstract class input_screen extends AppCompatActivity {

    /**
     * fields and extras are parallel: the text of field k goes under extra k.
     */
    protected void show(int layout, Class<?> result, final int[] fields, final String[] extras) {
        // The layout must hold views with the ids toolbar and button, because both are looked up
        // right after it is set.
        setContentView(layout);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Button button = findViewById(R.id.button);
        // One Intent is reused for every press, and each press overwrites the same extras with the
        // fields' current text.
        final Intent i = new Intent(this, result);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int k = 0; k < fields.length; k++) {
                    EditText field = findViewById(fields[k]);
                    i.putExtra(extras[k], field.getText().toString());
                }
                startActivity(i);
            }
        });
    }
}
