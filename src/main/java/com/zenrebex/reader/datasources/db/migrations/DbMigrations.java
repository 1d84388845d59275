/*
 * Declares no fields or methods, so it holds no migration steps.
 */
package com.zenrebex.reader.datasources.db.migrations;

public final class DbMigrations {
}
