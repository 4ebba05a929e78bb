/*
 * Turns parcel data back into objects for thirty record classes, choosing by an integer fixed when
 * the creator is built. newArray and createFromParcel switch on that same integer, so kinds 0
 * through 28 each map to one class and every other value maps to MixedValueParcel in both methods.
 * Most kinds read a tagged layout: a bound from I, then a loop that reads an int header, takes its
 * low 16 bits as a field id and stores the value in a local, and finally a call to p and the
 * constructor. Kinds 6, 7, 8 and 23 instead read bare values in a fixed order, and kind 9 hands
 * the parcel to its class's constructor. A field that never appears keeps the local's starting
 * value, and a field that appears twice keeps the later value.
 */
package parcel.creators;

import static com.facebook.appevents.i_2.A;
import static com.facebook.appevents.i_2.B;
import static com.facebook.appevents.i_2.C;
import static com.facebook.appevents.i_2.E;
import static com.facebook.appevents.i_2.F;
import static com.facebook.appevents.i_2.G;
import static com.facebook.appevents.i_2.H;
import static com.facebook.appevents.i_2.I;
import static com.facebook.appevents.i_2.L;
import static com.facebook.appevents.i_2.g;
import static com.facebook.appevents.i_2.j;
import static com.facebook.appevents.i_2.k;
import static com.facebook.appevents.i_2.m;
import static com.facebook.appevents.i_2.o;
import static com.facebook.appevents.i_2.p;
import static com.facebook.appevents.i_2.x;
import static com.facebook.appevents.i_2.y;
import static com.facebook.appevents.i_2.z;

import savedstate.IntArrayHolderParcel;
import savedstate.IntPairParcel;
import savedstate.IntRangeWithArray;

import records.BundleParcel;
import records.CompositeTaskParcel;
import records.LargeSettingsParcel;
import records.NamedBundleParcel;
import records.SingleBundleParcel;
import records.StringLongIntParcel;
import records.TimedValueParcel;

import connection.ConnectionInfoParcel;
import connection.IntStringParcel;
import connection.IntValueParcel;
import connection.IntentHolderParcel;
import connection.MixedValueParcel;
import connection.StringPairParcel;

import binder.BinderFlagParcel;
import binder.BinderPairFlagParcel;
import ranges.LongRangeParcel;
import reader.ParcelReaderValue;
import requests.ConfigHolderParcel;
import requests.IntentIntPairParcel;
import requests.RequestHolderParcel;
import requests.StringListHolderParcel;
import results.ResultParcel;
import settings.FlagSettingsParcel;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One creator for many parcelable types; {@code kind} selects which type is read or allocated.
 */
public final class ParcelCreatorDispatcher implements Parcelable.Creator {
    /**
     * kind is final, so one creator instance always builds the same class; the value is never
     * range-checked, and anything outside 0 to 28 selects the MixedValueParcel branches.
     */
    public final int kind;

    /**
     * The argument becomes kind unchanged; a negative or very large value is accepted here and
     * later falls to the default branches.
     */
    public ParcelCreatorDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Allocates an empty array of the class that createFromParcel returns for the same kind, so
     * the two switches must list the same classes under the same numbers; changing one mapping
     * without the other hands callers arrays whose element type does not match the created
     * objects. A negative size throws NegativeArraySizeException, as any Java array allocation
     * does.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ListPendingIntentBundle[i];
            case 1:
                return new ListIntParcel[i];
            case 2:
                return new FourIntParcel[i];
            case 3:
                return new TwoIntParcel[i];
            case 4:
                return new StringListParcel[i];
            case 5:
                return new TimedLimitParcel[i];
            case 6:
                return new IntPairParcel[i];
            case 7:
                return new IntRangeWithArray[i];
            case 8:
                return new IntArrayHolderParcel[i];
            case 9:
                return new ParcelReaderValue[i];
            case 10:
                return new BinderFlagParcel[i];
            case 11:
                return new BinderPairFlagParcel[i];
            case 12:
                return new CompositeTaskParcel[i];
            case 13:
                return new SingleBundleParcel[i];
            case 14:
                return new BundleParcel[i];
            case 15:
                return new NamedBundleParcel[i];
            case 16:
                return new StringLongIntParcel[i];
            case 17:
                return new TimedValueParcel[i];
            case 18:
                return new LargeSettingsParcel[i];
            case 19:
                return new IntentIntPairParcel[i];
            case 20:
                return new StringListHolderParcel[i];
            case 21:
                return new ConfigHolderParcel[i];
            case 22:
                return new RequestHolderParcel[i];
            case 23:
                return new LongRangeParcel[i];
            case 24:
                return new FlagSettingsParcel[i];
            case 25:
                return new StringPairParcel[i];
            case 26:
                return new IntValueParcel[i];
            case 27:
                return new ConnectionInfoParcel[i];
            case 28:
                return new IntStringParcel[i];
            // Reached for every kind above 28 and for every negative kind, matching the default
            // branch of createFromParcel.
            default:
                return new MixedValueParcel[i];
        }
    }

    /**
     * Each branch reads its own record and returns the new object; the tagged kinds pass ids they
     * have no branch for to H, while the fixed-order kinds 6, 7, 8 and 23 depend on the writer
     * using exactly the order read here.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            // Kind 0: field 1 gives the string list through m, field 2 a PendingIntent built with
            // the platform CREATOR, field 3 the text. text starts as an empty string rather than
            // null, so a record without field 3 still yields "" while the other two stay null.
            case 0: {
                int end = I(parcel);
                String text = "";
                PendingIntent pendingIntent = null;
                ArrayList strings = null;
                // The loop runs while the position is below end; each pass reads one header and
                // then hands the parcel to the reader chosen for that header.
                while (parcel.dataPosition() < end) {
                    // The header is read as a whole int, and the full value, not just the id, is
                    // what each reader below receives.
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits as the field id; for a header of
                    // 0x00080003 the id is 3, and the upper half plays no part in choosing a
                    // branch.
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                // Any id other than 1, 2 or 3 is passed to H together with the
                                // full header.
                                H(header, parcel);
                            } else {
                                text = k(header, parcel);
                            }
                        } else {
                            pendingIntent = (PendingIntent) j(parcel, header, PendingIntent.CREATOR);
                        }
                    } else {
                        strings = m(header, parcel);
                    }
                }
                // p gets the same end value once the loop exits, before the object is built.
                p(end, parcel);
                return new ListPendingIntentBundle(strings, pendingIntent, text);
            }
            // Kind 1: field 1 is a list whose elements are built with FourIntParcel.CREATOR, field
            // 2 an int count; the count is read on its own and is not compared with the list size
            // here.
            case 1: {
                int end = I(parcel);
                ArrayList items = null;
                int count = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            H(header, parcel);
                        } else {
                            count = C(header, parcel);
                        }
                    } else {
                        // o takes the parcel, the header and the element creator; if id 1 repeats,
                        // the later list replaces the earlier one.
                        items = o(parcel, header, FourIntParcel.CREATOR);
                    }
                }
                p(end, parcel);
                return new ListIntParcel(items, count);
            }
            // Kind 2: four ints at ids 1 to 4, each starting at 0 and passed to the constructor in
            // id order.
            case 2: {
                int end = I(parcel);
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    H(header, parcel);
                                } else {
                                    fourth = C(header, parcel);
                                }
                            } else {
                                third = C(header, parcel);
                            }
                        } else {
                            second = C(header, parcel);
                        }
                    } else {
                        first = C(header, parcel);
                    }
                }
                p(end, parcel);
                return new FourIntParcel(first, second, third, fourth);
            }
            // Kind 3: the two-int counterpart with ids 1 and 2; its records are also the elements
            // of the list that kind 4 reads at field 1.
            case 3: {
                int end = I(parcel);
                int first = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            H(header, parcel);
                        } else {
                            second = C(header, parcel);
                        }
                    } else {
                        first = C(header, parcel);
                    }
                }
                p(end, parcel);
                return new TwoIntParcel(first, second);
            }
            // Kind 4: two lists and two strings; field 1 holds TwoIntParcel elements, field 3
            // elements built with the CREATOR of the class named inline, and any missing field
            // stays null.
            case 4: {
                int end = I(parcel);
                ArrayList arrayList = null;
                String firstText = null;
                ArrayList arrayList2 = null;
                String string = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    H(header, parcel);
                                } else {
                                    string = k(header, parcel);
                                }
                            } else {
                                arrayList2 = o(parcel, header,
                                        com.google.android.gms.common.internal.g_2.CREATOR);
                            }
                        } else {
                            firstText = k(header, parcel);
                        }
                    } else {
                        arrayList = o(parcel, header, TwoIntParcel.CREATOR);
                    }
                }
                p(end, parcel);
                return new StringListParcel(arrayList, firstText, arrayList2, string);
            }
            // Kind 5: five fields with nonzero starting values; a record with no fields at all
            // yields true, 50, 0.0f, Long.MAX_VALUE and Integer.MAX_VALUE in constructor order, so
            // an omitted field gets these values rather than zero.
            case 5: {
                int end = I(parcel);
                int maxCount = Integer.MAX_VALUE;
                long minutesShift = Long.MAX_VALUE;
                float f = 0.0f;
                long initialLimit = 50;
                boolean intermediateTestLimit = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        H(header, parcel);
                                    } else {
                                        maxCount = C(header, parcel);
                                    }
                                } else {
                                    minutesShift = E(header, parcel);
                                }
                            } else {
                                f = A(header, parcel);
                            }
                        } else {
                            initialLimit = E(header, parcel);
                        }
                    } else {
                        intermediateTestLimit = x(header, parcel);
                    }
                }
                p(end, parcel);
                return new TimedLimitParcel(intermediateTestLimit, initialLimit, f, minutesShift, maxCount);
            }
            // Kind 6: no header or bound; three ints are read in order, and the third becomes flag
            // only when it equals 1, so 0, 2 or -1 all give false.
            case 6: {
                IntPairParcel intPairParcel = new IntPairParcel();
                intPairParcel.first = parcel.readInt();
                intPairParcel.second = parcel.readInt();
                intPairParcel.flag = parcel.readInt() == 1;
                return intPairParcel;
            }
            // Kind 7: start, end and flag are read as in kind 6, followed by a count and, when the
            // count is positive, the array.
            case 7: {
                IntRangeWithArray intRangeWithArray = new IntRangeWithArray();
                intRangeWithArray.start = parcel.readInt();
                intRangeWithArray.end = parcel.readInt();
                intRangeWithArray.flag = parcel.readInt() == 1;
                // A count of 0 or less leaves values unassigned and reads nothing more, so such a
                // record must end right after the count.
                int count = parcel.readInt();
                if (count > 0) {
                    int[] values = new int[count];
                    intRangeWithArray.values = values;
                    // readIntArray reads its own length prefix and throws when it differs from the
                    // array's length, so the count read above must equal the length stored with
                    // the array data.
                    parcel.readIntArray(values);
                }
                return intRangeWithArray;
            }
            // Kind 8: two ints, then two size-prefixed arrays, three int flags and a list, all in
            // fixed order with no field ids.
            case 8: {
                IntArrayHolderParcel intArrayHolderParcel = new IntArrayHolderParcel();
                intArrayHolderParcel.first = parcel.readInt();
                intArrayHolderParcel.second = parcel.readInt();
                // The size is stored even when it is 0 or negative, while the array is built only
                // for a positive size; for firstCount 3 the array gets length 3 and readIntArray
                // fills it.
                int firstCount = parcel.readInt();
                intArrayHolderParcel.firstArraySize = firstCount;
                if (firstCount > 0) {
                    int[] firstValues = new int[firstCount];
                    intArrayHolderParcel.firstArray = firstValues;
                    parcel.readIntArray(firstValues);
                }
                int secondCount = parcel.readInt();
                intArrayHolderParcel.secondArraySize = secondCount;
                if (secondCount > 0) {
                    int[] secondValues = new int[secondCount];
                    intArrayHolderParcel.secondArray = secondValues;
                    parcel.readIntArray(secondValues);
                }
                // Each flag is true only for a stored 1, as in kind 6.
                intArrayHolderParcel.firstFlag = parcel.readInt() == 1;
                intArrayHolderParcel.secondFlag = parcel.readInt() == 1;
                intArrayHolderParcel.thirdFlag = parcel.readInt() == 1;
                // The class loader of IntRangeWithArray is the one handed to readArrayList for
                // resolving the list's elements; the list is read last, after the flags, so it has
                // to sit at the end of the record.
                intArrayHolderParcel.items = parcel.readArrayList(IntRangeWithArray.class.getClassLoader());
                return intArrayHolderParcel;
            }
            // Kind 9 leaves all reading to the ParcelReaderValue constructor, and the parcel
            // position afterwards is wherever that constructor leaves it.
            case 9:
                return new ParcelReaderValue(parcel);
            // Kind 10: a boolean at id 1 and a binder at id 2 read through B; a missing binder
            // field leaves it null.
            case 10: {
                int end = I(parcel);
                boolean flag = false;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            H(header, parcel);
                        } else {
                            binder = B(header, parcel);
                        }
                    } else {
                        flag = x(header, parcel);
                    }
                }
                p(end, parcel);
                return new BinderFlagParcel(flag, binder);
            }
            // Kind 11: like kind 10 with a second binder at id 3; the two binders keep id order in
            // the constructor.
            case 11: {
                int end = I(parcel);
                boolean flag = false;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                H(header, parcel);
                            } else {
                                secondBinder = B(header, parcel);
                            }
                        } else {
                            firstBinder = B(header, parcel);
                        }
                    } else {
                        flag = x(header, parcel);
                    }
                }
                p(end, parcel);
                return new BinderPairFlagParcel(flag, firstBinder, secondBinder);
            }
            // Kind 12: ids 2 through 12 map to eleven locals; id 1 has no case and goes to
            // default, and the three NamedBundleParcel fields are each built with that class's
            // CREATOR.
            case 12: {
                int end = I(parcel);
                String firstText = null;
                String secondText = null;
                TimedValueParcel timedValueParcel = null;
                String thirdText = null;
                NamedBundleParcel namedBundleParcel = null;
                NamedBundleParcel namedBundleParcel2 = null;
                NamedBundleParcel namedBundleParcel3 = null;
                long initialLimit2 = 0;
                long minutesShift2 = 0;
                long deviceThreshold = 0;
                boolean intermediateTestLimit2 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The case labels are out of numeric order, which does not matter for a
                    // switch; the constructor still takes its arguments in ascending id order, so
                    // initialLimit2 from id 5 comes fourth, after the values of ids 2 to 4.
                    switch ((char) header) {
                        case 2:
                            firstText = k(header, parcel);
                            break;
                        case 3:
                            secondText = k(header, parcel);
                            break;
                        case 4:
                            // j receives the CREATOR of the nested class together with the header,
                            // and the cast fixes the expected type for field 4.
                            timedValueParcel = (TimedValueParcel) j(parcel, header, TimedValueParcel.CREATOR);
                            break;
                        // The char literals stand for ids: '\b' is 8, '\t' 9, '\n' 10 and '\f' 12.
                        case '\b':
                            namedBundleParcel = (NamedBundleParcel) j(parcel, header, NamedBundleParcel.CREATOR);
                            break;
                        case '\t':
                            minutesShift2 = E(header, parcel);
                            break;
                        case '\n':
                            namedBundleParcel2 = (NamedBundleParcel) j(parcel, header, NamedBundleParcel.CREATOR);
                            break;
                        case 11:
                            deviceThreshold = E(header, parcel);
                            break;
                        case '\f':
                            namedBundleParcel3 = (NamedBundleParcel) j(parcel, header, NamedBundleParcel.CREATOR);
                            break;
                        case 5:
                            initialLimit2 = E(header, parcel);
                            break;
                        case 6:
                            intermediateTestLimit2 = x(header, parcel);
                            break;
                        case 7:
                            thirdText = k(header, parcel);
                            break;
                        // Id 1 and any id above 12 end here.
                        default:
                            H(header, parcel);
                            break;
                    }
                }
                p(end, parcel);
                return new CompositeTaskParcel(firstText, secondText, timedValueParcel, initialLimit2, intermediateTestLimit2, thirdText, namedBundleParcel, minutesShift2, namedBundleParcel2, deviceThreshold, namedBundleParcel3);
            }
            // Kind 13: a Bundle at id 1 read by g; every other id, including 2, goes to H, so data
            // laid out for kind 14 gives a null bundle here.
            case 13: {
                int end = I(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        H(header, parcel);
                    } else {
                        bundle = g(header, parcel);
                    }
                }
                p(end, parcel);
                return new SingleBundleParcel(bundle);
            }
            // Kind 14: same shape as kind 13, but the bundle sits at id 2 and id 1 is the one
            // passed to H.
            case 14: {
                int end = I(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        H(header, parcel);
                    } else {
                        bundle = g(header, parcel);
                    }
                }
                p(end, parcel);
                return new BundleParcel(bundle);
            }
            // Kind 15: ids 2 to 5; id 1 has no branch, and the nested BundleParcel at id 3 is
            // built with its own CREATOR.
            case 15: {
                int end = I(parcel);
                String firstText = null;
                BundleParcel bundleParcel = null;
                String secondText = null;
                long value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    H(header, parcel);
                                } else {
                                    value = E(header, parcel);
                                }
                            } else {
                                secondText = k(header, parcel);
                            }
                        } else {
                            bundleParcel = (BundleParcel) j(parcel, header, BundleParcel.CREATOR);
                        }
                    } else {
                        firstText = k(header, parcel);
                    }
                }
                p(end, parcel);
                return new NamedBundleParcel(firstText, bundleParcel, secondText, value);
            }
            // Kind 16: the constructor order is name, value, count, matching ids 1, 2 and 3 rather
            // than the order the locals are declared.
            case 16: {
                int end = I(parcel);
                String name = null;
                int count = 0;
                long value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                H(header, parcel);
                            } else {
                                count = C(header, parcel);
                            }
                        } else {
                            value = E(header, parcel);
                        }
                    } else {
                        name = k(header, parcel);
                    }
                }
                p(end, parcel);
                return new StringLongIntParcel(name, value, count);
            }
            // Kind 17: eight fields where the long at id 4, the float and the double are boxed, so
            // each stays null when absent, unlike the int at id 1 and the primitive long at id 3,
            // which default to 0.
            case 17: {
                int end = I(parcel);
                int intValue = 0;
                long initialLimit3 = 0;
                String name = null;
                Long longValue = null;
                String firstText = null;
                String secondText = null;
                Double doubleValue = null;
                Float floatValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intValue = C(header, parcel);
                            break;
                        case 2:
                            name = k(header, parcel);
                            break;
                        case 3:
                            initialLimit3 = E(header, parcel);
                            break;
                        case 4:
                            longValue = F(header, parcel);
                            break;
                        case 5:
                            // a field size of zero marks a null float
                            int size = G(header, parcel);
                            if (size == 0) {
                                floatValue = null;
                                break;
                            } else {
                                // When the size is nonzero, L receives the parcel, that size and 4
                                // before the float is read, and the result is boxed with
                                // Float.valueOf.
                                L(parcel, size, 4);
                                floatValue = Float.valueOf(parcel.readFloat());
                                break;
                            }
                        case 6:
                            firstText = k(header, parcel);
                            break;
                        case 7:
                            secondText = k(header, parcel);
                            break;
                        // '\b' is id 8; id 0 and ids 9 and above fall through to default.
                        case '\b':
                            doubleValue = z(header, parcel);
                            break;
                        default:
                            H(header, parcel);
                            break;
                    }
                }
                p(end, parcel);
                return new TimedValueParcel(intValue, name, initialLimit3, longValue, floatValue, firstText, secondText, doubleValue);
            }
            // Kind 18: thirty-two fields read into locals named after their ids; ids 1, 17, 20 and
            // 33 have no case and go to default.
            case 18: {
                int end = I(parcel);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field8 = null;
                String field12 = null;
                String field19 = null;
                Boolean field21 = null;
                ArrayList field23 = null;
                String field24 = null;
                String field27 = null;
                String field35 = null;
                long field6 = 0;
                long field7 = 0;
                long field13 = 0;
                long field14 = 0;
                long field22 = 0;
                long field29 = 0;
                long field34 = 0;
                // Starting values differ by field: field9 and field16 start true, field11 at
                // -2147483648L, which is Integer.MIN_VALUE widened to long, field30 at 100, and
                // field25, field26, field31 and field36 at "" while the other strings start null;
                // these are what the constructor receives when a field is omitted.
                boolean field9 = true;
                boolean field16 = true;
                boolean field10 = false;
                int field15 = 0;
                boolean field18 = false;
                boolean field28 = false;
                int field32 = 0;
                long field11 = -2147483648L;
                String field25 = "";
                String field26 = "";
                String field31 = "";
                String field36 = "";
                int field30 = 100;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Char literals cover several ids: '\b' 8, '\t' 9, '\n' 10, '\f' 12, '\r' 13,
                    // ' ' 32, '"' 34, '#' 35 and '$' 36.
                    switch ((char) header) {
                        case 2:
                            field2 = k(header, parcel);
                            break;
                        case 3:
                            field3 = k(header, parcel);
                            break;
                        case 4:
                            field4 = k(header, parcel);
                            break;
                        case 5:
                            field5 = k(header, parcel);
                            break;
                        case 6:
                            field6 = E(header, parcel);
                            break;
                        case 7:
                            field7 = E(header, parcel);
                            break;
                        case '\b':
                            field8 = k(header, parcel);
                            break;
                        case '\t':
                            field9 = x(header, parcel);
                            break;
                        case '\n':
                            field10 = x(header, parcel);
                            break;
                        case 11:
                            field11 = E(header, parcel);
                            break;
                        case '\f':
                            field12 = k(header, parcel);
                            break;
                        case '\r':
                            field13 = E(header, parcel);
                            break;
                        case 14:
                            field14 = E(header, parcel);
                            break;
                        case 15:
                            field15 = C(header, parcel);
                            break;
                        case 16:
                            field16 = x(header, parcel);
                            break;
                        case 18:
                            field18 = x(header, parcel);
                            break;
                        case 19:
                            field19 = k(header, parcel);
                            break;
                        case 21:
                            // field21 is a boxed Boolean read through y, so unlike the primitive
                            // flags it stays null when id 21 is missing.
                            field21 = y(header, parcel);
                            break;
                        case 22:
                            field22 = E(header, parcel);
                            break;
                        case 23:
                            field23 = m(header, parcel);
                            break;
                        case 24:
                            field24 = k(header, parcel);
                            break;
                        case 25:
                            field25 = k(header, parcel);
                            break;
                        case 26:
                            field26 = k(header, parcel);
                            break;
                        case 27:
                            field27 = k(header, parcel);
                            break;
                        case 28:
                            field28 = x(header, parcel);
                            break;
                        case 29:
                            field29 = E(header, parcel);
                            break;
                        case 30:
                            field30 = C(header, parcel);
                            break;
                        case 31:
                            field31 = k(header, parcel);
                            break;
                        case ' ':
                            field32 = C(header, parcel);
                            break;
                        case '\"':
                            field34 = E(header, parcel);
                            break;
                        case '#':
                            field35 = k(header, parcel);
                            break;
                        case '$':
                            field36 = k(header, parcel);
                            break;
                        default:
                            H(header, parcel);
                            break;
                    }
                }
                p(end, parcel);
                // The constructor takes the values in ascending id order, thirty-two arguments
                // with no placeholders for the skipped ids, so adding a field means inserting it
                // at the matching position both here and in the constructor.
                return new LargeSettingsParcel(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35, field36);
            }
            // Kind 19: two ints at ids 1 and 2 and an Intent at id 3 built with the platform
            // Intent.CREATOR.
            case 19: {
                int end = I(parcel);
                Intent intent = null;
                int first = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                H(header, parcel);
                            } else {
                                intent = (Intent) j(parcel, header, Intent.CREATOR);
                            }
                        } else {
                            second = C(header, parcel);
                        }
                    } else {
                        first = C(header, parcel);
                    }
                }
                p(end, parcel);
                return new IntentIntPairParcel(first, second, intent);
            }
            // Kind 20: list at id 1 and text at id 2, yet the constructor takes the text first;
            // this is the only tagged kind whose constructor order differs from its id order.
            case 20: {
                int end = I(parcel);
                String text = null;
                ArrayList strings = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            H(header, parcel);
                        } else {
                            text = k(header, parcel);
                        }
                    } else {
                        strings = m(header, parcel);
                    }
                }
                p(end, parcel);
                return new StringListHolderParcel(text, strings);
            }
            // Kind 21: a version int at id 1 and a nested object at id 2 built with the CREATOR of
            // the class named inline.
            case 21: {
                int end = I(parcel);
                int version = 0;
                com.google.android.gms.common.internal.B_2 request = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            H(header, parcel);
                        } else {
                            request = (com.google.android.gms.common.internal.B_2) j(parcel, header,
                                    com.google.android.gms.common.internal.B_2.CREATOR);
                        }
                    } else {
                        version = C(header, parcel);
                    }
                }
                p(end, parcel);
                return new ConfigHolderParcel(version, request);
            }
            // Kind 22: version at id 1, a ResultParcel at id 2 and another nested object at id 3,
            // each built with its class's CREATOR; absent nested fields stay null.
            case 22: {
                int end = I(parcel);
                int version = 0;
                ResultParcel result = null;
                com.google.android.gms.common.internal.C_2 response = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                H(header, parcel);
                            } else {
                                response = (com.google.android.gms.common.internal.C_2) j(parcel, header,
                                        com.google.android.gms.common.internal.C_2.CREATOR);
                            }
                        } else {
                            result = (ResultParcel) j(parcel, header, ResultParcel.CREATOR);
                        }
                    } else {
                        version = C(header, parcel);
                    }
                }
                p(end, parcel);
                return new RequestHolderParcel(version, result, response);
            }
            // Kind 23: two raw longs with no header; the first one read becomes the first
            // constructor argument, so the writer's order fixes which value is which.
            case 23: {
                long initialLimit5 = parcel.readLong();
                long minutesShift4 = parcel.readLong();
                return new LongRangeParcel(initialLimit5, minutesShift4);
            }
            // Kind 24: ids 2 to 10 hold six flags, a string, a float and an int; id 1 has no case
            // and goes to default.
            case 24: {
                int end = I(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                int intValue = 0;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                float floatValue = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstFlag = x(header, parcel);
                            break;
                        case 3:
                            secondFlag = x(header, parcel);
                            break;
                        case 4:
                            text = k(header, parcel);
                            break;
                        case 5:
                            thirdFlag = x(header, parcel);
                            break;
                        case 6:
                            floatValue = A(header, parcel);
                            break;
                        case 7:
                            intValue = C(header, parcel);
                            break;
                        case '\b':
                            fourthFlag = x(header, parcel);
                            break;
                        case '\t':
                            fifthFlag = x(header, parcel);
                            break;
                        case '\n':
                            sixthFlag = x(header, parcel);
                            break;
                        default:
                            H(header, parcel);
                            break;
                    }
                }
                p(end, parcel);
                // The nine values go to the constructor in id order, from firstFlag at id 2 to
                // sixthFlag at id 10.
                return new FlagSettingsParcel(firstFlag, secondFlag, text, thirdFlag, floatValue, intValue, fourthFlag, fifthFlag, sixthFlag);
            }
            // Kind 25: two strings at ids 1 and 2, both null when missing.
            case 25: {
                int end = I(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            H(header, parcel);
                        } else {
                            second = k(header, parcel);
                        }
                    } else {
                        first = k(header, parcel);
                    }
                }
                p(end, parcel);
                return new StringPairParcel(first, second);
            }
            // Kind 26: only id 2 is read; id 1 goes to H like any other id without a branch, and
            // the value defaults to 0.
            case 26: {
                int end = I(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        H(header, parcel);
                    } else {
                        value = C(header, parcel);
                    }
                }
                p(end, parcel);
                return new IntValueParcel(value);
            }
            // Kind 27: version, two strings, a nested ConnectionInfoParcel and a binder at ids 1
            // to 5.
            case 27: {
                int end = I(parcel);
                int version = 0;
                String firstText = null;
                String secondText = null;
                ConnectionInfoParcel nested = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        H(header, parcel);
                                    } else {
                                        binder = B(header, parcel);
                                    }
                                } else {
                                    // The nested record has the same class being built and is read
                                    // through ConnectionInfoParcel.CREATOR, so a chain of nested
                                    // records takes one such read per level.
                                    nested = (ConnectionInfoParcel) j(parcel, header, ConnectionInfoParcel.CREATOR);
                                }
                            } else {
                                secondText = k(header, parcel);
                            }
                        } else {
                            firstText = k(header, parcel);
                        }
                    } else {
                        version = C(header, parcel);
                    }
                }
                p(end, parcel);
                return new ConnectionInfoParcel(version, firstText, secondText, nested, binder);
            }
            // Kind 28: two ints at ids 1 and 2 and a string at id 3, passed to the constructor in
            // that order.
            case 28: {
                int end = I(parcel);
                String text = null;
                int first = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                H(header, parcel);
                            } else {
                                text = k(header, parcel);
                            }
                        } else {
                            second = C(header, parcel);
                        }
                    } else {
                        first = C(header, parcel);
                    }
                }
                p(end, parcel);
                return new IntStringParcel(first, second, text);
            }
            // Every kind above 28 and every negative kind reads MixedValueParcel: text at id 1,
            // ints at ids 2 and 4 and an IntentHolderParcel at id 3.
            default: {
                int end = I(parcel);
                int first = 0;
                int second = 0;
                String text = null;
                IntentHolderParcel holder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    H(header, parcel);
                                } else {
                                    second = C(header, parcel);
                                }
                            } else {
                                holder = (IntentHolderParcel) j(parcel, header, IntentHolderParcel.CREATOR);
                            }
                        } else {
                            first = C(header, parcel);
                        }
                    } else {
                        text = k(header, parcel);
                    }
                }
                p(end, parcel);
                // The constructor takes the four values in id order, so the text from id 1 comes
                // first and the int from id 4 last.
                return new MixedValueParcel(text, first, holder, second);
            }
        }
    }
}
