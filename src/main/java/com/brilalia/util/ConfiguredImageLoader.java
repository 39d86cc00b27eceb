/*
 * Sets up the shared Universal Image Loader instance and three display presets: default, circular
 * avatar and rounded card. Each preset is wrapped in an instance that passes its options on every
 * call. configure must run before any static loader is used, since the fields stay null until
 * then.
 */
package com.brilalia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brilalia.R;

public class ConfiguredImageLoader {

	public static ConfiguredImageLoader DEFAULT_IMAGE_LOADER;
	public static ConfiguredImageLoader AVATAR_IMAGE_LOADER;
	public static ConfiguredImageLoader CARD_IMAGE_LOADER;

	private final DisplayImageOptions displayOptions;

	public ConfiguredImageLoader(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	public static void configure(Context context) {
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
				.delayBeforeLoading(30)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.cacheInMemory(true);

		// The builder is shared and mutable, so the default options are built before any displayer
		// is set; the card step then replaces the circular displayer that was set for avatars.
		DisplayImageOptions defaultDisplayOptions = optionsBuilder.build();
		DisplayImageOptions avatarDisplayOptions = optionsBuilder
				.displayer(new CircularDisplayer())
				.build();
		int cardCornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.card_corner_radius);
		DisplayImageOptions cardDisplayOptions = optionsBuilder
				.displayer(new RoundedCornersDisplayer(cardCornerRadius))
				.build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(defaultDisplayOptions);
		ImageLoaderConfiguration imageLoaderConfig = builder
				.build();
		ImageLoader.getInstance().init(imageLoaderConfig);

		DEFAULT_IMAGE_LOADER = new ConfiguredImageLoader(defaultDisplayOptions);
		AVATAR_IMAGE_LOADER = new ConfiguredImageLoader(avatarDisplayOptions);
		CARD_IMAGE_LOADER = new ConfiguredImageLoader(cardDisplayOptions);
	}

	public void displayImage(String imageUri, ImageView imageView) {
		// A null view is skipped, so callers can pass a view that is not there.
		if (imageView == null)
			return;

		ImageLoader.getInstance().displayImage(imageUri, imageView, displayOptions);
	}

	public void loadImage(String imageUri, SimpleImageLoadingListener listener) {
		// Loads without a target view; the result arrives through the listener.
		ImageLoader.getInstance().loadImage(imageUri, displayOptions, listener);
	}
}
