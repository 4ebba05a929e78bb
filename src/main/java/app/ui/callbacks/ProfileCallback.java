/*
 * Handles the profile screen's server response and the taps on items in its horizontal fans,
 * friends and groups rows, choosing the behaviour by index. With index 0, invoke takes the profile
 * JSONObject and copies name, photo, age, location, about text, counters and lists into
 * ProfileActivity fields and views. Along the way it creates further ProfileCallback instances
 * with indices 1, 2 and 3 as the rows' item-click handlers. Those handlers pass the tapped
 * ItemState, a list kind and the profile's userName to openListFromItem. Views are reached through
 * activity.binding, and the progress view is swapped for the content only after every step has
 * succeeded.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.model.ItemState;
import app.ui.adapter.ActionClickListener;
import app.ui.adapter.ClickDispatcher;
import app.ui.adapter.MixedAdapter;
import app.ui.adapter.MultiTypeAdapter;
import databinding.ProfileBinding;

import androidx.appcompat.app.ActionBar;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.mirovan.R;
import com.mirovan.ui.activity.ProfileActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Kotlin's one-argument function type so instances can be handed to MixedAdapter as
 * click handlers. invoke returns Unit.INSTANCE whenever it returns normally.
 */
public final class ProfileCallback implements Function1 {
    // 0 fills the profile from the server response; 1, 2 and 3 open the fans, friends and groups lists
    public final int index;
    /**
     * Shared by all four behaviours: case 0 writes its fields, and the list cases read userName
     * from it.
     */
    public final ProfileActivity activity;

    public ProfileCallback(ProfileActivity profileActivity, int i) {
        this.index = i;
        activity = profileActivity;
    }

    /**
     * obj must be a JSONObject for index 0 and an ItemState for every other index. A null obj
     * fails the Kotlin null check with an exception, and a wrong type fails the cast.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ProfileActivity activity = this.activity;
        // Index 0 parses the profile. Indices 1, 2 and 3 differ only in the list kind passed to
        // openListFromItem, and any other index behaves like 3.
        switch (index) {
            case 0: {
                // The cast and the null check run before the try, so a wrong or null argument
                // propagates to the caller instead of being recorded.
                JSONObject jsonObject = (JSONObject) obj;
                int mode = ProfileActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
                activity.getClass();
                // Everything from here to the end of the profile fill sits in one try block. A
                // missing key makes JSONObject.getString throw JSONException, and a non-numeric
                // count makes parseInt throw. Either is recorded to Crashlytics, and the rest of
                // the fill is skipped.
                try {
                    // A response whose error key is missing or JSON null is treated as a profile.
                    // Any other error value leads to showInfoDialog and nothing else is filled.
                    if (jsonObject.isNull("error")) {
                        // userName is set first because the action bar title, the name label and
                        // every later list-item tap depend on it.
                        activity.userName = jsonObject.getString("nm");
                        activity.userPhoto = jsonObject.getString("ft");
                        // The id stored under user.id in preferences is compared with the viewed
                        // profile's userId to tell the own profile from another user's. The same
                        // test is repeated before the action buttons are set up.
                        String userId = activity.getPreferences().getString("user.id", "");
                        // userId must already be set on the activity when the response arrives. If
                        // it is not, the throw below is caught and recorded, and nothing else is
                        // filled.
                        String profileUserId = activity.userId;
                        if (profileUserId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("userId");
                            throw null;
                        } else if (!Intrinsics.areEqual(userId, profileUserId)) {
                            // c_fav is read only for another user's profile. isFavorite becomes
                            // true exactly when its value is the string "0", so "1" gives false.
                            activity.isFavorite = jsonObject.getString("c_fav").equals("0");
                        }
                        // The title is set only when the activity has a support action bar; a null
                        // action bar is skipped without error.
                        ActionBar actionBar = activity.getSupportActionBar();
                        if (actionBar != null) {
                            String userName = activity.userName;
                            if (userName != null) {
                                actionBar.setTitle(userName);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("userName");
                                throw null;
                            }
                        }
                        // binding is read afresh before each view access, and every read throws
                        // UninitializedPropertyAccessException if it is still unset. Because that
                        // happens inside the try, an unset binding is recorded to Crashlytics
                        // instead of crashing.
                        ProfileBinding profileBinding = activity.binding;
                        if (profileBinding != null) {
                            // Orientation 0 is LinearLayoutManager.HORIZONTAL and reverse layout
                            // is off. The fans row is configured even when the response has no
                            // ufas array.
                            profileBinding.fansRecycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                            ArrayList fansList = activity.fansList;
                            // Index 1 makes a tap on a fan item open the fans list through
                            // openListFromItem.
                            ProfileCallback itemClickCallback = new ProfileCallback(activity, 1);
                            MixedAdapter mixedAdapter = new MixedAdapter(fansList, itemClickCallback);
                            // Kept in activity.fansAdapter so that the insertion notice after the
                            // fans loop can reach it.
                            activity.fansAdapter = mixedAdapter;
                            ProfileBinding profileBinding2 = activity.binding;
                            if (profileBinding2 != null) {
                                // The adapter is attached before any fans are added, which is why
                                // an insertion notice is sent once the list is filled.
                                profileBinding2.fansRecycler.setAdapter(mixedAdapter);
                                StringBuilder sb = new StringBuilder();
                                String name = activity.userName;
                                if (name != null) {
                                    // The label joins the name and the idade value with a comma
                                    // and a space: userName "Sam" and idade "25" give "Sam, 25".
                                    String nameAndAge = sb.append(name).append(", ").append(jsonObject.getString("idade")).toString();
                                    ProfileBinding profileBinding3 = activity.binding;
                                    if (profileBinding3 != null) {
                                        profileBinding3.nameAgeText.setText(nameAndAge);
                                        ProfileBinding profileBinding4 = activity.binding;
                                        if (profileBinding4 != null) {
                                            // The same joined text is formatted into the
                                            // profile_cd_name string and set as the view's content
                                            // description, so accessibility services announce name
                                            // and age.
                                            profileBinding4.nameAgeText.setContentDescription(activity.getString(R.string.profile_cd_name, nameAndAge));
                                            // A drawable id of 0 means no drawable, so each icon
                                            // is left out unless its own condition holds.
                                            int online = 0;
                                            // isNull is tested first, so a missing online key is
                                            // not an error. Only the exact string "1" sets the
                                            // online icon, so "0" or "true" leave it off.
                                            if (!jsonObject.isNull("online") && jsonObject.getString("online").equals("1")) {
                                                online = R.drawable.ic_online;
                                            }
                                            int verified = 0;
                                            // verificado only has to be present and not JSON null.
                                            // Its value is never compared, so any value sets the
                                            // verified icon.
                                            if (!jsonObject.isNull("verificado")) {
                                                verified = R.drawable.ic_verified;
                                            }
                                            // The online icon goes at the start of the label and
                                            // the verified icon at the end. The call is skipped
                                            // when neither applies, which leaves any existing
                                            // compound drawables in place.
                                            if (online != 0 || verified != 0) {
                                                ProfileBinding profileBinding5 = activity.binding;
                                                if (profileBinding5 != null) {
                                                    profileBinding5.nameAgeText.setCompoundDrawablesRelativeWithIntrinsicBounds(online, 0, verified, 0);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            }
                                            ProfileBinding profileBinding6 = activity.binding;
                                            if (profileBinding6 != null) {
                                                // locationText and aboutText take the loc and sobre
                                                // strings as sent. Both keys must exist, or
                                                // JSONException ends the fill here.
                                                profileBinding6.locationText.setText(jsonObject.getString("loc"));
                                                ProfileBinding profileBinding7 = activity.binding;
                                                if (profileBinding7 != null) {
                                                    profileBinding7.aboutText.setText(jsonObject.getString("sobre"));
                                                    String fansCountText = jsonObject.getString("c_fas");
                                                    Intrinsics.checkNotNullExpressionValue(fansCountText, "getString(...)");
                                                    // followersCount keeps c_fas as an int for the
                                                    // own-profile fans heading built near the end. A
                                                    // value such as "12" parses to 12, while "1k" throws
                                                    // NumberFormatException and aborts the fill before
                                                    // any list is shown.
                                                    activity.followersCount = Integer.parseInt(fansCountText);
                                                    // Fans are added only when ufas is present and not
                                                    // JSON null; without it the fans row stays empty.
                                                    if (!jsonObject.isNull("ufas")) {
                                                        JSONArray fansArray = jsonObject.getJSONArray("ufas");
                                                        int fansLength = fansArray.length();
                                                        // Items are appended in array order, so the first
                                                        // entry of ufas becomes position 0 in the row.
                                                        for (int i = 0; i < fansLength; i++) {
                                                            JSONObject fan = fansArray.getJSONObject(i);
                                                            String fanId = fan.getString("id");
                                                            String fanName = fan.getString("nm");
                                                            Intrinsics.checkNotNullExpressionValue(fanName, "getString(...)");
                                                            String fanPhoto = fan.getString("ft");
                                                            // Each fan object must carry id, nm and ft, or
                                                            // getString throws JSONException and the fill stops
                                                            // partway through the row.
                                                            fansList.add(new ItemState(fanId, fanName, fanPhoto));
                                                        }
                                                        String seeMore = activity.getString(R.string.profile_see_more);
                                                        Intrinsics.checkNotNullExpressionValue(seeMore, "getString(...)");
                                                        // A trailing see-more entry with null id and photo
                                                        // closes the list. It is appended even when ufas is
                                                        // an empty array, so the list then holds only that
                                                        // entry.
                                                        fansList.add(new ItemState(null, seeMore, null));
                                                        RecyclerView.Adapter adapter = activity.fansAdapter;
                                                        if (adapter != null) {
                                                            // The insertion is reported from position 0 across
                                                            // the whole list size, counting the see-more entry,
                                                            // so three fans give a range of four items. That
                                                            // range matches the added rows only while fansList
                                                            // was empty before this response.
                                                            adapter.notifyItemRangeInserted(0, fansList.size());
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("fansAdapter");
                                                            throw null;
                                                        }
                                                    }
                                                    // Unlike the fans row, the friends row gets its
                                                    // layout manager and adapter only inside this
                                                    // branch, after the list is filled. No insertion
                                                    // notice is needed, and a missing ami leaves the row
                                                    // without an adapter.
                                                    if (!jsonObject.isNull("ami")) {
                                                        JSONArray friendsArray = jsonObject.getJSONArray("ami");
                                                        int friendsLength = friendsArray.length();
                                                        for (int i = 0; i < friendsLength; i++) {
                                                            JSONObject friend = friendsArray.getJSONObject(i);
                                                            String friendId = friend.getString("id");
                                                            String friendName = friend.getString("nm");
                                                            Intrinsics.checkNotNullExpressionValue(friendName, "getString(...)");
                                                            String friendPhoto = friend.getString("ft");
                                                            ArrayList friendsList = activity.friendsList;
                                                            // Friends use the same id, nm and ft keys as fans
                                                            // and are collected in activity.friendsList.
                                                            friendsList.add(new ItemState(friendId, friendName, friendPhoto));
                                                        }
                                                        String seeMore = activity.getString(R.string.profile_see_more);
                                                        Intrinsics.checkNotNullExpressionValue(seeMore, "getString(...)");
                                                        // The friends list also ends with a see-more entry,
                                                        // appended even when ami is an empty array.
                                                        activity.friendsList.add(new ItemState(null, seeMore, null));
                                                        ProfileBinding profileBinding8 = activity.binding;
                                                        if (profileBinding8 != null) {
                                                            // Horizontal, non-reversed layout, the same as the
                                                            // fans row.
                                                            profileBinding8.friendsRecycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                                                            ProfileBinding profileBinding9 = activity.binding;
                                                            if (profileBinding9 != null) {
                                                                RecyclerView friendsRecycler = profileBinding9.friendsRecycler;
                                                                // Index 2 makes a tapped friend item open the
                                                                // friends list.
                                                                ProfileCallback friendClickCallback = new ProfileCallback(activity, 2);
                                                                friendsRecycler.setAdapter(new MixedAdapter(activity.friendsList, friendClickCallback));
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    }
                                                    // The friends heading is the home_friends text
                                                    // followed by the c_amigos count in parentheses,
                                                    // used as a string without parsing, so c_amigos "7"
                                                    // gives a heading ending in " (7)". A missing
                                                    // c_amigos throws here, even when ami was present.
                                                    String friendsTitle = activity.getString(R.string.home_friends) + " (" + jsonObject.getString("c_amigos") + ")";
                                                    ProfileBinding profileBinding10 = activity.binding;
                                                    if (profileBinding10 != null) {
                                                        profileBinding10.friendsTitle.setText(friendsTitle);
                                                        // Groups follow the friends pattern but read their
                                                        // name from name and their image from capa, instead
                                                        // of nm and ft.
                                                        if (!jsonObject.isNull("grupos")) {
                                                            JSONArray groupsArray = jsonObject.getJSONArray("grupos");
                                                            int groupsLength = groupsArray.length();
                                                            for (int i = 0; i < groupsLength; i++) {
                                                                JSONObject group = groupsArray.getJSONObject(i);
                                                                String groupId = group.getString("id");
                                                                String groupName = group.getString("name");
                                                                Intrinsics.checkNotNullExpressionValue(groupName, "getString(...)");
                                                                String groupCover = group.getString("capa");
                                                                ArrayList groupsList = activity.groupsList;
                                                                groupsList.add(new ItemState(groupId, groupName, groupCover));
                                                            }
                                                            String seeMore = activity.getString(R.string.profile_see_more);
                                                            Intrinsics.checkNotNullExpressionValue(seeMore, "getString(...)");
                                                            // The groups see-more entry follows the same rule as
                                                            // for fans and friends, including when grupos is an
                                                            // empty array.
                                                            activity.groupsList.add(new ItemState(null, seeMore, null));
                                                            ProfileBinding profileBinding11 = activity.binding;
                                                            if (profileBinding11 != null) {
                                                                profileBinding11.groupsRecycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                                                                ProfileBinding profileBinding12 = activity.binding;
                                                                if (profileBinding12 != null) {
                                                                    RecyclerView groupsRecycler = profileBinding12.groupsRecycler;
                                                                    // Index 3 makes a tapped group open the groups list;
                                                                    // any index above 3 would behave the same way.
                                                                    ProfileCallback groupClickCallback = new ProfileCallback(activity, 3);
                                                                    groupsRecycler.setAdapter(new MixedAdapter(activity.groupsList, groupClickCallback));
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        }
                                                        // The groups heading uses c_grupos in the same way
                                                        // and is set whether or not a grupos array was sent.
                                                        String groupsTitle = activity.getString(R.string.profile_groups_title) + " (" + jsonObject.getString("c_grupos") + ")";
                                                        ProfileBinding profileBinding13 = activity.binding;
                                                        if (profileBinding13 != null) {
                                                            profileBinding13.groupsTitle.setText(groupsTitle);
                                                            ProfileBinding profileBinding14 = activity.binding;
                                                            if (profileBinding14 != null) {
                                                                // The see-more control for groups is wired with
                                                                // ProfileClickListener index 5, even when the groups
                                                                // row is empty.
                                                                profileBinding14.groupsMore.setOnClickListener(new ProfileClickListener(activity, 5));
                                                                // Collects the photo URLs in array order from fotos,
                                                                // where each entry is an object with a url key.
                                                                // Without fotos the list stays empty but is still
                                                                // passed on below.
                                                                ArrayList photoUrls = new ArrayList();
                                                                if (!jsonObject.isNull("fotos")) {
                                                                    JSONArray photosArray = jsonObject.getJSONArray("fotos");
                                                                    int photosLength = photosArray.length();
                                                                    for (int i = 0; i < photosLength; i++) {
                                                                        // Each element must be an object; a plain string in
                                                                        // fotos makes getJSONObject throw and aborts the
                                                                        // fill.
                                                                        photoUrls.add(photosArray.getJSONObject(i).getString("url"));
                                                                    }
                                                                }
                                                                ProfileBinding profileBinding15 = activity.binding;
                                                                if (profileBinding15 != null) {
                                                                    // The same list instance goes both to the click
                                                                    // dispatcher and to the pager adapter below.
                                                                    profileBinding15.photoContainer.setOnClickListener(new ClickDispatcher(23, activity, photoUrls));
                                                                    int size = photoUrls.size();
                                                                    // The verified photo appears only when verificado is
                                                                    // present and there is at least one photo. With two
                                                                    // photos and verificado set, the first URL is shown,
                                                                    // circle-cropped by Glide into verifiedPhoto.
                                                                    if (!jsonObject.isNull("verificado") && size > 0) {
                                                                        ProfileBinding profileBinding16 = activity.binding;
                                                                        if (profileBinding16 != null) {
                                                                            profileBinding16.verifiedPhotoLayout.setVisibility(0);
                                                                            // Glide.with(view) ties this request to the
                                                                            // lifecycle of the screen that holds verifiedPhoto.
                                                                            RequestBuilder request = (RequestBuilder) Glide.with(profileBinding16.verifiedPhoto).load((String) photoUrls.get(0)).circleCrop();
                                                                            ProfileBinding profileBinding17 = activity.binding;
                                                                            if (profileBinding17 != null) {
                                                                                request.into(profileBinding17.verifiedPhoto);
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    }
                                                                    ProfileBinding profileBinding18 = activity.binding;
                                                                    if (profileBinding18 != null) {
                                                                        // An offscreen limit of 1 makes ViewPager2 keep one
                                                                        // page built on each side of the current one.
                                                                        profileBinding18.viewPager.setOffscreenPageLimit(1);
                                                                        ProfileBinding profileBinding19 = activity.binding;
                                                                        if (profileBinding19 != null) {
                                                                            profileBinding19.viewPager.setAdapter(new MultiTypeAdapter(6, photoUrls));
                                                                            // The tab indicator is shown and linked to the pager
                                                                            // only when there are at least two photos. With
                                                                            // three photos it gets three tabs, and with one or
                                                                            // none it keeps its earlier visibility.
                                                                            if (size > 1) {
                                                                                ProfileBinding profileBinding20 = activity.binding;
                                                                                if (profileBinding20 != null) {
                                                                                    profileBinding20.photoIndicator.setVisibility(0);
                                                                                    ProfileBinding profileBinding21 = activity.binding;
                                                                                    if (profileBinding21 != null) {
                                                                                        final TabLayout tabLayout = profileBinding21.photoIndicator;
                                                                                        final ViewPager2 viewPager2 = profileBinding21.viewPager;
                                                                                        // attach() binds one tab to each pager page, and
                                                                                        // MultiCallback with index 0 configures each tab as
                                                                                        // it is created.
                                                                                        new TabLayoutMediator(tabLayout, viewPager2, new MultiCallback(0)).attach();
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            }
                                                                            // The own-profile test is repeated with a fresh read
                                                                            // of user.id and userId.
                                                                            String currentId = activity.getPreferences().getString("user.id", "");
                                                                            String viewedId = activity.userId;
                                                                            if (viewedId == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("userId");
                                                                                throw null;
                                                                            } else if (!Intrinsics.areEqual(currentId, viewedId)) {
                                                                                String addState = jsonObject.getString("c_add");
                                                                                // c_add picks the main action: "1" binds add-friend,
                                                                                // "2" binds follow, and every other value, such as
                                                                                // "0", binds cancel-request.
                                                                                if (Intrinsics.areEqual(addState, "1")) {
                                                                                    activity.bindAddFriendButton();
                                                                                } else if (Intrinsics.areEqual(addState, "2")) {
                                                                                    activity.bindFollowButton();
                                                                                } else {
                                                                                    activity.bindCancelRequestButton();
                                                                                }
                                                                                ProfileBinding profileBinding22 = activity.binding;
                                                                                if (profileBinding22 != null) {
                                                                                    // actionButton becomes visible whatever value c_add
                                                                                    // held.
                                                                                    profileBinding22.actionButton.setVisibility(0);
                                                                                    // friendRequested is true exactly when c_enc equals
                                                                                    // "0". toggleFriendRequest then runs with false,
                                                                                    // before any click listener is attached.
                                                                                    activity.friendRequested = jsonObject.getString("c_enc").equals("0");
                                                                                    activity.toggleFriendRequest(false);
                                                                                    ProfileBinding profileBinding23 = activity.binding;
                                                                                    if (profileBinding23 != null) {
                                                                                        // addFriendIcon and secondaryActionButton get
                                                                                        // ProfileClickListener indices 0 and 1 respectively.
                                                                                        profileBinding23.addFriendIcon.setOnClickListener(new ProfileClickListener(activity, 0));
                                                                                        ProfileBinding profileBinding24 = activity.binding;
                                                                                        if (profileBinding24 != null) {
                                                                                            profileBinding24.secondaryActionButton.setOnClickListener(new ProfileClickListener(activity, 1));
                                                                                            // following is true exactly when c_seguir equals
                                                                                            // "0". The m_nm and m_ft values are then passed both
                                                                                            // to toggleFollow and to the follow button's
                                                                                            // ActionClickListener with index 12.
                                                                                            activity.following = jsonObject.getString("c_seguir").equals("0");
                                                                                            String myName = jsonObject.getString("m_nm");
                                                                                            String myPhoto = jsonObject.getString("m_ft");
                                                                                            Intrinsics.checkNotNull(myName);
                                                                                            Intrinsics.checkNotNull(myPhoto);
                                                                                            activity.toggleFollow(myName, myPhoto, false);
                                                                                            ProfileBinding profileBinding25 = activity.binding;
                                                                                            if (profileBinding25 != null) {
                                                                                                profileBinding25.followButton.setOnClickListener(new ActionClickListener(activity, myName, myPhoto, 12));
                                                                                                ProfileBinding profileBinding26 = activity.binding;
                                                                                                if (profileBinding26 != null) {
                                                                                                    // The follow button and the other-user bar and
                                                                                                    // footer are made visible only on this path, so the
                                                                                                    // own profile does not get them here.
                                                                                                    profileBinding26.followButton.setVisibility(0);
                                                                                                    ProfileBinding profileBinding27 = activity.binding;
                                                                                                    if (profileBinding27 != null) {
                                                                                                        profileBinding27.otherUserBar.setVisibility(0);
                                                                                                        ProfileBinding profileBinding28 = activity.binding;
                                                                                                        if (profileBinding28 != null) {
                                                                                                            profileBinding28.otherUserFooter.setVisibility(0);
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                } else {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                            throw null;
                                                                                        }
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                // On the own profile only, the fans heading is built
                                                                                // from the profile_fans text and followersCount, so
                                                                                // a c_fas of "12" gives a heading ending in " (12)".
                                                                                String fansTitle = activity.getString(R.string.profile_fans) + " (" + activity.followersCount + ")";
                                                                                ProfileBinding profileBinding29 = activity.binding;
                                                                                if (profileBinding29 != null) {
                                                                                    profileBinding29.fansTitle.setText(fansTitle);
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            }
                                                                            // Asks Android to recreate the options menu, so it
                                                                            // is rebuilt with the fields filled above.
                                                                            activity.invalidateOptionsMenu();
                                                                            ProfileBinding profileBinding30 = activity.binding;
                                                                            if (profileBinding30 != null) {
                                                                                // Hiding progress and revealing contentLayout are
                                                                                // the last steps, so any exception earlier in the
                                                                                // try leaves the progress view showing and the
                                                                                // content hidden.
                                                                                profileBinding30.progress.setVisibility(8);
                                                                                ProfileBinding profileBinding31 = activity.binding;
                                                                                if (profileBinding31 != null) {
                                                                                    profileBinding31.contentLayout.setVisibility(0);
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("userName");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        // A non-null error only shows the info dialog; the visibility of progress
                        // and content is left unchanged.
                        activity.showInfoDialog();
                    }
                } catch (Exception e) {
                    // Exceptions are recorded to Crashlytics instead of being rethrown, so invoke
                    // still returns Unit after a failed fill.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return unit;
            }
            case 1: {
                // Taps from the fans row arrive as the tapped ItemState, which may be the see-more
                // entry with null id and photo.
                ItemState itemState = (ItemState) obj;
                int mode = ProfileActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(itemState, "vipsItem");
                String userName = activity.userName;
                if (userName != null) {
                    // List kind 1 is for fans. userName must already have been set by the index 0
                    // fill, or UninitializedPropertyAccessException is thrown.
                    activity.openListFromItem(itemState, 1, userName);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("userName");
                throw null;
            }
            // Taps from the friends row get the same checks as the fans case.
            case 2: {
                ItemState itemState = (ItemState) obj;
                int mode = ProfileActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(itemState, "vipsItem");
                String userName = activity.userName;
                if (userName != null) {
                    // List kind 2 is for friends, with the same requirement on userName.
                    activity.openListFromItem(itemState, 2, userName);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("userName");
                throw null;
            }
            // Every index not handled above, normally 3 from the groups row, opens list kind 3.
            default: {
                ItemState itemState = (ItemState) obj;
                int mode = ProfileActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(itemState, "vipsItem");
                String userName = activity.userName;
                if (userName != null) {
                    activity.openListFromItem(itemState, 3, userName);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("userName");
                throw null;
            }
        }
    }
}
