/*
 * Two-button exit screen: yes calls finishAffinity, closing this activity and those below it in
 * the task with the same affinity, while no opens Create_Activity and closes itself.
 */
package lyrical.videoveer.musictstatus.back_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.activity.Create_Activity;

/**
 * The exit screen that Back leads to from more apps: Yes leaves the app, No returns home.
 */
public class Back_dialogue extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_dialogue);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Back_dialogue.this, Create_Activity.class));
                // finish() after starting Create_Activity keeps this screen off the back stack, so
                // Back from there does not return here.
                finish();
            }
        });
    }
}
