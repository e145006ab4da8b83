package model;

import java.util.Objects;

/**
 * A row of "history_create": a code made in the app, or the user's own card (is_my_card). For
 * my-card rows the card's subject is held in contactOrganization (column my_card_subject).
 */
public class CardEntity extends HistoryItem {
    public String contactName;
    public String contactNumber;
    public String contactEmail;
    public String contactAddress;
    public String contactNotes;
    public String contactOrganization;
    /** The user's input the code was made from. */
    public String inputContent;
    public String rawInputContent;

    @Override
    public String getTableName() {
        return "history_create";
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) return false;
        CardEntity that = (CardEntity) other;
        return Objects.equals(contactName, that.contactName) && Objects.equals(contactNumber, that.contactNumber)
                && Objects.equals(contactEmail, that.contactEmail) && Objects.equals(contactAddress, that.contactAddress)
                && Objects.equals(contactNotes, that.contactNotes) && Objects.equals(contactOrganization, that.contactOrganization)
                && Objects.equals(inputContent, that.inputContent) && Objects.equals(rawInputContent, that.rawInputContent);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(contactName, contactNumber, inputContent);
    }
}
