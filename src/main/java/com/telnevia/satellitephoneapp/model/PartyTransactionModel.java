/*
 * Carries one party transaction as plain strings that are read only through getters. No
 * constructor or setter assigns the fields, so their values come from outside the class.
 */
package com.telnevia.satellitephoneapp.model;

/**
 * One Paid or Receive entry of a party, with the running balance after it.
 */
public class PartyTransactionModel {

    private String amount;
    private String type;
    private String transaction_date;
    private String date;
    private String message;
    private String balance;
    private String party_doc;

    /**
     * The amount is text and must be parsed before any arithmetic.
     */
    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }

    public String getParty_doc() {
        return party_doc;
    }
}
