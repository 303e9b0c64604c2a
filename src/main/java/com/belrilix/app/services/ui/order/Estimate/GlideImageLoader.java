/*
 * Serves as the Matisse picker's image engine, turning each of its four load calls into a Glide
 * request from a context, a Uri and a target ImageView. Thumbnail calls crop to a square of resize
 * pixels and show the picker's placeholder while loading. Full-image calls crop to resizeX by
 * resizeY and show no placeholder. The GIF calls decode through asGif so frames can animate, while
 * still thumbnails decode to a plain Bitmap.
 */
package com.belrilix.app.services.ui.order.Estimate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements com.zhihu.matisse.engine.ImageEngine {
	@Override
	public void loadThumbnail(Context context, int resize, Drawable placeholder,
				  ImageView imageView, Uri uri) {
		//缩略图加载配置
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.placeholder(placeholder)
				.override(resize, resize);
		// asBitmap decodes a single still frame, so an ordinary thumbnail never animates.
		RequestBuilder<Bitmap> glideRequest = Glide.with(context).asBitmap();
		glideRequest.load(uri);
		glideRequest.apply(options);
		glideRequest.into(imageView);
	}

	@Override
	public void loadGifThumbnail(Context context, int resize, Drawable placeholder,
				  ImageView imageView, Uri uri) {
		//Gif缩略图加载配置
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.placeholder(placeholder)
				.override(resize, resize);
		RequestBuilder<GifDrawable> glideRequest = Glide.with(context).asGif();
		glideRequest.load(uri);
		glideRequest.apply(options);
		glideRequest.into(imageView);
	}

	@Override
	public void loadImage(Context context, int resizeX, int resizeY,
				  ImageView imageView, Uri uri) {
		//图片加载配置
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.override(resizeX, resizeY)
				.priority(Priority.HIGH);
		// HIGH priority moves this full image ahead of thumbnail requests still waiting in Glide's
		// queue.
		RequestBuilder<Drawable> glideRequest = Glide.with(context).load(uri);
		glideRequest.apply(options);
		glideRequest.into(imageView);
	}

	@Override
	public void loadGifImage(Context context, int resizeX, int resizeY,
				  ImageView imageView, Uri uri) {
		//Gif图片加载配置
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.override(resizeX, resizeY);
		RequestBuilder<GifDrawable> glideRequest = Glide.with(context).asGif();
		glideRequest.load(uri);
		glideRequest.apply(options);
		glideRequest.into(imageView);

	}
}
