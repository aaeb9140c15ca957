package com.cloud.mp3_music.streaming_player;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * The house-ad screen shown on exit: the image in the extra img, which opens the address in the
 * extra url when tapped.
 */
public class Keluar extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keluar);
        final String url = getIntent().getStringExtra("url");
        ImageView imgad = (ImageView) findViewById(R.id.imgad);
        Picasso.with(this).load(getIntent().getStringExtra("img")).error(R.drawable.playbg).into(imgad);
        imgad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
