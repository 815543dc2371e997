/*
 * Builds the CardBatch for a card number from the number's first four characters and passes the
 * full number to that batch type; callers reach it through the CardBatchFactory interface.
 */
package com.bellato.cinemarkapp.vista.cardActivation

/**
 * Creates CardBatch's depending on the card number prefix.
 * Throws an exception when the card is not known.
 *
 */
class StandardCardBatchFactory : CardBatchFactory {
    override fun createFromPrefix(numberCard: String): CardBatch {
        // substring(0, 4) throws StringIndexOutOfBoundsException for numbers shorter than four
        // characters, before any prefix is compared.
        var prefix = numberCard.substring(0, 4)

        // Prefixes 0001 to 0017 each map to one type, so "0003123" yields CRMember("0003123"); any
        // other prefix, such as "0018", throws.
        when (prefix) {
            "0001" -> return SVMember(numberCard)
            "0002" -> return SVMemberPremium(numberCard)
            "0003" -> return CRMember(numberCard)
            "0004" -> return CRMemberPremium(numberCard)
            "0005" -> return HNMember(numberCard)
            "0006" -> return HNMemberPremium(numberCard)
            "0007" -> return CWMember(numberCard)
            "0008" -> return CWMemberPremium(numberCard)
            "0009" -> return NIMember(numberCard)
            "0010" -> return NIMemberPremium(numberCard)
            "0011" -> return GTMember(numberCard)
            "0012" -> return GTMemberPremium(numberCard)
            "0013" -> return PAMember(numberCard)
            "0014" -> return PAMemberPremium(numberCard)
            "0015" -> return UGB(numberCard)
            "0016" -> return TDS(numberCard)
            "0017" -> return CollageCup(numberCard)

            else -> throw Exception("I don't know how to deal with $numberCard.")
        }
    }
}
