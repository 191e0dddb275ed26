// Stand-in for the image loader the project names t: hands each request on to Picasso 2.5.2.
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class t {
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** Starts a request for the image at url. */
    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** The drawable shown until the image arrives. */
        public Request a(int placeholder) {
            creator.placeholder(placeholder);
            return this;
        }

        /** Loads into the view. */
        public void a(ImageView target) {
            creator.into(target);
        }
    }
}
