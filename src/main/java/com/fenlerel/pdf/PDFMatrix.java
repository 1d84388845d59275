/*
 * Holds a 2D affine transform as six floats a–f that maps a point (x, y) to (x*a + y*c + e, x*b +
 * y*d + f), the same formula PDFPoint.convert uses. Instances are changed in place by invert,
 * multiply and translate. toAndroidMatrix converts the transform to the platform's 3x3 form for
 * drawing.
 */
package com.fenlerel.pdf;

import android.graphics.Matrix;

public class PDFMatrix {
    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;

    public PDFMatrix() {
        identity();
    }

    public PDFMatrix(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public PDFMatrix(PDFMatrix source) {
        a = source.a;
        b = source.b;
        c = source.c;
        d = source.d;
        e = source.e;
        f = source.f;
    }

    public void identity() {
        a = 1;
        b = 0;
        c = 0;
        d = 1;
        e = 0;
        f = 0;
    }

    /**
     * Returns false and leaves the matrix unchanged when the determinant is exactly zero. The
     * original values are cached first because each field is overwritten while the others are
     * still needed. Example: a=2, d=2, e=10 gives det=4, so a=0.5, d=0.5 and e=(0*0-2*10)/4=-5,
     * which undoes x→2x+10.
     */
    public boolean invert() {
        float m0 = a;
        float m1 = b;
        float m2 = c;
        float m3 = d;
        float det = m0 * m3 - m1 * m2;
        if (det == 0)
            return false;
        float m5 = f;
        float m4 = e;
        a = m3 / det;
        b = -m1 / det;
        c = -m2 / det;
        d = m0 / det;
        e = (m2 * m5 - m3 * m4) / det;
        f = (m1 * m4 - m0 * m5) / det;
        return true;
    }

    /**
     * Replaces this matrix with the product that applies this transform first and m2 second. All
     * twelve inputs are copied up front so the result stays correct even when m2 is this same
     * object.
     */
    public void multiply(PDFMatrix m2) {
        float m1M0 = a;
        float m1M1 = b;
        float m1M2 = c;
        float m1M3 = d;
        float m2M0 = m2.a;
        float m2M1 = m2.b;
        float m2M2 = m2.c;
        float m2M3 = m2.d;
        float m1M4 = e;
        float m1M5 = f;
        float m2M4 = m2.e;
        float m2M5 = m2.f;

        a = m1M0 * m2M0 + m1M1 * m2M2;
        b = m1M0 * m2M1 + m1M1 * m2M3;
        c = m1M2 * m2M0 + m1M3 * m2M2;
        d = m1M2 * m2M1 + m1M3 * m2M3;

        e = m1M4 * m2M0 + m1M5 * m2M2 + m2M4;
        f = m1M4 * m2M1 + m1M5 * m2M3 + m2M5;
    }

    /**
     * Android's Matrix takes nine values in row-major order for column vectors, so a, c, e fill
     * the first row and the bottom row is fixed at 0, 0, 1.
     */
    public Matrix toAndroidMatrix() {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{
                a, c, e,
                b, d, f,
                0, 0, 1,
        });
        return matrix;
    }

    @Override
    public String toString() {
        return "PDFMatrix(" + a + "," + b + "," + c + "," + d + "," + e + "," + f + ")";
    }

    /**
     * Only the linear part is applied; e and f are ignored, so the vector is not translated.
     */
    public PDFPoint transformVector(PDFPoint vector) {
        PDFPoint newPoint = new PDFPoint();

        newPoint.x = vector.x * a + vector.y * c;
        newPoint.y = vector.x * b + vector.y * d;

        return newPoint;
    }

    /**
     * Adds to the translation after the linear part, so it shifts output coordinates and does not
     * change the scale.
     */
    public void translate(float x, float y) {
        e += x;
        f += y;
    }
}
