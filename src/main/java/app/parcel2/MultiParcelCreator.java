/*
 * Rebuilds one of 28 parcelable record types from a Parcel, picking the type by the integer given
 * at construction, and makes typed arrays for the same type. Most branches follow one pattern. A
 * bound named end comes from i_2.I, and a loop reads one int header per field and dispatches on
 * its low 16 bits. Unmatched headers go to i_2.H, and i_2.p receives the bound after the loop,
 * before the object is built. A few branches read fixed-order values straight from the parcel or
 * hand the parcel to a constructor. createFromParcel and newArray must map each type number to the
 * same class.
 */
package app.parcel2;

import app.parcel.AccountContext;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.appevents.i_2;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import java.util.ArrayList;

import items.IndexedItem;
import images.ImageRef;
import media.MediaPayload;
import media.MediaEvent;
import state.CounterState;
import state.FlagState;
import records.BundleRecord;
import actions.PendingAction;
import actions.TimedEvent;
import actions.ToggleState;
import actions.BoolRecord;
import actions.BinderRecord;
import tracks.FloatTrack;
import tracks.ParcelStream;
import descriptors.Descriptor;
import descriptors.DescriptorHolder;
import descriptors.LabelInfo;
import readers.ParcelReader;
import groups.ItemLabel;
import groups.ParcelBundle;
import groups.EntryList;
import groups.TitledItems;
import groups.GroupInfo;
import bundles.BundleHolder;

/**
 * Parcelable.Creator shared by several parcelable types; the type handled is chosen by {@code type}.
 */
public final class MultiParcelCreator implements Parcelable.Creator {

    /**
     * Chooses the class for both createFromParcel and newArray. The values 0 through 26 each map
     * to one class, and every other value, negative ones included, falls to the default branch
     * that builds BundleHolder.
     */
    public final int type;

    /**
     * Because type is final, one instance serves one class for its whole life. Passing 4, for
     * example, makes both methods produce StringPair.
     */
    public MultiParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Returns a new object of the class chosen by type, and the branches share no state. In the
     * tag-loop branches, a field that never appears keeps its initial value: null, 0, false, or -1
     * for the time in type 13. A field that appears twice keeps the later value, because each
     * match overwrites the local.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Case numbers here must match those in newArray exactly. Adding a type means adding a
        // case to both switches; otherwise the default branch would decode it as BundleHolder.
        switch (type) {
            case 0: {
                // end bounds the field loop: reading continues only while the data position is
                // below it.
                int end = i_2.I(parcel);
                PendingIntent pendingIntent = null;
                // If the position already equals end, the loop is skipped and the result is an
                // IntentHolder holding null.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field number, so
                    // a header of 0x00100001 counts as field 1; only field 1 is decoded here.
                    if (((char) header) != 1) {
                        // Any other field number is passed to i_2.H instead of being decoded.
                        i_2.H(header, parcel);
                    } else {
                        // Only field 1 feeds the IntentHolder; if it occurs more than once, the
                        // later value replaces the earlier one.
                        pendingIntent = (PendingIntent) i_2.j(parcel, header, PendingIntent.CREATOR);
                    }
                }
                // i_2.p gets the same end value after the loop and before the object is built, so
                // this call happens even when no field matched.
                i_2.p(end, parcel);
                return new IntentHolder(pendingIntent);
            }
            // Builds ResultData from three fields: field 1 is a nested StringPair (the class type
            // 4 builds), field 2 a string and field 3 an int. They reach the constructor in field
            // order.
            case 1: {
                int end = i_2.I(parcel);
                StringPair stringPair = null;
                String text = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        stringPair = (StringPair) i_2.j(parcel, header, StringPair.CREATOR);
                    } else if (field == 2) {
                        text = i_2.k(header, parcel);
                    } else if (field != 3) {
                        i_2.H(header, parcel);
                    } else {
                        code = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new ResultData(stringPair, text, code);
            }
            // Same layout as type 0, one PendingIntent at field 1, but it produces IntentWrapper;
            // only the creator's type number tells the two apart, not the data.
            case 2: {
                int end = i_2.I(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        i_2.H(header, parcel);
                    } else {
                        pendingIntent = (PendingIntent) i_2.j(parcel, header, PendingIntent.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new IntentWrapper(pendingIntent);
            }
            // Builds ProfileInfo from fields 1 to 9: seven strings, a Uri at field 5 and an
            // AccountContext at field 9. The string locals are named in order of appearance, so
            // fifth, sixth and seventh hold fields 6, 7 and 8.
            case 3: {
                int end = i_2.I(parcel);
                String first = null;
                String second = null;
                String third = null;
                String fourth = null;
                Uri uri = null;
                String fifth = null;
                String sixth = null;
                String seventh = null;
                AccountContext accountContext = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // A switch on the low 16 bits takes the place of the if chain used in shorter
                    // branches; field 0 and numbers 10 and up fall to default.
                    switch ((char) header) {
                        case 1:
                            first = i_2.k(header, parcel);
                            break;
                        case 2:
                            second = i_2.k(header, parcel);
                            break;
                        case 3:
                            third = i_2.k(header, parcel);
                            break;
                        case 4:
                            fourth = i_2.k(header, parcel);
                            break;
                        case 5:
                            uri = (Uri) i_2.j(parcel, header, Uri.CREATOR);
                            break;
                        case 6:
                            fifth = i_2.k(header, parcel);
                            break;
                        case 7:
                            sixth = i_2.k(header, parcel);
                            break;
                        case 8:
                            seventh = i_2.k(header, parcel);
                            break;
                        case 9:
                            accountContext = (AccountContext) i_2.j(parcel, header, AccountContext.CREATOR);
                            break;
                        default:
                            i_2.H(header, parcel);
                            break;
                    }
                }
                i_2.p(end, parcel);
                // Constructor order equals field-number order here, unlike types 6, 7, 13 and 23.
                return new ProfileInfo(first, second, third, fourth, uri, fifth, sixth, seventh, accountContext);
            }
            // Builds StringPair from two strings at fields 1 and 2; either stays null if absent.
            case 4: {
                int end = i_2.I(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        first = i_2.k(header, parcel);
                    } else if (field != 2) {
                        i_2.H(header, parcel);
                    } else {
                        second = i_2.k(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new StringPair(first, second);
            }
            // IndexedItem uses no bound or headers: an int and then a parcelable are read in fixed
            // order, so the writer must emit exactly these two values in this order.
            case 5: {
                IndexedItem indexedItem = new IndexedItem();
                indexedItem.index = parcel.readInt();
                // IndexedItem's class loader resolves the parcelable's class. The cast to ImageRef
                // throws ClassCastException if a non-null value of another class was written.
                indexedItem.image = (ImageRef) parcel.readParcelable(IndexedItem.class.getClassLoader());
                return indexedItem;
            }
            // Builds MediaPayload. Fields 1 to 5 carry a string, an int, a long, a byte array and
            // a Bundle, and field 1000 carries an int that the constructor takes first. A record
            // holding only fields 2 and 1000 yields MediaPayload(value of 1000, null, value of 2,
            // 0, null, null).
            case 6: {
                int end = i_2.I(parcel);
                String text = null;
                byte[] bytes = null;
                Bundle bundle = null;
                long longValue = 0;
                int secondInt = 0;
                int firstInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        text = i_2.k(header, parcel);
                    } else if (field == 2) {
                        secondInt = i_2.C(header, parcel);
                    } else if (field == 3) {
                        longValue = i_2.E(header, parcel);
                    } else if (field == 4) {
                        bytes = i_2.h(header, parcel);
                    } else if (field == 5) {
                        bundle = i_2.g(header, parcel);
                    } else if (field != 1000) {
                        i_2.H(header, parcel);
                    } else {
                        firstInt = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new MediaPayload(firstInt, text, secondInt, longValue, bytes, bundle);
            }
            // Builds MediaEvent. Fields 1 and 3 are ints, field 2 a PendingIntent, field 4 a
            // Bundle, field 5 a byte array and field 1000 an int. The constructor takes them in
            // the order 1000, 1, 2, 3, 4, 5.
            case 7: {
                int end = i_2.I(parcel);
                PendingIntent pendingIntent = null;
                Bundle bundle = null;
                byte[] bytes = null;
                int secondInt = 0;
                int firstInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        secondInt = i_2.C(header, parcel);
                    } else if (field == 2) {
                        pendingIntent = (PendingIntent) i_2.j(parcel, header, PendingIntent.CREATOR);
                    } else if (field == 3) {
                        thirdInt = i_2.C(header, parcel);
                    } else if (field == 4) {
                        bundle = i_2.g(header, parcel);
                    } else if (field == 5) {
                        bytes = i_2.h(header, parcel);
                    } else if (field != 1000) {
                        i_2.H(header, parcel);
                    } else {
                        firstInt = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new MediaEvent(firstInt, secondInt, pendingIntent, thirdInt, bundle, bytes);
            }
            // CounterState is read raw: a single int with no bound or header.
            case 8: {
                CounterState counterState = new CounterState();
                counterState.value = parcel.readInt();
                return counterState;
            }
            // The parcel goes to the FlagState constructor first, and the flag byte is read only
            // after it returns, so any reads the constructor makes come before this byte in the
            // stream.
            case 9: {
                FlagState flagState = new FlagState(parcel);
                // Any nonzero byte counts as true; only 0 yields false.
                flagState.flag = parcel.readByte() != 0;
                return flagState;
            }
            // Builds BundleRecord from ints at fields 1 and 2 and a Bundle at field 3, passed in
            // field order.
            case 10: {
                int end = i_2.I(parcel);
                Bundle bundle = null;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstInt = i_2.C(header, parcel);
                    } else if (field == 2) {
                        secondInt = i_2.C(header, parcel);
                    } else if (field != 3) {
                        i_2.H(header, parcel);
                    } else {
                        bundle = i_2.g(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new BundleRecord(firstInt, secondInt, bundle);
            }
            // SignInConfiguration recognizes only fields 2 and 5, a string and a
            // GoogleSignInOptions. Fields 1, 3 and 4, like all others, go to i_2.H and never reach
            // the constructor.
            case 11: {
                int end = i_2.I(parcel);
                String text = null;
                GoogleSignInOptions googleSignInOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        text = i_2.k(header, parcel);
                    } else if (field != 5) {
                        i_2.H(header, parcel);
                    } else {
                        googleSignInOptions = (GoogleSignInOptions) i_2.j(parcel, header, GoogleSignInOptions.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new SignInConfiguration(text, googleSignInOptions);
            }
            // Builds PendingAction from two ints, a PendingIntent and a string at fields 1 to 4,
            // in constructor order.
            case 12: {
                int end = i_2.I(parcel);
                int firstInt = 0;
                int secondInt = 0;
                PendingIntent pendingIntent = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstInt = i_2.C(header, parcel);
                    } else if (field == 2) {
                        secondInt = i_2.C(header, parcel);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) i_2.j(parcel, header, PendingIntent.CREATOR);
                    } else if (field != 4) {
                        i_2.H(header, parcel);
                    } else {
                        text = i_2.k(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new PendingAction(firstInt, secondInt, pendingIntent, text);
            }
            // Builds TimedEvent. time starts at -1 rather than 0, so a record without field 3
            // yields -1 and can be told apart from one that wrote 0.
            case 13: {
                int end = i_2.I(parcel);
                String text = null;
                long time = -1;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        text = i_2.k(header, parcel);
                    } else if (field == 2) {
                        intValue = i_2.C(header, parcel);
                    } else if (field != 3) {
                        i_2.H(header, parcel);
                    } else {
                        time = i_2.E(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                // The constructor takes field 2, then field 3, then field 1.
                return new TimedEvent(intValue, time, text);
            }
            // Builds ToggleState from a string at field 1, booleans at fields 2, 3, 5 and 6, and
            // an IBinder at field 4; the constructor order matches field order.
            case 14: {
                int end = i_2.I(parcel);
                String text = null;
                IBinder iBinder = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            text = i_2.k(header, parcel);
                            break;
                        case 2:
                            firstFlag = i_2.x(header, parcel);
                            break;
                        case 3:
                            secondFlag = i_2.x(header, parcel);
                            break;
                        case 4:
                            iBinder = i_2.B(header, parcel);
                            break;
                        case 5:
                            thirdFlag = i_2.x(header, parcel);
                            break;
                        case 6:
                            fourthFlag = i_2.x(header, parcel);
                            break;
                        default:
                            i_2.H(header, parcel);
                            break;
                    }
                }
                i_2.p(end, parcel);
                return new ToggleState(text, firstFlag, secondFlag, iBinder, thirdFlag, fourthFlag);
            }
            // Builds BoolRecord from a boolean at field 1, a string at field 2 and ints at fields
            // 3 and 4.
            case 15: {
                int end = i_2.I(parcel);
                String text = null;
                boolean flag = false;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        flag = i_2.x(header, parcel);
                    } else if (field == 2) {
                        text = i_2.k(header, parcel);
                    } else if (field == 3) {
                        firstInt = i_2.C(header, parcel);
                    } else if (field != 4) {
                        i_2.H(header, parcel);
                    } else {
                        secondInt = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new BoolRecord(flag, text, firstInt, secondInt);
            }
            // Builds BinderRecord from a string at field 1, an IBinder at field 2 and booleans at
            // fields 3 and 4; both flags default to false when absent.
            case 16: {
                int end = i_2.I(parcel);
                String text = null;
                IBinder iBinder = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        text = i_2.k(header, parcel);
                    } else if (field == 2) {
                        iBinder = i_2.B(header, parcel);
                    } else if (field == 3) {
                        firstFlag = i_2.x(header, parcel);
                    } else if (field != 4) {
                        i_2.H(header, parcel);
                    } else {
                        secondFlag = i_2.x(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new BinderRecord(text, iBinder, firstFlag, secondFlag);
            }
            // Like FlagState, FloatTrack gets the parcel in its constructor and then has its
            // fields filled by raw reads. The order float, float, list, float, boolean array must
            // match the writer exactly, since there are no tags.
            case 17: {
                FloatTrack floatTrack = new FloatTrack(parcel);
                floatTrack.firstValue = parcel.readFloat();
                floatTrack.secondValue = parcel.readFloat();
                // A fresh ArrayList is stored in values before readList fills it, using Float's
                // class loader for the elements.
                parcel.readList(floatTrack.values = new ArrayList(), Float.class.getClassLoader());
                floatTrack.thirdValue = parcel.readFloat();
                // Only element 0 of the boolean array is kept, so the writer must supply at least
                // one element; a zero-length array makes this index throw
                // ArrayIndexOutOfBoundsException.
                floatTrack.flag = parcel.createBooleanArray()[0];
                return floatTrack;
            }
            // ParcelStream takes the whole parcel in its constructor; nothing is read here.
            case 18:
                return new ParcelStream(parcel);
            // Builds DescriptorHolder from an int at field 1 and a Descriptor, the class type 20
            // builds, at field 2.
            case 19: {
                int end = i_2.I(parcel);
                int intValue = 0;
                Descriptor descriptor = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        intValue = i_2.C(header, parcel);
                    } else if (field != 2) {
                        i_2.H(header, parcel);
                    } else {
                        descriptor = (Descriptor) i_2.j(parcel, header, Descriptor.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new DescriptorHolder(intValue, descriptor);
            }
            // Builds Descriptor from an int at field 1 and, at field 2, a list decoded with
            // LabelInfo.CREATOR. The constructor takes the list first, and labels stays null, not
            // empty, when field 2 is absent.
            case 20: {
                int end = i_2.I(parcel);
                int intValue = 0;
                ArrayList labels = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        intValue = i_2.C(header, parcel);
                    } else if (field != 2) {
                        i_2.H(header, parcel);
                    } else {
                        labels = i_2.o(parcel, header, LabelInfo.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new Descriptor(labels, intValue);
            }
            // Builds LabelInfo from an int, a string and an int at fields 1 to 3, in field order.
            case 21: {
                int end = i_2.I(parcel);
                int firstInt = 0;
                String text = null;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstInt = i_2.C(header, parcel);
                    } else if (field == 2) {
                        text = i_2.k(header, parcel);
                    } else if (field != 3) {
                        i_2.H(header, parcel);
                    } else {
                        secondInt = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new LabelInfo(firstInt, text, secondInt);
            }
            // Like ParcelStream, ParcelReader takes the whole parcel in its constructor.
            case 22:
                return new ParcelReader(parcel);
            // Builds TitledItems from an int at field 1, a string at field 2 and an ItemLabel at
            // field 3. The constructor wants them reversed, ItemLabel first and the int last.
            case 23: {
                int end = i_2.I(parcel);
                ItemLabel itemLabel = null;
                int intValue = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        intValue = i_2.C(header, parcel);
                    } else if (field == 2) {
                        text = i_2.k(header, parcel);
                    } else if (field != 3) {
                        i_2.H(header, parcel);
                    } else {
                        itemLabel = (ItemLabel) i_2.j(parcel, header, ItemLabel.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new TitledItems(itemLabel, text, intValue);
            }
            // Builds GroupInfo from an int at field 1, a list decoded with EntryList.CREATOR at
            // field 2 and a string at field 3. The constructor takes int, string, list, so fields
            // 2 and 3 swap places.
            case 24: {
                int end = i_2.I(parcel);
                int intValue = 0;
                String text = null;
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        intValue = i_2.C(header, parcel);
                    } else if (field == 2) {
                        entries = i_2.o(parcel, header, EntryList.CREATOR);
                    } else if (field != 3) {
                        i_2.H(header, parcel);
                    } else {
                        text = i_2.k(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new GroupInfo(intValue, text, entries);
            }
            // Builds EntryList from an int, a string and a list decoded with TitledItems.CREATOR,
            // in field order. With types 23, 24 and 26 this forms a chain: ParcelBundle holds a
            // GroupInfo, which holds EntryLists, which hold TitledItems, each with one ItemLabel.
            case 25: {
                int end = i_2.I(parcel);
                int intValue = 0;
                String text = null;
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        intValue = i_2.C(header, parcel);
                    } else if (field == 2) {
                        text = i_2.k(header, parcel);
                    } else if (field != 3) {
                        i_2.H(header, parcel);
                    } else {
                        items = i_2.o(parcel, header, TitledItems.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new EntryList(intValue, text, items);
            }
            // Builds ParcelBundle from an int at field 1, a raw byte range at field 2 kept as its
            // own Parcel, and a GroupInfo at field 3.
            case 26: {
                int end = i_2.I(parcel);
                Parcel embeddedParcel = null;
                int intValue = 0;
                GroupInfo groupInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        intValue = i_2.C(header, parcel);
                    } else if (field != 2) {
                        if (field != 3) {
                            i_2.H(header, parcel);
                        } else {
                            groupInfo = (GroupInfo) i_2.j(parcel, header, GroupInfo.CREATOR);
                        }
                    } else {
                        // copy the raw bytes of this field into a separate parcel and skip past them
                        int size = i_2.G(header, parcel);
                        // The start of the field's bytes is captured before the position moves,
                        // because appendFrom needs it as the offset and the jump below is computed
                        // from it.
                        int dataPosition = parcel.dataPosition();
                        // A zero size leaves embeddedParcel null, even if an earlier field 2 had
                        // set it, and needs no position change since there are no bytes to pass
                        // over.
                        if (size == 0) {
                            embeddedParcel = null;
                        } else {
                            // The Parcel from Parcel.obtain is handed to ParcelBundle; this method
                            // does not recycle it.
                            embeddedParcel = Parcel.obtain();
                            embeddedParcel.appendFrom(parcel, dataPosition, size);
                            // Without this jump, the loop would read the copied bytes as headers.
                            // Position 40 with size 16 copies bytes 40 to 55 and resumes at 56.
                            parcel.setDataPosition(dataPosition + size);
                        }
                    }
                }
                i_2.p(end, parcel);
                return new ParcelBundle(intValue, embeddedParcel, groupInfo);
            }
            // Any type outside 0 to 26 lands here and builds BundleHolder from a Bundle at field
            // 2; field 1 and all other numbers go to i_2.H.
            default: {
                int end = i_2.I(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        i_2.H(header, parcel);
                    } else {
                        bundle = i_2.g(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new BundleHolder(bundle);
            }
        }
    }

    /**
     * Returns an all-null array of length size, typed to the class that createFromParcel builds
     * for this type. A negative size throws NegativeArraySizeException, and 0 yields an empty
     * array.
     */
    @Override
    public final Object[] newArray(int size) {
        // Each case must name the same class as the matching case in createFromParcel; storing a
        // decoded object into an array of a different element type would throw
        // ArrayStoreException.
        switch (this.type) {
            case 0: {
                return new IntentHolder[size];
            }
            case 1: {
                return new ResultData[size];
            }
            case 2: {
                return new IntentWrapper[size];
            }
            case 3: {
                return new ProfileInfo[size];
            }
            case 4: {
                return new StringPair[size];
            }
            case 5: {
                return new IndexedItem[size];
            }
            case 6: {
                return new MediaPayload[size];
            }
            case 7: {
                return new MediaEvent[size];
            }
            case 8: {
                return new CounterState[size];
            }
            case 9: {
                return new FlagState[size];
            }
            case 10: {
                return new BundleRecord[size];
            }
            case 11: {
                return new SignInConfiguration[size];
            }
            case 12: {
                return new PendingAction[size];
            }
            case 13: {
                return new TimedEvent[size];
            }
            case 14: {
                return new ToggleState[size];
            }
            case 15: {
                return new BoolRecord[size];
            }
            case 16: {
                return new BinderRecord[size];
            }
            case 17: {
                return new FloatTrack[size];
            }
            case 18: {
                return new ParcelStream[size];
            }
            case 19: {
                return new DescriptorHolder[size];
            }
            case 20: {
                return new Descriptor[size];
            }
            case 21: {
                return new LabelInfo[size];
            }
            case 22: {
                return new ParcelReader[size];
            }
            case 23: {
                return new TitledItems[size];
            }
            case 24: {
                return new GroupInfo[size];
            }
            case 25: {
                return new EntryList[size];
            }
            case 26: {
                return new ParcelBundle[size];
            }
            // Matches the default of createFromParcel, so unknown type numbers mean BundleHolder
            // in both methods.
            default: {
                return new BundleHolder[size];
            }
        }
    }
}
