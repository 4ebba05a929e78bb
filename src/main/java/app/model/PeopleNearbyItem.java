/*
 * Holds one entry of a nearby-people feed: a uniqueId, an int type with a type text and background
 * code, a person's id, name, title, city, photo and photos, a verification code, an icon code and
 * an optional NativeAd from the Google Mobile Ads SDK. All fields are final, so changes go through
 * copy, which builds a new item from an existing one plus replacement values. equals and hashCode
 * include the NativeAd reference, so two entries that differ only in their ad object are not
 * equal.
 */
package app.model;

import com.google.android.gms.ads.nativead.NativeAd;
import java.util.Objects;

public final class PeopleNearbyItem {
    public final String uniqueId;
    public final int type;
    public final String typeText;
    /**
     * bgType and iconDescription are int codes kept as given; copy always takes them from the
     * source item.
     */
    public final int bgType;
    public final String id;
    public final String name;
    public final String title;
    public final String city;
    public final String photo;
    public final String photos;
    public final int verified;
    public final int iconDescription;
    /**
     * May be null; hashCode counts a null ad as 0.
     */
    public final NativeAd nativeAd;

    public PeopleNearbyItem(String uniqueId, int type, String typeText, int bgType, String id, String name, String title, String city, String photo, String photos, int verified, int iconDescription, NativeAd nativeAd) {
        this.uniqueId = uniqueId;
        this.type = type;
        this.typeText = typeText;
        this.bgType = bgType;
        this.id = id;
        this.name = name;
        this.title = title;
        this.city = city;
        this.photo = photo;
        this.photos = photos;
        this.verified = verified;
        this.iconDescription = iconDescription;
        this.nativeAd = nativeAd;
    }

    // A set bit in mask keeps the original item's value instead of the given one.
    public static PeopleNearbyItem copy(PeopleNearbyItem peopleNearbyItem, String uniqueId, int type, String title, String city, String photo, String photos, NativeAd nativeAd, int mask) {
        // The source item must be non-null. uniqueId and type always come from the arguments,
        // while typeText, bgType, id, name, verified and iconDescription always come from the
        // source. Only title (0x40), city (0x80), photo (0x100), photos (0x200) and nativeAd
        // (0x1000) depend on mask, and other bits have no effect. Example: mask 0x140 keeps the
        // source's title and photo and takes city, photos and nativeAd from the arguments; mask 0
        // takes all five from the arguments.
        String name = peopleNearbyItem.name;
        String newTitle = (mask & 0x40) != 0 ? peopleNearbyItem.title : title;
        String newCity = (mask & 0x80) != 0 ? peopleNearbyItem.city : city;
        String newPhoto = (mask & 0x100) != 0 ? peopleNearbyItem.photo : photo;
        String newPhotos;
        if ((mask & 0x200) != 0) {
            newPhotos = peopleNearbyItem.photos;
        } else {
            newPhotos = photos;
        }
        // With bit 0x1000 clear, a null argument replaces the source's ad with null.
        NativeAd nativeAd2 = (mask & 0x1000) != 0 ? peopleNearbyItem.nativeAd : nativeAd;
        String typeText = peopleNearbyItem.typeText;
        return new PeopleNearbyItem(uniqueId, type, typeText, peopleNearbyItem.bgType, peopleNearbyItem.id, name, newTitle, newCity, newPhoto, newPhotos, peopleNearbyItem.verified, peopleNearbyItem.iconDescription, nativeAd2);
    }

    /**
     * Compares all thirteen fields, the ad through Objects.equals and so through NativeAd's own
     * equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeopleNearbyItem)) {
            return false;
        }
        PeopleNearbyItem peopleNearbyItem = (PeopleNearbyItem) obj;
        if (!Objects.equals(this.uniqueId, peopleNearbyItem.uniqueId) || this.type != peopleNearbyItem.type || !Objects.equals(this.typeText, peopleNearbyItem.typeText) || this.bgType != peopleNearbyItem.bgType || !Objects.equals(this.id, peopleNearbyItem.id) || !Objects.equals(this.name, peopleNearbyItem.name) || !Objects.equals(this.title, peopleNearbyItem.title) || !Objects.equals(this.city, peopleNearbyItem.city) || !Objects.equals(this.photo, peopleNearbyItem.photo) || !Objects.equals(this.photos, peopleNearbyItem.photos) || this.verified != peopleNearbyItem.verified || this.iconDescription != peopleNearbyItem.iconDescription || !Objects.equals(this.nativeAd, peopleNearbyItem.nativeAd)) {
            return false;
        }
        return true;
    }

    /**
     * uniqueId, typeText and photos are hashed directly and must be non-null; the other strings
     * and nativeAd count as 0 when null.
     */
    @Override
    public final int hashCode() {
        int result = this.uniqueId.hashCode();
        result = result * 31 + Integer.hashCode(this.type);
        result = result * 31 + this.typeText.hashCode();
        result = result * 31 + Integer.hashCode(this.bgType);
        String str = this.id;
        result = result * 31 + (str == null ? 0 : str.hashCode());
        String str2 = this.name;
        result = result * 31 + (str2 == null ? 0 : str2.hashCode());
        String str3 = this.title;
        result = result * 31 + (str3 == null ? 0 : str3.hashCode());
        String str4 = this.city;
        result = result * 31 + (str4 == null ? 0 : str4.hashCode());
        String str5 = this.photo;
        result = result * 31 + (str5 == null ? 0 : str5.hashCode());
        result = result * 31 + this.photos.hashCode();
        result = result * 31 + Integer.hashCode(this.verified);
        result = result * 31 + Integer.hashCode(this.iconDescription);
        NativeAd nativeAd = this.nativeAd;
        return result * 31 + (nativeAd != null ? nativeAd.hashCode() : 0);
    }

    /**
     * Appends each field in declaration order, the ad through its own toString.
     */
    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("PeopleNearbyItem(uniqueId=");
        x.append(this.uniqueId);
        x.append(", type=");
        x.append(this.type);
        x.append(", typeText=");
        x.append(this.typeText);
        x.append(", bgType=");
        x.append(this.bgType);
        x.append(", id=");
        x.append(this.id);
        x.append(", name=");
        x.append(this.name);
        x.append(", title=");
        x.append(this.title);
        x.append(", city=");
        x.append(this.city);
        x.append(", photo=");
        x.append(this.photo);
        x.append(", photos=");
        x.append(this.photos);
        x.append(", verified=");
        x.append(this.verified);
        x.append(", iconDescription=");
        x.append(this.iconDescription);
        x.append(", nativeAd=");
        x.append(this.nativeAd);
        x.append(')');
        return x.toString();
    }
}
