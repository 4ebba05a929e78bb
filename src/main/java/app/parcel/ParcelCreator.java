/*
 * Rebuilds objects from an android.os.Parcel for thirty parcelable types, picking the target type
 * by the kind number fixed at construction; kinds 0 through 28 each have their own branch and any
 * other value falls to the AvailabilityStatus branch. Most branches share one pattern: take an end
 * value from i_2.I, read int headers while the parcel position is below it, route each header by
 * its low 16 bits to a typed i_2 reader, hand unmatched headers to i_2.H, then call i_2.p with the
 * end value and construct the result from the collected locals. Four kinds instead read a single
 * int or string for an enum-style lookup, and two pass the parcel straight to a constructor.
 * newArray switches on the same kind numbers, so the two switches must stay aligned.
 */
package app.parcel;

import android.location.Location;
import android.net.Uri;
import android.os.Parcelable;

import com.facebook.appevents.i_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

import parcel.creators.ActivityInfo;
import parcel.creators.AttributionInfo;
import parcel.creators.AvailabilityStatus;
import parcel.creators.FeatureFlags;
import parcel.creators.RequestSettings;
import parcel.creators.ResultInfo;
import perf.ParcelReader;
import u2f.ChallengeInfo;
import u2f.CodedLabel;
import u2f.DecodeError;
import u2f.EntryHolder;
import u2f.KeyHandle;
import u2f.NameError;
import u2f.NamedEnum;
import u2f.TransportBundle;

/**
 * Parcelable creator shared by several parcelable types; {@link #kind} selects the type.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once by the constructor and read on every call of both methods; 0 through 28 select a
     * dedicated branch, and any other value, negative ones included, selects the
     * AvailabilityStatus branch in both switches.
     */
    public final int kind;

    /**
     * No range check is made, so an out-of-range kind is not rejected here but handled as the
     * default AvailabilityStatus kind.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a plain Object because the creator is raw, so callers must cast to the type that
     * matches kind. Within a looping branch fields may arrive in any order, a repeated id
     * overwrites the value read earlier, and an id that never arrives leaves its local at the
     * value set before the loop, which is what the constructor then receives.
     */
    @Override
    public final java.lang.Object createFromParcel(android.os.Parcel parcel) {
        // Branches never fall through: each case ends in a return or a throw, so exactly one
        // object is produced per call.
        switch (this.kind) {
            case 0: {
                // The value from i_2.I is kept as the loop bound and compared with dataPosition,
                // so it acts as a position in the parcel, not as a count of fields.
                int end = i_2.I(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                String[] strings = null;
                // If the first check already fails, no header is read and all four locals stay
                // null.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits as the field id; for example a
                    // header of 0x00100002 gives id 2, while the full header, high bits included,
                    // is what gets passed on to the i_2 reader.
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    // Any id other than 2 to 5 is handed to i_2.H with its full
                                    // header instead of being stored.
                                    i_2.H(header, parcel);
                                } else {
                                    strings = i_2.l(header, parcel);
                                }
                            } else {
                                thirdBytes = i_2.h(header, parcel);
                            }
                        } else {
                            secondBytes = i_2.h(header, parcel);
                        }
                    } else {
                        firstBytes = i_2.h(header, parcel);
                    }
                }
                // Called once after the loop with the same bound, as in every looping branch; the
                // object is only constructed after this call returns, so anything it throws
                // prevents construction.
                i_2.p(end, parcel);
                // Arguments follow field id order: ids 2, 3 and 4 are byte arrays and id 5 a
                // string array, each null when its id was absent.
                return new ActivityRequestCallback(firstBytes, secondBytes, thirdBytes, strings);
            }
            case 1: {
                // Same header loop as kind 0, with ids 2 and 4 both read through i_2.C and id 3
                // through i_2.k.
                int end = i_2.I(parcel);
                int firstInt = 0;
                String text = null;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                i_2.H(header, parcel);
                            } else {
                                secondInt = i_2.C(header, parcel);
                            }
                        } else {
                            text = i_2.k(header, parcel);
                        }
                    } else {
                        firstInt = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                // The int locals start at 0, so an absent id 2 or 4 reaches the constructor as 0
                // rather than null.
                return new ResultListener(firstInt, text, secondInt);
            }
            case 2: {
                int end = i_2.I(parcel);
                String firstText = null;
                // Boxed Boolean, so an absent id 3 reaches ActionHolder as null rather than false.
                Boolean flag = null;
                String secondText = null;
                String thirdText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    i_2.H(header, parcel);
                                } else {
                                    thirdText = i_2.k(header, parcel);
                                }
                            } else {
                                secondText = i_2.k(header, parcel);
                            }
                        } else {
                            flag = i_2.y(header, parcel);
                        }
                    } else {
                        firstText = i_2.k(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                // Ids 2, 3, 4 and 5 map to the constructor's four arguments in that order.
                return new ActionHolder(firstText, flag, secondText, thirdText);
            }
            case 3: {
                int end = i_2.I(parcel);
                // Kinds 3 and 4 share a layout: id 2 is a nested parcelable read through its own
                // type's CREATOR, id 3 a Uri via Uri.CREATOR and id 4 a byte array; only the
                // nested type and the class built differ.
                CreditsPurchaseHandler creditsPurchaseHandler = null;
                Uri uri = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                i_2.H(header, parcel);
                            } else {
                                bytes = i_2.h(header, parcel);
                            }
                        } else {
                            uri = (Uri) i_2.j(parcel, header, Uri.CREATOR);
                        }
                    } else {
                        // The Object returned by i_2.j is cast, so the creator passed here must
                        // produce CreditsPurchaseHandler instances or the cast throws
                        // ClassCastException.
                        creditsPurchaseHandler = (CreditsPurchaseHandler) i_2.j(parcel, header, CreditsPurchaseHandler.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new ImageInfo(creditsPurchaseHandler, uri, bytes);
            }
            case 4: {
                int end = i_2.I(parcel);
                ImageRef imageRef = null;
                Uri uri = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                i_2.H(header, parcel);
                            } else {
                                bytes = i_2.h(header, parcel);
                            }
                        } else {
                            uri = (Uri) i_2.j(parcel, header, Uri.CREATOR);
                        }
                    } else {
                        imageRef = (ImageRef) i_2.j(parcel, header, ImageRef.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                // ListDialogBinding receives the nested ImageRef first, then the Uri and the
                // bytes, mirroring ids 2, 3 and 4.
                return new ListDialogBinding(imageRef, uri, bytes);
            }
            case 5: {
                // Kind 5 has no header loop: it consumes exactly one int with readInt and resolves
                // it through ParcelEnum.fromCode.
                int code = parcel.readInt();
                try {
                    return ParcelEnum.fromCode(code);
                } catch (EnumParseError e) {
                    // A code that fromCode rejects is rethrown wrapped in RuntimeException, so
                    // createFromParcel fails instead of returning null.
                    throw new RuntimeException(e);
                }
            }
            case 6: {
                int end = i_2.I(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                // Unlike kinds 0 to 4 this layout starts at id 1, a long read through i_2.E; ids 2
                // to 4 are byte arrays. An absent id 1 leaves time at 0.
                long time = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    i_2.H(header, parcel);
                                } else {
                                    thirdBytes = i_2.h(header, parcel);
                                }
                            } else {
                                secondBytes = i_2.h(header, parcel);
                            }
                        } else {
                            firstBytes = i_2.h(header, parcel);
                        }
                    } else {
                        time = i_2.E(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                // TimedBlobs takes the long first, then the three arrays in id order 2, 3, 4.
                return new TimedBlobs(time, firstBytes, secondBytes, thirdBytes);
            }
            case 7: {
                int end = i_2.I(parcel);
                // Only id 1 is stored; items stays null when it is absent, so ListHolder can
                // receive null rather than an empty list.
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        i_2.H(header, parcel);
                    } else {
                        // Each element is rebuilt with TimedBlobs.CREATOR, so any change to that
                        // layout affects this list too.
                        items = i_2.o(parcel, header, TimedBlobs.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new ListHolder(items);
            }
            case 8: {
                int end = i_2.I(parcel);
                // Primitive boolean, so an absent id 1 yields false; compare kind 2, which uses a
                // boxed Boolean and yields null.
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        i_2.H(header, parcel);
                    } else {
                        flag = i_2.x(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new FlagHolder(flag);
            }
            case 9: {
                // Like kind 5, one int decides the result; no end value is taken and i_2.p is not
                // called.
                int code = parcel.readInt();
                try {
                    return IntFlagEnum.fromCode(code);
                } catch (EnumParseException e) {
                    // Wraps in IllegalArgumentException, a RuntimeException subclass, whereas
                    // kinds 5, 11 and 14 wrap in RuntimeException itself.
                    throw new IllegalArgumentException(e);
                }
            }
            case 10: {
                int end = i_2.I(parcel);
                // Only id 2 is read; a header carrying id 1 goes to i_2.H like any other unlisted
                // id.
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        i_2.H(header, parcel);
                    } else {
                        text = i_2.k(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new ScrollHandler(text);
            }
            case 11: {
                // Third single-int kind: the int goes to EntryHolder.fromCode and a DecodeError is
                // rethrown wrapped in RuntimeException.
                int code = parcel.readInt();
                try {
                    return EntryHolder.fromCode(code);
                } catch (DecodeError e) {
                    throw new RuntimeException(e);
                }
            }
            case 12: {
                int end = i_2.I(parcel);
                String secondText = null;
                // Id 2 holds the int, which CodedLabel takes first; id 3 becomes firstText and id
                // 4 secondText, so the locals are named by argument position, not declaration
                // order.
                int code = 0;
                String firstText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                i_2.H(header, parcel);
                            } else {
                                secondText = i_2.k(header, parcel);
                            }
                        } else {
                            firstText = i_2.k(header, parcel);
                        }
                    } else {
                        code = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new CodedLabel(code, firstText, secondText);
            }
            case 13: {
                int end = i_2.I(parcel);
                byte[] bytes = null;
                ArrayList transports = null;
                // Ids 1 to 4 are an int, a byte array, a string and a Transport list, and
                // TransportBundle takes them as code, bytes, text, transports, which matches id
                // order.
                int code = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    i_2.H(header, parcel);
                                } else {
                                    transports = i_2.o(parcel, header, Transport.CREATOR);
                                }
                            } else {
                                text = i_2.k(header, parcel);
                            }
                        } else {
                            bytes = i_2.h(header, parcel);
                        }
                    } else {
                        code = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new TransportBundle(code, bytes, text, transports);
            }
            case 14: {
                // Kind 14 reads a string instead of an int and resolves it with
                // NamedEnum.fromName; a NameError is rethrown wrapped in RuntimeException.
                String name = parcel.readString();
                try {
                    return NamedEnum.fromName(name);
                } catch (NameError e) {
                    throw new RuntimeException(e);
                }
            }
            case 15: {
                int end = i_2.I(parcel);
                String firstText = null;
                String secondText = null;
                // Constructor order differs from id order: KeyHandle receives ids 2, 4, 1, 3, that
                // is firstText, secondText, code, bytes.
                int code = 0;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    i_2.H(header, parcel);
                                } else {
                                    secondText = i_2.k(header, parcel);
                                }
                            } else {
                                bytes = i_2.h(header, parcel);
                            }
                        } else {
                            firstText = i_2.k(header, parcel);
                        }
                    } else {
                        code = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new KeyHandle(firstText, secondText, code, bytes);
            }
            case 16: {
                int end = i_2.I(parcel);
                // number and value are boxed, so ids 2 and 3 reach the constructor as null when
                // absent, not as 0.
                Integer number = null;
                Double value = null;
                Uri uri = null;
                ArrayList keyHandles = null;
                ArrayList challenges = null;
                CodedLabel codedLabel = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // A switch stands in for the nested if chain because there are seven ids, 2
                    // through 8; each break returns to the loop condition.
                    switch ((char) header) {
                        case 2:
                            number = i_2.D(header, parcel);
                            break;
                        case 3:
                            value = i_2.z(header, parcel);
                            break;
                        case 4:
                            uri = (Uri) i_2.j(parcel, header, Uri.CREATOR);
                            break;
                        case 5:
                            // Id 5 is a KeyHandle list in this layout, while kind 18 stores a byte
                            // array under the same id; the two layouts otherwise match id for id.
                            keyHandles = i_2.o(parcel, header, KeyHandle.CREATOR);
                            break;
                        case 6:
                            challenges = i_2.o(parcel, header, ChallengeInfo.CREATOR);
                            break;
                        case 7:
                            codedLabel = (CodedLabel) i_2.j(parcel, header, CodedLabel.CREATOR);
                            break;
                        case 8:
                            text = i_2.k(header, parcel);
                            break;
                        default:
                            i_2.H(header, parcel);
                            break;
                    }
                }
                i_2.p(end, parcel);
                // Arguments follow ids 2 through 8 in order; the KeyHandle, ChallengeInfo and
                // CodedLabel values come from their own creators, so a change in any of those
                // layouts reaches this one.
                return new RegisterRequestParams(number, value, uri, keyHandles, challenges, codedLabel, text);
            }
            case 17: {
                int end = i_2.I(parcel);
                // Id 2 is a nested TransportBundle read through TransportBundle.CREATOR; ids 3 and
                // 4 are strings.
                TransportBundle transportBundle = null;
                String firstText = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                i_2.H(header, parcel);
                            } else {
                                secondText = i_2.k(header, parcel);
                            }
                        } else {
                            firstText = i_2.k(header, parcel);
                        }
                    } else {
                        transportBundle = (TransportBundle) i_2.j(parcel, header, TransportBundle.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                // Ids 2, 3 and 4 map to transportBundle, firstText and secondText in that order.
                return new ChallengeInfo(transportBundle, firstText, secondText);
            }
            case 18: {
                int end = i_2.I(parcel);
                Integer number = null;
                Double value = null;
                Uri uri = null;
                byte[] bytes = null;
                ArrayList challenges = null;
                CodedLabel codedLabel = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same seven-id layout as kind 16; continue here has the same effect as break
                    // there, since nothing follows the switch inside the loop.
                    switch ((char) header) {
                        case 2:
                            number = i_2.D(header, parcel);
                            continue;
                        case 3:
                            value = i_2.z(header, parcel);
                            continue;
                        case 4:
                            uri = (Uri) i_2.j(parcel, header, Uri.CREATOR);
                            continue;
                        case 5:
                            bytes = i_2.h(header, parcel);
                            continue;
                        case 6:
                            challenges = i_2.o(parcel, header, ChallengeInfo.CREATOR);
                            continue;
                        case 7:
                            codedLabel = (CodedLabel) i_2.j(parcel, header, CodedLabel.CREATOR);
                            continue;
                        case 8:
                            text = i_2.k(header, parcel);
                            continue;
                        default:
                            i_2.H(header, parcel);
                            continue;
                    }
                }
                i_2.p(end, parcel);
                // Built from ids 2 through 8 in order, with the byte array of id 5 where kind 16
                // passes the KeyHandle list.
                return new SignRequestParams(number, value, uri, bytes, challenges, codedLabel, text);
            }
            case 19:
                // Kinds 19 and 20 skip the header loop and pass the parcel to a constructor, which
                // decides itself how much to read; Trace also receives false as its second
                // argument.
                return new ParcelReader(parcel);
            case 20:
                return new Trace(parcel, false);
            case 21: {
                int end = i_2.I(parcel);
                // firstText starts as an empty string while secondText starts as null, so an
                // absent id 3 and an absent id 4 reach ActivityInfo differently.
                String firstText = "";
                ArrayList items = null;
                int code = 0;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    i_2.H(header, parcel);
                                } else {
                                    secondText = i_2.k(header, parcel);
                                }
                            } else {
                                firstText = i_2.k(header, parcel);
                            }
                        } else {
                            code = i_2.C(header, parcel);
                        }
                    } else {
                        items = i_2.o(parcel, header, zzbe.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                // Constructor order matches id order: the zzbe list from id 1, the int from id 2,
                // then the strings from ids 3 and 4.
                return new ActivityInfo(items, code, firstText, secondText);
            }
            case 22: {
                int end = i_2.I(parcel);
                long time = 0;
                AvailabilityStatus[] statuses = null;
                // Defaults when an id is absent: code 1000, both int values 1, time 0 and statuses
                // null. For example, a parcel carrying only id 4 with value 5 yields d = 5, a = 1,
                // b = 1, c = 0 and e = null on the result.
                int code = 1000;
                int firstValue = 1;
                int secondValue = 1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        i_2.H(header, parcel);
                                    } else {
                                        statuses = (AvailabilityStatus[]) i_2.n(parcel, header, AvailabilityStatus.CREATOR);
                                    }
                                } else {
                                    code = i_2.C(header, parcel);
                                }
                            } else {
                                time = i_2.E(header, parcel);
                            }
                        } else {
                            secondValue = i_2.C(header, parcel);
                        }
                    } else {
                        firstValue = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                // LocationAvailability starts from its no-argument constructor and is filled field
                // by field, so each parsed value lands where the assignments below put it: id 1 in
                // a, id 2 in b, id 3 in c, id 4 in d, id 5 in e.
                LocationAvailability locationAvailability = new LocationAvailability();
                locationAvailability.d = code;
                locationAvailability.a = firstValue;
                locationAvailability.b = secondValue;
                locationAvailability.c = time;
                locationAvailability.e = statuses;
                return locationAvailability;
            }
            case 23: {
                int end = i_2.I(parcel);
                // Each value has a default for when its id is absent: mode 102, interval 3600000,
                // shortInterval 600000, deadline Long.MAX_VALUE, count Integer.MAX_VALUE, delay 0,
                // distance 0.0f and both flags false.
                int mode = 102;
                boolean flag = false;
                int count = Integer.MAX_VALUE;
                boolean secondFlag = false;
                long shortInterval = 600000;
                long interval = 3600000;
                long deadline = Long.MAX_VALUE;
                long delay = 0;
                float distance = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Nine ids, 1 through 9; id 2 fills interval and id 3 fills shortInterval, so
                    // the declaration order above does not follow id order.
                    switch ((char) header) {
                        case 1:
                            mode = i_2.C(header, parcel);
                            break;
                        case 2:
                            interval = i_2.E(header, parcel);
                            break;
                        case 3:
                            shortInterval = i_2.E(header, parcel);
                            break;
                        case 4:
                            flag = i_2.x(header, parcel);
                            break;
                        case 5:
                            deadline = i_2.E(header, parcel);
                            break;
                        case 6:
                            count = i_2.C(header, parcel);
                            break;
                        case 7:
                            distance = i_2.A(header, parcel);
                            break;
                        case 8:
                            delay = i_2.E(header, parcel);
                            break;
                        case 9:
                            secondFlag = i_2.x(header, parcel);
                            break;
                        default:
                            i_2.H(header, parcel);
                            break;
                    }
                }
                i_2.p(end, parcel);
                // As with kind 22, the object starts from its no-argument constructor and every
                // value, parsed or default, is written over its fields afterwards, so the defaults
                // above win over the constructor's: ids 1 to 6 go to a through f, id 7 to u, id 8
                // to v and id 9 to w.
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.a = mode;
                locationRequest.b = interval;
                locationRequest.c = shortInterval;
                locationRequest.d = flag;
                locationRequest.e = deadline;
                locationRequest.f = count;
                locationRequest.u = distance;
                locationRequest.v = delay;
                locationRequest.w = secondFlag;
                return locationRequest;
            }
            case 24: {
                int end = i_2.I(parcel);
                // locations starts as the static LocationResult.b and is replaced only when id 1
                // arrives, so LocationResult receives that value rather than null for an absent
                // id.
                List locations = LocationResult.b;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        i_2.H(header, parcel);
                    } else {
                        locations = i_2.o(parcel, header, Location.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new LocationResult(locations);
            }
            case 25: {
                int end = i_2.I(parcel);
                // fifthText, firstText and secondText all start from the same string literal; ids
                // 1, 2 and 5 fill firstText, secondText and fifthText, and ids 3 and 4 are not
                // stored.
                String fifthText = "";
                String firstText = "";
                String secondText = firstText;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 5) {
                                i_2.H(header, parcel);
                            } else {
                                fifthText = i_2.k(header, parcel);
                            }
                        } else {
                            secondText = i_2.k(header, parcel);
                        }
                    } else {
                        firstText = i_2.k(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                // Constructor order puts id 5 first: AttributionInfo receives ids 5, 1 and 2 in
                // that order.
                return new AttributionInfo(fifthText, firstText, secondText);
            }
            case 26: {
                int end = i_2.I(parcel);
                // Ids 1, 2, 3 and 5 are stored; id 4, like any other unlisted id, goes to i_2.H.
                ArrayList requests = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                AttributionInfo attributionInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 5) {
                                    i_2.H(header, parcel);
                                } else {
                                    attributionInfo = (AttributionInfo) i_2.j(parcel, header, AttributionInfo.CREATOR);
                                }
                            } else {
                                secondFlag = i_2.x(header, parcel);
                            }
                        } else {
                            firstFlag = i_2.x(header, parcel);
                        }
                    } else {
                        // requests stays null when id 1 is absent; it is not replaced by an empty
                        // list.
                        requests = i_2.o(parcel, header, LocationRequest.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                // Argument order follows id order 1, 2, 3, 5.
                return new RequestSettings(requests, firstFlag, secondFlag, attributionInfo);
            }
            case 27: {
                int end = i_2.I(parcel);
                // Both nested values come from creators, Status.CREATOR for id 1 and
                // FeatureFlags.CREATOR for id 2, and either stays null when absent.
                Status status = null;
                FeatureFlags featureFlags = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            i_2.H(header, parcel);
                        } else {
                            featureFlags = (FeatureFlags) i_2.j(parcel, header, FeatureFlags.CREATOR);
                        }
                    } else {
                        status = (Status) i_2.j(parcel, header, Status.CREATOR);
                    }
                }
                i_2.p(end, parcel);
                return new ResultInfo(status, featureFlags);
            }
            case 28: {
                int end = i_2.I(parcel);
                boolean first = false;
                boolean second = false;
                boolean third = false;
                boolean fourth = false;
                boolean fifth = false;
                boolean sixth = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Six boolean ids, 1 to 6, each passed to the constructor argument in the same
                    // position; all default to false.
                    switch ((char) header) {
                        case 1:
                            first = i_2.x(header, parcel);
                            continue;
                        case 2:
                            second = i_2.x(header, parcel);
                            continue;
                        case 3:
                            third = i_2.x(header, parcel);
                            continue;
                        case 4:
                            fourth = i_2.x(header, parcel);
                            continue;
                        case 5:
                            fifth = i_2.x(header, parcel);
                            continue;
                        case 6:
                            sixth = i_2.x(header, parcel);
                            continue;
                        default:
                            i_2.H(header, parcel);
                            continue;
                    }
                }
                i_2.p(end, parcel);
                return new FeatureFlags(first, second, third, fourth, fifth, sixth);
            }
            // Catches every kind not listed above, not only 29, so an unlisted kind parses as
            // AvailabilityStatus rather than failing.
            default: {
                int end = i_2.I(parcel);
                // Defaults are 1 for both int values and -1 for both times. Id 3 fills firstTime
                // and id 4 secondTime even though secondTime is declared first; a parcel with id 3
                // set to 10 and no id 4 gives AvailabilityStatus(1, 1, 10, -1).
                long secondTime = -1;
                int firstValue = 1;
                int secondValue = 1;
                long firstTime = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    i_2.H(header, parcel);
                                } else {
                                    secondTime = i_2.E(header, parcel);
                                }
                            } else {
                                firstTime = i_2.E(header, parcel);
                            }
                        } else {
                            secondValue = i_2.C(header, parcel);
                        }
                    } else {
                        firstValue = i_2.C(header, parcel);
                    }
                }
                i_2.p(end, parcel);
                return new AvailabilityStatus(firstValue, secondValue, firstTime, secondTime);
            }
        }
    }

    /**
     * Must return an array whose element type matches what createFromParcel builds for the same
     * kind; a negative size makes the array creation throw NegativeArraySizeException.
     */
    @Override
    public final java.lang.Object[] newArray(int i) {
        // Case numbers mirror createFromParcel one for one; a kind added to only one switch would
        // get AvailabilityStatus arrays here from the default case.
        switch (this.kind) {
            case 0:
                return new ActivityRequestCallback[i];
            case 1:
                return new ResultListener[i];
            case 2:
                return new ActionHolder[i];
            case 3:
                return new ImageInfo[i];
            case 4:
                return new ListDialogBinding[i];
            case 5:
                return new ParcelEnum[i];
            case 6:
                return new TimedBlobs[i];
            case 7:
                return new ListHolder[i];
            case 8:
                return new FlagHolder[i];
            case 9:
                return new IntFlagEnum[i];
            case 10:
                return new ScrollHandler[i];
            case 11:
                return new EntryHolder[i];
            case 12:
                return new CodedLabel[i];
            case 13:
                return new TransportBundle[i];
            case 14:
                return new NamedEnum[i];
            case 15:
                return new KeyHandle[i];
            case 16:
                return new RegisterRequestParams[i];
            case 17:
                return new ChallengeInfo[i];
            case 18:
                return new SignRequestParams[i];
            case 19:
                return new ParcelReader[i];
            case 20:
                return new Trace[i];
            case 21:
                return new ActivityInfo[i];
            case 22:
                return new LocationAvailability[i];
            case 23:
                return new LocationRequest[i];
            case 24:
                return new LocationResult[i];
            case 25:
                return new AttributionInfo[i];
            case 26:
                return new RequestSettings[i];
            case 27:
                return new ResultInfo[i];
            case 28:
                return new FeatureFlags[i];
            default:
                return new AvailabilityStatus[i];
        }
    }
}
