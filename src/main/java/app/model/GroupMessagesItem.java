/*
 * Holds one message row of a group chat: sender and receiver ids, names and photos, the text with
 * an int action code, an optional content URL, a date, a verification code and a deleted id and
 * name. It also holds display state that callers change in place: audio play, pause and load
 * flags, a progress value and whether the date is shown. The constructor fills the data and starts
 * pause, progress and date visibility at false, 0 and false. equals, hashCode and toString cover
 * all nineteen fields, display state included, so two items are equal only when their shown state
 * matches too.
 */
package app.model;

import java.util.Objects;

public final class GroupMessagesItem {
    /**
     * The fields without final (type, idMessage, text, contentUrl, the three audio flags, progress
     * and isVisibleDate) can be reassigned after construction; the rest stay fixed.
     */
    public int type;
    public String idMessage;
    public final String fromId;
    public String text;
    public final int textAction;
    public final String fromPhoto;
    public final String receiverPhoto;
    public final String receiverId;
    public final String fromName;
    public String contentUrl;
    /**
     * Audio indicator flags: play and load come from the constructor, while pause always starts
     * false and is set only by writing the field.
     */
    public boolean isVisibleAudioPlay;
    public boolean isVisibleAudioPause;
    public boolean isVisibleAudioLoad;
    /**
     * Starts at 0 and changes only through direct writes; nothing in this class limits its range.
     */
    public int progress;
    public boolean isVisibleDate;
    public final String date;
    public final int verified;
    public final String deletedId;
    public final String deletedName;

    /**
     * Parameters follow the field order but skip isVisibleAudioPause, progress and isVisibleDate,
     * which get their starting values here instead.
     */
    public GroupMessagesItem(int type, String idMessage, String fromId, String text, int textAction, String fromPhoto, String receiverPhoto, String receiverId, String fromName, String contentUrl, boolean isVisibleAudioPlay, boolean isVisibleAudioLoad, String date, int verified, String deletedId, String deletedName) {
        this.type = type;
        this.idMessage = idMessage;
        this.fromId = fromId;
        this.text = text;
        this.textAction = textAction;
        this.fromPhoto = fromPhoto;
        this.receiverPhoto = receiverPhoto;
        this.receiverId = receiverId;
        this.fromName = fromName;
        this.contentUrl = contentUrl;
        this.isVisibleAudioPlay = isVisibleAudioPlay;
        this.isVisibleAudioPause = false;
        this.isVisibleAudioLoad = isVisibleAudioLoad;
        this.progress = 0;
        this.isVisibleDate = false;
        this.date = date;
        this.verified = verified;
        this.deletedId = deletedId;
        this.deletedName = deletedName;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDeletedId() {
        return this.deletedId;
    }

    public final String getDeletedName() {
        return this.deletedName;
    }

    public final String getFromId() {
        return this.fromId;
    }

    public final String getFromName() {
        return this.fromName;
    }

    /**
     * Compares all nineteen fields, strings through Objects.equals so two nulls match; a null or
     * non-GroupMessagesItem argument gives false, and the class being final keeps the check
     * symmetric.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupMessagesItem)) {
            return false;
        }
        GroupMessagesItem groupMessagesItem = (GroupMessagesItem) obj;
        if (this.type != groupMessagesItem.type || !Objects.equals(this.idMessage, groupMessagesItem.idMessage) || !Objects.equals(this.fromId, groupMessagesItem.fromId) || !Objects.equals(this.text, groupMessagesItem.text) || this.textAction != groupMessagesItem.textAction || !Objects.equals(this.fromPhoto, groupMessagesItem.fromPhoto) || !Objects.equals(this.receiverPhoto, groupMessagesItem.receiverPhoto) || !Objects.equals(this.receiverId, groupMessagesItem.receiverId) || !Objects.equals(this.fromName, groupMessagesItem.fromName) || !Objects.equals(this.contentUrl, groupMessagesItem.contentUrl) || this.isVisibleAudioPlay != groupMessagesItem.isVisibleAudioPlay || this.isVisibleAudioPause != groupMessagesItem.isVisibleAudioPause || this.isVisibleAudioLoad != groupMessagesItem.isVisibleAudioLoad || this.progress != groupMessagesItem.progress || this.isVisibleDate != groupMessagesItem.isVisibleDate || !Objects.equals(this.date, groupMessagesItem.date) || this.verified != groupMessagesItem.verified || !Objects.equals(this.deletedId, groupMessagesItem.deletedId) || !Objects.equals(this.deletedName, groupMessagesItem.deletedName)) {
            return false;
        }
        return true;
    }

    public final String getFromPhoto() {
        return this.fromPhoto;
    }

    public final String getReceiverId() {
        return this.receiverId;
    }

    public final String getReceiverPhoto() {
        return this.receiverPhoto;
    }

    /**
     * Folds the fields in declaration order, multiplying by 31 at each step. idMessage, fromId,
     * text, fromPhoto, receiverPhoto, receiverId, fromName and date are hashed directly, so a null
     * in any of them raises NullPointerException here even though equals accepts it; only
     * contentUrl, deletedId and deletedName count as 0 when null. Because mutable fields such as
     * text and progress take part, the hash changes whenever they are reassigned.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.type);
        result = result * 31 + this.idMessage.hashCode();
        result = result * 31 + this.fromId.hashCode();
        result = result * 31 + this.text.hashCode();
        result = result * 31 + Integer.hashCode(this.textAction);
        result = result * 31 + this.fromPhoto.hashCode();
        result = result * 31 + this.receiverPhoto.hashCode();
        result = result * 31 + this.receiverId.hashCode();
        result = result * 31 + this.fromName.hashCode();
        String str = this.contentUrl;
        result = result * 31 + (str == null ? 0 : str.hashCode());
        result = result * 31 + Boolean.hashCode(this.isVisibleAudioPlay);
        result = result * 31 + Boolean.hashCode(this.isVisibleAudioPause);
        result = result * 31 + Boolean.hashCode(this.isVisibleAudioLoad);
        result = result * 31 + Integer.hashCode(this.progress);
        result = result * 31 + Boolean.hashCode(this.isVisibleDate);
        result = result * 31 + this.date.hashCode();
        result = result * 31 + Integer.hashCode(this.verified);
        String str2 = this.deletedId;
        result = result * 31 + (str2 == null ? 0 : str2.hashCode());
        String str3 = this.deletedName;
        return result * 31 + (str3 != null ? str3.hashCode() : 0);
    }

    public final int getTextAction() {
        return this.textAction;
    }

    public final int getVerified() {
        return this.verified;
    }

    public final boolean isVisibleDate() {
        return this.isVisibleDate;
    }

    /**
     * Replaces the text in place; since text takes part in equals and hashCode, both change with
     * it.
     */
    public final void setText(String str) {
        this.text = str;
    }

    /**
     * Produces GroupMessagesItem(type=..., ...) with fields in declaration order; StringBuilder
     * prints null fields as the word null.
     */
    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("GroupMessagesItem(type=");
        x.append(this.type);
        x.append(", idMessage=");
        x.append(this.idMessage);
        x.append(", fromId=");
        x.append(this.fromId);
        x.append(", text=");
        x.append(this.text);
        x.append(", textAction=");
        x.append(this.textAction);
        x.append(", fromPhoto=");
        x.append(this.fromPhoto);
        x.append(", receiverPhoto=");
        x.append(this.receiverPhoto);
        x.append(", receiverId=");
        x.append(this.receiverId);
        x.append(", fromName=");
        x.append(this.fromName);
        x.append(", contentUrl=");
        x.append(this.contentUrl);
        x.append(", isVisibleAudioPlay=");
        x.append(this.isVisibleAudioPlay);
        x.append(", isVisibleAudioPause=");
        x.append(this.isVisibleAudioPause);
        x.append(", isVisibleAudioLoad=");
        x.append(this.isVisibleAudioLoad);
        x.append(", progress=");
        x.append(this.progress);
        x.append(", isVisibleDate=");
        x.append(this.isVisibleDate);
        x.append(", date=");
        x.append(this.date);
        x.append(", verified=");
        x.append(this.verified);
        x.append(", deletedId=");
        x.append(this.deletedId);
        x.append(", deletedName=");
        x.append(this.deletedName);
        x.append(')');
        return x.toString();
    }
}
