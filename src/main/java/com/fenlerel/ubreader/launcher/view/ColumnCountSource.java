package com.fenlerel.ubreader.launcher.view;

/**
 * A grid that tells how many columns it shows (ChessPatternGridView and its pull-to-refresh
 * wrapper); the catalogues hand the count to their adapters. Written from its implementations.
 */
public interface ColumnCountSource {
    int getColumnCount();
}
