/*
 * Animates a page turn as a curling page corner on an Android Canvas. Each frame, drawFrame clears
 * the two shared paths, and drawCurl then works in a fixed order. It picks the corner and fold
 * edge from the drag coordinates and places touchPoint. It computes the curve points and builds
 * frontPath and backPath from them. Finally it paints the page around the fold, the curled flap
 * with its shadows, and the page under the flap. Every drawing step reads the same point fields,
 * so computeCurvePoints and buildCurlPaths must run before any of them. In auto modes, advance
 * moves endX/endY on each step and grows velocity by speedFactor until the offset reaches a bound.
 */
package com.zenrebex.reader.renderer.zlibrary.ui.android.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;

public final class CurlAnimationProvider extends AnimationProvider {
    private static final boolean DEBUG_ENABLED = false;
    /**
     * Length (√2·25, about 35.4 px) of the diagonal offset from touchPoint to the apex of the
     * shadow triangles built in drawBackSide.
     */
    private static final double SHADOW_WIDTH = Math.sqrt(2) * 25;
    /**
     * Multiplier applied to velocity on each advance step; setSpeed gives 1.0 for speed 0 and
     * 1.5^3 ≈ 3.375 for speed 100.
     */
    private float speedFactor;
    /**
     * Edge whose corner is lifted; updateFlipMode recomputes it every frame from the vertical drag
     * direction.
     */
    private FlipMode flipMode;
    /**
     * These four gradients fade from half-opaque (0x80) to transparent and shade the page along
     * both fold lines in drawBackSide.
     */
    private GradientDrawable rightToLeftShadow;
    private GradientDrawable leftToRightShadow;
    private GradientDrawable topToBottomShadow;
    private GradientDrawable bottomToTopShadow;
    /**
     * These fade from transparent to 0xB0 alpha and are drawn across the curled band in
     * drawCurlShadow.
     */
    private GradientDrawable innerShadowLtr;
    private GradientDrawable innerShadowRtl;
    /**
     * These fade from opaque to transparent and are drawn beside the fold in drawBackPage.
     */
    private GradientDrawable outerShadowLtr;
    private GradientDrawable outerShadowRtl;
    /**
     * drawFrame resets both paths and buildCurlPaths only appends to them, so each holds a single
     * frame's outline.
     */
    private Path frontPath;
    private Path backPath;
    /**
     * Share of each fold edge given to the curve, 0.3·partW/(2w); e.g. forward, width 1080, right
     * curl, touch x 780 gives 0.3·780/1080 ≈ 0.217.
     */
    private float curlAmount = 0;
    /**
     * Distance along the corner's horizontal edge from cornerPoint to controlPoint1. At that point
     * the edge meets the perpendicular bisector of corner and touch, which solves r² = (dx−r)² +
     * dy².
     */
    private float curlRadius;
    private Paint pagePaint = new Paint();
    private RectF clipRect = new RectF();
    private Path curlPath = new Path();
    /**
     * View diagonal, set in init; used as the shadow length so a rotated gradient still spans the
     * whole page.
     */
    private float diagonal;
    private Paint debugPaint = new Paint();

    /**
     * touchPoint is the tip of the folded corner; cornerPoint is the page corner it was lifted
     * from.
     */
    private PointF touchPoint = new PointF();
    private PointF cornerPoint = new PointF();

    /**
     * Start of the first fold curve on the corner's horizontal edge.
     */
    private PointF edgePoint = new PointF();

    /**
     * Quadratic curve from edgePoint through controlPoint1 to anchorPoint1. midPoint1 is its point
     * at t = 0.5.
     */
    private PointF controlPoint1 = new PointF();
    private PointF anchorPoint1 = new PointF();
    private PointF midPoint1 = new PointF();

    /**
     * Matching curve on the corner's vertical edge, from anchorPoint3 through controlPoint2 to
     * anchorPoint2, with midPoint2 at t = 0.5.
     */
    private PointF anchorPoint2 = new PointF();
    private PointF controlPoint2 = new PointF();
    private PointF anchorPoint3 = new PointF();
    private PointF midPoint2 = new PointF();
    private Paint overlayPaint = new Paint();

    public CurlAnimationProvider(final BookAuthor bitmapManager) {
        super(bitmapManager);
        overlayPaint.setAntiAlias(true);
        // 0.44·255 truncates to alpha 112; drawCurledPage uses this paint for reverse turns.
        overlayPaint.setAlpha((int) (0.44 * 255));
        pagePaint.setAntiAlias(true);
        frontPath = new Path();
        backPath = new Path();
        // Colors are ARGB, so 0x80 and 0x00 in the top byte give half-opaque and transparent ends
        // of the same dark grey.
        int[] colors = {0x80111111, 0x00111111};
        GradientDrawable.Orientation orient = GradientDrawable.Orientation.RIGHT_LEFT;
        rightToLeftShadow = new GradientDrawable(orient, colors);
        rightToLeftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        orient = GradientDrawable.Orientation.LEFT_RIGHT;
        leftToRightShadow = new GradientDrawable(orient, colors);
        leftToRightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        orient = GradientDrawable.Orientation.BOTTOM_TOP;
        bottomToTopShadow = new GradientDrawable(orient, colors);
        bottomToTopShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        orient = GradientDrawable.Orientation.TOP_BOTTOM;
        topToBottomShadow = new GradientDrawable(orient, colors);
        topToBottomShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        colors = new int[]{0x00333333, 0xB0333333};
        orient = GradientDrawable.Orientation.RIGHT_LEFT;
        innerShadowRtl = new GradientDrawable(orient, colors);
        innerShadowRtl.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        orient = GradientDrawable.Orientation.LEFT_RIGHT;
        innerShadowLtr = new GradientDrawable(orient, colors);
        innerShadowLtr.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        colors = new int[]{0xFF111111, 0x00111111};
        orient = GradientDrawable.Orientation.RIGHT_LEFT;
        outerShadowRtl = new GradientDrawable(orient, colors);
        outerShadowRtl.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        orient = GradientDrawable.Orientation.LEFT_RIGHT;
        outerShadowLtr = new GradientDrawable(orient, colors);
        outerShadowLtr.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    // Moves midPoint1 onto the edgePoint-midPoint2 line when it falls on the wrong side of it.
    private void reflectMidPoint() {
        // Sign of the cross product tells which side of the midPoint2→edgePoint line midPoint1 is
        // on.
        float reflectRatio = cross(midPoint2, edgePoint, midPoint1);
        boolean LTR = isLeftCurl();
        // The side counted as wrong depends on both the fold edge and the curl side, which gives
        // these four sign cases.
        if ((reflectRatio < 0 && flipMode == FlipMode.TOP_EDGE && !LTR) || (reflectRatio > 0 && flipMode == FlipMode.TOP_EDGE && LTR) || (reflectRatio > 0 && flipMode == FlipMode.BOTTOM_EDGE && !LTR) || (reflectRatio < 0 && flipMode == FlipMode.BOTTOM_EDGE && LTR)) {
            // Signed distance of midPoint1 along the line's normal, divided by the squared line
            // length. If edgePoint and midPoint2 coincide, the float division gives NaN or
            // Infinity rather than an exception.
            reflectRatio = ((edgePoint.y - midPoint2.y) * (midPoint1.x - midPoint2.x) - (edgePoint.x - midPoint2.x) * (midPoint1.y - midPoint2.y)) / (float) (Math.pow(edgePoint.y - midPoint2.y, 2) + Math.pow(edgePoint.x - midPoint2.x, 2));
            // Subtracting the normal times that ratio moves midPoint1 to the foot of its
            // perpendicular on the line.
            midPoint1.x -= (edgePoint.y - midPoint2.y) * reflectRatio;
            midPoint1.y += (edgePoint.x - midPoint2.x) * reflectRatio;
        }
    }

    /**
     * Both outlines follow edgePoint, curve 1, touchPoint, anchorPoint3 and curve 2. frontPath
     * then returns across midPoint2 and midPoint1; it is left open, and filling it for a clip
     * closes it back to edgePoint. backPath instead returns through cornerPoint.
     */
    private void buildCurlPaths() {
        frontPath.moveTo(edgePoint.x, edgePoint.y);
        frontPath.quadTo(controlPoint1.x, controlPoint1.y, anchorPoint1.x, anchorPoint1.y);
        frontPath.lineTo(touchPoint.x, touchPoint.y);
        frontPath.lineTo(anchorPoint3.x, anchorPoint3.y);
        frontPath.quadTo(controlPoint2.x, controlPoint2.y, anchorPoint2.x, anchorPoint2.y);
        frontPath.lineTo(midPoint2.x, midPoint2.y);
        frontPath.lineTo(midPoint1.x, midPoint1.y);

        backPath.moveTo(edgePoint.x, edgePoint.y);
        backPath.quadTo(controlPoint1.x, controlPoint1.y, anchorPoint1.x, anchorPoint1.y);
        backPath.lineTo(touchPoint.x, touchPoint.y);
        backPath.lineTo(anchorPoint3.x, anchorPoint3.y);
        backPath.quadTo(controlPoint2.x, controlPoint2.y, anchorPoint2.x, anchorPoint2.y);
        backPath.lineTo(cornerPoint.x, cornerPoint.y);
        backPath.close();

    }

    private void computeCurvePoints() {
        boolean forward = isForward;

        float w = viewWidth;

        // Forward turns measure against half the view width (floored); backward turns use the full
        // width.
        w = (float) Math.floor(forward ? w / 2 : w);
        // For backward turns, touch x is shifted by a full width, so partW/(2w) runs from 0.5 to 1
        // as touch x goes from 0 to width.
        float x = forward ? touchPoint.x : touchPoint.x + w;
        final boolean leftCurl = isLeftCurl();
        float partW = leftCurl ? viewWidth - x : x;
        curlAmount = 0.3f * Math.abs(partW / (w * 2));

        int yFactor;
        if (flipMode == FlipMode.TOP_EDGE) yFactor = -1;
        else yFactor = 1;
        int xFactor;
        if (leftCurl) xFactor = -1;
        else xFactor = 1;

        // dx and dy are the touch point's distances from the corner along each axis. The factors
        // flip signs so both come out positive for every corner; e.g. top-right gives dx = width −
        // tx and dy = ty.
        float dx = cornerPoint.x - xFactor * touchPoint.x;
        float dy = cornerPoint.y - yFactor * touchPoint.y;
        float c = (float) (Math.pow(dy, 2) + Math.pow(dx, 2));
        // Example: dx 300, dy 400 gives c = 250000 and curlRadius ≈ 416.7. dx of zero would divide
        // by zero here.
        curlRadius = c / (2 * dx);

        controlPoint1.x = cornerPoint.x - xFactor * curlRadius;
        controlPoint1.y = cornerPoint.y;
        // edgePoint lies curlAmount·curlRadius farther from the corner than controlPoint1; with
        // curlAmount 0.217 and radius 416.7 that is about 90 px.
        edgePoint.x = (float) (controlPoint1.x - xFactor * curlAmount * curlRadius);
        // The clamp keeps edgePoint on its own side: a left curl stays at or below w, and a right
        // curl stays at or above w (forward) or 0 (backward).
        if (leftCurl) edgePoint.x = Math.min(w, edgePoint.x);
        else {
            float x2 = (float) Math.floor(isForward ? w : 0);
            edgePoint.x = Math.max(x2, edgePoint.x);
        }
        edgePoint.y = cornerPoint.y;

        // anchorPoint1 lands on the segment from touchPoint toward controlPoint1, a fraction 1 −
        // curlAmount of the way along.
        anchorPoint1.x = touchPoint.x + xFactor * (1 - curlAmount) * (dx - curlRadius);
        anchorPoint1.y = touchPoint.y + yFactor * (1 - curlAmount) * dy;
        // (P0 + 2P1 + P2)/4 is the quadratic Bézier point at t = 0.5.
        midPoint1.x = (edgePoint.x + 2 * controlPoint1.x + anchorPoint1.x) / 4;
        midPoint1.y = (edgePoint.y + 2 * controlPoint1.y + anchorPoint1.y) / 4;

        // Same bisector construction on the vertical edge: c/(2dy) is controlPoint2's distance
        // from the corner. With the numbers above it is 312.5.
        float c2 = c / (2 * dy);
        controlPoint2.x = cornerPoint.x;
        controlPoint2.y = (cornerPoint.y - yFactor * c2);
        anchorPoint2.x = cornerPoint.x;
        // anchorPoint2 sits a further curlAmount·c2 along the vertical edge, mirroring edgePoint.
        anchorPoint2.y = cornerPoint.y - yFactor * c2 - yFactor * curlAmount * c2;

        // anchorPoint3 lies on the segment from touchPoint toward controlPoint2, a fraction 1 −
        // curlAmount of the way.
        anchorPoint3.x = touchPoint.x + xFactor * (1 - curlAmount) * dx;
        anchorPoint3.y = touchPoint.y + yFactor * (1 - curlAmount) * (dy - c2);
        midPoint2.x = (anchorPoint2.x + 2 * controlPoint2.x + anchorPoint3.x) / 4;
        midPoint2.y = (anchorPoint2.y + 2 * controlPoint2.y + anchorPoint3.y) / 4;

        reflectMidPoint();

    }

    /**
     * drawFrontPage clips without saving, so the save here keeps its clip active for the shadow.
     * The matching restore then undoes both the clip and the rotation.
     */
    private void drawBackPage(Canvas canvas) {
        canvas.save();
        drawFrontPage(canvas);
        // Straight-line distance between touch and corner sets the shadow strip width
        // (curlAmount·distance) next to edgePoint.
        float distance = (float) Math.hypot(touchPoint.x - cornerPoint.x, touchPoint.y - cornerPoint.y);
        int curlLeft;
        int curlRight;
        boolean leftCurl = isLeftCurl();

        if (leftCurl) {
            curlLeft = (int) edgePoint.x;
            curlRight = (int) (edgePoint.x + distance * curlAmount);
        } else {
            curlRight = (int) edgePoint.x;
            curlLeft = (int) (edgePoint.x - curlAmount * distance);
        }
        int curlTop;
        int curlBottom;
        if (flipMode == FlipMode.BOTTOM_EDGE) {
            // Rotates about edgePoint by the slope angle toward anchorPoint2 plus 90°, so the
            // vertical strip follows the fold. It extends a full diagonal downward.
            float degrees = -(float) Math.toDegrees(Math.atan2(cornerPoint.y - anchorPoint2.y, cornerPoint.x - edgePoint.x) + (0.5f * Math.PI));
            canvas.rotate(degrees, edgePoint.x, edgePoint.y);
            curlTop = (int) edgePoint.y;
            curlBottom = (int) (edgePoint.y + diagonal);
        } else {
            // In this branch cornerPoint.y is 0, so the sum is just anchorPoint2.y; the strip
            // extends a diagonal upward.
            float degrees = (float) Math.toDegrees(Math.atan2(cornerPoint.y + anchorPoint2.y, cornerPoint.x - edgePoint.x) + (0.5f * Math.PI));
            canvas.rotate(degrees, edgePoint.x, edgePoint.y);
            curlTop = (int) (edgePoint.y - diagonal);
            curlBottom = (int) edgePoint.y;
        }
        GradientDrawable shadow;
        if (leftCurl) shadow = outerShadowLtr;
        else shadow = outerShadowRtl;
        shadow.setBounds(curlLeft, curlTop, curlRight, curlBottom);
        shadow.draw(canvas);
        canvas.restore();
    }

    /**
     * Marks each curve's start, control, anchor and midpoint with 15 px circles in a repeating
     * red, yellow, green, blue order.
     */
    private void drawDebugPoints(Canvas canvas) {
        debugPaint.setColor(Color.RED);
        canvas.drawCircle(edgePoint.x, edgePoint.y, 15, debugPaint);
        debugPaint.setColor(Color.YELLOW);
        canvas.drawCircle(controlPoint1.x, controlPoint1.y, 15, debugPaint);
        debugPaint.setColor(Color.GREEN);
        canvas.drawCircle(anchorPoint1.x, anchorPoint1.y, 15, debugPaint);
        debugPaint.setColor(Color.BLUE);
        canvas.drawCircle(midPoint1.x, midPoint1.y, 15, debugPaint);
        debugPaint.setColor(Color.RED);
        canvas.drawCircle(anchorPoint2.x, anchorPoint2.y, 15, debugPaint);
        debugPaint.setColor(Color.YELLOW);
        canvas.drawCircle(controlPoint2.x, controlPoint2.y, 15, debugPaint);
        debugPaint.setColor(Color.GREEN);
        canvas.drawCircle(anchorPoint3.x, anchorPoint3.y, 15, debugPaint);
        debugPaint.setColor(Color.BLUE);
        canvas.drawCircle(midPoint2.x, midPoint2.y, 15, debugPaint);
    }

    /**
     * The flap is painted first so the inner curl shadow lands on top of it.
     */
    private void drawPageShadows(Canvas canvas) {
        drawCurledPage(canvas);
        drawCurlShadow(canvas);
    }


    private void drawCurlShadow(Canvas canvas) {
        boolean isTop = flipMode == FlipMode.TOP_EDGE;
        // Horizontal width of the curved band between edgePoint and controlPoint1, unless the
        // clamp moved edgePoint.
        float curlFactor = curlAmount * curlRadius;
        int shadowRight;
        int shadowLeft;
        boolean leftCurl = isLeftCurl();
        if (leftCurl) {
            // The 1 px padding on each side keeps the gradient reaching the clip edges after
            // float-to-int truncation.
            shadowLeft =  (int) (edgePoint.x - 1);
            shadowRight = (int) (edgePoint.x + curlFactor + 1);
        } else {
            shadowRight = (int) (edgePoint.x + 1);
            shadowLeft = (int) (edgePoint.x - curlFactor - 1);
        }
        canvas.save();
        // The shadow is confined to the area inside both paths.
        canvas.clipPath(backPath);
        canvas.clipPath(frontPath, Region.Op.INTERSECT);
        GradientDrawable shadow;
        if (leftCurl) shadow = innerShadowLtr;
        else shadow = innerShadowRtl;
        // Horizontal distance of edgePoint from the corner's side of the view.
        float x = leftCurl ? (edgePoint.x) : (viewWidth - edgePoint.x);

        if (isTop) {
            // anchorPoint2.y is its distance down from the top edge, so this is the slope of the
            // edgePoint–anchorPoint2 fold line plus 90°.
            float d = (float) Math.toDegrees(Math.atan2(anchorPoint2.y, x) + (0.5f * Math.PI));
            if (leftCurl) canvas.rotate(-d, edgePoint.x, edgePoint.y);
            else canvas.rotate(d, edgePoint.x, edgePoint.y);
            float top = (int) (edgePoint.y - diagonal);
            float bottom = (int) (edgePoint.y);
            shadow.setBounds(shadowLeft, (int) top, (int) shadowRight, (int) bottom);
        } else {
            // For the bottom edge the vertical leg is measured up from viewHeight instead.
            float d = (float) Math.toDegrees(Math.atan2(viewHeight - anchorPoint2.y, x) + (0.5f * Math.PI));
            if (leftCurl) canvas.rotate(d, edgePoint.x, edgePoint.y);
            else canvas.rotate(-d, edgePoint.x, edgePoint.y);
            final float top = (int) (edgePoint.y);
            final float bottom = (int) (edgePoint.y + diagonal);
            shadow.setBounds(shadowLeft, (int) top, (int) shadowRight, (int) bottom);
        }
        shadow.draw(canvas);
        canvas.restore();
    }

    /**
     * Paints the flap: first a background fill at the paint's alpha, then the page bitmap, moved
     * and rotated so its corner follows touchPoint.
     */
    private void drawCurledPage(Canvas canvas) {
        canvas.save();
        canvas.clipPath(backPath);
        canvas.clipPath(frontPath, Region.Op.INTERSECT);
        boolean reverse = isReverse();
        Paint paint = reverse ? this.overlayPaint : this.pagePaint;
        final int alpha = paint.getAlpha();
        final int bgColor = getBackgroundColor();
        // A new Paint is opaque by default, so pagePaint fills the flap solidly while overlayPaint
        // (alpha 112) tints it.
        canvas.drawColor(Color.argb(alpha, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)));
        if (reverse) {
            // Reverse turns mirror the canvas horizontally, which is why their translations below
            // use −viewWidth − touchPoint.x.
            canvas.scale(-1, 1);
        }
        if (flipMode == FlipMode.TOP_EDGE) {
            if (reverse) {
                canvas.translate(-viewWidth - touchPoint.x, touchPoint.y);
            } else if (isTouchInLeftHalf()) {
                canvas.translate(touchPoint.x - viewWidth, touchPoint.y);
            } else {
                canvas.translate(touchPoint.x, touchPoint.y);
            }
            // Angle of the touch→controlPoint2 fold line measured from vertical; rotating by it
            // aligns the page edge with the fold.
            float degrees = (float) Math.toDegrees(0.5f * Math.PI - Math.atan2(controlPoint2.y - touchPoint.y, controlPoint2.x - touchPoint.x));
            if (reverse) {
                canvas.rotate(degrees, viewWidth, 0);
            } else if (isTouchInLeftHalf()) {
                canvas.rotate(-degrees, viewWidth, 0);
            } else {
                canvas.rotate(-degrees, 0, 0);
            }
        } else {
            if (reverse) {
                canvas.translate(-viewWidth - touchPoint.x, -(viewHeight - touchPoint.y));
            } else if (isTouchInLeftHalf()) {
                canvas.translate(touchPoint.x - viewWidth, -(viewHeight - touchPoint.y));
            } else {
                canvas.translate(touchPoint.x, touchPoint.y - viewHeight);
            }
            // The bottom-edge angle uses the horizontal distance from touchPoint to the lifted
            // side's edge (x for left, width − x for right).
            double radians = 0;
            if (isLeftCurl()) {
                radians = Math.atan2(touchPoint.y - controlPoint2.y, touchPoint.x);
            } else {
                radians = Math.atan2(touchPoint.y - controlPoint2.y, viewWidth - touchPoint.x);
            }
            float degrees = (float) Math.toDegrees(0.5f * Math.PI - radians);
            if (reverse) {
                canvas.rotate(-degrees, viewWidth, viewHeight);
            } else if (isTouchInLeftHalf()) {
                canvas.rotate(-degrees, viewWidth, viewHeight);
            } else {
                canvas.rotate(degrees, 0, viewHeight);
            }
        }

        // Only a reverse turn started in the right half draws the unflipped bitmap on the flap.
        if ( reverse && !isTouchInLeftHalf()) {
            drawPageNormal(canvas, 0, 0, paint);
        } else {
            drawPageFlipped(canvas, 0, 0, paint);
        }
        canvas.restore();
    }

    @Override
    public void drawPage(Canvas canvas, Bitmap bitmap, int shift) {

    }

    private void drawDebugTouchPoint(Canvas canvas) {
        debugPaint.setColor(Color.MAGENTA);
        canvas.drawCircle(touchPoint.x, touchPoint.y, 15, debugPaint);
    }

    /**
     * First pass paints the page everywhere in the view except the lifted region backPath covers.
     */
    private void drawBackSide(Canvas canvas) {

        canvas.save();
        clipRect.set(0, 0, viewWidth, viewHeight);
        canvas.clipRect(clipRect);
        canvas.clipPath(backPath, Region.Op.DIFFERENCE);
        if (isTouchInLeftHalf() && isReverse()) {
            drawPageFlipped(canvas, 0, 0, pagePaint);
        } else {
            drawPageNormal(canvas, 0, 0, pagePaint);
        }

        canvas.restore();
        boolean isTop = flipMode == FlipMode.TOP_EDGE;
        double r;
        // r is the angle of the controlPoint1→touchPoint line measured from vertical, with signs
        // arranged per edge.
        if (isTop) {
            r = (controlPoint1.x - touchPoint.x);
            r = Math.atan2(r, touchPoint.y - controlPoint1.y);
        } else {
            r = (touchPoint.x - controlPoint1.x);
            r = Math.atan2(r, controlPoint1.y - touchPoint.y);
        }
        boolean leftCurl = isLeftCurl();
        // Turning it by ±45° sets the direction of the offset from touchPoint to the triangle
        // apex.
        r += leftCurl ? -0.25f * Math.PI : 0.25f * Math.PI;
        double xv = Math.sin(r);
        double yv = Math.cos(r);
        double sw = (isTop ? xv : yv) * SHADOW_WIDTH;
        double sh = (isTop ? yv : xv) * SHADOW_WIDTH;
        // The left-bottom case would otherwise push the apex the wrong way, so both components are
        // negated.
        if (leftCurl && !isTop) {
            sw = -sw;
            sh = -sh;
        }

        final float sx = (float) (touchPoint.x - sw);
        final float sy = (float) (touchPoint.y + (isTop ? sh : -sh));

        float d = (float) Math.hypot(touchPoint.x - cornerPoint.x, touchPoint.y - cornerPoint.y);
        // Shadow band width is 1/40 of the touch–corner distance; e.g. 500 px gives 12.5 px.
        float step = d / 40f;
        curlPath.reset();
        // Triangle apex → touchPoint → controlPoint1 → edgePoint bounds the shadow along the first
        // fold line.
        curlPath.moveTo(sx, sy);
        curlPath.lineTo(touchPoint.x, touchPoint.y);
        curlPath.lineTo(controlPoint1.x, controlPoint1.y);
        curlPath.lineTo(edgePoint.x, edgePoint.y);
        curlPath.close();


        canvas.save();
        canvas.clipRect(clipRect);
        canvas.clipPath(backPath, Region.Op.DIFFERENCE);
        canvas.clipPath(curlPath);
        final int top = (int) (isTop ? controlPoint1.y : controlPoint1.y - diagonal);
        final int bot = (int) (isTop ? controlPoint1.y + diagonal : controlPoint1.y);
        final GradientDrawable shadow;
        if (leftCurl) shadow = leftToRightShadow;
        else shadow = rightToLeftShadow;

        // The band spans from 1 px on the corner side to step px away from the corner: rightward
        // for a left curl, leftward for a right curl.
        final int left = (int) (controlPoint1.x + (leftCurl ? -1 : -step));
        final int right = (int) (controlPoint1.x + (leftCurl ? step : 1));
        final float dx;
        final float dy;
        if (isTop) {
            dx = controlPoint1.x - touchPoint.x;
            dy = touchPoint.y - controlPoint1.y;
        } else {
            dx = touchPoint.x - controlPoint1.x;
            dy = controlPoint1.y - touchPoint.y;
        }

        shadow.setBounds(left, top, right, bot);
        // atan2(dx, dy) is the fold line's tilt from vertical; rotating about controlPoint1 lays
        // the vertical band along it.
        float d2 = (float) Math.toDegrees(Math.atan2(dx, dy));
        canvas.rotate(d2, controlPoint1.x, controlPoint1.y);
        shadow.draw(canvas);
        canvas.restore();


        // In the frame rotated along touch→controlPoint2, the band straddles touchPoint.y, with
        // step px on one side and 1 px on the other.
        final int left2 = (int) (touchPoint.y - (isTop ? 1 : step));
        final int right2 = (int) (touchPoint.y + (isTop ? step : 1));
        float d3 = (float) Math.atan2(controlPoint2.y - touchPoint.y, controlPoint2.x - touchPoint.x);
        d3 = (float) Math.toDegrees(d3);
        curlPath.reset();
        curlPath.moveTo(sx, sy);
        curlPath.lineTo(touchPoint.x, touchPoint.y);
        curlPath.lineTo(controlPoint2.x, controlPoint2.y);
        curlPath.lineTo(anchorPoint2.x, anchorPoint2.y);
        curlPath.close();
        canvas.save();
        canvas.clipRect(clipRect);
        canvas.clipPath(backPath, Region.Op.DIFFERENCE);
        canvas.clipPath(curlPath);
        final GradientDrawable shadow2;
        // The gradient direction is chosen so the dark end sits on the fold for each corner.
        if ((isTop && leftCurl) || (!isTop && !leftCurl)) shadow2 = bottomToTopShadow;
        else shadow2 = topToBottomShadow;

        // A left curl's band is shifted by step, down for the top edge and up for the bottom.
        float adj = leftCurl ? (isTop ? step : -step) : 0;

        shadow2.setBounds((int) (touchPoint.x - 2 * step), (int) (left2 - adj), (int) (touchPoint.x + diagonal), (int) (right2 - adj));
        canvas.rotate(d3, touchPoint.x, touchPoint.y);

        shadow2.draw(canvas);
        canvas.restore();

    }

    /**
     * Clips to backPath minus frontPath and leaves the clip in place; the caller must save and
     * restore around it.
     */
    private void drawFrontPage(Canvas canvas) {

        canvas.clipPath(backPath);
        canvas.clipPath(frontPath, Region.Op.DIFFERENCE);

        if (isTouchInLeftHalf() && isReverse()) {
            drawPageNormal(canvas, 0, 0, pagePaint);
        } else {
            drawPageFlipped(canvas, 0, 0, pagePaint);
        }

    }

    /**
     * The paths must be reset here because buildCurlPaths only appends to them.
     */
    @Override
    protected void drawFrame(Canvas canvas) {
        frontPath.reset();
        backPath.reset();
        drawCurl(canvas);
    }

    private void drawCurl(Canvas canvas) {
        updateFlipMode();
        // Backward turns double the drag distance so the fold crosses the whole width.
        float mId = isForward ? 1 : 2;

        if (isLeftCurl()) {
            // Example: a backward turn with width 1080 and endX 900 gives 1080 − 180·2 = 720.
            touchPoint.x = endX * mId;
        } else {
            touchPoint.x = viewWidth - (viewWidth - endX) * mId;
        }

        int ydist = (endY - startY);
        // The vertical drag is added to the corner's y. Zero is replaced by 1 so dy in
        // computeCurvePoints never becomes 0, which would divide by zero.
        touchPoint.y = cornerPoint.y + (ydist != 0 ? ydist : 1);
        touchPoint = limitTouchPoint(touchPoint);

        computeCurvePoints();
        buildCurlPaths();

        // Painting order matters: the page around the fold, then the flap and its shadow, then the
        // page beneath with the outer shadow.
        drawBackSide(canvas);

        drawPageShadows(canvas);


        drawBackPage(canvas);

    }

    /**
     * Z-component of (v2−v1)×(v3−v1); its sign tells which side of the v1→v2 line v3 is on, and 0
     * means collinear.
     */
    private float cross(PointF v1, PointF v2, PointF v3) {
        return (v2.x - v1.x) * (v3.y - v1.y) - (v2.y - v1.y) * (v3.x - v1.x);
    }

    /**
     * Dragging upward (startY > endY) lifts the bottom corner, otherwise the top corner; mId of 1
     * puts the corner at viewHeight.
     */
    private void updateFlipMode() {
        if (startY > endY) {
            final int mId = 1;
            flipMode = FlipMode.BOTTOM_EDGE;
            cornerPoint.x = viewWidth;
            cornerPoint.y = mId * viewHeight;
        } else {
            flipMode = FlipMode.TOP_EDGE;
            cornerPoint.x = viewWidth;
            cornerPoint.y = 0;
        }

        // A left curl moves the corner to x = 0 after the edge is chosen.
        if (isLeftCurl()) cornerPoint.x = 0;
    }

    /**
     * Only forward turns started in the left half curl from the left side.
     */
    private boolean isLeftCurl() {
        return isTouchInLeftHalf() && isForward;
    }

    private boolean isTouchInLeftHalf() {
        return startX < viewWidth / 2;
    }

    private boolean isReverse() {
        return !isForward;
    }

    /**
     * Ignores x and y: the page depends only on the start position, and any direction other than
     * rightToLeft reports current.
     */
    @Override
    public ZLViewEnums.PageIndex getPageIndex(int x, int y) {
        if (this.direction == ZLViewEnums.Direction.rightToLeft) {
            if (startX < this.viewWidth / 2) return ZLViewEnums.PageIndex.previous;
            else return ZLViewEnums.PageIndex.next;
        } else return ZLViewEnums.PageIndex.current;
    }

    @Override
    protected int getOffset() {
        return super.getOffset();
    }

    /**
     * Rejects moves back past the starting x: drags from the left half may not go left of startX,
     * and drags from the right half may not go right of it.
     */
    @Override
    protected boolean checkBounds(int x, int y) {
        boolean drawing;

        if (isTouchInLeftHalf()) {
            drawing = x >= startX;
        } else {
            drawing = x <= startX;
        }

        if (!drawing) return false;
        return super.checkBounds(x, y);
    }

    // Pulls the point back onto a circle around the fold origin when it lies outside it.
    private PointF limitTouchPoint(PointF m) {
        // Circle center is (wMargin, corner y): half the width for forward turns, 0 for backward.
        // The caller passes touchPoint itself, so m is clamped in place. Example: width 1080 with
        // touch (1000, 300) at the top gives rX 540 and dist ≈ 549.2. Then p ≈ 0.0167, moving the
        // point to about (992.3, 295).
        float scale = isForward ? 0.5f : 0;
        final float wMargin = viewWidth * scale;
        final float lowerCorner = cornerPoint.y;
        float rX;
        if (isLeftCurl()) rX = wMargin;
        else rX = cornerPoint.x - wMargin;
        final float dist = (float) Math.hypot(m.x - wMargin, m.y - lowerCorner);
        final float p = (dist - rX) / dist;

        // A dist of 0 makes p −Infinity but never passes this test, since rX is never negative.
        if (dist > rX) {
            m.x -= p * (m.x - wMargin);
            m.y += p * (lowerCorner - m.y);
        }

        return touchPoint;
    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void initPosition(Integer x, Integer y) {
        // Without coordinates, the start goes to the edge the velocity sign points away from:
        // width or height when velocity is negative, else 0.
        if (x == null || y == null) {
            if (direction.IsHorizontal) {
                x = (velocity < 0) ? viewWidth : 0;
                y = 0;
            } else {
                x = 0;
                y = (velocity < 0) ? viewHeight : 0;
            }
        }
        // Start and end are set equal, so the drag begins at zero length.
        endX = startX = x;
        endY = startY = y;
    }

    @Override
    public void init(ZLViewEnums.Direction direction, int viewWidth, int viewHeight, Integer speed) {
        super.init(direction, viewWidth, viewHeight, speed);
        // Must follow super.init, which sets viewWidth and viewHeight.
        diagonal = (float) Math.hypot(this.viewWidth, this.viewHeight);
    }

    @Override
    protected void setSpeed(int speed) {
        // Growth factor is 1.5^(0.03·speed); advance is called right away, and it does nothing
        // outside auto modes.
        speedFactor = (float) Math.pow(1.5, 0.03 * speed);
        advance();
    }

    @Override
    public final void advance() {
        Mode mode = getMode();
        if (!mode.Auto) return;
        float percent = 0;
        if (direction == ZLViewEnums.Direction.rightToLeft) {
            // w is the room left on the side the page turns from; 0 becomes 1 so the division
            // below cannot fail.
            float w = isLeftCurl() ? viewWidth - endX : endX;
            if (w == 0) w = 1;
            percent = velocity / w;
            endX += (int) velocity;
        }

        // endY moves back toward startY by the same fraction as x, so the fold straightens as it
        // slides. The clamps stop it from passing startY.
        if (percent != 0) {
            float dist = Math.abs(startY - endY);
            percent = Math.abs(percent);

            if (flipMode == FlipMode.TOP_EDGE && endY > startY) {
                endY = (int) Math.max(startY, endY - percent * dist);
            } else if (flipMode == FlipMode.BOTTOM_EDGE && endY < startY) {
                endY = (int) Math.min(startY, endY + percent * dist);
            }
        }

        // Forward scrolling runs a full width or height; other modes return to an offset of 0.
        final int bound = (mode == Mode.AnimatedScrollingForward) ? (direction.IsHorizontal ? viewWidth : viewHeight) : 0;
        boolean stop;
        if (velocity > 0) {
            // On reaching the bound, the end is snapped exactly to it before finishing, so the
            // last frame has no overshoot.
            stop = getOffset() >= bound;
            if (stop) {
                if (direction.IsHorizontal) {
                    endX = startX + bound;
                } else {
                    endY = startY + bound;
                }
            }
        } else {
            stop = getOffset() <= -bound;
            if (stop) {
                if (direction.IsHorizontal) {
                    endX = startX - bound;
                } else {
                    endY = startY - bound;
                }
            }
        }

        if (stop) {
            finishAnimation();
        } else {
            // Otherwise the step grows geometrically, so the turn speeds up toward its end.
            velocity *= speedFactor;
        }
    }

    /**
     * Horizontal page edge holding the lifted corner.
     */
    private enum FlipMode {
        TOP_EDGE,
        BOTTOM_EDGE
    }
}
