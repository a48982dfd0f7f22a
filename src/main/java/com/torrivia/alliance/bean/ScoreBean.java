/*
 * Carries one score statement line: its creation date, amount, flag and statement name, all as
 * text.
 */
package com.torrivia.alliance.bean;

public class ScoreBean {
    private String creationDate;
    /**
     * The amount is text, so totals need each value parsed first; an unset one reads as null.
     */
    private String currency;
    /**
     * The flag is stored as given; this class gives its values no meaning.
     */
    private String flag;
    private String statementName;

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStatementName() {
        return statementName;
    }

    public void setStatementName(String statementName) {
        this.statementName = statementName;
    }
}
