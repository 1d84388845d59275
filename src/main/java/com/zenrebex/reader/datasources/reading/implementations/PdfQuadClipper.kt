package com.zenrebex.reader.datasources.reading.implementations

import android.graphics.Path
import android.graphics.RectF
import com.fenlerel.pdf.PDFPoint
import com.fenlerel.pdf.PDFQuadrilateral

/**
 * Clips quadrilaterals against a rectangle and turns the result into a path.
 */
object PdfQuadClipper {
    /**
     * Returns the point where the line through p1 and p2 crosses y = yConst. Callers pass one
     * point on each side of the edge, so p2.y differs from p1.y. Example: (0,0) and (4,8) at y 2
     * give x 1.
     */
    private fun intersectHorizontal(
        p1: PDFPoint,
        p2: PDFPoint,
        yConst: Float
    ): PDFPoint {
        val x = ((p2.x - p1.x) * yConst + p1.x * p2.y - p2.x * p1.y) / (p2.y - p1.y)

        return PDFPoint(x, yConst)
    }

    /**
     * Same as above for the line x = xConst. Example: (0,0) and (4,8) at x 1 give y 2.
     */
    private fun intersectVertical(
        p1: PDFPoint,
        p2: PDFPoint,
        xConst: Float
    ): PDFPoint {
        return PDFPoint(xConst, (p1.y * p2.x - xConst * p1.y - p2.y * p1.x + xConst * p2.y) / (p2.x - p1.x))
    }

    /**
     * Clips the polygon held in [outputList] against a single edge; [inputList] receives a working copy
     * of the polygon and [outputList] the clipped result.
     */
    fun clipEdge(isVertical: Boolean, isMax: Boolean, edge: Float, inputList: ArrayList<PDFPoint>,
                 outputList: ArrayList<PDFPoint>) {
        // An empty polygon stays empty. This check also keeps inputList[size - 1] below in range.
        if (outputList.isEmpty()) {
            return
        }

        // Copy by value and clear the output.
        inputList.clear()
        inputList.addAll(outputList)
        outputList.clear()
        // Starting from the last vertex means the first pass handles the closing side, from the
        // last point back to the first.
        var prev: PDFPoint? = inputList[inputList.size - 1]

        for (cur in inputList) {
            var curInside: Boolean
            var preInside: Boolean

            if (isVertical) {
                // With isMax the points at or below the edge are kept, otherwise the points at or
                // above it. A point exactly on the edge counts as inside.
                curInside = if (isMax) cur.x <= edge else cur.x >= edge
                preInside = if (isMax) prev!!.x <= edge else prev!!.x >= edge

                if (curInside) {
                    if (!preInside) {
                        outputList.add(intersectVertical(prev,cur, edge))
                    }

                    outputList.add(cur)
                } else if (preInside) {
                    outputList.add(intersectVertical(prev,cur, edge))
                }
            } else { // Touching an horizontal edge.
                curInside = if (isMax) cur.y <= edge else cur.y >= edge
                preInside = if (isMax) prev!!.y <= edge else prev!!.y >= edge

                if (curInside) {
                    if (!preInside) {
                        outputList.add(intersectHorizontal(prev, cur, edge))
                    }

                    outputList.add(cur)
                } else if (preInside) {
                    outputList.add(intersectHorizontal(prev,cur, edge))
                }
            }

            prev = cur
        }
    }

    /**
     * Appends to path without resetting it and returns that same path.
     */
    fun clipQuadToPath(path: Path, quad: PDFQuadrilateral, clip: RectF): Path {
        return clipQuadToPathOpt(path, quad, clip, true)
    }

    fun clipQuadToPathOpt(
        path: Path,
        quad: PDFQuadrilateral,
        clip: RectF,
        toOpenGL: Boolean
    ): Path {
        val tempPoints = ArrayList<PDFPoint>()
        val clippedPoints = ArrayList<PDFPoint>()

        clippedPoints.add(PDFPoint(quad.x1, quad.y1))
        clippedPoints.add(PDFPoint(quad.x2, quad.y2))
        clippedPoints.add(PDFPoint(quad.x3, quad.y3))
        clippedPoints.add(PDFPoint(quad.x4, quad.y4))

        // Clip to each edge, and replace the output array.
        clipEdge(true, false, clip.left, tempPoints, clippedPoints)
        // Left and top keep the larger coordinates, while right and bottom keep the smaller ones.
        // This assumes left <= right and top <= bottom; a reversed rect clips every point away.
        clipEdge(true, true, clip.right, tempPoints, clippedPoints)
        clipEdge(false, false, clip.top, tempPoints, clippedPoints)
        clipEdge(false, true, clip.bottom, tempPoints, clippedPoints)

        // A quad lying fully outside the clip leaves the path unchanged.
        if (clippedPoints.isEmpty()) {
            return path
        }

        var first = true

        for (p in clippedPoints) {
            // With toOpenGL false no moveTo is issued, so the points join the path's current
            // contour instead of starting a new one.
            if (toOpenGL && first) {
                path.moveTo(p.x, p.y)
                first = false
            } else {
                path.lineTo(p.x, p.y)
            }
        }

        // Close the path as it is a quad.
        path.close()

        return path
    }
}
