package com.app.inbox;

import com.app.tabs.TabPageFragment;

/** A tab page of the other version's messages screen (received, sent, visits, requests, favourites). */
public class InboxListFragment extends TabPageFragment {
}
