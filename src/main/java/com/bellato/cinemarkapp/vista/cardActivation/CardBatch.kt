package com.bellato.cinemarkapp.vista.cardActivation

/**
 * A batch of loyalty cards, told apart by the first four digits of the card number: a country's
 * member and premium cards, and the partner cards.
 */
abstract class CardBatch(val numberCard: String)

class SVMember(numberCard: String) : CardBatch(numberCard)

class SVMemberPremium(numberCard: String) : CardBatch(numberCard)

class CRMember(numberCard: String) : CardBatch(numberCard)

class CRMemberPremium(numberCard: String) : CardBatch(numberCard)

class HNMember(numberCard: String) : CardBatch(numberCard)

class HNMemberPremium(numberCard: String) : CardBatch(numberCard)

class CWMember(numberCard: String) : CardBatch(numberCard)

class CWMemberPremium(numberCard: String) : CardBatch(numberCard)

class NIMember(numberCard: String) : CardBatch(numberCard)

class NIMemberPremium(numberCard: String) : CardBatch(numberCard)

class GTMember(numberCard: String) : CardBatch(numberCard)

class GTMemberPremium(numberCard: String) : CardBatch(numberCard)

class PAMember(numberCard: String) : CardBatch(numberCard)

class PAMemberPremium(numberCard: String) : CardBatch(numberCard)

class UGB(numberCard: String) : CardBatch(numberCard)

class TDS(numberCard: String) : CardBatch(numberCard)

class CollageCup(numberCard: String) : CardBatch(numberCard)
