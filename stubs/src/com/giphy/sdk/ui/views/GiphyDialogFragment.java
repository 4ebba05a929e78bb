// Stand-in for the Giphy SDK's GiphyDialogFragment (com.giphy.sdk:ui, not served): only its selection listener.
package com.giphy.sdk.ui.views;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;

public class GiphyDialogFragment {
    public interface GifSelectionListener {
        void onGifSelected(Media media, GPHContentType selectedContentType);

        void onDismissed(GPHContentType selectedContentType);
    }
}
