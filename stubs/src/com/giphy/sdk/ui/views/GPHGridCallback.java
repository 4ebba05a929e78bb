// Stand-in for the Giphy SDK's GPHGridCallback (com.giphy.sdk:ui, not served): never called, as no grid loads.
package com.giphy.sdk.ui.views;

import com.giphy.sdk.core.models.Media;

public interface GPHGridCallback {
    void onContentUpdated();

    void onMediaSelected(Media media);
}
