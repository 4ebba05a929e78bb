// Stand-in for the Giphy SDK's GPHContentType (com.giphy.sdk:ui, not served).
package com.giphy.sdk.ui;

public enum GPHContentType {
    gif, sticker, text, emoji, recents
}
