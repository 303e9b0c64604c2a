/*
 * Shows one image full-screen: the URI string in the "image" extra is loaded with Glide into the
 * layout's ImageView, center-cropped, and the default logo is shown until loading finishes.
 */
package com.belrilix.app.services.ui.order.Estimate;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.belrilix.app.services.R;

public class BigImageActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_activity);
		ImageView bigImage = findViewById(R.id.pic);
		// Without an "image" value the ImageView stays empty; EstimateActivity puts the tapped
		// photo's Uri here as a string.
		if (getIntent().getExtras().getString("image") != null) {
			RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.logo_default);
			RequestBuilder<Drawable> glideRequest = Glide.with(this).load(getIntent().getExtras().getString("image"));
			glideRequest.apply(requestOptions);
			glideRequest.into(bigImage);
		}
	}
}
