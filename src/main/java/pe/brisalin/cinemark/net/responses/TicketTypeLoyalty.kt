/*
 * Gson fills this class from a loyalty ticket-type JSON object by matching each exact
 * @SerializedName key, so Kotlin property names can change but the keys must stay as the response
 * spells them.
 */
package pe.brisalin.cinemark.net.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, so a key absent from the JSON leaves its
 * property null, 0 or false despite the non-null types. The elements of the two translation lists
 * come back as Gson's generic values, such as maps for objects and doubles for numbers.
 */
data class TicketTypeLoyalty(
    @SerializedName("BalanceTypeID")
    var balanceTypeID: String,
    @SerializedName("Description")
    var description: String,
    @SerializedName("DescriptionAlt")
    var descriptionAlt: String,
    @SerializedName("DescriptionTranslations")
    var descriptionTranslations: List<Any>,
    @SerializedName("DisplayItem")
    var displayItem: Boolean,
    @SerializedName("IsManuallySelected")
    var isManuallySelected: Boolean,
    @SerializedName("LatestDateAvail")
    var latestDateAvail: String,
    @SerializedName("MessageText")
    var messageText: String,
    @SerializedName("MessageTextAlt")
    var messageTextAlt: String,
    @SerializedName("Name")
    var name: String,
    @SerializedName("NameAlt")
    var nameAlt: String,
    @SerializedName("NameTranslations")
    var nameTranslations: List<Any>,
    @SerializedName("QtyAvailable")
    var qtyAvailable: Int,
    @SerializedName("QtyEarned")
    var qtyEarned: Int,
    @SerializedName("RecognitionID")
    var recognitionID: String,
    @SerializedName("SequenceNumber")
    var sequenceNumber: Int,
    @SerializedName("VistaID")
    var vistaID: String
)
