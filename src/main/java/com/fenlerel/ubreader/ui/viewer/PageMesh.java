package com.fenlerel.ubreader.ui.viewer;

/**
 * The mesh the page-curl renderer bends a page over. A plain stand-in: the renderer here draws no curl (no GL
 * drawing is rebuilt), so the mesh carries nothing.
 */
public class PageMesh {
}
