/*
 * Builds the text of a SQL WHERE clause through chained calls: newCondition starts a fresh clause,
 * andCondition or andCompare append further conditions joined by " and ", and build returns the
 * text. String values go through DatabaseUtils.sqlEscapeString, which wraps them in quotes,
 * numeric values are appended as Java prints them, and column names are appended unchanged. For
 * example newCondition("a", EQUALS, "x").andCondition("b", LESS_THAN, 5).build() gives a = 'x' and
 * b < 5.
 */
package com.fenlerel.ubreader.sqlite.dao.util;

import android.database.DatabaseUtils;

public class WhereClauseBuilder {

    private static final String AND_PREFIX = " and ";

    /**
     * Prefix used to AND compare in query in case more conditions are set
     */
    private static final String AND_PREFIX_ALT = AND_PREFIX;
    /**
     * Null until a newCondition call, so calling an and method or build first throws
     * NullPointerException.
     */
    private StringBuilder clause;

    /**
     * Produces the same text as andCondition, since AND_PREFIX_ALT equals AND_PREFIX.
     */
    public WhereClauseBuilder andCompare(String column, Signs sign, String value) {
        appendClause(AND_PREFIX_ALT, column, sign);

        clause.append(DatabaseUtils.sqlEscapeString(value));

        return this;
    }

    public WhereClauseBuilder andCondition(String column, Signs sign, String value) {
        appendClause(AND_PREFIX, column, sign);

        clause.append(DatabaseUtils.sqlEscapeString(value));

        return this;
    }

    /**
     * Replaces any clause built so far, so conditions added earlier are dropped.
     */
    public WhereClauseBuilder newCondition(String column, Signs sign, String value) {
        startClause(column, sign);

        clause.append(DatabaseUtils.sqlEscapeString(value));

        return this;
    }

    public String build() {
        return clause.toString();
    }

    /**
     * A null value appends the text null through StringBuilder.append(Object); the Long and
     * Integer overloads behave the same way.
     */
    public WhereClauseBuilder andCondition(String column, Signs sign, Double value) {
        appendClause(AND_PREFIX, column, sign);

        clause.append(value);

        return this;
    }

    public WhereClauseBuilder newCondition(String column, Signs sign, Double value) {
        startClause(column, sign);

        clause.append(value);

        return this;
    }

    public WhereClauseBuilder andCompare(String column, Signs sign, Double value) {
        appendClause(AND_PREFIX_ALT, column, sign);

        clause.append(value);

        return this;
    }

    public WhereClauseBuilder andCondition(String column, Signs sign, Long value) {
        appendClause(AND_PREFIX, column, sign);

        clause.append(value);

        return this;
    }

    public WhereClauseBuilder newCondition(String column, Signs sign, Long value) {
        startClause(column, sign);

        clause.append(value);

        return this;
    }

    public WhereClauseBuilder andCompare(String column, Signs sign, Integer value) {
        appendClause(AND_PREFIX_ALT, column, sign);

        clause.append(value);

        return this;
    }

    // add compare values to clause

    public WhereClauseBuilder andCondition(String column, Signs sign, Integer value) {
        appendClause(AND_PREFIX, column, sign);

        clause.append(value);

        return this;
    }

    public WhereClauseBuilder newCondition(String column, Signs sign, Integer value) {
        startClause(column, sign);

        clause.append(value);

        return this;
    }

    private void startClause(String column, Signs sign) {
        clause = new StringBuilder();

        clause.append(column);
        clause.append(sign.toString());
    }

    /**
     * Writes prefix, column and operator but no value; each public caller appends the value right
     * after this.
     */
    private void appendClause(String prefix, String column, Signs sign) {
        clause.append(prefix);
        clause.append(column);
        clause.append(sign.toString());
    }

    // values that can be used to separate 'where' columns with values
    public enum Signs {
        /**
         * Each operator's text carries its own surrounding spaces, so the builder adds none
         * between column, sign and value.
         */
        EQUALS {
            @Override
            public String toString() {
                return " = ";
            }
        },
        LESS_THAN {
            @Override
            public String toString() {
                return " < ";
            }
        },
        GRATER_THAN {
            @Override
            public String toString() {
                return " > ";
            }
        },

        NOT_EQUALS {
            @Override
            public String toString() {
                return " <> ";
            }
        }
    }
}
