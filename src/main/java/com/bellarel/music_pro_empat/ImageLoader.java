package com.bellarel.music_pro_empat;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a row's image from its URL, showing the disc image until it arrives.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        // Picasso drops an earlier request on the same ImageView, so a recycled row never ends up
        // with another row's image.
        Picasso.with(context).load(url).placeholder(R.drawable.disc).into(imageView);
    }
}
