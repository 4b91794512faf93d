// Stand-in for the drjacky ImagePicker library (not served here): createIntent gives the
// platform's camera or gallery intent, with the size limits as extras.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class ImagePicker {

    public static final String EXTRA_MAX_WIDTH = "extra.max_width";
    public static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    public static final String EXTRA_KEEP_RATIO = "extra.keep_ratio";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Builder with(Activity activity) {
            return new Builder();
        }
    }

    public static final class Builder {

        private boolean camera;
        private int maxWidth;
        private int maxHeight;
        private boolean keepRatio;

        public Builder maxResultSize(int width, int height, boolean keepRatio) {
            maxWidth = width;
            maxHeight = height;
            this.keepRatio = keepRatio;
            return this;
        }

        public Builder cameraOnly() {
            camera = true;
            return this;
        }

        public Builder galleryOnly() {
            camera = false;
            return this;
        }

        /**
         * Unlike the library, whose intent opens its own picker activity that applies the size
         * limits, this gives the platform's camera or gallery intent, so nothing here reads the
         * size extras.
         */
        public Intent createIntent() {
            final Intent intent = camera
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            return intent.putExtra(EXTRA_MAX_WIDTH, maxWidth).putExtra(EXTRA_MAX_HEIGHT, maxHeight)
                    .putExtra(EXTRA_KEEP_RATIO, keepRatio);
        }
    }
}
